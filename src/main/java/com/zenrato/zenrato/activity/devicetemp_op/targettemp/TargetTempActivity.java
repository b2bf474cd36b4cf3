/*
 * Screen that lets the user step a device's target temperature by one, clamped at 5 and 35, and
 * send it. The device arrives as a Parcelable under "device", and its target_temp is shown. The
 * plus and minus buttons re-read the shown text and rewrite it, and confirm sends the value times
 * ten through the presenter. The screen stays open until the presenter calls modifySuccess, which
 * stores the shown text on the device, updates the database and returns the device to the caller.
 */
package com.zenrato.zenrato.activity.devicetemp_op.targettemp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.common.BaseActivity;
import com.zenrato.zenrato.entity.SmartDeviceAirQEn;

public class TargetTempActivity extends BaseActivity<TargetTempPresenterImpl, TargetTempActivity> implements TargetTempContract.TargetTempView, View.OnClickListener {
    private TextView tv_targetTemperature;
    private Button btn_add, btn_reduce, btn_cancel, btn_sure;
    private SmartDeviceAirQEn smartDeviceAirQEn;
    private TextView temUnit;

    @Override
    public void onCreateView(Bundle saveInstanceState) {
        title.setText("目标温度");
        btn_add = (Button) findViewById(R.id.btn_add);
        btn_reduce = (Button) findViewById(R.id.btn_reduce);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        tv_targetTemperature = (TextView) findViewById(R.id.tv_targetTemperature);
        temUnit = (TextView) findViewById(R.id.temUnit);
        smartDeviceAirQEn = getSmartDeviceAirQEn();
        // The intent must carry a device whose target_temp parses as a float, or parsing throws
        // here. The value is shown with Java float formatting, so "22" becomes "22.0".
        float cur_temp = Float.parseFloat(smartDeviceAirQEn.getTarget_temp());
        tv_targetTemperature.setText(cur_temp + "");
        addListener();
    }


    private void addListener() {
        btn_add.setOnClickListener(this);
        btn_reduce.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    private static final float TEMP_ADD_OR_MINUS = 1;
    private static final float MAX_TEMP = 35;
    private static final float MIN_TEMP = 5;
    /**
     * Compared with the shown value on confirm; a send is skipped only when the two are equal.
     */
    float tp;

    private SmartDeviceAirQEn getSmartDeviceAirQEn() {
        return getIntent() == null ? null : (SmartDeviceAirQEn) getIntent().getExtras().getParcelable("device");
    }

    private String getTvTemperature() {
        return tv_targetTemperature.getText().toString();
    }

    /**
     * The shown text is the only state for the value. From 34.5 one press gives 35.5, clamped to
     * 35.0. Only the upper side is clamped, so from 3.0 it gives 4.0.
     */
    private void add(float temp) {
        temp += TEMP_ADD_OR_MINUS;
        temp = temp > MAX_TEMP ? MAX_TEMP : temp;
        String tem = temp + "";
        tv_targetTemperature.setText(tem);
    }

    /**
     * From 5.5 one press gives 4.5, clamped to 5.0. A value above 35, such as 40.0, steps down to
     * 39.0 with no clamp.
     */
    private void minus(float temp) {
        temp -= TEMP_ADD_OR_MINUS;
        temp = temp < MIN_TEMP ? MIN_TEMP : temp;
        String tem = temp + "";
        tv_targetTemperature.setText(tem);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_reduce:
                float temp = Float.parseFloat(tv_targetTemperature.getText().toString());
                minus(temp);
                break;

            case R.id.btn_add:
                temp = Float.parseFloat(tv_targetTemperature.getText().toString());
                add(temp);
                break;

            case R.id.btn_cancel:
                finish();
                break;

            case R.id.btn_sure:
                // The float is scaled by ten and truncated to int: 23.0 sends 230, and a start
                // value of 22.57 sends 225. The screen is not closed here; it waits for
                // modifySuccess.
                if (tp != Float.parseFloat(tv_targetTemperature.getText().toString())) {
                    presenter.modifyTargetTemp(smartDeviceAirQEn.getDevice_imei(), (int) (Float.parseFloat(tv_targetTemperature.getText().toString()) * 10));
                }
                break;
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_target_temp;
    }

    @Override
    public TargetTempPresenterImpl getPresenter() {
        return new TargetTempPresenterImpl(this);
    }

    @Override
    public View getSnackView() {
        return title;
    }

    @Override
    public void showSuccessMsg(String succesMsg) {
        showSnackBarShort(succesMsg);
    }

    @Override
    public void showFailedMsg(String failedMsg) {
        showSnackBarLong(failedMsg);
    }

    @Override
    public void showExceptionMsg(String exceptionMsg) {
        showSnackBarLong(exceptionMsg);
    }

    @Override
    public void modifySuccess() {
        // The stored target_temp becomes the shown text, for example "23.0", not the tenths
        // integer that was sent.
        smartDeviceAirQEn.setTarget_temp(getTvTemperature());
        //修改成功则返回原界面并传递该设备参数，以更新数据库
        presenter.updateSmartDevice(smartDeviceAirQEn);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("target_device", smartDeviceAirQEn);
        intent.putExtras(bundle);
        // The caller receives result code 3 with the device under "target_device".
        setResult(3, intent);
        finish();
    }
}
