/*
 * Defines the three roles for the thermostat item screen. The presenter starts a query by IMEI,
 * the view receives the refreshed record through notifyChangeItem, and the model supplies the user
 * id and local storage of SmartDeviceAirQEn records.
 */
package com.zenrato.zenrato.activity.deviceitem.tempitem;

import android.content.Context;

import com.zenrato.zenrato.common.BaseModelInter;
import com.zenrato.zenrato.common.BaseViewInter;
import com.zenrato.zenrato.entity.SmartDeviceAirQEn;

import java.util.List;

/**
 * 智能恒温器设备列表契约类
 */

public interface DeviceItemContract {

    interface DeviceItemModel extends BaseModelInter{
        String getUserId(Context context);

        SmartDeviceAirQEn getSingleSmartDeviceAirQEn(String userId, String imei);

        void insertDeviceMH(SmartDeviceAirQEn airQEn);

        void updateDeviceMh(SmartDeviceAirQEn airQEn);

        /**
         * Returns the stored records whose device IMEI matches the argument.
         */
        List<SmartDeviceAirQEn> queryAirQEn(String deviceImei);
    }

    interface DeviceItemView extends BaseViewInter{
        void notifyChangeItem(SmartDeviceAirQEn en);
    }

    interface DeviceItemPresenter{
        void queryDevice(String imei);
    }
}
