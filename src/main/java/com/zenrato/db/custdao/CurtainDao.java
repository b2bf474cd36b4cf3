/*
 * Stores and looks up curtain rows by user id, device IMEI and curtain id. The two single-row
 * lookups differ only in whether the user id narrows the match. The list lookup returns every
 * curtain of one user on one device, and the batch save writes a whole list in one transaction.
 */
package com.zenrato.db.custdao;

import android.content.Context;

import com.zenrato.db.autogen.greendao.CurtainItemEnDao;
import com.zenrato.db.custdao.base.BaseDao;
import com.zenrato.db.entity.CurtainItemEn;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 窗帘保存与读取数据库类
 */

public class CurtainDao extends BaseDao<CurtainItemEn> {

    public CurtainDao(Context ctx) {
        super(ctx);
    }

    /**
     * get curtain item by user id, imei and curtain id
     */
    public CurtainItemEn getCurtainItemEn(String userId, String imei, String id) {
        QueryBuilder<CurtainItemEn> db = daoSession.getCurtainItemEnDao().queryBuilder();
        // The three conditions are joined with AND, so a row must match user, device and curtain
        // id together.
        List<CurtainItemEn> curtainItemEns = db.where(CurtainItemEnDao.Properties.User_id.eq(userId), CurtainItemEnDao.Properties.Device_imei.eq(imei),
                CurtainItemEnDao.Properties.Curtain_id.eq(id)).list();
        // With several matches the first is returned, and since no ordering is set, which one that
        // is isn't fixed here.
        if (curtainItemEns.size() > 0) {
            return curtainItemEns.get(0);
        }
        return null;
    }

    /**
     * query all curtainItemEn
     *
     * @param imei
     */
    public List<CurtainItemEn> queryAllCurtainItemEns(String userId, String imei) {
        QueryBuilder<CurtainItemEn> db = daoSession.getCurtainItemEnDao().queryBuilder();
        // Both conditions must hold; no match gives an empty list rather than null.
        return db.where(CurtainItemEnDao.Properties.User_id.eq(userId), CurtainItemEnDao.Properties.Device_imei.eq(imei)).list();
    }

    /**
     * insert multi curtainItemEn
     *
     * @param mCurtainItemEns
     */
    public void saveCurtainItemEns(List<CurtainItemEn> mCurtainItemEns) {
        // Each item is updated if it has a key and inserted otherwise, all inside one transaction.
        daoSession.getCurtainItemEnDao().saveInTx(mCurtainItemEns);
    }

    /**
     * query single curtain
     *
     * @param name device imei
     * @param id
     */
    public CurtainItemEn querySingleCurtain(String name, String id) {
        QueryBuilder<CurtainItemEn> db = daoSession.getCurtainItemEnDao().queryBuilder();
        // Without the user id, a curtain id present for two users on the same IMEI matches both
        // rows and only the first is returned.
        List<CurtainItemEn> curtainItemEns = db.where(CurtainItemEnDao.Properties.Device_imei.eq(name), CurtainItemEnDao.Properties.Curtain_id.eq(id)).list();
        if (curtainItemEns.size() > 0) {
            return curtainItemEns.get(0);
        }
        return null;
    }
}
