/*
 * Shows one light device passed in through the launching intent and lets the user switch its
 * power, rename it and open a schedule screen. onCreateView binds the views, installs the
 * listeners and fills the screen from the device. Clicks reach onClick, which updates the labels
 * itself and hands commands to the presenter; replies come back as snackbar messages through the
 * show*Msg methods. The power flag and the schedule object are the state shared between clicks and
 * the schedule screen's result.
 */
package com.zenrato.modules.light.lightitem.itemoperation;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.db.entity.LightDeviceEn;
import com.zenrato.modules.commom.plan.ampm.AmpmActivity;
import com.zenrato.modules.commom.plan.ampm.AmpmOpEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.DialogInputOkClickListener;
import com.zenrato.utils.DialogUtils;
import com.zenrato.utils.StringUtil;

public class LightOperationActivity extends BaseActivity<LightOperationPresenter,
        LightOperationActivity> implements LightOperationContract.LightOperationView, View.OnClickListener {

    private static final String TAG = "LightOperationActivity";

    private TextView light_op_state_top;
    private TextView light_op_name;
    private TextView light_op_state;
    private TextView light_op_time;
    private TextView light_op_bright_percent;
    private ImageView op_light;
    private SeekBar light_op_color_sk, light_op_brightness_sk;
    private LinearLayout light_op_edit, plan_alert_clock_ll;
    private TextView light_op_tv;

    private LightDeviceEn lightDeviceEn;
    private int brightnessNum;
    private Dialog selectedDialog;
    /**
     * Mirrors the light's power state. displayLight sets it from the device record, and each power
     * click reads it to choose the command and then inverts it.
     */
    private boolean opened = true;

    boolean isFind = true;
    /**
     * Schedule passed to and returned from the schedule screen. onActivityResult replaces it, so
     * the next launch passes on the edited schedule.
     */
    AmpmOpEn ampmOpEn = new AmpmOpEn();

    {
        // Instance initializer that runs before onCreateView, so the first schedule launch gets a
        // default: clock task on, 08:00 to 16:00.
        ampmOpEn.setClockTaskOpen(isFind);
        ampmOpEn.setOpenTime("08:00");
        ampmOpEn.setCloseTime("16:00");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_light_operation;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText("灯光");
        selectedDialog = new Dialog(this, R.style.MyCommonDialog);
        // The device must be read before displayLight, which reads its power, name and brightness.
        lightDeviceEn = getLightDeviceEn();
        light_op_state_top = (TextView) findViewById(R.id.light_op_state_top);
        light_op_color_sk = (SeekBar) findViewById(R.id.light_op_color_sk);
        op_light = (ImageView) findViewById(R.id.op_light);
        light_op_name = (TextView) findViewById(R.id.light_op_name);
        light_op_edit = (LinearLayout) findViewById(R.id.light_op_edit);
        light_op_state = (TextView) findViewById(R.id.light_op_state);
        light_op_time = (TextView) findViewById(R.id.light_op_time);
        light_op_bright_percent = (TextView) findViewById(R.id.light_op_bright_percent);
        light_op_brightness_sk = (SeekBar) findViewById(R.id.light_op_brightness_sk);
        light_op_tv = (TextView) findViewById(R.id.light_op_tv);
        plan_alert_clock_ll = (LinearLayout) findViewById(R.id.plan_alert_clock_ll);
        addListener();
        displayLight(lightDeviceEn);
    }

    /**
     * Only the power string "1" counts as on. Any other value, including null, takes the off
     * branch and shows the power_on image and the matching labels.
     */
    private void displayLight(LightDeviceEn lightDeviceEn) {
        if("1".equals(lightDeviceEn.getPower())){
            light_op_state_top.setText("开启");
            light_op_tv.setText("点击关闭");
            op_light.setImageResource(R.mipmap.power);
            opened = true;
        }else {
            opened = false;
            light_op_state_top.setText("关闭");
            light_op_tv.setText("点击打开");
            op_light.setImageResource(R.mipmap.power_on);
        }
        light_op_name.setText(lightDeviceEn.getLight_name());
        // The brightness string must be a decimal integer, or parseInt throws during onCreateView.
        // Setting the progress also fires onProgressChanged, which copies the value into the
        // percent label.
        light_op_brightness_sk.setProgress(Integer.parseInt(lightDeviceEn.getBrightness()));
    }

    /**
     * Reads the Parcelable stored under "light" in the intent extras. The launcher must supply it,
     * because the caller uses the result without checking it.
     */
    private LightDeviceEn getLightDeviceEn() {
        if (getIntent() == null) {
            Log.e(TAG, "get intent is null");
            return null;
        } else {
            Log.e(TAG, "get intent is not null");
            Bundle bundle = getIntent().getExtras();
            LightDeviceEn temp = bundle.getParcelable("light");
            return temp;
        }
    }

    private void addListener() {
        light_op_brightness_sk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e(TAG, "progress : " + progress);
                // Shows the raw progress number for both drag and programmatic changes.
                light_op_bright_percent.setText("" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Records a new value only when the drag ends on a different progress. For
                // example, with 40 stored, releasing at 40 returns early, while releasing at 55
                // stores 55.
                if (brightnessNum == seekBar.getProgress()) {
                    return;
                }
                int num = seekBar.getProgress();
                brightnessNum = seekBar.getProgress();
            }
        });

        light_op_color_sk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        light_op_edit.setOnClickListener(this);
        op_light.setOnClickListener(this);
        plan_alert_clock_ll.setOnClickListener(this);
    }

    @Override
    public LightOperationPresenter getPresenter() {
        return new LightOperationPresenter(this);
    }

    @Override
    public View getSnackView() {
        // Snackbars from the show*Msg methods are anchored to the edit row.
        return this.light_op_edit;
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
    public void displayOpenLightSuccess() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.op_light:
                // Labels and image change at once, before any reply. If the light was on, the
                // command sends power "0" and the screen shows off; otherwise it sends "1". The
                // flag is then inverted, so the next click sends the opposite value.
                if (opened) {
                    op_light.setImageResource(R.mipmap.power_on);
                    light_op_state_top.setText("关闭");
                    light_op_tv.setText("点击打开");
                    presenter.openLight(lightDeviceEn.getDevice_imei(), "0", lightDeviceEn.getLight_id());
                } else {
                    op_light.setImageResource(R.mipmap.power);
                    light_op_state_top.setText("打开");
                    light_op_tv.setText("点击关闭");
                    presenter.openLight(lightDeviceEn.getDevice_imei(), "1", lightDeviceEn.getLight_id());
                }
                opened = !opened;
                break;
            case R.id.light_op_edit:
                // The dialog is given the name label. On confirm, the entered text goes to the
                // presenter with the device's imei and light id.
                DialogUtils.showInputAndClickDialog(this, selectedDialog,
                        "请输入灯光名称", light_op_name, 5,
                        new DialogInputOkClickListener() {
                            @Override
                            public void getInputEdit(String str) {
                                presenter.modifyLightName(lightDeviceEn.getDevice_imei(), str, lightDeviceEn.getLight_id());
                            }
                        });
                break;
            case R.id.plan_alert_clock_ll:
                Bundle bundle = new Bundle();
                // The current schedule goes out as a Serializable under "ampm" with request code
                // 1, which onActivityResult matches.
                bundle.putSerializable("ampm", ampmOpEn);
                readyGoForResult(AmpmActivity.class, 1, bundle);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent mIntent = new Intent();
        // Acts only on request code 1 with RESULT_OK. A cancelled schedule screen leaves the old
        // schedule and labels unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //RESULT_OK，判断另外一个activity已经结束数据输入功能，Standard activity result:
            //operation succeeded. 结果码-1
            String str = "";
            Bundle bundle = data.getExtras();
            ampmOpEn = (AmpmOpEn) bundle.getSerializable("ampm");
            Log.e("ampm", "ampmOpEn:" + ampmOpEn.toString());
            // Shows the time range as "open~close", with each end formatted by
            // StringUtil.parseStrDefautTime. The state label then shows whether the clock task is
            // on.
            str = StringUtil.parseStrDefautTime(ampmOpEn.getOpenTime()) + "~"
                    + StringUtil.parseStrDefautTime(ampmOpEn.getCloseTime());
            light_op_time.setText("" + str);
            light_op_state.setText( ampmOpEn.isClockTaskOpen() ? "开启" : "关闭");
        }
    }

}
