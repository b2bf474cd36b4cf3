/*
 * Lazily created shared helper over the FollowTheSun table. It inherits the generic operations
 * from AbsDaoHelper and answers hasKey with a count query on the Id column.
 */
package com.telink.bluetooth.storage.helper;

import com.telink.bluetooth.storage.DatabaseHelper;
import com.telink.bluetooth.storage.dao.FollowTheSunDao;
import com.telink.bluetooth.storage.entity.FollowTheSun;

import de.greenrobot.dao.query.QueryBuilder;

public class FollowTheSunDaoHelper extends AbsDaoHelper<FollowTheSun, String> {

    private static FollowTheSunDaoHelper mThis;

    private FollowTheSunDaoHelper() {
        super(DatabaseHelper.getDaoSession().getFollowTheSunDao());
    }

    public static FollowTheSunDaoHelper getInstance() {
        if (mThis == null) {
            synchronized (FollowTheSunDaoHelper.class) {
                if (mThis == null) {
                    mThis = new FollowTheSunDaoHelper();
                }
            }
        }
        return mThis;
    }

    @Override
    public boolean hasKey(String key) {
        QueryBuilder<FollowTheSun> builder = mDao.queryBuilder();
        builder.where(FollowTheSunDao.Properties.Id.eq(key));
        // True when at least one row has the id; counting avoids loading the entity into the
        // identity scope.
        return builder.buildCount().count() > 0;
    }
}
