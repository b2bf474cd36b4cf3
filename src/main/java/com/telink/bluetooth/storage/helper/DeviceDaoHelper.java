/*
 * Provides one shared helper over the Device table, built on the first getInstance call with the
 * DeviceDao from DatabaseHelper's session. It adds a key check and a lookup by MAC address to the
 * inherited operations.
 */
package com.telink.bluetooth.storage.helper;

import com.telink.bluetooth.storage.DatabaseHelper;
import com.telink.bluetooth.storage.dao.DeviceDao;
import com.telink.bluetooth.storage.entity.Device;

import de.greenrobot.dao.query.QueryBuilder;

public class DeviceDaoHelper extends AbsDaoHelper<Device, String> {

    private static final String TAG = DeviceDaoHelper.class.getSimpleName();
    private static DeviceDaoHelper mThis;

    private DeviceDaoHelper() {
        super(DatabaseHelper.getDaoSession().getDeviceDao());
    }

    /**
     * The null check is repeated inside the class lock, so a thread that waited on the lock does
     * not create a second instance.
     */
    public static DeviceDaoHelper getInstance() {
        if (mThis == null) {
            synchronized (DeviceDaoHelper.class) {
                if (mThis == null) {
                    mThis = new DeviceDaoHelper();
                }
            }
        }
        return mThis;
    }

    @Override
    public boolean hasKey(String key) {
        QueryBuilder<Device> builder = mDao.queryBuilder();
        builder.where(DeviceDao.Properties.Id.eq(key));
        long count = builder.buildCount().count();
        mDao.deleteInTx();
        return count > 0;
    }

    public Device findByMacAddress(String macAddress) {
        QueryBuilder<Device> builder = mDao.queryBuilder();
        builder.where(DeviceDao.Properties.MacAddress.eq(macAddress));
        // Returns null when no device has this MAC address and throws DaoException if several do.
        return builder.build().unique();
    }
}
