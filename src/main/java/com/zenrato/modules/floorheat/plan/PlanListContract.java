/*
 * Defines the three roles of the plan list screen: the view receives result callbacks for add,
 * edit, delete and query, the presenter takes plan operations keyed by device IMEI, and the model
 * adds a user-id lookup to the base model interface.
 */
package com.zenrato.modules.floorheat.plan;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.db.entity.PlanWindPipeEn;

import java.util.List;

public interface PlanListContract {

    interface PlanListView extends BaseViewInterface {

        void deletePlan(String deviceImeI, String item, int position);

        void deletePlanSuccess();

        void editPlan(int position, String item, String deviceImeI);

        void editPlanSuccess();

        void addPlanSuccess();

        void queryPlanSuccess(List<PlanWindPipeEn> data);
    }

    interface PlanListPresenter {

        /**
         * Unlike the other operations, delete takes only the plan and no IMEI.
         */
        void deletePlan(PlanWindPipeEn planEn);

        void editPlan(String imeI, PlanWindPipeEn planEn);

        void addPlan(String imeI, PlanWindPipeEn planEn);

        void queryAllPlan(String imeI);

    }

    interface CurtainGroupModel extends BaseModelInterface {

        String getUserId(Context context);

    }

}
