/*
 * Queries and batch-saves SmartDeviceEn rows keyed by user id and device id, using the
 * SmartDeviceEnDao of the inherited daoSession.
 */
package com.zenrato.zenrato.entity.manager;

import android.content.Context;

import com.zenrato.zenrato.entity.SmartDeviceEn;
import com.zenrato.zenrato.entity.greendao.SmartDeviceEnDao;
import com.zenrato.zenrato.entity.operation.BaseDao;

import java.util.List;

public class SmartDeviceManager extends BaseDao<SmartDeviceEn> {

    public SmartDeviceManager(Context context) {
        super(context);
    }


    /**
     * Both conditions are combined with AND. The first matching row is returned, or null when the
     * user has no such device.
     */
    public SmartDeviceEn querySmartDeviceEn(String user_id, String deviceid){
        List<SmartDeviceEn> smartDeviceEns = daoSession.getSmartDeviceEnDao().queryBuilder()
                .where(SmartDeviceEnDao.Properties.User_id.eq(user_id),SmartDeviceEnDao.Properties.Device_imei.eq(deviceid))
                .list();
        return (smartDeviceEns.size() > 0)?smartDeviceEns.get(0):null;
    }


    /**
     * saveInTx inserts entities without a key and updates those that have one, in one transaction
     * for the whole list.
     */
    public void saveInsertSmartDeviceEns(List<SmartDeviceEn> smartDeviceEns){
        daoSession.getSmartDeviceEnDao().saveInTx(smartDeviceEns);
    }


}
