/*
 * Declares the three roles of the device-edit screen. The view receives a callback after each
 * confirmed change. The model reads and writes devices in the local store and gives the user id.
 * The presenter exposes the calls the activity makes.
 */
package com.zenrato.zenrato.activity.devicetemp_op.edit;

import android.content.Context;

import com.zenrato.zenrato.common.BaseModelInter;
import com.zenrato.zenrato.common.BaseViewInter;
import com.zenrato.zenrato.entity.SmartDeviceEn;

public interface EditDeviceInfoContract {

    interface EditDeviceInfoView extends BaseViewInter{
        // 修改设备名称
        void updateDeviceNameSuccess();
        // 修改自动升级
        void updateDeviceAutoUpgradeSuccess();

        /**
         * Lets the presenter turn the auto-upgrade switch back on.
         */
        void takeSwitchEnable();
        // 恢复开关状态
        void setSwitchCheckedstate();
        // 修改灭屏时间
        void updateDeviceSleepTimeSuccess();

    }

    interface EditDeviceInfoModel extends BaseModelInter{
        /**
         * Looks a device up by user id and IMEI together, while the presenter's own lookup takes
         * only the IMEI.
         */
        SmartDeviceEn getSmartDeviceEn(String user_id, String deviceimei);
        // 获得用户id
        String getUserId(Context context);

        void updateDevice(SmartDeviceEn smartDeviceEn);
        
    }

    interface EditDeviceInfoPresenter{
        SmartDeviceEn getSmartDeviceEn(String deviceimei);
        // 只需要修改数据库
        void updateDevice(SmartDeviceEn smartDeviceEn);

        /**
         * Each update call sends a request; the activity expects the matching success callback on
         * the view afterwards.
         */
        void updateSmartDeviceName(String imei, String name);

        void updateSmartDeviceSleepTime(String imei, String sleep);

        void updateSmartDeviceAutoUpgrade(String imei, String auto);
    }
}
