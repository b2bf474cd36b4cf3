/*
 * Looks up stored update records by integer version number and saves them.
 */
package com.zenrato.db.custdao;

import android.content.Context;

import com.zenrato.db.autogen.greendao.UpdateEnDao;
import com.zenrato.db.custdao.base.BaseDao;
import com.zenrato.db.entity.UpdateEn;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class UpdateDao extends BaseDao<UpdateEn> {

    public UpdateDao(Context ctx) {
        super(ctx);
    }

    //按版本号查询数据库中的记录
    public UpdateEn querySingle(int versionId) {
        QueryBuilder<UpdateEn> db = daoSession.getUpdateEnDao().queryBuilder();
        // Compares the given int against VersionId; with several rows for one version, the first
        // one returned is used, and null comes back when none match.
        List<UpdateEn> versionList = db.where(UpdateEnDao.Properties.VersionId.eq(versionId)).list();
        if (versionList.size() > 0) {
            return versionList.get(0);
        }
        return null;
    }
    public void saveVersion(UpdateEn updateEn) {
        // Inserts the record when it has no key and updates it otherwise, in a transaction.
        daoSession.getUpdateEnDao().saveInTx(updateEn);
    }
}
