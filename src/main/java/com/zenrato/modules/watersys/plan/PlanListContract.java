/*
 * Declares the plan list's presenter, model and view interfaces. The view asks the presenter to
 * query, add, delete or edit plans for a device, and gets results back, including the full list
 * through queryPlanSuccess. The model adds a user-id lookup to BaseModelInterface.
 */
package com.zenrato.modules.watersys.plan;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.db.entity.PlanWindPipeEn;

import java.util.List;

public interface PlanListContract {
    interface PlanListPresenter{
        void queryAllPlan(String imei);
        void addPlan(String imei,PlanWindPipeEn planEn);
        void deletePlan(PlanWindPipeEn planEn);
        void editPlan(String imei,PlanWindPipeEn planEn);

    }


    interface CurtainGroupModel extends BaseModelInterface{
        String getUserId(Context context);
    }

    interface PlanListView extends BaseViewInterface {
        void addPlanSuccess();
        /**
         * PlanListAdapter calls this with the device imei as the first argument.
         */
        void deletePlan(String planName, String roomName, int groupPosition);
        void deletePlanSuccess();
        void editPlan(int clikPosition,String planName, String imei);
        void editPlanSuccess();
        void queryPlanSuccess(List<PlanWindPipeEn> planList);
    }
}
