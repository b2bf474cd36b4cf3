/*
 * Runs the app's main screen, where four bottom buttons switch among four tab fragments. The
 * fragments are held in mFragments, and the chosen index is kept in currentFragmentIndex and
 * restored by class name when the activity is recreated. onCreate also requests storage, camera
 * and location permissions and registers a Baidu location listener; each fix is reduced to a city
 * name for a MobAPI weather query, and the weather result is posted on EventBus and saved with the
 * location in a LocEn. The update path starts with broadcasts handled by MyBroadcastReceiver and
 * goes through showDownLoadDialog and startLoadApk into DownLoadManager. Its callbacks drive a
 * progress dialog and then either install a full APK or record a patch in shared preferences.
 */
package com.zenrato.modules.mainpage;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.location.service.LocationService;
import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.mobapi.MobAPI;
import com.mob.mobapi.apis.Weather;
import com.mob.tools.utils.ResHelper;
import com.zenrato.common.BaseFragment;
import com.zenrato.common.Constants;
import com.zenrato.common.ZenratoApp;
import com.zenrato.common.custview.custtoast.ToastUitl;
import com.zenrato.common.custview.versiondialog.VersionDialogFragment;
import com.zenrato.common.httpdownload.DownLoadManager;
import com.zenrato.common.httpdownload.DownLoadProgressCallback;
import com.zenrato.eventbus.BaiduAddrEvent;
import com.zenrato.eventbus.MobWeatherEvent;
import com.zenrato.modules.mainpage.autoupdate.AutoUpdateContract;
import com.zenrato.modules.mainpage.autoupdate.AutoUpdatePresenter;
import com.zenrato.modules.mainpage.bean.LocEn;
import com.zenrato.modules.mainpage.bean.PatchEn;
import com.zenrato.modules.mainpage.intelligentscenefragment.InterlligentSceneFragment;
import com.zenrato.modules.mainpage.personalcenterfragment.PersonalCenterFragment;
import com.zenrato.modules.mainpage.roomfragment.RoomListFragment;
import com.zenrato.modules.mainpage.smartdevicefragment.SmartDeviceFragment;
import com.zenrato.modules.mainpage.smartdevicefragment.fragment.entity.GetCameraMsgEvent;
import com.zenrato.modules.user.login.LandActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.FileUtil;
import com.zenrato.utils.Pref;
import com.zenrato.utils.SharedPreferencesSaveObjectUtil;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.VersionUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own MobAPI callback (onSuccess/onError), as the view handed to AutoUpdatePresenter
 * and as the DownLoadManager listener, so all three callback streams write into this instance's
 * fields.
 */
public class MainActivity extends FragmentActivity implements APICallback, AutoUpdateContract.AutoUpdateView, DownLoadProgressCallback {
    private RelativeLayout main_content;
    private android.widget.Button main_btn;
    private android.widget.Button main_smart_device_btn;
    private android.widget.Button main_intelligent_scene;
    private android.widget.Button main_personal_center;
    private FragmentManager mFragmentManager;
    /**
     * Slot order matches the button order in btnListenerList: 0 smart device, 1 intelligent scene,
     * 2 room list (main_btn), 3 personal center. Any index used here must mean the same tab in
     * btnListenerList.
     */
    private BaseFragment[] mFragments = new BaseFragment[4];
    /**
     * Filled by addListener in tab order, so get(i) is the button for mFragments[i].
     */
    private ArrayList<android.widget.Button> btnListenerList = new ArrayList<>();
    /**
     * Set by MyListener from the clicked view id; an unrecognised id leaves the previous value in
     * place.
     */
    private int clickIndex;
    /**
     * Its default of 0 matches the first tab, which reopenFragment shows on a fresh start without
     * assigning this field.
     */
    private int currentFragmentIndex;
    /**
     * Bundle key under which onSaveInstanceState stores the class name of the visible tab
     * fragment.
     */
    private static final String SAVE_STATE_NAME = "current_fragment";
    /**
     * Static and assigned in onCreate, so the static initCrashLog and the delayed camera-info call
     * can reach the latest instance.
     */
    private static Context mContext;
    /**
     * The update dialog currently on screen; showDownLoadDialog replaces it each time it is
     * called.
     */
    VersionDialogFragment dialogFragment;
    /**
     * Handled in onRequestPermissionsResult, where a grant resumes the download and a denial opens
     * the unknown-sources settings screen.
     */
    private final int REQUEST_CODE_APP_INSTALL = 188;
    /**
     * Request code for the unknown-sources settings screen; onActivityResult resumes the download
     * when it comes back.
     */
    private final int GET_UNKNOWN_APP_SOURCES = 136;
    /**
     * Request code for the batch of location and other permissions built in getPersimmions.
     */
    private final int SDK_PERMISSION_REQUEST = 127;

    //权限相关常量类
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Its result shows a toast only on denial; no state is changed.
     */
    private static final int REQUEST_CAMERA = 2;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static String[] PERMISSIONS_CAMERA = {
            Manifest.permission.CAMERA
    };
    /**
     * Gates the crash-log clean-up, the auto-update start in onCreate, and every action handled by
     * MyBroadcastReceiver.
     */
    private static boolean isHasSDPermissions;//sd卡权限标志
    private String permissionInfo;

