/*
 * Looks up and stores curtain rows keyed by user id, Device_imei and curtain id, through the
 * CurtainItemEnDao of the inherited daoSession.
 */
package com.zenrato.zenrato.entity.manager;

import android.content.Context;

import com.zenrato.zenrato.entity.CurtainItemEn;
import com.zenrato.zenrato.entity.greendao.CurtainItemEnDao;
import com.zenrato.zenrato.entity.operation.BaseDao;

import java.util.List;

public class CurtainManager extends BaseDao<CurtainItemEn>{

    public CurtainManager(Context context) {
        super(context);
    }

    /**
     * All three conditions given to where are combined with AND. There is no ordering, so when
     * several rows match, the first one the query returns is used. No match, for example an
     * unknown curtain_id, gives null.
     */
    public CurtainItemEn getCurtainItemEn(String userid, String deviceid, String curtain_id){
        List<CurtainItemEn> list = daoSession.getCurtainItemEnDao().queryBuilder()
                .where(CurtainItemEnDao.Properties.User_id.eq(userid),
                        CurtainItemEnDao.Properties.Device_imei.eq(deviceid),
                        CurtainItemEnDao.Properties.Curtain_id.eq(curtain_id))
                .list();
        return (list.size() > 0) ? list.get(0):null;
    }

    /**
     * Returns every curtain stored for one user's device, or an empty list rather than null when
     * nothing matches.
     */
    public List<CurtainItemEn> queryAllCurtainItemEns(String userid, String deviceid){
        List<CurtainItemEn> curtainItemEns = daoSession.getCurtainItemEnDao().queryBuilder()
                .where(CurtainItemEnDao.Properties.User_id.eq(userid),CurtainItemEnDao.Properties.Device_imei.eq(deviceid))
                .list();
        return curtainItemEns;
    }

    /**
     * saveInTx inserts entities without a key and updates those with one, all in a single
     * transaction.
     */
    public void saveCurtainItemEns(List<CurtainItemEn> curtainItemEns){
        daoSession.getCurtainItemEnDao().saveInTx(curtainItemEns);
    }

}
