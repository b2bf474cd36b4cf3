/*
 * Maps SceneTerm entities to rows of the scene_terms SQLite table for greenDAO's AbstractDao,
 * keyed by a text id rather than the SQLite rowid. createTable lays out seven columns in a fixed
 * order. The Properties ordinals, the 1-based bind indices in bindValues and the 0-based cursor
 * offsets in readKey and readEntity all follow that order, so adding or moving a column means
 * changing all four together. Entities that pass through this DAO are attached to the stored
 * DaoSession in attachEntity.
 */
package com.telink.bluetooth.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.telink.bluetooth.storage.ModelCreator;
import com.telink.bluetooth.storage.ModelCreatorFactory;
import com.telink.bluetooth.storage.entity.SceneTerm;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "scene_terms".
*/
public class SceneTermDao extends AbstractDao<SceneTerm, String> {

    /**
     * Must match the table name that createTable and dropTable write out literally, since neither
     * uses this constant.
     */
    public static final String TABLENAME = "scene_terms";

    /**
     * Properties of entity SceneTerm.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's position in createTable and its cursor offset in
         * readEntity, and its bind index in bindValues is the ordinal plus one. For example,
         * ItemKey is ordinal 3, offset 3 and bind index 4.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property SceneId = new Property(1, String.class, "sceneId", false, "SCENE_ID");
        public final static Property DeviceId = new Property(2, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property ItemKey = new Property(3, String.class, "itemKey", false, "ITEM_KEY");
        public final static Property ItemValue = new Property(4, String.class, "itemValue", false, "ITEM_VALUE");
        public final static Property CreateDate = new Property(5, long.class, "createDate", false, "CREATE_DATE");
        public final static Property ModifyDate = new Property(6, long.class, "modifyDate", false, "MODIFY_DATE");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity passes this value to
     * every attached entity.
     */
    private DaoSession daoSession;


    public SceneTermDao(DaoConfig config) {
        super(config);
    }
    
    public SceneTermDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SCENE_ID, DEVICE_ID and both dates are NOT NULL, while ITEM_KEY and ITEM_VALUE may hold
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"scene_terms\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"SCENE_ID\" TEXT NOT NULL ," + // 1: sceneId
                "\"DEVICE_ID\" TEXT NOT NULL ," + // 2: deviceId
                "\"ITEM_KEY\" TEXT," + // 3: itemKey
                "\"ITEM_VALUE\" TEXT," + // 4: itemValue
                "\"CREATE_DATE\" INTEGER NOT NULL ," + // 5: createDate
                "\"MODIFY_DATE\" INTEGER NOT NULL );"); // 6: modifyDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"scene_terms\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SceneTerm entity) {
        // The statement is reused, so clearing comes first: an optional field that is null below
        // is left unbound and goes in as NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // sceneId and deviceId must be non-null, because they reach bindString unchecked and
        // Android's bindString rejects null.
        stmt.bindString(2, entity.getSceneId());
        stmt.bindString(3, entity.getDeviceId());
 
        String itemKey = entity.getItemKey();
        if (itemKey != null) {
            stmt.bindString(4, itemKey);
        }
 
        String itemValue = entity.getItemValue();
        if (itemValue != null) {
            stmt.bindString(5, itemValue);
        }
        stmt.bindLong(6, entity.getCreateDate());
        stmt.bindLong(7, entity.getModifyDate());
    }

    @Override
    protected void attachEntity(SceneTerm entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Column 0 holds the primary key, and a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SceneTerm readEntity(Cursor cursor, int offset) {
        SceneTerm entity = null;
        // If a ModelCreator is registered for this DAO class, it builds the instance, which is
        // cast to SceneTerm; otherwise a plain SceneTerm is created.
        ModelCreator creator = ModelCreatorFactory.getModelCreator(SceneTermDao.class);
        if(creator != null){
            entity = (SceneTerm) creator.create();
        }else{
            entity = new SceneTerm();
        }
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // SCENE_ID, DEVICE_ID and the dates are read without NULL checks, relying on their NOT
        // NULL columns.
        entity.setSceneId(cursor.getString(offset + 1));
        entity.setDeviceId(cursor.getString(offset + 2));
        entity.setItemKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setItemValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateDate(cursor.getLong(offset + 5));
        entity.setModifyDate(cursor.getLong(offset + 6));
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SceneTerm entity, int offset) {
        // Overwrites every field of the given entity in place, reading the same offsets as the
        // overload that creates an instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSceneId(cursor.getString(offset + 1));
        entity.setDeviceId(cursor.getString(offset + 2));
        entity.setItemKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setItemValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateDate(cursor.getLong(offset + 5));
        entity.setModifyDate(cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(SceneTerm entity, long rowId) {
        // The key is the entity's own text id, so the rowId from the insert is not used.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SceneTerm entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
