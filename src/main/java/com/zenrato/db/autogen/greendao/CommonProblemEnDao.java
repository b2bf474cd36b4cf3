/*
 * Maps CommonProblemEn objects to rows of the COMMON_PROBLEM_EN table for greenDAO. Properties
 * fixes each field's column name and ordinal, createTable and dropTable issue the schema SQL, the
 * bindValues pair writes an entity into a prepared statement, and readKey and readEntity read a
 * cursor row back. The ordinals must agree across all of these, because binding uses ordinal plus
 * one and reading uses offset plus ordinal. The Long id is the key, and after an insert the
 * generated row id is written back into the entity.
 */
package com.zenrato.db.autogen.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrato.db.entity.CommonProblemEn;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COMMON_PROBLEM_EN".
 */
public class CommonProblemEnDao extends AbstractDao<CommonProblemEn, Long> {

    public static final String TABLENAME = "COMMON_PROBLEM_EN";

    /**
     * Properties of entity CommonProblemEn.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal; only Id is marked as the primary key,
         * and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property ProblemTime = new Property(3, String.class, "problemTime", false, "PROBLEM_TIME");
    }

    public CommonProblemEnDao(DaoConfig config) {
        super(config);
    }
    
    public CommonProblemEnDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMMON_PROBLEM_EN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"CONTENT\" TEXT," + // 2: content
                "\"PROBLEM_TIME\" TEXT);"); // 3: problemTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMON_PROBLEM_EN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommonProblemEn entity) {
        // Bindings are cleared first because the statement is reused between entities; a null
        // field is simply left unbound and so is stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQL parameters are 1-based, so ordinal 0 binds at index 1; leaving a null id unbound
            // lets the autoincrement key choose the row id.
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String problemTime = entity.getProblemTime();
        if (problemTime != null) {
            stmt.bindString(4, problemTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommonProblemEn entity) {
        // Same mapping as the DatabaseStatement version, for the platform SQLiteStatement type;
        // the two must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String problemTime = entity.getProblemTime();
        if (problemTime != null) {
            stmt.bindString(4, problemTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key is read at
        // offset + 0 and SQL NULL becomes a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CommonProblemEn readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order id, title, content, problemTime, and every NULL
        // column becomes a Java null.
        CommonProblemEn entity = new CommonProblemEn( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // problemTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CommonProblemEn entity, int offset) {
        // Fills an existing instance in place using the same column offsets as the constructor
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProblemTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CommonProblemEn entity, long rowId) {
        // Example: inserting an entity with a null id that SQLite stores as row 12 leaves getId()
        // returning 12.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CommonProblemEn entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommonProblemEn entity) {
        // An entity counts as having a key only once it carries an id, as it does after
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
