/*
 * Looks up LandUserEn rows by primary key, by user id string or by phone number through the
 * inherited greenDAO session. The lookups return null rather than an empty result when nothing
 * matches.
 */
package com.zenrato.db.custdao;

import android.content.Context;

import com.zenrato.db.autogen.greendao.LandUserEnDao;
import com.zenrato.db.custdao.base.BaseDao;
import com.zenrato.db.entity.LandUserEn;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 用户操作类
 */

public class LandUserDao extends BaseDao<LandUserEn> {


    public LandUserDao(Context context) {
        super(context);
    }


    /**
     * load user by id
     *
     * @param userId userId
     * @return LandUserEn
     */
    public LandUserEn loadById(long userId) {
        // load goes by primary key and gives null when no row has that key.
        LandUserEn landUserEn = daoSession.getLandUserEnDao().load(userId);
        return landUserEn;
    }

    /**
     * Returns null, not an empty list, when the user id has no rows, so callers must check for
     * null before iterating.
     */
    public List getLandUserByUserId(String userId) {
        QueryBuilder<LandUserEn> db = daoSession.getLandUserEnDao().queryBuilder();
        db.where(LandUserEnDao.Properties.UserId.eq(userId));
        if (db.list().size() > 0) {
            return db.list();
        }
        return null;
    }

    public LandUserEn getLandUser(String phone) {
        QueryBuilder<LandUserEn> db = daoSession.getLandUserEnDao().queryBuilder();
        db.where(LandUserEnDao.Properties.PhoneNumber.eq(phone)).build();
        List<LandUserEn> list = db.list();
        // When one phone number matches several rows, the first row returned is used; no ordering
        // is applied.
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }
}
