/*
 * Declares the view, presenter and model roles of the sensor-list screen: the presenter takes a
 * device imei, the view receives the parsed sensor list, and the model supplies the user id.
 * Sending is inherited from BaseModelInterface, since AirFruitModel overrides sendCmd without it
 * being declared here.
 */
package com.zenrato.modules.freshair.airfruit;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.modules.commom.airquality.bean.AirFruitInfoEn;

import java.util.List;

public interface AirFruitContract {

    /**
     * view层
     */
    interface AirFruitView extends BaseViewInterface {
        /**
         * 查询设备信息成功后的回调
         *
         * @param list
         */
        void queryAirFruitSuccees(List<AirFruitInfoEn> list);
    }

    /**
     * presenter层
     */
    interface AirFruitPresenter {
        /**
         * 查询感应器信息
         *
         * @param imei
         */
        void queryAirFruitInfo(String imei);
    }

    /**
     * model层
     */
    interface AirFruitModel extends BaseModelInterface {
        /**
         * 获取用户id
         *
         * @param context
         * @return
         */
        String getUserId(Context context);
    }

}
