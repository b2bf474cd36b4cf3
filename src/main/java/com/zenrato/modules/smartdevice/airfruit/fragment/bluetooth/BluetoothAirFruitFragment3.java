/*
 * Shows live air-quality readings from a Bluetooth mesh device. A tap on the connect panel checks
 * that a mesh config is stored on disk and asks for Bluetooth and location permissions on Android
 * 6.0 and later. It then starts the auto-connect service on a worker thread and posts a
 * MeshSetMsgEvent. Readings come back as AirFruit objects on EventBus into onMoonEvent, which
 * switches to the connected panel and fills the two dials and up to six attribute rows through
 * updateShow, refreshAirView and setItem. A 10-second CountDownTimer, restarted on each reading,
 * switches back to the disconnected panel when readings stop, while the isStop flag gates dialog
 * changes and display updates.
 */
package com.zenrato.modules.smartdevice.airfruit.fragment.bluetooth;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrato.common.BaseFragment;
import com.zenrato.common.BasePresenter;
import com.zenrato.common.Constants;
import com.zenrato.modules.airfruitconn.mesh.bean.AirFruit;
import com.zenrato.modules.airfruitconn.mesh.bean.AirFruitMesh;
import com.zenrato.modules.airfruitconn.mesh.bean.MeshSetMsgEvent;
import com.zenrato.modules.airfruitconn.service.AirFruitAutoConnectService;
import com.zenrato.modules.airfruitconn.service.AirFruitService;
import com.zenrato.modules.smartdevice.airfruit.custview.airview.MyAirView;
import com.zenrato.modules.smartdevice.airfruit.custview.lineview.LineView;
import com.zenrato.modules.smartdevice.airfruit.fragment.bluetooth.util.AirFuitUtil;
import com.zenrato.modules.smartdevice.airfruit.fragment.wifi.single.entity.AirFruitData;
import com.zenrato.zenrato.R;
import com.zenrato.utils.AppUtils;
import com.zenrato.utils.CurtainFileSystem;
import com.zenrato.utils.DateUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so permission denials are reported here, and the
 * refresh listener so the pull-down gesture reaches onRefresh.
 */
