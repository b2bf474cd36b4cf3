/*
 * Maps FollowTheSun entities to the follow_the_sun table: one row per text id, with a required
 * mesh id, optional am, pm and day integers, and required creation and modification times.
 * greenDAO writes entities through bindValues and rebuilds them through readKey and readEntity,
 * all in the column order declared by Properties and createTable. Rows are built by the creator
 * registered for this DAO in ModelCreatorFactory when one exists, and by the plain constructor
 * otherwise. The caller supplies the id, so inserts never derive the key from the SQLite row id.
 */
package com.telink.bluetooth.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.telink.bluetooth.storage.ModelCreator;
import com.telink.bluetooth.storage.ModelCreatorFactory;
import com.telink.bluetooth.storage.entity.FollowTheSun;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class FollowTheSunDao extends AbstractDao<FollowTheSun, String> {

    public static final String TABLENAME = "follow_the_sun";

    /**
     * Properties of entity FollowTheSun.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal here must equal the column position in createTable and the cursor offset
         * used when reading.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property MeshId = new Property(1, String.class, "meshId", false, "MESH_ID");
        /**
         * Am, Pm and Day are boxed Integer so they can hold null, matching the nullable INTEGER
         * columns.
         */
        public final static Property Am = new Property(2, Integer.class, "am", false, "AM");
        public final static Property Pm = new Property(3, Integer.class, "pm", false, "PM");
        public final static Property Day = new Property(4, Integer.class, "day", false, "DAY");
        public final static Property CreateDate = new Property(5, long.class, "createDate", false, "CREATE_DATE");
        public final static Property ModifyDate = new Property(6, long.class, "modifyDate", false, "MODIFY_DATE");
    }

    /**
     * This is set only by the two-argument constructor and is passed to each entity in
     * attachEntity.
     */
    private DaoSession daoSession;


    public FollowTheSunDao(DaoConfig config) {
        super(config);
    }

    public FollowTheSunDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is caller-supplied TEXT. MESH_ID, CREATE_DATE and MODIFY_DATE are NOT NULL, while AM,
        // PM and DAY accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" + "\"ID\" TEXT PRIMARY KEY NOT NULL ,"
                + // 0: id
                "\"MESH_ID\" TEXT NOT NULL ," + // 1: meshId
                "\"AM\" INTEGER," + // 2: am
                "\"PM\" INTEGER," + // 3: pm
                "\"DAY\" INTEGER," + // 4: day
                "\"CREATE_DATE\" INTEGER NOT NULL ," + // 5: createDate
                "\"MODIFY_DATE\" INTEGER NOT NULL );"); // 6: modifyDate

    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FollowTheSun entity) {
        // Bindings are cleared because the statement is reused. A null am, pm or day that is
        // skipped then binds as NULL instead of a prior entity's value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // meshId has to be non-null, because bindString rejects null and the column is NOT NULL.
        stmt.bindString(2, entity.getMeshId());

        Integer am = entity.getAm();
        if (am != null) {
            // The Integer is unboxed only after the null check, so an am of 7 binds as the long 7
            // at index 3.
            stmt.bindLong(3, am);
        }

        Integer pm = entity.getPm();
        if (pm != null) {
            stmt.bindLong(4, pm);
        }

        Integer day = entity.getDay();
        if (day != null) {
            stmt.bindLong(5, day);
        }
        stmt.bindLong(6, entity.getCreateDate());
        stmt.bindLong(7, entity.getModifyDate());
    }

    @Override
    protected void attachEntity(FollowTheSun entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read from the first column of this entity's block in the cursor; a NULL ID
        // yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public FollowTheSun readEntity(Cursor cursor, int offset) {
        FollowTheSun entity;
        // The creator is fetched per row, so one registered after startup applies to later reads.
        ModelCreator<FollowTheSun> creator = ModelCreatorFactory.getModelCreator(FollowTheSunDao.class);
        if (creator != null) {
            entity = creator.create();
        } else {
            entity = new FollowTheSun();
        }
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMeshId(cursor.getString(offset + 1));
        // The isNull checks keep a NULL column as null in the entity instead of turning it into a
        // number.
        entity.setAm(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPm(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDay(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCreateDate(cursor.getLong(offset + 5));
        entity.setModifyDate(cursor.getLong(offset + 6));
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, FollowTheSun entity, int offset) {
        // Refreshes an existing object in place with the same offsets as the overload above,
        // without consulting the creator.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMeshId(cursor.getString(offset + 1));
        entity.setAm(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPm(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDay(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCreateDate(cursor.getLong(offset + 5));
        entity.setModifyDate(cursor.getLong(offset + 6));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(FollowTheSun entity, long rowId) {
        // The key is the caller-set id; the rowId SQLite returns is ignored.
        return entity.getId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(FollowTheSun entity) {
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

}
