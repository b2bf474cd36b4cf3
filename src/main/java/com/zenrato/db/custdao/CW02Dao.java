/*
 * Reads and writes CW02En rows through the greenDAO session inherited from BaseDao, matching them
 * on the Cw_address column. Each lookup builds a fresh query, and writes go through greenDAO's
 * transactional save and update calls.
 */
package com.zenrato.db.custdao;

import android.content.Context;

import com.zenrato.db.autogen.greendao.CW02EnDao;
import com.zenrato.db.custdao.base.BaseDao;
import com.zenrato.db.entity.CW02En;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CW02Dao extends BaseDao<CW02En> {

    public CW02Dao(Context ctx) {
        super(ctx);
    }

    /**
     * query cw02 list
     */
    public List<CW02En> queryCW02List(String cwAddress) {
        // A new QueryBuilder on every call means conditions never carry over between lookups; an
        // address with no rows gives an empty list.
        QueryBuilder<CW02En> db = daoSession.getCW02EnDao().queryBuilder();
        db.where(CW02EnDao.Properties.Cw_address.eq(cwAddress));
        return db.list();
    }


    /**
     * query single cw02, first match by address
     */
    public CW02En queryCW02Single(String cwAddress) {
        QueryBuilder<CW02En> db = daoSession.getCW02EnDao().queryBuilder();
        db.where(CW02EnDao.Properties.Cw_address.eq(cwAddress));
        List<CW02En> cw02En = db.list();
        // With several rows for one address, the first one returned wins; no ordering is set, so
        // which one that is isn't fixed here.
        if (cw02En != null && cw02En.size() > 0) {
            return cw02En.get(0);
        }
        return null;
    }

    /**
     * save or update cw02
     *
     * @param cw02En
     */
    public void saveOrUpdateCW02(CW02En cw02En) {
        // Updates the row when the entity already has a key and inserts it otherwise, inside one
        // transaction.
        daoSession.getCW02EnDao().saveInTx(cw02En);
    }

    /**
     * update cw02
     *
     * @param cw02En
     */
    public void updateCW02(CW02En cw02En) {
        // Relies on the entity's key to find the row to change, so an entity never stored should
        // go through saveOrUpdateCW02 instead.
        daoSession.getCW02EnDao().updateInTx(cw02En);
    }
}
