/*
 * Lazily created shared helper over the Mesh table. It inherits the generic operations and answers
 * hasKey with a count query on the Id column.
 */
package com.telink.bluetooth.storage.helper;

import com.telink.bluetooth.storage.DatabaseHelper;
import com.telink.bluetooth.storage.dao.MeshDao;
import com.telink.bluetooth.storage.entity.Mesh;

import de.greenrobot.dao.query.QueryBuilder;

public class MeshDaoHelper extends AbsDaoHelper<Mesh, String> {

    private static MeshDaoHelper mThis;

    private MeshDaoHelper() {
        super(DatabaseHelper.getDaoSession().getMeshDao());
    }

    public static MeshDaoHelper getInstance() {
        if (mThis == null) {
            synchronized (MeshDaoHelper.class) {
                if (mThis == null) {
                    mThis = new MeshDaoHelper();
                }
            }
        }
        return mThis;
    }

    @Override
    public boolean hasKey(String key) {
        QueryBuilder<Mesh> builder = mDao.queryBuilder();
        builder.where(MeshDao.Properties.Id.eq(key));
        // True when at least one row carries this id; no entity is loaded.
        return builder.buildCount().count() > 0;
    }
}
