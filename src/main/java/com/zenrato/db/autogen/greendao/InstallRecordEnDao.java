/*
 * Maps InstallRecordEn objects to and from rows of the INSTALL_RECORD_EN table through greenDAO's
 * AbstractDao, keyed by a Long id. createTable and dropTable issue the schema SQL. The two
 * bindValues overloads copy entity fields into statement parameters 1 to 6. readKey and the
 * readEntity methods copy cursor columns back, starting at an offset the caller gives. The
 * Properties ordinals, the CREATE TABLE column list, the bind indexes and the cursor offsets share
 * one column order, so adding or moving a field means changing all four together.
 */
package com.zenrato.db.autogen.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrato.db.entity.InstallRecordEn;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "INSTALL_RECORD_EN".
 */
public class InstallRecordEnDao extends AbstractDao<InstallRecordEn, Long> {

    public static final String TABLENAME = "INSTALL_RECORD_EN";

    /**
     * Properties of entity InstallRecordEn.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal equals the cursor offset used in readEntity, so Id at 0 reads column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        public final static Property Detail = new Property(5, String.class, "detail", false, "DETAIL");
    }

    public InstallRecordEnDao(DaoConfig config) {
        super(config);
    }
    
    public InstallRecordEnDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "INSTALL_RECORD_EN" (...), so running it against an existing schema does nothing instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every non-key column is nullable TEXT, which matches the null checks in bindValues and
        // readEntity; _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when no id is
        // bound.
        db.execSQL("CREATE TABLE " + constraint + "\"INSTALL_RECORD_EN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ADDRESS\" TEXT," + // 2: address
                "\"PHONE\" TEXT," + // 3: phone
                "\"TIME\" TEXT," + // 4: time
                "\"DETAIL\" TEXT);"); // 5: detail
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps the drop from raising an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INSTALL_RECORD_EN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InstallRecordEn entity) {
        // Bindings are cleared first because a null field is skipped rather than bound; without
        // the clear, a reused statement would keep the previous entity's value in that slot
        // instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so the insert writes NULL there and SQLite
            // generates the key.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            // Bind indexes are one-based while cursor offsets are zero-based: name is bound at 2
            // but read back at offset + 1.
            stmt.bindString(2, name);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(6, detail);
        }
    }

    /**
     * Same mapping for a raw SQLiteStatement; both overloads must stay identical or the two write
     * paths would put fields into different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, InstallRecordEn entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(6, detail);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the row be read from a cursor where this entity's columns start after
        // others, e.g. offset 3 takes the id from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public InstallRecordEn readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first so SQL NULL becomes Java null instead of 0 or
        // an empty string.
        InstallRecordEn entity = new InstallRecordEn( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // address
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phone
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // detail
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, InstallRecordEn entity, int offset) {
        // Refills an existing instance in place using the same offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDetail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(InstallRecordEn entity, long rowId) {
        // rowId is the key SQLite assigned on insert; storing it in the entity lets a later update
        // or delete of the same object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(InstallRecordEn entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(InstallRecordEn entity) {
        // Unlike getKey this dereferences entity directly, so the entity must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be updated through this
        // DAO.
        return true;
    }

}
