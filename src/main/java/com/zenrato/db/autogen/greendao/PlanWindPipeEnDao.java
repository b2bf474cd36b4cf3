/*
 * Maps PlanWindPipeEn objects to and from a SQLite table of the same name through greenDAO's
 * AbstractDao, keyed by a nullable Long row id. The Properties ordinals set each field's column
 * position. createTable, both bindValues overloads and both readEntity forms all depend on that
 * one order: statements bind at position plus one, and cursors read at offset plus position. On
 * insert the base class binds the values, runs the statement, then calls updateKeyAfterInsert so
 * the entity receives its new id. hasKey and getKey let the base class tell stored entities from
 * new ones.
 */
package com.zenrato.db.autogen.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrato.db.entity.PlanWindPipeEn;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 *
 * 功能描述：创建、修改、查询设备日程任务的实体类数据库操作类
 */
public class PlanWindPipeEnDao extends AbstractDao<PlanWindPipeEn, Long> {

    /**
     * The same table name is also written literally in the SQL of createTable and dropTable, so a
     * rename has to change all three places.
     */
    public static final String TABLENAME = "PlanWindPipeEn";

    /**
     * Properties of entity PlanWindPipeEn.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only key property, marked by the true flag and mapped to the "_id"
         * column. Each ordinal must match the column order in createTable and the cursor offsets
         * used in readEntity.
         */
        public final static Property Id =         new Property(0, Long.class, "id",        true,  "_id");
        public final static Property User_name =  new Property(1, String.class, "user_name",  false, "USER_NAME");
        public final static Property Device_imei =  new Property(2, String.class, "device_imei",  false, "DEVICE_IMEI");
        /**
         * Properties of type int or boolean back NOT NULL columns and are always bound. String
         * properties may stay null and are then stored as NULL.
         */
        public final static Property Task_id =    new Property(3, int.class,    "task_id",     false, "TASK_ID");
        public final static Property Task_name =  new Property(4, String.class, "task_name",  false, "TASK_NAME");
        public final static Property Task_power = new Property(5, String.class, "task_power", false, "TASK_POWER");
        public final static Property Week_mode =  new Property(6, int.class,    "week_mode",  false, "WEEK_MODE");
        public final static Property Task_time =  new Property(7, String.class, "task_time",  false, "TASK_TIME");
        public final static Property Power =      new Property(8, String.class, "power",      false, "POWER");
        public final static Property Target_temp = new Property(9, int.class,  "target_temp",false, "TARGET_TEMP");
        public final static Property Temp_unit =  new Property(10, String.class, "temp_unit", false, "TEMP_UNIT");
        public final static Property Run_mode =   new Property(11, String.class,"run_mode",  false, "RUN_MODE");
        public final static Property Wind_speed = new Property(12, String.class,"wind_speed",false, "WIND_SPEED");
        public final static Property IsUpload =   new Property(13, boolean.class,   "isUpload",    false, "IS_UPLOAD");
    };


    /**
     * This constructor attaches no DaoSession, only the table configuration.
     */
    public PlanWindPipeEnDao(DaoConfig config) {
        super(config);
    }

    public PlanWindPipeEnDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because TASK_ID is UNIQUE, inserting a second row with an existing task id fails with a
        // constraint error. AUTOINCREMENT keeps SQLite from reusing the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"PlanWindPipeEn\" (" + //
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
        // With ifExists true, dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PlanWindPipeEn\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlanWindPipeEn entity) {
        // The base class can reuse one statement for many entities. Clearing first makes each
        // skipped null field bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the next autoincrement
        // id.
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

        // The primitive task id is always bound, so this UNIQUE NOT NULL column never receives
        // NULL.
        stmt.bindLong(4, entity.getTask_id());

        String task_name = entity.getTask_name();
        if (task_name != null) {
            stmt.bindString(5, task_name);
        }

        String task_power = entity.getTask_power();
        if (task_power != null) {
            stmt.bindString(6, task_power);
        }

        // The week mode is a primitive int and is bound unconditionally, in the same way as the
        // task id.
        stmt.bindLong(7, entity.getWeek_mode());

        String task_time = entity.getTask_time();
        if (task_time != null) {
            stmt.bindString(8, task_time);
        }

        String power = entity.getPower();
        if (power != null) {
            stmt.bindString(9, power);
        }

        // The target temperature is bound as a long from the primitive int, with no null case.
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
        // SQLite has no boolean type, so true is stored as 1 and false as 0. readEntity turns any
        // nonzero value back into true.
        stmt.bindLong(14, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlanWindPipeEn entity) {
        // This does the same binding as the DatabaseStatement overload, but for the platform
        // SQLiteStatement. When a column is added or reordered, both overloads must change
        // together.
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
        // The key sits in the entity's first column. A NULL there gives a null Long instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public PlanWindPipeEn readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. For example, with offset
        // 3, task_name is read from index 7. The arguments must follow the PlanWindPipeEn
        // constructor's parameter order. The NOT NULL integer columns are read with no isNull
        // check.
        PlanWindPipeEn entity = new PlanWindPipeEn( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // device_imei
                cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // task_name
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // task_power
                cursor.getInt(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // task_time
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // power
                cursor.getInt(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // temp_unit
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // run_mode
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // wind_speed
                cursor.getShort(offset + 13) != 0  //is_upload
        );
        // The new instance's id comes from the row itself, so a later update of this object
        // targets the same row.
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlanWindPipeEn entity, int offset) {
        // Fills an existing instance in place, using the same column mapping as the constructing
        // form, so the two must stay in step.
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
        // Any nonzero stored value reads as true. For example, 1 gives true and 0 gives false.
        entity.setIsUpload(cursor.getShort(offset + 13) != 0);
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PlanWindPipeEn entity, long rowId) {
        // For a table with an INTEGER PRIMARY KEY, rowId is the new _id value. Writing it back
        // lets later updates or deletes by key find this row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(PlanWindPipeEn entity) {
        // This returns null both for a null entity and for an entity that has no id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PlanWindPipeEn entity) {
        // True once an id is present, whether the caller set it or updateKeyAfterInsert did. The
        // entity must not be null here, because getId is called on it directly.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run UPDATE statements for these entities, not only
        // inserts and deletes.
        return true;
    }
    
}
