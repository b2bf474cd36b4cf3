/*
 * Declares the view, presenter and model roles of the wireless-switch screen: the view receives
 * list and switch results, the presenter sends list and switch commands for a device imei, and the
 * model supplies the stored user id.
 */
package com.zenrato.modules.wireless;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.modules.wireless.bean.WirelessEn;

import java.util.List;

/**
 * 无线开关
 */
public interface WiressContract {

    interface WiressView extends BaseViewInterface {

        void getDataSuccess(List<WirelessEn> list);

        void openWiressSuccess();

        void openWiressFail();
    }

    interface WiressPresenter {

        void getData(String device_imei);

        /**
         * powerOrLevel is the power string ("1" or "0" from WiressActivity), and isAll selects the
         * command for every switch instead of one switch/child pair.
         */
        void openWiress(String device_imei, String powerOrLevel, boolean isAll, String switchId, String switchChildId);
    }

    interface WiressModel extends BaseModelInterface {
        String getUserId(Context context);
    }
}
