/*
 * Shared helper for MeshTerm rows, which are key/value items grouped under a mesh id. It reads and
 * deletes rows by mesh id alone or by mesh id plus item key, each time on a fresh QueryBuilder.
 * The deletes run in SQL and do not detach MeshTerm objects that were already loaded.
 */
package com.telink.bluetooth.storage.helper;

import com.telink.bluetooth.storage.DatabaseHelper;
import com.telink.bluetooth.storage.dao.MeshTermDao;
import com.telink.bluetooth.storage.entity.MeshTerm;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class MeshTermDaoHelper extends AbsDaoHelper<MeshTerm, String> {

    private static MeshTermDaoHelper mThis;

    private MeshTermDaoHelper() {
        super(DatabaseHelper.getDaoSession().getMeshTermDao());
    }

    public static MeshTermDaoHelper getInstance() {
        if (mThis == null) {
            synchronized (MeshTermDaoHelper.class) {
                if (mThis == null) {
                    mThis = new MeshTermDaoHelper();
                }
            }
        }
        return mThis;
    }

    @Override
    public boolean hasKey(String key) {
        QueryBuilder<MeshTerm> builder = mDao.queryBuilder();
        builder.where(MeshTermDao.Properties.Id.eq(key));
        return builder.buildCount().count() > 0;
    }

    //根据meshId 获取所有的MeshTerm
    public List<MeshTerm> findByMeshId(String meshId) {
        QueryBuilder<MeshTerm> builder = mDao.queryBuilder();
        builder.where(MeshTermDao.Properties.MeshId.eq(meshId));
        // Returns an empty list when the mesh has no items.
        return builder.build().list();
    }

    //根据meshId 删除所有的MeshTerm
    public void deleteByMeshId(String meshId) {
        QueryBuilder<MeshTerm> builder = mDao.queryBuilder();
        builder.where(MeshTermDao.Properties.MeshId.eq(meshId));
        DeleteQuery<MeshTerm> deleteQuery = builder.buildDelete();
        // Removes all items of the mesh in a single delete statement.
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    public List<MeshTerm> findByItemKey(String meshId, String itemKey) {
        QueryBuilder<MeshTerm> builder = mDao.queryBuilder();
        // where ANDs its conditions, so only rows matching both the mesh id and the item key
        // qualify.
        builder.where(MeshTermDao.Properties.MeshId.eq(meshId),
                MeshTermDao.Properties.ItemKey.eq(itemKey)
        );
        // Every matching row is returned, so repeated pairs all appear.
        return builder.build().list();
    }

    public void deleteByItemKey(String meshId, String itemKey) {
        QueryBuilder<MeshTerm> builder = mDao.queryBuilder();
        builder.where(MeshTermDao.Properties.MeshId.eq(meshId),
                MeshTermDao.Properties.ItemKey.eq(itemKey)
        );
        DeleteQuery<MeshTerm> deleteQuery = builder.buildDelete();
        // Deletes every row with this mesh id and item key.
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

}
