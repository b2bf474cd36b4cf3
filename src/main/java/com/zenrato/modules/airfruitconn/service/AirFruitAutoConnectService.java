/*
 * Keeps a Bluetooth mesh link to air fruit devices alive from a background Android service. On
 * create it registers for Telink mesh events and EventBus, then makes a first connect attempt.
 * performed routes each Telink event by its type string. An offline event starts a timer thread
 * (MyThread) that posts ticks to autoHandler, and each tick turns Bluetooth on, starts
 * AirFruitService if needed and calls autoConnect. Login success or an online notification stops
 * the timer and posts AirFruitOFFLineMsg(false). begin, quit, onMeshOffline and the timer thread
 * share the isRun, conTimes and thread fields.
 */
package com.zenrato.modules.airfruitconn.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.zenrato.common.ZenratoApp;
import com.zenrato.modules.airfruitconn.mesh.bean.AirFruitMesh;
import com.zenrato.modules.airfruitconn.mesh.bean.AirFruitOFFLineMsg;
import com.zenrato.modules.airfruitconn.mesh.bean.MeshSetMsgEvent;
import com.zenrato.modules.airfruitconn.mesh.bean.TelinkCurtains;
import com.zenrato.utils.AppUtils;
import com.telink.bluetooth.LeBluetooth;
import com.telink.bluetooth.event.DeviceEvent;
import com.telink.bluetooth.event.MeshEvent;
import com.telink.bluetooth.event.NotificationEvent;
import com.telink.bluetooth.event.ServiceEvent;
import com.telink.bluetooth.light.DeviceInfo;
import com.telink.bluetooth.light.LeAutoConnectParameters;
import com.telink.bluetooth.light.LeRefreshNotifyParameters;
import com.telink.bluetooth.light.Parameters;
import com.telink.util.BuildUtils;
import com.telink.util.Event;
import com.telink.util.EventListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AirFruitAutoConnectService extends Service implements EventListener<String> {

    private String TAG = "AirFruitAutoConnectService";

    private ZenratoApp mApplication;
    /**
     * Set when status 3 (login success) arrives, from the device the Telink application reports as
     * connected.
     */
    private int connectMeshAddress;
    /**
     * Set true in onCreate and false once the light service reports it has connected.
     */
    boolean first = true;
    private boolean once = true;
    /**
     * The service itself, set in onCreate; the tick's worker thread uses it to look up
     * BLUETOOTH_SERVICE.
     */
    private Context context;

    /**
     * Each tick from MyThread is handled here. The work runs as a Runnable on a worker thread
     * started per tick, not on this handler's looper or on the ticking thread.
     */
    Handler autoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //检查定时连接空气果
                    Log.d(TAG, "自动重连 定时任务");
                    // enable() returns before the adapter is on, so the 3 s sleep gives it time;
                    // if isEnabled is still false afterwards, this tick skips the connect attempt.
                    BluetoothManager mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                    if (mBluetoothManager != null) {
                        BluetoothAdapter mBluetoothAdapter = mBluetoothManager.getAdapter();
                        if (!mBluetoothAdapter.isEnabled()) {
                            mBluetoothAdapter.enable();
                            sleepms(3000);
                        }
                        if (mBluetoothAdapter.isEnabled()) {
                            Log.d(TAG, "蓝牙已重启成功");
                            // After starting AirFruitService, the 3 s wait lets its Instance()
                            // exist before autoConnect reads it.
                            if (!AppUtils.isServiceRunning(mApplication.getApplicationContext(), AirFruitService.class)) {
                                Log.d(TAG, "空气果蓝牙服务未启动，启动之");
                                mApplication.telinkApplication.startLightService(AirFruitService.class);
                                sleepms(3000);
                            } else {
                                Log.d(TAG, "空气果蓝牙服务已启动");
                            }
                            autoConnect(false);
                        }
                    }
                }
            }).start();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate...");
        // Must be set before moniRestartThisActivity, because moniOnResume passes context to
        // LeBluetooth.
        this.context = this;
        mApplication = (ZenratoApp) getApplication();
        // Listeners are registered and a first connect is tried before EventBus registration, so a
        // MeshSetMsgEvent cannot arrive before that.
        moniRestartThisActivity();
        first = true;
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on a background thread after the mesh settings change; begin either starts the
     * timer or, if it is already running, resets its counter.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMoonEvent(MeshSetMsgEvent mse) {
        Log.d(TAG, "设置mesh后，通知自动重连");
        begin();
    }

    @Override
    public void performed(Event<String> event) {
        Log.d(TAG, "performed bengin");
        // Types are matched by their string names; any type not listed is ignored.
        switch (event.getType()) {
            case "com.telink.bluetooth.light.EVENT_STATUS_CHANGED":
                Log.d(TAG, "STATUS_CHANGED");
                this.onDeviceStatusChanged((DeviceEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_SERVICE_CONNECTED":
                Log.d(TAG, "SERVICE_CONNECTED");
                this.onServiceConnected((ServiceEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_SERVICE_DISCONNECTED":
                Log.d(TAG, "SERVICE_DISCONNECTED");
                this.onServiceDisconnected((ServiceEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_ONLINE_STATUS":
                Log.d(TAG, "ONLINE_STATUS");
                this.onOnlineStatusNotify((NotificationEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_OFFLINE":
                Log.d(TAG, "OFFLINE");
                this.onMeshOffline((MeshEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_ERROR":
                Log.d(TAG, "ERROR");
                this.onMeshError((MeshEvent) event);
                break;
        }
    }

    /**
     * A device answered, so reconnect work stops and subscribers are told the device is online.
     */
    private void onOnlineStatusNotify(NotificationEvent event) {
        quit();//空气果上线后，关闭所有重连任务
        EventBus.getDefault().post(new AirFruitOFFLineMsg(false));
    }

    private void onServiceConnected(ServiceEvent event) {
        autoConnect(false);//服务连接上了，做一次连接试试
        first = false;
    }

    private void onServiceDisconnected(ServiceEvent event) {

    }

    private void onMeshOffline(MeshEvent event) {
        /**空气果离线了，做全面重连机制**/
        begin();//打开定时重连 策略
        EventBus.getDefault().post(new AirFruitOFFLineMsg(true));//通知空气果离线更新状态的

        conTimes = 0;//重置定时重连的次数
    }

    private void onMeshError(MeshEvent event) {
    }

    /**
     * Only statuses 4, 0 and 3 are acted on. Status 4 just shows a toast. Status 0 stops the
     * timer. Status 3 records the address, stops the timer and reports the device online.
     */
    private void onDeviceStatusChanged(DeviceEvent event) {
        DeviceInfo deviceInfo = (DeviceInfo) event.getArgs();

        switch (deviceInfo.status) {
            case 4:
                Log.d(TAG, "disconnect 空气果连接断开");
                Toast.makeText(getApplicationContext(), "空气果连接断开", Toast.LENGTH_LONG).show();
                break;
            case 0:
                Log.d(TAG, "login 开始搜索空气果...");
                Toast.makeText(getApplicationContext(), "开始搜索空气果...", Toast.LENGTH_LONG).show();
                quit();
                break;
            case 3:
                connectMeshAddress = mApplication.telinkApplication.getConnectDevice().meshAddress;
                Log.d(TAG, "login success 空气果连接成功");
                Toast.makeText(getApplicationContext(), "连接成功", Toast.LENGTH_LONG).show();
                quit();//关闭所有重连任务
                EventBus.getDefault().post(new AirFruitOFFLineMsg(false));//通知空气果上线更新状态的
                break;
            default:
                break;
        }
    }

    public void show(CharSequence s) {
        Toast.makeText(this, s + "", Toast.LENGTH_LONG).show();
    }

    /**
     * 自动重连
     *
     * @param isLongRefresh 是否使用长时间的刷新策略
     */
    private synchronized void autoConnect(boolean isLongRefresh) {
        //通知了自动重连，首先查看空气果服务开了没有
        BluetoothManager mBluetoothManager = (BluetoothManager) getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        if (mBluetoothManager != null) {
            BluetoothAdapter mBluetoothAdapter = mBluetoothManager.getAdapter();
            if (!mBluetoothAdapter.isEnabled()) {
                // Unlike the tick handler, nothing waits here, so the connect setup goes on while
                // the adapter may still be turning on.
                mBluetoothAdapter.enable();
            }
        } else {
            Log.i("blueTooth", "该手机不支持蓝牙");
        }
        if (!AppUtils.isServiceRunning(mApplication.getApplicationContext(), AirFruitService.class)) {
            Log.d(TAG, "窗帘蓝牙服务未启动，启动之");
            mApplication.telinkApplication.startLightService(AirFruitService.class);
            // On the main thread the service can only start after this returns, so waiting there
            // blocks for nothing; its EVENT_SERVICE_CONNECTED calls autoConnect again.
            if (Looper.myLooper() != Looper.getMainLooper()) sleepms(3000);
        } else {
            Log.d(TAG, "窗帘蓝牙蓝牙服务已启动");
        }

        /*如果服务运行时间较长，但是连接未开始，需要重新开启连接的任务*/
        if (null != AirFruitService.Instance()) {
            // In mode 8 no new auto-connect is issued, but the notify refresh below is still set
            // up.
            if (AirFruitService.Instance().getMode() != 8) {
                TelinkCurtains.getInstance().clear();
                // An empty mesh returns before the refresh step, so no refresh polling starts.
                if (mApplication.isAirFruitEmptyMesh())
                    return;
                AirFruitMesh mesh = mApplication.getAirFruitMesh();
                LeAutoConnectParameters connectParams = Parameters.createAutoConnectParameters();
                connectParams.setMeshName(mesh.name);
                connectParams.setPassword(mesh.password);
                connectParams.autoEnableNotification(true);
                AirFruitService.Instance().autoConnect(connectParams);
            }
            // Default polling is 2 repeats, 1000 ms apart. The long policy raises it to 100
            // repeats, 2000 ms apart, so the polling spans about 200 s instead of about 2 s.
            LeRefreshNotifyParameters refreshNotifyParams = Parameters.createRefreshNotifyParameters();
            refreshNotifyParams.setRefreshRepeatCount(2);
            refreshNotifyParams.setRefreshInterval(1000);
            if (isLongRefresh) {
                refreshNotifyParams.setRefreshRepeatCount(100);
                refreshNotifyParams.setRefreshInterval(2000);
            }
            AirFruitService.Instance().autoRefreshNotify(refreshNotifyParams);
            Log.d(TAG, "自动重连...");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void moniOnStart() {
        int version = BuildUtils.assetSdkVersion("4.4");
        Log.d(TAG, " Version : " + version);
        // The listeners are added before autoConnect, so the SERVICE_CONNECTED event from a
        // service that autoConnect starts reaches performed.
        this.mApplication.telinkApplication.addEventListener("com.telink.bluetooth.light.EVENT_STATUS_CHANGED", this);
        this.mApplication.telinkApplication.addEventListener("com.telink.bluetooth.light.EVENT_ONLINE_STATUS", this);
        this.mApplication.telinkApplication.addEventListener("com.telink.bluetooth.light.EVENT_SERVICE_CONNECTED", this);
        this.mApplication.telinkApplication.addEventListener("com.telink.bluetooth.light.EVENT_OFFLINE", this);
        this.mApplication.telinkApplication.addEventListener("com.telink.bluetooth.light.EVENT_ERROR", this);
        this.autoConnect(false);
    }

    private void moniOnResume() {
        // Returns early when the phone has no BLE support.
        boolean support = LeBluetooth.getInstance().isSupport(context);
        if (!support) {
            return;
        }
        boolean enabled = LeBluetooth.getInstance().isEnabled();
    }

    private void moniRestartThisActivity() {
        this.moniOnStart();
        this.moniOnResume();
    }

    /**
     * An interruption is logged and swallowed, so the sleep just ends early and the caller carries
     * on.
     */
    private void sleepms(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by begin, quit, onMeshOffline and the timer thread: isRun gates the loop, conTimes
     * counts passes, thread holds the running timer.
     */
    boolean isRun;
    int conTimes = 0;
    Thread thread;

    /**
     * On each pass the timer checks its stop conditions, posts message 0 to autoHandler, then
     * sleeps 15 s.
     */
    public class MyThread implements Runnable {
        boolean exit = false;

        private void exit() {
            this.exit = true;
        }

        @Override
        public void run() {
            while (true) {
                try {
                    // conTimes++ compares the old value. At 20 the check passes (20 > 20 is false)
                    // and the count becomes 21, and the next check stops the loop.
                    if (this.exit || AirFruitAutoConnectService.this.conTimes++ > 20
                            || !AirFruitAutoConnectService.this.isRun) {
                        return;
                    }
                    AirFruitAutoConnectService.this.autoHandler
                            .sendEmptyMessage(0);// 发送消息
                    Thread.sleep(15 * 1000);
                } catch (InterruptedException e) {
                    this.exit();
                }
                AirFruitAutoConnectService.this.isRun = false;
            }
        }
    }

    /**
     * If the timer is already running, only the counter is reset, which lengthens its run.
     * Otherwise any leftover thread is interrupted and a fresh one starts from zero.
     */
    private void begin() {
        Log.e(TAG, "begin()");
        if (this.isRun) {
            conTimes = 0;
            return;
        }
        if (this.thread != null) {
            this.thread.interrupt();
            this.thread = null;
        }
        conTimes = 0;
        this.isRun = true;
        this.thread = new Thread(new MyThread());
        this.thread.start();
    }

    private void quit() {
        // Cleared before the interrupt, so the woken thread sees isRun false when it checks.
        this.isRun = false;
        if (thread != null) {
            Log.d(TAG, "关闭自动重连 定时任务");
            thread.interrupt();
            thread = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are removed first, so no event can start a reconnect during teardown.
        this.mApplication.telinkApplication.removeEventListener(this);
        if (AirFruitService.Instance() != null) {
            AirFruitService.Instance().disableAutoRefreshNotify();//关闭自动刷新的策略
        }
        TelinkCurtains.getInstance().clear();//硬清理一波
        EventBus.getDefault().unregister(this);
        quit();
        // Dropped only after quit has interrupted the timer thread.
        autoHandler = null;
    }

    private static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
