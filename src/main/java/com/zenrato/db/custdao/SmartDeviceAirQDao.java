/*
 * Reads an air-quality row by user id and device IMEI, returning the first match or null. Saving
 * writes a single entity, inserting or updating it by key.
 */
package com.zenrato.db.custdao;

import android.content.Context;

import com.zenrato.db.autogen.greendao.SmartDeviceAirQEnDao;
import com.zenrato.db.custdao.base.BaseDao;
import com.zenrato.db.entity.SmartDeviceAirQEn;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 空气质量数据库类
 */

public class SmartDeviceAirQDao extends BaseDao<SmartDeviceAirQEn> {

    public SmartDeviceAirQDao(Context ctx) {
        super(ctx);
    }

    /**
     * get SmartDeviceAirQEn
     *
     * @param userId
     * @param imei
     */
    public SmartDeviceAirQEn getSmartDeviceAirQEn(String userId, String imei) {
        QueryBuilder<SmartDeviceAirQEn> db = daoSession.getSmartDeviceAirQEnDao().queryBuilder();
        // User id and IMEI are joined with AND; several matching rows still yield just the first,
        // in no set order.
        List<SmartDeviceAirQEn> smartDeviceAirQEns = db.where(SmartDeviceAirQEnDao.Properties.User_id.eq(userId), SmartDeviceAirQEnDao.Properties.Device_imei.eq(imei)).list();
        if (smartDeviceAirQEns.size() > 0) {
            return smartDeviceAirQEns.get(0);
        }
        return null;
    }

    public void saveSmartDeviceAirQEn(SmartDeviceAirQEn mSmartDeviceAirQEn) {
        // Uses plain save rather than an InTx variant, so no explicit transaction wraps the write;
        // the row is inserted without a key and updated with one.
        daoSession.getSmartDeviceAirQEnDao().save(mSmartDeviceAirQEn);
    }
}
