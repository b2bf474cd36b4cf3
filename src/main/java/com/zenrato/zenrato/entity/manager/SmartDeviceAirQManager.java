/*
 * Reads and writes the SmartDeviceAirQEn row for one user's device, through the
 * SmartDeviceAirQEnDao of the inherited daoSession.
 */
package com.zenrato.zenrato.entity.manager;

import android.content.Context;

import com.zenrato.zenrato.entity.SmartDeviceAirQEn;
import com.zenrato.zenrato.entity.greendao.SmartDeviceAirQEnDao;
import com.zenrato.zenrato.entity.operation.BaseDao;

import java.util.List;

/**
 * 对应于智能设备的管理
 */
public class SmartDeviceAirQManager extends BaseDao<SmartDeviceAirQEn> {

    public SmartDeviceAirQManager(Context context) {
        super(context);
    }

    /**
     * Matches on user id and device id together and returns the first hit. It returns null when no
     * row has both values.
     */
    public SmartDeviceAirQEn getSmartDeviceAirQEn(String userid, String deviceid){
        List<SmartDeviceAirQEn> smartDeviceAirQEns = daoSession.getSmartDeviceAirQEnDao().queryBuilder().where(SmartDeviceAirQEnDao.Properties.User_id.eq(userid), SmartDeviceAirQEnDao.Properties.Device_imei.eq(deviceid)).list();
        return (smartDeviceAirQEns.size() > 0) ? smartDeviceAirQEns.get(0):null;
    }

    /**
     * save inserts when the entity has no key and updates its row otherwise, so the same object
     * can be passed again after editing.
     */
    public void saveSmartDeviceAirQEn(SmartDeviceAirQEn smartDeviceAirQEn){
        daoSession.getSmartDeviceAirQEnDao().save(smartDeviceAirQEn);
    }
}