    //弹出升级对话框
    public void showDownLoadDialog(String versionName, String features) {
        // Dismisses an update dialog that is already visible, so a second broadcast does not stack
        // two dialogs.
        if (dialogFragment != null && dialogFragment.isVisible()) {
            dialogFragment.dismiss();
        }
        // The version name gets a fixed suffix for the title and the feature text gets a fixed
        // prefix; for example, a versionName of "2.1" gives a title starting "2.1".
        dialogFragment = VersionDialogFragment.getInstance(versionName + "新版本发布啦", "新版特性：" + features);

        // The listener is the dialog's confirm action: it closes the dialog and starts the
        // download of dowlaodUrl, which the broadcast receiver stored before calling this method.
        dialogFragment.showDialog(getSupportFragmentManager(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFragment.dismiss();
                // From API 26 each app needs its own install-unknown-apps grant. Without it the
                // settings screen opens, and onActivityResult later resumes with startLoadApk
                // instead of this click.
                if (Build.VERSION.SDK_INT >= 26) {//8.0新特性
                    boolean b = isHasInstallPermissionWithO(mContext);
                    if (!b) {
                        startInstallPermissionSettingActivity(mContext);
                    } else {
                        startLoadApk(dowlaodUrl);
                    }
                } else {
                    startLoadApk(dowlaodUrl);
                }
            }
        });
    }

    /**
     * 请求权限
     *
     * @param context
     */
    @TargetApi(26)
    private void startInstallPermissionSettingActivity(Context context) {
        // Returns quietly on null. Otherwise it casts to Activity, so callers must pass an
        // activity; mContext is this activity.
        if (context == null) return;
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        ((Activity) context).startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES);
    }

    /**
     * @param context
     * @return 是否有权限
     */
    @TargetApi(26)
    private boolean isHasInstallPermissionWithO(Context context) {
        if (context == null) return false;
        // Asks the package manager whether this app may currently request package installs.
        return context.getPackageManager().canRequestPackageInstalls();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView has to run before reopenFragment, because reopenFragment marks buttons in
        // btnListenerList, which addListener fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        // Assigned before the delayed task and before verifyStoragePermissions, both of which end
        // up reading the static mContext.
        mContext = this;
        //拿到FragmentManager
        mFragmentManager = this.getSupportFragmentManager();
        // New instances fill all four slots first; after a process restart, reopenFragment swaps
        // in the matching restored instances by class.
        RoomListFragment roomListFragment = RoomListFragment.getInstance();
        mFragments[2] = roomListFragment;
        SmartDeviceFragment smartDeviceFragment = SmartDeviceFragment.getInstance();
        mFragments[0] = smartDeviceFragment;
        mFragments[1] = InterlligentSceneFragment.getInstance();
        mFragments[3] = PersonalCenterFragment.getInstance();

        // Must follow the array setup, because restoring compares restored fragments' classes and
        // stored names against these slots.
        reopenFragment(savedInstanceState);
        //延迟获取摄像头基础信息
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 3000 ms after onCreate on the main thread's handler, fetching camera base
                // info through the presenter.
                getAutoUpdatePresenter().getCameraBaseInfo(mContext);
            }
        }, 3000);

        // Both steps depend on the same flag; the location listener in initBaiduLoction reuses
        // locEn, which is created there.
        if (Constants.isOpenBaiduLoc) {
            getPersimmions();
            initBaiduLoction();
        }

        //数据收集
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Either marks storage as granted and clears crash logs at once, or raises the system
            // prompt; the answer arrives later in onRequestPermissionsResult.
            verifyStoragePermissions(this);
        } else {
            isHasSDPermissions = true;
            initCrashLog();
        }
        //自动更新(自动更新已集成热修复)
        if (Constants.isAotuUpdate && isHasSDPermissions) {
            // The flag is read once at this point, so the update check and its receiver start here
            // only if storage was already granted before this onCreate.
            this.getAutoUpdatePresenter().loadApk(this);
            //注册广播接收者
            registerAutoUpdateBroadCast();
        }
        //兼容6.0以上sdk对相机权限的申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Camera access is requested separately, under its own request code, so its result is
            // handled in its own case.
            verifyCarmeraPermissions(this);
        }

        //注册订阅者
        EventBus.getDefault().register(this);
    }

    /**
     * The subscription is sticky, so an event posted before register at the end of onCreate is
     * still delivered. It runs on a background thread and repeats the camera-info fetch.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)//在后台线程中执行
    public void onMoonEvent(GetCameraMsgEvent moonEvent) {
        this.getAutoUpdatePresenter().getCameraBaseInfo(mContext);
    }

    @TargetApi(23)
    private void getPersimmions() {//定位等权限申请
        // Builds one list of missing permissions and asks for all of them in a single request
        // under SDK_PERMISSION_REQUEST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();  //可以一次申请多个权限
            /***
             * 定位权限为必须权限，用户如果禁止，则每次进入都会申请
             */
            // 定位精确位置
            if (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Fine location is added whenever it is not granted, without the rationale check
                // that addPermission applies.
                permissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) { //用于获取粗略位置信息
                permissions.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            // addPermission returns true when the permission is already granted or needs a
            // rationale (and is then not added); it returns false only when it appended the
            // permission.
            if (addPermission(permissions, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            if (addPermission(permissions, android.Manifest.permission.READ_PHONE_STATE)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }
            if (addPermission(permissions, android.Manifest.permission.RECEIVE_SMS)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }
            if (addPermission(permissions, android.Manifest.permission.READ_SMS)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }
            if (addPermission(permissions, android.Manifest.permission.READ_CONTACTS)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }
            if (addPermission(permissions, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }
            // The prompt is skipped when nothing was added, so if everything is granted no result
            // callback comes back.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * 动态获取权限，Android 6.0 新特性，一些保护权限，除了要在AndroidManifest中声明权限，还要使用如下代码动态获取
     *
     * @param permissionsList
     * @param permission
     * @return
     */
    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        // Example: a granted permission returns true and is not added; a denied one with no
        // rationale pending is appended and returns false.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request codes are dispatched here: location batch, storage, camera and app install;
        // anything else goes to the superclass.
        switch (requestCode) {
            case SDK_PERMISSION_REQUEST://定位等权限
                // Counts the visited entries that were not granted; any nonzero count shows the
                // warning toast.
                int permissionNo = 0;
                for (int i = 0; i < grantResults.length - 1; i++) {
                    if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                    } else {
                        permissionNo += 1;
                    }
                }
                if (permissionNo > 0) {
                    ToastUitl.showSuccessMsg("您拒绝了我们的权限，部分功能将无法正常使用，请前往手机权限管理中开启");
                }
                //不跳出，继续按存储权限结果处理
            case REQUEST_EXTERNAL_STORAGE://存储权限
                //如果请求被取消，那么结果就会是空。我们会收到权限被拒绝。
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//授予权限
                    // Setting this flag lets MyBroadcastReceiver start handling update broadcasts
                    // from now on.
                    isHasSDPermissions = true;
                } else {
                    //权限被取消时
                    isHasSDPermissions = false;
                    // The flag is cleared on denial or on an empty result array, which means the
                    // request was cancelled.
                    ToastUitl.showSuccessMsg(getString(R.string.storeDenied));
                }
                break;
            // Only a denial gives feedback; a grant needs no further action here.
            case REQUEST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//授予权限
                } else {
                    //权限被取消时
                    ToastUitl.showSuccessMsg(getString(R.string.camareDenied));
                }
                break;
            case REQUEST_CODE_APP_INSTALL:
                // A grant resumes the pending download of dowlaodUrl; otherwise the
                // unknown-sources settings screen is opened.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLoadApk(dowlaodUrl);//授权成功后，继续下载App
                } else {
                    Intent i = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    startActivityForResult(i, GET_UNKNOWN_APP_SOURCES);//拒绝后，跳转到设置界面请求安装未知应用权限
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // resultCode is not checked, so returning from the settings screen starts startLoadApk
            // whether or not the grant was turned on.
            case GET_UNKNOWN_APP_SOURCES://用户点击跳转到设置界面 允许安装未知应用的回调

                startLoadApk(dowlaodUrl);//继续下载App
                break;
        }
    }

    /**
     * Requests translucent status and navigation bars on KitKat and later.
     */
    private void initState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    private void initView() {
        // Finds the content area and the four tab buttons from activity_main before listeners are
        // attached.
        this.main_content = (RelativeLayout) findViewById(R.id.main_content);
        this.main_btn = (android.widget.Button) findViewById(R.id.main_btn);
        this.main_smart_device_btn = (android.widget.Button) findViewById(R.id.main_smart_device_btn);
        this.main_intelligent_scene = (android.widget.Button) findViewById(R.id.main_intelligent_scene);
        this.main_personal_center = (android.widget.Button) findViewById(R.id.main_personal_center);
        addListener();
    }

    private void addListener() {
        // The add order sets the tab-index mapping used by mFragments, MyListener and
        // reopenFragment.
        btnListenerList.add(main_smart_device_btn);
        btnListenerList.add(main_intelligent_scene);
        btnListenerList.add(main_btn);
        btnListenerList.add(main_personal_center);
        // A single listener instance serves all four buttons and tells them apart by view id.
        MyListener myListener = new MyListener();
        for (android.widget.Button btn : btnListenerList) {
            btn.setOnClickListener(myListener);
        }
    }

    /**
     * Static so that the static verifyStoragePermissions can call it; it relies on mContext having
     * been set in onCreate.
     */
    private static void initCrashLog() {
        //清理崩溃日志文件
        FileUtil.clearcrashLogFile(mContext);
    }

    private void switchFragment(BaseFragment from, BaseFragment to) {
        // Hides the outgoing fragment and shows the target, adding the target to main_content the
        // first time it is shown. Each path commits one transaction.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        //若被切换到的Fragment没有被添加过
        if (!to.isAdded()) {
            transaction.hide(from)
                    .add(R.id.main_content, to, mFragments[currentFragmentIndex].getClass().getName())
                    .show(to).commit();
        }
        //若被切换到的Fragment已经被添加过
        else {
            transaction.hide(from).show(to).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断用户id是否为空
        if (Pref.getInstance(getApplicationContext()).getUserId().equals("0")) {
            // A stored user id of "0" sends the user to the login screen and finishes this
            // activity; the return also skips the location refresh.
            readyGoThenKill(LandActivity.class);//跳到登录界面
            return;
        }
        if (Constants.isOpenBaiduLoc) {
            // Each return to this screen starts one location fix; the listener stops the service
            // after the first accepted result.
            this.setStartLocationOneTime(); //每次进此界面刷新一次地理位置
        }
    }

    public void readyGoThenKill(Class<? extends Activity> clz) {
        // Starts the target activity and then finishes this one, so back does not return here.
        startActivity(new Intent(this, clz));
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //内存重启时保存现在的fragment
        outState.putString(SAVE_STATE_NAME, mFragments[currentFragmentIndex].getClass().getName());
        super.onSaveInstanceState(outState);
    }

    //内存重启后，用系统恢复的fragment实例替换新建的实例
    private void useRestoredFragments() {
        // After a restart the fragment manager already holds the earlier fragments; a null list
        // means nothing to swap.
        List<Fragment> restored = mFragmentManager.getFragments();
        if (restored == null) return;
        for (Fragment f : restored) {
            for (int i = 0; i < mFragments.length; i++) {
                // A restored fragment replaces the slot holding the same class. For example, a
                // restored PersonalCenterFragment replaces mFragments[3], so the later show calls
                // act on the instance already attached.
                if (f != null && f.getClass() == mFragments[i].getClass()) {
                    mFragments[i] = (BaseFragment) f;
                }
            }
        }
    }

    //运行时发生内存重启，则重新呈现其fragment
    private void reopenFragment(Bundle savedInstanceState) {
        //表示该Activity不是新创建的
        if (savedInstanceState != null) {
            // When state was saved, restored fragments are already attached, so this path only
            // shows the remembered one and does not add it.
            useRestoredFragments();
            String className = savedInstanceState.getString(SAVE_STATE_NAME);
            // An empty name or the first tab's name falls to the else branch and shows tab 0. A
            // name matching none of slots 1 to 3 shows nothing and leaves currentFragmentIndex at
            // 0.
            if (!TextUtils.isEmpty(className) && !className.equals(mFragments[0].getClass().getName())) {
                if (className.equals(mFragments[1].getClass().getName())) {
                    changeTitleBarColor();
                    mFragmentManager.beginTransaction().show(mFragments[1]).commit();
                    btnListenerList.get(1).setSelected(true);
                    currentFragmentIndex = 1;
                } else if (className.equals(mFragments[2].getClass().getName())) {
                    changeTitleBarColor();
                    mFragmentManager.beginTransaction().show(mFragments[2]).commit();
                    btnListenerList.get(2).setSelected(true);
                    currentFragmentIndex = 2;
                } else if (className.equals(mFragments[3].getClass().getName())) {
                    // The personal tab goes through its own status-bar method; it currently sets
                    // the same flags as the others.
                    personalFragmentChangeTitleBarColor();
                    mFragmentManager.beginTransaction().show(mFragments[3]).commit();
                    btnListenerList.get(3).setSelected(true);
                    currentFragmentIndex = 3;
                }
            } else {
                changeTitleBarColor();
                mFragmentManager.beginTransaction().show(mFragments[0]).commit();
                btnListenerList.get(0).setSelected(true);
                currentFragmentIndex = 0;
            }
        } else {
            // On a fresh start only tab 0 is added, tagged with its class name; the other tabs are
            // added on their first click in switchFragment.
            changeTitleBarColor();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.main_content, mFragments[0], mFragments[0].getClass().getName())
                    .show(mFragments[0]).commit();
            btnListenerList.get(0).setSelected(true);
        }
    }

    //改变状态栏背景色  用于需要全屏的设备的Fragment中
    private void changeTitleBarColor() {
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar, keeping
        // insets stable as bars show and hide.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    //个人中心--改变状态栏背景色  用于需要全屏的设备的Fragment中
    private void personalFragmentChangeTitleBarColor() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    private class MyListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Maps the clicked button id to its slot in mFragments and sets the matching
            // status-bar layout.
            switch (v.getId()) {
                case R.id.main_btn:
                    clickIndex = 2;
                    changeTitleBarColor();
                    break;
                case R.id.main_smart_device_btn:
                    clickIndex = 0;
                    changeTitleBarColor();
                    break;
                case R.id.main_intelligent_scene:
                    clickIndex = 1;
                    changeTitleBarColor();
                    break;
                case R.id.main_personal_center:
                    clickIndex = 3;
                    personalFragmentChangeTitleBarColor();
                    break;
                default:
                    break;
            }
            //切换到点击的Fragment并更新按钮选中状态
            if (clickIndex != currentFragmentIndex) {
                // Skipped when the clicked tab is already current. The new button is selected
                // before the old one is cleared, and the index updates last because switchFragment
                // and the deselect both read the old value. Example: from 0, a click on personal
                // center hides 0, shows 3, selects button 3, clears button 0 and stores 3.
                switchFragment(mFragments[currentFragmentIndex], mFragments[clickIndex]);
                btnListenerList.get(clickIndex).setSelected(true);
                btnListenerList.get(currentFragmentIndex).setSelected(false);
                currentFragmentIndex = clickIndex;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat events from a held key are ignored, so one physical press counts once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Two presses under 2000 ms apart exit. mExitTime starts at 0, so the first press
            // always shows the toast. Presses at t and t+1500 exit; at t+2500 the toast shows
            // again and the timer restarts.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUitl.showSuccessMsg(getString(R.string.click_again));
                mExitTime = System.currentTimeMillis();
            } else {//exit
                ZenratoApp.getInstance().finishActivity();
                ZenratoApp.getInstance().finishProgram();
                finish();
            }
            // Returning true consumes back, so the default finish never runs on the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**************************************百度定位************************************************/
    private LocationService locationService;
    /**
     * The listener is registered in initBaiduLoction and removed in onStop.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Results that arrive after the feature flag is off are dropped.
            if (!Constants.isOpenBaiduLoc) return;
            // Any result other than a server error is accepted, including network and offline
            // types.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                // The service is stopped on the first accepted fix, making each start from
                // onResume a one-shot request.
                stopLocation();//关掉定位
                locCity = location.getCity();
                locDistrict = location.getDistrict();
                // Location turns into weather here: the city (or the district, as fallback) is
                // trimmed and queried through MobAPI.
                getWearTherByCityName(locCity, locDistrict);
                // Subscribers get coordinates and address at once, before the weather answer comes
                // back.
                EventBus.getDefault().post(new BaiduAddrEvent(location.getLatitude(), location.getLongitude(), location.getAddrStr()));
                // The same values go into locEn, which is saved to preferences when the weather
                // result arrives.
                locEn.setAddr(location.getAddrStr());
                locEn.setLatitude(location.getLatitude());
                locEn.setLontitude(location.getLongitude());

                // Everything below only builds a debug log and runs only while the print flag is
                // set.
                if (!Constants.printBaiduLocLog) return;
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nlocType : ");// 定位类型
                sb.append(location.getLocType());
                sb.append("\nlocType description : ");// *****对应的定位类型说明*****
                sb.append(location.getLocTypeDescription());
                sb.append("\nlatitude : ");// 纬度
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");// 经度
                sb.append(location.getLongitude());
                sb.append("\nradius : ");// 半径
                sb.append(location.getRadius());
                sb.append("\nCountryCode : ");// 国家码
                sb.append(location.getCountryCode());
                sb.append("\nCountry : ");// 国家名称
                sb.append(location.getCountry());
                sb.append("\ncitycode : ");// 城市编码
                sb.append(location.getCityCode());
                sb.append("\ncity : ");// 城市
                sb.append(location.getCity());
                sb.append("\nDistrict : ");// 区
                sb.append(location.getDistrict());
                sb.append("\nStreet : ");// 街道
                sb.append(location.getStreet());
                sb.append("\naddr : ");// 地址信息
                sb.append(location.getAddrStr());
                sb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
                sb.append(location.getUserIndoorState());
                sb.append("\nDirection(not all devices have value): ");
                sb.append(location.getDirection());// 方向
                sb.append("\nlocationdescribe: ");
                sb.append(location.getLocationDescribe());// 位置语义化信息
                sb.append("\nPoi: ");// POI信息
                // POI names are joined with ";" when the SDK returns a non-empty list.
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        Poi poi = (Poi) location.getPoiList().get(i);
                        sb.append(poi.getName() + ";");
                    }
                }
                // Extra fields depend on the location type: GPS adds speed, satellites, altitude
                // and accuracy status; network adds operator and, when present, altitude.
                if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());// 速度 单位：km/h
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());// 卫星数目
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());// 海拔高度 单位：米
                    sb.append("\ngps status : ");
                    sb.append(location.getGpsAccuracyStatus());// *****gps质量判断*****
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    if (location.hasAltitude()) {// *****如果有海拔高度*****
                        sb.append("\nheight : ");
                        sb.append(location.getAltitude());// 单位：米
                    }
                    sb.append("\noperationers : ");// 运营商信息
                    sb.append(location.getOperators());
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                    sb.append("\ndescribe : ");
                    sb.append("离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    sb.append("\ndescribe : ");
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    sb.append("\ndescribe : ");
                    sb.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    sb.append("\ndescribe : ");
                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
                Log.e("baidu", "百度地图定位结果：\n" + sb.toString());
            }
        }
    };

    /**
     * Holds -1 until a lookup matches; a later search that fails does not reset it.
     */
    int provincePosition = -1;
    int cityPosition = -1;
    /**
     * Shared by the download path: parseURL2GetType sets 1 for a full APK, 2 for a patch and -1
     * otherwise, and onLoadSuccess reads it to pick the install step.
     */
    int type = -1;
    private String city;
    private String province;
    /**
     * Filled by the location listener and passed to the weather lookup.
     */
    private String locCity;
    private String locDistrict;
    private String locProvince;
    /**
     * Created lazily in initBaiduLoction and filled across the location and weather callbacks
     * before being saved.
     */
    LocEn locEn;

    private void initBaiduLoction() {
        // Creates the LocEn only once, so data from an earlier fix is kept when this runs again.
        if (locEn == null) {
            locEn = new LocEn();
        }
        // Uses the application's shared location service rather than a per-activity one.
        locationService = ZenratoApp.getInstance().locationService;
        //注册监听
        locationService.registerListener(mListener);
        // A local that hides the type field. The "from" extra picks the option set: 0 (also the
        // default) uses the client's default option, 1 uses getOption, and other values leave the
        // option unchanged.
        int type = getIntent().getIntExtra("from", 0);
        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
    }

    /***********************************定位结束************************************************/

    //开始定位,并且触发一次就自动关闭定位功能
    private void setStartLocationOneTime() {
        if (locationService != null) {
            // Returns without doing anything while locationService is null, that is before
            // initBaiduLoction has run.
            locationService.start();
        }
    }

    //停止定位
    private void stopLocation() {
        if (locationService != null) {
            locationService.stop();
        }
    }

    @Override
    protected void onStop() {
        if (Constants.isOpenBaiduLoc) {
            // Both shutdown steps run under the same flag that set the service up in onCreate.
            locationService.unregisterListener(mListener);//注销掉监听
            locationService.stop(); //停止定位服务
        }
        if (Constants.isAotuUpdate)
            this.unregisterAutoUpdateBroadCast();
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register at the end of onCreate.
        EventBus.getDefault().unregister(this);//解注册
    }

    /**
     * 根据名字获取天气
     */
    private void getWearTherByCityName(String city, String district) {
        //去除市字
        String cityName;
        // The city is preferred and the district is the fallback. Example: "深圳市" gives "深圳" and is
        // queried. locEn.setCity still runs when parsing gives an empty name, but no query is
        // made.
        if (!StringUtil.isEmpty(city)) {
            cityName = parseCityName(city);
            if (!StringUtil.isEmpty(cityName)) {
                queryWeather(cityName);
            }
            locEn.setCity(cityName);
        } else if (!StringUtil.isEmpty(district)) {
            cityName = parseCityName(district);
            if (!StringUtil.isEmpty(cityName)) {
                queryWeather(cityName);
            }
            locEn.setCity(cityName);
        }
    }

    private String parseCityName(String name) {
        String cityName = "";
        // Strips every "市" if one is present, otherwise every "区". A name with neither returns ""
        // and blocks the query; for example "南山区" gives "南山".
        if (name.contains("市")) {
            cityName = name.replace("市", "").trim();
            return cityName;
        } else if (name.contains("区")) {
            cityName = name.replace("区", "").trim();
            return cityName;
        }
        return cityName;
    }

    @Override
    public void onSuccess(API api, int action, Map<String, Object> result) {
        // Action 2 fills the province and city tables and action 1 handles a weather answer; other
        // actions are ignored.
        switch (action) {
            case 2:  //获取省市区信息的回调
                onDistrictListGot(result);
                break;
            case 1: //根据名字查询城市数据 的回调
                onWeatherDetailsGot(result);
                break;
        }
    }

    @Override
    public void onError(API api, int action, Throwable throwable) {
        // Only prints the error, so no MobWeatherEvent is posted and subscribers keep their
        // previous weather.
        throwable.printStackTrace();
    }

    // 获取支持的省市区列表
    private void initWeatherAPI() {
        // The API is looked up by the name "Weather" and cast; the supported-cities answer comes
        // back through onSuccess.
        Weather weather = (Weather) MobAPI.getAPI("Weather");
        weather.getSupportedCities(this);
    }

    /**
     * 根据名字查询天气
     *
     * @param city
     */
    private void queryWeather(String city) {
        Log.e("mob", "queryByCityName: " + city);
        Weather weather = (Weather) MobAPI.getAPI("Weather");
        // The result arrives asynchronously in onSuccess, which routes it to onWeatherDetailsGot.
        weather.queryByCityName(city, this);
    }

    private boolean getProvincePositionByName(String name) {
        // Returns false before onDistrictListGot has filled provinces; otherwise the first equal
        // name sets provincePosition.
        if (provinces == null) {
            return false;
        }
        for (int j = 0; j < provinces.size(); j++) {
            if (name.equals(provinces.get(j))) {
                provincePosition = j;
                return true;
            }
        }
        return false;
    }

    private void getCitiesByProvincePosition() {
        // Needs a province found by getProvincePositionByName first; entry positions in resultList
        // and provinces line up, so the index is shared.
        if (provincePosition == -1) {
            return;
        }
        ArrayList<HashMap<String, Object>> cities;
        cities =
                (ArrayList<HashMap<String, Object>>) resultList.get(provincePosition).get("city");
        // Rebuilds the city name list from the province entry's "city" records.
        this.cities = new ArrayList<String>();
        for (HashMap<String, Object> p : cities) {
            this.cities.add(ResHelper.toString(p.get("city")));
        }
    }

    private ArrayList<HashMap<String, Object>> resultList;
    ArrayList<String> provinces;
    ArrayList<String> cities;
    ArrayList<String> districts;

    private boolean getCityPositionByName(String name) {
        // Linear search with exact equality; the first match sets cityPosition.
        if (cities == null) {
            return false;
        }
        for (int j = 0; j < cities.size(); j++) {
            if (name.equals(cities.get(j))) {
                cityPosition = j;
                return true;
            }
        }
        return false;
    }

    private void getDistrictsByProvincePosition(int provincePos, int cityPos) {
        ArrayList<HashMap<String, Object>> oldcities;
        ArrayList<HashMap<String, Object>> districts;
        oldcities =
                (ArrayList<HashMap<String, Object>>) resultList.get(provincePos).get("city");
        districts = (ArrayList<HashMap<String, Object>>) oldcities.get(cityPos).get("district");
        // The list is reset before the early return, so a city with no district records leaves an
        // empty list rather than the previous one.
        this.districts = new ArrayList<String>();
        if (districts == null || districts.size() == 0) {
            return;
        }
        for (HashMap<String, Object> p : districts) {
            this.districts.add(ResHelper.toString(p.get("district")));
        }
    }

    private void onDistrictListGot(Map<String, Object> result) {
        // Each entry of "result" is a province record holding a "province" name and a "city" list;
        // provinces keeps the same order as resultList.
        resultList = (ArrayList<HashMap<String, Object>>) result.get("result");
        provinces = new ArrayList<String>();
        for (HashMap<String, Object> p : resultList) {
            provinces.add(ResHelper.toString(p.get("province")));
        }
    }

    private void onWeatherDetailsGot(Map<String, Object> result) {
        ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>)
                result.get("result");
        // Only the first weather record is used.
        HashMap<String, Object> data = list.get(0);
        // Subscribers get weather, temperature, humidity (normalised by transHumidity), wind and
        // air quality.
        EventBus.getDefault().post(new MobWeatherEvent(ResHelper.toString(data.get("weather")),
                ResHelper.toString(data.get("temperature")), transHumidity(ResHelper.toString(data.get("humidity"))),
                ResHelper.toString(data.get("wind")), ResHelper.toString(data.get("airCondition"))));
        locEn.setSwTemp(ResHelper.toString(data.get("temperature")));
        locEn.setSwHumidty(transHumidity(ResHelper.toString(data.get("humidity"))));
        locEn.setAirQuality(ResHelper.toString(data.get("airCondition")));
        locEn.setWindClass(ResHelper.toString(data.get("wind")));
        try {
            // Persists the whole LocEn under "LocEn"; a write failure is only printed.
            SharedPreferencesSaveObjectUtil.saveObject2Sp(MainActivity.this, "LocEn", locEn);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The remaining steps only format a log and run only while the print flag is set.
        if (!Constants.printMobWeatherLog) return;
        StringBuffer sb = new StringBuffer(256);
        sb.append("Mob天气获取结果 :\n ")
                .append("\ntvWeather : ").append(ResHelper.toString(data.get("weather")))
                .append("\ntvTemperature : ").append(ResHelper.toString(data.get("temperature")))
                .append("\ntvHumidity : ").append(ResHelper.toString(data.get("humidity")))
                .append("\ntvWind : ").append(ResHelper.toString(data.get("wind")))
                .append("\ntvSunrise : ").append(ResHelper.toString(data.get("sunrise")))
                .append("\ntvSunset : ").append(ResHelper.toString(data.get("sunset")))
                .append("\ntvAirCondition : ").append(ResHelper.toString(data.get("airCondition")))
                .append("\ntvPollution : ").append(ResHelper.toString(data.get("pollutionIndex")))
                .append("\ntvCold : ").append(ResHelper.toString(data.get("coldIndex")))
                .append("\ntvDressing : ").append(ResHelper.toString(data.get("dressingIndex")))
                .append("\ntvExercise : ").append(ResHelper.toString(data.get("exerciseIndex")))
                .append("\ntvWash : ").append(ResHelper.toString(data.get("washIndex")));
        String updateTime = ResHelper.toString(data.get("updateTime"));
        // updateTime is split by position: four characters, then two each for month, day, hour and
        // minute, and the rest as seconds. For example "12345678901234" becomes "1234-56-78
        // 90:12:34".
        String year = updateTime.substring(0, 4);
        String month = updateTime.substring(4, 6);
        String day = updateTime.substring(6, 8);
        String date = year + "-" + month + "-" + day;
        String hour = updateTime.substring(8, 10);
        String minute = updateTime.substring(10, 12);
        String sencond = updateTime.substring(12);
        updateTime = date + " " + hour + ":" + minute + ":" + sencond;
        sb.append("\ntvCrawlerTime : ").append(updateTime);
        Log.e("mob", "\n" + sb.toString());
    }

    //转换湿度值：湿度：50:
    private String transHumidity(String HumiditySW) {
        // A missing value falls back to "50%".
        if (HumiditySW == null) {
            return "50%";
        }
        String subValue = "";
        // With a full-width colon, the text after the first one is returned, so "湿度：50%" gives
        // "50%".
        if (HumiditySW.contains("：")) {
            String[] s = HumiditySW.split("：", 2);
            subValue = s[1];
            return subValue;
        } else {
            if (HumiditySW.contains("：")) {
                HumiditySW = HumiditySW.replace("：", "");
            }
        }
        // Otherwise ASCII colons and the word "湿度" are removed, so "湿度:60%" gives "60%".
        if (HumiditySW.contains(":")) {
            HumiditySW = HumiditySW.replace(":", "");
        }
        if (HumiditySW.contains("湿度")) {
            HumiditySW = HumiditySW.replace("湿度", "");
        }
        return HumiditySW;
    }

    AutoUpdatePresenter autoUpdatePresenter;

    @Override
    public AutoUpdatePresenter getAutoUpdatePresenter() {
        // Created on first use and reused, so the delayed task, the EventBus handler and onCreate
        // share one presenter.
        if (autoUpdatePresenter == null) {
            autoUpdatePresenter = new AutoUpdatePresenter(this, this);
        }
        return autoUpdatePresenter;
    }

    /****************自动更新*******************/

    private MyBroadcastReceiver bcr;// 自定义广播接收者

    //注册自动更新广播接收者
    private void registerAutoUpdateBroadCast() {
        // Receives the four update, hotfix, patch-check and exit actions. The permission argument
        // limits senders to apps holding Constants.APP_BROADCAST_PERMISSION.
        bcr = new MyBroadcastReceiver();
        // 注册广播接收者
        IntentFilter filter = new IntentFilter();
        //设置过滤器对应的广播事件
        filter.addAction("autoupdateAction");
        filter.addAction("hotfixActionRes");
        filter.addAction("cheakPatch");
        filter.addAction("com.zenrato.exit");
        registerReceiver(bcr, filter, Constants.APP_BROADCAST_PERMISSION, null);// 注册广播接收者，只收本应用的广播
    }

    //卸载自动更新广播接收者
    private void unregisterAutoUpdateBroadCast() {
        try {
            if (bcr != null) {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; the catch makes repeated calls harmless.
                unregisterReceiver(bcr);//卸载广播接收者
            }
        } catch (IllegalArgumentException e) {

        }
    }

    // 自定义广播事件接收者
    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every action, including exit, is ignored while storage permission is not marked as
            // granted.
            if (!isHasSDPermissions) return;
            String action = intent.getAction();
            // 处理自定义当事件
            if (action.equals("autoupdateAction")) {
                //有新版本推送
                String url = intent.getStringExtra("url");
                String version = intent.getStringExtra("code");
                String msg = intent.getStringExtra("msg");
                String dbError = StringUtil.parseStr(intent.getStringExtra("dberror"));
                int type = intent.getIntExtra("type", 0);
                Log.e("update", "收到更新下载广播，url："+url);
                // A broadcast needs both a url and a version code to go further.
                if (StringUtil.isEmpty(url) || StringUtil.isEmpty(version)) return;
                // The url is stored before the filter below, so a later install-permission round
                // trip can still download it.
                dowlaodUrl = url;
                // Example: type 1 with dberror other than "1" opens the dialog; type 0, -1 or 2
                // only keeps the url.
                if (dbError.equals("1") || type == 2 || type == 0 || type == -1) return;//数据库连接错误、热修复包或无效类型时不弹窗
                showDownLoadDialog(version, msg);
            } else if (action.equals("hotfixActionRes")) {
                Log.e("update", "收到热修复结果广播");
                //热修复结果回调
                final int res = intent.getIntExtra("fixResult", -1);
                // -1 is the default when the extra is missing, so such a broadcast is dropped.
                if (res == -1) return;
                // The preference read and write are moved onto the UI thread.
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //res 为 1 时将本地记录的补丁标记为已安装
                        try {
                            if (res != 1) return;
                            PatchEn patch = (PatchEn) SharedPreferencesSaveObjectUtil.getObjectFromSp(MainActivity.this, "patch");
                            if (patch == null) return;
                            int versionId = VersionUtil.getVersionCode(MainActivity.this);//当前应用的版本号
                            // The stored patch is marked installed only when it was recorded for
                            // the current version code.
                            if (patch.getVersionId() == versionId) {
                                patch.setInstalled(true);
                                SharedPreferencesSaveObjectUtil.saveObject2Sp(MainActivity.this, "patch", patch);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (action.equals("cheakPatch")) {
                Log.e("cheakPatch", "收到检测未安装补丁广播");
                // Reads the stored patch record; see cheakUnInstalledPatch.
                MainActivity.this.cheakUnInstalledPatch();
            }else if(action.equals("com.zenrato.exit")){//退出
                // Exit order: detach tab fragments, finish this and the app's other activities,
                // ask to kill background processes, then end this process.
                MainActivity.this.clear();
                MainActivity.this.finish();
                ZenratoApp.getInstance().finishActivity();
                Context applicationContext = ZenratoApp.getInstance().getApplicationContext();
                String packageName = ZenratoApp.getInstance().getPackageName();
                ActivityManager activityMgr= (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
                activityMgr.killBackgroundProcesses(packageName);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
    }

    /**
     * -------------------------原生自动更新提供的回调接口 start-----------------------------------
     */
    String fileName;//下载文件的文件名
    DownLoadManager downLoadManager;
    /**
     * Set by the update broadcast and read by every path that resumes a download.
     */
    String dowlaodUrl;

    public void startLoadApk(String url) {
        // Without an SD card nothing happens and no message is shown.
        if (FileUtil.isHaveSDCard()) {//检测有无sd卡
            // The progress dialog has to exist before parseURL2GetType, because parseType may call
            // show on it.
            initProgressDialog();

            downLoadManager = new DownLoadManager(this);
            parseURL2GetType(url);
            //参数文件名，文件存储路径
            String path = 1 == type ? "/zenrato/update.apk" :
                    (2 == type ? "/zenrato/patch_signed_7zip.apk" : "/zenrato/update.apk");
            path = Environment.getExternalStorageDirectory() + path;
            // This activity receives the progress callbacks below.
            downLoadManager.setUpdateLoad(url, path, this);
        }
    }

    /**
     * 提取url，获取文件名
     */
    void parseURL2GetType(String url) {
        // Reset first so an empty url leaves -1 and onLoadSuccess does no install.
        type = -1;
        if(StringUtil.isEmpty(url)) return;
        String[] sArray = url.split("/");
        // Example: "a/b/Zenrato.apk" gives "Zenrato.apk", which parseType maps to 1.
        fileName = sArray[sArray.length - 1];
        int num = parseType(fileName);
        type = num;
    }

    /**
     * 名字转类型
     * Zenrato.apk
     * simpusun补丁包名patch_20180129_02_signed_7zip.apk
     */
    int parseType(String name) {
        // Prefix matching is case-sensitive: "Zenrato…" gives 1 and "Patch…" gives 2, and both
        // show the progress dialog on the UI thread; any other name gives -1 with no dialog.
        int num = -1;
        if (name.startsWith("Zenrato")) {
            num = 1;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.show();
                }
            });

        } else if (name.startsWith("Patch")) {
            num = 2;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.show();
                }
            });
        }
        return num;
    }

    /**
     * Maps lower-case "update" and "patch" prefixes to 1 and 2 without touching the dialog.
     */
    int parseType2(String name) {
        int num = -1;
        if (name.startsWith("update")) {
            num = 1;

        } else if (name.startsWith("patch")) {
            num = 2;
        }
        return num;
    }

    /**
     * Recreated by initProgressDialog for each download.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onLoadStart() {
        Log.e("update", getString(R.string.startDownload));

        // Download callbacks may arrive off the main thread, so every dialog change is posted to
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
            }
        });
    }

    @Override
    public void onLoadProgress(final int progress) {
        Log.e("update", "正在下载，progress:" + progress);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // progress goes straight into the horizontal bar.
                progressDialog.setProgress(progress);
            }
        });
    }

    @Override
    public void onLoadSuccess(final File file) {
        Log.e("update", "下载完成");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                ToastUitl.showSuccessMsg(getString(R.string.downloadFinish));
                // type 1 installs the APK and type 2 records the patch; -1 only dismisses and
                // toasts.
                if (1 == type) {
                    installApk(file);
                } else if (2 == type) {
                    installPatch(file);
                    //更新手机本地记录的补丁信息
                }
            }
        });
    }

    @Override
    public void onLoadFail() {
        Log.e("update", getString(R.string.downloadFial));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Closes the dialog and shows the failure text; the stored url stays for a retry.
                progressDialog.dismiss();
                ToastUitl.showSuccessMsg(getString(R.string.downloadFial));
            }
        });
    }

    @Override
    public void onCancelled() {
        // Only logs; the dialog is not touched here.
        Log.e("update", "下载已取消/已完成");
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.downloadUpdate));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The negative button cancels through downLoadManager, which startLoadApk assigns right
        // after this dialog is built.
        progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getString(R.string.cancelDownload), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downLoadManager.cancleDownLoad();
            }
        });
    }

    private void installApk(File apkfile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // The process is killed right after handing off to the installer, so nothing after this
        // call runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void installPatch(File apkfile) {
        Log.e("update", "installPatch apkfile:" + apkfile.toString());
        //下载补丁包之后记录补丁信息
        PatchEn patchEn = new PatchEn();
        patchEn.setVersionId(VersionUtil.getVersionCode(this));
        patchEn.setInstalled(false);
        patchEn.setPath(apkfile.toString());
        try {
            SharedPreferencesSaveObjectUtil.saveObject2Sp(MainActivity.this, "patch", patchEn);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * --------------------------------原生自动更新提供的回调接口 end----------------------------
     */

    /**
     * 读取本地记录的补丁信息
     */
    private void cheakUnInstalledPatch() {
        try {
            // Read and class errors are only printed; a missing record returns at once.
            PatchEn patch = (PatchEn) SharedPreferencesSaveObjectUtil.getObjectFromSp(MainActivity.this, "patch");
            if (patch == null) return;
            VersionUtil.getVersionCode(MainActivity.this);
            patch.getVersionId();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求存储权限
     *
     * @param activity
     */
    public static void verifyStoragePermissions(Activity activity) {
        try {
            // Only WRITE is checked but both storage permissions are requested together; the
            // answer is handled under REQUEST_EXTERNAL_STORAGE.
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            } else {
                // Already granted: sets the flag and clears crash logs at once, with no prompt.
                isHasSDPermissions = true;
                //初始化错误日志文件
                initCrashLog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求相机权限
     */
    public static void verifyCarmeraPermissions(Activity activity) {
        try {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives under REQUEST_CAMERA in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity, PERMISSIONS_CAMERA, REQUEST_CAMERA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Time of the last back press that showed the exit toast; 0 forces the toast on the first
     * press.
     */
    private long mExitTime = 0;

    //退出时分离所有Fragment
    private void clear() {
        // Detaches each tab, then drops the array and empties the button list; the exit broadcast
        // calls this just before finishing and ending the process.
        if (mFragments != null) {
            for (BaseFragment fragment : mFragments) {
                destroyItemFragment(fragment);
            }
            mFragments = null;
        }
        if (btnListenerList != null) {
            btnListenerList.clear();
        }
    }

    /**
     * 销毁fragment
     *
     * @param fragment
     */
    public void destroyItemFragment(Fragment fragment) {
        // Builds a detach transaction for the given fragment.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragmentTransaction == null) {
            fragmentTransaction = fragmentManager.beginTransaction();
        }
        fragmentTransaction.detach(fragment);
    }


    private void testInstallPatch() {
    }
}
