/*
 * Builds one greenDAO session over a database, giving it a private copy of each of the nine DAO
 * configs and one DAO per entity. The constructor clones each template config from the map and
 * sets up its identity scope. It then creates a DAO on each clone and registers that DAO under its
 * entity class. Configs and DAOs stay fixed for the session's life. clear() empties every entity
 * cache, and the getters hand out the DAO instances that the manager classes reach through their
 * daoSession field.
 */
package com.zenrato.zenrato.entity.greendao;

import com.zenrato.zenrato.entity.CommonProblemEn;
import com.zenrato.zenrato.entity.CurtainItemEn;
import com.zenrato.zenrato.entity.DeviceFaultMessage;
import com.zenrato.zenrato.entity.InstallRecord;
import com.zenrato.zenrato.entity.LandUser;
import com.zenrato.zenrato.entity.LightDeviceEn;
import com.zenrato.zenrato.entity.NormalMessage;
import com.zenrato.zenrato.entity.SmartDeviceAirQEn;
import com.zenrato.zenrato.entity.SmartDeviceEn;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session configs, each a clone of the matching daoConfigMap entry. Each owns the identity
     * scope its DAO uses as an entity cache.
     */
    private final DaoConfig commonProblemEnDaoConfig;
    private final DaoConfig curtainItemEnDaoConfig;
    private final DaoConfig deviceFaultMessageDaoConfig;
    private final DaoConfig installRecordDaoConfig;
    private final DaoConfig landUserDaoConfig;
    private final DaoConfig lightDeviceEnDaoConfig;
    private final DaoConfig normalMessageDaoConfig;
    private final DaoConfig smartDeviceAirQEnDaoConfig;
    private final DaoConfig smartDeviceEnDaoConfig;

    /**
     * One DAO per entity, built on the matching config above and bound to this session.
     */
    private final CommonProblemEnDao commonProblemEnDao;
    private final CurtainItemEnDao curtainItemEnDao;
    private final DeviceFaultMessageDao deviceFaultMessageDao;
    private final InstallRecordDao installRecordDao;
    private final LandUserDao landUserDao;
    private final LightDeviceEnDao lightDeviceEnDao;
    private final NormalMessageDao normalMessageDao;
    private final SmartDeviceAirQEnDao smartDeviceAirQEnDao;
    private final SmartDeviceEnDao smartDeviceEnDao;

    /**
     * type picks the identity scope kind for every DAO: IdentityScopeType.Session caches loaded
     * entities by key, while None caches nothing. daoConfigMap must hold an entry for each of the
     * nine DAO classes. A missing key makes get return null, and the clone call then throws
     * NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope created next private to this session. Initialising the
        // map's own config instead would share one cache among every session built from that map.
        // The same clone-then-init pair repeats for each entity below.
        commonProblemEnDaoConfig = daoConfigMap.get(CommonProblemEnDao.class).clone();
        commonProblemEnDaoConfig.initIdentityScope(type);

        curtainItemEnDaoConfig = daoConfigMap.get(CurtainItemEnDao.class).clone();
        curtainItemEnDaoConfig.initIdentityScope(type);

        deviceFaultMessageDaoConfig = daoConfigMap.get(DeviceFaultMessageDao.class).clone();
        deviceFaultMessageDaoConfig.initIdentityScope(type);

        installRecordDaoConfig = daoConfigMap.get(InstallRecordDao.class).clone();
        installRecordDaoConfig.initIdentityScope(type);

        landUserDaoConfig = daoConfigMap.get(LandUserDao.class).clone();
        landUserDaoConfig.initIdentityScope(type);

        lightDeviceEnDaoConfig = daoConfigMap.get(LightDeviceEnDao.class).clone();
        lightDeviceEnDaoConfig.initIdentityScope(type);

        normalMessageDaoConfig = daoConfigMap.get(NormalMessageDao.class).clone();
        normalMessageDaoConfig.initIdentityScope(type);

        smartDeviceAirQEnDaoConfig = daoConfigMap.get(SmartDeviceAirQEnDao.class).clone();
        smartDeviceAirQEnDaoConfig.initIdentityScope(type);

        smartDeviceEnDaoConfig = daoConfigMap.get(SmartDeviceEnDao.class).clone();
        smartDeviceEnDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, because each DAO takes
        // its cache from the config when it is constructed.
        commonProblemEnDao = new CommonProblemEnDao(commonProblemEnDaoConfig, this);
        curtainItemEnDao = new CurtainItemEnDao(curtainItemEnDaoConfig, this);
        deviceFaultMessageDao = new DeviceFaultMessageDao(deviceFaultMessageDaoConfig, this);
        installRecordDao = new InstallRecordDao(installRecordDaoConfig, this);
        landUserDao = new LandUserDao(landUserDaoConfig, this);
        lightDeviceEnDao = new LightDeviceEnDao(lightDeviceEnDaoConfig, this);
        normalMessageDao = new NormalMessageDao(normalMessageDaoConfig, this);
        smartDeviceAirQEnDao = new SmartDeviceAirQEnDao(smartDeviceAirQEnDaoConfig, this);
        smartDeviceEnDao = new SmartDeviceEnDao(smartDeviceEnDaoConfig, this);

        // Registering by entity class lets AbstractDaoSession's generic calls, such as
        // insert(entity) or load(class, key), find the right DAO from the object's class. An
        // entity not registered here fails those lookups.
        registerDao(CommonProblemEn.class, commonProblemEnDao);
        registerDao(CurtainItemEn.class, curtainItemEnDao);
        registerDao(DeviceFaultMessage.class, deviceFaultMessageDao);
        registerDao(InstallRecord.class, installRecordDao);
        registerDao(LandUser.class, landUserDao);
        registerDao(LightDeviceEn.class, lightDeviceEnDao);
        registerDao(NormalMessage.class, normalMessageDao);
        registerDao(SmartDeviceAirQEn.class, smartDeviceAirQEnDao);
        registerDao(SmartDeviceEn.class, smartDeviceEnDao);
    }
    
    /**
     * Drops only the in-memory cached entities of all nine configs, so later loads build fresh
     * objects from database rows. Stored rows are untouched.
     */
    public void clear() {
        commonProblemEnDaoConfig.clearIdentityScope();
        curtainItemEnDaoConfig.clearIdentityScope();
        deviceFaultMessageDaoConfig.clearIdentityScope();
        installRecordDaoConfig.clearIdentityScope();
        landUserDaoConfig.clearIdentityScope();
        lightDeviceEnDaoConfig.clearIdentityScope();
        normalMessageDaoConfig.clearIdentityScope();
        smartDeviceAirQEnDaoConfig.clearIdentityScope();
        smartDeviceEnDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single instance created in the constructor, the same one on every
     * call.
     */
    public CommonProblemEnDao getCommonProblemEnDao() {
        return commonProblemEnDao;
    }

    public CurtainItemEnDao getCurtainItemEnDao() {
        return curtainItemEnDao;
    }

    public DeviceFaultMessageDao getDeviceFaultMessageDao() {
        return deviceFaultMessageDao;
    }

    public InstallRecordDao getInstallRecordDao() {
        return installRecordDao;
    }

    public LandUserDao getLandUserDao() {
        return landUserDao;
    }

    public LightDeviceEnDao getLightDeviceEnDao() {
        return lightDeviceEnDao;
    }

    public NormalMessageDao getNormalMessageDao() {
        return normalMessageDao;
    }

    public SmartDeviceAirQEnDao getSmartDeviceAirQEnDao() {
        return smartDeviceAirQEnDao;
    }

    public SmartDeviceEnDao getSmartDeviceEnDao() {
        return smartDeviceEnDao;
    }

}
