// Stand-in for the Baidu LocSDK demo's LocationService (not served): only the members this app calls.
package com.baidu.location.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位服务。这台机器上没有定位引擎：只有调用 setLocation 给出的结果，在服务启动时交给已注册的监听
 */
public class LocationService {

    private final Object lock = new Object();
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private LocationClientOption defaultOption;
    private LocationClientOption diyOption;
    private BDLocation location;
    private boolean started;

    /**
     * The context is ignored here; the demo service builds its LocationClient from it.
     */
    public LocationService(Context context) {
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        if (listener == null) return false;
        synchronized (lock) {
            if (!listeners.contains(listener)) listeners.add(listener);
        }
        return true;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        synchronized (lock) {
            listeners.remove(listener);
        }
    }

    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) return false;
        synchronized (lock) {
            this.option = option;
        }
        return true;
    }

    public LocationClientOption getDefaultLocationClientOption() {
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
        }
        return defaultOption;
    }

    public LocationClientOption getOption() {
        if (diyOption == null) {
            diyOption = new LocationClientOption();
        }
        return diyOption;
    }

    /**
     * Only hands the last result given to setLocation to the listeners, on the main thread, and
     * nothing if there is none; the demo service starts a LocationClient that reports fixes from
     * the device.
     */
    public void start() {
        synchronized (lock) {
            if (started) return;
            started = true;
        }
        deliver();
    }

    public void stop() {
        synchronized (lock) {
            started = false;
        }
    }

    /**
     * 给出一次定位结果(本机没有定位来源)；服务已启动时立即交给监听
     */
    public void setLocation(BDLocation location) {
        synchronized (lock) {
            this.location = location;
        }
        deliver();
    }

    private void deliver() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<BDAbstractLocationListener> targets;
                BDLocation fix;
                synchronized (lock) {
                    if (!started || location == null) return;
                    fix = location;
                    targets = new ArrayList<>(listeners);
                }
                for (BDAbstractLocationListener listener : targets) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }
}
