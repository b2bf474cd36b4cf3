// Stand-in for the Telink BLE mesh SDK (not served): only the members this app calls.
package com.telink.bluetooth.light;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telink.TelinkApplication;
import com.telink.bluetooth.event.DeviceEvent;
import com.telink.bluetooth.event.MeshEvent;
import com.telink.bluetooth.event.NotificationEvent;

/**
 * Runs the LightAdapter of a subclass and reports what it sees to the listeners of TelinkApplication.
 */
public abstract class LightService extends Service implements LightAdapter.Callback {

    protected LightAdapter mAdapter;
    protected IBinder mBinder;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.stop();
        }
    }

    public void idleMode(boolean disconnect) {
        mAdapter.idleMode(disconnect);
    }

    public int getMode() {
        return mAdapter != null ? mAdapter.getMode() : LightAdapter.MODE_IDLE;
    }

    public void autoConnect(LeAutoConnectParameters params) {
        mAdapter.autoConnect(params, this);
    }

    public void autoRefreshNotify(LeRefreshNotifyParameters params) {
        mAdapter.autoRefreshNotify(params);
    }

    public void disableAutoRefreshNotify() {
        mAdapter.disableAutoRefreshNotify();
    }

    @Override
    public void onStatusChanged(LightAdapter adapter, LightPeripheral peripheral, int status) {
        TelinkApplication app = TelinkApplication.getInstance();
        if (app == null) return;
        DeviceInfo info = new DeviceInfo();
        info.status = status;
        info.meshAddress = peripheral != null ? peripheral.meshAddress : 0;
        if (status == LightAdapter.STATUS_LOGIN) {
            app.setConnectDevice(info);
        } else if (status == LightAdapter.STATUS_LOGOUT) {
            app.setConnectDevice(null);
        }
        app.dispatchEvent(new DeviceEvent(DeviceEvent.STATUS_CHANGED, info));
    }

    /**
     * A notification shows the node is online.
     */
    @Override
    public void onNotify(LightPeripheral peripheral, int dataType, int opcode, int meshAddr, byte[] params) {
        TelinkApplication app = TelinkApplication.getInstance();
        if (app != null) {
            // This stub dispatches every notification as ONLINE_STATUS whatever its opcode, and
            // leaves out the data type and mesh address. The Telink SDK instead picks the event
            // type from the opcode.
            app.dispatchEvent(new NotificationEvent(NotificationEvent.ONLINE_STATUS, params));
        }
    }

    @Override
    public void onOffline(LightAdapter adapter, String meshName) {
        TelinkApplication app = TelinkApplication.getInstance();
        if (app != null) {
            app.dispatchEvent(new MeshEvent(MeshEvent.OFFLINE, meshName));
        }
    }
}
