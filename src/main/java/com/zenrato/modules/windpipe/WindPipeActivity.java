/*
 * Screen that shows and controls one air-handling device, identified by the IMEI in the launching
 * intent. On create it builds the views and asks the presenter for the device state.
 * queryAirInfoSuccees fills the speed, mode, target temperature and power views, then chains a
 * second query whose answer sets the indoor temperature and the online flag. Taps on the power
 * button and changes to the speed, mode and temperature controls are checked against the online
 * flag, the power state and the last known value before reaching the presenter. KState, isOnline
 * and the cur* fields hold the device's last known or last requested values, and every handler
 * reads them.
 */
package com.zenrato.modules.windpipe;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.Constants;
import com.zenrato.common.custview.modeswitch.ModeSwich;
import com.zenrato.common.custview.modeswitch.ModeSwichLisener;
import com.zenrato.common.custview.tempview.TempView;
import com.zenrato.common.custview.tempview.TempViewLisener;
import com.zenrato.common.custview.windspeedswitch.WindSpeedSwich;
import com.zenrato.common.custview.windspeedswitch.WindSpeedSwichLisener;
import com.zenrato.db.entity.SmartDeviceEn;
import com.zenrato.modules.windpipe.bean.WindPipeEn;
import com.zenrato.modules.windpipe.plan.PlanListActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

public class WindPipeActivity extends BaseActivity<WindPipePresenter, WindPipeActivity> implements WindPipeContract.WindPipeView,View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, WindSpeedSwichLisener,ModeSwichLisener, TempViewLisener {
    /* 防止重复点击 */
    private static final int FAST_CLICK_DELAY_TIME = 1000; // 快速点击间隔
    RelativeLayout rl_contnet_top;
    TextView rl_contnet_top_dev_info;
    ImageView rl_contnet_btn_open;
    TextView rl_contnet_txt_open;
    ModeSwich modeSwich;
    WindSpeedSwich windSpeedSwich;
    TempView tempView;

    LinearLayout ll_content_buttom_jobtime;
    TextView item_tv_task_name;
    private String Tag = getClass().getSimpleName();
    private SmartDeviceEn smartDeviceEn;
    /**
     * -1 means no value has been read yet. A selection equal to the stored index sends nothing.
     */
    private int curWindSpeedIndex = -1;//当前风速
    private int curRunModleIndex = -1;//当前模式
    /**
     * Held in whole degrees as the temperature view shows them. The device value is ten times
     * larger: it is divided by 10 on read and multiplied by 10 on send.
     */
    private int curTargetTemp;//当前温度
    private long lastClickTime = 0L; //上次点击的时间
    /**
     * Last known or optimistically set power state. Speed, mode and temperature changes are
     * refused while it is false.
     */
    private boolean KState = false;
    // The state before the last tap, which a failed request restores.
    private boolean KStateBeforeTap;
    /**
     * Starts true and is changed only by queryMH3BaseInfoSuccess, so taps go through until that
     * answer arrives.
     */
    boolean isOnline = true;
    /**
     * Set true at the end of onCreateView, so the next stateChanged or modeStateChanged call is
     * consumed without sending anything.
     */
    boolean iswindInit = false;
    boolean isModeInit = false;
    private SwipeRefreshLayout swipeLayout;
    private WindPipeEn windPipeEn;

    @Override
    public WindPipePresenter getPresenter() {
        return new WindPipePresenter(this);
    }

