/*
 * Maps UpdateEn objects to the UPDATE_EN table through greenDAO's AbstractDao with a Long key.
 * versionId and isInstalled are primitives stored in NOT NULL INTEGER columns, with the boolean
 * encoded as 1 or 0. fileName is nullable TEXT. The bindValues overloads write parameters 1 to 4
 * and the readEntity methods read offsets 0 to 3, in the order of the Properties ordinals.
 */
package com.zenrato.db.autogen.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrato.db.entity.UpdateEn;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "UPDATE_EN".
 */
public class UpdateEnDao extends AbstractDao<UpdateEn, Long> {

    public static final String TABLENAME = "UPDATE_EN";

    /**
     * Properties of entity UpdateEn.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VersionId = new Property(1, int.class, "versionId", false, "VERSION_ID");
        /**
         * VersionId and IsInstalled use primitive types, so they have no null state and map to NOT
         * NULL columns.
         */
        public final static Property IsInstalled = new Property(2, boolean.class, "isInstalled", false, "IS_INSTALLED");
        public final static Property FileName = new Property(3, String.class, "fileName", false, "FILE_NAME");
    }

    public UpdateEnDao(DaoConfig config) {
        super(config);
    }
    
    public UpdateEnDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both INTEGER columns are NOT NULL, so parameters 2 and 3 must always be bound; FILE_NAME
        // accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"UPDATE_EN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION_ID\" INTEGER NOT NULL ," + // 1: versionId
                "\"IS_INSTALLED\" INTEGER NOT NULL ," + // 2: isInstalled
                "\"FILE_NAME\" TEXT);"); // 3: fileName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS stops the drop from failing on a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPDATE_EN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UpdateEn entity) {
        // Clearing matters for fileName, which is skipped when null and would otherwise keep a
        // previous value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving the id unbound when null lets AUTOINCREMENT assign it.
            stmt.bindLong(1, id);
        }
        // Bound unconditionally because the primitive getter has no null case and the column is
        // NOT NULL.
        stmt.bindLong(2, entity.getVersionId());
        // The boolean is written as 1 for true and 0 for false.
        stmt.bindLong(3, entity.getIsInstalled() ? 1L: 0L);
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(4, fileName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UpdateEn entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Mirror of the DatabaseStatement overload; both must encode versionId and isInstalled the
        // same way.
        stmt.bindLong(2, entity.getVersionId());
        stmt.bindLong(3, entity.getIsInstalled() ? 1L: 0L);
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(4, fileName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset + 0, giving null for SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UpdateEn readEntity(Cursor cursor, int offset) {
        // versionId uses getInt and isInstalled uses getShort != 0 without null checks, since both
        // columns are NOT NULL; a stored 1 yields true.
        UpdateEn entity = new UpdateEn( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // versionId
            cursor.getShort(offset + 2) != 0, // isInstalled
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // fileName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UpdateEn entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersionId(cursor.getInt(offset + 1));
        // Any nonzero stored value reads as true.
        entity.setIsInstalled(cursor.getShort(offset + 2) != 0);
        entity.setFileName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UpdateEn entity, long rowId) {
        // Stores the row id assigned by SQLite so later updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UpdateEn entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UpdateEn entity) {
        // Needs a non-null entity; false means no id has been assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets AbstractDao update entities of this type.
        return true;
    }

}
