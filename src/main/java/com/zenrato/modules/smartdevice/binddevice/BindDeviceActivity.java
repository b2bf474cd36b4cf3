/*
 * Screen offering three device types to bind, each row opening its own binding activity. When the
 * screen is destroyed it broadcasts a refresh request so the device list can reload.
 */
package com.zenrato.modules.smartdevice.binddevice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;

import com.zenrato.common.BaseActivity;
import com.zenrato.modules.smartdevice.binddevice.bindairfruit.BindAirfruitActivity;
import com.zenrato.modules.smartdevice.binddevice.bindcamera.BindCameraActivity;
import com.zenrato.modules.smartdevice.binddevice.bindmh3.BindMh3Activity;
import com.zenrato.zenrato.R;

/**
 *
 * Description：绑定智能设备页面
 */

public class BindDeviceActivity extends BaseActivity<BindDevicePresenter, BindDeviceActivity> implements BindDeviceContract.BindDeviceView,View.OnClickListener {
    /**
     * Clickable rows, one per device type, wired up in onCreateView.
     */
    LinearLayout ll_int_dev_mh3,ll_int_dev_airfruit,ll_int_dev_camera;

    @Override
    public BindDevicePresenter getPresenter() {
        return new BindDevicePresenter(this);
    }

    @Override
    public View getSnackView() {
        // Snackbars are anchored to the title view from the base activity.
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
    public int getLayout() {
        return R.layout.activity_smartdevice_binddevice_main;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // title comes from BaseActivity and must already be set up before this runs.
        title.setText(getResources().getString(R.string.addDevice));
        ll_int_dev_mh3 = (LinearLayout)findViewById(R.id.ll_int_dev_mh3);
        ll_int_dev_airfruit = (LinearLayout)findViewById(R.id.ll_int_dev_airfruit);
        ll_int_dev_mh3.setOnClickListener(this);
        ll_int_dev_airfruit.setOnClickListener(this);
        //摄像头
        ll_int_dev_camera = (LinearLayout)findViewById(R.id.ll_int_dev_camera);
        ll_int_dev_camera.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_int_dev_mh3:
                readyGo(BindMh3Activity.class);
                break;
            case R.id.ll_int_dev_airfruit:
                readyGo(BindAirfruitActivity.class);
                break;
            // There is no break here, so control falls through to default, which only breaks.
            case R.id.ll_int_dev_camera:
                readyGo(BindCameraActivity.class);
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same refresh intent goes out through both the local and the global broadcast path,
        // so receivers registered either way get it; any exception is swallowed.
        try{
            Intent intent = new Intent("android.intent.action.CART_BROADCAST");
            intent.putExtra("data", "refresh_smartdevlist");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            sendBroadcast(intent);
        }catch (Exception e){}
    }
}
