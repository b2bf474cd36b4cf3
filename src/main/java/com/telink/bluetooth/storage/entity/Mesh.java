package com.telink.bluetooth.storage.entity;

import com.telink.bluetooth.storage.DatabaseHelper;
import com.telink.bluetooth.storage.dao.DaoSession;
import com.telink.bluetooth.storage.dao.MeshDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Mesh entity
 */
public class Mesh implements IEntity{

    /**
     * 主键id
     */
    protected String id;

    /**
     * 显示名称
     */
    protected String displayName;

    /**
     * Mesh网络名称
     */
    protected String meshName;

    /**
     * Mesh网络密码
     */
    protected String password;

    /**
     * 当前Mesh网络的ltk
     */
    protected byte[] ltk;

    /**
     * 创建时间
     */
    protected long createData;

    /**
     * 更新时间
     */
    protected long modifyDate;

    public Mesh() {
    }

    public Mesh(String id) {
        this.id = id;
    }

    /**
     * ltk keeps the given array itself, so later writes to the caller's array show up in this
     * entity.
     */
    public Mesh(String id, String displayName, String meshName, String password, byte[] ltk, long createData, long modifyDate) {
        this.id = id;
        this.displayName = displayName;
        this.meshName = meshName;
        this.password = password;
        this.ltk = ltk;
        this.createData = createData;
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
     * 显示名称
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * 显示名称
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Mesh网络名称
     */
    public String getMeshName() {
        return meshName;
    }

    /**
     * Mesh网络名称
     */
    public void setMeshName(String meshName) {
        this.meshName = meshName;
    }

    /**
     * Mesh网络密码
     */
    public String getPassword() {
        return password;
    }

    /**
     * Mesh网络密码
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 当前Mesh网络的ltk
     */
    public byte[] getLtk() {
        // Returns the stored array, not a copy; writing into it changes this entity.
        return ltk;
    }

    /**
     * 当前Mesh网络的ltk
     */
    public void setLtk(byte[] ltk) {
        this.ltk = ltk;
    }

    /**
     * 创建时间
     */
    public long getCreateData() {
        return createData;
    }

    /**
     * 创建时间
     */
    public void setCreateData(long createData) {
        this.createData = createData;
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
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<MeshTerm> getTerms() {
        // Loaded once and cached; rows added or removed later are not seen until resetTerms()
        // clears the cache. Edits to the returned list are not saved.
        if (terms == null) {
            // Reads the daoSession field directly instead of calling __setDaoSession, so a Mesh
            // whose session was never bound throws here even when DatabaseHelper has one.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock; if two threads race, both query, but only the first
            // list is stored and both return the stored field.
            List<MeshTerm> terms = daoSession.getMeshTermDao()._queryMesh_Terms(id);
            synchronized (this) {
                if (this.terms == null) {
                    this.terms = terms;
                }
            }
        }
        return terms;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTerms() {
        // The next getTerms() call runs the query again.
        terms = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Group> getGroups() {
        // Same caching, detach and race rules as getTerms().
        if (groups == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<Group> groups = daoSession.getGroupDao()._queryMesh_Groups(id);
            synchronized (this) {
                if (this.groups == null) {
                    this.groups = groups;
                }
            }
        }
        return groups;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetGroups() {
        groups = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Device> getDevices() {
        // Same caching, detach and race rules as getTerms().
        if (devices == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<Device> devices = daoSession.getDeviceDao()._queryMesh_Devices(id);
            synchronized (this) {
                if (this.devices == null) {
                    this.devices = devices;
                }
            }
        }
        return devices;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDevices() {
        devices = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Scene> getScenes() {
        // Same caching, detach and race rules as getTerms().
        if (scenes == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<Scene> scenes = daoSession.getSceneDao()._queryMesh_Scenes(id);
            synchronized (this) {
                if (this.scenes == null) {
                    this.scenes = scenes;
                }
            }
        }
        return scenes;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetScenes() {
        scenes = null;
    }

    /**
     * Binds a session only once; a null argument falls back to DatabaseHelper.getDaoSession(). If
     * both are null, mDao stays null and every CRUD method throws DaoException. Only save and the
     * other CRUD methods call this, not the relation getters.
     */
    public void __setDaoSession(DaoSession daoSession) {
        if (this.daoSession == null) {
            synchronized (this) {
                if (daoSession != null) {
                    this.daoSession = daoSession;
                } else {
                    this.daoSession = DatabaseHelper.getDaoSession();
                }

                mDao = this.daoSession != null ? this.daoSession.getMeshDao() : null;
            }
        }
    }

    /** Convenient call for {@link AbstractDao#insert(Object)}. */
    @Override
    public void save() {
        // Passing its own field lets a constructed Mesh fall back to the shared session.
        __setDaoSession(daoSession);
        if (mDao != null) {
            // Plain insert, so an existing row with this id is rejected; saveOrUpdate replaces it.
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
            // Only the row is affected here; the cached relation lists in this object are left as
            // they are.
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
    /** Used to resolve relations */
    protected transient DaoSession daoSession;

    /** Used for active entity operations. */
    protected transient MeshDao mDao;

    protected List<MeshTerm> terms;

    protected List<Group> groups;

    protected List<Device> devices;

    protected List<Scene> scenes;

    // KEEP CODE END
}
