/*
 * Exercises a light host's plan list and add screen against the server store's light_task list.
 * seedPlan adds plan 90 to that list before the list screen opens. The tests read saves back from
 * the list, and one test removes from it to change the server side behind the screen. openPlanList
 * always enters from a light page's plan button, pickTime fills the time through the time screen,
 * and backToTheList returns so the list can be checked again.
 */
package com.zenrato.modules.light.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ToggleButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenrato.AppTestCase;
import com.zenrato.common.custview.leftswiperecview.SwipeRows;
import com.zenrato.common.custview.wheelview.WheelView2;
import com.zenrato.modules.commom.timeset.TimeSetActivity;
import com.zenrato.modules.light.lightitem.LightItemActivity;
import com.zenrato.modules.light.lightitem.contentfragment.ContentFragment;
import com.zenrato.modules.light.plan.add.AddPlanActivity;
import com.zenrato.standin.Homes;
import com.zenrato.standin.LightingCommands;
import com.zenrato.zenrato.R;

import org.junit.Before;
import org.junit.Test;

/**
 * A light's timed plans, reached from its page: add, edit, delete and switch them.
 */
public class LightPlanTest extends AppTestCase {

    private static final String IMEI = "689c5ee6e03d";
    /**
     * The store's light_task list for IMEI, fetched once per test after the host is added.
     */
    private JsonArray tasks;

    @Before
    public void hostWithTwoLights() {
        signedIn();
        JsonObject mh3 = host.server.state().area(Homes.class).addHost(PHONE, IMEI, "客厅主机");
        Homes.addLight(mh3, "00150011", "客厅灯", "0");
        Homes.addLight(mh3, "00150012", "餐厅灯", "0");
        tasks = host.server.state().area(LightingCommands.Store.class).list(IMEI, "light_task");
    }

    /** From the host's light page to its plan list. */
    private void openPlanList() {
        Intent intent = new Intent(host.app, LightItemActivity.class);
        intent.putExtra("imei", IMEI);
        intent.putExtra("dev_name", "客厅主机");
        host.launch(intent);
        // Waits for a light page to be on screen, since the plan button is on that page.
        assertTrue(host.waitFor(() -> firstPage() != null, 8000));
        firstPage().findViewById(R.id.ll_content_buttom_jobtime).performClick();
        assertNotNull(host.waitForActivity(PlanListActivity.class, 5000));
        // Gives the list's first query 500 ms to be answered before a test looks at its rows.
        host.run(500);
    }

