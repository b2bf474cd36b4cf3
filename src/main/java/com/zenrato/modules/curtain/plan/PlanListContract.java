/*
 * Declares the view, model and presenter sides of the timer-plan screen. The presenter receives
 * plan requests for one imei and answers the view through paired success and fail callbacks for
 * the query, delete and edit. The model adds the user id on top of the base model interface.
 */
package com.zenrato.modules.curtain.plan;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.modules.curtain.plan.bean.CurainTask;

import java.util.List;

/**计划定时
 */
public interface PlanListContract {


    /**
     * 界面 （获取界面上的操作 把界面上的操作全部默认都封装成公有方法）
     */
    interface PlanListView extends BaseViewInterface {
        public void queryPlanSuccess(List<CurainTask> plan);
        void queryPlanFail();
        public void deletePlanSuccess();
        void deletePlanFail();
        void editPlanSuccess();
        void editPlanFail();
        /**
         * PlanListAdapter calls this and editPlan from its group swipe buttons, passing the first
         * child's device imei, the group name and the group position.
         */
        void deletePlan(String super_imei, String child_imei, int group_position);
        void editPlan(int group_position, String child_imei, String group_imei);
    }

    /**
     * Model层实现
     */
    interface PlanListModel extends BaseModelInterface {
        public String getUserId(Context context);
    }

    /**
     * p层的桥梁
     * */
    interface PlanListPresenter {
        public void queryAllPlan(String imei);
        public void deletePlan(String imei, CurainTask task);
        public void editPlan(String imei, CurainTask task);
    }
}
