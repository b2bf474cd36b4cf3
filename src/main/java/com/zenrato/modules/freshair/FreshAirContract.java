/*
 * Declares the model, presenter and view roles for the fresh-air screen: the presenter sends
 * query, power and speed requests keyed by device IMEI, and the view receives device info,
 * fresh-air state, or open success and failure signals.
 */
package com.zenrato.modules.freshair;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.db.entity.SmartDeviceEn;
import com.zenrato.modules.freshair.bean.FreshAirInfoEn;

public interface FreshAirContract {

    interface FreshAirModel extends BaseModelInterface {
        String getUserId(Context context);
    }

    interface FreshAirPresenter {
        void queryMH3BaseInfo(String dev_imei);
        //查询新风信息
        void queryFreshAirInfo(String dev_imei);

        //开关新风机
        void openOrCloseFreshAirDev(String dev_imei, String openOrClose);

        //改变新风风机转速
        void changSpeed(String dev_imei,String fengs);
    }

    interface FreshAirView extends BaseViewInterface {
        void queryMH3BaseInfoSuccess(SmartDeviceEn en);
        void queryFreshAirInfoSuccees(FreshAirInfoEn en);

        void openFreshAirResult();

        void openFail();
    }

}
