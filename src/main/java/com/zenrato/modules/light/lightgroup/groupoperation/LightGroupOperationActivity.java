/*
 * Screen that switches a preselected set of lights on or off together. onCreateView reads the
 * device imei, a light name string and a list of light ids from the launching intent. It then
 * binds the views, fills the header and wires the listeners. The on and off buttons pass the
 * stored ids to LightGroupOperationPresenter.openGroupLight with power "1" or "0". Results come
 * back through the show*Msg methods as snackbars anchored on light_op_edit.
 */
package com.zenrato.modules.light.lightgroup.groupoperation;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.db.entity.LightDeviceEn;
import com.zenrato.zenrato.R;

import java.util.ArrayList;

public class LightGroupOperationActivity extends
        BaseActivity<LightGroupOperationPresenter, LightGroupOperationActivity>
        implements LightGroupOperationContract.LightGroupOperationView, View.OnClickListener, BaseViewInterface{

    private static final String TAG = "LightGroupOperation";

    /**
     * Filled once in onCreateView from the intent's light_ids. Every on/off command sends this
     * whole list.
     */
    private ArrayList<String> lightIds = new ArrayList<>();

    private TextView light_op_group_imei, light_op_group_names, light_op_name,light_op_state,light_op_time,
            light_op_bright_percent;

    private LinearLayout light_op_edit;
    private SeekBar light_op_color_sk,light_op_brightness_sk;
    private Button op_light, op_light_off;

    private LightDeviceEn lightDeviceEn;
    private Dialog selectedDialog;

    private String light_names;
    private String device_imei;

    /**
     * Brightness value at the last release. It starts at 0, so releasing the bar at 0 before any
     * other value changes nothing.
     */
    private int brightnessNum;

    private boolean opened;



    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText("分组灯光");
        selectedDialog = new Dialog(this, R.style.MyCommonDialog);
        // Runs before the header text is set, because getLightDeviceEn also fills device_imei and
        // light_names.
        lightIds.addAll(getLightDeviceEn());
        light_op_group_imei = (TextView) findViewById(R.id.light_op_group_imei);
        light_op_group_names = (TextView) findViewById(R.id.light_op_group_names);
        light_op_color_sk = (SeekBar) findViewById(R.id.light_op_color_sk);
        op_light = (Button) findViewById(R.id.op_light);

        light_op_name = (TextView) findViewById(R.id.light_op_name);
        light_op_edit = (LinearLayout) findViewById(R.id.light_op_edit);
        light_op_state = (TextView) findViewById(R.id.light_op_state);
        light_op_time = (TextView) findViewById(R.id.light_op_time);
        light_op_bright_percent = (TextView) findViewById(R.id.light_op_bright_percent);
        light_op_brightness_sk = (SeekBar) findViewById(R.id.light_op_brightness_sk);
        op_light_off = (Button) findViewById(R.id.op_light_off);

        // String concatenation shows "null" when the intent carried no imei.
        light_op_group_imei.setText(device_imei + "");
       // The name string is trimmed and its last character dropped, so "A,B," shows as "A,B". One
       // character or less after trimming leaves the view as laid out.
       if(!TextUtils.isEmpty(light_names) && light_names.trim().length() > 1){
          light_names = light_names.trim();
          light_op_group_names.setText(light_names.substring(0,light_names.length() -1));
       }

        addListener();

    }



    /**
     * 获取可操作的列表数据
     * @return
     */
    private ArrayList<String> getLightDeviceEn() {
        // With no intent this returns null. Otherwise the extras bundle fills device_imei and
        // light_names and supplies the returned id list.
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


    private void addListener() {
        light_op_brightness_sk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows the raw progress in the percent label while dragging.
                light_op_bright_percent.setText(""+ progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only a release at a new position updates brightnessNum.
                if(brightnessNum == seekBar.getProgress()){
                    return;
                }
                seekBar.getProgress();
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

        // All three views share the onClick handler below.
        light_op_edit.setOnClickListener(this);
        op_light.setOnClickListener(this);
        op_light_off.setOnClickListener(this);
    }


    @Override
    public LightGroupOperationPresenter getPresenter() {
        return new LightGroupOperationPresenter(this);
    }

    @Override
    public View getSnackView() {
        // Snackbars shown by this screen anchor on the edit row.
        return light_op_edit;
    }

    @Override
    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }

    @Override
    public void showFailedMsg(String msg) {
        // Failures and exceptions use the long snackbar, successes the short one.
        showSnackBarLong(msg);
    }

    @Override
    public void showExceptionMsg(String msg) {
        showSnackBarLong(msg);
    }

    @Override
    public void onClick(View v) {
        // Both buttons send the same device and id list. Only the power string differs: "1" for on
        // and "0" for off, as the contract documents.
        switch (v.getId()){
            case R.id.op_light:
                ((LightGroupOperationPresenter)presenter).openGroupLight(device_imei,lightIds,"1");
                break;
            case R.id.op_light_off:
                ((LightGroupOperationPresenter)presenter).openGroupLight(device_imei,lightIds,"0");
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_light_group_operation;
    }
}
