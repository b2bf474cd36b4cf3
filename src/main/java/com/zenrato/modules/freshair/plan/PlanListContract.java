/*
 * Declares the presenter, view and model roles for the plan list screen and its plan storage. The
 * view gets success callbacks and the server query result, the presenter handles add, edit, delete
 * and query requests, and the model reads and writes PlanFreshAirEn records per device and user.
 */
package com.zenrato.modules.freshair.plan;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.db.entity.PlanFreshAirEn;

import java.util.List;

public interface PlanListContract  {
    interface PlanListPresenter {
        void queryAllPlan(String imei);
        /**
         * Returns stored plans directly, unlike queryAllPlan, which reports through
         * queryPlanSuccess.
         */
        List<PlanFreshAirEn> queryAllPlans(String imei);
        void saveOrUpdatePlan(PlanFreshAirEn planEn);
        void addPlan(String imei, PlanFreshAirEn planEn);
        void editPlan(String imei, PlanFreshAirEn planEn);
        void deletePlan(PlanFreshAirEn planEn);
    }

    interface  PlanListView extends BaseViewInterface{
        void addPlanSuccess();
        void editPlanSuccess();
        void deletePlanSuccess();
        void queryPlanSuccess(List<PlanFreshAirEn> curtainList);
        void deletePlan(String imei, String planName,int position);
        /**
         * The parameter order differs from deletePlan: position first, imei last.
         */
        void editPlan(int position,String planName, String imei);
    }

    interface CurtainGroupModel extends BaseModelInterface {
        /**
         * Plans are selected by both device imei and user id.
         */
        List<PlanFreshAirEn> queryAllPlans(String imei,String userID);
        String getUserId(Context context);
        void saveOrUpdatePlan(PlanFreshAirEn planEn);
        void deletePlan(PlanFreshAirEn planEn);
        void saveOrUpdateMultiLights(List<PlanFreshAirEn> lightGeList);
    }

}
