// Stand-in for the Telink BLE mesh SDK (not served): only the members this app calls.
package com.telink.bluetooth.light;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.UUID;

/**
 * Keeps one node of the mesh connected while in MODE_AUTO_CONNECT_MESH. No mesh protocol: a node is found by its advertised
 * name (= mesh name), login writes the password (UTF-8) to the first writable characteristic, and every notification is a
 * plain frame [opcode, mesh address low, mesh address high, params...] handed to Callback.onNotify.
 */
public class LightAdapter {

    private static final String TAG = "LightAdapter";

    public static final int MODE_IDLE = 1;
    public static final int MODE_AUTO_CONNECT_MESH = 8;

    public static final int STATUS_CONNECTING = 0;
    public static final int STATUS_LOGIN = 3;
    public static final int STATUS_LOGOUT = 4;

    private static final int SCAN_TIMEOUT = 10 * 1000;
    private static final int LOGIN_TIMEOUT = 10 * 1000;
    private static final int RETRY_DELAY = 5 * 1000;
    private static final UUID GAP_SERVICE = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb");
    private static final UUID GATT_SERVICE = UUID.fromString("00001801-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public interface Callback {
        void onStatusChanged(LightAdapter adapter, LightPeripheral peripheral, int status);

        void onNotify(LightPeripheral peripheral, int dataType, int opcode, int meshAddr, byte[] params);

        void onOffline(LightAdapter adapter, String meshName);
    }

    private Context mContext;
    private BluetoothAdapter mBluetooth;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile int mode = MODE_IDLE;
    private Callback mCallback;
    private LeAutoConnectParameters mParams;
    private BluetoothAdapter.LeScanCallback mScanCallback;
    private BluetoothGatt mGatt;
    private LightPeripheral mPeripheral;
    private BluetoothGattCharacteristic mWriteChar;
    private BluetoothGattCharacteristic mNotifyChar;
    private boolean login;
    private boolean offlineReported;
    private int refreshLeft;
    private int refreshInterval;

