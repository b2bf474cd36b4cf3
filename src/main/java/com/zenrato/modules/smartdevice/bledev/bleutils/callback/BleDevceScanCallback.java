/*
 * Adapts the platform's legacy LE scan callback to the module's own ScanCallback, passing each
 * result (device, signal strength, raw scan record) on unchanged.
 */
package com.zenrato.modules.smartdevice.bledev.bleutils.callback;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

public class BleDevceScanCallback implements BluetoothAdapter.LeScanCallback {

      private ScanCallback mScanCallback;


    public BleDevceScanCallback( ScanCallback mScanCallback) {
          this.mScanCallback = mScanCallback;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
          // With a null listener, scan results are dropped silently.
          if(mScanCallback!=null){
              mScanCallback.onScanning(device,rssi,scanRecord);
          }

    }
}
