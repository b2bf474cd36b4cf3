/*
 * Declares the presenter, model and view contracts that the add-plan screen and its presenter
 * implement.
 */
package com.zenrato.modules.curtain.plan.add;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.db.entity.CurtainItemEn;
import com.zenrato.modules.curtain.plan.bean.CurainTask;

import java.util.List;

public class AddPlanContract {
    interface AddPlanPresenter{
        /**
         * Both calls take the device IMEI, the curtains the user checked and the plan filled in by
         * AddPlanActivity.
         */
        void addLightTask(String imei,List<CurtainItemEn> curtainItemEn, CurainTask curainTask);
        void modifyLightTask(String imei,List<CurtainItemEn> curtainItemEn,CurainTask curainTask);
    }
    interface AddPlanModel extends BaseModelInterface{
        String getUserId(Context context);

    }
    interface AddPlandView extends BaseViewInterface{
        void closeLoadingView_();
    }
}
