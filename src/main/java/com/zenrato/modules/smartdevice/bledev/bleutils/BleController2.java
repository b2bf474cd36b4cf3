/*
 * Manages several BLE connections at once, one BleLink per MAC address in mLinks, through a lazily
 * created singleton that needs initble first. Connect adds or reuses a link. LinkListener turns a
 * first connection into ConnectCallback calls, turns later drops and reconnects into sticky
 * EventBus events, and passes notifications to every receiver registered by key. mCurAddress
 * remembers the last device connected so WriteBuffer can reach it without a MAC, while
 * WriteBuffer2 targets a given address. Links are removed from the map before being closed, which
 * silences their listeners.
 */
package com.zenrato.modules.smartdevice.bledev.bleutils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zenrato.modules.mainpage.smartdevicefragment.fragment.entity.CW02ReConnectFail;
import com.zenrato.modules.mainpage.smartdevicefragment.fragment.entity.CW02ReConnectSuccess;
import com.zenrato.modules.smartdevice.bledev.bleutils.callback.BleDevceScanCallback;
import com.zenrato.modules.smartdevice.bledev.bleutils.callback.ConnectCallback;
import com.zenrato.modules.smartdevice.bledev.bleutils.callback.OnReceiverCallback;
import com.zenrato.modules.smartdevice.bledev.bleutils.callback.OnWriteCallback;
import com.zenrato.modules.smartdevice.bledev.bleutils.callback.ScanCallback;
import com.zenrato.modules.smartdevice.bledev.utils.Constans;
import com.zenrato.modules.smartdevice.bledev.utils.HexUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 多设备蓝牙管理：按 MAC 地址保持多条连接（最多 MAC_CONNECT_DEVICE_NUM 条）。
 * 掉线后自动重连，结果以粘性事件 CW02ReConnectFail / CW02ReConnectSuccess 发出；
 * continueScanBle 扫到的设备以粘性事件 BluetoothDevice 发出。
 * 回调都在主线程。
 */
public class BleController2 {

    private static final String TAG = "BleController2";

    private static BleController2 mInstance;

    private Context mContext;
    private BluetoothAdapter mAdapter;
    private final BleScanner mScanner = new BleScanner();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Concurrent maps because writes, receiver registration and release may run on any thread
     * while Connect and the listener change them on the main thread.
     */
    private final Map<String, BleLink> mLinks = new ConcurrentHashMap<>();
    private final Map<String, OnReceiverCallback> mReceivers = new ConcurrentHashMap<>();
    /**
     * Set when a first connection succeeds or when Connect finds a ready link. A reconnect does
     * not change it, and it is cleared by release of that address or by CloseBleConn.
     */
    private volatile String mCurAddress;

    private BleController2() {
    }

    public static synchronized BleController2 getInstance() {
        if (mInstance == null) {
            mInstance = new BleController2();
        }
        return mInstance;
    }

    public BleController2 initble(Context context) {
        mContext = context.getApplicationContext();
        mAdapter = BleScanner.getAdapter(mContext);
        return this;
    }

