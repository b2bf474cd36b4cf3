/*
 * Binds one greenDAO session to a database for eleven entity types. For each type it copies the
 * shared DaoConfig from the master map, gives the copy an identity scope of the requested type,
 * builds the DAO on that copy and registers it under the entity class. Because each config is
 * cloned, the entity caches belong to this session, and clear() empties only this session's
 * caches. Every DAO receives this session, which its attachEntity passes to loaded entities
 * through __setDaoSession.
 */
package com.telink.bluetooth.storage.dao;

import android.database.sqlite.SQLiteDatabase;

import com.telink.bluetooth.storage.entity.Device;
import com.telink.bluetooth.storage.entity.DeviceTerm;
import com.telink.bluetooth.storage.entity.FollowTheSun;
import com.telink.bluetooth.storage.entity.Group;
import com.telink.bluetooth.storage.entity.GroupTerm;
import com.telink.bluetooth.storage.entity.Mesh;
import com.telink.bluetooth.storage.entity.MeshTerm;
import com.telink.bluetooth.storage.entity.Product;
import com.telink.bluetooth.storage.entity.Profile;
import com.telink.bluetooth.storage.entity.Scene;
import com.telink.bluetooth.storage.entity.SceneTerm;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public final class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of the master configs. Each one holds this session's identity
     * scope, which clear() empties.
     */
    private final DaoConfig meshDaoConfig;
    private final DaoConfig meshTermDaoConfig;
    private final DaoConfig groupDaoConfig;
    private final DaoConfig groupTermDaoConfig;
    private final DaoConfig deviceDaoConfig;
    private final DaoConfig deviceTermDaoConfig;
    private final DaoConfig sceneDaoConfig;
    private final DaoConfig sceneTermDaoConfig;
    private final DaoConfig productDaoConfig;
    private final DaoConfig profileDaoConfig;
    private final DaoConfig followTheSunDaoConfig;

    /**
     * These DAOs are built once in the constructor and are fixed for the life of the session.
     */
    private final MeshDao meshDao;
    private final MeshTermDao meshTermDao;
    private final GroupDao groupDao;
    private final GroupTermDao groupTermDao;
    private final DeviceDao deviceDao;
    private final DeviceTermDao deviceTermDao;
    private final SceneDao sceneDao;
    private final SceneTermDao sceneTermDao;
    private final ProductDao productDao;
    private final ProfileDao profileDao;
    private final FollowTheSunDao followTheSunDao;

    /**
     * daoConfigMap must contain an entry for each of the eleven DAO classes. A missing one makes
     * get return null, and the clone call then throws NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The identity scope is set on the clone, so the config in the master map stays without
        // this session's cache and can be cloned again for other sessions.
        meshDaoConfig = daoConfigMap.get(MeshDao.class).clone();
        meshDaoConfig.initIdentityScope(type);

        meshTermDaoConfig = daoConfigMap.get(MeshTermDao.class).clone();
        meshTermDaoConfig.initIdentityScope(type);

        groupDaoConfig = daoConfigMap.get(GroupDao.class).clone();
        groupDaoConfig.initIdentityScope(type);

        groupTermDaoConfig = daoConfigMap.get(GroupTermDao.class).clone();
        groupTermDaoConfig.initIdentityScope(type);

        deviceDaoConfig = daoConfigMap.get(DeviceDao.class).clone();
        deviceDaoConfig.initIdentityScope(type);

        deviceTermDaoConfig = daoConfigMap.get(DeviceTermDao.class).clone();
        deviceTermDaoConfig.initIdentityScope(type);

        sceneDaoConfig = daoConfigMap.get(SceneDao.class).clone();
        sceneDaoConfig.initIdentityScope(type);

        sceneTermDaoConfig = daoConfigMap.get(SceneTermDao.class).clone();
        sceneTermDaoConfig.initIdentityScope(type);

        productDaoConfig = daoConfigMap.get(ProductDao.class).clone();
        productDaoConfig.initIdentityScope(type);

        profileDaoConfig = daoConfigMap.get(ProfileDao.class).clone();
        profileDaoConfig.initIdentityScope(type);

        followTheSunDaoConfig = daoConfigMap.get(FollowTheSunDao.class).clone();
        followTheSunDaoConfig.initIdentityScope(type);

        // The DAOs are constructed only after every config has its scope, because each DAO reads
        // its config's identity scope.
        meshDao = new MeshDao(meshDaoConfig, this);
        meshTermDao = new MeshTermDao(meshTermDaoConfig, this);
        groupDao = new GroupDao(groupDaoConfig, this);
        groupTermDao = new GroupTermDao(groupTermDaoConfig, this);
        deviceDao = new DeviceDao(deviceDaoConfig, this);
        deviceTermDao = new DeviceTermDao(deviceTermDaoConfig, this);
        sceneDao = new SceneDao(sceneDaoConfig, this);
        sceneTermDao = new SceneTermDao(sceneTermDaoConfig, this);
        productDao = new ProductDao(productDaoConfig, this);
        profileDao = new ProfileDao(profileDaoConfig, this);
        followTheSunDao = new FollowTheSunDao(followTheSunDaoConfig, this);

        // registerDao maps each entity class to its DAO. The session's generic insert, load,
        // update and delete calls then find the DAO from the entity's class.
        registerDao(Mesh.class, meshDao);
        registerDao(MeshTerm.class, meshTermDao);
        registerDao(Group.class, groupDao);
        registerDao(GroupTerm.class, groupTermDao);
        registerDao(Device.class, deviceDao);
        registerDao(DeviceTerm.class, deviceTermDao);
        registerDao(Scene.class, sceneDao);
        registerDao(SceneTerm.class, sceneTermDao);
        registerDao(Product.class, productDao);
        registerDao(Profile.class, profileDao);
        registerDao(FollowTheSun.class, followTheSunDao);
    }
    
    /**
     * Only the in-memory caches are emptied; database rows are untouched. Later loads build
     * entities again from cursor data instead of returning cached objects.
     */
    public void clear() {
        meshDaoConfig.getIdentityScope().clear();
        meshTermDaoConfig.getIdentityScope().clear();
        groupDaoConfig.getIdentityScope().clear();
        groupTermDaoConfig.getIdentityScope().clear();
        deviceDaoConfig.getIdentityScope().clear();
        deviceTermDaoConfig.getIdentityScope().clear();
        sceneDaoConfig.getIdentityScope().clear();
        sceneTermDaoConfig.getIdentityScope().clear();
        productDaoConfig.getIdentityScope().clear();
        profileDaoConfig.getIdentityScope().clear();
        followTheSunDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the DAO built in the constructor, which is bound to this session's
     * config and cache.
     */
    public MeshDao getMeshDao() {
        return meshDao;
    }

    public MeshTermDao getMeshTermDao() {
        return meshTermDao;
    }

    public GroupDao getGroupDao() {
        return groupDao;
    }

    public GroupTermDao getGroupTermDao() {
        return groupTermDao;
    }

    public DeviceDao getDeviceDao() {
        return deviceDao;
    }

    public DeviceTermDao getDeviceTermDao() {
        return deviceTermDao;
    }

    public SceneDao getSceneDao() {
        return sceneDao;
    }

    public SceneTermDao getSceneTermDao() {
        return sceneTermDao;
    }

    public ProductDao getProductDao() {
        return productDao;
    }

    public ProfileDao getProfileDao() {
        return profileDao;
    }

    public FollowTheSunDao getFollowTheSunDao() {
        return followTheSunDao;
    }
}
