/*
 * Groups the presenter, view and model interfaces for the light list screen. LightItemActivity
 * implements LightView and receives lists through notifyChangeDataForLight.
 */
package com.zenrato.zenrato.activity.deviceitem.lightitem;

import android.content.Context;

import com.zenrato.zenrato.common.BaseModelInter;
import com.zenrato.zenrato.common.BaseViewInter;
import com.zenrato.zenrato.entity.LightDeviceEn;

import java.util.List;

public interface LightItemContract {

    interface LightPresenter {

        void queryLights(String device_imei);

        void addSingleLight(String device_imei,String light_id,String light_name);

        void deleteSingleLight(String device_imei,String light_id);

    }


    interface LightView extends BaseViewInter {

        void notifyChangeDataForLight(List<LightDeviceEn> lightDeviceEns);

        void addLightSuccess(LightDeviceEn lightDeviceEn);
    }

    /**
     * The model resolves the user id from a Context, reads lights for that user, and stores or
     * updates LightDeviceEn lists locally.
     */
    interface LightModel extends BaseModelInter {

        String getUserId(Context context);

        List<LightDeviceEn> queryAllCurtain(String user_id);

        void insertLight(List<LightDeviceEn> lightDeviceEns);

        void updateLightFromSQLite(List<LightDeviceEn> lightDeviceEns);
    }
}
