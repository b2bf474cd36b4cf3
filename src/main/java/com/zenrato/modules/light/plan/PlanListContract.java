/*
 * Declares the model, view and presenter roles for the timed-task list screen. The presenter takes
 * queries, deletes and edits keyed by a device imei, and the view gets a success and a failure
 * callback for each. The model adds only a user-id lookup to the base model interface.
 */
package com.zenrato.modules.light.plan;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.modules.light.plan.bean.LightTask;

import java.util.List;

/**
 * 定时列表 mvp 关联类
 */

public interface PlanListContract {
    interface PlanListModel extends BaseModelInterface{
         String getUserId(Context context);
    }
    interface PlanListView extends BaseViewInterface {
        /**
         * 查询定时列表成功
         */
        void queryPlanSuccess(List<LightTask> list);

        /**
         * 查询定时列表失败
         */
        void queryPlanFail();
        /**
         * 删除定时列表成功
         */
        void deletePlanSuccess();
        void deletePlanFail();
        void editPlanSuccess();
        void editPlanFail();

        /**
         * Group-level actions raised by PlanListAdapter's edit and delete buttons, with the group
         * name passed as planId.
         */
        void deletePlan(String imei, String planId, int parentId);
        void editPlan(int parentId, String planId, String imei);
    }
    interface PlanListPresenter {
        /**
         * 根据imei查询定时列表
         */
        void queryAllPlan(String imei);
        /**
         * 删除定时
         */
        void deletePlan(String imei,LightTask task);

        /**
         * 更新定时
         */
        void editPlan(String imei,LightTask task);

    }
}
