/*
 * Shows one light's state and lets the user switch it on or off or rename it, passing each request
 * to LightOperationPresenterImpl. onCreateView reads the LightDeviceEn from the intent, binds the
 * views, attaches listeners and fills the views from that entity. A tap on the switch button only
 * sends a request. The opened flag, the entity's power field and the stored copy change later,
 * when the presenter reports a confirmed switch through displayOpenLightSuccess. The click
 * handlers and that callback all share the single lightDeviceEn object.
 */
package com.zenrato.zenrato.activity.devicelight_op;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.common.BaseActivity;
import com.zenrato.zenrato.entity.LightDeviceEn;
import com.zenrato.zenrato.utils.DialogInputOkClickListener;
import com.zenrato.zenrato.utils.DialogUtils;

public class LightOperationActivity extends BaseActivity<LightOperationPresenterImpl,LightOperationActivity> implements
        LightOperationContract.LightOperationView,View.OnClickListener{

    private static final String TAG ="LightOperationActivity";

    private TextView light_op_state_top;
    private LightDeviceEn lightDeviceEn;
    /**
     * Tracks the power as last shown: true when power is "1". It decides which power value a tap
     * sends, and it is flipped on each confirmed switch.
     */
    private boolean opened;

    private SeekBar light_op_color_sk;
    private Button op_light;
    private TextView light_op_name;
    private LinearLayout light_op_edit;
    private TextView light_op_state;
    private TextView light_op_time;
    private TextView light_op_bright_percent;
    private SeekBar light_op_brightness_sk;

    /**
     * Brightness recorded when the user last released the brightness bar; starts at 0.
     */
    private int brightnessNum;
    /**
     * Created once and handed to DialogUtils, so each rename reuses the same dialog object.
     */
    private Dialog selectedDialog;

    @Override
    public void onCreateView(Bundle saveInstanceState) {
        title.setText("灯光");
        selectedDialog = new Dialog(LightOperationActivity.this, R.style.MyCommonDialog);
        // The entity must be read before displayLight below, which reads its power, name and
        // brightness.
        lightDeviceEn = getLightDeviceEn();
        light_op_state_top = (TextView) findViewById(R.id.light_op_state_top);
        light_op_color_sk = (SeekBar) findViewById(R.id.light_op_color_sk);
        op_light = (Button) findViewById(R.id.op_light);
        light_op_name = (TextView) findViewById(R.id.light_op_name);
        light_op_edit = (LinearLayout) findViewById(R.id.light_op_edit);
        light_op_state = (TextView) findViewById(R.id.light_op_state);
        light_op_time = (TextView) findViewById(R.id.light_op_time);
        light_op_bright_percent = (TextView) findViewById(R.id.light_op_bright_percent);
        light_op_brightness_sk = (SeekBar) findViewById(R.id.light_op_brightness_sk);
        addListener();
        displayLight(lightDeviceEn);
    }

    /**
     * Sets the on/off text and the opened flag from the power string; any value other than "1",
     * including null, counts as off. Brightness is parsed as a decimal int, so "75" puts the bar
     * at 75, and a non-numeric value would throw NumberFormatException.
     */
    private void displayLight(LightDeviceEn lightEn){
        if("1".equals(lightEn.getPower())){
            light_op_state_top.setText("开启");
            opened = true;
        }else{
            opened = false;
            light_op_state_top.setText("关闭");
        }
        light_op_name.setText(lightEn.getLight_name());
        light_op_brightness_sk.setProgress(Integer.parseInt(lightEn.getBrightness()));
    }

    /**
     * Returns the entity stored under the extra key "light", or null when the activity has no
     * intent.
     */
    private LightDeviceEn getLightDeviceEn(){
        LightDeviceEn lightDeviceEn;
        if(getIntent() == null){
            Log.e(TAG, "get intent is null");
            lightDeviceEn = null;
        } else{
            Log.e(TAG, "get intent is not null");
            lightDeviceEn = getIntent().getExtras().getParcelable("light");
        }
        return lightDeviceEn;
    }

    private void addListener(){
        light_op_brightness_sk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e(TAG, "progress : " + progress);
                // Echoes the bar value as text on every move, so progress 40 shows "40".
                light_op_bright_percent.setText(progress+"");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Records a new value only when the released position differs from the last one;
                // this listener sends nothing to the device.
                if(brightnessNum != seekBar.getProgress()){
                    if(seekBar.getProgress() == 0){
                    }
                    brightnessNum = seekBar.getProgress();
                }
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
    }

    @Override
    public void displayOpenLightSuccess() {
        // Runs the change on the UI thread so the views are updated there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Flips the flag instead of reading back the requested value: opened true becomes
                // false, power becomes "0" and the text shows off.
                opened = !opened;
                if(opened){
                    lightDeviceEn.setPower("1");
                    light_op_state_top.setText("开启");
                }else{
                    lightDeviceEn.setPower("0");
                    light_op_state_top.setText("关闭");
                }
                // Persists the new power so the stored copy matches the screen.
                presenter.updateLight(lightDeviceEn);
            }
        });
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_light_operation;
    }

    @Override
    public LightOperationPresenterImpl getPresenter() {
        return new LightOperationPresenterImpl(LightOperationActivity.this);
    }

    @Override
    public View getSnackView() {
        return light_op_edit;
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
            case R.id.op_light:
                // Requests the opposite of the current state: "0" when on, "1" when off.
                if(opened){
                    presenter.openLight(lightDeviceEn.getDevice_imei(), "0", lightDeviceEn.getLight_id());
                }else{
                    presenter.openLight(lightDeviceEn.getDevice_imei(),"1", lightDeviceEn.getLight_id());
                }
                break;
            case R.id.light_op_edit:
                DialogUtils.showInputAndClickDialog(LightOperationActivity.this,
                        selectedDialog, "请输入灯光名称", light_op_name, 5, new DialogInputOkClickListener() {
                            @Override
                            public void getInputEdit(String edit) {
                                // Sends the typed name to the device; the displayed name and the
                                // entity are not changed here.
                                presenter.modifyLightName(lightDeviceEn.getDevice_imei(), edit, lightDeviceEn.getLight_id());
                            }
                        });
                break;
        }
    }
}
