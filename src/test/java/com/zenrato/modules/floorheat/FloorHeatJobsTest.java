/*
 * Drives the floor-heating screen and its plan screens, then checks each change in the server's
 * floor_heating state and plan list. The first test reopens the screen after its changes, which
 * shows the screen is drawn from that state. The second test adds a plan, reopens it from the list
 * to edit it, and then deletes it by swiping, so each step relies on the one before.
 */
package com.zenrato.modules.floorheat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.zenrato.modules.commom.ClimateTestCase;
import com.zenrato.zenrato.R;

import org.junit.Test;

/**
 * Floor heating (type 36): its screen and its timed plans.
 */
public class FloorHeatJobsTest extends ClimateTestCase {

    @Test
    public void switchModeAndTemperatureFromItsScreen() {
        openDevice(FloorHeatActivity.class);
        // The seeded unit starts at 24 ℃ with the zd box checked, the sm option visible and the zr
        // option hidden.
        assertEquals("24", text(R.id.tempview_temp));
        assertTrue(checked(R.id.mode_switch_zd_cb));
        assertEquals(View.VISIBLE, host.view(R.id.mode_switch_sm_ll).getVisibility());
        assertEquals(View.GONE, host.view(R.id.mode_switch_zr_ll).getVisibility());

        tap(R.id.mode_switch_sm_ll);
        assertTrue(stateBecomes("floor_heating", "run_mode", "4"));
        tap(R.id.tmp_add);
        // One step up from 24 gives 25 ℃, stored in tenths as "250".
        assertTrue(stateBecomes("floor_heating", "target_temp", "250"));
        tap(R.id.rl_contnet_btn_open);
        // The unit starts switched on, so this button switches it off.
        assertTrue(stateBecomes("floor_heating", "power", "0"));

        back();
        openDevice(FloorHeatActivity.class);
        assertTrue(shows(string(R.string.allreayClose)));
        assertEquals("25", text(R.id.tempview_temp));
        assertTrue(checked(R.id.mode_switch_sm_cb));
    }

    @Test
    public void addEditAndDeleteAPlan() {
        openDevice(FloorHeatActivity.class);
        host.click(R.id.ll_content_buttom_jobtime);
        host.click(R.id.right_img);
        namePlan("夜间节能");
        pickPlanTime(22, 15);
        host.click(R.id.air_plan_repeat);
        ListView days = (ListView) host.view(R.id.name_list);
        // Rows 0 and 6 together save week_mode 0x60, that is 96, with bits 5 and 6 set.
        days.performItemClick(days.getChildAt(0), 0, 0);
        days.performItemClick(days.getChildAt(6), 6, 6);
        host.click(R.id.plan_air_timerepeat_ok);
        host.click(R.id.plan_swich_togglebtn);
        // A floor-heating plan has no wind speed, so that row stays hidden.
        assertEquals(View.GONE, host.view(R.id.air_plan_windspeed).getVisibility());
        host.click(R.id.air_plan_modle);
        host.click(R.id.air_changemode_ll_jn);
        host.click(R.id.air_plan_ok_btn);
        assertTrue(planCountBecomes("floor_heating", 1));
        assertEquals("22:15", plan("floor_heating", 0).get("task_time").getAsString());
        assertEquals(0x60, plan("floor_heating", 0).get("week_mode").getAsInt());
        // The jn mode saves run_mode "3".
        assertEquals("3", plan("floor_heating", 0).get("run_mode").getAsString());

        back();
        host.click(R.id.ll_content_buttom_jobtime);
        assertTrue(waitForText("夜间节能"));
        tapRow(list(R.id.rv2), 0);
        assertTrue(shows(string(R.string.runModel3)));
        // This switch flips the plan's power to "0", while run_mode and the repeat days must
        // survive the edit.
        host.click(R.id.plan_swich_togglebtn);
        host.click(R.id.air_plan_ok_btn);
        assertTrue(waitForText(string(R.string.changetasksucceess)));
        assertEquals("0", plan("floor_heating", 0).get("power").getAsString());
        assertEquals("3", plan("floor_heating", 0).get("run_mode").getAsString());
        assertEquals(0x60, plan("floor_heating", 0).get("week_mode").getAsInt());
        assertTrue(shows(string(R.string.turnoff)));

        swipeRowAndTap(list(R.id.rv2), 0, R.id.tvRed);
        assertTrue(planCountBecomes("floor_heating", 0));
    }
}
