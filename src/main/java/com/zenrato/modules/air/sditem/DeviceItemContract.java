/*
 * Declares the view, model and presenter roles for the device-item screen. The presenter's
 * queryDevice starts a request. The model supplies the user id and local storage for
 * SmartDeviceAirQEn records. The view receives the resulting record through notifyChangeItem.
 */
package com.zenrato.modules.air.sditem;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.db.entity.SmartDeviceAirQEn;

import java.util.List;

public interface DeviceItemContract {

    interface DeviceItemView extends BaseViewInterface {
        void notifyChangeItem(SmartDeviceAirQEn airQEn);
    }

    interface DeviceItemModel extends BaseModelInterface {
        SmartDeviceAirQEn getSingleSmartDeviceAirQEn(String user_id, String device_imei);
        String getUserId(Context mContext);
        void insertDeviceMH(SmartDeviceAirQEn smartDeviceMHEn);
        void updateDeviceMh(SmartDeviceAirQEn smartDeviceMHEn);
        List<SmartDeviceAirQEn> queryAirQEn(String imei);
    }

    interface DeviceItemPresenter {
        void queryDevice(String device_imei);
    }
}
