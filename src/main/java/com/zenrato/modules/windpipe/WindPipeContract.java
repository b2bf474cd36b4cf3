/*
 * Declares the three roles of the device screen's model-view-presenter split. The model gives the
 * user id, the view receives device state and power results, and the presenter takes requests
 * keyed by IMEI. WindPipeActivity implements the view role and calls these presenter operations.
 */
package com.zenrato.modules.windpipe;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.db.entity.SmartDeviceEn;
import com.zenrato.modules.windpipe.bean.WindPipeEn;

public interface WindPipeContract {

    //数据能干啥 -> model层
    interface WindPipeModel extends BaseModelInterface {
        String getUserId(Context context);
    }

    //View能干啥 -> view层,view层显示相关
    interface WindPipeView extends BaseViewInterface {
        void queryAirInfoSuccees(WindPipeEn info);
        /**
         * Neither power callback carries data, so the view keeps the requested state itself.
         */
        void openAirResult();
        void openFail();
        void queryMH3BaseInfoSuccess(SmartDeviceEn smartDeviceEn);
 }

    //操作啥子要求 -> presenter层》主要用来从view层获取请求转为model层可以接收,并model层获取内容展示到view上
    interface WindPipePresenter {
        void queryAirInfo(String imei);
        /**
         * The activity sends "1" to switch on and "0" to switch off.
         */
        void openOrCloseAirDev(String imei, String state);
        void queryMH3BaseInfo(String imei);
        void changSpeed(String imei,String cur_fan_speed);
        void changRunmode(String imei,int mode);
        /**
         * The activity passes the degree value multiplied by 10.
         */
        void changTargetTemp(String imei, float vlue);
    }

}
