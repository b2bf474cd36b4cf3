/*
 * Hosts the detail screen for one Wi-Fi air device. onCreateView reads a SmartDevice from the
 * launching intent, titles the screen with the device's name and, if the device has an id, places
 * WifiAirFruitFragment3 for that id into the fragment container. The header menu button opens
 * EditDeviceInfoActivity, but only after setGlobeData has supplied an AirFruitData, whose update
 * time is passed along.
 */
package com.zenrato.modules.smartdevice.airfruit.fragment.wifi.single;

import android.os.Bundle;
import android.view.View;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.BasePresenter;
import com.zenrato.modules.mainpage.smartdevicefragment.fragment.entity.SmartDevice;
import com.zenrato.modules.smartdevice.airfruit.edit.EditDeviceInfoActivity;
import com.zenrato.modules.smartdevice.airfruit.fragment.wifi.single.entity.AirFruitData;
import com.zenrato.modules.smartdevice.airfruit.fragment.wifi.single.fragment.WifiAirFruitFragment3;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

public class SingleWifiAirFruitActivity extends BaseActivity implements View.OnClickListener {
    String airDeviceId = "";
    /**
     * Default name sent in the edit bundle when no device arrives in the intent.
     */
    String airDeviceName = "办公室";
    AirFruitData airFruitData;
    SmartDevice smartDevice;
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        right_img_menu.setVisibility(View.VISIBLE);
        right_img_menu.setOnClickListener(this);

        // With no device, the screen keeps its default title and no content fragment is added,
        // even though the menu button is already wired.
        smartDevice = getIntentData();
        if (smartDevice == null)
            return;
        airDeviceId = StringUtil.parseStr(smartDevice.getDeviceID());
        airDeviceName = StringUtil.parseStr(smartDevice.getItemName());
        title.setText(airDeviceName);

        // An empty id also leaves the container empty, after the title has already been set.
        if (StringUtil.isEmpty(airDeviceId)) {
            return;
        }
        WifiAirFruitFragment3 airFruitFragment3 = WifiAirFruitFragment3.getInstance();
        airFruitFragment3.setAirDeviceId(airDeviceId);
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved; the cost is that the change can be lost if that state is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, airFruitFragment3).commitAllowingStateLoss();

    }

    @Override
    public int getLayout() {
        return R.layout.activity_smartdevice_airfuit;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public View getSnackView() {
        return null;
    }

    /**
     * Until this is called, a menu click only shows the no-data message.
     */
    public void setGlobeData(AirFruitData airFruitData) {
        this.airFruitData = airFruitData;
    }

    private SmartDevice getIntentData() {
        if (getIntent() == null)
            return null;

        Bundle bundle = getIntent().getExtras();
        // The device is expected under the key "smartdev".
        SmartDevice smartDevice = bundle.getParcelable("smartdev");

        return smartDevice;
    }

    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_img_menu:
                if (airFruitData == null) {
                    showSuccessMsg(getString(R.string.nothasdata));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("air_id", airDeviceId);
                bundle.putString("air_name", airDeviceName);
                // The update time is turned into a string by concatenation, whatever type
                // getUpdateTime returns.
                bundle.putString("air_updatetime",(airFruitData.getUpdateTime()) +"");
                readyGo(EditDeviceInfoActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
