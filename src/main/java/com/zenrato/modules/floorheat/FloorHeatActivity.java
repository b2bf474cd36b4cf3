/*
 * Shows one device's power switch, run mode, target temperature and indoor temperature, and sends
 * the user's changes through the presenter. The device comes from the launching intent; getData
 * starts queryAirInfo, whose callback repaints mode, target temperature and power and then
 * requests queryMH3BaseInfo for indoor temperature and online state. A power tap flips KState
 * before the request and openFail restores it, while mode and temperature changes are dropped
 * unless isOnline and KState are both true. Temperatures travel in tenths of a degree and are
 * shown in whole degrees.
 */
package com.zenrato.modules.floorheat;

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
import com.zenrato.db.entity.SmartDeviceEn;
import com.zenrato.modules.floorheat.bean.FloorHeatEn;
import com.zenrato.modules.floorheat.plan.PlanListActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

public class FloorHeatActivity extends BaseActivity<FloorHeatPresenter, FloorHeatActivity> implements
        FloorHeatContract.FloorHeatView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ModeSwichLisener, TempViewLisener {
    /**
     * Log tag taken from the runtime class name.
     */
    private String Tag = this.getClass().getSimpleName();

    RelativeLayout rl_contnet_top;
    TempView tempView;

    TextView rl_contnet_top_dev_info;

    ImageView rl_contnet_btn_open;
    TextView rl_contnet_txt_open;

    ModeSwich modeSwich;

    LinearLayout ll_content_buttom_jobtime;

    TextView item_tv_task_name;

    private SwipeRefreshLayout swipeLayout;//下拉刷新的东西

    private SmartDeviceEn smartDeviceEn;
    private FloorHeatEn FloorHeatEn;
    //控制模式
    private int curRunModleIndex = -1;     //当前的运行模式
    //控制温度
    private int curTargetTemp;          //当前的目标温度

    //避免快速点击
    private static final int FAST_CLICK_DELAY_TIME = 1000;
    /**
     * Starts at 0 so the first tap always passes isFastClick; FAST_CLICK_DELAY_TIME is in
     * milliseconds.
     */
    private long lastClickTime = 0;

    /**
     * Power state as the screen holds it: set from each queryAirInfo reply and flipped on a power
     * tap before the device answers.
     */
    private boolean KState = false;
    // The state before the last tap, which a failed request restores.
    private boolean KStateBeforeTap;

    /**
     * Assumed true until a queryMH3BaseInfo reply says otherwise; while false, power, mode and
     * temperature changes only show the offline message.
     */
    boolean isOnline = true;

    /**
     * Set true at the end of onCreateView; the first modeStateChanged call afterwards is swallowed
     * and clears it, so that call sends no command.
     */
    boolean isModeInit = false;

    private boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        // Records the time only when a tap is accepted, so the window runs from the last accepted
        // tap: accepted at 5000 ms, a tap at 5600 is too fast and one at 6000 passes.
        if ((currentClickTime - lastClickTime) >= FAST_CLICK_DELAY_TIME) {
            flag = false;
            lastClickTime = currentClickTime;
        }
        return flag;
    }


    @Override
    public int getLayout() {
        return R.layout.activity_floorheat;
    }

    @Override
    public FloorHeatPresenter getPresenter() {
        return new FloorHeatPresenter(this);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText("地暖");
        // Must run before initView and getData, which read the device name and IMEI from it.
        smartDeviceEn = getSmartDeviceEn();
        initView();

        getData();             //获取数据
        initSwipeRefresh();

        isModeInit = true;
    }

    private void initSwipeRefresh() {
        //下拉刷新
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeLayout.setProgressViewOffset(true, 100, 500);//刷新位置向下偏移
        // A 300 px pull is needed to trigger onRefresh.
        swipeLayout.setDistanceToTriggerSync(300);
    }

    //获取设备
    private SmartDeviceEn getSmartDeviceEn() {
        // The launching intent must carry extras, since bundle is used below without a null check,
        // and a null result here reaches initView's device-name read.
        if (getIntent() == null)
            return null;
        Bundle bundle = getIntent().getExtras();

        // A parcelable "device" extra wins; otherwise a device is built from the "imei" and
        // "dev_name" strings.
        SmartDeviceEn smartDeviceEn = bundle.getParcelable("device");
        if (smartDeviceEn != null)
            return smartDeviceEn;

        String imei = bundle.getString("imei");
        String dev_name = bundle.getString("dev_name");
        return geneSmartDeviceEn(imei, dev_name);
    }

    /**
     * The built device has only IMEI and name set, enough for the queries and the header text.
     */
    private SmartDeviceEn geneSmartDeviceEn(String imei, String dev_name) {
        SmartDeviceEn smartDeviceEn = new SmartDeviceEn();
        smartDeviceEn.setDevice_imei(imei);
        smartDeviceEn.setDevice_name(dev_name);
        return smartDeviceEn;
    }

    private void getData() {
        // The reply arrives through queryAirInfoSuccees, which chains the base-info query.
        presenter.queryAirInfo(smartDeviceEn.getDevice_imei());
    }

    private void initView() {
        rl_contnet_top = (RelativeLayout) findViewById(R.id.rl_contnet_top);
        tempView = (TempView) findViewById(R.id.tempview);
        tempView.setTempViewLisener(this);

        rl_contnet_top_dev_info = (TextView) findViewById(R.id.rl_contnet_top_dev_info);
        rl_contnet_top_dev_info.setText("主设备:" + smartDeviceEn.getDevice_name());


        rl_contnet_btn_open = (ImageView) findViewById(R.id.rl_contnet_btn_open);
        rl_contnet_txt_open = (TextView) findViewById(R.id.rl_contnet_txt_open);
        modeSwich = (ModeSwich) findViewById(R.id.modeswitch);
        modeSwich.setModeSwichLisener(this);
        modeSwich.setAirType(3);
        ll_content_buttom_jobtime = (LinearLayout) findViewById(R.id.ll_content_buttom_jobtime);
        item_tv_task_name = (TextView) findViewById(R.id.item_tv_task_name);

        rl_contnet_btn_open.setOnClickListener(this);
        ll_content_buttom_jobtime.setOnClickListener(this);
    }


    @Override
    public View getSnackView() {
        return title;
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
        switch (v.getId()) {
            case R.id.ll_content_buttom_jobtime:
                Bundle bundle = new Bundle();
                bundle.putString("imei", smartDeviceEn.getDevice_imei());
                readyGo(PlanListActivity.class, bundle);
                break;
            case R.id.rl_contnet_btn_open:
                if (!isOnline) {
                    showSuccessMsg(getResources().getString(R.string.devOffLine));
                    return;
                }

                // Offline and too-fast taps return before anything changes, so KState and the
                // loading view stay as they were.
                if (isFastClick()) {
                    showSuccessMsg(getResources().getString(R.string.clicktoofast));
                    return;
                }
                showLoadingView("");             //进入请求中
                // Saves, then flips the flag and sends "1" for on, "0" for off: from off, the
                // saved value is false and "1" is sent; openFail puts false back.
                KStateBeforeTap = KState;
                KState = !KState;
                //开关操作
                presenter.openOrCloseAirDev(smartDeviceEn.getDevice_imei(), KState ? "1" : "0");
                break;
        }
    }

    @Override
    public void queryAirInfoSuccees(FloorHeatEn data) {
        if (data == null)
            return;
        this.FloorHeatEn = data;
        // UI work goes through runOnUiThread so it runs on the main thread whichever thread
        // delivers the reply.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshModleUI_(data);        //刷新当前模式
                refreshTempUI_(data);         //刷新当前温度
                refreshKUI_(data);            //刷新本体开关 状态
                // Requested only after a queryAirInfo reply, so indoor temperature and online
                // state refresh in step with it.
                presenter.queryMH3BaseInfo(smartDeviceEn.getDevice_imei());          //温湿度信息 和 在线状态
            }
        });
    }

    @Override
    public void openAirResult() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                // Repaints from KState, already flipped at tap time, rather than from any value in
                // the reply.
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
                // Only the flag needs restoring: the tap changed no views, so the switch still
                // shows the earlier state.
                KState = KStateBeforeTap;
                closeLoadingView();
            }
        });
    }

    //修改运行模式
    private void refreshModleUI_(FloorHeatEn data) {
        String run_mode = data.getRun_mode();

        // When StringUtil.isEmpty reports run_mode empty, the mode selection and curRunModleIndex
        // are left unchanged.
        if (StringUtil.isEmpty(run_mode))
            return;
        // Trimmed before parsing, so " 2 " selects index 2; a non-numeric value throws
        // NumberFormatException.
        curRunModleIndex = Integer.parseInt(run_mode.trim());
        modeSwich.setSelectIndex(Integer.parseInt(run_mode.trim()));
    }

    //修改当前设定温度
    private void refreshTempUI_(FloorHeatEn data) {
        // The device value is in tenths and integer division drops the remainder: 265 shows 26.
        curTargetTemp = data.getTarget_temp() / 10;
        tempView.setTemp(curTargetTemp);
    }

    //修改当前开启还是关闭状态
    private void refreshKUI_(FloorHeatEn data) {

        // Any power value other than "1" is treated as off; the value must be non-null.
        if (data.getPower().equals("1")) {              //打开   Power 0 关 1开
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
    public void queryMH3BaseInfoSuccess(SmartDeviceEn bean) {
        if (bean == null)
            return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Tenths again, truncated toward zero: 237 gives 23 and -15 gives -1.
                int indoor_temp = (int) (bean.getIndoor_temp() / 10f);
                tempView.setTempSn(indoor_temp);
                //在线状况
                if (bean.getOn_line().equals("1")) {
                    // Reached only for on_line "1"; any other value, which must be non-null, marks
                    // the device offline.
                    isOnline = true;
                } else {
                    isOnline = false;
                }
            }
        });
    }

    //刷新数据
    @Override
    public void onRefresh() {
        getData();
        // The spinner is hidden after a fixed 2000 ms whether or not the query has answered.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 2000);
    }

    @Override
    public void modeStateChanged(int curIndex) {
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

        // A command goes out only when the index differs, and curRunModleIndex is updated at once
        // without waiting for a reply; starting at -1, any index differs before the first query
        // sets it.
        if (curIndex != curRunModleIndex) {
            Log.e(Tag, "修改模式");
            presenter.changRunmode(smartDeviceEn.getDevice_imei(), curIndex);
            curRunModleIndex = curIndex;
        }
    }

    @Override
    public void modeTooFast() {
        showSuccessMsg(getResources().getString(R.string.clicktoofast));
    }

    @Override
    public void tempChanged(int curtemp) {
        if (!isOnline) {
            showSuccessMsg(getResources().getString(R.string.devOffLine));
            return;
        }

        if (!KState) {
            showSuccessMsg(getResources().getString(R.string.plsOpenFirst));
            return;
        }
        // curtemp is in whole degrees and is sent in tenths, so 26 becomes 260; curTargetTemp
        // updates right after sending.
        if (curTargetTemp != curtemp) {
            Log.e(Tag, "修改温度");
            presenter.changTargetTemp(smartDeviceEn.getDevice_imei(), curtemp * 10);
            curTargetTemp = curtemp;
        }
    }

    @Override
    public void tempTooFast() {
        showSuccessMsg(getResources().getString(R.string.clicktoofast));
    }

    @Override
    protected void onBackPress() {
        super.onBackPress();
        // When Constants.isSmartDevOp is set, the flag is cleared and no refresh broadcast goes
        // out.
        if (Constants.isSmartDevOp) {
            Constants.isSmartDevOp = false;
            return;
        }
        Intent intentBro = new Intent("android.intent.action.CART_BROADCAST");
        intentBro.putExtra("data", "refreshroomlist");
        // The same "refreshroomlist" intent is sent both through LocalBroadcastManager and as a
        // system broadcast, so local and global receivers each get it.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intentBro);
        sendBroadcast(intentBro);
    }
}
