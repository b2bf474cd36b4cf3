/*
 * Lazily created shared helper over the Group table. It inherits the generic operations and
 * answers hasKey with a count query on the Id column.
 */
package com.telink.bluetooth.storage.helper;

import com.telink.bluetooth.storage.DatabaseHelper;
import com.telink.bluetooth.storage.dao.GroupDao;
import com.telink.bluetooth.storage.entity.Group;

import de.greenrobot.dao.query.QueryBuilder;

public class GroupDaoHelper extends AbsDaoHelper<Group, String> {

    private static GroupDaoHelper mThis;

    private GroupDaoHelper() {
        super(DatabaseHelper.getDaoSession().getGroupDao());
    }

    public static GroupDaoHelper getInstance() {
        if (mThis == null) {
            synchronized (GroupDaoHelper.class) {
                if (mThis == null) {
                    mThis = new GroupDaoHelper();
                }
            }
        }
        return mThis;
    }

    @Override
    public boolean hasKey(String key) {
        QueryBuilder<Group> builder = mDao.queryBuilder();
        builder.where(GroupDao.Properties.Id.eq(key));
        // True when at least one row carries this id; no entity is loaded.
        return builder.buildCount().count() > 0;
    }
}
