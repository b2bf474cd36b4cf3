// Stand-in for the Telink BLE mesh SDK (not served): only the members this app calls.
package com.telink.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

public class LeBluetooth {

    private static LeBluetooth mThis;
    private BluetoothAdapter mAdapter;

    public static synchronized LeBluetooth getInstance() {
        if (mThis == null) {
            mThis = new LeBluetooth();
        }
        return mThis;
    }

    /**
     * True when the device has Bluetooth LE and an adapter.
     */
    public boolean isSupport(Context context) {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
        return mAdapter != null;
    }

    public boolean isEnabled() {
        BluetoothAdapter adapter = mAdapter != null ? mAdapter : BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
