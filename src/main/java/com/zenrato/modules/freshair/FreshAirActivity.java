/*
 * Shows one fresh-air device: it takes the device from the intent extras, asks the presenter for
 * its status, and displays power, wind speed, indoor temperature and humidity. Refresh runs as a
 * chain: getData requests status, the status reply redraws the power switch and wind-speed
 * selector, then requests base info, whose reply updates temperature, humidity and isOnline.
 * KState is shared by the power button and the wind-speed switch: a tap flips it before the
 * request, success redraws from it, failure restores the saved value, and speed changes are
 * refused while it is false. Tapping the plan, filter or air rows opens those screens with the
 * device IMEI.
 */
package com.zenrato.modules.freshair;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.Constants;
import com.zenrato.common.custview.windspeedswitch.WindSpeedSwich;
import com.zenrato.common.custview.windspeedswitch.WindSpeedSwichLisener;
import com.zenrato.db.entity.SmartDeviceEn;
import com.zenrato.modules.freshair.airfruit.AirFruitActivity;
import com.zenrato.modules.freshair.bean.FreshAirInfoEn;
import com.zenrato.modules.freshair.filter.FreshAirFilterActivity;
import com.zenrato.modules.freshair.plan.PlanListActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

public class FreshAirActivity extends BaseActivity<FreshAirPresenter,FreshAirActivity> implements FreshAirContract.FreshAirView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, WindSpeedSwichLisener {
    LinearLayout rl_contnet_top;
    TextView rl_contnet_top_temp;
    TextView rl_contnet_top_hum;
    TextView rl_contnet_top_dev_info;
    ImageView rl_contnet_btn_open;
    TextView rl_contnet_txt_open;
    WindSpeedSwich windSpeedSwich;
    LinearLayout ll_content_buttom_jobtime;
    TextView item_tv_task_name;

    LinearLayout ll_content_set_air;
    LinearLayout ll_content_set_filter;
    Context mContext;
    /**
     * -1 until the first status reply, so any first user selection differs and gets sent.
     */
    private int curWindSpeedIndex = -1;
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
    /**
     * Updated only when a click is accepted, so rejected taps do not extend the wait.
     */
    private long lastClickTime=0;
    /**
     * Believed power state; overwritten from every status reply and flipped right away on a tap.
     */
    private boolean KState = false;
    // The state before the last tap, which a failed request restores.
    private boolean KStateBeforeTap;
    /**
     * Starts true, so taps are allowed until base info reports the device offline.
     */
    boolean isOnline = true;
    /**
     * Set last in onCreateView; the first stateChanged call after that is swallowed and clears it.
     */
    boolean isInit = false;
    private SmartDeviceEn smartDeviceEn;
    private SwipeRefreshLayout swipeLayout;

    @Override
    public FreshAirPresenter getPresenter() {
        return new FreshAirPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_freshair;
    }


