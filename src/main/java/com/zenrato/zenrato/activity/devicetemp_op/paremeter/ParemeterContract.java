package com.zenrato.zenrato.activity.devicetemp_op.paremeter;

import android.content.Context;

import com.zenrato.zenrato.common.BaseModelInter;
import com.zenrato.zenrato.common.BaseViewInter;

/**
 * Declares the calibration screen's three roles: the presenter sends a request for a device, the
 * model adds a user id lookup to BaseModelInter, and the view adds modifySuccess to BaseViewInter.
 */
public interface ParemeterContract {
    //p
    interface ParemeterPresenter {
        void paremeterForDevice(String deviceId, String type);
    }
    //m
    interface ParemeterModel extends BaseModelInter {
        String getUserId(Context context);
    }
    //v
    interface ParemeterView extends BaseViewInter {
        void modifySuccess();
    }
}
