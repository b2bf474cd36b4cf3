/*
 * Maps CW02En objects to and from the five-column "CW02" SQLite table for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. The two bindValues methods write entity fields into
 * statement parameters 1 to 5, and the readEntity methods read cursor columns offset+0 to
 * offset+4. The Property ordinals, the CREATE TABLE column order, the bind indexes and the cursor
 * offsets must all stay in the same order, or fields land in the wrong columns. readKey,
 * updateKeyAfterInsert, getKey and hasKey handle the Long primary key.
 */
package com.zenrato.db.autogen.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrato.db.entity.CW02En;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CW02".
 */
public class CW02EnDao extends AbstractDao<CW02En, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "CW02";

    /**
     * Properties of entity CW02En.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: readEntity reads it at offset plus that
         * ordinal, and bindValues binds it at ordinal plus one. The true flag marks id as the
         * primary key, and it is stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cw_address = new Property(1, String.class, "cw_address", false, "cw_address");
        public final static Property Cw_name = new Property(2, String.class, "cw_name", false, "cw_name");
        public final static Property Chnnel1_name = new Property(3, String.class, "chnnel1_name", false, "chnnel1_name");
        public final static Property Chnnel2_name = new Property(4, String.class, "chnnel2_name", false, "chnnel2_name");
    }

    public CW02EnDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This constructor is the one DaoSession uses, so the DAO is tied to that session.
     */
    public CW02EnDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "CW02" (...),
        // which does nothing when the table already exists. With false it fails if the table is
        // present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CW02\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"cw_address\" TEXT," + // 1: cw_address
                "\"cw_name\" TEXT," + // 2: cw_name
                "\"chnnel1_name\" TEXT," + // 3: chnnel1_name
                "\"chnnel2_name\" TEXT);"); // 4: chnnel2_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists false produces DROP TABLE "CW02", which SQLite rejects when the
        // table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CW02\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CW02En entity) {
        // Null fields are skipped rather than bound. Clearing first therefore makes them NULL,
        // instead of leaving the value from the previous entity bound to a reused statement.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL. On insert, that lets SQLite assign the
        // AUTOINCREMENT row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cw_address = entity.getCw_address();
        if (cw_address != null) {
            stmt.bindString(2, cw_address);
        }
 
        String cw_name = entity.getCw_name();
        if (cw_name != null) {
            stmt.bindString(3, cw_name);
        }
 
        String chnnel1_name = entity.getChnnel1_name();
        if (chnnel1_name != null) {
            stmt.bindString(4, chnnel1_name);
        }
 
        String chnnel2_name = entity.getChnnel2_name();
        if (chnnel2_name != null) {
            stmt.bindString(5, chnnel2_name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CW02En entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cw_address = entity.getCw_address();
        if (cw_address != null) {
            stmt.bindString(2, cw_address);
        }
 
        String cw_name = entity.getCw_name();
        if (cw_name != null) {
            stmt.bindString(3, cw_name);
        }
 
        String chnnel1_name = entity.getChnnel1_name();
        if (chnnel1_name != null) {
            stmt.bindString(4, chnnel1_name);
        }
 
        String chnnel2_name = entity.getChnnel2_name();
        if (chnnel2_name != null) {
            stmt.bindString(5, chnnel2_name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this table's columns start anywhere in a wider cursor. For example, with
        // offset 5 the key is read from column 5, and a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CW02En readEntity(Cursor cursor, int offset) {
        // Arguments are passed in CW02En constructor order and read from consecutive columns. Each
        // NULL column becomes null rather than 0 or an empty string.
        CW02En entity = new CW02En( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cw_address
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cw_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chnnel1_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // chnnel2_name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CW02En entity, int offset) {
        // Overwrites every field of an existing instance from the same five columns, including
        // setting fields to null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCw_address(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCw_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChnnel1_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChnnel2_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CW02En entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so that hasKey and getKey report
        // it after the insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CW02En entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CW02En entity) {
        // Unlike getKey, this method requires a non-null entity. It returns true only after an id
        // has been set or assigned by an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this entity type can be updated in place.
        return true;
    }

}
