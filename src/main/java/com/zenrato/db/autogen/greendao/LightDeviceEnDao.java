/*
 * Maps LightDeviceEn objects to the LIGHT_DEVICE_EN table through greenDAO's AbstractDao with a
 * Long key. After _id, all eight fields are nullable strings. Each field travels the same path:
 * Properties ordinal n, CREATE TABLE position n, bind parameter n + 1, cursor offset + n.
 * createTable and dropTable handle the schema. The bindValues overloads feed insert and update
 * statements, the readEntity methods build or refill entities from query rows, and
 * updateKeyAfterInsert writes the generated id back after an insert.
 */
package com.zenrato.db.autogen.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrato.db.entity.LightDeviceEn;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LIGHT_DEVICE_EN".
 */
public class LightDeviceEnDao extends AbstractDao<LightDeviceEn, Long> {

    public static final String TABLENAME = "LIGHT_DEVICE_EN";

    /**
     * Properties of entity LightDeviceEn.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key flagged true and maps to column _id; all other properties
         * use flag false.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The Property name keeps the entity field's underscore form, user_id, while the column
         * name is its upper-case USER_ID.
         */
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property Device_imei = new Property(2, String.class, "device_imei", false, "DEVICE_IMEI");
        public final static Property Light_id = new Property(3, String.class, "light_id", false, "LIGHT_ID");
        public final static Property On_line = new Property(4, String.class, "on_line", false, "ON_LINE");
        public final static Property Light_name = new Property(5, String.class, "light_name", false, "LIGHT_NAME");
        public final static Property Power = new Property(6, String.class, "power", false, "POWER");
        public final static Property Brightness = new Property(7, String.class, "brightness", false, "BRIGHTNESS");
        /**
         * Color is the last ordinal, 8, so it binds at parameter 9 and reads at offset + 8.
         */
        public final static Property Color = new Property(8, String.class, "color", false, "COLOR");
    }

    public LightDeviceEnDao(DaoConfig config) {
        super(config);
    }
    
    public LightDeviceEnDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // A true flag adds IF NOT EXISTS, making creation a no-op when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column after _id is TEXT with no NOT NULL, so any field may be stored as NULL, and
        // the null checks in bindValues rely on that.
        db.execSQL("CREATE TABLE " + constraint + "\"LIGHT_DEVICE_EN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: user_id
                "\"DEVICE_IMEI\" TEXT," + // 2: device_imei
                "\"LIGHT_ID\" TEXT," + // 3: light_id
                "\"ON_LINE\" TEXT," + // 4: on_line
                "\"LIGHT_NAME\" TEXT," + // 5: light_name
                "\"POWER\" TEXT," + // 6: power
                "\"BRIGHTNESS\" TEXT," + // 7: brightness
                "\"COLOR\" TEXT);"); // 8: color
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS avoids an error when dropping a table that does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIGHT_DEVICE_EN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LightDeviceEn entity) {
        // The clear is needed because null fields are skipped; on a reused statement a skipped
        // slot would otherwise keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // With a null id parameter 1 stays NULL, so SQLite assigns the next AUTOINCREMENT
            // value.
            stmt.bindLong(1, id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String device_imei = entity.getDevice_imei();
        if (device_imei != null) {
            stmt.bindString(3, device_imei);
        }
 
        String light_id = entity.getLight_id();
        if (light_id != null) {
            stmt.bindString(4, light_id);
        }
 
        String on_line = entity.getOn_line();
        if (on_line != null) {
            stmt.bindString(5, on_line);
        }
 
        String light_name = entity.getLight_name();
        if (light_name != null) {
            // Worked mapping: light_name has ordinal 5, so it binds here at parameter 6 and
            // readEntity reads it from offset + 5.
            stmt.bindString(6, light_name);
        }
 
        String power = entity.getPower();
        if (power != null) {
            stmt.bindString(7, power);
        }
 
        String brightness = entity.getBrightness();
        if (brightness != null) {
            stmt.bindString(8, brightness);
        }
 
        String color = entity.getColor();
        if (color != null) {
            // Parameter 9 is the last of nine; a new column would go at 10 and at offset + 9.
            stmt.bindString(9, color);
        }
    }

    /**
     * Same field-to-parameter mapping as the DatabaseStatement overload; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LightDeviceEn entity) {
        // Clears leftover bindings so skipped null fields become NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String device_imei = entity.getDevice_imei();
        if (device_imei != null) {
            stmt.bindString(3, device_imei);
        }
 
        String light_id = entity.getLight_id();
        if (light_id != null) {
            stmt.bindString(4, light_id);
        }
 
        String on_line = entity.getOn_line();
        if (on_line != null) {
            stmt.bindString(5, on_line);
        }
 
        String light_name = entity.getLight_name();
        if (light_name != null) {
            stmt.bindString(6, light_name);
        }
 
        String power = entity.getPower();
        if (power != null) {
            stmt.bindString(7, power);
        }
 
        String brightness = entity.getBrightness();
        if (brightness != null) {
            stmt.bindString(8, brightness);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(9, color);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key alone from offset + 0, giving null for SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LightDeviceEn readEntity(Cursor cursor, int offset) {
        // Every column goes through isNull so SQL NULL arrives as Java null; constructor argument
        // order must match the column order.
        LightDeviceEn entity = new LightDeviceEn( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // device_imei
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // light_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // on_line
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // light_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // power
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // brightness
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // color
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LightDeviceEn entity, int offset) {
        // Refills an existing entity from the row using the same offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDevice_imei(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLight_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOn_line(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLight_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPower(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBrightness(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setColor(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LightDeviceEn entity, long rowId) {
        // rowId is the id SQLite assigned on insert; storing it makes hasKey true and lets later
        // updates or deletes target the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LightDeviceEn entity) {
        // A null entity returns null rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LightDeviceEn entity) {
        // Reads the id without a null check on entity, so a null argument throws here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Signals to AbstractDao that this entity type can be updated.
        return true;
    }

}
