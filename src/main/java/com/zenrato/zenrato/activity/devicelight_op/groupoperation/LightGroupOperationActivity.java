/*
 * Shows a screen for switching a whole group of lights on or off together. onCreateView reads the
 * device IMEI, a names string and a list of light ids from the launching intent's extras, fills
 * two labels and then wires the listeners. The on and off buttons pass the stored IMEI and ids to
 * the presenter with power "1" or "0". The brightness seek bar copies its progress into a label
 * and records the value where each drag ends.
 */
package com.zenrato.zenrato.activity.devicelight_op.groupoperation;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.common.BaseActivity;
import com.zenrato.zenrato.entity.LightDeviceEn;

import java.util.ArrayList;

/**
 * 分组操作
 */
public class LightGroupOperationActivity extends BaseActivity<LightGroupOperationPresenterImpl, LightGroupOperationActivity>
        implements LightGroupOperationContract.LightGroupOperationView,View.OnClickListener{

    private Button op_light, op_light_off;
    private LinearLayout light_op_edit;
    private SeekBar light_op_brightness_sk, light_op_color_sk;
    private TextView light_op_bright_percent, light_op_group_imei,light_op_group_names,light_op_name,light_op_state,light_op_time;


    private Dialog selectedDialog;

    private boolean opened;
    /**
     * Holds the last brightness value at which a drag ended. It starts at 0 and is compared in
     * onStopTrackingTouch, so only a changed value is recorded.
     */
    private int brightnessNum;

    /*传递过来的参数*/
    private ArrayList<String> lightIds = new ArrayList<>();
    /**
     * These are filled as a side effect of getLightDeviceEn, which has to run before the labels
     * below read them.
     */
    private String device_imei,light_names;

    private LightDeviceEn lightDeviceEn;

    private static final String TAG = "LightGroupOperation";

    @Override
    public void onCreateView(Bundle saveInstanceState) {
        title.setText("分组灯光");
        selectedDialog = new Dialog(this, R.style.MyCommonDialog);

        // This runs before the labels are filled so that device_imei and light_names are already
        // set. The id list is kept and sent unchanged with every on or off request.
        lightIds.addAll(getLightDeviceEn());
        light_op_group_imei = (TextView) this.findViewById(R.id.light_op_group_imei);
        light_op_group_names = (TextView) this.findViewById(R.id.light_op_group_names);
        light_op_color_sk = (SeekBar) this.findViewById(R.id.light_op_color_sk);
        op_light = (Button) this.findViewById(R.id.op_light);
        light_op_name = (TextView) this.findViewById(R.id.light_op_name);
        light_op_edit = (LinearLayout) this.findViewById(R.id.light_op_edit);
        light_op_state = (TextView) this.findViewById(R.id.light_op_state);
        light_op_time = (TextView) this.findViewById(R.id.light_op_time);
        light_op_bright_percent = (TextView) this.findViewById(R.id.light_op_bright_percent);
        light_op_brightness_sk = (SeekBar) this.findViewById(R.id.light_op_brightness_sk);
        op_light_off = (Button) this.findViewById(R.id.op_light_off);

        // Concatenating with an empty string shows the text "null" instead of throwing when the
        // extra is absent.
        light_op_group_imei.setText(""+device_imei);
        // The names text is trimmed and its last character dropped, so "A,B," is shown as "A,B". A
        // trimmed value of one character or less leaves the label unset.
        if(!TextUtils.isEmpty(light_names) && light_names.trim().length()>1) {
            light_names = light_names.trim();
            light_op_group_names.setText(""+light_names.substring(0,light_names.length()-1));
        }

        addListener();
    }

    /**
     * Reads all three extras from the launching intent, storing the IMEI and names in fields and
     * returning the id list. It returns null when there is no intent.
     */
    private ArrayList<String> getLightDeviceEn() {
        if (getIntent() == null) {
            Log.e(TAG, "get intent is null");
            return null;
        }
        Log.e(TAG, "get intent is not null");
        Bundle bundle = getIntent().getExtras();
        device_imei = bundle.getString("device_imei");
        light_names = bundle.getString("light_names");
        return bundle.getStringArrayList("light_ids");
    }

    private void addListener(){

        //亮度调节
        light_op_brightness_sk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires on every change, including ones made in code, and shows the raw progress
                // value.
                light_op_bright_percent.setText("" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Acts only when a drag ends at a value different from the last one recorded, then
                // stores the new value.
                if (brightnessNum != seekBar.getProgress()) {
                    if (seekBar.getProgress() == 0) {
                    }

                    brightnessNum = seekBar.getProgress();
                }
            }
        });

        //颜色调节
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

        // All three views share this activity's onClick, which branches on the view id.
        light_op_edit.setOnClickListener(this);
        op_light.setOnClickListener(this);
        op_light_off.setOnClickListener(this);
    }


    @Override
    public int getResourceId() {
        return R.layout.activity_light_group_operation;
    }

    @Override
    public LightGroupOperationPresenterImpl getPresenter() {
        // The activity passes itself as the presenter's Context, which is used for preferences and
        // string resources.
        return new LightGroupOperationPresenterImpl(this);
    }

    @Override
    public View getSnackView() {
        // Snackbars are anchored to the edit row.
        return light_op_edit;
    }

    @Override
    public void showSuccessMsg(String msg) {
        // Success uses a short snackbar, while the failure and exception messages below use long
        // ones.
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
            case R.id.light_op_edit:

                break;
            // Both buttons send the same request with the full id list; only the power string
            // differs.
            case R.id.op_light:
                //开启所有分组灯
                presenter.openGroupLight(device_imei,lightIds,"1");

                break;

            case R.id.op_light_off:
                //关闭所有分组灯
                presenter.openGroupLight(device_imei,lightIds,"0");
                break;
        }
    }
}
