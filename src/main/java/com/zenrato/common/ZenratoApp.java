/*
 * Entry point for the whole process. onCreate records the singleton, initialises the xUtils
 * library and the database, creates the location service, registers the activity tracker and
 * starts the socket client service. The tracker keeps a list of live activities, which
 * finishActivity and restartLogin use to close every screen. The class also holds state that other
 * modules read and write: the socket session, the AirFruitMesh credentials loaded lazily from a
 * file, and several static fields. getInstance returns null until onCreate has run.
 */
package com.zenrato.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.baidu.location.service.LocationService;
import com.telink.TelinkApplication;
import com.zenrato.db.DbUtil;
import com.zenrato.eventbus.MobWeatherEvent;
import com.zenrato.modules.airfruitconn.mesh.bean.AirFruitMesh;
import com.zenrato.modules.user.login.LandActivity;
import com.zenrato.net.socket.ClientSocketService;
import com.zenrato.utils.CurtainFileSystem;
import com.zenrato.utils.Pref;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import org.apache.mina.core.session.IoSession;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：数据库、Socket 服务、打开的 Activity
 */
public class ZenratoApp extends Application {

    /**
     * Set in onCreate; static helpers such as ToastUitl read it when they run.
     */
    private static ZenratoApp instance;

    public static String mAccessToken;
    public static String mAppKey = "YOUR_EZVIZ_APP_KEY"; // 填萤石云AppKey
    public static List<String> cameraDeviceSerialList = new ArrayList<>();

    public MobWeatherEvent mobWeatherEvent;
    public LocationService locationService;

    /**
     * Created during field initialisation, before onCreate, with this application passed in.
     */
    public TelinkApplication telinkApplication = new TelinkApplication(this);
    private AirFruitMesh airFruitMesh;

    /**
     * Stored and read by other modules through setSession and getSession; null until someone sets
     * it.
     */
    private IoSession session;
    /**
     * ActivityTracker adds and removes entries on the main thread; finishActivity loops over a
     * copy.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ZenratoApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        DbUtil.init(this);
        locationService = new LocationService(getApplicationContext());
        registerActivityLifecycleCallbacks(new ActivityTracker());
        startClientService();
    }

    public IoSession getSession() {
        return session;
    }

    public void setSession(IoSession session) {
        this.session = session;
    }

    public boolean checkNetWork() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Every call also rewrites the global Constants.IS_OPEN_NETWORK. A missing manager or no
        // active network counts as offline.
        Constants.IS_OPEN_NETWORK = info != null && info.isConnected();
        return Constants.IS_OPEN_NETWORK;
    }

    // 空气果 mesh 名称与密码：未设置时从文件 airfruit.meshs 读取
    public AirFruitMesh getAirFruitMesh() {
        // The file is read only while nothing is cached; after a load or a set, later calls skip
        // the disk. If the file is missing, the result stays null and the next call checks again.
        if (airFruitMesh == null && CurtainFileSystem.exists("airfruit.meshs")) {
            airFruitMesh = (AirFruitMesh) CurtainFileSystem.readAsObject("airfruit.meshs");
        }
        return airFruitMesh;
    }

    public void setAirFruitMesh(AirFruitMesh mesh) {
        airFruitMesh = mesh;
    }

    public boolean isAirFruitEmptyMesh() {
        AirFruitMesh mesh = getAirFruitMesh();
        // A missing mesh, or one whose name or password is empty, counts as not configured.
        return mesh == null || StringUtil.isEmpty(mesh.name) || StringUtil.isEmpty(mesh.password);
    }

    public void startClientService() {
        // Starting a service that is already running only delivers another start command; it does
        // not create a second instance.
        startService(new Intent(this, ClientSocketService.class));
    }

    public void stopClientService() {
        stopService(new Intent(this, ClientSocketService.class));
    }

    /**
     * 心跳包：一帧 3F/0013
     */
    public Object getHeartBeatData() {
        JSONObject body = new JSONObject();
        try {
            // A JSON error is only logged, and the frame is then built without the user_name
            // field.
            body.put("user_name", Pref.getInstance(this).getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the first element of what sendData2 returns is used.
        return Util.sendData2("3F", Constants.HEART_CMD, body.toString()).get(0);
    }

    /**
     * 关闭所有打开的 Activity
     */
    public void finishActivity() {
        // Loops over a copy so the list cannot change during iteration, even if a destroy callback
        // removes an entry.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once, so the list drops the finishing activities; their later destroy
        // callbacks then find nothing to remove.
        activities.clear();
    }

    /**
     * 退出账号：关闭所有 Activity，在新任务中打开登录页
     */
    public void restartLogin() {
        finishActivity();
        Intent intent = new Intent(this, LandActivity.class);
        // NEW_TASK is required to start an activity from an application context, and CLEAR_TASK
        // empties the old task so back cannot return to signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void finishProgram() {
        // The service is asked to stop first; killProcess then ends the process without further
        // lifecycle callbacks.
        stopClientService();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Only the created and destroyed callbacks act, which keeps activities equal to the set
     * created and not yet destroyed.
     */
    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
