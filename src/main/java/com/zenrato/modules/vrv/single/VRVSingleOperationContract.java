/*
 * Declares the model, presenter and view roles for the single-unit screen. The activity calls the
 * four presenter commands with the device IMEI and the sub-device id as a string, and the
 * presenter reports a power result through openAirResult.
 */
package com.zenrato.modules.vrv.single;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

public interface VRVSingleOperationContract {
    interface VRVSingleOperationModel extends BaseModelInterface {
        String getUserId(Context context);
    }

    interface VRVSingleOperationPresenter {
        /**
         * The activity passes "1" to open and "0" to close.
         */
        void openOrCloseAirDev(String deviceImei, String onOff ,String airConditioningId);
        void changSpeed(String deviceImei, String speedValue ,String airConditioningId);
        void changTargetTemp(String deviceImei, float temp ,String airConditioningId);
        void changRunmode(String deviceImei, int mode ,String airConditioningId);
    }

    interface VRVSingleOperationView extends BaseViewInterface {
        void openAirResult();
    }
}
