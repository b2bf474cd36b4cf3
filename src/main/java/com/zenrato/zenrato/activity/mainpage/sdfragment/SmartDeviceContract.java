/*
 * Declares the three roles of the device-list screen: a model that stores devices in SQLite and
 * reads the user id from preferences, a presenter the fragment calls for device actions, and a
 * view the presenter side calls to change the shown list.
 */
package com.zenrato.zenrato.activity.mainpage.sdfragment;

import android.content.Context;

import com.zenrato.zenrato.common.BaseModelInter;
import com.zenrato.zenrato.common.BaseViewInter;
import com.zenrato.zenrato.entity.SmartDeviceEn;

import java.util.List;

public interface SmartDeviceContract {

    /**
     * Adds local storage calls to the base model contract; list queries are scoped by user id, and
     * a single device is found by user id plus IMEI.
     */
    interface SmartDeviceModelInter extends BaseModelInter{
        String getUserIdFromPref(Context context);

        void insertDevicesList(List<SmartDeviceEn> enList);

        void insertSingleDevice(SmartDeviceEn smartDevice);

        void updateMultDevice(List<SmartDeviceEn> enList);

        void deleteSingleDevice(SmartDeviceEn smartDeviceEn);

        List<SmartDeviceEn> querySmartDeviceFromSQLite(String userId);

        SmartDeviceEn querySingleSmartDevice(String userId, String deviceImei);
    }

    /**
     * Actions the fragment triggers; addDevice takes the entered code and a device type string.
     */
    interface SmartDevicePresenterInter {
        void addDevice(String string, String deviceType);
        void queryAllSmartDevices();
        List<SmartDeviceEn> queryItemData();
        void updateSmartDeviceName(String imei, String name);
        void deleteSmartDevice(String imei);
        void updateMultDevice(List<SmartDeviceEn> enList);
        void deleteSingleDevice(SmartDeviceEn smartDeviceEn);
    }

    /**
     * Callbacks that change the shown list; deleteItemData takes no argument, so the view itself
     * must remember which row is being removed.
     */
    interface SmartDeivceView extends BaseViewInter {
        void addItemData(SmartDeviceEn smartDeviceEn);
        void updateItemData(SmartDeviceEn smartDeviceEn);
        void deleteItemData();
        void notifyDeviceAddSuccess();
        void changeItemData(List<SmartDeviceEn> enList);
    }
}
