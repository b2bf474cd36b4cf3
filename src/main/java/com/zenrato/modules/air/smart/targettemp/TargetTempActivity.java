/*
 * Screen for changing a device's target temperature. The device entity arrives as the "device"
 * parcelable in the intent extras, and its target_temp string seeds both the display and tp. The
 * plus and minus buttons step the shown value by 1.0 within 5.0 to 35.0. Confirm sends the value
 * only if it differs from tp. When the presenter reports a confirmed change, modifySuccess stores
 * the new value in the entity and the database, returns the entity to the caller and closes the
 * screen.
 */
package com.zenrato.modules.air.smart.targettemp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.db.entity.SmartDeviceAirQEn;
import com.zenrato.zenrato.R;

public class TargetTempActivity extends BaseActivity<TargetTempPresenterImpl, TargetTempActivity> implements TargetTempContract.TargetTempView, View.OnClickListener {
    /**
     * The allowed range is 5.0 to 35.0, moved in steps of 1.0.
     */
    private final static float MAX_TEMP = 35.0f;
    private final static float MIN_TEMP = 5.0f;
    private final static float TEMP_ADD_OR_MINUS = 1.0f;
    /**
     * Holds the temperature loaded at creation; it is compared on confirm and not changed by the
     * plus or minus buttons.
     */
    float tp;
    private TextView temUnit;

    private TextView tv_targetTemperature;
    private Button btn_add;
    private Button btn_reduce;
    private Button btn_cancel;
    private Button btn_sure;
    private SmartDeviceAirQEn smartDeviceAirQEn;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText("目标温度");
        btn_add = (Button) findViewById(R.id.btn_add);
        btn_reduce = (Button) findViewById(R.id.btn_reduce);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        tv_targetTemperature = (TextView) findViewById(R.id.tv_targetTemperature);
        temUnit = (TextView) findViewById(R.id.temUnit);

        smartDeviceAirQEn = getSmartDeviceAirQEn();
        // For example, a stored "26" parses to 26.0 and shows as "26.0".
        tp = Float.parseFloat(smartDeviceAirQEn.getTarget_temp());
        String str = String.valueOf(tp);
        tv_targetTemperature.setText(str + "");
        addListener();
    }

    private void addListener() {
        btn_add.setOnClickListener(this);
        btn_reduce.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    private SmartDeviceAirQEn getSmartDeviceAirQEn() {
        if (getIntent() == null) {
            return null;
        }
        Bundle bundle = getIntent().getExtras();
        return bundle.getParcelable("device");
    }

    private String getTvTemperature() {
        return tv_targetTemperature.getText().toString();
    }

    /**
     * For example, 34.5 plus 1.0 gives 35.5, which is clamped to 35.0.
     */
    private void add(float tp) {
        float temper;
        temper = tp + TEMP_ADD_OR_MINUS;
        if (temper > MAX_TEMP) {
            temper = MAX_TEMP;
        }
        String str = String.valueOf(temper);
        tv_targetTemperature.setText(str + "");
    }

    /**
     * For example, 5.5 minus 1.0 gives 4.5, which is raised to 5.0.
     */
    private void minus(float tp) {
        float temper;
        temper = tp - TEMP_ADD_OR_MINUS;
        if (temper < MIN_TEMP) {
            temper = MIN_TEMP;
        }
        String str = String.valueOf(temper);

        tv_targetTemperature.setText(str + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                // The shown text is the only running value, so each click parses it back before
                // stepping.
                add(Float.parseFloat(tv_targetTemperature.getText().toString()));
                break;
            case R.id.btn_reduce:
                minus(Float.parseFloat(tv_targetTemperature.getText().toString()));
                break;
            case R.id.btn_sure:
                // skip sending when the temperature is unchanged
                if (tp != Float.parseFloat(tv_targetTemperature.getText().toString())) {
                    // Sends the value times ten as an int, so "26.0" becomes 260 and "26.5"
                    // becomes 265; the cast drops any further fraction.
                    presenter.modifyTargetTemp(smartDeviceAirQEn.getDevice_imei(), (int) (Float.parseFloat(tv_targetTemperature.getText().toString()) * 10));
                } else {
                    return;
                }
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }

    }


    @Override
    public TargetTempPresenterImpl getPresenter() {
        return new TargetTempPresenterImpl(this);
    }

    @Override
    public View getSnackView() {
        // The title view serves as the anchor for every snackbar on this screen.
        return title;
    }

    @Override
    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_target_temp;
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
    public void modifySuccess() {
        smartDeviceAirQEn.setTarget_temp(getTvTemperature());
        presenter.updateSmartDevice(smartDeviceAirQEn);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("target_device", smartDeviceAirQEn);
        intent.putExtras(bundle);
        setResult(3, intent);
        finish();
    }


}
