/*
 * Groups the interfaces of the timed-plan list: a presenter that queries, adds, edits and deletes
 * PlanWindPipeEn plans, a view that receives query results, success signals and row edit or delete
 * requests, and a model that extends BaseModelInterface with a user-id lookup. The activity passes
 * the device imei as the ftpGroup argument.
 */
package com.zenrato.modules.windpipe.plan;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.db.entity.PlanWindPipeEn;

import java.util.List;

public interface PlanListContract {

    /**
     * 定时列表到MVP的P
     */
    interface PlanListPresenter {

        /**
         * 查询所有定时
         *
         * @param ftpGroup
         */
        void queryAllPlan(final String ftpGroup);

        /**
         * 添加定时
         *
         * @param ftpGroup
         */
        void addPlan(final String ftpGroup, final PlanWindPipeEn plan);

        /**
         * 编辑定时
         *
         * @param ftpGroup
         * @param plan
         */
        void editPlan(String ftpGroup, PlanWindPipeEn plan);

        /**
         * 删除定时
         *
         * @param plan
         */
        void deletePlan(PlanWindPipeEn plan);
    }

    /**
     * 定时列表到View
     */
    interface PlanListView extends BaseViewInterface{

        void queryPlanSuccess(List<PlanWindPipeEn> planList);

        void addPlanSuccess();

        /**
         * Called by the list adapter's delete button with the imei first and the position last;
         * editPlan takes the position first and the imei last.
         */
        void deletePlan(String device_imei, String tag_name, int childPosition);
        void editPlan(int childPosition, String tag_name, String device_imei);

        void deletePlanSuccess();

        void editPlanSuccess();
    }

    /**
     * 定时列表到Model
     */
    interface CurtainGroupModel extends BaseModelInterface {
        /**
         * 获取userid
         * @param context 上下文
         * @return
         */
        String getUserId(Context context);
    }
}
