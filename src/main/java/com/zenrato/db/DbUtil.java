/*
 * Keeps one lazily created instance of each custom DAO, all built from a single Context that init
 * stores. The first call to a getter constructs its DAO with the current context, and every later
 * call returns that same instance. init must run before any getter, because a getter called
 * earlier passes a null context to its DAO constructor. Nothing in this class ever resets a cached
 * DAO.
 */
package com.zenrato.db;

import android.content.Context;

import com.zenrato.db.custdao.CW02Dao;
import com.zenrato.db.custdao.CommonProblemDao;
import com.zenrato.db.custdao.CurtainDao;
import com.zenrato.db.custdao.DeviceFaultMsgDao;
import com.zenrato.db.custdao.LandUserDao;
import com.zenrato.db.custdao.LightDao;
import com.zenrato.db.custdao.NormalMsgDao;
import com.zenrato.db.custdao.PlanFreshAirDao;
import com.zenrato.db.custdao.PlanWaterSysDao;
import com.zenrato.db.custdao.PlanWindPipeDao;
import com.zenrato.db.custdao.SmartDeviceAirQDao;
import com.zenrato.db.custdao.SmartDeviceDao;
import com.zenrato.db.custdao.UpdateDao;

public class DbUtil {

    /**
     * Set only by init and read by each getter the first time it builds its DAO. Because it is
     * public and static, any code can replace it, but that affects only DAOs not yet created.
     */
    public static Context context;

    /**
     * Each DAO field starts null and is filled once by its matching getter. From then on that
     * getter returns the same object.
     */
    private static LandUserDao landUserDao;
    private static CW02Dao cw02Dao;
    private static NormalMsgDao normalMsgDao;
    private static DeviceFaultMsgDao deviceFaultMsgDao;
    private static SmartDeviceDao smartDeviceDao;
    private static CommonProblemDao commonProblemDao;
    private static LightDao lightDao;
    private static CurtainDao curtainDao;
    private static SmartDeviceAirQDao smartDeviceAirQDao;
    private static UpdateDao updateDao;
    private static PlanWaterSysDao planWaterSysDao;
    private static PlanFreshAirDao planFreshAirDao;
    private static PlanWindPipeDao planWindPipeDao;

    /**
     * Storing the application context rather than the caller's context means an Activity passed in
     * is not held for the life of the process. Calling init again changes the context only for
     * DAOs not yet created, since existing instances are returned as they are.
     */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /**
     * Every getter below follows the same pattern. If the field is null, it builds the DAO from
     * context and stores it; otherwise it returns the stored instance unchanged.
     */
    public static LandUserDao getLandUserDao() {
        if (landUserDao == null) {
            landUserDao = new LandUserDao(context);
        }
        return landUserDao;
    }

    public static CW02Dao getCW02Dao() {
        if (cw02Dao == null) {
            cw02Dao = new CW02Dao(context);
        }
        return cw02Dao;
    }

    public static NormalMsgDao getNormalMsgDao() {
        if (normalMsgDao == null) {
            normalMsgDao = new NormalMsgDao(context);
        }
        return normalMsgDao;
    }

    public static DeviceFaultMsgDao getDeviceFaultMsgDao() {
        if (deviceFaultMsgDao == null) {
            deviceFaultMsgDao = new DeviceFaultMsgDao(context);
        }
        return deviceFaultMsgDao;
    }

    public static SmartDeviceDao getSmartDeviceDao() {
        if (smartDeviceDao == null) {
            smartDeviceDao = new SmartDeviceDao(context);
        }
        return smartDeviceDao;
    }

    public static CommonProblemDao getCommonProblemDao() {
        if (commonProblemDao == null) {
            commonProblemDao = new CommonProblemDao(context);
        }
        return commonProblemDao;
    }

    public static LightDao getLightDao() {
        if (lightDao == null) {
            lightDao = new LightDao(context);
        }
        return lightDao;
    }

    public static CurtainDao getCurtainDao() {
        if (curtainDao == null) {
            curtainDao = new CurtainDao(context);
        }
        return curtainDao;
    }

    public static SmartDeviceAirQDao getSmartDeviceAirQDao() {
        if (smartDeviceAirQDao == null) {
            smartDeviceAirQDao = new SmartDeviceAirQDao(context);
        }
        return smartDeviceAirQDao;
    }

    public static UpdateDao getUpdateDao() {
        if (updateDao == null) {
            updateDao = new UpdateDao(context);
        }
        return updateDao;
    }

    public static PlanWaterSysDao getPlanWaterSysDao() {
        if (planWaterSysDao == null) {
            planWaterSysDao = new PlanWaterSysDao(context);
        }
        return planWaterSysDao;
    }

    public static PlanFreshAirDao getPlanFreshAirDao() {
        if (planFreshAirDao == null) {
            planFreshAirDao = new PlanFreshAirDao(context);
        }
        return planFreshAirDao;
    }

    public static PlanWindPipeDao getPlanWindPipeDao() {
        if (planWindPipeDao == null) {
            planWindPipeDao = new PlanWindPipeDao(context);
        }
        return planWindPipeDao;
    }
}
