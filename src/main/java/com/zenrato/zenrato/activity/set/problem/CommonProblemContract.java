/*
 * Declares the common-problem roles: the model reads the current user id and stores and queries
 * problems on top of its base sendCmd, the view shows a problem list, and the presenter starts
 * loading through getAllProblem.
 */
package com.zenrato.zenrato.activity.set.problem;

import android.content.Context;

import com.zenrato.zenrato.common.BaseModelInter;
import com.zenrato.zenrato.common.BaseViewInter;
import com.zenrato.zenrato.entity.CommonProblemEn;

import java.util.List;

public interface CommonProblemContract {
    interface CommonProblemModel extends BaseModelInter {
        /** 获取当前用户id */
        String getUserId(Context context);

        /** 插入常见问题 */
        void insertProblems(List<CommonProblemEn> problemEns);

        /** 查询所有的常见问题 */
        List<CommonProblemEn> queryProblems();
    }

    interface CommonProblemView extends BaseViewInter {
        /** 显示所有问题 */
        void displayProblemItem(List<CommonProblemEn> problemEns);
    }

    interface CommonProblemPresenter {
        void getAllProblem();
    }
}
