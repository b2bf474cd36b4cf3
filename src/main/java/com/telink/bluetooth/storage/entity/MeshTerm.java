/*
 * Holds one key/value row that belongs to a mesh through meshId, with creation and modification
 * times, and can persist itself through greenDAO. Each persistence method (save, saveOrUpdate,
 * delete, update, refresh) calls __setDaoSession first, passing its own session field. When that
 * field is still null, the shared DatabaseHelper session is used. The MeshTermDao from that
 * session then does the work. The first session attached stays for the object's life. Without one,
 * each call throws DaoException.
 */
package com.telink.bluetooth.storage.entity;

import com.telink.bluetooth.storage.DatabaseHelper;
import com.telink.bluetooth.storage.dao.DaoSession;
import com.telink.bluetooth.storage.dao.MeshTermDao;

import de.greenrobot.dao.DaoException;

/**
 * MeshTerm entity
 */
public class MeshTerm implements IEntity{

    /**
     * 主键id
     */
    protected String id;

    /**
     * 所属mesh id
     */
    protected String meshId;

    /**
     * MeshTerm key
     */
    protected String itemKey;

    /**
     * MeshTerm value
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

    public MeshTerm() {
    }

    /**
     * Only the key is set. meshId, itemKey and itemValue stay null and both timestamps stay 0.
     */
    public MeshTerm(String id) {
        this.id = id;
    }

    /**
     * Sets all six persisted columns. The caller supplies both timestamps, since nothing here
     * reads the clock.
     */
    public MeshTerm(String id, String meshId, String itemKey, String itemValue, long createDate, long modifyDate) {
        this.id = id;
        this.meshId = meshId;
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
     * 所属mesh id
     */
    public String getMeshId() {
        return meshId;
    }

    /**
     * 所属mesh id
     */
    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    /**
     * MeshTerm key
     */
    public String getItemKey() {
        return itemKey;
    }

    /**
     * MeshTerm key
     */
    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    /**
     * MeshTerm value
     */
    public String getItemValue() {
        return itemValue;
    }

    /**
     * MeshTerm value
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
     * A no-op once a session is held, even if a different session is passed. So an entity already
     * bound to one session cannot be moved to another through this method.
     */
    public void __setDaoSession(DaoSession daoSession) {
        if (this.daoSession == null) {
            synchronized (this) {
                if (daoSession != null) {
                    this.daoSession = daoSession;
                } else {
                    // Reached when the caller passes null, which is what every CRUD method below
                    // does before the first attach.
                    this.daoSession = DatabaseHelper.getDaoSession();
                }

                // The DAO is only derived here, so a null session leaves mDao null and the
                // following persistence call throws.
                mDao = this.daoSession != null ? this.daoSession.getMeshTermDao() : null;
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
        // insertOrReplace writes the row whether or not the key already exists, unlike save, which
        // only inserts.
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
    protected transient MeshTermDao mDao;
    // KEEP CODE END
}
