/*
 * Reads a smart device row by user id and device IMEI, and saves lists of devices in one
 * transaction. The lookup returns null rather than an empty result.
 */
package com.zenrato.db.custdao;

import android.content.Context;

import com.zenrato.db.autogen.greendao.SmartDeviceEnDao;
import com.zenrato.db.custdao.base.BaseDao;
import com.zenrato.db.entity.SmartDeviceEn;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 智能设备保存与读取数据库类
 */

public class SmartDeviceDao extends BaseDao<SmartDeviceEn> {

    public SmartDeviceDao(Context ctx) {
        super(ctx);
    }

    /**
     * 按用户id和设备imei读取智能设备
     *
     * @param userId
     * @param imei
     */
    public SmartDeviceEn querySmartDeviceEn(String userId, String imei) {
        QueryBuilder<SmartDeviceEn> db = daoSession.getSmartDeviceEnDao().queryBuilder();
        // Both conditions must match; with duplicates the first row returned is used, in no set
        // order.
        List<SmartDeviceEn> smartDeviceEns = db.where(SmartDeviceEnDao.Properties.User_id.eq(userId), SmartDeviceEnDao.Properties.Device_imei.eq(imei)).list();
        if (smartDeviceEns.size() > 0) {
            return smartDeviceEns.get(0);
        }
        return null;
    }

    /**
     * save multi device
     *
     * @param mSmartDeviceEns
     */
    public void saveInsertSmartDeviceEns(List<SmartDeviceEn> mSmartDeviceEns) {
        // Devices with a key update their rows and the rest are inserted, all inside one
        // transaction, so the batch is written as a whole.
        daoSession.getSmartDeviceEnDao().saveInTx(mSmartDeviceEns);

    }

}
