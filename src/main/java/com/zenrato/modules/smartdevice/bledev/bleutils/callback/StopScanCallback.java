/*
 * Single-method listener that is notified when stopping a scan completes.
 */
package com.zenrato.modules.smartdevice.bledev.bleutils.callback;

public interface StopScanCallback {

    void onSuccess();
}
