/*
 * Declares the roles for the add/edit plan screen: the view adds a loading-close hook to
 * BaseViewInterface, the presenter takes the device IMEI, the chosen lights and the task, and the
 * model adds user id lookup to BaseModelInterface.
 */
package com.zenrato.modules.light.plan.add;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.db.entity.LightDeviceEn;
import com.zenrato.modules.light.plan.bean.LightTask;

import java.util.List;

public class AddPlanContract {
    interface AddPlandView extends BaseViewInterface {
        void closeLoadingView_();
    }

    interface AddPlanPresenter {
        void addLightTask(String imei, List<LightDeviceEn> list, LightTask task);
        void modifyLightTask(String imei, List<LightDeviceEn> list, LightTask task);
    }

    interface AddPlanModel extends BaseModelInterface {
        String getUserId(Context c);
    }
}
