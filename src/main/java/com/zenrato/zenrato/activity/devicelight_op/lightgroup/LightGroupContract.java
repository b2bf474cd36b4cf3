/*
 * Declares the three roles of the light-group screen: the view the activity implements, the
 * presenter it calls, and a model for light queries and the user id. Requests go from view to
 * presenter, and the view methods receive list loads and add, edit and delete results.
 */
package com.zenrato.zenrato.activity.devicelight_op.lightgroup;

import android.content.Context;

import com.zenrato.zenrato.common.BaseModelInter;
import com.zenrato.zenrato.common.BaseViewInter;
import com.zenrato.zenrato.entity.LightDeviceEn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface LightGroupContract {
    interface LightGroupView extends BaseViewInter{

        void notifyViewListView(Map<String, ArrayList<LightDeviceEn>> map);

        void addLightGroupNotify();

        /**
         * Called from the adapter's delete and edit taps, not as result callbacks.
         */
        void deleteLightGroup(String device_imei, String group_name, int position);

        void deleteLightGroupSuccess();

        void editLightGroupSuccess();

        void editLightGroup(int position, String group_name, String device_imei);

    }

    interface LightGroupPresenter {
        void queryAllLightExpand(String deviceImei);

        void addLightGroup(String deviceImei, List<LightDeviceEn> ids, String groupName);

        void deleteLightGroup(String device_imei, String group_name);

        void editLightGroup(String trim, List<LightDeviceEn> ids, String group_name);

        /**
         * Returns the flat light list straight to the caller, while queryAllLightExpand returns
         * nothing.
         */
        List<LightDeviceEn> queryAllLightEnP(String device_imei);

    }

    interface LightGroupModel extends BaseModelInter {
        List<LightDeviceEn> queryAllLightEn(String deviceImei);

        LightDeviceEn querySingleEn(String deviceImei, String id);

        String getUserId(Context appContext);
    }
}
