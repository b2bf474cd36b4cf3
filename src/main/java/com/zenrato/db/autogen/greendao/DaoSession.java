/*
 * Builds one DAO for each of fourteen entity types over a single Database and registers each DAO
 * under its entity class. For each type, the constructor takes that DAO's DaoConfig from the
 * supplied map, clones it and sets up its identity scope. It then builds the DAO with the clone
 * and this session, and finally calls registerDao. clear empties every identity scope, so later
 * reads go back to the database, while the getters return the fixed DAO instances. All config and
 * DAO fields are final, so a session's set of DAOs never changes after construction.
 */
package com.zenrato.db.autogen.greendao;

import com.zenrato.db.entity.CW02En;
import com.zenrato.db.entity.CommonProblemEn;
import com.zenrato.db.entity.CurtainItemEn;
import com.zenrato.db.entity.DeviceFaultMessageEn;
import com.zenrato.db.entity.InstallRecordEn;
import com.zenrato.db.entity.LandUserEn;
import com.zenrato.db.entity.LightDeviceEn;
import com.zenrato.db.entity.NormalMessageEn;
import com.zenrato.db.entity.PlanFreshAirEn;
import com.zenrato.db.entity.PlanWaterSysEn;
import com.zenrato.db.entity.PlanWindPipeEn;
import com.zenrato.db.entity.SmartDeviceAirQEn;
import com.zenrato.db.entity.SmartDeviceEn;
import com.zenrato.db.entity.UpdateEn;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs; each holds the identity scope its DAO uses.
     */
    private final DaoConfig commonProblemEnDaoConfig;
    private final DaoConfig curtainItemEnDaoConfig;
    private final DaoConfig cW02EnDaoConfig;
    private final DaoConfig deviceFaultMessageEnDaoConfig;
    private final DaoConfig installRecordEnDaoConfig;
    private final DaoConfig landUserEnDaoConfig;
    private final DaoConfig lightDeviceEnDaoConfig;
    private final DaoConfig normalMessageEnDaoConfig;
    private final DaoConfig planFreshAirEnDaoConfig;
    private final DaoConfig planWaterSysEnDaoConfig;
    private final DaoConfig planWindPipeEnDaoConfig;
    private final DaoConfig smartDeviceAirQEnDaoConfig;
    private final DaoConfig smartDeviceEnDaoConfig;
    private final DaoConfig updateEnDaoConfig;

    /**
     * One DAO per entity type, created once in the constructor and shared by every caller of this
     * session.
     */
    private final CommonProblemEnDao commonProblemEnDao;
    private final CurtainItemEnDao curtainItemEnDao;
    private final CW02EnDao cW02EnDao;
    private final DeviceFaultMessageEnDao deviceFaultMessageEnDao;
    private final InstallRecordEnDao installRecordEnDao;
    private final LandUserEnDao landUserEnDao;
    private final LightDeviceEnDao lightDeviceEnDao;
    private final NormalMessageEnDao normalMessageEnDao;
    private final PlanFreshAirEnDao planFreshAirEnDao;
    private final PlanWaterSysEnDao planWaterSysEnDao;
    private final PlanWindPipeEnDao planWindPipeEnDao;
    private final SmartDeviceAirQEnDao smartDeviceAirQEnDao;
    private final SmartDeviceEnDao smartDeviceEnDao;
    private final UpdateEnDao updateEnDao;

    /**
     * daoConfigMap must contain an entry for each of the fourteen DAO classes. A missing entry
     * makes get return null, and the following clone call throws a NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope puts the scope on this session's own copy, rather than
        // on the map's shared config that another session built from the same map would also use.
        commonProblemEnDaoConfig = daoConfigMap.get(CommonProblemEnDao.class).clone();
        // type decides whether the scope caches loaded entities. For example,
        // IdentityScopeType.None keeps no cache, while Session makes repeated loads of the same
        // key return one object for as long as this session lives.
        commonProblemEnDaoConfig.initIdentityScope(type);

        curtainItemEnDaoConfig = daoConfigMap.get(CurtainItemEnDao.class).clone();
        curtainItemEnDaoConfig.initIdentityScope(type);

        cW02EnDaoConfig = daoConfigMap.get(CW02EnDao.class).clone();
        cW02EnDaoConfig.initIdentityScope(type);

        deviceFaultMessageEnDaoConfig = daoConfigMap.get(DeviceFaultMessageEnDao.class).clone();
        deviceFaultMessageEnDaoConfig.initIdentityScope(type);

        installRecordEnDaoConfig = daoConfigMap.get(InstallRecordEnDao.class).clone();
        installRecordEnDaoConfig.initIdentityScope(type);

        landUserEnDaoConfig = daoConfigMap.get(LandUserEnDao.class).clone();
        landUserEnDaoConfig.initIdentityScope(type);

        lightDeviceEnDaoConfig = daoConfigMap.get(LightDeviceEnDao.class).clone();
        lightDeviceEnDaoConfig.initIdentityScope(type);

        normalMessageEnDaoConfig = daoConfigMap.get(NormalMessageEnDao.class).clone();
        normalMessageEnDaoConfig.initIdentityScope(type);

        planFreshAirEnDaoConfig = daoConfigMap.get(PlanFreshAirEnDao.class).clone();
        planFreshAirEnDaoConfig.initIdentityScope(type);

        planWaterSysEnDaoConfig = daoConfigMap.get(PlanWaterSysEnDao.class).clone();
        planWaterSysEnDaoConfig.initIdentityScope(type);

        planWindPipeEnDaoConfig = daoConfigMap.get(PlanWindPipeEnDao.class).clone();
        planWindPipeEnDaoConfig.initIdentityScope(type);

        smartDeviceAirQEnDaoConfig = daoConfigMap.get(SmartDeviceAirQEnDao.class).clone();
        smartDeviceAirQEnDaoConfig.initIdentityScope(type);

        smartDeviceEnDaoConfig = daoConfigMap.get(SmartDeviceEnDao.class).clone();
        smartDeviceEnDaoConfig.initIdentityScope(type);

        updateEnDaoConfig = daoConfigMap.get(UpdateEnDao.class).clone();
        updateEnDaoConfig.initIdentityScope(type);

        // Every config above must already be cloned and scoped at this point, because each DAO
        // takes its config when it is constructed.
        commonProblemEnDao = new CommonProblemEnDao(commonProblemEnDaoConfig, this);
        curtainItemEnDao = new CurtainItemEnDao(curtainItemEnDaoConfig, this);
        cW02EnDao = new CW02EnDao(cW02EnDaoConfig, this);
        deviceFaultMessageEnDao = new DeviceFaultMessageEnDao(deviceFaultMessageEnDaoConfig, this);
        installRecordEnDao = new InstallRecordEnDao(installRecordEnDaoConfig, this);
        landUserEnDao = new LandUserEnDao(landUserEnDaoConfig, this);
        lightDeviceEnDao = new LightDeviceEnDao(lightDeviceEnDaoConfig, this);
        normalMessageEnDao = new NormalMessageEnDao(normalMessageEnDaoConfig, this);
        planFreshAirEnDao = new PlanFreshAirEnDao(planFreshAirEnDaoConfig, this);
        planWaterSysEnDao = new PlanWaterSysEnDao(planWaterSysEnDaoConfig, this);
        planWindPipeEnDao = new PlanWindPipeEnDao(planWindPipeEnDaoConfig, this);
        smartDeviceAirQEnDao = new SmartDeviceAirQEnDao(smartDeviceAirQEnDaoConfig, this);
        smartDeviceEnDao = new SmartDeviceEnDao(smartDeviceEnDaoConfig, this);
        updateEnDao = new UpdateEnDao(updateEnDaoConfig, this);

        // Registering by entity class lets AbstractDaoSession's generic methods, such as
        // insert(entity) or load(Class, key), find the right DAO from an object's class.
        registerDao(CommonProblemEn.class, commonProblemEnDao);
        registerDao(CurtainItemEn.class, curtainItemEnDao);
        registerDao(CW02En.class, cW02EnDao);
        registerDao(DeviceFaultMessageEn.class, deviceFaultMessageEnDao);
        registerDao(InstallRecordEn.class, installRecordEnDao);
        registerDao(LandUserEn.class, landUserEnDao);
        registerDao(LightDeviceEn.class, lightDeviceEnDao);
        registerDao(NormalMessageEn.class, normalMessageEnDao);
        registerDao(PlanFreshAirEn.class, planFreshAirEnDao);
        registerDao(PlanWaterSysEn.class, planWaterSysEnDao);
        registerDao(PlanWindPipeEn.class, planWindPipeEnDao);
        registerDao(SmartDeviceAirQEn.class, smartDeviceAirQEnDao);
        registerDao(SmartDeviceEn.class, smartDeviceEnDao);
        registerDao(UpdateEn.class, updateEnDao);
    }
    
    /**
     * After this, loads read rows from the database again and create new objects. Entity objects
     * that callers still hold are not changed, but they are no longer the cached instances.
     */
    public void clear() {
        commonProblemEnDaoConfig.clearIdentityScope();
        curtainItemEnDaoConfig.clearIdentityScope();
        cW02EnDaoConfig.clearIdentityScope();
        deviceFaultMessageEnDaoConfig.clearIdentityScope();
        installRecordEnDaoConfig.clearIdentityScope();
        landUserEnDaoConfig.clearIdentityScope();
        lightDeviceEnDaoConfig.clearIdentityScope();
        normalMessageEnDaoConfig.clearIdentityScope();
        planFreshAirEnDaoConfig.clearIdentityScope();
        planWaterSysEnDaoConfig.clearIdentityScope();
        planWindPipeEnDaoConfig.clearIdentityScope();
        smartDeviceAirQEnDaoConfig.clearIdentityScope();
        smartDeviceEnDaoConfig.clearIdentityScope();
        updateEnDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance on every call for this session.
     */
    public CommonProblemEnDao getCommonProblemEnDao() {
        return commonProblemEnDao;
    }

    public CurtainItemEnDao getCurtainItemEnDao() {
        return curtainItemEnDao;
    }

    public CW02EnDao getCW02EnDao() {
        return cW02EnDao;
    }

    public DeviceFaultMessageEnDao getDeviceFaultMessageEnDao() {
        return deviceFaultMessageEnDao;
    }

    public InstallRecordEnDao getInstallRecordEnDao() {
        return installRecordEnDao;
    }

    public LandUserEnDao getLandUserEnDao() {
        return landUserEnDao;
    }

    public LightDeviceEnDao getLightDeviceEnDao() {
        return lightDeviceEnDao;
    }

    public NormalMessageEnDao getNormalMessageEnDao() {
        return normalMessageEnDao;
    }

    public PlanFreshAirEnDao getPlanFreshAirEnDao() {
        return planFreshAirEnDao;
    }

    public PlanWaterSysEnDao getPlanWaterSysEnDao() {
        return planWaterSysEnDao;
    }

    public PlanWindPipeEnDao getPlanWindPipeEnDao() {
        return planWindPipeEnDao;
    }

    public SmartDeviceAirQEnDao getSmartDeviceAirQEnDao() {
        return smartDeviceAirQEnDao;
    }

    public SmartDeviceEnDao getSmartDeviceEnDao() {
        return smartDeviceEnDao;
    }

    public UpdateEnDao getUpdateEnDao() {
        return updateEnDao;
    }

}
