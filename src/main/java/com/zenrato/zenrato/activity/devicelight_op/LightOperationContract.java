/*
 * Declares the three roles of the light screen. The view shows messages and reacts to a confirmed
 * switch. The model reads the user id and stores lights. The presenter turns user actions into
 * device commands. The activity, model and presenter classes in this package implement these
 * roles.
 */
package com.zenrato.zenrato.activity.devicelight_op;

import android.content.Context;

import com.zenrato.zenrato.common.BaseModelInter;
import com.zenrato.zenrato.common.BaseViewInter;
import com.zenrato.zenrato.entity.LightDeviceEn;

import java.util.List;

public interface LightOperationContract {
    interface LightOperationView extends BaseViewInter{
        void displayOpenLightSuccess();
    }

    interface LightOperationModel extends BaseModelInter{
        String getUserId(Context context);
        List<LightDeviceEn> queryLights(String device_imei);
        void updateLightForSQLite(LightDeviceEn lightDeviceEn);
    }

    interface LightOperationPresenter{
        void openLight(String imei, String power, String light_id);
        void modifyLightName(String imei, String light_name, String light_id);
        void changeLightBrightness(String imei, String brightness, String light_id);
        void changeLightColor(String imei, String color, String light_id);

        List<LightDeviceEn> queryLights(String device_imei);
        void updateLight(LightDeviceEn lightDeviceEn);
    }
}
