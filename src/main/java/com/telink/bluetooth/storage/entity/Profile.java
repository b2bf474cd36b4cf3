/*
 * Stores one key/value profile row with creation and modification times. It has no parent id, and
 * it persists itself through greenDAO. Every persistence method calls __setDaoSession with its own
 * session field, which is null until the first call, so the shared DatabaseHelper session is
 * adopted. The ProfileDao from that session does the insert, replace, delete, update or refresh.
 * The session stays bound after that. If none is available, the method throws DaoException instead
 * of touching the database.
 */
package com.telink.bluetooth.storage.entity;

import com.telink.bluetooth.storage.DatabaseHelper;
import com.telink.bluetooth.storage.dao.DaoSession;
import com.telink.bluetooth.storage.dao.ProfileDao;

import de.greenrobot.dao.DaoException;

/**
 * Profile entity
 */
public class Profile implements IEntity{

    /**
     * 主键id
     */
    protected String id;

    /**
     * Profile key
     */
    protected String itemKey;

    /**
     * Profile value
     */
    protected String itemValue;

    /**
     * 创建时间
     */
    protected long createDate;

    /**
     * 更新时间
     */
    protected long modifyDate;

    public Profile() {
    }

    /**
     * Only the key is filled. itemKey and itemValue stay null, and both timestamps stay 0.
     */
    public Profile(String id) {
        this.id = id;
    }

    /**
     * Fills all five persisted columns. The timestamps are whatever long values the caller passes.
     */
    public Profile(String id, String itemKey, String itemValue, long createDate, long modifyDate) {
        this.id = id;
        this.itemKey = itemKey;
        this.itemValue = itemValue;
        this.createDate = createDate;
        this.modifyDate = modifyDate;
    }

    /**
     * 主键id
     */
    public String getId() {
        return id;
    }

    /**
     * 主键id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Profile key
     */
    public String getItemKey() {
        return itemKey;
    }

    /**
     * Profile key
     */
    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    /**
     * Profile value
     */
    public String getItemValue() {
        return itemValue;
    }

    /**
     * Profile value
     */
    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    /**
     * 创建时间
     */
    public long getCreateDate() {
        return createDate;
    }

    /**
     * 创建时间
     */
    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * 更新时间
     */
    public long getModifyDate() {
        return modifyDate;
    }

    /**
     * 更新时间
     */
    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }

    /**
     * Acts only while no session is bound. A second call with another session changes nothing, so
     * mDao always belongs to the first session bound. Being transient, the session is lost by Java
     * serialization, and the next persistence call rebinds.
     */
    public void __setDaoSession(DaoSession daoSession) {
        if (this.daoSession == null) {
            synchronized (this) {
                if (daoSession != null) {
                    this.daoSession = daoSession;
                } else {
                    // Used whenever null is passed, which is what the CRUD methods do on their
                    // first call, since they hand over the still-null field.
                    this.daoSession = DatabaseHelper.getDaoSession();
                }

                // The only place mDao is assigned. A missing session leaves it null, so the
                // caller's branch throws.
                mDao = this.daoSession != null ? this.daoSession.getProfileDao() : null;
            }
        }
    }

    /** Convenient call for {@link AbstractDao#insert(Object)}. */
    @Override
    public void save() {
        __setDaoSession(daoSession);
        if (mDao != null) {
            mDao.insert(this);
        } else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /** Convenient call for {@link AbstractDao#insertOrReplace(Object)}. */
    @Override
    public void saveOrUpdate() {
        // Replaces an existing row with the same key or inserts a new one, so it can be used
        // whether or not the row was saved before.
        __setDaoSession(daoSession);
        if (mDao != null) {
            mDao.insertOrReplace(this);
        } else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. */
    @Override
    public void delete() {
        __setDaoSession(daoSession);
        if (mDao != null) {
            mDao.delete(this);
        } else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. */
    @Override
    public void update() {
        __setDaoSession(daoSession);
        if (mDao != null) {
            mDao.update(this);
        } else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. */
    @Override
    public void refresh() {
        __setDaoSession(daoSession);
        if (mDao != null) {
            mDao.refresh(this);
        } else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    // KEEP CODE - put your custom code here
    protected transient DaoSession daoSession;

    /** Used for active entity operations. */
    protected transient ProfileDao mDao;
    // KEEP CODE END
}
