/*
 * Ties the greenDAO schema together. createAllTables and dropAllTables run each DAO's table SQL;
 * the constructor registers every DAO class under the schema version so that sessions can be built
 * from the registered configs; and the nested helpers create the tables for a new database file or
 * drop and recreate them on upgrade. A DAO must appear in all three lists for its table to be
 * created, dropped and reachable through a session.
 */
package com.zenrato.db.autogen.greendao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Both the master and the open helper use this value; a database stored with a lower version
     * makes the platform call onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Tables are created one after another on the same connection; with ifNotExists false, a
        // table that already exists makes its statement fail.
        CommonProblemEnDao.createTable(db, ifNotExists);
        CurtainItemEnDao.createTable(db, ifNotExists);
        CW02EnDao.createTable(db, ifNotExists);
        DeviceFaultMessageEnDao.createTable(db, ifNotExists);
        InstallRecordEnDao.createTable(db, ifNotExists);
        LandUserEnDao.createTable(db, ifNotExists);
        LightDeviceEnDao.createTable(db, ifNotExists);
        NormalMessageEnDao.createTable(db, ifNotExists);
        PlanFreshAirEnDao.createTable(db, ifNotExists);
        PlanWaterSysEnDao.createTable(db, ifNotExists);
        PlanWindPipeEnDao.createTable(db, ifNotExists);
        SmartDeviceAirQEnDao.createTable(db, ifNotExists);
        SmartDeviceEnDao.createTable(db, ifNotExists);
        UpdateEnDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true a missing table is skipped, so even a partly built database can be
        // cleared.
        CommonProblemEnDao.dropTable(db, ifExists);
        CurtainItemEnDao.dropTable(db, ifExists);
        CW02EnDao.dropTable(db, ifExists);
        DeviceFaultMessageEnDao.dropTable(db, ifExists);
        InstallRecordEnDao.dropTable(db, ifExists);
        LandUserEnDao.dropTable(db, ifExists);
        LightDeviceEnDao.dropTable(db, ifExists);
        NormalMessageEnDao.dropTable(db, ifExists);
        PlanFreshAirEnDao.dropTable(db, ifExists);
        PlanWaterSysEnDao.dropTable(db, ifExists);
        PlanWindPipeEnDao.dropTable(db, ifExists);
        SmartDeviceAirQEnDao.dropTable(db, ifExists);
        SmartDeviceEnDao.dropTable(db, ifExists);
        UpdateEnDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        // super keeps db and the version; each registerDaoClass call adds a DaoConfig to
        // daoConfigMap, which newSession later hands to DaoSession.
        super(db, SCHEMA_VERSION);
        registerDaoClass(CommonProblemEnDao.class);
        registerDaoClass(CurtainItemEnDao.class);
        registerDaoClass(CW02EnDao.class);
        registerDaoClass(DeviceFaultMessageEnDao.class);
        registerDaoClass(InstallRecordEnDao.class);
        registerDaoClass(LandUserEnDao.class);
        registerDaoClass(LightDeviceEnDao.class);
        registerDaoClass(NormalMessageEnDao.class);
        registerDaoClass(PlanFreshAirEnDao.class);
        registerDaoClass(PlanWaterSysEnDao.class);
        registerDaoClass(PlanWindPipeEnDao.class);
        registerDaoClass(SmartDeviceAirQEnDao.class);
        registerDaoClass(SmartDeviceEnDao.class);
        registerDaoClass(UpdateEnDao.class);
    }

    public DaoSession newSession() {
        // Session scope keeps one object per key within the session, so repeated loads of the same
        // row return the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope, e.g. IdentityScopeType.None so that each load
        // builds a fresh object.
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates all tables when the database file is new. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // The version passed here is what the platform compares with the stored one to decide
            // between onCreate and onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only for a new database file, so ifNotExists is false.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops run with ifExists true before onCreate recreates the tables empty, so all
            // stored rows are discarded; oldVersion and newVersion are only logged.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
