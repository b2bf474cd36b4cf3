// Part of the device stand-ins: one air-fruit node of the Telink mesh, played over Robolectric's Bluetooth
// shadows, as the mesh screens and the auto-connect service meet it in reach of the phone.
package com.zenrato.standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import org.robolectric.shadows.ShadowBluetoothDevice;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

/**
 * One air-fruit node of the mesh, played over Robolectric's Bluetooth shadows: it answers the phone's
 * scan under its mesh name, accepts the GATT connection, keeps what the phone writes (the login) and
 * sends notification frames [opcode, mesh address low, high, params...].
 */
public class MeshNode {

    private static final UUID SERVICE = UUID.fromString("6e5a0001-2f1c-4b8e-9d3a-7c41e0b5a100");
    private static final UUID NOTIFY = UUID.fromString("6e5a0002-2f1c-4b8e-9d3a-7c41e0b5a100");
    private static final UUID WRITE = UUID.fromString("6e5a0003-2f1c-4b8e-9d3a-7c41e0b5a100");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final int meshAddress;
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic notify;
    private final BluetoothGattCharacteristic write;
    private BluetoothGatt gatt;

    public MeshNode(Context context, String address, String meshName, int meshAddress) {
        this.meshAddress = meshAddress;
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(meshName);
        service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        write = new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
        shadowOf(device).setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt newGatt) {
                gatt = newGatt;
                shadowOf(newGatt).addDiscoverableService(service);
                shadowOf(newGatt).notifyConnection(device.getAddress());
            }
        });
    }

    /** Advertises to every scan the phone runs; true once the phone has connected. */
    public boolean advertise() {
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            // Every scan result carries a fixed RSSI of -50 and an empty scan record, unlike a
            // real BLE device on Android, whose callback gets the signal strength that was
            // measured and the advertisement bytes the device sent.
            callback.onLeScan(device, -50, new byte[0]);
        }
        return gatt != null;
    }

    /** The password the phone logged in with, or null. */
    public String login() {
        return write.getValue() == null ? null : new String(write.getValue(), StandardCharsets.UTF_8);
    }

    /** Sends one notification with this opcode and params. */
    public void send(int opcode, byte... params) {
        byte[] frame = new byte[3 + params.length];
        frame[0] = (byte) opcode;
        frame[1] = (byte) meshAddress;
        frame[2] = (byte) (meshAddress >> 8);
        System.arraycopy(params, 0, frame, 3, params.length);
        // The frame goes straight into the app's GATT callback on the calling thread, even if
        // notifications were never enabled; on a phone, Android delivers GATT callbacks on a
        // Bluetooth binder thread.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify, frame);
    }

    /** The air-fruit payload AA 05 type v1(2B) v2(2B) 55 under opcode 0xEA. */
    public void report(int type, int v1, int v2) {
        send(0xEA, (byte) 0xAA, (byte) 0x05, (byte) type, (byte) (v1 >> 8), (byte) v1, (byte) (v2 >> 8), (byte) v2,
                (byte) 0x55);
    }
}
