// Part of the device stand-ins: a "SIM…" BLE module (CW02 switch, lock or curtain motor) played over
// Robolectric's Bluetooth shadows, as the BLE screens meet it in reach of the phone.
package com.zenrato.standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A "SIM…" BLE module over Robolectric's Bluetooth shadows: it advertises its name to the running LE
 * scans, accepts a GATT connection (one service with a write and a notify characteristic), and
 * answers each frame written to it with a notification, as a CW02 switch, a lock or a curtain motor.
 */
public class SimBleDevice {

    public static final int CW02 = 1;
    public static final int LOCK = 3;
    public static final int CURTAIN = 4;

    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final BluetoothDevice device;
    public final String address;
    private final int type;

    public volatile boolean channel1;
    public volatile boolean channel2;
    public volatile String motor = "stopped";
    public volatile boolean unlocked;
    public volatile String password = "123456";
    /** Every frame written to the device, in hex. */
    public final List<String> frames = new CopyOnWriteArrayList<>();

    private volatile BluetoothGatt gatt;

    /** label: the first 12 characters of the advertised name; byte 12 of the name is the type. */
    public SimBleDevice(String address, String label, int type) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        this.address = address;
        this.type = type;
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(label + (char) type + (char) 1);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    public static boolean scanning() {
        return !shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty();
    }

    /** One advertisement, seen by every LE scan that is running. */
    public void advertise() {
        byte[] name = device.getName().getBytes(StandardCharsets.UTF_8);
        byte[] record = new byte[name.length + 2];
        record[0] = (byte) (name.length + 1);
        record[1] = 0x09;
        System.arraycopy(name, 0, record, 2, name.length);
        for (BluetoothAdapter.LeScanCallback scan
                : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
            scan.onLeScan(device, -60, record);
        }
    }

    public boolean connected() {
        return gatt != null && shadowOf(gatt).isConnected();
    }

    /** While refused, the radio reports each write as failed. */
    public void refuseWrites(boolean refuse) {
        shadowOf(gatt).setWriteCharacteristicResult(refuse ? BluetoothGatt.GATT_FAILURE : BluetoothGatt.GATT_SUCCESS);
    }

    private void accept(final BluetoothGatt newGatt) {
        final ShadowBluetoothGatt shadow = shadowOf(newGatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        final BluetoothGattCallback app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicWrite(g, c, status);
                byte[] reply = answer(c.getValue());
                if (reply != null) {
                    notify.setValue(reply);
                    app.onCharacteristicChanged(g, notify, reply);
                }
            }
        });
        gatt = newGatt;
        new Handler(Looper.getMainLooper()).post(() -> shadow.notifyConnection(address));
    }

    private byte[] answer(byte[] frame) {
        frames.add(hex(frame));
        if (type == CURTAIN) {
            if (frame.length == 6 && frame[0] == 0x05 && (frame[1] & 0xff) == 0x9a) {
                switch (frame[4] & 0xff) {
                    case 0xdd: motor = "opening"; break;
                    case 0xee: motor = "closing"; break;
                    case 0xcc: motor = "stopped"; break;
                }
            }
            return null;
        }
        // 55, length, body..., 2-byte sum of the bytes before it, aa
        int n = frame.length - 3;
        if (n < 3 || frame[0] != 0x55 || (frame[n + 2] & 0xff) != 0xaa || sum(frame, n) != (((frame[n] & 0xff) << 8) | (frame[n + 1] & 0xff))) {
            return null;
        }
        if (type == LOCK) {
            if (n == 5 && hex(frame).startsWith("550111221f")) {
                unlocked = true;
            } else if (n == 11 && frame[3] == 0x03 && frame[4] == 0x13) {
                password = new String(frame, 5, 6, StandardCharsets.US_ASCII);
            }
            return null;
        }
        if (frame[2] == 0x02 && frame[3] == 0x01) {
            if (frame[4] == 0x00) channel1 = frame[5] == 1;
            else channel2 = frame[5] == 1;
        } else if (frame[2] == 0x02 && frame[3] == 0x02) {
            channel1 = frame[5] == 1;
            channel2 = frame[7] == 1;
        } else if (frame[2] != 0x01) {
            return null;
        }
        // status (01) or acknowledgement (02): both channels with their states
        byte[] reply = {0x55, 0x09, frame[2], 0x02, 0x00, (byte) (channel1 ? 1 : 0), 0x01, (byte) (channel2 ? 1 : 0), 0, 0, (byte) 0xaa};
        int cs = sum(reply, 8);
        reply[8] = (byte) (cs >> 8);
        reply[9] = (byte) cs;
        return reply;
    }

    private static int sum(byte[] bytes, int n) {
        int sum = 0;
        for (int i = 0; i < n; i++) {
            sum += bytes[i] & 0xff;
        }
        return sum & 0xffff;
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(String.format("%02x", b & 0xff));
        }
        return s.toString();
    }
}
