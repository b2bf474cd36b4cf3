/*
 * Stores one scene row with its owning meshId, a name, a show flag and creation and modification
 * times, and lets it persist itself through greenDAO. The CRUD methods call __setDaoSession with
 * their own session field and fall back to the shared DatabaseHelper session, then use its
 * SceneDao. getMesh and setMesh keep a cached owning Mesh in step with meshId. Unlike the CRUD
 * methods, getMesh does not attach a session itself. It throws unless some earlier call already
 * attached one.
 */
package com.telink.bluetooth.storage.entity;

import com.telink.bluetooth.storage.DatabaseHelper;
import com.telink.bluetooth.storage.dao.DaoSession;
import com.telink.bluetooth.storage.dao.MeshDao;
import com.telink.bluetooth.storage.dao.SceneDao;

import de.greenrobot.dao.DaoException;

/**
 * Scene entity
 */
public class Scene implements IEntity{

    /**
     * 主键id
     */
    protected String id;

    /**
     * 所属mesh
     */
    protected String meshId;

    /**
     * Scene名称
     */
    protected String name;

    /**
     * 创建时间
     */
    protected long createDate;

    /**
     * 更新时间
     */
    protected long modifyDate;

    /**
     * 是否存在设备列表中
     */
    protected boolean show;

    public Scene() {
    }

    public Scene(String id) {
        this.id = id;
    }

    /**
     * Sets every persisted column. show is a plain boolean, so the other constructors leave it
     * false.
     */
    public Scene(String id, String meshId, String name, long createDate, long modifyDate, boolean show) {
        this.id = id;
        this.meshId = meshId;
        this.name = name;
        this.createDate = createDate;
        this.modifyDate = modifyDate;
        this.show = show;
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
     * 所属mesh
     */
    public String getMeshId() {
        return meshId;
    }

    /**
     * 所属mesh
     */
    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    /**
     * Scene名称
     */
    public String getName() {
        return name;
    }

    /**
     * Scene名称
     */
    public void setName(String name) {
        this.name = name;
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
     * 是否存在设备列表中
     */
    public boolean getShow() {
        return show;
    }

    /**
     * 是否存在设备列表中
     */
    public void setShow(boolean show) {
        this.show = show;
    }

    /** To-one relationship, resolved on first access. */
    public Mesh getMesh() {
        // The key is read once into a local, so the load and the cache update use the same value
        // even if meshId changes meanwhile.
        String __key = this.meshId;
        // Keys are compared by reference, not equals. A string with the same text but a different
        // instance, for example one assigned through setMeshId, causes one more load. Matching
        // instances reuse the cached mesh.
        if (mesh__resolvedKey == null || mesh__resolvedKey != __key) {
            // Uses the field directly and never calls __setDaoSession. A new Scene that has had no
            // CRUD call yet therefore throws here.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MeshDao targetDao = daoSession.getMeshDao();
            // The load runs outside the lock. Only the assignment of mesh and its key is
            // synchronized.
            Mesh meshNew = targetDao.load(__key);
            synchronized (this) {
                mesh = meshNew;
            	mesh__resolvedKey = __key;
            }
        }
        return mesh;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setMesh(Mesh mesh) {
        // meshId must never be null, so a null mesh is refused before any field changes.
        if (mesh == null) {
            throw new DaoException("To-one property 'meshId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.mesh = mesh;
            // meshId and the resolved key are set to the same string instance, so the next getMesh
            // takes the cached branch without a query.
            meshId = mesh.getId();
            mesh__resolvedKey = meshId;
        }
    }

    /**
     * Binds a session only once, so a different session passed later is ignored. The field is
     * transient, so a deserialized scene starts unbound.
     */
    public void __setDaoSession(DaoSession daoSession) {
        if (this.daoSession == null) {
            synchronized (this) {
                if (daoSession != null) {
                    this.daoSession = daoSession;
                } else {
                    // The fallback to the shared session is taken on each CRUD method's first
                    // call, because those methods pass their still-null field.
                    this.daoSession = DatabaseHelper.getDaoSession();
                }

                mDao = this.daoSession != null ? this.daoSession.getSceneDao() : null;
            }
        }
    }

    /** Convenient call for {@link AbstractDao#insert(Object)}. */
    @Override
    public void save() {
        // Attaching here also enables getMesh afterwards, since it reads the same daoSession
        // field.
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
    protected transient SceneDao mDao;

    protected Mesh mesh;
    /**
     * Holds the exact meshId instance the cached mesh was loaded for, and is null until the first
     * resolve.
     */
    private String mesh__resolvedKey;

    // KEEP CODE END
}
