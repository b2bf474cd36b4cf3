/*
 * Maps LandUserEn objects to the LAND_USER_EN table through greenDAO's AbstractDao with a Long
 * key. The schema has six nullable TEXT columns after _id and one NOT NULL INTEGER age. The
 * bindValues overloads write fields to statement parameters 1 to 7, and readEntity reads them back
 * from cursor offsets 0 to 6. This parameter and offset order must match the Properties ordinals
 * and the CREATE TABLE list. Inserted rows get their generated id written back by
 * updateKeyAfterInsert.
 */
package com.zenrato.db.autogen.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrato.db.entity.LandUserEn;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LAND_USER_EN".
 */
public class LandUserEnDao extends AbstractDao<LandUserEn, Long> {

    public static final String TABLENAME = "LAND_USER_EN";

    /**
     * Properties of entity LandUserEn.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run 0 to 6 and match the cursor offsets in readEntity; the column names are the
         * upper-case, underscore-separated form used in the CREATE TABLE statement.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property PhoneNumber = new Property(2, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property Password = new Property(3, String.class, "password", false, "PASSWORD");
        public final static Property NickName = new Property(4, String.class, "nickName", false, "NICK_NAME");
        public final static Property Sex = new Property(5, String.class, "sex", false, "SEX");
        /**
         * Age is the only primitive property (int.class), so it has no null state and maps to a
         * NOT NULL INTEGER column.
         */
        public final static Property Age = new Property(6, int.class, "age", false, "AGE");
    }

    public LandUserEnDao(DaoConfig config) {
        super(config);
    }
    
    public LandUserEnDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The string columns accept NULL, but AGE is declared NOT NULL, so every insert must bind
        // a value at parameter 7.
        db.execSQL("CREATE TABLE " + constraint + "\"LAND_USER_EN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"PHONE_NUMBER\" TEXT," + // 2: phoneNumber
                "\"PASSWORD\" TEXT," + // 3: password
                "\"NICK_NAME\" TEXT," + // 4: nickName
                "\"SEX\" TEXT," + // 5: sex
                "\"AGE\" INTEGER NOT NULL );"); // 6: age
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps the drop from failing when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LAND_USER_EN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LandUserEn entity) {
        // Clearing first matters because null strings are skipped; a reused statement would
        // otherwise carry over the prior entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving the id unbound when null lets AUTOINCREMENT assign the key.
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(3, phoneNumber);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(4, password);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(6, sex);
        }
        // Age is bound unconditionally because the primitive getter cannot be null; leaving
        // parameter 7 cleared would put NULL into the NOT NULL column and the insert would fail.
        stmt.bindLong(7, entity.getAge());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LandUserEn entity) {
        // Mirror of the DatabaseStatement overload; any column change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(3, phoneNumber);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(4, password);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(6, sex);
        }
        // Same unconditional age binding as the other overload.
        stmt.bindLong(7, entity.getAge());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, returning null when it holds SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LandUserEn readEntity(Cursor cursor, int offset) {
        // Strings go through isNull so NULL becomes Java null, while age uses getInt directly
        // because its column cannot hold NULL.
        LandUserEn entity = new LandUserEn( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phoneNumber
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // password
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sex
            cursor.getInt(offset + 6) // age
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LandUserEn entity, int offset) {
        // Overwrites every field of an existing instance, including id, from the current cursor
        // row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhoneNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPassword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSex(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // No null check here, matching the NOT NULL age column.
        entity.setAge(cursor.getInt(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LandUserEn entity, long rowId) {
        // Copies the row id SQLite assigned into the entity so it now counts as having a key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LandUserEn entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LandUserEn entity) {
        // An entity without an id, such as one not yet inserted, reports false here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets AbstractDao perform updates for this entity type.
        return true;
    }

}
