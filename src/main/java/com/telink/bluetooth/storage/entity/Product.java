/*
 * Stores one product row (a uuid and a description) with creation and modification times, and lets
 * it persist itself through greenDAO. save, saveOrUpdate, delete, update and refresh each call
 * __setDaoSession with the entity's own session field before touching mDao. That field is null
 * until the first call, so the shared DatabaseHelper session fills it. The ProductDao from that
 * session is kept for later calls. If neither source gives a session, the call throws
 * DaoException.
 */
package com.telink.bluetooth.storage.entity;

import com.telink.bluetooth.storage.DatabaseHelper;
import com.telink.bluetooth.storage.dao.DaoSession;
import com.telink.bluetooth.storage.dao.ProductDao;

import de.greenrobot.dao.DaoException;

/**
 * Product entity
 */
public class Product implements IEntity{

    /**
     * 主键id
     */
    protected String id;

    /**
     * 产品key
     */
    protected String uuid;

    /**
     * 产品描述信息
     */
    protected String desc;

    /**
     * 创建时间
     */
    protected long createDate;

    /**
     * 更新时间
     */
    protected long modifyDate;

    public Product() {
    }

    /**
     * Sets only the primary key. uuid and desc stay null, and both timestamps stay 0 until set.
     */
    public Product(String id) {
        this.id = id;
    }

    /**
     * Sets every persisted column in one step. Both timestamps come from the caller.
     */
    public Product(String id, String uuid, String desc, long createDate, long modifyDate) {
        this.id = id;
        this.uuid = uuid;
        this.desc = desc;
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
     * 产品key
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * 产品key
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * 产品描述信息
     */
    public String getDesc() {
        return desc;
    }

    /**
     * 产品描述信息
     */
    public void setDesc(String desc) {
        this.desc = desc;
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
     * Binds the session and DAO only while no session is held. Once bound, later arguments are
     * ignored, so the first session wins. The field is transient, so a deserialized copy starts
     * unbound and rebinds on its next persistence call.
     */
    public void __setDaoSession(DaoSession daoSession) {
        if (this.daoSession == null) {
            synchronized (this) {
                if (daoSession != null) {
                    this.daoSession = daoSession;
                } else {
                    // The fallback covers the usual path, where the CRUD methods pass the entity's
                    // own field, which is null before the first bind.
                    this.daoSession = DatabaseHelper.getDaoSession();
                }

                // mDao exists only if a session was found. Otherwise it stays null, and the
                // caller's branch throws DaoException.
                mDao = this.daoSession != null ? this.daoSession.getProductDao() : null;
            }
        }
    }

    /** Convenient call for {@link AbstractDao#insert(Object)}. */
    @Override
    public void save() {
        // Binding first lets an entity created with new be saved without anyone attaching a
        // session by hand.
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
    protected transient ProductDao mDao;
    // KEEP CODE END
}
