/*
 * Drives one BluetoothGatt connection through its steps on the main thread. connect opens GATT and
 * arms a timeout; a connected state starts service discovery; onServicesDiscovered picks the write
 * and notify characteristics; enableNotification writes the CCCD; setReady marks the link usable
 * and calls onReady. A loss before the first ready ends in onFailed. A drop after it calls
 * onDropped, and reconnectTask retries every CONNECTION_TIME_OUT until RECONECT_TIME seconds have
 * passed, then calls onGaveUp. GATT events from a replaced BluetoothGatt or after close are
 * ignored, and write allows one frame in flight.
 */
package com.zenrato.modules.smartdevice.bledev.bleutils;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zenrato.modules.smartdevice.bledev.bleutils.callback.OnWriteCallback;
import com.zenrato.modules.smartdevice.bledev.utils.Constans;

import java.util.List;
import java.util.UUID;

/**
 * 一条 GATT 连接：连接、发现服务、选定读写特征、写数据、收通知、掉线后自动重连。
 * 所有 Listener 回调都在主线程。
 */
class BleLink extends BluetoothGattCallback {

    private static final String TAG = "BleLink";

    /**
     * The two generic services are skipped when choosing characteristics; CLIENT_CONFIG is the
     * descriptor written to switch on notifications or indications.
     */
    private static final UUID GAP_SERVICE = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb");
    private static final UUID GATT_SERVICE = UUID.fromString("00001801-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    interface Listener {
        /** 服务已发现、通知已打开；again=true 表示掉线后重连成功 */
        void onReady(BleLink link, boolean again);

        /** 首次连接失败或超时，连接已关闭 */
        void onFailed(BleLink link);

        /** 已连接的设备掉线，开始自动重连 */
        void onDropped(BleLink link);

        /** 自动重连超过 RECONECT_TIME 秒仍未成功，连接已关闭 */
        void onGaveUp(BleLink link);

        void onNotify(BleLink link, byte[] data);
    }

    final String address;
    private final Context mContext;
    private final BluetoothDevice mDevice;
    private final Listener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * mGatt, mWriteChar, ready and closed are volatile because write, isReady and
     * onCharacteristicWrite read them off the main thread; everReady and dropTime are only used on
     * the main thread.
     */
    private volatile BluetoothGatt mGatt;
    private volatile BluetoothGattCharacteristic mWriteChar;
    private BluetoothGattCharacteristic mNotifyChar;
    private volatile boolean ready;
    private volatile boolean closed;
    /**
     * Stays true after the first ready, so a later setReady reports a reconnect and onLinkDown
     * retries instead of failing.
     */
    private boolean everReady;
    private long dropTime;
    /**
     * Callback of the one write in flight. It is guarded by this object's lock because write runs
     * on the caller's thread and onCharacteristicWrite on a binder thread.
     */
    private OnWriteCallback mPendingWrite;

    BleLink(Context context, BluetoothDevice device, Listener listener) {
        this.mContext = context;
        this.mDevice = device;
        this.address = device.getAddress();
        this.mListener = listener;
    }

    boolean isReady() {
        return ready;
    }

    /**
     * 首次连接；CONNECTION_TIME_OUT 内没有就绪则关闭并回调 onFailed
     */
    void connect() {
        openGatt();
        mHandler.postDelayed(connectTimeout, Constans.CONNECTION_TIME_OUT);
    }

    private final Runnable connectTimeout = new Runnable() {
        @Override
        public void run() {
            if (!ready && !closed) {
                Log.w(TAG, "连接超时 " + address);
                close();
                mListener.onFailed(BleLink.this);
            }
        }
    };

