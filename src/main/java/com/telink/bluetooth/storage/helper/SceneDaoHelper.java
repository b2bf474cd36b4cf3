/*
 * Lazily created shared helper over the Scene table. It inherits the generic operations and
 * answers hasKey with a count query on the Id column.
 */
package com.telink.bluetooth.storage.helper;

import com.telink.bluetooth.storage.DatabaseHelper;
import com.telink.bluetooth.storage.dao.SceneDao;
import com.telink.bluetooth.storage.entity.Scene;

import de.greenrobot.dao.query.QueryBuilder;

public class SceneDaoHelper extends AbsDaoHelper<Scene, String> {

    private static SceneDaoHelper mThis;

    private SceneDaoHelper() {
        super(DatabaseHelper.getDaoSession().getSceneDao());
    }

    public static SceneDaoHelper getInstance() {
        if (mThis == null) {
            synchronized (SceneDaoHelper.class) {
                if (mThis == null) {
                    mThis = new SceneDaoHelper();
                }
            }
        }
        return mThis;
    }

    @Override
    public boolean hasKey(String key) {
        QueryBuilder<Scene> builder = mDao.queryBuilder();
        builder.where(SceneDao.Properties.Id.eq(key));
        // True when at least one row carries this id; no entity is loaded.
        return builder.buildCount().count() > 0;
    }
}
