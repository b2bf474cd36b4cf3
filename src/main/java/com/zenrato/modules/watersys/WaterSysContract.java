/*
 * Declares the view, model and presenter roles for the water-system screen. The presenter takes
 * requests keyed by device IMEI, and the view receives parsed settings, base info and the outcome
 * of power commands.
 */
package com.zenrato.modules.watersys;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.db.entity.SmartDeviceEn;
import com.zenrato.modules.watersys.bean.WaterSysEn;

public interface WaterSysContract {
    interface WaterSysView extends BaseViewInterface {
        void queryAirInfoSuccees(WaterSysEn info);
        void queryMH3BaseInfoSuccess(SmartDeviceEn smartDeviceEn);
        void openFail();
        void openAirResult();
    }
    interface WaterSysModel extends BaseModelInterface {
        String getUserId(Context context);
    }
    interface WaterSysPresenter {
        void openOrCloseAirDev(String imei,String state);
        void queryAirInfo(String imei);
        void queryMH3BaseInfo(String imei);
        void changSpeed(String imei,String speed);
        void changRunmode(String imei,int runMode);
        /**
         * WaterSysActivity passes the target in tenths of a degree.
         */
        void changTargetTemp(String imei,float targetTemp);
    }
}
