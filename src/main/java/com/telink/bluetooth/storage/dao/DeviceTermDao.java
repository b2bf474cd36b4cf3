/*
 * Maps DeviceTerm entities to the device_terms table: one row per text id, tied to a required
 * device id, with an optional item key and item value and required creation and modification
 * times. greenDAO writes an entity into a statement with bindValues and rebuilds it from a cursor
 * with readKey and readEntity, all in the column order fixed by Properties and createTable. New
 * objects come from the creator registered for this DAO in ModelCreatorFactory, or from the
 * DeviceTerm constructor when none is registered. _queryDevice_Terms lists the rows for one device
 * id through a lazily built, per-thread query.
 */
package com.telink.bluetooth.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.telink.bluetooth.storage.ModelCreator;
import com.telink.bluetooth.storage.ModelCreatorFactory;
import com.telink.bluetooth.storage.entity.DeviceTerm;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DeviceTermDao extends AbstractDao<DeviceTerm, String> {

    public static final String TABLENAME = "device_terms";

    /**
     * Properties of entity DeviceTerm.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal given to each Property must match the column position in createTable and the
         * cursor offsets in readEntity. Id is the only primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property DeviceId = new Property(1, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property ItemKey = new Property(2, String.class, "itemKey", false, "ITEM_KEY");
        public final static Property ItemValue = new Property(3, String.class, "itemValue", false, "ITEM_VALUE");
        public final static Property CreateDate = new Property(4, long.class, "createDate", false, "CREATE_DATE");
        public final static Property ModifyDate = new Property(5, long.class, "modifyDate", false, "MODIFY_DATE");
    }

    /**
     * This is set only by the two-argument constructor. With the config-only constructor it stays
     * null, and attachEntity hands entities a null session.
     */
    private DaoSession daoSession;


    public DeviceTermDao(DaoConfig config) {
        super(config);
    }

    public DeviceTermDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is TEXT and is supplied by the caller rather than generated. DEVICE_ID, CREATE_DATE
        // and MODIFY_DATE are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" + "\"ID\" TEXT PRIMARY KEY NOT NULL ,"
                + // 0: id
                "\"DEVICE_ID\" TEXT NOT NULL ," + // 1: deviceId
                "\"ITEM_KEY\" TEXT," + // 2: itemKey
                "\"ITEM_VALUE\" TEXT," + // 3: itemValue
                "\"CREATE_DATE\" INTEGER NOT NULL ," + // 4: createDate
                "\"MODIFY_DATE\" INTEGER NOT NULL );"); // 5: modifyDate
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DeviceTerm entity) {
        // The statement is reused, so bindings are cleared first. A null field that is skipped
        // below then binds as NULL instead of the previous entity's value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            // Bind indices are 1-based, so the column with ordinal n binds at n+1; for example, id
            // with ordinal 0 binds at 1.
            stmt.bindString(1, id);
        }
        // deviceId must be non-null. bindString rejects null, which matches the NOT NULL column.
        stmt.bindString(2, entity.getDeviceId());

        String itemKey = entity.getItemKey();
        if (itemKey != null) {
            stmt.bindString(3, itemKey);
        }

        String itemValue = entity.getItemValue();
        if (itemValue != null) {
            stmt.bindString(4, itemValue);
        }
        stmt.bindLong(5, entity.getCreateDate());
        stmt.bindLong(6, entity.getModifyDate());
    }

    @Override
    protected void attachEntity(DeviceTerm entity) {
        super.attachEntity(entity);
        // Each entity loaded or inserted through this DAO is given the session that owns the DAO.
        entity.__setDaoSession(daoSession);
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor. It is nonzero when the columns
        // follow others in a joined result.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DeviceTerm readEntity(Cursor cursor, int offset) {
        DeviceTerm entity;
        // The creator is looked up on every row read. A creator registered later in
        // ModelCreatorFactory is therefore picked up by subsequent reads.
        ModelCreator<DeviceTerm> creator = ModelCreatorFactory.getModelCreator(DeviceTermDao.class);
        if (creator != null) {
            entity = creator.create();
        } else {
            entity = new DeviceTerm();
        }
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // DEVICE_ID is read without an isNull check because the column is NOT NULL.
        entity.setDeviceId(cursor.getString(offset + 1));
        entity.setItemKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setItemValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateDate(cursor.getLong(offset + 4));
        entity.setModifyDate(cursor.getLong(offset + 5));
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DeviceTerm entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDeviceId(cursor.getString(offset + 1));
        entity.setItemKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setItemValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateDate(cursor.getLong(offset + 4));
        entity.setModifyDate(cursor.getLong(offset + 5));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(DeviceTerm entity, long rowId) {
        // The key is the id the caller set before insert, so the SQLite rowId is not used.
        return entity.getId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(DeviceTerm entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query for the terms belonging to one device id. */
    public List<DeviceTerm> _queryDevice_Terms(String deviceId) {
        // The query is built once, under the DAO's lock. forCurrentThread then gives each thread
        // its own copy, so concurrent callers' setParameter values do not mix.
        synchronized (this) {
        	if (device_TermsQuery == null) {
        		QueryBuilder<DeviceTerm> queryBuilder = queryBuilder();
        		// eq(null) only creates parameter slot 0. Each call fills it in; for example,
        		// deviceId "d1" lists the rows whose DEVICE_ID is "d1".
        		queryBuilder.where(Properties.DeviceId.eq(null));
        		device_TermsQuery = queryBuilder.build();
        	}
        }
        Query<DeviceTerm> query = device_TermsQuery.forCurrentThread();
        query.setParameter(0, deviceId);
        return query.list();
    }
    /**
     * The field starts null and is filled on the first call of _queryDevice_Terms. It is then
     * reused for the life of the DAO.
     */
    private Query<DeviceTerm> device_TermsQuery;

}
