/*
 * Maps CurtainItemEn objects to rows of the CURTAIN_ITEM_EN table for greenDAO. Properties fixes
 * the column name and ordinal of the _id key and six text fields, createTable and dropTable issue
 * the schema SQL, the bindValues pair writes an entity into a prepared statement, and readKey and
 * readEntity rebuild or refresh an entity from a cursor row. All of these rely on the same ordinal
 * order, id through open_prop, so a column added or moved has to change in every method. After an
 * insert, the generated row id is copied back into the entity's id.
 */
package com.zenrato.db.autogen.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrato.db.entity.CurtainItemEn;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CURTAIN_ITEM_EN".
 */
public class CurtainItemEnDao extends AbstractDao<CurtainItemEn, Long> {

    public static final String TABLENAME = "CURTAIN_ITEM_EN";

    /**
     * Properties of entity CurtainItemEn.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run 0 through 6; Id alone is the primary key, and the other six are stored as
         * TEXT.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property Device_imei = new Property(2, String.class, "device_imei", false, "DEVICE_IMEI");
        public final static Property Curtain_id = new Property(3, String.class, "curtain_id", false, "CURTAIN_ID");
        public final static Property On_line = new Property(4, String.class, "on_line", false, "ON_LINE");
        public final static Property Curtain_name = new Property(5, String.class, "curtain_name", false, "CURTAIN_NAME");
        public final static Property Open_prop = new Property(6, String.class, "open_prop", false, "OPEN_PROP");
    }

    public CurtainItemEnDao(DaoConfig config) {
        super(config);
    }
    
    public CurtainItemEnDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table already exists;
        // the "IF NOT EXISTS " form makes a repeat call harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CURTAIN_ITEM_EN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: user_id
                "\"DEVICE_IMEI\" TEXT," + // 2: device_imei
                "\"CURTAIN_ID\" TEXT," + // 3: curtain_id
                "\"ON_LINE\" TEXT," + // 4: on_line
                "\"CURTAIN_NAME\" TEXT," + // 5: curtain_name
                "\"OPEN_PROP\" TEXT);"); // 6: open_prop
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CURTAIN_ITEM_EN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CurtainItemEn entity) {
        // Clearing first matters because a reused statement would otherwise keep the previous
        // entity's value in any slot this entity leaves null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so the AUTOINCREMENT column assigns the next row id.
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
 
        String curtain_id = entity.getCurtain_id();
        if (curtain_id != null) {
            stmt.bindString(4, curtain_id);
        }
 
        String on_line = entity.getOn_line();
        if (on_line != null) {
            stmt.bindString(5, on_line);
        }
 
        String curtain_name = entity.getCurtain_name();
        if (curtain_name != null) {
            stmt.bindString(6, curtain_name);
        }
 
        String open_prop = entity.getOpen_prop();
        if (open_prop != null) {
            // open_prop has ordinal 6 and so binds at parameter 7, the last slot; every field is a
            // string and is stored as TEXT.
            stmt.bindString(7, open_prop);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CurtainItemEn entity) {
        // Same bindings as the DatabaseStatement overload for the platform SQLiteStatement; both
        // overloads must keep identical indexes.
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
 
        String curtain_id = entity.getCurtain_id();
        if (curtain_id != null) {
            stmt.bindString(4, curtain_id);
        }
 
        String on_line = entity.getOn_line();
        if (on_line != null) {
            stmt.bindString(5, on_line);
        }
 
        String curtain_name = entity.getCurtain_name();
        if (curtain_name != null) {
            stmt.bindString(6, curtain_name);
        }
 
        String open_prop = entity.getOpen_prop();
        if (open_prop != null) {
            stmt.bindString(7, open_prop);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is the first of this entity's columns, at offset + 0; a NULL there yields
        // a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CurtainItemEn readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinals 0 to 6, each NULL column becoming null; with
        // offset 3, for example, open_prop is read from cursor column 9.
        CurtainItemEn entity = new CurtainItemEn( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // device_imei
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // curtain_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // on_line
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // curtain_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // open_prop
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CurtainItemEn entity, int offset) {
        // Refreshes an existing object with the same offsets as the constructor form, so fields
        // left NULL in the row are reset to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDevice_imei(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCurtain_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOn_line(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCurtain_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOpen_prop(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CurtainItemEn entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so a later update or delete
        // finds the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CurtainItemEn entity) {
        // A null entity returns a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CurtainItemEn entity) {
        // True only once the entity has an id, either set by the caller or assigned after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
