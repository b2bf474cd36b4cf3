/*
 * Declares the three roles of the air-quality screen: the presenter queries by imei, the view
 * receives the parsed sensor list, and the model supplies the stored user id on top of the base
 * model's command sending.
 */
package com.zenrato.modules.commom.airquality;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.modules.commom.airquality.bean.AirFruitInfoEn;

import java.util.List;

public interface AirQualityContract {
    interface AirFruitView extends BaseViewInterface {
        /**
         * 获取空气清新机设备信息成功
         *
         * @param airFruitInfoEns 空气清新机设备列表
         */
        void queryAirFruitSuccees(List<AirFruitInfoEn> airFruitInfoEns);

    }

    interface AirFruitPresenter {

        /**
         * 登录平台获取空气清新机设备信息
         *
         * @param imei
         */
        void queryAirFruitInfo(String imei);

    }

    interface AirFruitModel extends BaseModelInterface {

        String getUserId(Context context);

    }
}
