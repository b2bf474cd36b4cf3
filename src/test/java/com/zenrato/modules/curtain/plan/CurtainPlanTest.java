/*
 * Tests a curtain's timed plans, reached from a curtain page through the plan list. Before each
 * test it signs in, stores a host with two curtains, and keeps the server's task list for that
 * host in tasks. Tests seed that list directly or fill it through the add screen, then check its
 * JSON fields and the list's rows. Rows are tapped or swiped open through SwipeRows, and failures
 * are forced by removing a task from the server or stopping the server.
 */
package com.zenrato.modules.curtain.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenrato.AppTestCase;
import com.zenrato.common.custview.leftswiperecview.SwipeRows;
import com.zenrato.common.custview.wheelview.WheelView2;
import com.zenrato.modules.commom.timeset.TimeSetActivity;
import com.zenrato.modules.curtain.curtainitem.CurtainItemActivity;
import com.zenrato.modules.curtain.curtainitem.contentfragment.ContentFragment;
import com.zenrato.modules.curtain.plan.add.AddPlanActivity;
import com.zenrato.standin.Homes;
import com.zenrato.standin.LightingCommands;
import com.zenrato.zenrato.R;

import org.junit.Before;
import org.junit.Test;

/**
 * A curtain's timed plans, reached from its page: add, edit and delete.
 */
public class CurtainPlanTest extends AppTestCase {

    private static final String IMEI = "689c5ee6ddd9";
    /**
     * The server's curtain_task list for IMEI; seeding it and reading it back assumes the server
     * uses this same array.
     */
    private JsonArray tasks;

    @Before
    public void hostWithTwoCurtains() {
        signedIn();
        JsonObject mh3 = host.server.state().area(Homes.class).addHost(PHONE, IMEI, "办公室");
        Homes.addCurtain(mh3, "00070022", "卧室窗帘", 0);
        Homes.addCurtain(mh3, "00070023", "书房窗帘", 0);
        tasks = host.server.state().area(LightingCommands.Store.class).list(IMEI, "curtain_task");
    }

    /** From the host's curtain page to its plan list. */
    private void openPlanList() {
        Intent intent = new Intent(host.app, CurtainItemActivity.class);
        intent.putExtra("imei", IMEI);
        intent.putExtra("dev_name", "办公室");
        host.launch(intent);
        // Any attached curtain page will do, since the plan button on it opens the host's plan
        // list.
        assertTrue(host.waitFor(() -> firstPage() != null, 8000));
        firstPage().findViewById(R.id.ll_content_buttom_jobtime).performClick();
        assertNotNull(host.waitForActivity(PlanListActivity.class, 5000));
        // Lets 500 ms of pending work run before the test acts on the list.
        host.run(500);
    }

    /**
     * Returns the view of the first attached ContentFragment, whichever curtain it shows, or null
     * before any page exists.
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

    /**
     * Tapping the name field opens the input dialog; typing and committing sets the plan name on
     * the add or edit screen.
     */
    private void nameThePlan(String name) {
        host.click(R.id.air_plan_name);
        host.type(R.id.input_dialog_edit, name);
        host.click(R.id.input_commit_btn);
    }

    /**
     * Back from the add or edit screen, then waits up to 5 s for PlanListActivity to be current
     * again.
     */
    private void backToTheList() {
        host.current().onBackPressed();
        assertNotNull(host.waitForActivity(PlanListActivity.class, 5000));
    }

    /**
     * Adds task 90 to the server list before the plan list opens, so its first load includes it.
     * It is set for curtain 00070022 at 07:00 with week_mode 31 and open_prop 100.
     */
    private void seedPlan() {
        tasks.add(JsonParser.parseString("{\"task_id\":90,\"task_name\":\"早上开窗帘\",\"task_power\":\"1\","
                + "\"task_time\":\"07:00\",\"week_mode\":31,\"open_prop\":100,\"transmittance\":100,"
                + "\"curtain_num\":1,\"curtain_data\":[{\"curtain_id\":\"00070022\"}]}"));
    }

