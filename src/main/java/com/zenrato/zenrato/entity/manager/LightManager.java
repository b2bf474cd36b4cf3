/*
 * Finds one light of a device by device id and light id, and writes batches of lights, through the
 * LightDeviceEnDao of the inherited daoSession.
 */
package com.zenrato.zenrato.entity.manager;

import android.content.Context;

import com.zenrato.zenrato.entity.LightDeviceEn;
import com.zenrato.zenrato.entity.greendao.LightDeviceEnDao;
import com.zenrato.zenrato.entity.operation.BaseDao;

import java.util.List;

public class LightManager extends BaseDao<LightDeviceEn> {

    public LightManager(Context context) {
        super(context);
    }

    /**
     * Both conditions must hold. The first match is returned, or null when the device has no light
     * with that id.
     */
    public LightDeviceEn querySingleLight(String deviceid, String lightid) {
        List<LightDeviceEn> lightDeviceEns = daoSession.getLightDeviceEnDao().queryBuilder().where(LightDeviceEnDao.Properties.Device_imei.eq(deviceid), LightDeviceEnDao.Properties.Light_id.eq(lightid)).list();
        return (lightDeviceEns.size() > 0) ? lightDeviceEns.get(0) : null;
    }

    /**
     * Entities whose key is already set are updated rather than inserted, and the whole list is
     * written in one transaction.
     */
    public void saveMultiLights(List<LightDeviceEn> lightDeviceEnList){
        //新增多条light数据
        daoSession.getLightDeviceEnDao().saveInTx(lightDeviceEnList);
    }

}