    private final Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            if (ready || closed) return;
            // Gives up once more than RECONECT_TIME seconds have passed since the drop. If that
            // were 30 with a 10 s CONNECTION_TIME_OUT, attempts would start at about 10, 20 and 30
            // s, and the run at 40 s would give up.
            if (System.currentTimeMillis() - dropTime > Constans.RECONECT_TIME * 1000L) {
                Log.w(TAG, "重连失败 " + address);
                close();
                mListener.onGaveUp(BleLink.this);
                return;
            }
            Log.w(TAG, "重连 " + address);
            openGatt();
            // Rescheduled whatever this attempt does. A failed attempt reaches onLinkDown with
            // ready false and posts nothing, so retries do not pile up.
            mHandler.postDelayed(this, Constans.CONNECTION_TIME_OUT);
        }
    };

    private void openGatt() {
        // Closing any previous GATT first leaves only one open, and its late callbacks fail the
        // gatt != mGatt check.
        closeGatt();
        try {
            mGatt = mDevice.connectGatt(mContext, false, this);
        } catch (SecurityException e) {
            Log.e(TAG, "connectGatt " + e);
            mGatt = null;
        }
    }

    private void closeGatt() {
        BluetoothGatt gatt = mGatt;
        mGatt = null;
        ready = false;
        mWriteChar = null;
        mNotifyChar = null;
        if (gatt != null) {
            try {
                gatt.disconnect();
                gatt.close();
            } catch (SecurityException e) {
                Log.e(TAG, "close " + e);
            }
        }
    }

    /**
     * 主动断开：不再重连，也不再回调
     */
    void close() {
        closed = true;
        // All timers and posted GATT events of this link go through mHandler, so this one call
        // cancels them all.
        mHandler.removeCallbacksAndMessages(null);
        closeGatt();
        takePendingWrite();
    }

    /**
     * 写一帧；返回 0 表示已发出，结果稍后经 cb 回到主线程，否则返回 OnWriteCallback 的失败码
     */
    synchronized int write(byte[] data, OnWriteCallback cb) {
        BluetoothGatt gatt = mGatt;
        if (gatt == null || !ready) {
            return OnWriteCallback.FAILED_INVALID_SERVICE;
        }
        BluetoothGattCharacteristic ch = mWriteChar;
        if (ch == null) {
            return OnWriteCallback.FAILED_INVALID_CHARACTER;
        }
        if (mPendingWrite != null) {
            return OnWriteCallback.FAILED_OPERATION;
        }
        ch.setValue(data);
        ch.setWriteType((ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0
                ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        // Stored before the write is issued so the completion callback, which takes it under the
        // same lock, always finds it.
        mPendingWrite = cb;
        boolean sent;
        try {
            sent = gatt.writeCharacteristic(ch);
        } catch (SecurityException e) {
            sent = false;
        }
        // A refused write frees the slot only if it still holds cb, and the failure is returned
        // rather than sent to cb.
        if (!sent && mPendingWrite == cb) {
            mPendingWrite = null;
            return OnWriteCallback.FAILED_OPERATION;
        }
        return 0;
    }

    private synchronized OnWriteCallback takePendingWrite() {
        OnWriteCallback cb = mPendingWrite;
        mPendingWrite = null;
        return cb;
    }

    private void failPendingWrite() {
        final OnWriteCallback cb = takePendingWrite();
        if (cb != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    cb.onFailed(OnWriteCallback.FAILED_OPERATION);
                }
            });
        }
    }

    /**
     * 模块的服务与特征 UUID 不在代码里：跳过通用的 GAP/GATT 服务，取第一个同时有可写与可通知特征的服务；
     * 没有这样的服务时，分别取第一个可写、第一个可通知的特征。
     */
    private boolean chooseCharacteristics(List<BluetoothGattService> services) {
        mWriteChar = null;
        mNotifyChar = null;
        BluetoothGattCharacteristic anyWrite = null;
        BluetoothGattCharacteristic anyNotify = null;
        for (BluetoothGattService service : services) {
            if (GAP_SERVICE.equals(service.getUuid()) || GATT_SERVICE.equals(service.getUuid())) {
                continue;
            }
            BluetoothGattCharacteristic write = null;
            BluetoothGattCharacteristic notify = null;
            for (BluetoothGattCharacteristic ch : service.getCharacteristics()) {
                int p = ch.getProperties();
                if (write == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    write = ch;
                }
                if (notify == null && (p & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                        | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                    notify = ch;
                }
            }
            // Service A offers only a write and B offers both, so B supplies both. With A
            // write-only and C notify-only, the fallback pairs A's write with C's notify.
            if (write != null && notify != null) {
                mWriteChar = write;
                mNotifyChar = notify;
                return true;
            }
            if (anyWrite == null) anyWrite = write;
            if (anyNotify == null) anyNotify = notify;
        }
        mWriteChar = anyWrite;
        mNotifyChar = anyNotify;
        // Only a write characteristic is required; a missing notify characteristic still counts as
        // success.
        return mWriteChar != null;
    }

    /**
     * 打开通知；需要写 CCCD 时在 onDescriptorWrite 后才算就绪
     */
    private void enableNotification(BluetoothGatt gatt) {
        BluetoothGattCharacteristic ch = mNotifyChar;
        if (ch == null) {
            // With no notify characteristic there is nothing to enable, so the link is ready at
            // once.
            setReady();
            return;
        }
        try {
            gatt.setCharacteristicNotification(ch, true);
            BluetoothGattDescriptor cccd = ch.getDescriptor(CLIENT_CONFIG);
            if (cccd != null) {
                cccd.setValue((ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                        ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                if (gatt.writeDescriptor(cccd)) {
                    // An accepted descriptor write defers readiness to onDescriptorWrite. With no
                    // CCCD, a refused write or a SecurityException, the link still becomes ready
                    // below.
                    return;
                }
            }
        } catch (SecurityException e) {
            Log.e(TAG, "notify " + e);
        }
        setReady();
    }

    private void setReady() {
        if (ready || closed) return;
        ready = true;
        mHandler.removeCallbacks(connectTimeout);
        mHandler.removeCallbacks(reconnectTask);
        boolean again = everReady;
        everReady = true;
        mListener.onReady(this, again);
    }

    private void onLinkDown() {
        // Read before closeGatt clears it, to tell a drop of a working link from a failed attempt.
        boolean wasReady = ready;
        closeGatt();
        // Any later completion from the old GATT fails the gatt != mGatt check, so the write in
        // flight is failed here with FAILED_OPERATION.
        failPendingWrite();
        if (closed) return;
        if (!everReady) {
            // 首次连接就断开
            mHandler.removeCallbacks(connectTimeout);
            closed = true;
            mListener.onFailed(this);
        } else if (wasReady) {
            dropTime = System.currentTimeMillis();
            mListener.onDropped(this);
            mHandler.postDelayed(reconnectTask, Constans.CONNECTION_TIME_OUT);
        }
    }

    // ---- BluetoothGattCallback：在 Binder 线程回调，转到主线程处理 ----

    @Override
    public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Events from a superseded BluetoothGatt or a closed link are dropped; the same
                // test guards each posted handler.
                if (gatt != mGatt || closed) return;
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    try {
                        // A connection goes on to service discovery; a discovery that cannot start
                        // counts as the link going down.
                        if (gatt.discoverServices()) return;
                    } catch (SecurityException e) {
                        Log.e(TAG, "discoverServices " + e);
                    }
                    onLinkDown();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                    onLinkDown();
                }
            }
        });
    }

    @Override
    public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (gatt != mGatt || closed) return;
                if (status == BluetoothGatt.GATT_SUCCESS && chooseCharacteristics(gatt.getServices())) {
                    enableNotification(gatt);
                } else {
                    Log.w(TAG, "没有可写的特征 " + address);
                    onLinkDown();
                }
            }
        });
    }

    @Override
    public void onDescriptorWrite(final BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (gatt != mGatt || closed) return;
                // The descriptor write's status is not checked, so a failed CCCD write still leads
                // to ready.
                setReady();
            }
        });
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, final int status) {
        // Checked on the binder thread before posting so the slot is freed as soon as the stack
        // confirms the write; only the user callback moves to the main thread.
        if (gatt != mGatt) return;
        final OnWriteCallback cb = takePendingWrite();
        if (cb == null) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    cb.onSuccess();
                } else {
                    cb.onFailed(OnWriteCallback.FAILED_OPERATION);
                }
            }
        });
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        received(gatt, characteristic.getValue());
    }

    /**
     * The older overload reads the value from the characteristic and the newer one gets it as a
     * parameter. Which one is called depends on the Android version, and both go through received.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        received(gatt, value);
    }

    private void received(final BluetoothGatt gatt, byte[] value) {
        if (value == null) return;
        // Cloned because the characteristic's buffer can be overwritten by a later notification
        // before the posted runnable runs.
        final byte[] data = value.clone();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (gatt != mGatt || closed) return;
                mListener.onNotify(BleLink.this, data);
            }
        });
    }
}