    public void start(Context context) {
        mContext = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetooth = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    public void stop() {
        idleMode(true);
    }

    public int getMode() {
        return mode;
    }

    public void idleMode(final boolean disconnect) {
        mode = MODE_IDLE;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                mHandler.removeCallbacks(cycle);
                mHandler.removeCallbacks(scanTimeout);
                stopScan();
                if (disconnect) {
                    disconnect();
                }
            }
        });
    }

    /**
     * Connects to the mesh named in params and keeps it connected (retrying) until idleMode.
     */
    public void autoConnect(final LeAutoConnectParameters params, final Callback callback) {
        mode = MODE_AUTO_CONNECT_MESH;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                boolean sameMesh = mParams != null && eq(mParams.getMeshName(), params.getMeshName())
                        && eq(mParams.getPassword(), params.getPassword());
                mParams = params;
                mCallback = callback;
                if (!sameMesh) {
                    disconnect();
                    offlineReported = false;
                }
                mHandler.removeCallbacks(cycle);
                cycle.run();
            }
        });
    }

    public void autoRefreshNotify(final LeRefreshNotifyParameters params) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                mHandler.removeCallbacks(refresh);
                refreshLeft = params.getRefreshRepeatCount();
                refreshInterval = params.getRefreshInterval();
                mHandler.postDelayed(refresh, refreshInterval);
            }
        });
    }

    public void disableAutoRefreshNotify() {
        mHandler.removeCallbacks(refresh);
    }

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            if (login && mGatt != null) {
                enableNotification();
            }
            if (--refreshLeft > 0) {
                mHandler.postDelayed(this, refreshInterval);
            }
        }
    };

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (mode != MODE_AUTO_CONNECT_MESH || mGatt != null || mScanCallback != null || mParams == null) {
                return;
            }
            final String meshName = mParams.getMeshName();
            if (mBluetooth == null || !mBluetooth.isEnabled() || meshName == null) {
                offline();
                return;
            }
            mScanCallback = new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
                    if (meshName.equals(device.getName())) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                connect(device);
                            }
                        });
                    }
                }
            };
            boolean started;
            try {
                started = mBluetooth.startLeScan(mScanCallback);
            } catch (SecurityException e) {
                started = false;
            }
            if (started) {
                mHandler.postDelayed(scanTimeout, SCAN_TIMEOUT);
            } else {
                mScanCallback = null;
                offline();
            }
        }
    };

    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            stopScan();
            offline();
        }
    };

    private final Runnable loginTimeout = new Runnable() {
        @Override
        public void run() {
            linkLost();
        }
    };

    /**
     * No node reachable: reported once until the next login, then retried while in MODE_AUTO_CONNECT_MESH.
     */
    private void offline() {
        if (mCallback != null && !offlineReported) {
            offlineReported = true;
            mCallback.onOffline(this, mParams != null ? mParams.getMeshName() : null);
        }
        if (mode == MODE_AUTO_CONNECT_MESH) {
            mHandler.removeCallbacks(cycle);
            mHandler.postDelayed(cycle, RETRY_DELAY);
        }
    }

    private void stopScan() {
        if (mScanCallback != null && mBluetooth != null) {
            try {
                mBluetooth.stopLeScan(mScanCallback);
            } catch (SecurityException e) {
                Log.e(TAG, "stopLeScan " + e);
            }
        }
        mScanCallback = null;
    }

    private void connect(BluetoothDevice device) {
        if (mGatt != null || mode != MODE_AUTO_CONNECT_MESH) return;
        stopScan();
        mHandler.removeCallbacks(scanTimeout);
        mPeripheral = new LightPeripheral(device);
        status(STATUS_CONNECTING);
        try {
            mGatt = device.connectGatt(mContext, false, gattCallback);
        } catch (SecurityException e) {
            mGatt = null;
        }
        if (mGatt == null) {
            linkLost();
            return;
        }
        mHandler.postDelayed(loginTimeout, LOGIN_TIMEOUT);
    }

    /**
     * Closes the link; a node that was being connected or was logged in is reported STATUS_LOGOUT.
     */
    private void disconnect() {
        mHandler.removeCallbacks(loginTimeout);
        BluetoothGatt gatt = mGatt;
        mGatt = null;
        mWriteChar = null;
        mNotifyChar = null;
        login = false;
        if (gatt != null) {
            try {
                gatt.disconnect();
                gatt.close();
            } catch (SecurityException e) {
                Log.e(TAG, "close " + e);
            }
        }
        if (mPeripheral != null) {
            status(STATUS_LOGOUT);
        }
    }

    private void linkLost() {
        disconnect();
        offline();
    }

    private void status(int status) {
        if (mCallback != null) {
            mCallback.onStatusChanged(this, mPeripheral, status);
        }
        if (status == STATUS_LOGOUT) {
            mPeripheral = null;
        }
    }

    /**
     * The node's UUIDs are not known: the first service (other than GAP/GATT) with a writable characteristic is used,
     * with the first notifying characteristic found.
     */
    private boolean chooseCharacteristics(BluetoothGatt gatt) {
        // The Telink SDK talks to nodes through fixed service and characteristic UUIDs. This stub
        // instead takes whatever characteristics the property bits allow.
        for (BluetoothGattService service : gatt.getServices()) {
            if (GAP_SERVICE.equals(service.getUuid()) || GATT_SERVICE.equals(service.getUuid())) {
                continue;
            }
            for (BluetoothGattCharacteristic ch : service.getCharacteristics()) {
                int p = ch.getProperties();
                if (mWriteChar == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    mWriteChar = ch;
                }
                if (mNotifyChar == null && (p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    mNotifyChar = ch;
                }
            }
        }
        return mWriteChar != null;
    }

    /**
     * The Telink SDK logs in with an encrypted pairing exchange derived from the mesh name and
     * password, and encrypts all later traffic. This stub sends the password as plain bytes and
     * sets up no session key.
     */
    private void login(BluetoothGatt gatt) {
        String password = mParams.getPassword() == null ? "" : mParams.getPassword();
        mWriteChar.setValue(password.getBytes(Charset.forName("UTF-8")));
        boolean sent;
        try {
            sent = gatt.writeCharacteristic(mWriteChar);
        } catch (SecurityException e) {
            sent = false;
        }
        if (!sent) {
            linkLost();
        }
    }

    private void enableNotification() {
        if (mNotifyChar == null || mGatt == null) return;
        try {
            mGatt.setCharacteristicNotification(mNotifyChar, true);
            BluetoothGattDescriptor cccd = mNotifyChar.getDescriptor(CLIENT_CONFIG);
            if (cccd != null) {
                cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                mGatt.writeDescriptor(cccd);
            }
        } catch (SecurityException e) {
            Log.e(TAG, "notify " + e);
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (gatt != mGatt) return;
                    if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                        boolean ok;
                        try {
                            ok = gatt.discoverServices();
                        } catch (SecurityException e) {
                            ok = false;
                        }
                        if (!ok) linkLost();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                        linkLost();
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (gatt != mGatt) return;
                    if (status == BluetoothGatt.GATT_SUCCESS && chooseCharacteristics(gatt)) {
                        login(gatt);
                    } else {
                        linkLost();
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, final int status) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (gatt != mGatt || login) return;
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        linkLost();
                        return;
                    }
                    mHandler.removeCallbacks(loginTimeout);
                    login = true;
                    offlineReported = false;
                    if (mParams.isAutoEnableNotification()) {
                        enableNotification();
                    }
                    status(STATUS_LOGIN);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            received(gatt, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            received(gatt, value);
        }
    };

    private void received(final BluetoothGatt gatt, byte[] value) {
        if (value == null || value.length < 3) return;
        final byte[] frame = value.clone();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (gatt != mGatt || !login || mCallback == null) return;
                // The frame is read as plaintext at fixed offsets. The Telink SDK decrypts
                // notifications with the session key before it reads them.
                int opcode = frame[0] & 0xFF;
                int meshAddr = (frame[1] & 0xFF) | ((frame[2] & 0xFF) << 8);
                mPeripheral.meshAddress = meshAddr;
                mCallback.onNotify(mPeripheral, 0, opcode, meshAddr, Arrays.copyOfRange(frame, 3, frame.length));
            }
        });
    }

    private void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mHandler.post(task);
        }
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
