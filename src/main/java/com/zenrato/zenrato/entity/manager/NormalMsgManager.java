/*
 * Manager for NormalMessage rows that relies wholly on the operations inherited from BaseDao.
 */
package com.zenrato.zenrato.entity.manager;

import android.content.Context;

import com.zenrato.zenrato.entity.NormalMessage;
import com.zenrato.zenrato.entity.operation.BaseDao;

public class NormalMsgManager extends BaseDao<NormalMessage> {

    public NormalMsgManager(Context context) {
        super(context);
    }
}
