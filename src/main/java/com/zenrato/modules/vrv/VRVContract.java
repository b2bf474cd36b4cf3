/*
 * Defines the roles for the VRV screen: the presenter issues the area-list, all-power and
 * base-info requests by IMEI and answers through the view's success and fail callbacks, while the
 * model supplies the user id and sends the commands.
 */
package com.zenrato.modules.vrv;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.db.entity.SmartDeviceEn;
import com.zenrato.modules.vrv.bean.VRVEn;

import java.util.List;

public interface VRVContract {
    interface VRVView extends BaseViewInterface {
        void queryAirInfoSuccees(List<VRVEn> lightEns);
        void openVrvSuccess();
        void openVrvFail();

        void queryMH3BaseInfoSuccess(SmartDeviceEn smartDeviceEn);
        void queryMH3BaseInfoFail();
    }
    interface VRVPresenter {
        void queryAirInfo(String imei);
        void openOrCloseAirDev(String deveceImei, String status);

        void queryMH3BaseInfo(String imei);
    }
    interface VRVModel extends BaseModelInterface {
        String getUserId(Context context);
    }
}