    /**
     * 判断是否为快速点击
     *
     * @return 如果是快速点击返回true,否则返回false
     */
    private boolean isFastClick() {
        // lastClickTime moves only when a click is accepted, so the window counts from the last
        // accepted click. Example: accepted at 0 ms, a tap at 600 ms is refused, and a tap at 1100
        // ms is accepted.
        if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        return false;
    }
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText("风管机");
        // The device must be resolved first, because initView reads its name and getData reads its
        // IMEI.
        smartDeviceEn = getSmartDeviceEn();
        initView();
        getData();
        initSwipeRefresh();
        iswindInit = true;
        isModeInit = true;
    }

    private void initSwipeRefresh() {
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Scales the spinner in as it appears and places it between 100 and 500 pixels from the
        // top.
        swipeLayout.setProgressViewOffset(true, 100, 500);
        swipeLayout.setDistanceToTriggerSync(300);
    }

    private SmartDeviceEn getSmartDeviceEn() {
        if (getIntent() == null){
            return null;
        }
        // The parcelable "device" extra is preferred. Otherwise a device is built from the "imei"
        // and "dev_name" extras.
        Bundle bundle = getIntent().getExtras();
        SmartDeviceEn smartDeviceEn1 = bundle.getParcelable("device");
        if (smartDeviceEn1 == null){
            String devImei = bundle.getString("imei");
            String devName = bundle.getString("dev_name");
            smartDeviceEn1 =  geneSmartDeviceEn(devImei,devName);
        }
        return smartDeviceEn1;
    }

    private SmartDeviceEn geneSmartDeviceEn(String devImei, String devName) {
        // Only the IMEI and the name are set, and every other field keeps the entity's default.
        SmartDeviceEn smartDeviceEn = new SmartDeviceEn();
        smartDeviceEn.setDevice_imei(devImei);
        smartDeviceEn.setDevice_name(devName);
        return smartDeviceEn;
    }

    private void getData() {
        // The answer comes back through queryAirInfoSuccees.
        presenter.queryAirInfo(smartDeviceEn.getDevice_imei());
    }

    private void initView() {
        rl_contnet_top = (RelativeLayout) findViewById(R.id.rl_contnet_top);
        tempView = (TempView) findViewById(R.id.tempview);
        tempView.setTempViewLisener(this);
        rl_contnet_top_dev_info = (TextView) findViewById(R.id.rl_contnet_top_dev_info);
        rl_contnet_top_dev_info.setText("主设备:" + smartDeviceEn.getDevice_name());
        rl_contnet_btn_open = (ImageView)findViewById(R.id.rl_contnet_btn_open);
        rl_contnet_txt_open = (TextView) findViewById(R.id.rl_contnet_txt_open);

        windSpeedSwich = (WindSpeedSwich)findViewById(R.id.windspeedswitch);
        windSpeedSwich.setWindSpeedSwichLisener(this);

        modeSwich = (ModeSwich)findViewById(R.id.modeswitch);
        modeSwich.setModeSwichLisener(this);
        modeSwich.setAirType(1);

        ll_content_buttom_jobtime = (LinearLayout)findViewById(R.id.ll_content_buttom_jobtime);
        item_tv_task_name = (TextView) findViewById(R.id.item_tv_task_name);

        rl_contnet_btn_open.setOnClickListener(this);
        ll_content_buttom_jobtime.setOnClickListener(this);
    }

    @Override
    public View getSnackView() {
        return title;
    }

    @Override
    public void showSuccessMsg(String message) {
        showSnackBarShort(message);
    }

    @Override
    public void showFailedMsg(String message) {
        showSnackBarLong(message);
    }

    @Override
    public void showExceptionMsg(String message) {
        showSnackBarLong(message);

    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()){
            case R.id.rl_contnet_btn_open:
                // The offline check runs before isFastClick, so offline taps do not start the 1000
                // ms window.
                if(!isOnline){
                    showSuccessMsg(getResources().getString(R.string.devOffLine));
                    return;
                }
                if (isFastClick()) { // 是间隔时间比较短的点击事件,就取消此次响应
                    showSuccessMsg(getResources().getString(R.string.clicktoofast));
                    return;
                }
                showLoadingView("");
                // The previous state is saved before the flip so openFail can restore it. The
                // request sends "1" for on and "0" for off.
                KStateBeforeTap = KState;
                KState = !KState;
                presenter.openOrCloseAirDev(smartDeviceEn.getDevice_imei(),KState?"1":"0");
                break;
            case R.id.ll_content_buttom_jobtime:
                bundle = new Bundle();
                // The plan list screen is given only the IMEI.
                bundle.putString("imei",smartDeviceEn.getDevice_imei());
                readyGo(PlanListActivity.class,bundle);
                break;
        }
    }

    @Override
    public void queryAirInfoSuccees(final WindPipeEn info) {
        // A null answer leaves every view and field unchanged.
        if (info == null){
            return;
        }
        windPipeEn = info;
        // runOnUiThread lets this callback arrive on any thread. The base-info query is chained
        // here, so it only follows a non-null state answer.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshWinSpeedUI_(info);
                refreshModleUI_(info);
                refreshTempUI_(info);
                refreshKUI_(info);
                presenter.queryMH3BaseInfo(smartDeviceEn.getDevice_imei());
            }
        });
    }

    @Override
    public void openAirResult() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                // Renders KState, which onClick already flipped. No device value is read here.
                if (KState){
                    rl_contnet_btn_open.setImageResource(R.mipmap.detail_switch_p);
                    rl_contnet_txt_open.setText(getResources().getString(R.string.allreayOpen));
                    rl_contnet_top.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }else{
                    rl_contnet_btn_open.setImageResource(R.mipmap.detail_switch_n);
                    rl_contnet_txt_open.setText(getResources().getString(R.string.allreayClose));
                    rl_contnet_top.setBackgroundColor(getResources().getColor(R.color.colorGray));
                }
            }
        });

    }

    @Override
    public void openFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                // Only the flag is restored, because the views were not changed at tap time.
                KState = KStateBeforeTap;
            }
        });
    }
    /**
     * @Description 更新风速UI
     */
    private void refreshWinSpeedUI_(WindPipeEn info) {
        String wind_speed = info.getWind_speed();
        if (StringUtil.isEmpty(wind_speed)) {
            return;
        }
        // A non-numeric value throws NumberFormatException. The current index is stored before the
        // control is updated, so a later stateChanged with the same index sends nothing.
        curWindSpeedIndex = Integer.parseInt(wind_speed.trim());
        windSpeedSwich.setSelectIndex(Integer.parseInt(wind_speed.trim()));

    }
    /**
     * @Description 更新模式UI
     */
    private void refreshModleUI_(WindPipeEn info) {
        String run_mode = info.getRun_mode();
        if (StringUtil.isEmpty(run_mode)) {
            return;
        }

        curRunModleIndex = Integer.parseInt(run_mode.trim());
        modeSwich.setSelectIndex(Integer.parseInt(run_mode.trim()));
    }
    /**
     * @Description 更新温度UI
     */
    private void refreshTempUI_(WindPipeEn info) {
        // Integer division drops the fraction: 265 becomes 26.
        curTargetTemp = info.getTarget_temp()/10;
        tempView.setTemp(curTargetTemp);
    }
    /**
     * @Description 更新开关UI
     */
    private void refreshKUI_(WindPipeEn info) {
        String power = info.getPower(); // 从设备查询的设备的开关状态
        // Any value other than "1", including "0", is shown as off.
        if (power.equals("1")){ // 设备开
            KState = true;
            rl_contnet_btn_open.setImageResource(R.mipmap.detail_switch_p);
            rl_contnet_txt_open.setText(getResources().getString(R.string.allreayOpen));
            rl_contnet_top.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }else{ // 设备关
            KState = false;
            rl_contnet_btn_open.setImageResource(R.mipmap.detail_switch_n);
            rl_contnet_txt_open.setText(getResources().getString(R.string.allreayClose));
            rl_contnet_top.setBackgroundColor(getResources().getColor(R.color.colorGray));
        }
    }
    /**
     * @Description 更新传感器数据UI
     */
    @Override
    public void queryMH3BaseInfoSuccess(final SmartDeviceEn smartDeviceEn) {
        if (smartDeviceEn == null){
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The indoor reading is in tenths. The cast truncates toward zero: 235 becomes
                // 23.5f and then 23, and -15 becomes -1.5f and then -1.
                float tempSn_f = smartDeviceEn.getIndoor_temp()/10.0f;
                int tempSn_i = (int)tempSn_f;
                tempView.setTempSn(tempSn_i);
                // Only "1" counts as online.
                if (smartDeviceEn.getOn_line().equals("1")){
                    isOnline = true;
                } else {
                    isOnline = false;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        getData();
        // The spinner is cleared after 2000 ms whether or not the query has answered.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 2000);
    }

    @Override
    public void stateChanged(int index) {
        // Consumes the first call after onCreateView.
        if(iswindInit){ // 初始化时的首次回调不下发
            iswindInit = false;
            return;
        }
        if(!isOnline){
            showSuccessMsg(getResources().getString(R.string.devOffLine));
            return;
        }
        // Checks run in order: offline, then powered off, then unchanged value. Each check shows
        // its own message.
        if(!KState){
            showSuccessMsg(getResources().getString(R.string.plsOpenFirst));
            return;
        }
        if(index != curWindSpeedIndex){
            Log.e(Tag,"修改风速");
            // Speed is sent as a decimal string. The current value is updated as soon as the
            // request is sent, not when it is confirmed.
            presenter.changSpeed(smartDeviceEn.getDevice_imei(),""+index);
            curWindSpeedIndex = index;
        }
    }

    @Override
    public void speedTooFast() {
        showSuccessMsg(getResources().getString(R.string.clicktoofast));
    }


    @Override
    public void modeStateChanged(int index) {
        if (isModeInit){
            isModeInit = false;
            return;
        }
        if(!isOnline){
            showSuccessMsg(getResources().getString(R.string.devOffLine));
            return;
        }
        if(!KState){
            showSuccessMsg(getResources().getString(R.string.plsOpenFirst));
            return;
        }
        if(index != curRunModleIndex){
            Log.e(Tag,"修改模式");
            // Mode is sent as an int, unlike speed.
            presenter.changRunmode(smartDeviceEn.getDevice_imei(),index);
            curRunModleIndex = index;
        }
    }

    @Override
    public void modeTooFast() {
        showSuccessMsg(getResources().getString(R.string.clicktoofast));
    }

    @Override
    public void tempChanged(int index) {
        if(!isOnline){
            showSuccessMsg(getResources().getString(R.string.devOffLine));
            return;
        }
        if(!KState){
            showSuccessMsg(getResources().getString(R.string.plsOpenFirst));
            return;
        }
        if(curTargetTemp!= index){
            Log.e(Tag,"修改温度");
            // Converts back to tenths: 26 is sent as 260.
            presenter.changTargetTemp(smartDeviceEn.getDevice_imei(),index * 10);
            curTargetTemp = index;
        }
    }

    @Override
    public void tempTooFast() {
        showSuccessMsg(getResources().getString(R.string.clicktoofast));
    }

    @Override
    protected void onBackPress() {
        super.onBackPress();
        // When the flag is set, it is reset and no broadcast goes out. Otherwise the refresh
        // intent is sent both locally and system-wide.
        if (Constants.isSmartDevOp){
            Constants.isSmartDevOp = false;
        }else{ // 需要刷新主页
            Intent intent = new Intent("android.intent.action.CART_BROADCAST");
            intent.putExtra("data", "refreshroomlist");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            sendBroadcast(intent);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_windpipe;
    }
}
