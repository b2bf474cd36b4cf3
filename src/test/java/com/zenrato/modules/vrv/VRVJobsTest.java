package com.zenrato.modules.vrv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenrato.modules.commom.ClimateTestCase;
import com.zenrato.modules.vrv.group.VRVGroupOperationActivity;
import com.zenrato.standin.Homes;
import com.zenrato.zenrato.R;

import org.junit.Test;

import java.util.function.BooleanSupplier;

/**
 * The VRV multi-split (type 31): one page per indoor zone, and the zone group control.
 */
public class VRVJobsTest extends ClimateTestCase {

    /**
     * The record is matched on sub_device_id as a string, and values come back as strings, such as
     * "3" or "270".
     */
    private String zone(int id, String key) {
        return Homes.find(mh3, "many_online_array", "sub_device_id", "" + id).get(key).getAsString();
    }

    private boolean zoneBecomes(final int id, final String key, final String expected) {
        return host.waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return expected.equals(zone(id, key));
            }
        }, 5000);
    }

    @Test
    public void switchAZoneSpeedModeAndTemperatureOnItsPage() {
        openDevice(VRVActivity.class);
        assertTrue(shows("卧室") && shows("书房"));
        assertEquals("26", text(R.id.tempview_temp));
        assertTrue(checked(R.id.mode_switch_zn_cb) && checked(R.id.windspeed_switch_di_cb));
        // brand 1 zones offer smart, cooling, heating, fan and dry
        assertEquals(View.VISIBLE, host.view(R.id.mode_switch_zd_ll).getVisibility());
        assertEquals(View.GONE, host.view(R.id.mode_switch_qj_ll).getVisibility());

        tap(R.id.windspeed_switch_gao_ll);
        assertTrue(zoneBecomes(1, "wind_speed", "3"));
        tap(R.id.mode_switch_zr_ll);
        assertTrue(zoneBecomes(1, "run_mode", "6"));
        tap(R.id.tmp_add);
        // Target temperatures are stored in tenths of a degree: the page showed 26, one tap of
        // tmp_add gives 27.0, stored as 270.
        assertTrue(zoneBecomes(1, "target_temp", "270"));
        tap(R.id.rl_contnet_btn_open);
        assertTrue(zoneBecomes(1, "power", "0"));
        // Zone 2 keeps wind speed 1, so the page changed only zone 1.
        assertEquals("1", zone(2, "wind_speed"));

        host.click(R.id.img_thirdstate_lef);
        // The switch-all control turns every zone back on, including zone 1, which the open button
        // had just switched off.
        assertTrue(zoneBecomes(1, "power", "1") && zoneBecomes(2, "power", "1"));

        back();
        // Reopening the page must show the stored state: 27 degrees, high speed and the heating
        // mode set above.
        openDevice(VRVActivity.class);
        assertEquals("27", text(R.id.tempview_temp));
        assertTrue(checked(R.id.windspeed_switch_gao_cb) && checked(R.id.mode_switch_zr_cb));
        assertTrue(shows(string(R.string.allreayOpen)));
    }

    @Test
    public void aScreenBuiltAgainAfterARotationShowsItsZones() {
        openDevice(VRVActivity.class);
        assertTrue(shows("卧室") && shows("书房"));
        host.recreate();
        assertTrue(host.waitFor(() -> shows("卧室") && shows("书房"), 8000));
    }

    @Test
    public void switchingAllZonesWhileTheServerIsDownIsReportedAsFailed() {
        openDevice(VRVActivity.class);
        assertTrue(shows("卧室") && shows("书房"));
        serverDown();
        host.click(R.id.img_thirdstate_lef);
        assertTrue(waitForText(string(R.string.net_work_error)));
        assertFalse(shows(string(R.string.loading)));
    }

    @Test
    public void theGroupControlChangesTheChosenZones() {
        // A third zone of brand 1 is added before the page opens, so the group screen lists three
        // zones.
        Homes.addVrv(mh3, 3, "客房", "0").addProperty("brand_type", "1");
        openDevice(VRVActivity.class);
        host.click(R.id.ll_content_buttom_jobtime);
        assertTrue(host.current() instanceof VRVGroupOperationActivity);
        assertTrue(waitForText("客房"));
        RecyclerView zones = list(R.id.vrv_activity_gridview);
        // Grid positions 1 and 2 hold zones 2 and 3; zone 1 at position 0 is left unticked.
        zones.getChildAt(1).performClick();
        zones.getChildAt(2).performClick();
        host.settle();

        host.click(R.id.freshair_kImgV);
        assertTrue(zoneBecomes(2, "power", "1") && zoneBecomes(3, "power", "1"));
        assertTrue(waitForText("点击全关"));
        host.click(R.id.air_windspeedLL);
        host.click(R.id.freshair_windspeed_ll_gao);
        assertTrue(zoneBecomes(2, "wind_speed", "3") && zoneBecomes(3, "wind_speed", "3"));
        host.click(R.id.air_tempLL);
        host.click(R.id.btn_reduce);
        host.click(R.id.btn_sure);
        // 240 means 24.0 degrees after one reduce step in the dialog.
        assertTrue(zoneBecomes(2, "target_temp", "240") && zoneBecomes(3, "target_temp", "240"));
        host.click(R.id.air_modleLL);
        host.click(R.id.air_changemode_ll_zr);
        assertTrue(zoneBecomes(2, "run_mode", "6") && zoneBecomes(3, "run_mode", "6"));
        assertTrue(shows("模式：制热"));

        // Zone 1 was not ticked, so it keeps wind speed 1 and mode 5.
        assertEquals("1", zone(1, "wind_speed"));
        assertEquals("5", zone(1, "run_mode"));
    }
}
