/*
 * Listener for connection outcomes, with one variant of each that carries the device address and
 * one that does not.
 */
package com.zenrato.modules.smartdevice.bledev.bleutils.callback;

public  interface  ConnectCallback {

       void onConnSuccess(String address);
       void onConnSuccess();

       void onConnFailed(String address);
       void onConnFailed();
}
