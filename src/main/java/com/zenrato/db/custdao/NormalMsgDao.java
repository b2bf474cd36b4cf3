/*
 * Binds the inherited BaseDao operations to NormalMessageEn without adding queries.
 */
package com.zenrato.db.custdao;

import android.content.Context;

import com.zenrato.db.custdao.base.BaseDao;
import com.zenrato.db.entity.NormalMessageEn;

/**
 * 设备消息保存与读取数据库类
 */

public class NormalMsgDao extends BaseDao<NormalMessageEn> {

    public NormalMsgDao(Context ctx) {
        super(ctx);
    }
}
