/*
 * Checks LightDao from DbUtil on Robolectric's SQLite: two lights of one phone are stored, the one
 * with a given DEVICE_IMEI is found through a raw WHERE clause with a bound argument and deleted,
 * and the other remains.
 */
package com.zenrato.db;

import static org.junit.Assert.assertEquals;

import com.zenrato.db.custdao.LightDao;
import com.zenrato.db.entity.LightDeviceEn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * BaseDao stores, queries by a raw where clause and deletes in SQLite.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseDaoTest {

    @Test
    public void storeQueryByRawWhereAndDelete() {
        LightDao dao = DbUtil.getLightDao();
        LightDeviceEn hall = new LightDeviceEn(null, "13800000000", "689c5ee6e03d", "1", "1", "客厅灯", "1", "80", "ff");
        LightDeviceEn other = new LightDeviceEn(null, "13800000000", "689c5ee6ddd9", "2", "1", "卧室灯", "0", "50", "ff");
        dao.insertObject(hall);
        dao.insertObject(other);

        // The ? is bound to the argument, so only hall's IMEI matches.
        List<LightDeviceEn> found = dao.QueryObject(LightDeviceEn.class, "WHERE DEVICE_IMEI = ?", "689c5ee6e03d");
        assertEquals(1, found.size());
        assertEquals("客厅灯", found.get(0).getLight_name());

        dao.deleteObject(found.get(0));
        assertEquals(0, dao.QueryObject(LightDeviceEn.class, "WHERE DEVICE_IMEI = ?", "689c5ee6e03d").size());
        assertEquals(1, dao.QueryAll(LightDeviceEn.class).size());
    }

    @Test
    public void aClauseSqliteRejectsGivesAnEmptyList() {
        // Without WHERE the clause is not valid SQL; the dao answers with an empty list rather
        // than throwing.
        assertEquals(0, DbUtil.getLightDao().QueryObject(LightDeviceEn.class, "DEVICE_IMEI", "x").size());
    }
}
