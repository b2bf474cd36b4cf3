/*
 * Declares the view, presenter and model roles for the device screen: the view shows a device
 * entity, the presenter updates the display or queries a device by id, and the model adds a user
 * id lookup to the base model.
 */
package com.zenrato.modules.air.smart;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.db.entity.SmartDeviceAirQEn;

public interface SmartDeviceAtyConstract {

    interface SmartDeviceAtyView extends BaseViewInterface {
        void displayDataOnScreen(SmartDeviceAirQEn en);
    }

    interface SmartDeviceAtyPresenter {
        void updateDisplayData();
        void queryCurrentDevice(String device_id);
    }

    interface SmartDeviceAtyModel extends BaseModelInterface {
        String getUserId(Context context);
    }
}
