/*
 * Contract for storing and fetching values of type T keyed by a device address string.
 */
package com.zenrato.modules.smartdevice.bledev.bleutils.request;

public interface IRequestQueue<T> {


    public void set(String address, T t);


    public T get(String address);

}
