/*
 * Shared helper for SceneTerm rows. Besides the inherited operations and a count-based hasKey, it
 * lists or counts the rows that belong to one device id.
 */
package com.telink.bluetooth.storage.helper;

import com.telink.bluetooth.storage.DatabaseHelper;
import com.telink.bluetooth.storage.dao.SceneTermDao;
import com.telink.bluetooth.storage.entity.SceneTerm;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class SceneTermDaoHelper extends AbsDaoHelper<SceneTerm, String> {

    private static SceneTermDaoHelper mThis;

    private SceneTermDaoHelper() {
        super(DatabaseHelper.getDaoSession().getSceneTermDao());
    }

    public static SceneTermDaoHelper getInstance() {
        if (mThis == null) {
            synchronized (SceneTermDaoHelper.class) {
                if (mThis == null) {
                    mThis = new SceneTermDaoHelper();
                }
            }
        }
        return mThis;
    }

    @Override
    public boolean hasKey(String key) {
        QueryBuilder<SceneTerm> builder = mDao.queryBuilder();
        builder.where(SceneTermDao.Properties.Id.eq(key));
        return builder.buildCount().count() > 0;
    }

    /**
     * Queries on deviceId rather than sceneId, so the result spans every scene the device takes
     * part in.
     */
    public List<SceneTerm> getByDeviceId(String deviceId) {
        QueryBuilder<SceneTerm> builder = mDao.queryBuilder();
        builder.where(SceneTermDao.Properties.DeviceId.eq(deviceId));
        // Returns an empty list when the device has no scene items.
        return builder.build().list();
    }

    public long getTotalCountByDeviceId(String deviceId) {
        QueryBuilder<SceneTerm> builder = mDao.queryBuilder();
        builder.where(SceneTermDao.Properties.DeviceId.eq(deviceId));
        // Counts in SQL, so this matches the size of getByDeviceId without loading the rows.
        return builder.buildCount().count();
    }
}
