/*
 * Manager for CommonProblemEn rows that adds nothing to the operations inherited from BaseDao.
 */
package com.zenrato.zenrato.entity.manager;

import android.content.Context;

import com.zenrato.zenrato.entity.CommonProblemEn;
import com.zenrato.zenrato.entity.operation.BaseDao;

public class CommonProblemManager extends BaseDao<CommonProblemEn> {

    public CommonProblemManager(Context context) {
        super(context);
    }
}