    /**
     * Measures from the last accepted click: accepted at t, a tap at t+500 is rejected, a tap at
     * t+1200 is accepted.
     */
    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        if ( time - lastClickTime < FAST_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void onCreateView(Bundle bundle) {
        title.setText(getString(R.string.newWind));
        // Must come before initView, which writes the device name into the header, and before
        // getData, which needs the IMEI.
        smartDeviceEn = getSmartDeviceEn();
        initView();//初始化控件
        getData();//获取主设备信息实时数据
        initSwipeRefresh();
        isInit = true;

    }

    private void initSwipeRefresh() {
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Spinner appears between 100 and 500 px from the top; a 300 dip pull starts a refresh.
        swipeLayout.setProgressViewOffset(true, 100, 500);
        swipeLayout.setDistanceToTriggerSync(300); // in dips
    }


    /**
     * 得到实体对象
     */
    private SmartDeviceEn getSmartDeviceEn() {
        Bundle bundle = null;
        if (getIntent() == null) {
            return null;
        }
        bundle = getIntent().getExtras();
        SmartDeviceEn smartDeviceEn = bundle.getParcelable("device");
        if (smartDeviceEn == null) {
            smartDeviceEn = geneSmartDeviceEn(bundle.getString("imei"), bundle.getString("dev_name"));
        }
        return smartDeviceEn;
    }

    private SmartDeviceEn geneSmartDeviceEn(String imei, String deviceName) {
        SmartDeviceEn smartDeviceEn = new SmartDeviceEn();
        smartDeviceEn.setDevice_imei(imei);
        smartDeviceEn.setDevice_name(deviceName);
        return smartDeviceEn;
    }

    private void getData(){
        presenter.queryFreshAirInfo(smartDeviceEn.getDevice_imei());
    }

    private void initView() {


        rl_contnet_top_temp = (TextView)findViewById(R.id.rl_contnet_top_temp) ;
        rl_contnet_top = (LinearLayout) findViewById(R.id.rl_contnet_top);
        rl_contnet_top_hum = (TextView)findViewById(R.id.rl_contnet_top_hum) ;

        rl_contnet_top_dev_info = (TextView)findViewById(R.id.rl_contnet_top_dev_info) ;
        // Only the device name comes from data; the filter status text is fixed.
        rl_contnet_top_dev_info.setText("主设备:"+smartDeviceEn.getDevice_name() +"             "+"过滤器:"+"正常");

        rl_contnet_btn_open = (ImageView)findViewById(R.id.rl_contnet_btn_open) ;

        rl_contnet_txt_open = (TextView)findViewById(R.id.rl_contnet_txt_open) ;

        windSpeedSwich = (WindSpeedSwich)findViewById(R.id.windspeedswitch);
        windSpeedSwich.setWindSpeedSwichLisener(this);

        ll_content_buttom_jobtime = (LinearLayout)findViewById(R.id.ll_content_buttom_jobtime);

        item_tv_task_name = (TextView)findViewById(R.id.item_tv_task_name) ;

        ll_content_set_filter = (LinearLayout)findViewById(R.id.ll_content_set_filter);

        ll_content_set_air = (LinearLayout)findViewById(R.id.ll_content_set_air);

        rl_contnet_btn_open.setOnClickListener(this);
        ll_content_buttom_jobtime.setOnClickListener(this);

        ll_content_set_filter.setOnClickListener(this);
        ll_content_set_air.setOnClickListener(this);

    }

    @Override
    public View getSnackView() {
        return this.title;
    }

    @Override
    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }

    @Override
    public void showFailedMsg(String msg) {
        showSnackBarLong(msg);
    }

    @Override
    public void showExceptionMsg(String msg) {
        showSnackBarLong(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_content_buttom_jobtime:
                Bundle bundle = new Bundle();
                bundle.putString("imei", smartDeviceEn.getDevice_imei());
                readyGo(PlanListActivity.class,bundle);
                break;
            case R.id.ll_content_set_filter:
                Bundle bundle1 = new Bundle();
                bundle1.putString("imei", smartDeviceEn.getDevice_imei());
                readyGo(FreshAirFilterActivity.class,bundle1);
                break;
            case R.id.ll_content_set_air:
                Bundle bundle2 = new Bundle();
                bundle2.putString("imei", smartDeviceEn.getDevice_imei());
                readyGo(AirFruitActivity.class,bundle2);

                break;
            case R.id.rl_contnet_btn_open:
                // Offline state takes precedence over the fast-click check, so offline taps never
                // update lastClickTime.
                if (!isOnline) {
                    showSuccessMsg(getResources().getString(R.string.devOffLine));
                } else {
                    if (!isFastClick()) {
                        showLoadingView("");
                        // Saved first so openFail can put back the value this tap is about to
                        // flip.
                        KStateBeforeTap = KState;
                        KState = !KState;
                        // The command follows the already flipped state: "1" to switch on, "0" to
                        // switch off.
                        presenter.openOrCloseFreshAirDev(smartDeviceEn.getDevice_imei(),KState?"1":"0");
                    }else {
                        showSuccessMsg(getResources().getString(R.string.clicktoofast));
                    }
                }
                break;

        }
    }

