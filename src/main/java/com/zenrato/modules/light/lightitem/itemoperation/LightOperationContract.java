/*
 * Declares the three roles of the light operation screen: a presenter that turns user actions into
 * device commands and local database calls, a view that receives results, and a model that
 * supplies the user id, sends commands and reads or writes stored lights.
 */
package com.zenrato.modules.light.lightitem.itemoperation;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.db.entity.LightDeviceEn;

import java.util.List;

public interface LightOperationContract {
    interface LightOperationPresenter{
        /**
         * Each command names the target device by imei and the single light by lightId; the other
         * argument is the new value.
         */
        void openLight(String imei, String power, String lightId);
        void modifyLightName(String imei, String name, String lightId);
        void changeLightBrightness(String imei, String brightness, String lightId);
        void changeLightColor(String imei, String colour, String lightId);

        /**
         * Unlike the commands, these two calls work on the local store and never send anything.
         */
        List<LightDeviceEn> queryLights(String deviceImei);
        void updateLight(LightDeviceEn lightDeviceEn);
    }

    interface LightOperationView extends BaseViewInterface{
        void displayOpenLightSuccess();
    }

    interface LightOperationModel extends BaseModelInterface{
        String getUserId(Context mContext);
        List<LightDeviceEn> queryLights(String deviceImei);
        void updateLightForSQLite(LightDeviceEn lightDeviceEn);
    }


}
