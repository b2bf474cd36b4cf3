/*
 * Declares the view, presenter and model roles for the group on/off screen. The presenter sends
 * one power command for a list of light ids, and the model supplies the user id.
 */
package com.zenrato.modules.light.lightgroup.groupoperation;

import android.content.Context;

import com.zenrato.common.BaseViewInterface;

import java.util.ArrayList;

public interface LightGroupOperationContract {

    interface LightGroupOperationView extends BaseViewInterface {

    }

    interface LightGroupOpearationPresenter{
        /**
         * 打开分组灯光
         * @param device_imei
         * @param light_ids
         * @param power "0" 关 "1" 开
         */
        void openGroupLight(String device_imei, ArrayList<String> light_ids, String power);
    }

    interface LightGroupOperationModel extends BaseViewInterface {
        /**
         * 获取用户id
         * @param mContext
         * @return
         */
        String getUserId(Context mContext);
    }


}
