/*
 * Maps PlanFreshAirEn objects to and from rows of the PlanFreshAirEn SQLite table, supplying the
 * per-entity hooks that greenDAO's generic AbstractDao calls when it inserts, updates, queries or
 * refreshes. Every column has one fixed ordinal that is shared by Properties, the CREATE TABLE
 * column list, the statement parameters (ordinal plus one) and the cursor columns (offset plus
 * ordinal), so all four must change together. Writes pass through bindValues, reads through
 * readKey and readEntity, and after an insert updateKeyAfterInsert copies the SQLite row id back
 * into the entity. Creating and dropping the table are static and need only a Database, not a DAO
 * instance.
 */
package com.zenrato.db.autogen.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrato.db.entity.PlanFreshAirEn;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PlanFreshAirEn".
*/
public class PlanFreshAirEnDao extends AbstractDao<PlanFreshAirEn, Long> {

    /**
     * Must stay equal to the quoted table name inside the createTable and dropTable SQL strings,
     * since those strings do not read this constant.
     */
    public static final String TABLENAME = "PlanFreshAirEn";

    /**
     * Properties of entity PlanFreshAirEn.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the only primary-key property and maps to the column "_id"; the other
         * properties use upper-case column names. The ordinal, not the order of these fields,
         * fixes the position used when binding and reading.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_name = new Property(1, String.class, "user_name", false, "USER_NAME");
        public final static Property Device_imei = new Property(2, String.class, "device_imei", false, "DEVICE_IMEI");
        /**
         * task_id is a primitive int, and the schema makes TASK_ID NOT NULL and UNIQUE, so the
         * table can hold at most one row for any given task id.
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
         * The boolean is kept in an INTEGER column as 1 or 0 rather than as text.
         */
        public final static Property IsUpload = new Property(13, boolean.class, "isUpload", false, "IS_UPLOAD");
    }


    /**
     * Builds the DAO from a DaoConfig alone, without a session.
     */
    public PlanFreshAirEnDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also passes a DaoSession to AbstractDao.
     */
    public PlanFreshAirEnDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table is already there; with false an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id lets SQLite assign the id when a NULL is bound and keeps it from
        // reusing ids of deleted rows. The three int columns and IS_UPLOAD are NOT NULL because
        // the entity holds them as primitives, while every text column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PlanFreshAirEn\" (" + //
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
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PlanFreshAirEn\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlanFreshAirEn entity) {
        // Clearing first resets all 14 parameters to NULL, so a null field skipped below is stored
        // as NULL instead of keeping a value bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, i.e. NULL, which makes SQLite generate the key on insert.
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
        // Primitive columns are bound unconditionally; Task_id has ordinal 3 and so uses parameter
        // 4.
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
        // true is written as 1 and false as 0.
        stmt.bindLong(14, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlanFreshAirEn entity) {
        // Binds exactly as the DatabaseStatement overload above, but on Android's SQLiteStatement;
        // the two bodies must keep identical indexes and null handling.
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
        // Reads only the _id column at offset, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PlanFreshAirEn readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column: with offset 0 isUpload comes
        // from column 13, and if the columns start at 5 it comes from column 18. NOT NULL columns
        // are read without an isNull check.
        PlanFreshAirEn entity = new PlanFreshAirEn( //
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
    public void readEntity(Cursor cursor, PlanFreshAirEn entity, int offset) {
        // Overwrites every field of an existing instance in place, with the same offsets and null
        // handling as the constructing readEntity.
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
        // Any nonzero stored value reads as true, matching the 1 written by bindValues.
        entity.setIsUpload(cursor.getShort(offset + 13) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PlanFreshAirEn entity, long rowId) {
        // Stores the SQLite row id as the entity id, so afterwards hasKey is true and the same
        // instance maps to that row; the id is returned as the entity key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PlanFreshAirEn entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PlanFreshAirEn entity) {
        // Unlike getKey, this dereferences entity directly and so needs a non-null argument; it is
        // false for an entity not yet inserted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks these entities as mutable, so AbstractDao can write the generated
        // key back into them after insert.
        return true;
    }
    
}
