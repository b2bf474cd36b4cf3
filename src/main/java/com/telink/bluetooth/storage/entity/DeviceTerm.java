/*
 * Holds one stored key/value item tied to a device id, as an active entity with no relation
 * getters. Each of save, saveOrUpdate, delete, update and refresh first calls __setDaoSession with
 * the entity's own session field. That field is null until the entity is attached, so a fresh
 * object falls back to the DatabaseHelper session. The DeviceTermDao from that session then does
 * the work, and DaoException is thrown when no DAO can be obtained.
 */
package com.telink.bluetooth.storage.entity;

import com.telink.bluetooth.storage.DatabaseHelper;
import com.telink.bluetooth.storage.dao.DaoSession;
import com.telink.bluetooth.storage.dao.DeviceTermDao;

import de.greenrobot.dao.DaoException;

public class DeviceTerm implements IEntity{

    protected String id;
    /**
     * Ties the item to a device; nothing here checks that such a device exists.
     */
    protected String deviceId;
    protected String itemKey;
    protected String itemValue;
    protected long createDate;
    protected long modifyDate;

    /** Used to resolve relations */
    protected transient DaoSession daoSession;

    /** Used for active entity operations. */
    protected transient DeviceTermDao mDao;


    public DeviceTerm() {
    }

    public DeviceTerm(String id) {
        this.id = id;
    }

    public DeviceTerm(String id, String deviceId, String itemKey, String itemValue, long createDate, long modifyDate) {
        this.id = id;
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
        // Checked without the lock, so the first call that finds the session unset decides it, and
        // later calls are ignored.
        if(this.daoSession == null){
            synchronized (this){
                if(daoSession != null){
                    this.daoSession = daoSession;
                } else {
                    // Used when no session is passed in, which is what happens on the first save
                    // of a new object.
                    this.daoSession = DatabaseHelper.getDaoSession();
                }
                // The DAO comes from whichever session was chosen; a null session leaves mDao
                // null.
                this.mDao = this.daoSession != null ? this.daoSession.getDeviceTermDao() : null;
            }
        }
    }

    @Override
    public void save(){
        this.__setDaoSession(daoSession);
        if(this.mDao != null){
            this.mDao.insert(this);
        } else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void saveOrUpdate(){
        this.__setDaoSession(daoSession);
        if(this.mDao != null){
            // Replaces the row with the same id, or inserts one if there is none.
            this.mDao.insertOrReplace(this);
        } else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void delete(){
        this.__setDaoSession(daoSession);
        if(this.mDao != null){
            // The row to delete is found by this entity's id.
            this.mDao.delete(this);
        } else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void update(){
        this.__setDaoSession(daoSession);
        if(this.mDao != null){
            this.mDao.update(this);
        } else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void refresh(){
        this.__setDaoSession(daoSession);
        if(this.mDao != null){
            // Overwrites the in-memory fields with those stored for this id.
            this.mDao.refresh(this);
        } else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
}
