/*
 * Shows one projector device's status and lets the user open, pause or close it, rename it, or
 * pull down to refresh its state. The device comes from the launching intent, and each action goes
 * to the presenter keyed by the device imei. Replies come back through getDataSuccess, openSuccess
 * and openFail, which wrap their work in runOnUiThread so they can be called from any thread.
 * KState is shared between the two sides: clicks set it before a command is sent, the state query
 * overwrites it, and openSuccess reads it to choose the status text and bar color.
 */
package com.zenrato.modules.screen;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.db.entity.SmartDeviceEn;
import com.zenrato.modules.screen.bean.ScreenEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.DialogInputOkClickListener;
import com.zenrato.utils.DialogUtils;

//投影仪设备操作界面
public class ScreenActivity extends BaseActivity<ScreenPresenter, ScreenActivity> implements ScreenContract.ScreenView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    LinearLayout ll_content_buttom_devname;
    TextView item_tv_dev_name;
    RelativeLayout rl_contnet_top;
    TextView rl_contnet_top_dev_info;
    private SmartDeviceEn smartDeviceEn;
    private Dialog selectedDialog;

    //判断开关状态
    private boolean KState = false; // false:关闭 或 true:开启
    ImageView rl_contnet_btn_open;  // 开
    ImageView rl_contnet_btn_pause;  // 停
    ImageView rl_contnet_btn_close;  // 关
    /**
     * 连续点击阻止
     */
    private long lastClickTime = 0L;
    /**
     * Window in milliseconds used by isFastClick; all three command buttons share one
     * lastClickTime, so open followed by close within a second is blocked.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;// 快速点击间隔

    /**
     * Example: last accepted tap at 10000 ms and a tap at 10600 gives 600 < 1000, so it is
     * rejected and lastClickTime stays 10000; a tap at 11050 gives 1050 and is accepted. Rejected
     * taps do not extend the window.
     */
    private boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < FAST_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    private static final String TAG = "ScreenActivity";

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText("荧幕");
        // Must come before the views and getData, because both read the device name and imei from
        // it.
        smartDeviceEn = getSmartDeviceEn();
        rl_contnet_top = findViewById(R.id.rl_contnet_top);
        rl_contnet_top_dev_info = findViewById(R.id.rl_contnet_top_dev_info);
        rl_contnet_top_dev_info.setText("主设备:" + smartDeviceEn.getDevice_name());
        // One dialog instance is created here and reused for every rename prompt.
        selectedDialog = new Dialog(this, R.style.MyCommonDialog);//弹出dialog自定义的样式
        //初始化视图
        rl_contnet_btn_open = findViewById(R.id.rl_contnet_btn_open);
        rl_contnet_btn_pause = findViewById(R.id.rl_contnet_btn_pause);
        rl_contnet_btn_close = findViewById(R.id.rl_contnet_btn_close);
        ll_content_buttom_devname = findViewById(R.id.ll_content_buttom_devname);
        item_tv_dev_name = findViewById(R.id.item_tv_dev_name);

        rl_contnet_btn_open.setOnClickListener(this);
        rl_contnet_btn_pause.setOnClickListener(this);
        rl_contnet_btn_close.setOnClickListener(this);
        ll_content_buttom_devname.setOnClickListener(this);

        initSwipeRefresh();
        // Requests the initial state; the answer arrives later through getDataSuccess.
        getData();
    }

    private SwipeRefreshLayout swipeLayout;

    private void initSwipeRefresh() {
        swipeLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The spinner scales in and travels from 100 to 500 px from the top.
        swipeLayout.setProgressViewOffset(true, 100, 500);
        //设置手指在屏幕下拉多少距离会触发下拉刷新
        swipeLayout.setDistanceToTriggerSync(300);
    }

    //获取智能设备实例
    private SmartDeviceEn getSmartDeviceEn() {
        // Prefers a Parcelable "device" extra; without one, a device is built from the separate
        // "imei" and "dev_name" extras.
        if (null == getIntent()) {
            return null;
        }
        Bundle bundle = getIntent().getExtras();
        SmartDeviceEn sde = bundle.getParcelable("device");
        if (null == sde) {
            String imei = bundle.getString("imei");
            String dev_name = bundle.getString("dev_name");
            sde = geneSmartDeviceEn(imei, dev_name);
            return sde;
        }
        return sde;
    }

    //生成智能设备实例
    private SmartDeviceEn geneSmartDeviceEn(String imei, String dev_name) {
        // Only imei and name are filled in; every other field keeps its default.
        SmartDeviceEn s = new SmartDeviceEn();
        s.setDevice_imei(imei);
        s.setDevice_name(dev_name);
        return s;
    }

    @Override
    public ScreenPresenter getPresenter() {
        // Builds a new presenter on each call, passing this activity as the Context it uses for
        // the user id and strings.
        return new ScreenPresenter(this);
    }

    @Override
    public View getSnackView() {
        // Snackbars anchor to the top status bar. Success messages below use the short form and
        // failures the long form.
        return rl_contnet_top;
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
    public int getLayout() {
        return R.layout.activity_screen_operation;
    }

    //点击监听
    @Override
    public void onClick(View v) {
        // Each command button follows the same steps: fast-click guard, loading view, then
        // presenter.openScreen with a value that the presenter parses into the integer open_prop.
        // The loading view is closed only by openSuccess or openFail.
        switch (v.getId()) {
            // 打开
            case R.id.rl_contnet_btn_open:
                if (isFastClick()) {
                    showSuccessMsg(getResources().getString(R.string.clicktoofast));
                    return;
                }
                showLoadingView("");
                // Set before sending so that openSuccess can show the state this click asked for.
                KState = true;
                if (smartDeviceEn != null) {
                    // "100" is the open value; pause sends "150" and close sends "0".
                    presenter.openScreen(smartDeviceEn.getDevice_imei(), "100");
                }
                break;
            // 暂停
            case R.id.rl_contnet_btn_pause:
                if (isFastClick()) {
                    showSuccessMsg(getResources().getString(R.string.clicktoofast));
                    return;
                }
                showLoadingView("");
                if (smartDeviceEn != null) {
                    presenter.openScreen(smartDeviceEn.getDevice_imei(), "150");
                }
                break;
            // 关闭
            case R.id.rl_contnet_btn_close:
                if (isFastClick()) {
                    showSuccessMsg(getResources().getString(R.string.clicktoofast));
                    return;
                }
                showLoadingView("");
                KState = false;
                if (smartDeviceEn != null) {
                    presenter.openScreen(smartDeviceEn.getDevice_imei(), "0");
                }
                break;
            case R.id.ll_content_buttom_devname:
                // Renaming has no fast-click guard; the listener forwards the entered text with
                // the device imei to modifyScreenName.
                DialogUtils.showInputAndClickDialog(this, selectedDialog, "请输入屏幕名字", item_tv_dev_name, 5, new DialogInputOkClickListener() {
                    @Override
                    public void getInputEdit(String inputEdit) {
                        presenter.modifyScreenName(smartDeviceEn.getDevice_imei(), inputEdit);
                    }
                });
                break;
        }
    }

    @Override
    public void getDataSuccess(final ScreenEn screenEn) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Concatenating "" turns a null name into the text "null" instead of failing.
                item_tv_dev_name.setText(screenEn.getProjector_name() + "");
                // An open_prop of 0 means closed; any other value, such as 100 or 150, is shown as
                // open.
                if (screenEn.getOpen_prop() == 0) {
                    KState = false;
                } else {
                    KState = true;
                }
                if (KState) {
                    rl_contnet_top_dev_info.setText("主设备:" + smartDeviceEn.getDevice_name() + "      状态：已开启");
                    rl_contnet_top.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    rl_contnet_top_dev_info.setText("主设备:" + smartDeviceEn.getDevice_name() + "      状态:已关闭");
                    rl_contnet_top.setBackgroundColor(getResources().getColor(R.color.colorGray));
                }
            }
        });
    }

    @Override
    public void openSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                // Shows the state requested by the last open or close click, not a state reported
                // by the device.
                if (KState) {
                    rl_contnet_top_dev_info.setText("主设备:" + smartDeviceEn.getDevice_name() + "      状态:已开启");
                    rl_contnet_top.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    rl_contnet_top_dev_info.setText("主设备:" + smartDeviceEn.getDevice_name() + "      状态：已关闭");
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
            }
        });
    }

    private void getData() {
        // Asynchronous: the result is delivered through getDataSuccess or a failure message.
        presenter.getData(smartDeviceEn.getDevice_imei());
    }

    @Override
    public void onRefresh() {
        getData();
        // Stops the spinner after a fixed 2000 ms, whether or not the reply has arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 2000);
    }


}
