/*
 * Defines the greenDAO schema at version 1 for eleven DAOs. The static helpers create or drop
 * every table. OpenHelper creates the tables when Android first builds the database file. The
 * constructor registers each DAO class so that newSession can pass their configs to a DaoSession.
 * createAllTables, dropAllTables, the constructor and DaoSession all list the same eleven DAOs, so
 * a new table has to be added in each of them.
 */
package com.telink.bluetooth.storage.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** Master of DAO (schema version 1): knows all DAOs. */
public final class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        MeshDao.createTable(db, ifNotExists);
        MeshTermDao.createTable(db, ifNotExists);
        GroupDao.createTable(db, ifNotExists);
        GroupTermDao.createTable(db, ifNotExists);
        DeviceDao.createTable(db, ifNotExists);
        DeviceTermDao.createTable(db, ifNotExists);
        SceneDao.createTable(db, ifNotExists);
        SceneTermDao.createTable(db, ifNotExists);
        ProductDao.createTable(db, ifNotExists);
        ProfileDao.createTable(db, ifNotExists);
        FollowTheSunDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        MeshDao.dropTable(db, ifExists);
        MeshTermDao.dropTable(db, ifExists);
        GroupDao.dropTable(db, ifExists);
        GroupTermDao.dropTable(db, ifExists);
        DeviceDao.dropTable(db, ifExists);
        DeviceTermDao.dropTable(db, ifExists);
        SceneDao.dropTable(db, ifExists);
        SceneTermDao.dropTable(db, ifExists);
        ProductDao.dropTable(db, ifExists);
        ProfileDao.dropTable(db, ifExists);
        FollowTheSunDao.dropTable(db, ifExists);
    }
    
    /**
     * Subclasses still have to implement onUpgrade, which SQLiteOpenHelper leaves abstract.
     * Passing SCHEMA_VERSION to super means that raising the constant triggers that upgrade on
     * existing databases.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("DaoMaster", "Creating tables for schema version " + SCHEMA_VERSION);
            // The tables are created without IF NOT EXISTS. This works because onCreate runs only
            // for a database that has no schema yet; an existing table would make execSQL throw.
            createAllTables(db, false);
        }
    }

    /**
     * Registration builds the shared daoConfigMap that both newSession overloads hand to every
     * session.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(MeshDao.class);
        registerDaoClass(MeshTermDao.class);
        registerDaoClass(GroupDao.class);
        registerDaoClass(GroupTermDao.class);
        registerDaoClass(DeviceDao.class);
        registerDaoClass(DeviceTermDao.class);
        registerDaoClass(SceneDao.class);
        registerDaoClass(SceneTermDao.class);
        registerDaoClass(ProductDao.class);
        registerDaoClass(ProfileDao.class);
        registerDaoClass(FollowTheSunDao.class);
    }
    
    /**
     * The Session identity scope caches loaded entities by key. Loading the same row twice in this
     * session returns the same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * The caller picks the scope type, for example IdentityScopeType.None to get a fresh object on
     * every load.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
