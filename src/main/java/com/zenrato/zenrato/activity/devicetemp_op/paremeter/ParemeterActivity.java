/*
 * Screen with a single button that sends an air calibration request for the device passed as the
 * "device" extra of the launching intent. The device is read once in onCreateView. Each click asks
 * the presenter to send calibration value "1" for that device's imei. Replies appear as snackbars,
 * and modifySuccess closes the screen.
 */
package com.zenrato.zenrato.activity.devicetemp_op.paremeter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.common.BaseActivity;
import com.zenrato.zenrato.entity.SmartDeviceAirQEn;

public class ParemeterActivity extends BaseActivity<ParemeterPresenterImpl, ParemeterActivity>
        implements ParemeterContract.ParemeterView {
    private Button btn_calibration;
    SmartDeviceAirQEn airQEn;
    @Override
    public void onCreateView(Bundle saveInstanceState) {
        title.setText("空气校准");
        airQEn = getSmartDeviceAirQEn();
        btn_calibration = (Button) findViewById(R.id.btn_calibration);
        btn_calibration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the device read at creation; each click sends a new request.
                presenter.paremeterForDevice(airQEn.getDevice_imei(), "1");
            }
        });
    }

    private SmartDeviceAirQEn getSmartDeviceAirQEn() {
        // Yields null when there is no intent at all.
        if (getIntent() == null) {
            return null;
        }
        return getIntent().getExtras().getParcelable("device");
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_paremeter;
    }

    @Override
    public ParemeterPresenterImpl getPresenter() {
        return new ParemeterPresenterImpl(this);
    }

    @Override
    public View getSnackView() {
        // Snackbars attach to the calibration button.
        return btn_calibration;
    }

    @Override
    public void showSuccessMsg(String msg) {
        // Success uses the short snackbar; failures and exceptions use the long one.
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
    public void modifySuccess() {
        // The presenter calls this only for a "003D" reply with result 1.
        finish();
    }

}
