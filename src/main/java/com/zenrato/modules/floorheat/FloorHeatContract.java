/*
 * Interfaces linking the floor-heat screen, its presenter and model; the activity expects
 * queryAirInfo to answer through queryAirInfoSuccees, openOrCloseAirDev through openAirResult or
 * openFail, and queryMH3BaseInfo through queryMH3BaseInfoSuccess.
 */
package com.zenrato.modules.floorheat;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.db.entity.SmartDeviceEn;
import com.zenrato.modules.floorheat.bean.FloorHeatEn;

public interface FloorHeatContract {

    interface FloorHeatModel extends BaseModelInterface {
        String getUserId(Context context);
    }

    interface FloorHeatView extends BaseViewInterface {
        /**查询地暖详细信息*/
        void queryAirInfoSuccees(FloorHeatEn en);

        /**主机开关操作*/
        void openAirResult();

        /**开关失败*/
        void openFail();

        /**
         * The activity reads the indoor temperature in tenths and the on_line flag from this
         * device.
         */
        void queryMH3BaseInfoSuccess(SmartDeviceEn en);
    }

    interface FloorHeatPresenter{

        /**地暖的数据*/
        void queryAirInfo(String imei);
        /**开启或关闭地暖*/
        void openOrCloseAirDev(String imei, String oprationType);
        /**修改地暖温度*/
        void changTargetTemp(String imei, float temp);
        /**修改地暖模式*/
        void changRunmode(String imei, int oprationType);

        void queryMH3BaseInfo(String imei);
    }
}
