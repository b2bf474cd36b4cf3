/*
 * Maps DeviceFaultMessageEn objects to rows of the DEVICE_FAULT_MESSAGE_EN table for greenDAO.
 * Properties fixes the columns _id, TITLE, TIME and LOOKED with ordinals 0 to 3, which
 * createTable, the bindValues pair and the readEntity methods must all follow in the same order.
 * Unlike the text columns, looked is a primitive boolean stored as INTEGER NOT NULL: it is always
 * bound as 1 or 0 and read back without a null check. After an insert, the generated row id is
 * written back into the entity's id.
 */
package com.zenrato.db.autogen.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrato.db.entity.DeviceFaultMessageEn;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_FAULT_MESSAGE_EN".
 */
public class DeviceFaultMessageEnDao extends AbstractDao<DeviceFaultMessageEn, Long> {

    public static final String TABLENAME = "DEVICE_FAULT_MESSAGE_EN";

    /**
     * Properties of entity DeviceFaultMessageEn.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
        /**
         * looked is declared as primitive boolean, so its column is NOT NULL and it is never
         * skipped when binding.
         */
        public final static Property Looked = new Property(3, boolean.class, "looked", false, "LOOKED");
    }

    public DeviceFaultMessageEnDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceFaultMessageEnDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column but _id and LOOKED accepts NULL; LOOKED must always receive a value.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_FAULT_MESSAGE_EN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"TIME\" TEXT," + // 2: time
                "\"LOOKED\" INTEGER NOT NULL );"); // 3: looked
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_FAULT_MESSAGE_EN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceFaultMessageEn entity) {
        // Clearing first stops a reused statement from keeping the previous entity's title or time
        // when this entity's value is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so SQLite assigns the next autoincrement row id.
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
        // Always bound, as 1 for true and 0 for false, because a primitive has no null case and
        // the column rejects NULL.
        stmt.bindLong(4, entity.getLooked() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceFaultMessageEn entity) {
        // Same bindings as the DatabaseStatement overload above, for the platform SQLiteStatement;
        // both must keep identical indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
        stmt.bindLong(4, entity.getLooked() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at offset + 0, and a NULL there becomes a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DeviceFaultMessageEn readEntity(Cursor cursor, int offset) {
        // looked is read with getShort, and any non-zero value counts as true; there is no null
        // check because the column cannot hold NULL.
        DeviceFaultMessageEn entity = new DeviceFaultMessageEn( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.getShort(offset + 3) != 0 // looked
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DeviceFaultMessageEn entity, int offset) {
        // Refreshes an existing object with the same column offsets as the constructor form, so
        // nullable fields that are NULL in the row are reset to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLooked(cursor.getShort(offset + 3) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DeviceFaultMessageEn entity, long rowId) {
        // Example: inserting an entity with a null id that SQLite stores as row 7 leaves getId()
        // returning 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DeviceFaultMessageEn entity) {
        // A null entity returns a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceFaultMessageEn entity) {
        // True only once the entity has an id, either set by the caller or assigned after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
