/*
 * Declares the model, presenter and view roles of the light group screen, which LightGroupModel
 * and LightGroupActivity implement.
 */
package com.zenrato.modules.light.lightgroup;

import android.content.Context;

import com.zenrato.common.BaseViewInterface;
import com.zenrato.db.entity.LightDeviceEn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description: Mvp协议
 */
public interface LightGroupContract {

    interface LightGroupModel extends BaseViewInterface {

        LightDeviceEn querySingleEn(String light_id, String device_imei);

        List<LightDeviceEn> queryAllLightEn(String device_imei);

        String getUserId(Context context);

    }

    interface LightGroupPresenter {

        // 数据库查询所有灯
        List<LightDeviceEn> queryAllLightEnP(String deviece_imei);

        void queryAllLightExpand(String device_imei);

        void addLightGroup(String device_imei, List<LightDeviceEn> lights_ids, String group_name);

        void deleteLightGroup(String device_imei, String group_name);

        void editLightGroup(String device_imei, List<LightDeviceEn> lights_ids, String group_name);

    }

    interface LightGroupView extends BaseViewInterface {

        /**
         * Receives the full map from group name to lights and replaces all shown groups with it.
         */
        void notifyViewListView(Map<String, ArrayList<LightDeviceEn>> groupMap);

        /**
         * Carries no data: the activity rebuilds the new group from its own pending name and
         * ticks.
         */
        void addLightGroupNotify();

        /**
         * @param device_imei
         * @param group_name
         * @param pos         被删除条目的索引
         */
        void deleteLightGroup(String device_imei, String group_name, int pos);

        void deleteLightGroupSuccess();

        void editLightGroupSuccess();

        /**
         * pos indexes the shown group list. The argument order differs from deleteLightGroup.
         */
        void editLightGroup(int pos, String group_name, String device_imei);


    }

}
