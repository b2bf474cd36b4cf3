/*
 * Shows and controls one water-system central air conditioner, identified by an IMEI, by passing
 * user actions to WaterSysPresenter and repainting from its callbacks. Loading runs as a chain:
 * getData asks for the unit's settings, and queryAirInfoSuccees paints speed, mode, target
 * temperature and power. It then requests base info, whose callback sets the indoor reading and
 * the isOnline flag. Power, speed, mode and temperature changes are refused while isOnline is
 * false, and speed, mode and temperature also while KState is off. The cur* fields hold the last
 * known values, so a control that reports an unchanged value sends nothing.
 */
package com.zenrato.modules.watersys;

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
import com.zenrato.modules.watersys.bean.WaterSysEn;
import com.zenrato.modules.watersys.plan.PlanListActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

/**
 * Listens for its own clicks, for pull-to-refresh and for the three custom controls; all are
 * registered in initView and initSwipeRefresh.
 */
public class WaterSysActivity extends BaseActivity<WaterSysPresenter, WaterSysActivity> implements
        WaterSysContract.WaterSysView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, WindSpeedSwichLisener, ModeSwichLisener, TempViewLisener {
    private String Tag = getClass().getSimpleName();
    RelativeLayout rl_contnet_top;
    TextView rl_contnet_top_dev_info;
    ImageView rl_contnet_btn_open;
    TextView rl_contnet_txt_open;
    ModeSwich modeSwich;
    WindSpeedSwich windSpeedSwich;
    TempView tempView;
    LinearLayout ll_content_buttom_jobtime;
    TextView item_tv_task_name;
    private SwipeRefreshLayout swipeLayout;
    private SmartDeviceEn smartDeviceEn;//设备基本信息
    private WaterSysEn watersysEn;//水系统基本信息

    @Override
    public int getLayout() {
        return R.layout.activity_watersys;
    }

    @Override
    public WaterSysPresenter getPresenter() {
        return new WaterSysPresenter(this);
    }

    //状态
    private int curWindSpeedIndex = -1;
    private int curRunModleIndex = -1;
    /**
     * Target temperature in whole degrees, which is the device value divided by 10.
     */
    private int curTargetTemp;

    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
    private long lastClickTime = 0;

    /**
     * Returns true when fewer than FAST_CLICK_DELAY_TIME ms have passed since the last accepted
     * click. Only accepted clicks move lastClickTime, so rapid taps don't push the window forward.
     * Example: after a click accepted at 5000, taps at 5400 and 5900 are rejected and a tap at
     * 6000 is accepted.
     */
    private boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < FAST_CLICK_DELAY_TIME)
            return true;
        lastClickTime = System.currentTimeMillis();
        return false;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText("水系统中央空调");
        // Must run first, because initView reads the device name and getData reads the IMEI from
        // smartDeviceEn.
        smartDeviceEn = getSmartDeviceEn();
        initView();
        getData();
        initSwipeRefresh();
        // Arms the flags that make stateChanged and modeStateChanged ignore their first call after
        // creation.
        iswindInit = true;
        isModeInit = true;
    }

    private void initSwipeRefresh() {
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);//设置下拉刷新监听
        //加载样式
        swipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        //设置加载的位置
        swipeLayout.setProgressViewOffset(true, 100, 500);
        //设置下拉刷新的距离.值越大,下拉的距离差就越大.相反就是越小
        swipeLayout.setDistanceToTriggerSync(300);
    }

    /**
     * Prefers a SmartDeviceEn passed whole under "device"; otherwise builds one from the "imei"
     * and "dev_name" string extras. Returns null when there is no intent.
     */
    private SmartDeviceEn getSmartDeviceEn() {
        if (null == getIntent()) return null;
        Bundle bundle = getIntent().getExtras();
        SmartDeviceEn smartDeviceEn = bundle.getParcelable("device");
        if (null == smartDeviceEn) {
            return geneSmartDeviceEn(bundle.getString("imei"), bundle.getString("dev_name"));
        }
        return smartDeviceEn;
    }

    private SmartDeviceEn geneSmartDeviceEn(String imei, String dev_name) {
        SmartDeviceEn smartDeviceEn=new SmartDeviceEn();
        smartDeviceEn.setDevice_imei(imei);
        smartDeviceEn.setDevice_name(dev_name);
        return smartDeviceEn;
    }

    /**
     * Starts the load chain; pull-to-refresh calls it again.
     */
    private void getData() {
        presenter.queryAirInfo(smartDeviceEn.getDevice_imei());
    }

    private void initView() {
        rl_contnet_top = (RelativeLayout) findViewById(R.id.rl_contnet_top);
        tempView = (TempView) findViewById(R.id.tempview);
        tempView.setTempViewLisener(this);
        rl_contnet_top_dev_info = (TextView) findViewById(R.id.rl_contnet_top_dev_info);
        // The header shows only the name at first; queryAirInfoSuccees later appends the pipe
        // type.
        rl_contnet_top_dev_info.setText("主设备:" + smartDeviceEn.getDevice_name());
        rl_contnet_btn_open = (ImageView) findViewById(R.id.rl_contnet_btn_open);
        rl_contnet_txt_open = (TextView) findViewById(R.id.rl_contnet_txt_open);
        windSpeedSwich = (WindSpeedSwich) findViewById(R.id.windspeedswitch);
        windSpeedSwich.setWindSpeedSwichLisener(this);
        modeSwich = (ModeSwich) findViewById(R.id.modeswitch);
        modeSwich.setModeSwichLisener(this);
        modeSwich.setAirType(2);
        ll_content_buttom_jobtime = (LinearLayout) findViewById(R.id.ll_content_buttom_jobtime);
        item_tv_task_name = (TextView) findViewById(R.id.item_tv_task_name);

        // Only the power button and the schedule row take clicks here; the other controls report
        // through their own listeners.
        rl_contnet_btn_open.setOnClickListener(this);
        ll_content_buttom_jobtime.setOnClickListener(this);
    }

    @Override
    public View getSnackView() {
        return title;
    }

    @Override
    public void showSuccessMsg(String str) {
        showSnackBarShort(str);
    }

    @Override
    public void showFailedMsg(String str) {
        showSnackBarLong(str);
    }

    @Override
    public void showExceptionMsg(String str) {
        showSnackBarLong(str);
    }

    private boolean KState = false;
    // The state before the last tap, which a failed request restores.
    private boolean KStateBeforeTap;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_contnet_btn_open:
                // The power toggle is refused while offline or within a second of the last
                // accepted tap.
                if (!isOnline) {
                    showSuccessMsg(getResources().getString(R.string.devOffLine));
                    return;
                }
                if (isFastClick()) {
                    showSuccessMsg(getResources().getString(R.string.clicktoofast));
                    return;
                }
                showLoadingView("");
                // KState is flipped before any reply, so the command carries the new state ("1"
                // on, "0" off). openAirResult then paints from it, and openFail rolls it back to
                // KStateBeforeTap.
                KStateBeforeTap = KState;
                KState = !KState;
                presenter.openOrCloseAirDev(smartDeviceEn.getDevice_imei(), KState ? "1" : "0");
                break;
            case R.id.ll_content_buttom_jobtime:
                // Opens the schedule list for this device and passes only the IMEI.
                Bundle b = new Bundle();
                b.putString("imei", smartDeviceEn.getDevice_imei());
                readyGo(PlanListActivity.class, b);
                break;
            default:
                break;
        }
    }

    @Override
    public void queryAirInfoSuccees(final WaterSysEn info) {
        // A null result changes nothing and leaves the earlier values on screen.
        if (null == info) return;
        watersysEn = info;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rl_contnet_top_dev_info.setText("主设备:" + smartDeviceEn.getDevice_name() + "       水系统形式:" + parseType(info.getPipe_type()));
                refreshWinSpeedUI_(info);
                refreshModleUI_(info);
                refreshTempUI_(info);
                refreshKUI_(info);
                // Base info is requested only after the settings are painted, so isOnline is
                // refreshed on each successful load.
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
                // Paints from the KState set in onClick, using the same images, text and colours
                // as refreshKUI_.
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
                // Only the flag needs restoring, because the tap did not change the button image.
                KState = KStateBeforeTap;
                closeLoadingView();
            }
        });

    }

    //刷新风速
    private void refreshWinSpeedUI_(WaterSysEn info) {
        String air_wind_speed = info.getWind_speed();
        if (StringUtil.isEmpty(air_wind_speed)) return;
        // The value is trimmed, so " 2 " selects index 2; a non-numeric string makes parseInt
        // throw NumberFormatException.
        curWindSpeedIndex = Integer.parseInt(air_wind_speed.trim());
        windSpeedSwich.setSelectIndex(Integer.parseInt(air_wind_speed.trim()));
    }

    //刷新模式
    private void refreshModleUI_(WaterSysEn info) {
        String air_run_mode = info.getRun_mode();
        if (StringUtil.isEmpty(air_run_mode)) return;
        curRunModleIndex = Integer.parseInt(air_run_mode.trim());
        modeSwich.setSelectIndex(Integer.parseInt(air_run_mode.trim()));
    }

    //刷新设定温度
    private void refreshTempUI_(WaterSysEn info) {
        // The device reports tenths of a degree and the division is integer, so 265 becomes 26.
        curTargetTemp = info.getTarget_temp() / 10;
        tempView.setTemp(curTargetTemp);
    }

    //刷新开关状态
    private void refreshKUI_(WaterSysEn info) {

        // Any power value other than "1" shows as off. KState is overwritten here, so the next
        // toggle starts from the device's reported state.
        if (info.getPower().equals("1")) {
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

    /**
     * Starts true, so controls work until the first base-info reply says otherwise.
     */
    boolean isOnline = true;

    @Override
    public void queryMH3BaseInfoSuccess(final SmartDeviceEn smartDeviceEn) {
        if (null == smartDeviceEn) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Indoor temperature also arrives in tenths, and the cast truncates, so 238 shows
                // as 23.
                float tempSn = smartDeviceEn.getIndoor_temp() / 10F;
                tempView.setTempSn((int) tempSn);
                if (smartDeviceEn.getOn_line().equals("1")) {
                    isOnline = true;
                } else {
                    isOnline = false;
                }

            }
        });
    }

    boolean iswindInit = false;
    boolean isModeInit = false;

    //刷新
    @Override
    public void onRefresh() {
        // The spinner stops after a fixed 2000 ms, whether or not the reply has arrived.
        getData();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //结束下拉刷新动画
                swipeLayout.setRefreshing(false);
            }
        }, 2000);
    }

    //风速状态监听
    @Override
    public void stateChanged(int windSpeedIndex) {

        // The first call after onCreateView is dropped without sending anything; later calls pass
        // through.
        if (iswindInit) {
            iswindInit = false;
            return;
        }

        if (!isOnline) {
            showSuccessMsg(getResources().getString(R.string.devOffLine));
            return;
        }
        if (!KState) {
            showSuccessMsg(getResources().getString(R.string.plsOpenFirst));
            return;
        }
        // Only a real change is sent, and curWindSpeedIndex is updated at once without waiting for
        // a reply.
        if (windSpeedIndex != curWindSpeedIndex) {
            Log.e(Tag, "修改风速");
            presenter.changSpeed(smartDeviceEn.getDevice_imei(), windSpeedIndex + "");
            curWindSpeedIndex = windSpeedIndex;
        }

    }

    @Override
    public void speedTooFast() {
        showSuccessMsg(getResources().getString(R.string.clicktoofast));
    }

    //modle状态监听
    @Override
    public void modeStateChanged(int modeIndex) {
        // Same one-time skip as in stateChanged, using its own flag.
        if (isModeInit) {
            isModeInit = false;
            return;
        }

        if (!isOnline) {
            showSuccessMsg(getResources().getString(R.string.devOffLine));
            return;
        }
        if (!KState) {
            showSuccessMsg(getResources().getString(R.string.plsOpenFirst));
            return;
        }
        if (modeIndex != curRunModleIndex) {
            Log.e(Tag, "修改模式");
            // The mode goes to the presenter as an int, while speed is sent as a decimal string.
            presenter.changRunmode(smartDeviceEn.getDevice_imei(), modeIndex);
            curRunModleIndex = modeIndex;

        }


    }

    @Override
    public void modeTooFast() {
        showSuccessMsg(getResources().getString(R.string.clicktoofast));
    }

    //温度控件监听
    @Override
    public void tempChanged(int temp) {
        // There is no first-call skip here; comparing against curTargetTemp is the only filter for
        // an unchanged value.
        if (!isOnline) {
            showSuccessMsg(getResources().getString(R.string.devOffLine));
            return;
        }
        if (!KState) {
            showSuccessMsg(getResources().getString(R.string.plsOpenFirst));
            return;
        }

        if (curTargetTemp != temp) {
            Log.e(Tag, "修改温度");
            // Converted back to tenths, so 26 is sent as 260.
            presenter.changTargetTemp(smartDeviceEn.getDevice_imei(), temp * 10);
            curTargetTemp = temp;
        }
    }

    @Override
    public void tempTooFast() {
        showSuccessMsg(getResources().getString(R.string.clicktoofast));
    }

    @Override
    protected void onBackPress() {
        super.onBackPress();
        // When Constants.isSmartDevOp is set, it is cleared and the refresh broadcast is skipped
        // this once.
        if (Constants.isSmartDevOp) {
            Constants.isSmartDevOp = false;
            return;
        }
        // Otherwise asks listeners to refresh the room list, sending the same intent both
        // in-process through LocalBroadcastManager and as a system broadcast.
        Intent intent = new Intent("android.intent.action.CART_BROADCAST");
        intent.putExtra("data", "refreshroomlist");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        sendBroadcast(intent);

    }

    //水系统形式转换
    private String parseType(String type) {
        // Maps the trimmed pipe codes "0", "1" and "2" to display labels; an empty string or any
        // other code gives an empty string.
        if (StringUtil.isEmpty(type)) return "";
        String pipe_type = type.trim();
        if (pipe_type.equals("0")) {
            return "二管制制冷";
        } else if (pipe_type.equals("1")) {
            return "二管制制热";
        } else if (pipe_type.equals("2")) {
            return "四管制冷/暖";
        }
        return "";

    }
}
