/*
 * Declares the contracts between the view, presenter and model of the device screen. The view
 * repaints from a device entity, the presenter exposes refresh and per-IMEI query calls, and the
 * model adds a user-id lookup by context.
 */
package com.zenrato.zenrato.activity.devicetemp_op;

import android.content.Context;

import com.zenrato.zenrato.common.BaseModelInter;
import com.zenrato.zenrato.common.BaseViewInter;
import com.zenrato.zenrato.entity.SmartDeviceAirQEn;

public interface SmartDeviceAtyConstract {

    public interface SmartDeviceAtyView extends BaseViewInter {

        public void displayDataOnScreen(SmartDeviceAirQEn smartDeviceAirQEn);
    }

    public interface SmartDeviceAtyPresenter {
        public void updateDisplayData();
        public void queryCurrentDevice(String deviceImei);
    }

    public interface SmartDeviceAtyModel extends BaseModelInter{

        public String getUserId(Context context);
    }
}
