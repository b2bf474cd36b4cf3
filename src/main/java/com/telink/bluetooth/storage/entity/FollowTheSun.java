/*
 * Holds one stored settings row, linked to a mesh through its meshId string, with three nullable
 * Integer values and creation and modification timestamps, as an active entity. It has no relation
 * getters, and meshId is kept as a plain value. Persistence goes through the FollowTheSunDao taken
 * from the session that __setDaoSession attaches, which falls back to the DatabaseHelper session.
 * Each write method throws DaoException when neither source provides a DAO.
 */
package com.telink.bluetooth.storage.entity;

import com.telink.bluetooth.storage.DatabaseHelper;
import com.telink.bluetooth.storage.dao.DaoSession;
import com.telink.bluetooth.storage.dao.FollowTheSunDao;

import de.greenrobot.dao.DaoException;

public class FollowTheSun implements IEntity{

    protected String id;
    protected String meshId;
    /**
     * These are Integer objects rather than int, so am, pm and day may each be null.
     */
    protected Integer am;
    protected Integer pm;
    protected Integer day;
    /**
     * Both dates are plain long values that stay 0 unless set; nothing in this class fills them
     * in.
     */
    protected long createDate;
    protected long modifyDate;

    /** Used to resolve relations */
    protected transient DaoSession daoSession;

    /** Used for active entity operations. */
    protected transient FollowTheSunDao mDao;


    public FollowTheSun() {
    }

    public FollowTheSun(String id) {
        this.id = id;
    }

    public FollowTheSun(String id, String meshId, Integer am, Integer pm, Integer day, long createDate, long modifyDate) {
        this.id = id;
        this.meshId = meshId;
        this.am = am;
        this.pm = pm;
        this.day = day;
        this.createDate = createDate;
        this.modifyDate = modifyDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public Integer getAm() {
        return am;
    }

    public void setAm(Integer am) {
        this.am = am;
    }

    public Integer getPm() {
        return pm;
    }

    public void setPm(Integer pm) {
        this.pm = pm;
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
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
        // Guarded so that once a session is stored, it is never replaced.
        if(this.daoSession == null){
            synchronized (this){
                if(daoSession != null){
                    this.daoSession = daoSession;
                } else {
                    // Used when the caller passes null, which includes each call from the write
                    // methods on an object that is not yet attached.
                    this.daoSession = DatabaseHelper.getDaoSession();
                }
                this.mDao = this.daoSession != null ? this.daoSession.getFollowTheSunDao() : null;
            }
        }
    }

    @Override
    public void save(){
        // Attaching happens before the null check below, so a detached object can still be saved
        // when DatabaseHelper supplies a session.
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
            // Use this instead of save when a row with this id may already be stored.
            this.mDao.insertOrReplace(this);
        } else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void delete(){
        this.__setDaoSession(daoSession);
        if(this.mDao != null){
            // The row to delete is identified by this entity's id.
            this.mDao.delete(this);
        } else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void update(){
        this.__setDaoSession(daoSession);
        if(this.mDao != null){
            // Overwrites the stored row for this id with the current field values.
            this.mDao.update(this);
        } else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void refresh(){
        this.__setDaoSession(daoSession);
        if(this.mDao != null){
            // Reloads the fields from the row stored under this id.
            this.mDao.refresh(this);
        } else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
}
