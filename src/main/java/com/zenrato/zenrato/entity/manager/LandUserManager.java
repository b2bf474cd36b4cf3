/*
 * Reads LandUser rows through the session's LandUserDao, by primary key, by stored user id, or by
 * phone number.
 */
package com.zenrato.zenrato.entity.manager;

import android.content.Context;

import com.zenrato.zenrato.entity.LandUser;
import com.zenrato.zenrato.entity.greendao.LandUserDao;
import com.zenrato.zenrato.entity.operation.BaseDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class LandUserManager extends BaseDao<LandUser> {

    public LandUserManager(Context context) {
        super(context);
    }

    /**
     * load checks the identity scope first, so it may return an already cached instance. It
     * returns null when no row has this key.
     */
    public LandUser loadById(long id){
        return daoSession.getLandUserDao().load(id);
    }

    /**
     * 根据保存的进入到本地的已经登录的userid,获取本地的用户信息
     * @param userId
     * @return
     */
    public List getLandUserByUserId(String userId){
        QueryBuilder<LandUser> queryBuilder = daoSession.getLandUserDao().queryBuilder();
        queryBuilder.where(LandUserDao.Properties.UserId.eq(userId));
        // The query runs once here for the count and again below for the result. When no row
        // matches, the caller gets null rather than an empty list.
        int size = queryBuilder.list().size();
        if (size>0) {
            return queryBuilder.list();
        }else {
            return null;
        }
    }

    /**
     * Returns the first row with this phone number, or null. Without an ordering, which duplicate
     * comes first is left to the database.
     */
    public LandUser getLandUser(String phonenumber) {
        QueryBuilder<LandUser> landUserQuery = daoSession.getLandUserDao().queryBuilder();
        landUserQuery.where(LandUserDao.Properties.PhoneNumber.eq(phonenumber));
        List<LandUser> landUserList = landUserQuery.list();
        return (landUserList.size() > 0) ? landUserList.get(0) : null;
    }
}
