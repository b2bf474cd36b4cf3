/*
 * Shows live readings from a Bluetooth air monitor as five wave gauges plus temperature and
 * humidity text. initView binds the views, fills them with zero readings and registers on
 * EventBus. Each AirFruit event marks the link connected, refreshes the gauges through updateShow
 * and restarts a ten-second CountDownTimer; when that timer finishes, the screen returns to the
 * disconnected state. A hidden spinner, opened by tapping the status row, offers reconnect or mesh
 * setup. The lifecycle callbacks reset the init and isStop flags, which gate spinner handling and
 * gauge updates.
 */
package com.zenrato.modules.smartdevice.airfruit.fragment.bluetooth;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenrato.common.BaseFragment;
import com.zenrato.common.BasePresenter;
import com.zenrato.common.Constants;
import com.zenrato.modules.airfruitconn.mesh.AirFruitConnMeshActivity;
import com.zenrato.modules.airfruitconn.mesh.bean.AirFruit;
import com.zenrato.modules.airfruitconn.mesh.bean.MeshSetMsgEvent;
import com.zenrato.modules.airfruitconn.service.AirFruitAutoConnectService;
import com.zenrato.modules.airfruitconn.service.AirFruitService;
import com.zenrato.modules.smartdevice.airfruit.custview.wavecircleview.WaveCircleView;
import com.zenrato.zenrato.R;
import com.zenrato.utils.AppUtils;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class BluetoothAirFruitFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * getInstance creates one shared instance on first call and hands it back on every later call.
     */
    private static BluetoothAirFruitFragment mInstance;
    WaveCircleView pm25;
    WaveCircleView pm10;
    WaveCircleView jq;
    WaveCircleView co2;
    WaveCircleView co;
    TextView tv_tmp;
    TextView tv_humidy;
    TextView tv_ble_state;
    int i=0;
    LinearLayout fragment_airquality_ble_ll;
    ImageView fragment_airquality_ble_imgV;
    Spinner fragment_airquality_ble_sp;
    /**
     * The spinner's menu: position 0 is reconnect and position 1 is Bluetooth settings, matching
     * the branches in onItemSelected.
     */
    private static final String[] m_arr = new String[]{"重新连接","蓝牙设置"};
    /**
     * When true, the next onItemSelected call is swallowed. A Spinner reports its initial
     * selection by itself once the adapter is set, so initView, onStart and onResume all set this
     * flag.
     */
    boolean init;
    /**
     * The spinner itself is invisible, so tapping the status row opens its drop-down through
     * performClick.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            BluetoothAirFruitFragment.this.fragment_airquality_ble_sp.performClick();
        }
    };
    public static BluetoothAirFruitFragment getInstance() {
        if (mInstance == null) {
            synchronized (BluetoothAirFruitFragment.class) {
                if (mInstance == null) {
                    mInstance = new BluetoothAirFruitFragment();
                }
            }
        }
        return mInstance;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_airquality_bluetooth;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public View getSnackView() {
        return null;
    }

    @Override
    public void initFragmentView(View view) {
        initView(view);
    }

    private void initView(View view) {
        pm25 = view.findViewById(R.id.myvavecircleview1);
        pm10 = view.findViewById(R.id.myvavecircleview2);
        jq = view.findViewById(R.id.myvavecircleview3);
        co2 = view.findViewById(R.id.myvavecircleview4);
        co = view.findViewById(R.id.myvavecircleview5);
        tv_tmp = view.findViewById(R.id.tv_tmp);
        tv_humidy = view.findViewById(R.id.tv_humidy);
        tv_ble_state = view.findViewById(R.id.ble_tv_state);
        initShow();
        fragment_airquality_ble_ll = view.findViewById(R.id.fragment_airquality_ble_ll);
        fragment_airquality_ble_imgV = view.findViewById(R.id.fragment_airquality_ble_imgV);
        fragment_airquality_ble_sp = view.findViewById(R.id.fragment_airquality_ble_sp);
        fragment_airquality_ble_sp.setVisibility(View.INVISIBLE);
        fragment_airquality_ble_ll.setOnClickListener(onClickListener);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),R.layout.mysimple_spinner_item,m_arr);
        //为适配器设置下拉列表下拉时的菜单样式。
        adapter.setDropDownViewResource(R.layout.mysimple_spinner_item);
        //将适配器添加到下拉列表上
        fragment_airquality_ble_sp.setAdapter(adapter);

        // This is set before the listener is attached so that the automatic first callback for
        // position 0 returns without acting.
        init = true;
        fragment_airquality_ble_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                arg0.setVisibility(View.INVISIBLE);
                arg0.getSelectedItemPosition();
            }

            @Override
            public void onItemSelected(final AdapterView<?> parent, View view, int position, long id) {
                try {
                    try {
                        // If this reflection fails, the error is only logged, and choosing the
                        // same item again will no longer trigger onItemSelected.
                        Field field = AdapterView.class.getDeclaredField("mOldSelectedPosition");
                        // 强制设置可访问   设置私有属性可以访问
                        field.setAccessible(true);
                        // 重置旧选中位置，使再次选择同一项也会触发回调
                        field.setInt(fragment_airquality_ble_sp, -1);
                    } catch (Exception e) {
                        Log.e("airfruit", "Could not reset the old selection position", e);
                    }
                    // This return and the one below skip the isSetMesh decrement at the end.
                    if (init) {
                        init = false;
                        return;
                    }
                    parent.setVisibility(View.INVISIBLE);
                    if (position == 0) {
                        // Constants.i is a shared counter that no shown code resets. The first
                        // position-0 pick that gets past init moves it from 0 to 1 and returns;
                        // the next moves it to 2 and actually reconnects.
                        Constants.i++;
                        if (Constants.i <= 1) {
                            return;
                        }
                        fragment_airquality_ble_imgV.setImageResource(R.mipmap.ble_disconnect);
                        // The auto-connect service is started only if it is not already running.
                        // The 300 ms sleep runs on the UI thread, before idleMode(false) and the
                        // MeshSetMsgEvent post.
                        boolean isServiceRunning = AppUtils.isServiceRunning(getActivity(), AirFruitAutoConnectService.class);
                        if (!isServiceRunning) {
                            Intent intent = new Intent(getActivity(), AirFruitAutoConnectService.class);
                            getActivity().startService(intent);
                            Thread.sleep(300);
                        }
                        AirFruitService.Instance().idleMode(false);
                        EventBus.getDefault().post(new MeshSetMsgEvent());
                        showLoading();
                    }
                    if (1 == position) {
                        // The mesh activity opens unless isSetMesh is exactly 1. Because every
                        // handled pick decrements the counter, a value of 1 blocks one settings
                        // pick and the next pick opens the activity.
                        if (Constants.isSetMesh != 1) {

                            readyGo(AirFruitConnMeshActivity.class);
                        }
                    }
                    Constants.isSetMesh--;
                } catch (Exception e) {
                    Log.e("airfruit", "Selection handling failed", e);
                }
            }
        });
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    /**
     * Wraps showLoadingView in runOnUiThread so the caller's thread does not matter.
     */
    private void showLoading() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingView("正在连接，请稍候...");
            }
        });
    }

    /**
     * Runs on the main thread for each AirFruit posted. The connected icon, status text and
     * closing of the loading view happen even while the fragment is stopped; only the gauge
     * refresh and timer restart are skipped. Cancelling and then starting the timer restarts the
     * full ten seconds. A NullPointerException, for example from views not yet bound, is
     * swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(AirFruit airFruit){
        try{
            Log.e("airfruit","收到空气果数据上报"+airFruit.toString());
            fragment_airquality_ble_imgV.setImageResource(R.mipmap.ble_connect);
            tv_ble_state.setText(getResources().getString(R.string.bleisconnected));
            closeLoadingView();
            // isStop is true between onStop and the next onStart or onResume.
            if(isStop){
                return;
            }
            updateShow(airFruit);
            if(countDownTimer !=null) {
                countDownTimer.cancel();
                countDownTimer.start();
            }
        }catch (NullPointerException e){

        }

    }
    @Override
    public void onResume() {
        super.onResume();
        init = true;
        isStop=false;
    }
    @Override
    public void onStart() {
        super.onStart();
        init = true;
        isStop = false;
    }

    /**
     * Resets the labels and feeds an all-zero reading through updateShow, so both initial setup
     * and the timeout reach the same display state.
     */
    private void initShow() {
        tv_tmp.setText("0℃");
        tv_humidy.setText("0%");

        co2.setName("CO2");
        co.setName("CO");
        pm25.setName("PM2.5");
        pm10.setName("PM10");
        jq.setName(getResources().getString(R.string.newW_airFruit_cho2));

        AirFruit testData = new AirFruit();
        testData.setConCO2((short) 0);
        testData.setConPM2D5((short) 0);
        testData.setConPMl0D0((short) 0);
        testData.setConCH2O((short) 0);
        testData.setConCO((short) 0);
        updateShow(testData);
    }
    /**
     * Maps each reading to a level text and a pair of ARGB colour strings by threshold. For
     * example, CO2 800 gives 适宜, PM2.5 80 gives 轻度污染, and PM10 120 gives 良. A null reading leaves
     * the display untouched.
     */
    private void updateShow(AirFruit airFruit){
        if (airFruit == null){
            return;
        }
        short conCO2 = airFruit.getConCO2();
        co2.setValue(conCO2+"ppm");
        if (conCO2 < 600){
            co2.setLevel("富氧");
            co2.setColor("#80228b22","#40b7d28d");
        }else if (conCO2 <= 999 && conCO2 >= 600){
            co2.setLevel("适宜");
            co2.setColor("#8000ff02","#40b7d28d");
        }else if (conCO2 <= 1600 && conCO2 >= 1000){
            co2.setLevel("少氧");
            co2.setColor("#80ff0000","#40F9D1FF");
        }else if (conCO2 > 1600){
            co2.setLevel("缺氧");
            co2.setColor("#80c80000","#40F9D1FF");
        }


        short conPM2D5 = airFruit.getConPM2D5();
        pm25.setValue(conPM2D5+"μg/m³");
        // Each range is closed, so any short value falls into exactly one branch. Negative values
        // land in 优.
        if (conPM2D5 <= 35){
            pm25.setLevel("优");
            pm25.setColor("#8000ff00","#40D4FFC8");
        }else if (conPM2D5 <= 75 && conPM2D5 >= 36){
            pm25.setLevel("良");
            pm25.setColor("#80ffff00","#40DBFFD7");
        }
        else if (conPM2D5 <= 115 && conPM2D5 >= 76){
            pm25.setLevel("轻度污染");
            pm25.setColor("#80ff6100","#40FFFCB6");
        }
        else if (conPM2D5 <= 150 && conPM2D5 >= 116){
            pm25.setLevel("中度污染");
            pm25.setColor("#80ff0000","#40F9D1FF");
        }
        else if (conPM2D5 <= 250 && conPM2D5 >= 151){
            pm25.setLevel("重度污染");
            pm25.setColor("#80a020f0","#40DBC0F0");
        }
        else if (conPM2D5 >250){
            pm25.setLevel("严重污染");
            pm25.setColor("#80991400","#40998174");
        }

        short conCH2O = airFruit.getConCH2O();
        jq.setValue(conCH2O+"μg/m³");
        // The value 200 matches both the second and third ranges. The first matching check wins,
        // so 200 shows 轻度污染.
        if (conCH2O < 80){
            jq.setLevel("符合标准");
            jq.setColor("#80228b22","#406D8B73");
        }else if (conCH2O <=200 && conCH2O >=80){
            jq.setLevel("轻度污染");
            jq.setColor("#80ffff00","#40DBFFD7");
        }else if (conCH2O <=300 && conCH2O >=200){
            jq.setLevel("中度污染");
            jq.setColor("#80ff0000","#40F9D1FF");
        }else if (conCH2O >300){
            jq.setLevel("重度污染");
            jq.setColor("#80c80000","#40F9D1FF");
        }

        // CO always shows 符合标准, whatever its value, and its colour is never set here.
        short conCO = airFruit.getConCO();
        co.setValue(conCO+"ppm");
        co.setLevel("符合标准");

        short conPMl0D0 = airFruit.getConPMl0D0();
        pm10.setValue(conPMl0D0+"μg/m³");
        // A negative PM10 value also falls into 优.
        if (conPMl0D0 <= 50){
            pm10.setLevel("优");
            pm10.setColor("#80228b22","#406D8B73");
        }else if (51<=conPMl0D0 && conPMl0D0<=150 ){
            pm10.setLevel("良");
            pm10.setColor("#80ffff00","#40DBFFD7");
        }else if (150<conPMl0D0){
            pm10.setLevel("差");
            pm10.setColor("#80ff0000","#40F9D1FF");
        }
        // Temperature arrives in tenths of a degree, so a raw value of 235 displays as 23.5℃.
        // Humidity is cast to int before display.
        tv_tmp.setText(airFruit.getTemperature()/10.f+"℃");
        tv_humidy.setText((int) airFruit.getHumidity()+"%");
    }

    /**
     * Unregisters from EventBus so that no events reach a destroyed fragment, and stops any
     * pending timeout.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(countDownTimer != null)
        countDownTimer.cancel();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * The timer is created along with the fragment, so it is never null. It runs only after a data
     * event starts it, and onTick does nothing.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(10 * 1000, 1000) {
        @Override
        public void onTick(long l) {

        }
        // onFinish runs when ten seconds pass without data. It restores the disconnected icon and
        // text and zeroes the gauges.
        @Override
        public void onFinish() {//10秒内没有收到数据认为连接已断开
            // 重新恢复到未连接状态
            fragment_airquality_ble_imgV.setImageResource(R.mipmap.ble_disconnect);
            tv_ble_state.setText(getResources().getString(R.string.bleisdisconnected));
            initShow();

        }
    };
    /**
     * Setting isStop pauses gauge refreshes, but a running timer keeps counting and can still fire
     * onFinish.
     */
    @Override
    public void onStop() {
        super.onStop();
        i = 0;
        isStop = true;

    }
    boolean isStop = false;
}