    @Override
    public void queryFreshAirInfoSuccees(final FreshAirInfoEn info) {
        if(info ==null){
            return;
        }
        // View updates run through runOnUiThread whatever thread delivers the reply; base info is
        // requested only after status has arrived, chaining the two queries.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshWinSpeedUI_(info);
                refreshKUI(info);
                presenter.queryMH3BaseInfo(smartDeviceEn.getDevice_imei());
            }
        });
    }

    /**
     * 刷新开关UI
     */
    private void refreshKUI(FreshAirInfoEn data) {
        // Only power "1" counts as on; any other value shows off, and KState takes the device's
        // value, replacing any flip from a tap.
        if (data.getPower().equals("1")) {
            KState = true;
            rl_contnet_btn_open.setImageResource(R.mipmap.detail_switch_p);
            rl_contnet_txt_open.setText(getResources().getString(R.string.allreayOpen));
            rl_contnet_top.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {
            KState = false;
            rl_contnet_btn_open.setImageResource(R.mipmap.detail_switch_n);
            rl_contnet_txt_open.setText(getResources().getString(R.string.allreayClose));
            rl_contnet_top.setBackgroundColor(getResources().getColor(R.color.colorGray));
        }
    }

    @Override
    public void openFreshAirResult() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();

                // Redraws from KState as flipped at tap time; the switch image is not changed
                // until this success callback.
                if (KState) {
                    rl_contnet_btn_open.setImageResource(R.mipmap.detail_switch_p);
                    rl_contnet_txt_open.setText(getResources().getString(R.string.allreayOpen));
                    rl_contnet_top.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                } else {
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
                // Only the flag is restored; since the view was not redrawn at tap time, it
                // already shows the old state.
                KState = KStateBeforeTap;
            }
        });

    }

    @Override
    public void queryMH3BaseInfoSuccess(final SmartDeviceEn device) {
        if(device ==null){
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Temperature arrives in tenths of a degree: 235 is shown as 23.5℃.
                float temp = device.getIndoor_temp()/10f;
                rl_contnet_top_temp.setText( temp + "℃");

                String hum =  StringUtil.parseStr( device.getIndoor_humidity());
                // An empty humidity leaves the previous text in place.
                if (!StringUtil.isEmpty(hum)){
                    rl_contnet_top_hum.setText( hum +"%");
                }

                // Only "1" means online; any other value blocks power taps and speed changes.
                if(device.getOn_line().equals("1")){
                    isOnline = true;
                }else{
                    isOnline = false;
                }

            }
        });
    }

    //刷新风量UI索引
    private void refreshWinSpeedUI_(FreshAirInfoEn data) {
        String curWinSpeed = data.getWind_speed();
        if(StringUtil.isEmpty(curWinSpeed))return;
        // The wind_speed text is trimmed and parsed as the selector index, e.g. " 2 " gives 2; an
        // empty value leaves both index and selector unchanged.
        curWindSpeedIndex = Integer.parseInt(curWinSpeed.trim());
        windSpeedSwich.setSelectIndex(Integer.parseInt(curWinSpeed.trim()));

    }


    @Override
    public void onRefresh() {
        getData();
        // The spinner is hidden after a fixed 2 s, whether or not the status reply has arrived.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 2000);
    }

    @Override
    public void stateChanged(int index) {
        if (isInit) {
            isInit = false;
            return;
        }

        if(!isOnline){
            showSuccessMsg(getResources().getString(R.string.devOffLine));
            return;
        }

        if (!KState) {
            showSuccessMsg(getResources().getString(R.string.plsOpenFirst));
            return;
        }
        if (index != curWindSpeedIndex) {
            presenter.changSpeed(smartDeviceEn.getDevice_imei(),index + "");
            // Stored as soon as the request is sent, not when a reply confirms it.
            curWindSpeedIndex = index;
        }

    }

    @Override
    public void speedTooFast() {
        showSuccessMsg(getResources().getString(R.string.clicktoofast));
    }

    @Override
    protected void onBackPress() {
        super.onBackPress();

        // When Constants.isSmartDevOp is set it is only cleared; otherwise a "refreshroomlist"
        // broadcast goes out both through LocalBroadcastManager and system-wide.
        if(Constants.isSmartDevOp){
            Constants.isSmartDevOp = false;
        }else {
            Intent intent = new Intent("android.intent.action.CART_BROADCAST");
            intent.putExtra("data", "refreshroomlist");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            sendBroadcast(intent);
        }
    }
}
