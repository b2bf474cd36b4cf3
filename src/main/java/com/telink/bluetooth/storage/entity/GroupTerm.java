/*
 * Holds one key/value row tied to a group id, with creation and modification times, and lets the
 * row persist itself through greenDAO. Each of save, saveOrUpdate, delete, update and refresh
 * first calls __setDaoSession with the entity's own session field. On the first call that field is
 * null, so the shared session from DatabaseHelper is used, and the GroupTermDao is taken from it.
 * After that the session and DAO stay fixed. If no session can be found, every persistence call
 * throws DaoException.
 */
package com.telink.bluetooth.storage.entity;

import com.telink.bluetooth.storage.DatabaseHelper;
import com.telink.bluetooth.storage.dao.DaoSession;
import com.telink.bluetooth.storage.dao.GroupTermDao;

import de.greenrobot.dao.DaoException;

/**
 * GroupTerm entity
 */
public class GroupTerm implements IEntity{

    /**
     * 主键id
     */
    protected String id;

    /**
     * 组id
     */
    protected String groupId;

    /**
     * GroupTerm key
     */
    protected String itemKey;

    /**
     * GroupTerm value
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

    public GroupTerm() {
    }

    /**
     * Sets only the primary key. The other strings stay null and both timestamps stay 0 until
     * their setters run.
     */
    public GroupTerm(String id) {
        this.id = id;
    }

    /**
     * Fills every persisted column at once. Nothing here reads the clock, so the caller supplies
     * both timestamps.
     */
    public GroupTerm(String id, String groupId, String itemKey, String itemValue, long createDate, long modifyDate) {
        this.id = id;
        this.groupId = groupId;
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
     * 组id
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * 组id
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * GroupTerm key
     */
    public String getItemKey() {
        return itemKey;
    }

    /**
     * GroupTerm key
     */
    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    /**
     * GroupTerm value
     */
    public String getItemValue() {
        return itemValue;
    }

    /**
     * GroupTerm value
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
     * Attaches a session only once. If a session is already held, the call does nothing even when
     * a different one is passed, so mDao keeps the first session's DAO. The session field is
     * transient, so after Java deserialization it is null again and the next call reattaches.
     */
    public void __setDaoSession(DaoSession daoSession) {
        if (this.daoSession == null) {
            synchronized (this) {
                if (daoSession != null) {
                    this.daoSession = daoSession;
                } else {
                    // A null argument falls back to the shared session. The CRUD methods depend on
                    // this, because before the first attach they pass their own still-null field,
                    // for example right after construction with new.
                    this.daoSession = DatabaseHelper.getDaoSession();
                }

                // mDao is set only here. It stays null when no session was found, which makes each
                // CRUD method throw.
                mDao = this.daoSession != null ? this.daoSession.getGroupTermDao() : null;
            }
        }
    }

    /** Convenient call for {@link AbstractDao#insert(Object)}. */
    @Override
    public void save() {
        // Attaching must run before the mDao check, or a freshly built entity would always be
        // reported as detached.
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
    protected transient GroupTermDao mDao;

    // KEEP CODE END
}