    /**
     * Returns the first attached light page, or null while none is on screen.
     */
    private View firstPage() {
        for (Fragment fragment : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ContentFragment && fragment.getView() != null && fragment.getView().isAttachedToWindow()) {
                return fragment.getView();
            }
        }
        return null;
    }

    private RecyclerView rows() {
        return (RecyclerView) host.view(R.id.rv2);
    }

    private void nameThePlan(String name) {
        host.click(R.id.air_plan_name);
        host.type(R.id.input_dialog_edit, name);
        host.click(R.id.input_commit_btn);
    }

    /**
     * Sets the wheels by position, and the position equals the value, so 7 and 15 give "07:15". It
     * then saves and waits to be back on the add screen.
     */
    private void pickTime(int hour, int minute) {
        host.click(R.id.air_plan_time);
        assertNotNull(host.waitForActivity(TimeSetActivity.class, 5000));
        ((WheelView2) host.view(R.id.mytimepicker_hour)).setSelectedPosition(hour);
        ((WheelView2) host.view(R.id.mytimepicker_minute)).setSelectedPosition(minute);
        host.click(R.id.plan_ampm_switch_save);
        assertNotNull(host.waitForActivity(AddPlanActivity.class, 5000));
    }

    private void backToTheList() {
        // Uses the activity's own back handling, then waits until the list screen is current
        // again.
        host.current().onBackPressed();
        assertNotNull(host.waitForActivity(PlanListActivity.class, 5000));
    }

    /**
     * Seeds plan 90 at 18:30, switched on, for light 00150012, with week_mode 127, which has all
     * seven bits set.
     */
    private void seedPlan() {
        tasks.add(JsonParser.parseString("{\"task_id\":90,\"task_name\":\"晚间开灯\",\"task_power\":\"1\",\"power\":\"1\","
                + "\"brightness\":\"1111\",\"colour\":\"111111\",\"task_time\":\"18:30\",\"week_mode\":127,"
                + "\"light_num\":1,\"light_data\":[{\"light_id\":\"00150012\"}]}"));
    }

    @Test
    public void addALightPlan() {
        openPlanList();
        host.click(R.id.right_img);
        assertNotNull(host.waitForActivity(AddPlanActivity.class, 5000));
        nameThePlan("早间开灯");
        pickTime(7, 15);
        assertTrue(shows("07:15"));
        ((RecyclerView) host.view(R.id.device_recycler)).getChildAt(1).performClick();
        host.click(R.id.plan_swich_togglebtn);
        host.click(R.id.tool_right_text);
        assertTrue(waitForText(string(R.string.addtasksucceess)));
        assertEquals(1, tasks.size());
        JsonObject task = tasks.get(0).getAsJsonObject();
        assertEquals("早间开灯", task.get("task_name").getAsString());
        assertEquals("07:15", task.get("task_time").getAsString());
        assertEquals("1", task.get("power").getAsString());
        // No repeat days were chosen, yet the plan is saved with week_mode 127.
        assertEquals(127, task.get("week_mode").getAsInt());
        assertEquals("00150012", task.getAsJsonArray("light_data").get(0).getAsJsonObject().get("light_id").getAsString());
        backToTheList();
        assertTrue(waitForText("早间开灯"));
    }

    @Test
    public void editALightPlan() {
        seedPlan();
        openPlanList();
        assertTrue(waitForText("晚间开灯"));
        SwipeRows.tap(rows(), 0);
        assertNotNull(host.waitForActivity(AddPlanActivity.class, 5000));
        assertTrue(shows("18:30"));
        nameThePlan("晚间关灯");
        // The seeded plan has power "1", so this tap saves "0".
        host.click(R.id.plan_swich_togglebtn);
        host.click(R.id.tool_right_text);
        assertTrue(waitForText(string(R.string.changetasksucceess)));
        JsonObject task = tasks.get(0).getAsJsonObject();
        // The id stays 90, so the save edited the plan rather than adding one.
        assertEquals(90, task.get("task_id").getAsInt());
        assertEquals("晚间关灯", task.get("task_name").getAsString());
        assertEquals("0", task.get("power").getAsString());
        backToTheList();
        assertTrue(waitForText("晚间关灯"));
    }

    @Test
    public void deleteALightPlan() {
        seedPlan();
        openPlanList();
        assertTrue(waitForText("晚间开灯"));
        // The swiped-open row's tvRed button removes the plan from the server list and then
        // removes the row.
        SwipeRows.swipeOpen(rows(), 0).findViewById(R.id.tvRed).performClick();
        assertTrue(waitForText(string(R.string.deletetasksuccess)));
        assertEquals(0, tasks.size());
        assertTrue(host.waitFor(() -> !shows("晚间开灯"), 5000));
    }

    @Test
    public void aPlanRemovedOnTheServerLeavesTheListEmptyOnReturn() {
        seedPlan();
        openPlanList();
        assertTrue(waitForText("晚间开灯"));
        // Removes the plan on the server only; the screen keeps showing it until it queries again.
        tasks.remove(0);
        // The list is queried again when the screen comes back from the add screen.
        host.click(R.id.right_img);
        assertNotNull(host.waitForActivity(AddPlanActivity.class, 5000));
        backToTheList();
        // The row must be gone and the empty-list page shown.
        assertTrue(host.waitFor(() -> !shows("晚间开灯") && host.view(R.id.paln_null_page).isShown(), 5000));
    }

    @Test
    public void saveAsksForNameTimeAndALightFirst() {
        openPlanList();
        host.click(R.id.right_img);
        assertNotNull(host.waitForActivity(AddPlanActivity.class, 5000));
        // Each save is refused with a message until its field is filled: the name first, then the
        // time, then at least one light.
        host.click(R.id.tool_right_text);
        assertTrue(waitForText("计划名称不能为空"));
        nameThePlan("早间开灯");
        host.click(R.id.tool_right_text);
        assertTrue(waitForText("请选择时间"));
        pickTime(6, 0);
        host.click(R.id.tool_right_text);
        assertTrue(waitForText("请选择至少一个灯光"));
        // Lets 300 ms pass, so that a request sent late still reaches the log before the checks.
        host.run(300);
        assertEquals(0, tasks.size());
        // The refused saves must leave the task list empty and no frame starting with "35/0020" in
        // the log.
        for (String frame : host.server.log()) {
            assertTrue(frame, !frame.startsWith("35/0020"));
        }
    }

    @Test
    public void switchAPlanOffInTheListAndBackWhenTheHostIsOffline() {
        seedPlan();
        openPlanList();
        assertTrue(waitForText("晚间开灯"));
        // The row's switch starts checked because the seeded plan has task_power "1".
        ToggleButton toggle = (ToggleButton) rows().getChildAt(0).findViewById(R.id.plan_swich_togglebtn);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertTrue(waitForText(string(R.string.changetasksucceess)));
        assertEquals("0", tasks.get(0).getAsJsonObject().get("task_power").getAsString());
        // Takes the host offline on the server, so the next switch change fails.
        host.server.state().area(Homes.class).host(PHONE, IMEI).addProperty("online_status", "0");
        // The switch is looked up again instead of reusing toggle, since the list may have rebound
        // its rows after the first change.
        ToggleButton again = (ToggleButton) rows().getChildAt(0).findViewById(R.id.plan_swich_togglebtn);
        again.performClick();
        assertTrue(waitForText(string(R.string.changetaskfail)));
        assertEquals("0", tasks.get(0).getAsJsonObject().get("task_power").getAsString());
        // The failed change leaves task_power at "0", and the row's switch must go back to
        // unchecked.
        assertTrue(host.waitFor(() -> !((ToggleButton) rows().getChildAt(0).findViewById(R.id.plan_swich_togglebtn)).isChecked(), 5000));
    }
}
