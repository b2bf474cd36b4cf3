/*
 * Holds one stored mesh device as an active entity whose fields mirror table columns. Each of
 * save, saveOrUpdate, delete, update and refresh first attaches a session through __setDaoSession,
 * then delegates to the DeviceDao that session yields. The owning Mesh is loaded lazily through
 * meshId and cached against the key it was loaded for. The DeviceTerm list is queried by this
 * device's id and cached until resetTerms. The relation getters need a session that is already
 * attached and throw DaoException on a detached entity, whereas the write methods attach one
 * themselves.
 */
package com.telink.bluetooth.storage.entity;

import com.telink.bluetooth.storage.DatabaseHelper;
import com.telink.bluetooth.storage.dao.DaoSession;
import com.telink.bluetooth.storage.dao.DeviceDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class Device implements IEntity{

    protected String id;
    protected String displayName;
    protected String macAddress;
    protected int meshAddress;
    protected int productUUID;
    protected int meshUUID;
    protected boolean show;
    /**
     * Unlike show, this is a Boolean object and may be null.
     */
    protected Boolean followTheSun;
    protected long createDate;
    protected long modifyDate;
    protected String meshId;

    /** Used to resolve relations */
    protected transient DaoSession daoSession;

    /** Used for active entity operations. */
    protected transient DeviceDao mDao;

    protected Mesh mesh;
    /**
     * The meshId value the cached mesh was loaded for; null means the relation has not been
     * resolved yet.
     */
    private String mesh__resolvedKey;

    /**
     * Null until getTerms runs, and null again after resetTerms.
     */
    protected List<DeviceTerm> terms;

    public Device() {
    }

    public Device(String id) {
        this.id = id;
    }

    /**
     * Sets column values only; no session, DAO or cached relation is attached.
     */
    public Device(String id, String displayName, String macAddress, int meshAddress, int productUUID, int meshUUID, boolean show, Boolean followTheSun, long createDate, long modifyDate, String meshId) {
        this.id = id;
        this.displayName = displayName;
        this.macAddress = macAddress;
        this.meshAddress = meshAddress;
        this.productUUID = productUUID;
        this.meshUUID = meshUUID;
        this.show = show;
        this.followTheSun = followTheSun;
        this.createDate = createDate;
        this.modifyDate = modifyDate;
        this.meshId = meshId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public void setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
    }

    public int getProductUUID() {
        return productUUID;
    }

    public void setProductUUID(int productUUID) {
        this.productUUID = productUUID;
    }

    public int getMeshUUID() {
        return meshUUID;
    }

    public void setMeshUUID(int meshUUID) {
        this.meshUUID = meshUUID;
    }

    public boolean getShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public Boolean getFollowTheSun() {
        return followTheSun;
    }

    public void setFollowTheSun(Boolean followTheSun) {
        this.followTheSun = followTheSun;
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

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    /** To-one relationship, resolved on first access. */
    public Mesh getMesh() {
        String __key = this.meshId;
        // Reloads when nothing has been resolved yet, or when meshId is a different String object
        // from the resolved key. The test compares references, so calling setMeshId with an equal
        // but separate String also triggers a fresh load.
        if (mesh__resolvedKey == null || __key != mesh__resolvedKey) {
            // getMesh never calls __setDaoSession, so an object created with new that has not been
            // saved or loaded ends up here.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock; only the paired write of mesh and its key is
            // synchronized, so the two are set together.
            Mesh meshNew = daoSession.getMeshDao().load(__key);
            synchronized (this) {
                mesh = meshNew;
            	mesh__resolvedKey = __key;
            }
        }
        return mesh;
    }

    public void setMesh(Mesh mesh) {
        if (mesh == null) {
            // meshId is required, so this setter cannot clear the relation.
            throw new DaoException("To-one property 'meshId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.mesh = mesh;
            meshId = mesh.getId();
            // Because this stores the very same reference as meshId, the next getMesh returns this
            // object without querying.
            mesh__resolvedKey = meshId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<DeviceTerm> getTerms() {
        if (terms == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Queries by this device's id, outside the lock.
            List<DeviceTerm> termsNew = daoSession.getDeviceTermDao()._queryDevice_Terms(id);
            synchronized (this) {
                // Re-checked under the lock so that if two threads race, the first stored list is
                // kept and the later result is dropped.
                if(terms == null) {
                    terms = termsNew;
                }
            }
        }
        return terms;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTerms() {
        terms = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Only the first attachment takes effect; once a session is set, later calls change
        // nothing, even if they pass a different session.
        if(this.daoSession == null){
            synchronized (this){
                if(daoSession != null){
                    this.daoSession = daoSession;
                } else {
                    // A null argument falls back to the global session from DatabaseHelper. If
                    // that is also null, mDao stays null and the write methods throw.
                    this.daoSession = DatabaseHelper.getDaoSession();
                }
                this.mDao = this.daoSession != null ? this.daoSession.getDeviceDao() : null;
            }
        }
    }

    @Override
    public void save(){
        // Passes the entity's own field, which is null on a new object, so the first call uses the
        // DatabaseHelper session.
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
            // Unlike save, this replaces any row already stored under the same id instead of only
            // adding a row.
            this.mDao.insertOrReplace(this);
        } else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void delete(){
        this.__setDaoSession(daoSession);
        if(this.mDao != null){
            // Removes the row stored under this entity's id.
            this.mDao.delete(this);
        } else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void update(){
        this.__setDaoSession(daoSession);
        if(this.mDao != null){
            // Writes all fields over the existing row with this id.
            this.mDao.update(this);
        } else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void refresh(){
        this.__setDaoSession(daoSession);
        if(this.mDao != null){
            // Reloads the fields from the stored row, replacing unsaved in-memory changes.
            this.mDao.refresh(this);
        } else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
}
