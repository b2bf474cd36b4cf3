// Stand-in for the Telink BLE mesh SDK (not served): only the members this app calls.
package com.telink.bluetooth.light;

import android.bluetooth.BluetoothDevice;

public class LightPeripheral {

    private final BluetoothDevice device;
    /** mesh address of the node that sent the last notification over this link */
    int meshAddress;

    LightPeripheral(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
