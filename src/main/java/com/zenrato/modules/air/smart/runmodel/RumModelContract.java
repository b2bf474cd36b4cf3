/*
 * Declares the view, model and presenter roles for changing an air device's run mode: the
 * presenter sends the change, the model persists the updated device record, and the view is told
 * once the change succeeds.
 */
package com.zenrato.modules.air.smart.runmodel;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.db.entity.SmartDeviceAirQEn;

public interface RumModelContract {
    public interface RunModelView extends BaseViewInterface{
        void modifySuccess();
    }

    public interface RunModelModel extends BaseModelInterface{
        String getUserId(Context context);
        void updateSmartDeviceAirQEn(SmartDeviceAirQEn smartDeviceAir);
    }

    public interface RunModelPresenter {
        void modifyRunModel(String deviceImei, String runModel);
        void updateSmartDeviceAirQEn(SmartDeviceAirQEn smartDeviceAir);
    }
}
