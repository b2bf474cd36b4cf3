/*
 * Holds one key/value setting row tied to a scene and a device, with creation and modification
 * times stored as longs, and lets the row persist itself through greenDAO. Each of save,
 * saveOrUpdate, delete, update and refresh first calls __setDaoSession with the entity's own
 * session field. That call binds a session and its SceneTermDao the first time, falling back to
 * the shared session from DatabaseHelper when none is attached. The method then forwards to the
 * matching DAO call, or throws DaoException when no DAO could be obtained.
 */
package com.telink.bluetooth.storage.entity;

import com.telink.bluetooth.storage.DatabaseHelper;
import com.telink.bluetooth.storage.dao.DaoSession;
import com.telink.bluetooth.storage.dao.SceneTermDao;

import de.greenrobot.dao.DaoException;

public class SceneTerm implements IEntity {

    /**
     * String primary key; SceneTermDaoHelper.hasKey looks rows up by this value.
     */
    protected String id;
    protected String sceneId;
    protected String deviceId;
    protected String itemKey;
    protected String itemValue;
    protected long createDate;
    protected long modifyDate;

    /** Used to resolve relations */
    protected transient DaoSession daoSession;

    /** Used for active entity operations. */
    protected transient SceneTermDao mDao;

    public SceneTerm() {
    }

    public SceneTerm(String id) {
        this.id = id;
    }

    public SceneTerm(String id, String sceneId, String deviceId, String itemKey, String itemValue, long createDate, long modifyDate) {
        this.id = id;
        this.sceneId = sceneId;
        this.deviceId = deviceId;
        this.itemKey = itemKey;
        this.itemValue = itemValue;
        this.createDate = createDate;
        this.modifyDate = modifyDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getItemKey() {
        return itemKey;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Only the first binding takes effect: once daoSession is non-null, later calls return at
        // once, so a different session passed afterwards is ignored.
        if (this.daoSession == null) {
            synchronized (this) {
                if (daoSession != null) {
                    this.daoSession = daoSession;
                } else {
                    // A null argument falls back to the shared session. The persistence methods
                    // pass null while the entity is unattached.
                    this.daoSession = DatabaseHelper.getDaoSession();
                }
                // mDao stays null if no session could be found, and every persistence method then
                // throws DaoException.
                mDao = this.daoSession != null ? this.daoSession.getSceneTermDao() : null;
            }
        }
    }

    /**
     * Convenient call for {@link AbstractDao#insert(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void save() {
        // Passes the current field, so an unattached entity is bound to the shared session on
        // first use.
        __setDaoSession(daoSession);
        if (mDao != null) {
            mDao.insert(this);
        } else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * Convenient call for {@link AbstractDao#insertOrReplace(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void saveOrUpdate() {
        __setDaoSession(daoSession);
        if (mDao != null) {
            // Replaces any row with the same id instead of failing.
            mDao.insertOrReplace(this);
        } else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void delete() {
        __setDaoSession(daoSession);
        if (mDao != null) {
            mDao.delete(this);
        } else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void update() {
        __setDaoSession(daoSession);
        if (mDao != null) {
            mDao.update(this);
        } else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void refresh() {
        __setDaoSession(daoSession);
        if (mDao != null) {
            mDao.refresh(this);
        } else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
}
