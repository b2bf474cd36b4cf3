/*
 * Declares the settings screen's roles. The view gets separate success and failure callbacks for
 * the power and auto-purify commands, the presenter sends those commands and reads or saves the
 * device record, and the model looks records up by user id and imei.
 */
package com.zenrato.zenrato.activity.devicetemp_op.sset;

import android.content.Context;

import com.zenrato.zenrato.common.BaseModelInter;
import com.zenrato.zenrato.common.BaseViewInter;
import com.zenrato.zenrato.entity.SmartDeviceAirQEn;

/**
 *参数设置contract
 *  使用内部类
 */
public interface SmartSetContract {
    interface SmartSetView extends BaseViewInter {
        void takePowerSwitch();//返回开关机设备指令失败
        void takePowerSwitchSuccess();
        void takeAutoPurifySwitch();//返回自动功能设备指令失败
        void takeAutoPurifySwitchSuccess();
    }
    interface SmartSetPresenter{
        /*电源开关指令设置*/
        void switchDevicePower(String deviceId,String power);
        /*自动净化状态指令修改*/
        void switchDeviceAutoPurify(String deviceId,String auto_clean);
        SmartDeviceAirQEn getSmartDeviceAir(String device_imei);
        void updateSmartDeviceAir(SmartDeviceAirQEn smartDeviceAirQEn);

    }
    interface SmartSetModel extends BaseModelInter {
        String getUserId(Context context);
        void updateSmartDeviceAir(SmartDeviceAirQEn smartDeviceAirQEn);
        /**
         * Unlike the presenter method, this lookup needs the user id as well as the imei.
         */
        SmartDeviceAirQEn getSmartDeviceAir(String userId,String device_imei);
    }
}
