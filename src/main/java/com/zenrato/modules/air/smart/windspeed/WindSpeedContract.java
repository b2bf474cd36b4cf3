/*
 * Defines the view, model and presenter roles for the wind speed screen. The presenter sends the
 * speed command and persists the device, and the model supplies the user id and the database
 * update. The view receives modifySuccess or modifyFail once the device replies.
 */
package com.zenrato.modules.air.smart.windspeed;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.db.entity.SmartDeviceAirQEn;

public interface WindSpeedContract {

    interface WindSpeedView extends BaseViewInterface {
        void modifySuccess();
        void modifyFail();
    }

    interface WindSpeedModel extends BaseModelInterface {
        String getUserId(Context context);

        void updateSmartDeviceAirQEn(SmartDeviceAirQEn smartDeviceAirQEn);
    }

    interface WindSpeedPresenter {
        void updateSmartDeviceAirQEn(SmartDeviceAirQEn smartDeviceAirQEn);

        void sendWindSpeedCmd(String device_imei, String windSpeed);
    }
}
