/*
 * Listener for write results; on failure, the state argument is expected to be one of the integer
 * codes declared here.
 */
package com.zenrato.modules.smartdevice.bledev.bleutils.callback;

public interface OnWriteCallback {


    int FAILED_BLUETOOTH_DISABLE = 1;
    int FAILED_INVALID_SERVICE = 2;
    int FAILED_INVALID_CHARACTER = 3;
    int FAILED_OPERATION = 5;



     void onSuccess();

     void onFailed(int state);
}