    /**
     * 扫描 SCAN_TIME 毫秒：每个结果回调 onScanning，结束时回调 onSuccess；enable=false 只停止扫描
     */
    public void ScanBle(boolean enable, final ScanCallback callback) {
        if (!enable) {
            stopScanBle(callback);
            return;
        }
        mScanner.start(mAdapter, new BleDevceScanCallback(callback), new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess();
            }
        });
    }

    /**
     * 不带回调的继续扫描：每个新发现的设备以粘性事件 BluetoothDevice 发出
     */
    public void continueScanBle() {
        // The found set belongs to this call, so each continueScanBle posts every device once even
        // if an earlier scan posted it. As a sticky event of class BluetoothDevice, each post
        // replaces the previous one for late subscribers.
        final Set<String> found = new HashSet<>();
        mScanner.start(mAdapter, new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                synchronized (found) {
                    if (!found.add(device.getAddress())) return;
                }
                EventBus.getDefault().postSticky(device);
            }
        }, null);
    }

    public void stopScanBle(ScanCallback callback) {
        mScanner.stop();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void Connect(final String address, final ConnectCallback callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                BleLink old = mLinks.get(address);
                // A ready link is reused and made current; an existing link that is not ready,
                // because it is still connecting or reconnecting, is closed and replaced.
                if (old != null && old.isReady()) {
                    mCurAddress = address;
                    callback.onConnSuccess(address);
                    callback.onConnSuccess();
                    return;
                }
                if (old != null) {
                    mLinks.remove(address);
                    old.close();
                }
                // The limit counts links still connecting or reconnecting. It is checked after the
                // old link for this address has been removed, so replacing a link never hits it.
                if (mAdapter == null || !mAdapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(address)
                        || mLinks.size() >= Constans.MAC_CONNECT_DEVICE_NUM) {
                    callback.onConnFailed(address);
                    callback.onConnFailed();
                    return;
                }
                BleLink link = new BleLink(mContext, mAdapter.getRemoteDevice(address), new LinkListener(callback));
                // Entered before connect so it counts toward the limit and can be released while
                // still connecting.
                mLinks.put(address, link);
                link.connect();
            }
        });
    }

    private class LinkListener implements BleLink.Listener {
        private final ConnectCallback callback;

        LinkListener(ConnectCallback callback) {
            this.callback = callback;
        }

        private boolean isCurrent(BleLink link) {
            // Compares identity, not address: a link replaced under the same address fails this
            // test, so its late events are dropped.
            return mLinks.get(link.address) == link;
        }

        @Override
        public void onReady(BleLink link, boolean again) {
            if (!isCurrent(link)) return;
            if (again) {
                Log.i(TAG, "重连成功 " + link.address);
                // Reconnects are announced by sticky event rather than through the
                // ConnectCallback, which already reported the first connection; mCurAddress is
                // left as it is.
                EventBus.getDefault().postSticky(new CW02ReConnectSuccess(link.address));
            } else {
                mCurAddress = link.address;
                callback.onConnSuccess(link.address);
                callback.onConnSuccess();
            }
        }

        @Override
        public void onFailed(BleLink link) {
            if (!isCurrent(link)) return;
            // Removing the failed link frees its slot and lets a new Connect for the address start
            // fresh.
            mLinks.remove(link.address);
            callback.onConnFailed(link.address);
            callback.onConnFailed();
        }

        @Override
        public void onDropped(BleLink link) {
            if (!isCurrent(link)) return;
            Log.i(TAG, "设备掉线 " + link.address);
            EventBus.getDefault().postSticky(new CW02ReConnectFail(link.address));
        }

        @Override
        public void onGaveUp(BleLink link) {
            if (!isCurrent(link)) return;
            // BleLink has already closed itself. Removing it frees the slot, and subscribers get
            // the same CW02ReConnectFail event type as for a drop.
            mLinks.remove(link.address);
            EventBus.getDefault().postSticky(new CW02ReConnectFail(link.address));
        }

        @Override
        public void onNotify(BleLink link, byte[] data) {
            if (!isCurrent(link)) return;
            // A snapshot is taken so receivers may register or unregister during delivery; each
            // receiver gets the address-aware call and then the plain one.
            List<OnReceiverCallback> receivers = new ArrayList<>(mReceivers.values());
            for (OnReceiverCallback receiver : receivers) {
                receiver.onReceiver(link.address, data);
                receiver.onReceiver(data);
            }
        }
    }

    /**
     * 用户断开（或取消正在进行的连接），不再自动重连
     */
    public void disConnectionOne(String address) {
        release(address);
    }

    /**
     * 重新扫描前断开；地址未连接过时什么也不做
     */
    public void disConnectionOneNew(String address) {
        release(address);
    }

    private void release(String address) {
        if (address == null) return;
        // Removing from the map first makes isCurrent fail for this link before it is closed on
        // the main thread.
        final BleLink link = mLinks.remove(address);
        if (address.equals(mCurAddress)) {
            mCurAddress = null;
        }
        if (link != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    link.close();
                }
            });
        }
    }

    /**
     * 把十六进制帧写给指定地址的设备
     */
    public void WriteBuffer2(String address, String value, OnWriteCallback callback) {
        if (mAdapter == null || !mAdapter.isEnabled()) {
            postFailed(callback, OnWriteCallback.FAILED_BLUETOOTH_DISABLE);
            return;
        }
        // A null address, as when WriteBuffer runs before any connection, fails like an unknown
        // one with FAILED_INVALID_SERVICE.
        BleLink link = address == null ? null : mLinks.get(address);
        if (link == null) {
            postFailed(callback, OnWriteCallback.FAILED_INVALID_SERVICE);
            return;
        }
        int result;
        try {
            result = link.write(HexUtil.hexStringToBytes(value), callback);
        } catch (NumberFormatException e) {
            result = OnWriteCallback.FAILED_OPERATION;
        }
        // Zero means the frame went to the stack and BleLink reports the result. Failures are
        // posted, so they reach the callback on the main thread after this call returns.
        if (result != 0) {
            postFailed(callback, result);
        }
    }

    /**
     * 写给最近一次连接成功的设备
     */
    public void WriteBuffer(String value, OnWriteCallback callback) {
        WriteBuffer2(mCurAddress, value, callback);
    }

    public void RegistReciveListener(String key, OnReceiverCallback callback) {
        mReceivers.put(key, callback);
    }

    public void UnregistReciveListener(String key) {
        mReceivers.remove(key);
    }

    /**
     * 停止扫描并断开所有设备
     */
    public void CloseBleConn() {
        mScanner.stop();
        // A copy of the keys is iterated because release removes entries from mLinks.
        for (String address : new ArrayList<>(mLinks.keySet())) {
            release(address);
        }
        mCurAddress = null;
        // Sticky events are cleared so a subscriber that registers later gets no reconnect results
        // or scan hits from before the close.
        EventBus.getDefault().removeStickyEvent(CW02ReConnectSuccess.class);
        EventBus.getDefault().removeStickyEvent(CW02ReConnectFail.class);
        EventBus.getDefault().removeStickyEvent(BluetoothDevice.class);
    }

    private void postFailed(final OnWriteCallback callback, final int state) {
        if (callback == null) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(state);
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
}
