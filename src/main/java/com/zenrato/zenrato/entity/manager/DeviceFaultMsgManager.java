/*
 * Manager for DeviceFaultMessage rows; all of its operations come from BaseDao with the entity
 * type fixed.
 */
package com.zenrato.zenrato.entity.manager;

import android.content.Context;

import com.zenrato.zenrato.entity.DeviceFaultMessage;
import com.zenrato.zenrato.entity.operation.BaseDao;

public class DeviceFaultMsgManager extends BaseDao<DeviceFaultMessage> {

    public DeviceFaultMsgManager(Context context) {
        super(context);
    }
}