public class BluetoothAirFruitFragment3 extends BaseFragment implements
        EasyPermissions.PermissionCallbacks, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Root of the panel shown while readings arrive; stwichView(true) makes it visible and hides
     * air_quality_ble_noconnect.
     */
    LinearLayout air_quality_ble_connected;
    FrameLayout air_quality_ble_noconnect;

    /**
     * At most one dialog is kept: showProgressDialog dismisses and replaces any existing one, and
     * hideProgressDialog dismisses and nulls it, both on the UI thread.
     */
    private ProgressDialog progressDialog;
    /**
     * Tapping this panel starts the connect flow wired up in initView.
     */
    LinearLayout air_quality_ble_ll_pls_connect;
    SwipeRefreshLayout swipeLayout;
    TextView tv_updatetime;
    MyAirView myAirView1;
    MyAirView myAirView2;

    /**
     * 属性1
     */
    LinearLayout air_attr_ll_1;
    TextView air_attr_ll_1_attrname;
    LineView air_attr_ll_1_lineView;
    TextView air_attr_ll_1_attrvalue;
    Button air_attr_ll_1_btn;

    /**
     * 属性2
     */
    LinearLayout air_attr_ll_2;
    TextView air_attr_ll_2_attrname;
    LineView air_attr_ll_2_lineView;
    TextView air_attr_ll_2_attrvalue;
    Button air_attr_ll_2_btn;
    /**
     * 属性3
     */
    LinearLayout air_attr_ll_3;
    TextView air_attr_ll_3_attrname;
    LineView air_attr_ll_3_lineView;
    TextView air_attr_ll_3_attrvalue;
    Button air_attr_ll_3_btn;
    /**
     * 属性4
     */
    LinearLayout air_attr_ll_4;
    TextView air_attr_ll_4_attrname;
    LineView air_attr_ll_4_lineView;
    TextView air_attr_ll_4_attrvalue;
    Button air_attr_ll_4_btn;
    /**
     * 属性5
     */
    LinearLayout air_attr_ll_5;
    TextView air_attr_ll_5_attrname;
    LineView air_attr_ll_5_lineView;
    TextView air_attr_ll_5_attrvalue;
    Button air_attr_ll_5_btn;

    /**
     * 属性6
     */
    LinearLayout air_attr_ll_6;
    TextView air_attr_ll_6_attrname;
    LineView air_attr_ll_6_lineView;
    TextView air_attr_ll_6_attrvalue;
    Button air_attr_ll_6_btn;

    /**
     * Lazily created instance returned by getInstance; every call after the first returns the same
     * fragment object.
     */
    private static BluetoothAirFruitFragment3 mInstance; // 单例

    private Context mContext;
    /**
     * True between onStop and the next onResume; while set, showProgressDialog and
     * hideProgressDialog do nothing and onMoonEvent skips updateShow.
     */
    private boolean isStop; //页面是否已经结束了

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating an instance.
     */
    public static BluetoothAirFruitFragment3 getInstance() {
        if (mInstance == null) {
            synchronized (BluetoothAirFruitFragment3.class) {
                if (mInstance == null) {
                    mInstance = new BluetoothAirFruitFragment3();
                }
            }
        }
        return mInstance;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_airquality_ble_v2;
    }

    @Override
    public BasePresenter getPresenter() {
        // Returns no presenter; the fragment talks to the service and EventBus directly.
        return null;
    }

    @Override
    public View getSnackView() {
        return null;
    }

    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }

    @Override
    public void initFragmentView(View rootView) {
        // mContext is stored here and later used for permission checks, toasts and the progress
        // dialog.
        mContext = getActivity();
        initView(rootView);
    }

    /**
     * A mesh counts as set only when getDataFromSp returns a non-null object, so a missing or
     * unreadable file counts as not set.
     */
    private boolean checkMesh() {
        AirFruitMesh mesh = getDataFromSp();
        if (mesh == null) {
            return false;
        }
        return true;
    }

    /**
     * 获取本地保存的Mesh数据
     */
    public AirFruitMesh getDataFromSp() {
        AirFruitMesh mesh = null;
        try {
            if (!CurtainFileSystem.exists("airfruit.meshs")) {
                return null;
            }
            mesh = (AirFruitMesh) CurtainFileSystem.readAsObject("airfruit.meshs");
        } catch (Exception e) {
            return null;
        }
        // The log call is wrapped so that a null result from readAsObject does not throw from
        // toString; in that case null is still returned.
        try {
            Log.e("mesh", "getDataFromSp--->" + mesh.toString());
        } catch (Exception e) {

        }
        return mesh;
    }

    private void initView(View rootView) {
        // Swipe setup runs first, then every view field is bound by id, so any use of these fields
        // before initFragmentView has run would find them null.
        initSwipeRefresh(rootView);
        air_quality_ble_connected = (LinearLayout) rootView.findViewById(R.id.air_quality_ble_connected);
        tv_updatetime = (TextView) rootView.findViewById(R.id.tv_updatetime);
        myAirView1 = (MyAirView) rootView.findViewById(R.id.myAirView1);
        myAirView2 = (MyAirView) rootView.findViewById(R.id.myAirView2);
        // Each dial gets a fixed profile before any value is shown; the numbers and colours are
        // passed through as given.
        myAirView1.setInitalWithProfile(0, 47, 57, 80, 80, 0xFF0000FF, 0xFF00FF00, 0xFFFF0000);
        myAirView2.setInitalWithProfile(0, 44, 70, 100, 100, 0xFFFF0000, 0xFF00FF00, 0xFF0000FF);
        /*       --------------下面是属性-----------------*/
        air_attr_ll_1 = (LinearLayout) rootView.findViewById(R.id.air_attr_ll_1);
        air_attr_ll_1_attrname = (TextView) rootView.findViewById(R.id.air_attr_ll_1_attrname);
        air_attr_ll_1_attrvalue = (TextView) rootView.findViewById(R.id.air_attr_ll_1_attrvalue);
        air_attr_ll_1_lineView = (LineView) rootView.findViewById(R.id.air_attr_ll_1_lineView);
        air_attr_ll_1_btn = (Button) rootView.findViewById(R.id.air_attr_ll_1_btn);
        air_attr_ll_2 = (LinearLayout) rootView.findViewById(R.id.air_attr_ll_2);
        air_attr_ll_2_attrname = (TextView) rootView.findViewById(R.id.air_attr_ll_2_attrname);
        air_attr_ll_2_attrvalue = (TextView) rootView.findViewById(R.id.air_attr_ll_2_attrvalue);
        air_attr_ll_2_lineView = (LineView) rootView.findViewById(R.id.air_attr_ll_2_lineView);
        air_attr_ll_2_btn = (Button) rootView.findViewById(R.id.air_attr_ll_2_btn);
        air_attr_ll_3 = (LinearLayout) rootView.findViewById(R.id.air_attr_ll_3);
        air_attr_ll_3_attrname = (TextView) rootView.findViewById(R.id.air_attr_ll_3_attrname);
        air_attr_ll_3_attrvalue = (TextView) rootView.findViewById(R.id.air_attr_ll_3_attrvalue);
        air_attr_ll_3_lineView = (LineView) rootView.findViewById(R.id.air_attr_ll_3_lineView);
        air_attr_ll_3_btn = (Button) rootView.findViewById(R.id.air_attr_ll_3_btn);
        air_attr_ll_4 = (LinearLayout) rootView.findViewById(R.id.air_attr_ll_4);
        air_attr_ll_4_attrname = (TextView) rootView.findViewById(R.id.air_attr_ll_4_attrname);
        air_attr_ll_4_attrvalue = (TextView) rootView.findViewById(R.id.air_attr_ll_4_attrvalue);
        air_attr_ll_4_lineView = (LineView) rootView.findViewById(R.id.air_attr_ll_4_lineView);
        air_attr_ll_4_btn = (Button) rootView.findViewById(R.id.air_attr_ll_4_btn);
        air_attr_ll_5 = (LinearLayout) rootView.findViewById(R.id.air_attr_ll_5);
        air_attr_ll_5_attrname = (TextView) rootView.findViewById(R.id.air_attr_ll_5_attrname);
        air_attr_ll_5_attrvalue = (TextView) rootView.findViewById(R.id.air_attr_ll_5_attrvalue);
        air_attr_ll_5_lineView = (LineView) rootView.findViewById(R.id.air_attr_ll_5_lineView);
        air_attr_ll_5_btn = (Button) rootView.findViewById(R.id.air_attr_ll_5_btn);
        air_attr_ll_6 = (LinearLayout) rootView.findViewById(R.id.air_attr_ll_6);
        air_attr_ll_6_attrname = (TextView) rootView.findViewById(R.id.air_attr_ll_6_attrname);
        air_attr_ll_6_attrvalue = (TextView) rootView.findViewById(R.id.air_attr_ll_6_attrvalue);
        air_attr_ll_6_lineView = (LineView) rootView.findViewById(R.id.air_attr_ll_6_lineView);
        air_attr_ll_6_btn = (Button) rootView.findViewById(R.id.air_attr_ll_6_btn);
        /*       --------------上面是属性-----------------*/
        air_quality_ble_noconnect = (FrameLayout) rootView.findViewById(R.id.air_quality_ble_noconnect);
        air_quality_ble_ll_pls_connect = (LinearLayout) rootView.findViewById(R.id.air_quality_ble_ll_pls_connect);
        // Without a stored mesh only a snackbar is shown; otherwise a progress dialog opens before
        // the permission check, so it is already visible while the permission prompt is up.
        air_quality_ble_ll_pls_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkMesh()) {
                    showSuccessMsg("请先设置蓝牙Mesh!");
                } else {
                    showProgressDialog("", "开始连接");
                    connect();
                }
            }
        });
    }

    private void connect() {

        // Runtime permissions exist only from Android 6.0 (M); older versions hold install-time
        // grants, so connect_ runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (EasyPermissions.hasPermissions(mContext, mPermissionList)) {
                connect_();
            } else {
                // When EasyPermissions later reports that every permission in mPermissionList was
                // granted for CALL_BLE_REQUEST_CODE, it calls afterPermissionGranted, which
                // resumes the connection.
                EasyPermissions.requestPermissions(this, getString(
                        R.string.ble_air_and_location_rationale),
                        CALL_BLE_REQUEST_CODE,
                        mPermissionList);
            }
        } else {
            connect_();
        }
    }

    /**
     * Bluetooth and location permissions are requested together, and hasPermissions is true only
     * when all four are held.
     */
    String[] mPermissionList = new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Must equal the value in the AfterPermissionGranted annotation (1) so that a grant reaches
     * afterPermissionGranted.
     */
    final int CALL_BLE_REQUEST_CODE = 1;

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * The request code selects which entry of the denied list is named in the toast; this fragment
     * only requests with code 1, which names the first denied permission.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 0:
                Toast.makeText(mContext, "已拒绝权限:" + perms.get(0), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(mContext, "已拒绝权限:" + perms.get(0), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(mContext, "已拒绝权限:" + perms.get(2), Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(mContext, "已拒绝权限:" + perms.get(3), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Runs when the requested permissions are granted and checks them all again; if some are still
     * missing, the request is repeated with a different rationale string.
     */
    @AfterPermissionGranted(CALL_BLE_REQUEST_CODE)
    private void afterPermissionGranted() {
        if (EasyPermissions.hasPermissions(mContext, mPermissionList)) {
            connect_();
        } else {
            EasyPermissions.requestPermissions(this, getString(
                    R.string.ble_and_location_rationale),
                    CALL_BLE_REQUEST_CODE,
                    mPermissionList);
        }
    }

    /**
     * Set to true by onRefresh.
     */
    boolean isOnRefresh = false;

    /**
     * 连接设备
     */
    private void connect_() {
        // The click re-enable is posted to the UI thread because connect_ can be reached from the
        // permission callback as well as from the click handler.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                air_quality_ble_ll_pls_connect.setClickable(true);
            }
        });
        showProgressDialog("", "正在连接...");
        // Service start and mesh setup run off the main thread and are not awaited here; readings
        // arrive later through onMoonEvent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // startService is skipped when the auto-connect service is already running.
                    if (!AppUtils.isServiceRunning(getActivity(), AirFruitAutoConnectService.class)) {
                        Intent startIntent = new Intent(getActivity(), AirFruitAutoConnectService.class);
                        getActivity().startService(startIntent);
                    }
                    AirFruitService.Instance().idleMode(false);
                    // The MeshSetMsgEvent goes to EventBus subscribers for that type; this
                    // fragment has no handler for it.
                    EventBus.getDefault().post(new MeshSetMsgEvent());
                } catch (Exception e) {
                    // On any failure the panel is made clickable again on the UI thread, while the
                    // progress dialog is left as it is.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            air_quality_ble_ll_pls_connect.setClickable(true);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 切换显示视图
     *
     * @param bool
     */
    private void stwichView(boolean bool) {
        // true shows the readings panel and false the disconnected panel; after each call exactly
        // one of the two is visible.
        if (bool) {
            air_quality_ble_connected.setVisibility(View.VISIBLE);
            air_quality_ble_noconnect.setVisibility(View.GONE);
        } else {
            air_quality_ble_connected.setVisibility(View.GONE);
            air_quality_ble_noconnect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置更新时间
     *
     * @param updatetime
     */
    private void setUpdateTime(String updatetime) {
        // Prefixing with "" turns a null time into the text "null" instead of passing null to
        // setText.
        tv_updatetime.setText("" + updatetime);
    }

    /**
     * 显示温度
     *
     * @param temp
     */
    private void setTmep(double temp) {
        // Temperature goes to the first dial through setValue_XiaoShu, while humidity uses
        // setValue on the second dial.
        myAirView1.setValue_XiaoShu("温度", temp, "℃");
    }

    /**
     * 显示湿度
     *
     * @param humidity
     */
    private void setHumidity(double humidity) {
        myAirView2.setValue("湿度", humidity, "%");
    }

    /**
     * 设置各项指标
     *
     * @param intemIndex
     * @param type
     * @param value
     * @param unit
     * @param gradeText
     * @param gradeCode
     */
    private void setItem(int intemIndex, String type, String value, String unit, String gradeText, String gradeCode) {
        // intemIndex 0 to 5 fills rows 1 to 6, and any other index is ignored. Rows are only ever
        // made visible here, so a row shown once stays shown even if later data leaves it out.
        switch (intemIndex) {
            case 0:
                air_attr_ll_1.setVisibility(View.VISIBLE);
                air_attr_ll_1_attrname.setText(type);
                setTextView(air_attr_ll_1_attrvalue, value, unit);
                setButton(air_attr_ll_1_btn, gradeText, gradeCode);
                break;
            case 1:
                air_attr_ll_2.setVisibility(View.VISIBLE);
                air_attr_ll_2_attrname.setText(type);
                setTextView(air_attr_ll_2_attrvalue, value, unit);
                setButton(air_attr_ll_2_btn, gradeText, gradeCode);
                break;
            case 2:
                air_attr_ll_3.setVisibility(View.VISIBLE);
                air_attr_ll_3_attrname.setText(type);
                setTextView(air_attr_ll_3_attrvalue, value, unit);
                setButton(air_attr_ll_3_btn, gradeText, gradeCode);
                break;
            case 3:
                air_attr_ll_4.setVisibility(View.VISIBLE);
                air_attr_ll_4_attrname.setText(type);
                setTextView(air_attr_ll_4_attrvalue, value, unit);
                setButton(air_attr_ll_4_btn, gradeText, gradeCode);
                break;
            case 4:
                air_attr_ll_5.setVisibility(View.VISIBLE);
                air_attr_ll_5_attrname.setText(type);
                setTextView(air_attr_ll_5_attrvalue, value, unit);
                setButton(air_attr_ll_5_btn, gradeText, gradeCode);
                break;
            case 5:
                air_attr_ll_6.setVisibility(View.VISIBLE);
                air_attr_ll_6_attrname.setText(type);
                setTextView(air_attr_ll_6_attrvalue, value, unit);
                setButton(air_attr_ll_6_btn, gradeText, gradeCode);
                break;
        }

    }

    /**
     * 设置按钮等级
     *
     * @param gradeText
     * @param gradeCode
     */
    private void setButton(Button button, String gradeText, String gradeCode) {
        button.setText(gradeText);
        // gradeCode selects one of eight background drawables by exact string match; an unmatched
        // code keeps the button's previous background but the text is still updated.
        if (gradeCode.equals("00f")) {//0
            button.setBackgroundResource(R.drawable.airfruit_grade_shape_00f);
        } else if (gradeCode.equals("228")) {//1
            button.setBackgroundResource(R.drawable.airfruit_grade_shape_228);
        } else if (gradeCode.equals("991")) {//2
            button.setBackgroundResource(R.drawable.airfruit_grade_shape_991);
        } else if (gradeCode.equals("a02")) {//3
            button.setBackgroundResource(R.drawable.airfruit_grade_shape_a02);
        } else if (gradeCode.equals("c80")) {//4
            button.setBackgroundResource(R.drawable.airfruit_grade_shape_c80);
        } else if (gradeCode.equals("ff0")) {//5
            button.setBackgroundResource(R.drawable.airfruit_grade_shape_ff0);
        } else if (gradeCode.equals("ff6")) {//6
            button.setBackgroundResource(R.drawable.airfruit_grade_shape_ff6);
        } else if (gradeCode.equals("fff")) {//7
            button.setBackgroundResource(R.drawable.airfruit_grade_shape_fff);
        }
    }

    private void setTextView(TextView type, String value, String units) {
        //按照每个字符分配大小,这里可以设置大小
        String str = value + units;
        SpannableString spannedString = new SpannableString(str);
        RelativeSizeSpan span1 = new RelativeSizeSpan(1F);
        int endIndexFirst = value.length();
        spannedString.setSpan(span1, 0, endIndexFirst, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //第二次个字符串括号里面相对大小,
        RelativeSizeSpan span2 = new RelativeSizeSpan(0.6F);
        spannedString.setSpan(span2, endIndexFirst, spannedString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        type.setText(spannedString);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check avoids a second registration when onResume runs again without an unregister,
        // since EventBus throws on a duplicate register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isStop = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering stops onMoonEvent deliveries while stopped; onResume registers again.
        EventBus.getDefault().unregister(this);
        // hideProgressDialog must run before isStop is set, because it returns early once isStop
        // is true and the dialog would then stay open.
        hideProgressDialog();
        isStop = true;
        // Cancelling the timer keeps onFinish from switching to the disconnected panel while the
        // fragment is stopped.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void initSwipeRefresh(View rootView) {
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        //第二、三个参数表示下拉刷新中央进度条的起始位置和最终停留位置
        swipeLayout.setProgressViewOffset(true, 100, 100 + 400);

        //触发下拉刷新所需的下拉距离
        swipeLayout.setDistanceToTriggerSync(300);
    }

    @Override
    public void onRefresh() {
        // Refreshing only stops the spinner after 2000 ms and requests no new reading, so the
        // display changes only when the next AirFruit event arrives.
        isOnRefresh = true;
        // A Handler created on the main thread posts to its looper, so setRefreshing runs on the
        // UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 2000);

    }

    /**
     * 更新显示
     *
     * @param airFruitData
     * @throws JSONException
     */
    private void refreshAirView(AirFruitData airFruitData) throws JSONException {

        // Time and the two dials are set first, then each JSON object fills one attribute row
        // through setItem.
        setUpdateTime(airFruitData.getUpdateTime());
        setTmep(airFruitData.getTemp());
        setHumidity(airFruitData.getHumidity());
        JSONArray jsonArray = airFruitData.getItemJsonArray();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject and the typed getters throw JSONException when an entry or key is
                // missing; rows already filled stay filled and the exception goes up to
                // updateShow.
                JSONObject jo = jsonArray.getJSONObject(i);
                int intemIndex = jo.getInt("intemIndex");
                String type = jo.getString("type");
                String value = jo.getString("value");
                String units = jo.getString("unit");
                String gradeText = jo.getString("gradeText");
                String gradeCode = jo.getString("gradeCode");
                setItem(intemIndex, type, value, units, gradeText, gradeCode);
            }
        }

    }

    private void updateShow(AirFruit airFruit) {
        if (airFruit == null) {
            return;
        }
        // Raw short readings from the device; the concentrations passed below are scaled before
        // display.
        short conco2 = airFruit.getConCO2();
        short conpm2d5 = airFruit.getConPM2D5();
        short converch2o = airFruit.getConCH2O();
        short conco = airFruit.getConCO();
        short conpm10d0 = airFruit.getConPMl0D0();
        String currentime = DateUtil.getNowDateString2();
        AirFruitData airFruitData = new AirFruitData();
        airFruitData.setUpdateTime(currentime);
        // Temperature arrives in tenths: a raw 235 becomes 235 / 10.0 = 23.5, shown with a ℃ unit.
        airFruitData.setTemp(1f * airFruit.getTemperature() / 10.0);
        airFruitData.setHumidity(airFruit.getHumidity());
        // Arguments four to six are divided by 1000, so a raw CH2O of 45 becomes 0.045; the fifth
        // argument is a fixed 0.
        JSONArray jsonArray = AirFuitUtil.geneItemJsonArry(
                conco2,
                conpm2d5,
                conpm10d0,
                converch2o / 1000f,
                0 / 1000f,
                conco / 1000f);
        airFruitData.setItemJsonArray(jsonArray);
        // A JSON error is printed and dropped, leaving whatever was already shown.
        try {
            refreshAirView(airFruitData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(AirFruit airFruit) {
        try {
            Log.e("airfruit", "收到空气果数据上报" + airFruit.toString());
            // Constants.isconnected is a shared static flag, set true on every reading and false
            // by the timer's onFinish.
            Constants.isconnected = true;
            stwichView(true);
            hideProgressDialog();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    air_quality_ble_ll_pls_connect.setClickable(true);
                }
            });
            if (isStop) {
                return;
            }
            updateShow(airFruit);

            // Cancel then start restarts the 10-second window, so the disconnected panel appears
            // 10 s after the last reading; the first reading is what first starts the timer.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer.start();
            }
        } catch (NullPointerException e) {

        }

    }

    /**
     * Runs 10000 ms with 1000 ms ticks; the ticks do nothing and only onFinish has an effect.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(10000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            Constants.isconnected = false;
            stwichView(false);
        }
    };
    /**
     * Fires when the user cancels the dialog, which setCancelable(true) in showProgressDialog
     * allows, and makes the connect panel clickable again.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    air_quality_ble_ll_pls_connect.setClickable(true);
                }
            });
        }
    };

    public void showProgressDialog(final String title, final String message) {
        // Checked before posting to the UI thread, so a call made while stopped shows nothing.
        if (isStop) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        progressDialog = null;
                    }
                    // Passing cancelable false and then calling setCancelable(true) leaves the
                    // dialog cancelable, so a back press cancels it and triggers cancelListener.
                    progressDialog = ProgressDialog.show(mContext, title, message, true, false, cancelListener);
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                } catch (Exception e) {

                }

            }

        });
    }

    public void hideProgressDialog() {
        // Because of this early return the dialog is dismissed only while not stopped, which is
        // why onStop calls this before setting isStop.
        if (isStop) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDialog != null) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Nulling the field lets the next showProgressDialog skip the dismiss
                        // step.
                        progressDialog = null;
                    }
                } catch (Exception e) {

                }

            }

        });
    }


}
