/*
 * Keeps at most one BLE connection for the app through a lazily created singleton. initble must
 * run first to capture the application context and adapter. Connect then replaces the single
 * BleLink in mLink, WriteBuffer sends hex frames through it, and CloseBleConn stops scanning and
 * closes it. Listener events are ignored unless they come from the link held in mLink, so a
 * replaced link can no longer report to its caller.
 */
package com.zenrato.modules.smartdevice.bledev.bleutils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zenrato.modules.smartdevice.bledev.bleutils.callback.BleDevceScanCallback;
import com.zenrato.modules.smartdevice.bledev.bleutils.callback.ConnectCallback;
import com.zenrato.modules.smartdevice.bledev.bleutils.callback.OnWriteCallback;
import com.zenrato.modules.smartdevice.bledev.bleutils.callback.ScanCallback;
import com.zenrato.modules.smartdevice.bledev.utils.HexUtil;

/**
 * 单设备蓝牙管理：同一时间只连一个设备，连接在各页面之间保持，直到 CloseBleConn。
 * 掉线后自动重连。回调都在主线程。
 */
public class BleController {

    private static final String TAG = "BleController";

    private static BleController mInstance;

    private Context mContext;
    private BluetoothAdapter mAdapter;
    private final BleScanner mScanner = new BleScanner();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * volatile because WriteBuffer and CloseBleConn may read it on any thread while Connect and
     * the listener set it on the main thread.
     */
    private volatile BleLink mLink;

    private BleController() {
    }

    public static synchronized BleController getInstance() {
        if (mInstance == null) {
            mInstance = new BleController();
        }
        return mInstance;
    }

    public BleController initble(Context context) {
        // Without this call mAdapter stays null, so Connect reports onConnFailed and WriteBuffer
        // reports FAILED_BLUETOOTH_DISABLE.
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

    public void stopScanBle(ScanCallback callback) {
        mScanner.stop();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * 连接新设备前断开旧的；CONNECTION_TIME_OUT 内未连上回调 onConnFailed
     */
    public void Connect(final String address, final ConnectCallback callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                BleLink old = mLink;
                // A repeat request for a ready device reports success at once; a link to the same
                // address that is still connecting is closed and started over.
                if (old != null && old.isReady() && old.address.equals(address)) {
                    callback.onConnSuccess(address);
                    callback.onConnSuccess();
                    return;
                }
                // Clearing mLink before closing makes the old link's listener ignore anything it
                // still reports.
                mLink = null;
                if (old != null) {
                    old.close();
                }
                if (mAdapter == null || !mAdapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(address)) {
                    callback.onConnFailed(address);
                    callback.onConnFailed();
                    return;
                }
                BleLink link = new BleLink(mContext, mAdapter.getRemoteDevice(address), new BleLink.Listener() {
                    @Override
                    public void onReady(BleLink link, boolean again) {
                        if (link != mLink) return;
                        // The caller already got onConnSuccess for the first connection, so a
                        // reconnect after a drop is only logged.
                        if (again) {
                            Log.i(TAG, "重连成功 " + link.address);
                            return;
                        }
                        callback.onConnSuccess(link.address);
                        callback.onConnSuccess();
                    }

                    @Override
                    public void onFailed(BleLink link) {
                        if (link != mLink) return;
                        // With mLink cleared, writes fail with FAILED_INVALID_SERVICE until
                        // Connect is called again.
                        mLink = null;
                        callback.onConnFailed(link.address);
                        callback.onConnFailed();
                    }

                    @Override
                    public void onDropped(BleLink link) {
                        Log.i(TAG, "设备掉线 " + link.address);
                    }

                    @Override
                    public void onGaveUp(BleLink link) {
                        // The link has already closed itself; clearing mLink makes later writes
                        // fail with FAILED_INVALID_SERVICE and lets the next Connect start fresh.
                        if (link == mLink) mLink = null;
                    }

                    @Override
                    public void onNotify(BleLink link, byte[] data) {
                        Log.i(TAG, "接收数据 " + HexUtil.bytesToHexString(data));
                    }
                });
                mLink = link;
                link.connect();
            }
        });
    }

    /**
     * 把十六进制帧写给当前连接的设备
     */
    public void WriteBuffer(String value, final OnWriteCallback callback) {
        int result;
        BleLink link = mLink;
        if (mAdapter == null || !mAdapter.isEnabled()) {
            result = OnWriteCallback.FAILED_BLUETOOTH_DISABLE;
        } else if (link == null) {
            result = OnWriteCallback.FAILED_INVALID_SERVICE;
        } else {
            try {
                result = link.write(HexUtil.hexStringToBytes(value), callback);
            } catch (NumberFormatException e) {
                result = OnWriteCallback.FAILED_OPERATION;
            }
        }
        // Zero means the frame went to the GATT stack and BleLink reports the outcome later. Every
        // failure code is posted to the main thread, so it too reaches the callback after this
        // method returns.
        if (result != 0 && callback != null) {
            final int state = result;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(state);
                }
            });
        }
    }

    /**
     * 停止扫描并断开当前设备
     */
    public void CloseBleConn() {
        mScanner.stop();
        final BleLink link = mLink;
        // Clearing mLink at once on the calling thread stops new writes immediately, while the
        // GATT close runs on the main thread like all other link work.
        mLink = null;
        if (link != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    link.close();
                }
            });
        }
    }

    private void runOnMain(Runnable task) {
        // Runs inline on the main thread, so a Connect made there finishes its checks, and may
        // report failure, before returning.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mHandler.post(task);
        }
    }
}
