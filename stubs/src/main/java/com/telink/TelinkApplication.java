// Stand-in for the Telink BLE mesh SDK (not served): only the members this app calls.
package com.telink;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.telink.bluetooth.event.ServiceEvent;
import com.telink.bluetooth.light.DeviceInfo;
import com.telink.bluetooth.light.LightService;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app-wide mesh object: event listeners by type, the light service, the logged-in node.
 */
public class TelinkApplication {

    private static TelinkApplication mThis;

    private final Context mContext;
    private final Map<String, List<EventListener<String>>> mListeners = new HashMap<>();
    private volatile DeviceInfo mConnectDevice;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            dispatchEvent(new ServiceEvent(ServiceEvent.SERVICE_CONNECTED, service));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            dispatchEvent(new ServiceEvent(ServiceEvent.SERVICE_DISCONNECTED, null));
        }
    };

    /**
     * In the Telink SDK, TelinkApplication is itself the Android Application subclass. Here it is
     * a plain object built from a context, so getInstance returns null until this constructor has
     * run once.
     */
    public TelinkApplication(Context context) {
        mContext = context;
        mThis = this;
    }

    public static TelinkApplication getInstance() {
        return mThis;
    }

    public void addEventListener(String eventType, EventListener<String> listener) {
        synchronized (mListeners) {
            List<EventListener<String>> list = mListeners.get(eventType);
            if (list == null) {
                list = new ArrayList<>();
                mListeners.put(eventType, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void removeEventListener(EventListener<String> listener) {
        synchronized (mListeners) {
            for (List<EventListener<String>> list : mListeners.values()) {
                list.remove(listener);
            }
        }
    }

    public void dispatchEvent(Event<String> event) {
        List<EventListener<String>> list;
        synchronized (mListeners) {
            List<EventListener<String>> registered = mListeners.get(event.getType());
            if (registered == null) return;
            list = new ArrayList<>(registered);
        }
        for (EventListener<String> listener : list) {
            listener.performed(event);
        }
    }

    /**
     * Starts and binds the service; SERVICE_CONNECTED is dispatched once it is bound.
     */
    public void startLightService(Class<? extends LightService> serviceClass) {
        Intent intent = new Intent(mContext, serviceClass);
        mContext.startService(intent);
        mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The node logged in through the light service, or null.
     */
    public DeviceInfo getConnectDevice() {
        return mConnectDevice;
    }

    public void setConnectDevice(DeviceInfo device) {
        mConnectDevice = device;
    }
}
