/*
 * Declares the view, model and presenter roles for the target-temperature screen. The model's
 * sendCmd comes from BaseModelInter, and the view adds only modifySuccess, which the presenter
 * calls once the change is confirmed.
 */
package com.zenrato.zenrato.activity.devicetemp_op.targettemp;

import android.content.Context;

import com.zenrato.zenrato.common.BaseModelInter;
import com.zenrato.zenrato.common.BaseViewInter;
import com.zenrato.zenrato.entity.SmartDeviceAirQEn;

public interface TargetTempContract {
    interface TargetTempView extends BaseViewInter {
        void modifySuccess();
    }

    interface TargetTempModel extends BaseModelInter {
        String getUserId(Context context);
        void updateSmartDevice(SmartDeviceAirQEn smartDeviceAirQEn);
    }

    interface TargetTempPresenter {
        void modifyTargetTemp(String device_imei, int target_temp);
        void updateSmartDevice(SmartDeviceAirQEn smartDeviceAirQEn);
    }
}
