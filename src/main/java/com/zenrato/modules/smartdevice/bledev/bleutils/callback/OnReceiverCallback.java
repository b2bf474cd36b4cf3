/*
 * Listener for incoming bytes, with one variant that carries the sending device's address and one
 * that does not.
 */
package com.zenrato.modules.smartdevice.bledev.bleutils.callback;

public  interface OnReceiverCallback {

    void onReceiver(String address, byte[] data);

    void onReceiver( byte[] data);
}