    /**
     * Full add path: name, time, curtain, switch, save. Picking hour position 7 and leaving the
     * minutes as they are saves task_time "07:00". The first row of device_recycler is curtain
     * 00070022, and a single toggle of the switch gives open_prop 100. The server list must hold
     * exactly this one task, and the list must show its name after going back.
     */
    @Test
    public void addACurtainPlan() {
        openPlanList();
        host.click(R.id.right_img);
        assertNotNull(host.waitForActivity(AddPlanActivity.class, 5000));
        nameThePlan("早上开窗帘");
        host.click(R.id.air_plan_time);
        assertNotNull(host.waitForActivity(TimeSetActivity.class, 5000));
        ((WheelView2) host.view(R.id.mytimepicker_hour)).setSelectedPosition(7);
        host.click(R.id.plan_ampm_switch_save);
        assertNotNull(host.waitForActivity(AddPlanActivity.class, 5000));
        ((RecyclerView) host.view(R.id.device_recycler)).getChildAt(0).performClick();
        host.click(R.id.plan_swich_togglebtn);
        host.click(R.id.tool_right_text);
        assertTrue(waitForText(string(R.string.addtasksucceess)));
        assertEquals(1, tasks.size());
        JsonObject task = tasks.get(0).getAsJsonObject();
        assertEquals("早上开窗帘", task.get("task_name").getAsString());
        assertEquals("07:00", task.get("task_time").getAsString());
        assertEquals(100, task.get("open_prop").getAsInt());
        assertEquals("00070022", task.getAsJsonArray("curtain_data").get(0).getAsJsonObject().get("curtain_id").getAsString());
        backToTheList();
        assertTrue(waitForText("早上开窗帘"));
    }

    /**
     * Tapping the seeded row opens the edit screen filled with its values ("07:00" is shown).
     * Toggling the switch once turns open_prop from 100 to 0. task_id stays 90, so the plan is
     * changed rather than added, and week_mode 31 is kept because it was not touched.
     */
    @Test
    public void editACurtainPlan() {
        seedPlan();
        openPlanList();
        assertTrue(waitForText("早上开窗帘"));
        SwipeRows.tap(rows(), 0);
        assertNotNull(host.waitForActivity(AddPlanActivity.class, 5000));
        assertTrue(shows("07:00"));
        nameThePlan("早上关窗帘");
        host.click(R.id.plan_swich_togglebtn);
        host.click(R.id.tool_right_text);
        assertTrue(waitForText(string(R.string.changetasksucceess)));
        JsonObject task = tasks.get(0).getAsJsonObject();
        assertEquals(90, task.get("task_id").getAsInt());
        assertEquals("早上关窗帘", task.get("task_name").getAsString());
        assertEquals(0, task.get("open_prop").getAsInt());
        assertEquals(31, task.get("week_mode").getAsInt());
        backToTheList();
        assertTrue(waitForText("早上关窗帘"));
    }

    /**
     * Swiping row 0 open reveals the red delete button; a successful delete empties the server
     * list and removes the row from the screen.
     */
    @Test
    public void deleteACurtainPlan() {
        seedPlan();
        openPlanList();
        assertTrue(waitForText("早上开窗帘"));
        SwipeRows.swipeOpen(rows(), 0).findViewById(R.id.tvRed).performClick();
        assertTrue(waitForText(string(R.string.deletetasksuccess)));
        assertEquals(0, tasks.size());
        assertTrue(host.waitFor(() -> !shows("早上开窗帘"), 5000));
    }

    /**
     * Two failing deletes. In the first, the server no longer has the task and reports failure. In
     * the second, the server is stopped and the app's session cleared. Each must show its own
     * message and close the loading view, and the row must stay on screen after both.
     */
    @Test
    public void aDeleteThatFailsKeepsThePlanAndClosesTheLoadingView() {
        seedPlan();
        openPlanList();
        assertTrue(waitForText("早上开窗帘"));
        // deleted meanwhile from another phone
        tasks.remove(0);
        SwipeRows.swipeOpen(rows(), 0).findViewById(R.id.tvRed).performClick();
        assertTrue(waitForText(string(R.string.deletetaskfial)));
        assertFalse(shows(string(R.string.loading)));
        serverDown();
        SwipeRows.swipeOpen(rows(), 0).findViewById(R.id.tvRed).performClick();
        assertTrue(waitForText(string(R.string.net_work_error)));
        assertFalse(shows(string(R.string.loading)));
        assertTrue(shows("早上开窗帘"));
    }
}
