/*
 * Drives the fresh-air unit's screen, filter screen and plan screens against its new_wind state
 * and plan list. Each change made on the screen is checked in server state and again after
 * reopening the screen. The plan test adds, edits and deletes one plan in turn, so each step
 * depends on the one before.
 */
package com.zenrato.modules.freshair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zenrato.modules.commom.ClimateTestCase;
import com.zenrato.modules.freshair.filter.FreshAirFilterActivity;
import com.zenrato.zenrato.R;

import org.junit.Test;

/**
 * The fresh-air unit (type 32): its screen, its filters and its timed plans.
 */
public class FreshAirJobsTest extends ClimateTestCase {

    @Test
    public void switchSpeedFromItsScreen() {
        openDevice(FreshAirActivity.class);
        assertTrue(waitForText("25.0℃") && waitForText("60%"));
        // The seeded unit shows 25.0℃ and 60% and starts with the z speed box checked.
        assertTrue(checked(R.id.windspeed_switch_z_cb));

        tap(R.id.windspeed_switch_di_ll);
        // The di speed is saved as wind_speed "1".
        assertTrue(stateBecomes("new_wind", "wind_speed", "1"));
        tap(R.id.rl_contnet_btn_open);
        assertTrue(stateBecomes("new_wind", "power", "0"));

        back();
        openDevice(FreshAirActivity.class);
        assertTrue(shows(string(R.string.allreayClose)));
        assertTrue(checked(R.id.windspeed_switch_di_cb));
    }

    @Test
    public void theFiltersShowTheirDaysLeft() {
        climate().addStrainer(IMEI, "初效滤网", 30, 180, "水洗");
        climate().addStrainer(IMEI, "高效滤网", 0, 360, "更换");
        openDevice(FreshAirActivity.class);
        host.click(R.id.ll_content_set_filter);
        assertTrue(host.current() instanceof FreshAirFilterActivity);
        assertTrue(waitForText("高效滤网"));
        // Skips the first visible text and takes the next ten. For each filter, in the order
        // added, these are its name, the days label, the days left, the method label and the
        // method. The 180 and 360 passed when seeding never appear.
        assertEquals(host.visibleTexts().subList(1, 11).toString(),
                "[初效滤网, 剩余天数：, 30, 清洗方式：, 水洗, 高效滤网, 剩余天数：, 0, 清洗方式：, 更换]");
    }

    @Test
    public void addEditAndDeleteAPlan() {
        openDevice(FreshAirActivity.class);
        host.click(R.id.ll_content_buttom_jobtime);
        host.click(R.id.right_img);
        namePlan("早晨换气");
        pickPlanTime(6, 45);
        host.click(R.id.plan_swich_togglebtn);
        // A fresh-air plan has no temperature, so that row stays hidden.
        assertEquals(View.GONE, host.view(R.id.air_plan_temp).getVisibility());
        host.click(R.id.air_plan_windspeed);
        host.click(R.id.freshair_windspeed_ll_zhong);
        host.click(R.id.air_plan_ok_btn);
        assertTrue(planCountBecomes("new_wind", 1));
        assertEquals("06:45", plan("new_wind", 0).get("task_time").getAsString());
        // zhong saves wind_speed "2", and gao later saves "3".
        assertEquals("2", plan("new_wind", 0).get("wind_speed").getAsString());

        back();
        host.click(R.id.ll_content_buttom_jobtime);
        assertTrue(waitForText("早晨换气"));
        tapRow(list(R.id.rv2), 0);
        assertTrue(shows(string(R.string.sp_M)));
        host.click(R.id.air_plan_windspeed);
        host.click(R.id.freshair_windspeed_ll_gao);
        host.click(R.id.air_plan_ok_btn);
        assertTrue(waitForText(string(R.string.changetasksucceess)));
        assertEquals("3", plan("new_wind", 0).get("wind_speed").getAsString());

        swipeRowAndTap(list(R.id.rv2), 0, R.id.tvRed);
        assertTrue(planCountBecomes("new_wind", 0));
    }
}
