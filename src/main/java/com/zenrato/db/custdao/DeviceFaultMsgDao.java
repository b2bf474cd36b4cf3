/*
 * Binds the inherited BaseDao operations to DeviceFaultMessageEn; no extra queries are defined.
 */
package com.zenrato.db.custdao;

import android.content.Context;

import com.zenrato.db.custdao.base.BaseDao;
import com.zenrato.db.entity.DeviceFaultMessageEn;

/**
 * 设备故障消息保存与读取数据库类
 */

public class DeviceFaultMsgDao extends BaseDao<DeviceFaultMessageEn> {

    public DeviceFaultMsgDao(Context ctx) {
        super(ctx);
    }
}
