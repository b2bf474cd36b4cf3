/*
 * Drives the water-system screen and its plan list against the air_conditioner object in the host
 * JSON mh3 from ClimateTestCase. stateBecomes and value read that object back, requests counts the
 * calls the server received by code, and plan and planCountBecomes read the plans stored for the
 * device. Tests that need a switched-off or offline host change mh3 before openDevice, because the
 * screen reads its state on opening.
 */
package com.zenrato.modules.watersys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zenrato.modules.commom.ClimateTestCase;
import com.zenrato.modules.commom.plan.air.AddPlanActivity;
import com.zenrato.modules.watersys.plan.PlanListActivity;
import com.zenrato.zenrato.R;

import org.junit.Test;

/**
 * The water-system air conditioner (type 30): its screen and its timed plans.
 */
public class WaterSysJobsTest extends ClimateTestCase {

    @Test
    public void switchSpeedModeAndTemperatureFromItsScreen() {
        openDevice(WaterSysActivity.class);
        // The header text must match exactly, including its run of spaces.
        assertTrue(shows("主设备:客厅主机       水系统形式:四管制冷/暖"));
        assertEquals("26", text(R.id.tempview_temp));
        assertTrue(checked(R.id.windspeed_switch_z_cb));
        assertTrue(checked(R.id.mode_switch_zn_cb));
        // a water system runs in cooling, heating, fan or dry mode only
        assertEquals(View.GONE, host.view(R.id.mode_switch_zd_ll).getVisibility());
        assertEquals(View.VISIBLE, host.view(R.id.mode_switch_cs_ll).getVisibility());

        tap(R.id.windspeed_switch_gao_ll);
        // Each tap must reach the host's air_conditioner object; the temperature is held in
        // tenths, so one step up from 26 reads "270".
        assertTrue(stateBecomes("air_conditioner", "wind_speed", "3"));
        tap(R.id.mode_switch_zr_ll);
        assertTrue(stateBecomes("air_conditioner", "run_mode", "6"));
        tap(R.id.tmp_add);
        assertTrue(stateBecomes("air_conditioner", "target_temp", "270"));
        tap(R.id.rl_contnet_btn_open);
        assertTrue(stateBecomes("air_conditioner", "power", "0"));
        assertTrue(waitForText(string(R.string.allreayClose)));

        // Leaving and reopening shows the off state, 27 and the new speed and mode, so the screen
        // reloads its state from the host.
        back();
        openDevice(WaterSysActivity.class);
        assertTrue(shows(string(R.string.allreayClose)));
        assertEquals("27", text(R.id.tempview_temp));
        assertTrue(checked(R.id.windspeed_switch_gao_cb));
        assertTrue(checked(R.id.mode_switch_zr_cb));
    }

    @Test
    public void aSwitchedOffDeviceTakesNoChange() {
        // Power is set to "0" in mh3 before opening, so the screen answers a change with the
        // plsOpenFirst text.
        mh3.getAsJsonObject("air_conditioner").addProperty("power", "0");
        openDevice(WaterSysActivity.class);
        tap(R.id.windspeed_switch_gao_ll);
        assertTrue(waitForText(string(R.string.plsOpenFirst)));
        tap(R.id.tmp_add);
        // Neither tap may send a request with either code, and the stored wind speed stays "2".
        assertEquals(0, requests("30/0014") + requests("30/0010"));
        assertEquals("2", value("air_conditioner", "wind_speed"));
    }

    @Test
    public void anOfflineHostTakesNoSwitching() {
        // The host is marked offline before the screen opens.
        mh3.addProperty("on_line", "0");
        openDevice(WaterSysActivity.class);
        // Waits for the screen's request with this code and then 500 ms more, so the tap comes
        // after that request; the result of the wait itself is not checked.
        host.waitFor(() -> requests("3F/0026") > 0, 5000);
        host.run(500);
        tap(R.id.rl_contnet_btn_open);
        assertTrue(waitForText(string(R.string.devOffLine)));
        // The power tap shows the devOffLine text and sends nothing with this code.
        assertEquals(0, requests("30/0018"));
    }

    @Test
    public void addEditAndDeleteAPlan() {
        openDevice(WaterSysActivity.class);
        host.click(R.id.ll_content_buttom_jobtime);
        host.click(R.id.right_img);
        assertTrue(host.current() instanceof AddPlanActivity);
        // Names the plan, sets it to 07:30, switches it on, steps the temperature up three times
        // to 28.0℃, and picks the mode and speed in their dialogs.
        namePlan("早上制热");
        pickPlanTime(7, 30);
        host.click(R.id.plan_swich_togglebtn);
        stepPlanTemp(R.id.btn_add, 3);
        host.click(R.id.air_plan_modle);
        host.click(R.id.air_changemode_ll_zr);
        host.click(R.id.air_plan_windspeed);
        host.click(R.id.freshair_windspeed_ll_d);
        assertTrue(shows("28.0℃"));
        host.click(R.id.air_plan_ok_btn);

        // The plan stored for the device keeps whole degrees (28), while the device's own
        // temperature is kept in tenths.
        assertTrue(planCountBecomes("air_conditioner", 1));
        assertEquals("早上制热", plan("air_conditioner", 0).get("task_name").getAsString());
        assertEquals("07:30", plan("air_conditioner", 0).get("task_time").getAsString());
        assertEquals(127, plan("air_conditioner", 0).get("week_mode").getAsInt());
        assertEquals("1", plan("air_conditioner", 0).get("power").getAsString());
        assertEquals(28, plan("air_conditioner", 0).get("target_temp").getAsInt());
        assertEquals("6", plan("air_conditioner", 0).get("run_mode").getAsString());
        assertEquals("1", plan("air_conditioner", 0).get("wind_speed").getAsString());
        assertTrue(host.current() instanceof PlanListActivity);
        assertTrue(shows("早上制热") && shows("07:30"));

        // the list learns the plan's id from the device on its next visit
        back();
        host.click(R.id.ll_content_buttom_jobtime);
        assertTrue(waitForText("早上制热"));
        // Tapping row 0 opens the editor with the stored temperature, mode and speed already
        // filled in.
        tapRow(list(R.id.rv2), 0);
        assertTrue(host.current() instanceof AddPlanActivity);
        assertTrue(shows("28℃") && shows(string(R.string.runModel6)) && shows(string(R.string.sp_L)));
        namePlan("早上送暖");
        // Only the name changes, so the other fields must come back from the device unchanged.
        host.click(R.id.air_plan_ok_btn);
        assertTrue(waitForText(string(R.string.changetasksucceess)));
        assertEquals("早上送暖", plan("air_conditioner", 0).get("task_name").getAsString());
        assertEquals(28, plan("air_conditioner", 0).get("target_temp").getAsInt());
        assertEquals("6", plan("air_conditioner", 0).get("run_mode").getAsString());
        assertEquals("1", plan("air_conditioner", 0).get("wind_speed").getAsString());

        // Swiping row 0 reveals its tvRed button, and tapping it deletes the plan on the device
        // and removes the row.
        swipeRowAndTap(list(R.id.rv2), 0, R.id.tvRed);
        assertTrue(planCountBecomes("air_conditioner", 0));
        assertTrue(waitForText(string(R.string.deletetasksuccess)));
        assertFalse(shows("早上送暖"));
    }
}
