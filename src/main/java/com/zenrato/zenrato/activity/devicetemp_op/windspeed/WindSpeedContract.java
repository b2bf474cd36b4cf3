/*
 * Ties together the fan-speed screen's roles: the presenter sends the speed command and persists
 * the device, the model adds a user-id lookup and local storage to its inherited send method, and
 * the view learns the outcome through modifySuccess or modifyFail.
 */
package com.zenrato.zenrato.activity.devicetemp_op.windspeed;

import android.content.Context;

import com.zenrato.zenrato.common.BaseModelInter;
import com.zenrato.zenrato.common.BaseViewInter;
import com.zenrato.zenrato.entity.SmartDeviceAirQEn;

public interface WindSpeedContract {

    interface WindSpeedModel extends BaseModelInter {
        String getUserId(Context context);

        void updateSmartDeviceAirQEn(SmartDeviceAirQEn smartDeviceAirQEn);
    }

    interface WindSpeedView extends BaseViewInter {

        void modifySuccess();

        void modifyFail();
    }

    interface WindSpeedPresenter {

        void sendWindSpeedCmd(String device_imei, String wind_speed);

        void updateSmartDeviceAirQEn(SmartDeviceAirQEn smartDeviceAirQEn);
    }

}
