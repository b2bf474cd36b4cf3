/*
 * Lazily created shared helper over the Profile table. It inherits the generic operations and
 * answers hasKey with a count query on the Id column.
 */
package com.telink.bluetooth.storage.helper;

import com.telink.bluetooth.storage.DatabaseHelper;
import com.telink.bluetooth.storage.dao.ProfileDao;
import com.telink.bluetooth.storage.entity.Profile;

import de.greenrobot.dao.query.QueryBuilder;

public class ProfileDaoHelper extends AbsDaoHelper<Profile, String> {

    private static ProfileDaoHelper mThis;

    private ProfileDaoHelper() {
        super(DatabaseHelper.getDaoSession().getProfileDao());
    }

    public static ProfileDaoHelper getInstance() {
        if (mThis == null) {
            synchronized (ProfileDaoHelper.class) {
                if (mThis == null) {
                    mThis = new ProfileDaoHelper();
                }
            }
        }
        return mThis;
    }

    @Override
    public boolean hasKey(String key) {
        QueryBuilder<Profile> builder = mDao.queryBuilder();
        builder.where(ProfileDao.Properties.Id.eq(key));
        // True when at least one row carries this id; counting avoids loading the entity.
        return builder.buildCount().count() > 0;
    }
}
