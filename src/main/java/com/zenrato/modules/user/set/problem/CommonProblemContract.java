/*
 * Declares the common-problem screen's three roles. The presenter's getAllProblem loads entries.
 * The model supplies the user id for a context and stores and queries entries. The view receives
 * finished lists through displayProblemItem.
 */
package com.zenrato.modules.user.set.problem;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.db.entity.CommonProblemEn;

import java.util.List;

public interface CommonProblemContract {

    interface CommonProblemView extends BaseViewInterface {

        void displayProblemItem(List<CommonProblemEn> list);
    }



    interface CommonProblemPresenter {

        void getAllProblem();
    }



    interface CommonProblemModel extends BaseModelInterface {

        String getUserId(Context context);

        void insertProblems(List<CommonProblemEn> list);

        List<CommonProblemEn> queryProblems();
    }
}
