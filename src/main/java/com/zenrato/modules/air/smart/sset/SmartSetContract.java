/*
 * Declares the roles for the device settings screen: the presenter switches power and automatic
 * purify and reads and saves the device record. For each switch, the view gets one callback to
 * revert it and one to apply the success.
 */
package com.zenrato.modules.air.smart.sset;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.db.entity.SmartDeviceAirQEn;

public interface SmartSetContract {
    public interface SmartSetView extends BaseViewInterface{
        void takePowerSwitch();
        void takePowerSwitchSuccess();
        void takeAutoPurifySwitch();
        void takeAutoPurifySwitchSuccess();
    }

    public interface SmartSetModel extends BaseModelInterface{
        String getUserId(Context context);
        void updateSmartDeviceAir(SmartDeviceAirQEn smartDeviceAirQEn);
        /**
         * The model lookup needs the user id as well as the imei, while the presenter version
         * takes only the imei.
         */
        SmartDeviceAirQEn getSmartDeviceAir(String deviideImei, String userId);
    }

    public interface SmartSetPresenter {
        void updateSmartDeviceAir(SmartDeviceAirQEn smartDeviceAirQEn);
        SmartDeviceAirQEn getSmartDeviceAir(String deviideImei);
        void switchDevicePower(String deviceIdeimei, String on);
        void switchDeviceAutoPurify(String deviceIdeimei, String on);
    }
}
