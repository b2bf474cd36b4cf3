/*
 * Holds one stored mesh group as an active entity, shaped like Device but with fewer columns. The
 * owning Mesh is reached through meshId and cached together with the key it was resolved for. The
 * GroupTerm list is loaded by this group's id on first access and kept until resetTerms. Writes go
 * through __setDaoSession, which fixes a session and its GroupDao on the first call, then delegate
 * to that DAO. Reading a relation before any session is attached throws DaoException.
 */
package com.telink.bluetooth.storage.entity;

import com.telink.bluetooth.storage.DatabaseHelper;
import com.telink.bluetooth.storage.dao.DaoSession;
import com.telink.bluetooth.storage.dao.GroupDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class Group implements IEntity{

    protected String id;
    protected String displayName;
    protected int meshAddress;
    protected boolean show;
    protected long createDate;
    protected long modifyDate;
    protected String meshId;

    /** Used to resolve relations */
    protected transient DaoSession daoSession;

    /** Used for active entity operations. */
    protected transient GroupDao mDao;

    /**
     * Cached parent mesh, valid only while meshId is the same reference as mesh__resolvedKey.
     */
    protected Mesh mesh;
    private String mesh__resolvedKey;

    /**
     * Cached child terms; null means the next getTerms runs a query.
     */
    protected List<GroupTerm> terms;

    public Group() {
    }

    public Group(String id) {
        this.id = id;
    }

    /**
     * Fills only the column fields; relations and session stay unset until attached.
     */
    public Group(String id, String displayName, int meshAddress, boolean show, long createDate, long modifyDate, String meshId) {
        this.id = id;
        this.displayName = displayName;
        this.meshAddress = meshAddress;
        this.show = show;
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

    public int getMeshAddress() {
        return meshAddress;
    }

    public void setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
    }

    public boolean getShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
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
        // Reference comparison: for example, after a load for a given meshId object, setMeshId
        // with a new String of equal text forces another load, while the same object reuses the
        // cache.
        if (mesh__resolvedKey == null || __key != mesh__resolvedKey) {
            // Only __setDaoSession sets daoSession, and this getter does not call it.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load happens before the lock is taken, and the lock only keeps mesh and its key
            // in step.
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
            // meshId is a required column, so null is refused here rather than later.
            throw new DaoException("To-one property 'meshId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.mesh = mesh;
            meshId = mesh.getId();
            // The resolved key is set to the same reference as meshId, so getMesh skips the query
            // next time.
            mesh__resolvedKey = meshId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<GroupTerm> getTerms() {
        if (terms == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Queries the terms for this group's id; the result is cached, and edits to the list
            // are not saved.
            List<GroupTerm> termsNew = daoSession.getGroupTermDao()._queryGroup_Terms(id);
            synchronized (this) {
                // Second check under the lock keeps the first list stored if another thread filled
                // it meanwhile.
                if(terms == null) {
                    terms = termsNew;
                }
            }
        }
        return terms;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTerms() {
        // Clearing the cache makes the next getTerms query the database again.
        terms = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Once a session is stored, a later call cannot swap it.
        if(this.daoSession == null){
            synchronized (this){
                if(daoSession != null){
                    this.daoSession = daoSession;
                } else {
                    // Falls back to the global session when the argument is null.
                    this.daoSession = DatabaseHelper.getDaoSession();
                }
                this.mDao = this.daoSession != null ? this.daoSession.getGroupDao() : null;
            }
        }
    }

    @Override
    public void save(){
        // The own field is null on a new object, so this attaches the DatabaseHelper session.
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
            // Replaces the row with the same id, or adds it if absent.
            this.mDao.insertOrReplace(this);
        } else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void delete(){
        this.__setDaoSession(daoSession);
        if(this.mDao != null){
            // The row to delete is identified by this group's id.
            this.mDao.delete(this);
        } else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void update(){
        this.__setDaoSession(daoSession);
        if(this.mDao != null){
            // Writes the current field values over the stored row for this id.
            this.mDao.update(this);
        } else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void refresh(){
        this.__setDaoSession(daoSession);
        if(this.mDao != null){
            // Reloads the fields from the stored row, discarding unsaved changes.
            this.mDao.refresh(this);
        } else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
}
