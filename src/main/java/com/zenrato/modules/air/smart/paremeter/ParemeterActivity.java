/*
 * Shows the calibration screen for the device passed as the "device" parcelable in the launching
 * Intent, and on a button click asks the presenter to send calibration value "1" for that device's
 * IMEI. Results appear as snackbars anchored to the calibration button, and modifySuccess closes
 * the screen.
 */
package com.zenrato.modules.air.smart.paremeter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenrato.common.BaseActivity;
import com.zenrato.db.entity.SmartDeviceAirQEn;
import com.zenrato.zenrato.R;

/**
 * 功能描述：空气小助手-校准实时数据-
 */

public class ParemeterActivity extends BaseActivity<ParemeterPresenterImpl, ParemeterActivity>
        implements ParemeterContract.ParemeterView {
    private Button btn_calibration;
    SmartDeviceAirQEn airQEn;
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText("空气校准");
        // The device is read once here, before the click listener exists, so each click uses the
        // same IMEI.
        airQEn = getSmartDeviceAirQEn();
        btn_calibration = (Button) findViewById(R.id.btn_calibration);
        btn_calibration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.paremeterForDevice(airQEn.getDevice_imei(), "1");
            }
        });
    }

    private SmartDeviceAirQEn getSmartDeviceAirQEn() {
        Bundle bundle;
        Intent intent = getIntent();
        // Without a launching Intent there is no device and this returns null.
        if (intent == null) {
            return null;
        } else {
            bundle = intent.getExtras();
        }
        return bundle.getParcelable("device");
    }

    @Override
    public ParemeterPresenterImpl getPresenter() {
        
        return new ParemeterPresenterImpl(this);
    }

    @Override
    public int getLayout() {

        return R.layout.activity_paremeter;
    }

    @Override
    public View getSnackView() {

        // Snackbars are attached to the calibration button, which is only set after onCreateView
        // has run.
        return btn_calibration;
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
    public void modifySuccess() {
        // Called by the presenter only after a calibration-result reply with code 1.
        this.finish();
    }
}
