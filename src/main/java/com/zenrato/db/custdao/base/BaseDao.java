/*
 * Generic base for DAOs that all reach the database through one shared greenDAO DaoSession on the
 * database file zenrato.db. The first constructed instance opens the database and creates the
 * session, and later instances reuse it. The write methods log android.database.SQLException and
 * return false instead of throwing. The query methods return entity lists: QueryAll reads the
 * whole table and QueryObject runs a raw WHERE clause.
 */
package com.zenrato.db.custdao.base;

import android.content.Context;
import android.database.SQLException;
import android.util.Log;

import com.zenrato.db.autogen.greendao.DaoMaster;
import com.zenrato.db.autogen.greendao.DaoSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * 数据库操作基类,所有的Dao共用一个DaoSession
 */
public class BaseDao<T> {
    private static final String TAG = "BaseDao";
    private static final String DB_NAME = "zenrato.db";
    /**
     * Process-wide session shared by every BaseDao instance; it is created once and not replaced
     * afterwards.
     */
    private static DaoSession sDaoSession;

    /**
     * Instance reference to the shared session, so subclasses can use it directly.
     */
    protected DaoSession daoSession;

    public BaseDao(Context context) {
        // Every constructor call goes through the synchronized getter, so all instances end up
        // with the same session.
        daoSession = getDaoSession(context);
    }

    /**
     * synchronized so that two threads constructing DAOs at once cannot both see null and open two
     * sessions.
     */
    private static synchronized DaoSession getDaoSession(Context context) {
        if (sDaoSession == null) {
            // The application context is passed so the helper does not keep the caller's context,
            // such as an Activity, alive.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
            // getWritableDb opens or creates the database, and the resulting session is cached for
            // all later calls.
            sDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return sDaoSession;
    }

    /**
     * 插入单个对象
     */
    public boolean insertObject(T object) {
        try {
            // The session chooses the DAO from the object's runtime class, e.g. an UpdateEn goes
            // to UpdateEnDao.
            daoSession.insert(object);
            return true;
        } catch (SQLException e) {
            Log.e(TAG, "insertObject: " + e.toString());
            return false;
        }
    }

    /**
     * 插入多个对象,在一个事务中完成
     */
    public boolean insertMultObject(final List<T> objects) {
        try {
            // The loop runs inside one transaction; an exception leaves the transaction without
            // its success mark, so none of the inserts are kept.
            daoSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    for (T object : objects) {
                        daoSession.insert(object);
                    }
                }
            });
            return true;
        } catch (SQLException e) {
            Log.e(TAG, "insertMultObject: " + e.toString());
            return false;
        }
    }

    /**
     * 按主键更新单个对象
     */
    public boolean updateObject(T object) {
        try {
            // The row is chosen by the object's primary key, so the object must already have an
            // id.
            daoSession.update(object);
            return true;
        } catch (SQLException e) {
            Log.e(TAG, "updateObject: " + e.toString());
            return false;
        }
    }

    /**
     * 按主键删除单个对象
     */
    public boolean deleteObject(T object) {
        try {
            // Removes the row matching the object's primary key.
            daoSession.delete(object);
            return true;
        } catch (SQLException e) {
            Log.e(TAG, "deleteObject: " + e.toString());
            return false;
        }
    }

    /**
     * 删除多个对象,在一个事务中完成
     */
    @SuppressWarnings("unchecked")
    public boolean deleteMultObject(List<T> objects, Class<T> clss) {
        // getDao returns a wildcard-typed DAO, so the cast is needed to pass a List<T> to
        // deleteInTx, which deletes all objects in one transaction.
        try {
            ((AbstractDao<T, ?>) daoSession.getDao(clss)).deleteInTx(objects);
            return true;
        } catch (SQLException e) {
            Log.e(TAG, "deleteMultObject: " + e.toString());
            return false;
        }
    }

    /**
     * 查询表中所有数据
     */
    public List<T> QueryAll(Class<T> clss) {
        // Returns every row of the table for clss, built into entities; there is no catch here, so
        // errors reach the caller.
        return daoSession.loadAll(clss);
    }

    /**
     * 按条件查询,where为"WHERE"开头的语句,参数对应其中的"?"
     * 语句出错时返回空列表
     */
    @SuppressWarnings("unchecked")
    public List<T> QueryObject(Class<T> clss, String where, String... params) {
        try {
            // queryRaw appends the given clause to the DAO's SELECT, and the ? placeholders are
            // filled from params in order, e.g. QueryObject(UpdateEn.class, "WHERE VERSION_ID =
            // ?", "3").
            return (List<T>) daoSession.getDao(clss).queryRaw(where, params);
        } catch (SQLException e) {
            Log.e(TAG, "QueryObject: " + e.toString());
            // On a failed query the caller gets an empty list rather than null.
            return new ArrayList<T>();
        }
    }
}
