/*
 * Maps PlanWaterSysEn objects to and from rows of the PlanWaterSysEn SQLite table, giving
 * greenDAO's AbstractDao the per-entity hooks it calls for inserts, updates, queries and
 * refreshes. Each column has a single ordinal used four ways: in Properties, in the CREATE TABLE
 * column list, as the statement parameter (ordinal plus one) and as the cursor column (offset plus
 * ordinal), so they can only change together. bindValues handles writes, readKey and readEntity
 * handle reads, and updateKeyAfterInsert puts the row id SQLite generated back on the entity. The
 * static createTable and dropTable work directly on a Database.
 */
package com.zenrato.db.autogen.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrato.db.entity.PlanWaterSysEn;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PlanWaterSysEn".
*/
public class PlanWaterSysEnDao extends AbstractDao<PlanWaterSysEn, Long> {

    /**
     * Has to match the quoted table name written into the createTable and dropTable SQL, which
     * does not use this constant.
     */
    public static final String TABLENAME = "PlanWaterSysEn";

    /**
     * Properties of entity PlanWaterSysEn.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the sole primary-key property, stored in "_id"; each other property has an
         * upper-case column name, and its ordinal sets its bind and cursor position.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_name = new Property(1, String.class, "user_name", false, "USER_NAME");
        public final static Property Device_imei = new Property(2, String.class, "device_imei", false, "DEVICE_IMEI");
        /**
         * TASK_ID is NOT NULL and UNIQUE in the schema, so two rows with the same task id cannot
         * coexist in this table.
         */
        public final static Property Task_id = new Property(3, int.class, "task_id", false, "TASK_ID");
        public final static Property Task_name = new Property(4, String.class, "task_name", false, "TASK_NAME");
        public final static Property Task_power = new Property(5, String.class, "task_power", false, "TASK_POWER");
        public final static Property Week_mode = new Property(6, int.class, "week_mode", false, "WEEK_MODE");
        public final static Property Task_time = new Property(7, String.class, "task_time", false, "TASK_TIME");
        public final static Property Power = new Property(8, String.class, "power", false, "POWER");
        public final static Property Target_temp = new Property(9, int.class, "target_temp", false, "TARGET_TEMP");
        public final static Property Temp_unit = new Property(10, String.class, "temp_unit", false, "TEMP_UNIT");
        public final static Property Run_mode = new Property(11, String.class, "run_mode", false, "RUN_MODE");
        public final static Property Wind_speed = new Property(12, String.class, "wind_speed", false, "WIND_SPEED");
        /**
         * Stored in an INTEGER column as 1 or 0.
         */
        public final static Property IsUpload = new Property(13, boolean.class, "isUpload", false, "IS_UPLOAD");
    }


    /**
     * Creates the DAO from a DaoConfig with no session.
     */
    public PlanWaterSysEnDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same, but also hands a DaoSession to AbstractDao.
     */
    public PlanWaterSysEnDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true yields CREATE TABLE IF NOT EXISTS, a no-op on an existing table; false makes
        // execSQL fail if the table is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A NULL bound to the AUTOINCREMENT _id makes SQLite pick a fresh id that is never reused
        // after deletion. Columns backed by Java primitives are NOT NULL; the text columns accept
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PlanWaterSysEn\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: user_name
                "\"DEVICE_IMEI\" TEXT," + // 2: device_imei
                "\"TASK_ID\" INTEGER NOT NULL UNIQUE ," + // 3: task_id
                "\"TASK_NAME\" TEXT," + // 4: task_name
                "\"TASK_POWER\" TEXT," + // 5: task_power
                "\"WEEK_MODE\" INTEGER NOT NULL ," + // 6: week_mode
                "\"TASK_TIME\" TEXT," + // 7: task_time
                "\"POWER\" TEXT," + // 8: power
                "\"TARGET_TEMP\" INTEGER NOT NULL ," + // 9: target_temp
                "\"TEMP_UNIT\" TEXT," + // 10: temp_unit
                "\"RUN_MODE\" TEXT," + // 11: run_mode
                "\"WIND_SPEED\" TEXT," + // 12: wind_speed
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 13: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // If ifExists is false and the table is absent, execSQL fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PlanWaterSysEn\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlanWaterSysEn entity) {
        // Resets all 14 parameters to NULL so that fields skipped below for being null do not
        // inherit values bound for a previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving a null id unbound inserts NULL, and SQLite then generates the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(2, user_name);
        }
 
        String device_imei = entity.getDevice_imei();
        if (device_imei != null) {
            stmt.bindString(3, device_imei);
        }
        // Primitive ints are always bound; ordinal 3 maps to parameter 4.
        stmt.bindLong(4, entity.getTask_id());
 
        String task_name = entity.getTask_name();
        if (task_name != null) {
            stmt.bindString(5, task_name);
        }
 
        String task_power = entity.getTask_power();
        if (task_power != null) {
            stmt.bindString(6, task_power);
        }
        stmt.bindLong(7, entity.getWeek_mode());
 
        String task_time = entity.getTask_time();
        if (task_time != null) {
            stmt.bindString(8, task_time);
        }
 
        String power = entity.getPower();
        if (power != null) {
            stmt.bindString(9, power);
        }
        stmt.bindLong(10, entity.getTarget_temp());
 
        String temp_unit = entity.getTemp_unit();
        if (temp_unit != null) {
            stmt.bindString(11, temp_unit);
        }
 
        String run_mode = entity.getRun_mode();
        if (run_mode != null) {
            stmt.bindString(12, run_mode);
        }
 
        String wind_speed = entity.getWind_speed();
        if (wind_speed != null) {
            stmt.bindString(13, wind_speed);
        }
        // Booleans are written as 1 for true and 0 for false.
        stmt.bindLong(14, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlanWaterSysEn entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
        // same values to the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(2, user_name);
        }
 
        String device_imei = entity.getDevice_imei();
        if (device_imei != null) {
            stmt.bindString(3, device_imei);
        }
        stmt.bindLong(4, entity.getTask_id());
 
        String task_name = entity.getTask_name();
        if (task_name != null) {
            stmt.bindString(5, task_name);
        }
 
        String task_power = entity.getTask_power();
        if (task_power != null) {
            stmt.bindString(6, task_power);
        }
        stmt.bindLong(7, entity.getWeek_mode());
 
        String task_time = entity.getTask_time();
        if (task_time != null) {
            stmt.bindString(8, task_time);
        }
 
        String power = entity.getPower();
        if (power != null) {
            stmt.bindString(9, power);
        }
        stmt.bindLong(10, entity.getTarget_temp());
 
        String temp_unit = entity.getTemp_unit();
        if (temp_unit != null) {
            stmt.bindString(11, temp_unit);
        }
 
        String run_mode = entity.getRun_mode();
        if (run_mode != null) {
            stmt.bindString(12, run_mode);
        }
 
        String wind_speed = entity.getWind_speed();
        if (wind_speed != null) {
            stmt.bindString(13, wind_speed);
        }
        stmt.bindLong(14, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the _id at offset, or null if that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PlanWaterSysEn readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset: at offset 0 isUpload is column 13, while at offset
        // 5 it is column 18. Only nullable columns get an isNull check.
        PlanWaterSysEn entity = new PlanWaterSysEn( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // device_imei
            cursor.getInt(offset + 3), // task_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // task_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // task_power
            cursor.getInt(offset + 6), // week_mode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // task_time
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // power
            cursor.getInt(offset + 9), // target_temp
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // temp_unit
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // run_mode
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // wind_speed
            cursor.getShort(offset + 13) != 0 // isUpload
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlanWaterSysEn entity, int offset) {
        // Refreshes an existing instance field by field, using the same offsets and null rules as
        // the constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDevice_imei(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTask_id(cursor.getInt(offset + 3));
        entity.setTask_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTask_power(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWeek_mode(cursor.getInt(offset + 6));
        entity.setTask_time(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPower(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTarget_temp(cursor.getInt(offset + 9));
        entity.setTemp_unit(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRun_mode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWind_speed(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // Treats any nonzero value as true, consistent with bindValues writing 1.
        entity.setIsUpload(cursor.getShort(offset + 13) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PlanWaterSysEn entity, long rowId) {
        // Copies the SQLite row id into the entity, after which hasKey returns true; the same id
        // is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PlanWaterSysEn entity) {
        // Returns null for a null entity rather than failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PlanWaterSysEn entity) {
        // Needs a non-null entity, unlike getKey; an entity that has never been inserted has no id
        // and yields false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // true marks the entity as mutable, allowing AbstractDao to write the generated key into
        // it after an insert.
        return true;
    }
    
}
