/*
 * Runs one BLE scan at a time through the legacy startLeScan API. The scan ends after
 * Constans.SCAN_TIME milliseconds, or earlier when stop() is called. start() calls stop() first,
 * so a scan already running is cancelled and its onEnd is posted before the new callback and onEnd
 * are stored. Both methods are synchronized, and each onEnd is posted at most once through the
 * main-looper Handler, whether the scan ends by timeout, by stop(), or by failing to start.
 */
package com.zenrato.modules.smartdevice.bledev.bleutils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zenrato.modules.smartdevice.bledev.utils.Constans;

/**
 * 一次 BLE 扫描：SCAN_TIME 后自动停止；扫描结束（到时或被停止）时在主线程执行 onEnd
 */
class BleScanner {

    private static final String TAG = "BleScanner";

    /**
     * Bound to the main looper, so the timeout runs stop() on the main thread and onEnd always
     * runs there, whichever thread called stop().
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BluetoothAdapter mAdapter;
    private BluetoothAdapter.LeScanCallback mCallback;
    private Runnable mOnEnd;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            stop();
        }
    };

    static BluetoothAdapter getAdapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    synchronized void start(BluetoothAdapter adapter, BluetoothAdapter.LeScanCallback callback, Runnable onEnd) {
        stop();
        mAdapter = adapter;
        mCallback = callback;
        mOnEnd = onEnd;
        boolean started = false;
        try {
            // The check short-circuits: a null or disabled adapter leaves started false. A
            // SecurityException is logged and also counts as not started.
            started = adapter != null && adapter.isEnabled() && adapter.startLeScan(callback);
        } catch (SecurityException e) {
            Log.e(TAG, "startLeScan " + e);
        }
        if (started) {
            mHandler.postDelayed(timeout, Constans.SCAN_TIME);
        } else {
            // A failed start still goes through stop(), so onEnd is posted and the caller learns
            // the scan is over.
            stop();
        }
    }

    synchronized void stop() {
        mHandler.removeCallbacks(timeout);
        if (mAdapter != null && mCallback != null) {
            try {
                mAdapter.stopLeScan(mCallback);
            } catch (SecurityException e) {
                Log.e(TAG, "stopLeScan " + e);
            }
        }
        // With mCallback cleared, a second stop() skips stopLeScan. Nulling mOnEnd after posting
        // means repeated stops post it only once.
        mCallback = null;
        if (mOnEnd != null) {
            mHandler.post(mOnEnd);
            mOnEnd = null;
        }
    }
}
