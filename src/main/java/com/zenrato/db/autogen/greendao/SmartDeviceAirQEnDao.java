/*
 * Maps SmartDeviceAirQEn objects to and from rows of one SQLite table through greenDAO's
 * AbstractDao, keyed by a Long row id. The Properties ordinals, the column order in createTable,
 * the 1-based bind indices in both bindValues overloads and the cursor offsets in both readEntity
 * methods all describe the same 37 columns in the same order, so adding, removing or moving a
 * column means changing every one of them together. AbstractDao drives the flow: it calls
 * bindValues before an insert or update, updateKeyAfterInsert with the new row id, and readKey or
 * readEntity to turn query rows back into entities. Every column except the key is stored, bound
 * and read as text.
 */
package com.zenrato.db.autogen.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrato.db.entity.SmartDeviceAirQEn;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SMART_DEVICE_AIR_Q".
*/
public class SmartDeviceAirQEnDao extends AbstractDao<SmartDeviceAirQEn, Long> {

    /**
     * Table name for queries and raw SQL; createTable and dropTable spell the same name in their
     * own string literals, so renaming the table means editing those strings as well as this
     * constant.
     */
    public static final String TABLENAME = "SMART_DEVICE_AIR_Q";

    /**
     * Properties of entity SmartDeviceAirQEn.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property passes ordinal, Java type, property name, primary-key flag and column
         * name. The ordinal is the zero-based cursor offset used by readEntity, and the bind index
         * in bindValues is the ordinal plus one. Id is the only property flagged as primary key,
         * and it maps to the "_id" column rather than an upper-cased name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        /**
         * Like every non-key property, the column name is the field name in upper case; ordinal 2
         * means cursor column offset+2 and bind index 3.
         */
        public final static Property Device_imei = new Property(2, String.class, "device_imei", false, "DEVICE_IMEI");
        public final static Property Device_name = new Property(3, String.class, "device_name", false, "DEVICE_NAME");
        public final static Property On_line = new Property(4, String.class, "on_line", false, "ON_LINE");
        /**
         * Example of the index rule: ordinal 5 is read from cursor column offset+5 and bound at
         * index 6. Because the column is TEXT, ordering or range conditions on it compare strings,
         * so "10" sorts before "9".
         */
        public final static Property Cur_temp = new Property(5, String.class, "cur_temp", false, "CUR_TEMP");
        public final static Property Target_temp = new Property(6, String.class, "target_temp", false, "TARGET_TEMP");
        public final static Property Temp_unit = new Property(7, String.class, "temp_unit", false, "TEMP_UNIT");
        public final static Property Run_model = new Property(8, String.class, "run_model", false, "RUN_MODEL");
        public final static Property Wind_speed = new Property(9, String.class, "wind_speed", false, "WIND_SPEED");
        public final static Property Humidity = new Property(10, String.class, "humidity", false, "HUMIDITY");
        public final static Property Power = new Property(11, String.class, "power", false, "POWER");
        public final static Property Value = new Property(12, String.class, "value", false, "VALUE");
        public final static Property Pipe_type = new Property(13, String.class, "pipe_type", false, "PIPE_TYPE");
        public final static Property Smart_auto = new Property(14, String.class, "smart_auto", false, "SMART_AUTO");
        public final static Property Auto_clean = new Property(15, String.class, "auto_clean", false, "AUTO_CLEAN");
        public final static Property In_air_quality = new Property(16, String.class, "in_air_quality", false, "IN_AIR_QUALITY");
        /**
         * App_version (17) and Firm_version (18) are adjacent Strings, so swapping them in any one
         * mapping would still compile but cross their stored values.
         */
        public final static Property App_version = new Property(17, String.class, "app_version", false, "APP_VERSION");
        public final static Property Firm_version = new Property(18, String.class, "firm_version", false, "FIRM_VERSION");
        public final static Property Outdoor_temp = new Property(19, String.class, "outdoor_temp", false, "OUTDOOR_TEMP");
        public final static Property Outdoor_humidity = new Property(20, String.class, "outdoor_humidity", false, "OUTDOOR_HUMIDITY");
        /**
         * Outdoor_pm2d5 (ordinal 21, bind 22) and Pm2d5 (ordinal 34, bind 35) are different
         * columns; a query must use the Property for the column it means.
         */
        public final static Property Outdoor_pm2d5 = new Property(21, String.class, "outdoor_pm2d5", false, "OUTDOOR_PM2D5");
        public final static Property So2 = new Property(22, String.class, "so2", false, "SO2");
        public final static Property No2 = new Property(23, String.class, "no2", false, "NO2");
        public final static Property Co = new Property(24, String.class, "co", false, "CO");
        public final static Property Co2 = new Property(25, String.class, "co2", false, "CO2");
        public final static Property Nh3 = new Property(26, String.class, "nh3", false, "NH3");
        public final static Property O3 = new Property(27, String.class, "o3", false, "O3");
        public final static Property Ch2o = new Property(28, String.class, "ch2o", false, "CH2O");
        public final static Property C6h6 = new Property(29, String.class, "c6h6", false, "C6H6");
        public final static Property C7h8 = new Property(30, String.class, "c7h8", false, "C7H8");
        public final static Property C8h10 = new Property(31, String.class, "c8h10", false, "C8H10");
        public final static Property Bap = new Property(32, String.class, "bap", false, "BAP");
        public final static Property Pm10d0 = new Property(33, String.class, "pm10d0", false, "PM10D0");
        public final static Property Pm2d5 = new Property(34, String.class, "pm2d5", false, "PM2D5");
        public final static Property Tvoc = new Property(35, String.class, "tvoc", false, "TVOC");
        /**
         * Rn222 at ordinal 36 is the last column, so readEntity reads up to offset+36 and
         * bindValues binds up to index 37, giving 37 columns per row.
         */
        public final static Property Rn222 = new Property(36, String.class, "rn222", false, "RN222");
    }


    /**
     * Builds the DAO from its DaoConfig alone, with no DaoSession attached.
     */
    public SmartDeviceAirQEnDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Session-aware constructor; DaoSession is not imported, so it resolves to a class in this
     * same package.
     */
    public SmartDeviceAirQEnDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes "CREATE TABLE IF NOT EXISTS ...", so calling it on
        // an existing table does nothing; with false a second call fails with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns ids that only grow and are
        // not reused after deletes, and a row inserted with a NULL id gets the next one. The other
        // 36 columns have no NOT NULL or default, so any of them may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SMART_DEVICE_AIR_Q\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: user_id
                "\"DEVICE_IMEI\" TEXT," + // 2: device_imei
                "\"DEVICE_NAME\" TEXT," + // 3: device_name
                "\"ON_LINE\" TEXT," + // 4: on_line
                "\"CUR_TEMP\" TEXT," + // 5: cur_temp
                "\"TARGET_TEMP\" TEXT," + // 6: target_temp
                "\"TEMP_UNIT\" TEXT," + // 7: temp_unit
                "\"RUN_MODEL\" TEXT," + // 8: run_model
                "\"WIND_SPEED\" TEXT," + // 9: wind_speed
                "\"HUMIDITY\" TEXT," + // 10: humidity
                "\"POWER\" TEXT," + // 11: power
                "\"VALUE\" TEXT," + // 12: value
                "\"PIPE_TYPE\" TEXT," + // 13: pipe_type
                "\"SMART_AUTO\" TEXT," + // 14: smart_auto
                "\"AUTO_CLEAN\" TEXT," + // 15: auto_clean
                "\"IN_AIR_QUALITY\" TEXT," + // 16: in_air_quality
                "\"APP_VERSION\" TEXT," + // 17: app_version
                "\"FIRM_VERSION\" TEXT," + // 18: firm_version
                "\"OUTDOOR_TEMP\" TEXT," + // 19: outdoor_temp
                "\"OUTDOOR_HUMIDITY\" TEXT," + // 20: outdoor_humidity
                "\"OUTDOOR_PM2D5\" TEXT," + // 21: outdoor_pm2d5
                "\"SO2\" TEXT," + // 22: so2
                "\"NO2\" TEXT," + // 23: no2
                "\"CO\" TEXT," + // 24: co
                "\"CO2\" TEXT," + // 25: co2
                "\"NH3\" TEXT," + // 26: nh3
                "\"O3\" TEXT," + // 27: o3
                "\"CH2O\" TEXT," + // 28: ch2o
                "\"C6H6\" TEXT," + // 29: c6h6
                "\"C7H8\" TEXT," + // 30: c7h8
                "\"C8H10\" TEXT," + // 31: c8h10
                "\"BAP\" TEXT," + // 32: bap
                "\"PM10D0\" TEXT," + // 33: pm10d0
                "\"PM2D5\" TEXT," + // 34: pm2d5
                "\"TVOC\" TEXT," + // 35: tvoc
                "\"RN222\" TEXT);"); // 36: rn222
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is silent; with false it raises an SQL
        // error. All rows go with the table, so a caller that drops it must run createTable again
        // before using the DAO.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SMART_DEVICE_AIR_Q\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity through greenDAO's DatabaseStatement
     * wrapper; each value goes to its Property ordinal plus one, because SQLite parameters start
     * at 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SmartDeviceAirQEn entity) {
        // A statement can be reused across entities, so bindings are cleared first. A null field
        // is then just skipped and its parameter stays NULL, instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so on insert SQLite picks the row id; a set id is
        // written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Example: an entity whose user_id is "u1" and whose other fields are all null binds only
        // index 2, leaving the other 36 parameters NULL after clearBindings.
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String device_imei = entity.getDevice_imei();
        if (device_imei != null) {
            stmt.bindString(3, device_imei);
        }
 
        String device_name = entity.getDevice_name();
        if (device_name != null) {
            stmt.bindString(4, device_name);
        }
 
        String on_line = entity.getOn_line();
        if (on_line != null) {
            stmt.bindString(5, on_line);
        }
 
        // cur_temp goes to index 6, its ordinal 5 plus one, matching the sixth column of
        // createTable.
        String cur_temp = entity.getCur_temp();
        if (cur_temp != null) {
            stmt.bindString(6, cur_temp);
        }
 
        String target_temp = entity.getTarget_temp();
        if (target_temp != null) {
            stmt.bindString(7, target_temp);
        }
 
        String temp_unit = entity.getTemp_unit();
        if (temp_unit != null) {
            stmt.bindString(8, temp_unit);
        }
 
        String run_model = entity.getRun_model();
        if (run_model != null) {
            stmt.bindString(9, run_model);
        }
 
        String wind_speed = entity.getWind_speed();
        if (wind_speed != null) {
            stmt.bindString(10, wind_speed);
        }
 
        String humidity = entity.getHumidity();
        if (humidity != null) {
            stmt.bindString(11, humidity);
        }
 
        String power = entity.getPower();
        if (power != null) {
            stmt.bindString(12, power);
        }
 
        // Only Java null leaves a parameter NULL; an empty string is bound as empty text, so ""
        // and null remain different in the table.
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(13, value);
        }
 
        String pipe_type = entity.getPipe_type();
        if (pipe_type != null) {
            stmt.bindString(14, pipe_type);
        }
 
        String smart_auto = entity.getSmart_auto();
        if (smart_auto != null) {
            stmt.bindString(15, smart_auto);
        }
 
        String auto_clean = entity.getAuto_clean();
        if (auto_clean != null) {
            stmt.bindString(16, auto_clean);
        }
 
        String in_air_quality = entity.getIn_air_quality();
        if (in_air_quality != null) {
            stmt.bindString(17, in_air_quality);
        }
 
        String app_version = entity.getApp_version();
        if (app_version != null) {
            stmt.bindString(18, app_version);
        }
 
        String firm_version = entity.getFirm_version();
        if (firm_version != null) {
            stmt.bindString(19, firm_version);
        }
 
        String outdoor_temp = entity.getOutdoor_temp();
        if (outdoor_temp != null) {
            stmt.bindString(20, outdoor_temp);
        }
 
        String outdoor_humidity = entity.getOutdoor_humidity();
        if (outdoor_humidity != null) {
            stmt.bindString(21, outdoor_humidity);
        }
 
        String outdoor_pm2d5 = entity.getOutdoor_pm2d5();
        if (outdoor_pm2d5 != null) {
            stmt.bindString(22, outdoor_pm2d5);
        }
 
        String so2 = entity.getSo2();
        if (so2 != null) {
            stmt.bindString(23, so2);
        }
 
        String no2 = entity.getNo2();
        if (no2 != null) {
            stmt.bindString(24, no2);
        }
 
        String co = entity.getCo();
        if (co != null) {
            stmt.bindString(25, co);
        }
 
        String co2 = entity.getCo2();
        if (co2 != null) {
            stmt.bindString(26, co2);
        }
 
        String nh3 = entity.getNh3();
        if (nh3 != null) {
            stmt.bindString(27, nh3);
        }
 
        String o3 = entity.getO3();
        if (o3 != null) {
            stmt.bindString(28, o3);
        }
 
        String ch2o = entity.getCh2o();
        if (ch2o != null) {
            stmt.bindString(29, ch2o);
        }
 
        String c6h6 = entity.getC6h6();
        if (c6h6 != null) {
            stmt.bindString(30, c6h6);
        }
 
        String c7h8 = entity.getC7h8();
        if (c7h8 != null) {
            stmt.bindString(31, c7h8);
        }
 
        String c8h10 = entity.getC8h10();
        if (c8h10 != null) {
            stmt.bindString(32, c8h10);
        }
 
        String bap = entity.getBap();
        if (bap != null) {
            stmt.bindString(33, bap);
        }
 
        String pm10d0 = entity.getPm10d0();
        if (pm10d0 != null) {
            stmt.bindString(34, pm10d0);
        }
 
        // pm2d5 binds at 35 while outdoor_pm2d5 binds at 22; mixing up these similar names would
        // put each value in the other column.
        String pm2d5 = entity.getPm2d5();
        if (pm2d5 != null) {
            stmt.bindString(35, pm2d5);
        }
 
        String tvoc = entity.getTvoc();
        if (tvoc != null) {
            stmt.bindString(36, tvoc);
        }
 
        // Final parameter, index 37, matching the last of the 37 columns; a new column needs its
        // own bind step here with the next index.
        String rn222 = entity.getRn222();
        if (rn222 != null) {
            stmt.bindString(37, rn222);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but on Android's raw SQLiteStatement. The two
     * are line-for-line identical, so a change to any index or null rule has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SmartDeviceAirQEn entity) {
        // Clearing here serves the same purpose as in the other overload: null fields must not
        // inherit values bound for an earlier entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, as in the other overload.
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
 
        String device_name = entity.getDevice_name();
        if (device_name != null) {
            stmt.bindString(4, device_name);
        }
 
        String on_line = entity.getOn_line();
        if (on_line != null) {
            stmt.bindString(5, on_line);
        }
 
        String cur_temp = entity.getCur_temp();
        if (cur_temp != null) {
            stmt.bindString(6, cur_temp);
        }
 
        String target_temp = entity.getTarget_temp();
        if (target_temp != null) {
            stmt.bindString(7, target_temp);
        }
 
        String temp_unit = entity.getTemp_unit();
        if (temp_unit != null) {
            stmt.bindString(8, temp_unit);
        }
 
        String run_model = entity.getRun_model();
        if (run_model != null) {
            stmt.bindString(9, run_model);
        }
 
        String wind_speed = entity.getWind_speed();
        if (wind_speed != null) {
            stmt.bindString(10, wind_speed);
        }
 
        String humidity = entity.getHumidity();
        if (humidity != null) {
            stmt.bindString(11, humidity);
        }
 
        String power = entity.getPower();
        if (power != null) {
            stmt.bindString(12, power);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(13, value);
        }
 
        String pipe_type = entity.getPipe_type();
        if (pipe_type != null) {
            stmt.bindString(14, pipe_type);
        }
 
        String smart_auto = entity.getSmart_auto();
        if (smart_auto != null) {
            stmt.bindString(15, smart_auto);
        }
 
        String auto_clean = entity.getAuto_clean();
        if (auto_clean != null) {
            stmt.bindString(16, auto_clean);
        }
 
        String in_air_quality = entity.getIn_air_quality();
        if (in_air_quality != null) {
            stmt.bindString(17, in_air_quality);
        }
 
        String app_version = entity.getApp_version();
        if (app_version != null) {
            stmt.bindString(18, app_version);
        }
 
        String firm_version = entity.getFirm_version();
        if (firm_version != null) {
            stmt.bindString(19, firm_version);
        }
 
        // Indices from here to 37 are the same as in the DatabaseStatement overload: outdoor_temp
        // 20 through rn222 37.
        String outdoor_temp = entity.getOutdoor_temp();
        if (outdoor_temp != null) {
            stmt.bindString(20, outdoor_temp);
        }
 
        String outdoor_humidity = entity.getOutdoor_humidity();
        if (outdoor_humidity != null) {
            stmt.bindString(21, outdoor_humidity);
        }
 
        String outdoor_pm2d5 = entity.getOutdoor_pm2d5();
        if (outdoor_pm2d5 != null) {
            stmt.bindString(22, outdoor_pm2d5);
        }
 
        String so2 = entity.getSo2();
        if (so2 != null) {
            stmt.bindString(23, so2);
        }
 
        String no2 = entity.getNo2();
        if (no2 != null) {
            stmt.bindString(24, no2);
        }
 
        String co = entity.getCo();
        if (co != null) {
            stmt.bindString(25, co);
        }
 
        String co2 = entity.getCo2();
        if (co2 != null) {
            stmt.bindString(26, co2);
        }
 
        String nh3 = entity.getNh3();
        if (nh3 != null) {
            stmt.bindString(27, nh3);
        }
 
        String o3 = entity.getO3();
        if (o3 != null) {
            stmt.bindString(28, o3);
        }
 
        String ch2o = entity.getCh2o();
        if (ch2o != null) {
            stmt.bindString(29, ch2o);
        }
 
        String c6h6 = entity.getC6h6();
        if (c6h6 != null) {
            stmt.bindString(30, c6h6);
        }
 
        String c7h8 = entity.getC7h8();
        if (c7h8 != null) {
            stmt.bindString(31, c7h8);
        }
 
        String c8h10 = entity.getC8h10();
        if (c8h10 != null) {
            stmt.bindString(32, c8h10);
        }
 
        String bap = entity.getBap();
        if (bap != null) {
            stmt.bindString(33, bap);
        }
 
        String pm10d0 = entity.getPm10d0();
        if (pm10d0 != null) {
            stmt.bindString(34, pm10d0);
        }
 
        String pm2d5 = entity.getPm2d5();
        if (pm2d5 != null) {
            stmt.bindString(35, pm2d5);
        }
 
        String tvoc = entity.getTvoc();
        if (tvoc != null) {
            stmt.bindString(36, tvoc);
        }
 
        String rn222 = entity.getRn222();
        if (rn222 != null) {
            // Must stay at 37, the same as the final bind in the other overload.
            stmt.bindString(37, rn222);
        }
    }

    /**
     * Reads only the key column at offset; checking isNull first keeps a NULL _id from being
     * turned into a number, so the caller gets null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from 37 consecutive cursor columns starting at offset, so the entity's
     * columns can sit after other columns in a wider row. Example: with offset 3, id comes from
     * column 3, cur_temp from column 8 and rn222 from column 39.
     */
    @Override
    public SmartDeviceAirQEn readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must match column order.
        // Because 36 of them are Strings, a swapped pair still compiles and quietly stores values
        // in the wrong fields. Each NULL column becomes a null argument rather than a default
        // value.
        SmartDeviceAirQEn entity = new SmartDeviceAirQEn( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // device_imei
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // device_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // on_line
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cur_temp
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // target_temp
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // temp_unit
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // run_model
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // wind_speed
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // humidity
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // power
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // value
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // pipe_type
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // smart_auto
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // auto_clean
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // in_air_quality
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // app_version
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // firm_version
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // outdoor_temp
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // outdoor_humidity
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // outdoor_pm2d5
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // so2
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // no2
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // co
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // co2
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // nh3
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // o3
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // ch2o
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // c6h6
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // c7h8
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // c8h10
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // bap
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // pm10d0
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // pm2d5
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // tvoc
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36) // rn222
        );
        // Each call allocates a new object, so reading the same row twice gives two distinct
        // instances.
        return entity;
    }
     
    /**
     * Fills an existing entity in place from the same column layout. Every field is overwritten,
     * so a column that is NULL in the row clears the matching field instead of leaving the old
     * value.
     */
    @Override
    public void readEntity(Cursor cursor, SmartDeviceAirQEn entity, int offset) {
        // The id is replaced too, so reading a different row into this entity changes which key it
        // maps to.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDevice_imei(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDevice_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOn_line(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Offsets here must equal the Property ordinals; cur_temp is offset+5 in both read
        // methods.
        entity.setCur_temp(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTarget_temp(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTemp_unit(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRun_model(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWind_speed(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHumidity(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPower(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setValue(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPipe_type(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSmart_auto(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAuto_clean(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIn_air_quality(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setApp_version(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFirm_version(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setOutdoor_temp(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setOutdoor_humidity(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setOutdoor_pm2d5(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSo2(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setNo2(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCo(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // The order of setters does not matter, but each setter must use the offset of its own
        // column; co2 is offset+25, its ordinal.
        entity.setCo2(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setNh3(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setO3(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setCh2o(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setC6h6(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setC7h8(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setC8h10(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setBap(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setPm10d0(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setPm2d5(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setTvoc(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        // Last column, offset+36; a new column read here must also be added to the constructor
        // call in the other readEntity.
        entity.setRn222(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
     }
    
    /**
     * Called after an insert with the row id SQLite reported. Writing it back lets a later update
     * or delete of the same object find its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(SmartDeviceAirQEn entity, long rowId) {
        // Overwrites any id the entity already had. When a null id was bound, this is the value
        // SQLite just assigned under AUTOINCREMENT.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Null-safe key lookup: a null entity yields null, and so does an entity whose id was never
     * set, so the result alone doesn't tell these cases apart.
     */
    @Override
    public Long getKey(SmartDeviceAirQEn entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls getId directly, so it needs a non-null entity. It is true only
     * once an id has been set, either by the caller or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(SmartDeviceAirQEn entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true marks this table's rows as changeable in place through the DAO's update
     * methods, in addition to insert and delete.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
