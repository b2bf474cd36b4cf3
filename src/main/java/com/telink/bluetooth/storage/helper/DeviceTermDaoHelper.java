/*
 * Shared helper for DeviceTerm rows, which are key/value items grouped under a device id. Beyond
 * the generic operations, it finds and deletes rows by device id alone or by device id together
 * with an item key. Each of these methods builds its condition on a new QueryBuilder. The deletes
 * run in SQL and leave any already loaded DeviceTerm objects attached to the DAO.
 */
package com.telink.bluetooth.storage.helper;

import com.telink.bluetooth.storage.DatabaseHelper;
import com.telink.bluetooth.storage.dao.DeviceTermDao;
import com.telink.bluetooth.storage.entity.DeviceTerm;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DeviceTermDaoHelper extends AbsDaoHelper<DeviceTerm, String> {

    private static DeviceTermDaoHelper mThis;

    private DeviceTermDaoHelper() {
        super(DatabaseHelper.getDaoSession().getDeviceTermDao());
    }

    /**
     * Created lazily; the second null check inside the class lock stops a waiting thread from
     * building another instance.
     */
    public static DeviceTermDaoHelper getInstance() {
        if (mThis == null) {
            synchronized (DeviceTermDaoHelper.class) {
                if (mThis == null) {
                    mThis = new DeviceTermDaoHelper();
                }
            }
        }
        return mThis;
    }

    @Override
    public boolean hasKey(String key) {
        QueryBuilder<DeviceTerm> builder = mDao.queryBuilder();
        builder.where(DeviceTermDao.Properties.Id.eq(key));
        // A count query answers the check without loading an entity.
        long result = builder.buildCount().count();
        return result > 0;
    }

    public List<DeviceTerm> findByDeviceId(String deviceId) {
        QueryBuilder<DeviceTerm> builder = mDao.queryBuilder();
        builder.where(DeviceTermDao.Properties.DeviceId.eq(deviceId));
        return builder.build().list();
    }

    public void deleteByDeviceId(String deviceId) {
        QueryBuilder<DeviceTerm> builder = mDao.queryBuilder();
        builder.where(DeviceTermDao.Properties.DeviceId.eq(deviceId));
        DeleteQuery<DeviceTerm> deleteQuery = builder.buildDelete();
        // Removes every item of the device in one statement.
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    public List<DeviceTerm> findByItemKey(String deviceId, String itemKey) {
        QueryBuilder<DeviceTerm> builder = mDao.queryBuilder();
        // builder.and joins the two equality tests, so a row must match both the device id and the
        // item key.
        builder.where(builder.and(DeviceTermDao.Properties.DeviceId.eq(deviceId),
                DeviceTermDao.Properties.ItemKey.eq(itemKey)
        ));
        return builder.build().list();
    }

    public DeviceTerm findUniqueByItemKey(String deviceId, String itemKey) {
        QueryBuilder<DeviceTerm> builder = mDao.queryBuilder();
        builder.where(builder.and(DeviceTermDao.Properties.DeviceId.eq(deviceId),
                DeviceTermDao.Properties.ItemKey.eq(itemKey)
        ));
        // Returns null when the device has no such item and throws DaoException if the pair occurs
        // in more than one row.
        return builder.build().unique();
    }

    public void deleteByItemKey(String deviceId, String itemKey) {
        QueryBuilder<DeviceTerm> builder = mDao.queryBuilder();
        builder.where(builder.and(DeviceTermDao.Properties.DeviceId.eq(deviceId),
                DeviceTermDao.Properties.ItemKey.eq(itemKey)
        ));
        DeleteQuery<DeviceTerm> deleteQuery = builder.buildDelete();
        // Deletes every row with this device id and item key, duplicates included.
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }
}
