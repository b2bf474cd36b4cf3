/*
 * Groups the view, presenter and model interfaces of the zone control screen. ContentFragment
 * implements ContentView and drives ContentPresenter. Each presenter request carries the device
 * IMEI and the sub-device id as a string. Results return through the ContentView callbacks.
 */
package com.zenrato.modules.vrv.contentfragment;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.db.entity.SmartDeviceEn;

public interface ContentContract {

    interface ContentView extends BaseViewInterface {

        /** 操作开关机 成功 */
        void openSuccess();
        /** 操作开关机 失败 */
        void openFail();
        /** 查询主设备信息成功 */
        void queryMH3BaseInfoSuccess(SmartDeviceEn bean);
    }

    interface ContentPresenter {
        /** 操作开关机 */
        void openOrCloseAirDev(String imei, String Power, String curSub_devId);
        /** 更改工作模式 */
        void changRunmode(String imei, int modeIndx, String curSub_devId);
        /** 更改工作温度 */
        void changTargetTemp(String imei, float curTargetTemp, String curSub_devId);
        /** 更改风速 */
        void changSpeed(String imei, String speedIndx, String curSub_devId);

        /** 查询主设备信息，展示室内温度用  */
        void queryMH3BaseInfo(String imei);
    }

    interface ContentModel extends BaseModelInterface{
         String getUserId(Context mContext);
    }
}
