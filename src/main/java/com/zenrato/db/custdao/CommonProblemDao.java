/*
 * Binds the inherited BaseDao operations to CommonProblemEn and adds no queries of its own.
 */
package com.zenrato.db.custdao;

import android.content.Context;

import com.zenrato.db.custdao.base.BaseDao;
import com.zenrato.db.entity.CommonProblemEn;

public class CommonProblemDao extends BaseDao<CommonProblemEn> {

    public CommonProblemDao(Context ctx) {
        super(ctx);
    }
}
