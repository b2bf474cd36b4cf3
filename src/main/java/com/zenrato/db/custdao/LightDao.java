/*
 * Reads single light rows by device IMEI plus light id and saves batches of lights. Lookups return
 * null when nothing matches, and batch saves run in one greenDAO transaction.
 */
package com.zenrato.db.custdao;

import android.content.Context;

import com.zenrato.db.autogen.greendao.LightDeviceEnDao;
import com.zenrato.db.custdao.base.BaseDao;
import com.zenrato.db.entity.LightDeviceEn;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class LightDao extends BaseDao<LightDeviceEn> {

    public LightDao(Context ctx) {
        super(ctx);
    }

    /**
     * query single
     */
    public LightDeviceEn querySingleLight(String deviceImei, String id) {
        QueryBuilder<LightDeviceEn> db = daoSession.getLightDeviceEnDao().queryBuilder();
        // Both conditions are joined with AND; on duplicates the first row returned, in no set
        // order, is the one used.
        List<LightDeviceEn> list = db.where(LightDeviceEnDao.Properties.Device_imei.eq(deviceImei), LightDeviceEnDao.Properties.Light_id.eq(id)).list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * save multi
     */
    public void saveMultiLights(List<LightDeviceEn> mLights) {
        // Lights with a key are updated and those without are inserted, all in one transaction.
        daoSession.getLightDeviceEnDao().saveInTx(mLights);
    }
}
