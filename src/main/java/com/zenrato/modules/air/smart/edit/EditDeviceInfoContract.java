/*
 * Declares the three roles of the edit device screen: the view callbacks the presenter calls after
 * results, the model's database and user id access, and the presenter requests that the activity
 * makes, each keyed by device IMEI.
 */
package com.zenrato.modules.air.smart.edit;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.db.entity.SmartDeviceEn;

public interface EditDeviceInfoContract {

    /**
     * Each success callback relies on the activity having already stored the value it applies.
     */
    public interface EditDeviceInfoView extends BaseViewInterface {
        void updateDeviceNameSuccess();
        void updateDeviceAutoUpgradeSuccess();
        void updateDeviceSleepTimeSuccess();
        void takeSwitchEnable();
        void setSwitchCheckedstate();
        void deleteSuccess();
        void deleteFail();
    }

    public interface EditDeviceInfoModel extends BaseModelInterface {
        /**
         * Looks a device up by its IMEI together with the user id.
         */
        SmartDeviceEn getSmartDeviceEn(String deviceImei, String userId);
        String getUserId(Context context);
        void updateDevice(SmartDeviceEn smartDeviceEn);
    }

    interface EditDeviceInfoPresenter {
        SmartDeviceEn getSmartDeviceEn(String deviceImei);
        void updateDevice(SmartDeviceEn smartDeviceEn);
        /**
         * The value is a plain string; the activity sends "1" or "0" for auto upgrade and a code
         * from R.array.sleep_time for sleep time.
         */
        void updateSmartDeviceAutoUpgrade(String deviceImei, String value);
        void updateSmartDeviceName(String deviceImei, String value);
        void updateSmartDeviceSleepTime(String deviceImei, String value);
        void deleteSmartDevice(String deviceImei);
    }
}
