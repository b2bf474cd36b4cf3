/*
 * Shared helper for GroupTerm rows, which are key/value items grouped under a group id. It reads
 * and deletes rows by group id alone or by group id plus item key. The deletes run as SQL delete
 * queries, so GroupTerm objects already loaded stay attached to the DAO.
 */
package com.telink.bluetooth.storage.helper;

import com.telink.bluetooth.storage.DatabaseHelper;
import com.telink.bluetooth.storage.dao.GroupTermDao;
import com.telink.bluetooth.storage.entity.GroupTerm;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class GroupTermDaoHelper extends AbsDaoHelper<GroupTerm, String> {

    private static GroupTermDaoHelper mThis;

    private GroupTermDaoHelper() {
        super(DatabaseHelper.getDaoSession().getGroupTermDao());
    }

    public static GroupTermDaoHelper getInstance() {
        if (mThis == null) {
            synchronized (GroupTermDaoHelper.class) {
                if (mThis == null) {
                    mThis = new GroupTermDaoHelper();
                }
            }
        }
        return mThis;
    }

    @Override
    public boolean hasKey(String key) {
        QueryBuilder<GroupTerm> builder = mDao.queryBuilder();
        builder.where(GroupTermDao.Properties.Id.eq(key));
        return builder.buildCount().count() > 0;
    }

    /**
     * Returns every item of the group, or an empty list if it has none.
     */
    public List<GroupTerm> findByGroupId(String groupId) {
        QueryBuilder<GroupTerm> builder = mDao.queryBuilder();
        builder.where(GroupTermDao.Properties.GroupId.eq(groupId));
        return builder.build().list();
    }

    public void deleteByGroupId(String groupId) {
        QueryBuilder<GroupTerm> builder = mDao.queryBuilder();
        builder.where(GroupTermDao.Properties.GroupId.eq(groupId));
        DeleteQuery<GroupTerm> deleteQuery = builder.buildDelete();
        // Removes all items of the group in one statement.
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    public List<GroupTerm> findByItemKey(String groupId, String itemKey) {
        QueryBuilder<GroupTerm> builder = mDao.queryBuilder();
        // Extra conditions passed to where are combined with AND, so a row must match both the
        // group id and the item key.
        builder.where(GroupTermDao.Properties.GroupId.eq(groupId),
                GroupTermDao.Properties.ItemKey.eq(itemKey)
        );
        // Returns a list rather than one row, so duplicate pairs are all returned.
        return builder.build().list();
    }

    public void deleteByItemKey(String groupId, String itemKey) {
        QueryBuilder<GroupTerm> builder = mDao.queryBuilder();
        builder.where(GroupTermDao.Properties.GroupId.eq(groupId),
                GroupTermDao.Properties.ItemKey.eq(itemKey)
        );
        DeleteQuery<GroupTerm> deleteQuery = builder.buildDelete();
        // Deletes every row with this group id and item key.
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }
}
