/*
 * Listener for scan progress; onScanning receives each device found, with its signal strength and
 * raw scan record.
 */
package com.zenrato.modules.smartdevice.bledev.bleutils.callback;

import android.bluetooth.BluetoothDevice;

public  interface  ScanCallback {

       void onSuccess();

       void onScanning(BluetoothDevice result, int rssi, byte[] scanRecord);
}
