/*
 * Defines the view, presenter and model roles for the target temperature screen. The view learns
 * of a confirmed change through modifySuccess. The presenter sends the change and saves the
 * device. The model adds user id lookup and the database update.
 */
package com.zenrato.modules.air.smart.targettemp;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.db.entity.SmartDeviceAirQEn;

public interface TargetTempContract {
    interface TargetTempView extends BaseViewInterface{
        void modifySuccess();
    }

    interface TargetTempPresenter{
        void modifyTargetTemp(String imei, int target_temp);
        void updateSmartDevice(SmartDeviceAirQEn smartDeviceAirQEn);
    }

    interface TargetTempModel extends BaseModelInterface{
        // 返回用户ID
        String getUserId(Context context);

        //更新数据库中的设备
        void updateSmartDevice(SmartDeviceAirQEn smartDeviceAirQEn);


    }
}
