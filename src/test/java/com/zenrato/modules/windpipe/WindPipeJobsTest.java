/*
 * Drives the ducted air conditioner's screen and its plan list through the shared climate test
 * helpers, and checks each tap against the state recorded under "wind_pipe". The first test
 * changes speed, mode, temperature and power, then reopens the screen to see it rebuilt from what
 * was recorded. The second adds a plan, edits its temperature and deletes it by a swipe, checking
 * the stored plan fields after each step.
 */
package com.zenrato.modules.windpipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zenrato.modules.commom.ClimateTestCase;
import com.zenrato.zenrato.R;

import org.junit.Test;

/**
 * The ducted air conditioner (type 33): its screen and its timed plans.
 */
public class WindPipeJobsTest extends ClimateTestCase {

    @Test
    public void switchSpeedModeAndTemperatureFromItsScreen() {
        openDevice(WindPipeActivity.class);
        assertEquals("25", text(R.id.tempview_temp));
        assertTrue(checked(R.id.windspeed_switch_z_cb));
        assertTrue(checked(R.id.mode_switch_zn_cb));
        assertEquals(View.GONE, host.view(R.id.mode_switch_qj_ll).getVisibility());

        tap(R.id.windspeed_switch_zd_ll);
        assertTrue(stateBecomes("wind_pipe", "wind_speed", "4"));
        tap(R.id.mode_switch_sf_ll);
        assertTrue(stateBecomes("wind_pipe", "run_mode", "7"));
        // One minus step from 25 is recorded as 240, while the reopened screen shows "24", so the
        // device state keeps tenths of a degree.
        tap(R.id.tmp_minus);
        assertTrue(stateBecomes("wind_pipe", "target_temp", "240"));
        // Power goes to "0" here, which is why the reopened screen must show the allreayClose
        // text.
        tap(R.id.rl_contnet_btn_open);
        assertTrue(stateBecomes("wind_pipe", "power", "0"));

        // Going back and opening again builds a new screen, so the checks below see what was kept,
        // not what the old screen held.
        back();
        openDevice(WindPipeActivity.class);
        assertTrue(shows(string(R.string.allreayClose)));
        assertEquals("24", text(R.id.tempview_temp));
        assertTrue(checked(R.id.windspeed_switch_zd_cb));
        assertTrue(checked(R.id.mode_switch_sf_cb));
    }

    @Test
    public void addEditAndDeleteAPlan() {
        openDevice(WindPipeActivity.class);
        host.click(R.id.ll_content_buttom_jobtime);
        host.click(R.id.right_img);
        namePlan("下班开机");
        pickPlanTime(18, 0);
        host.click(R.id.plan_swich_togglebtn);
        host.click(R.id.air_plan_modle);
        // The zl mode row is what makes the saved plan carry run_mode "5", shown later as
        // runModel5.
        host.click(R.id.air_changemode_ll_zl);
        host.click(R.id.air_plan_ok_btn);
        assertTrue(planCountBecomes("wind_pipe", 1));
        assertEquals("18:00", plan("wind_pipe", 0).get("task_time").getAsString());
        // Plans keep whole degrees (25), unlike the device state above, which keeps 240 for 24.
        assertEquals(25, plan("wind_pipe", 0).get("target_temp").getAsInt());
        assertEquals("5", plan("wind_pipe", 0).get("run_mode").getAsString());
        assertTrue(waitForText("下班开机"));

        back();
        host.click(R.id.ll_content_buttom_jobtime);
        assertTrue(waitForText("下班开机"));
        tapRow(list(R.id.rv2), 0);
        assertTrue(shows("25℃") && shows(string(R.string.runModel5)));
        // Two reduce steps take the plan from 25 to 23, one degree per step.
        stepPlanTemp(R.id.btn_reduce, 2);
        host.click(R.id.air_plan_ok_btn);
        assertTrue(waitForText(string(R.string.changetasksucceess)));
        assertEquals(23, plan("wind_pipe", 0).get("target_temp").getAsInt());
        assertEquals("5", plan("wind_pipe", 0).get("run_mode").getAsString());

        // The delete button tvRed can only be tapped after the row is swiped.
        swipeRowAndTap(list(R.id.rv2), 0, R.id.tvRed);
        assertTrue(planCountBecomes("wind_pipe", 0));
    }
}
