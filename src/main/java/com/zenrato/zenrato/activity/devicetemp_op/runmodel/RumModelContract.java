/*
 * Declares the run-mode screen's three roles. The view is told when a mode change succeeded, the
 * presenter sends a mode change and saves the device record, and the model supplies the user id
 * and performs the save.
 */
package com.zenrato.zenrato.activity.devicetemp_op.runmodel;

import android.content.Context;

import com.zenrato.zenrato.common.BaseModelInter;
import com.zenrato.zenrato.common.BaseViewInter;
import com.zenrato.zenrato.entity.SmartDeviceAirQEn;

/**
 *运行模式contract
 *  使用内部类
 */
public interface RumModelContract {
    interface RunModelView extends BaseViewInter {
        void modifySuccess();
    }
    interface RunModelPresenter{
        void modifyRunModel(String device_imei,String run_mode);
        void updateSmartDeviceAirQEn(SmartDeviceAirQEn smartDeviceAirQEn);
    }
    interface RunModelModel extends BaseModelInter{
        String getUserId(Context context);
        void updateSmartDeviceAirQEn(SmartDeviceAirQEn smartDeviceAirQEn);
    }
}
