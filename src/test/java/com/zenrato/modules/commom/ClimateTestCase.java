package com.zenrato.modules.commom;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenrato.AppTestCase;
import com.zenrato.common.custview.leftswiperecview.SwipeRows;
import com.zenrato.common.custview.wheelview.WheelView2;
import com.zenrato.standin.ClimateCommands;
import com.zenrato.standin.Homes;
import com.zenrato.zenrato.R;

import org.junit.Before;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * A signed-in user with one MH3 host that has every climate sub-system, and the taps the climate
 * screens need (their switches take one tap a second).
 */
public abstract class ClimateTestCase extends AppTestCase {

    protected static final String IMEI = "860000000000001";
    protected static final String HOST_NAME = "客厅主机";

    protected JsonObject mh3;

    @Before
    public void climateHost() {
        signedIn();
        mh3 = host.server.state().area(Homes.class).addHost(PHONE, IMEI, HOST_NAME);
        Homes.setSingle(mh3, "air_conditioner", "1", "5", "2", 260).addProperty("pipe_type", "2");
        Homes.setSingle(mh3, "new_wind", "1", "0", "2", 0);
        Homes.setSingle(mh3, "wind_pipe", "1", "5", "2", 250);
        Homes.setSingle(mh3, "floor_heating", "1", "0", "2", 240);
        // The two VRV units differ in brand type, and only the bedroom gets a run mode, so tests
        // can tell them apart.
        JsonObject bedroom = Homes.addVrv(mh3, 1, "卧室", "1");
        bedroom.addProperty("brand_type", "1");
        bedroom.addProperty("run_mode", "5");
        Homes.addVrv(mh3, 2, "书房", "0").addProperty("brand_type", "3");
    }

    protected ClimateCommands.Climate climate() {
        return host.server.state().area(ClimateCommands.Climate.class);
    }

    /** Opens a device screen as the device cards do, and waits for its status to show. */
    protected Activity openDevice(Class<? extends Activity> screen) {
        Intent intent = new Intent(host.app, screen);
        intent.putExtra("imei", IMEI);
        intent.putExtra("dev_name", HOST_NAME);
        Activity activity = host.launch(intent);
        assertTrue(host.waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // Either status text means the host's state has reached the screen.
                return shows(string(R.string.allreayOpen)) || shows(string(R.string.allreayClose));
            }
        }, 8000));
        // 300 ms more lets the rest of that reply be handled before the first tap.
        host.run(300);
        return activity;
    }

    /** One tap on a shown view, then the second the app's switches wait before they take the next. */
    protected void tap(int viewId) {
        // Checking that it is shown first keeps a click on a hidden control from passing
        // unnoticed.
        assertTrue(host.view(viewId).isShown());
        host.click(viewId);
        // The extra 100 ms past that second keeps two taps in a row from landing in one window.
        host.run(1100);
    }

    protected String value(String kind, String key) {
        return mh3.getAsJsonObject(kind).get(key).getAsString();
    }

    protected boolean stateBecomes(final String kind, final String key, final String expected) {
        return host.waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return expected.equals(value(kind, key));
            }
        }, 5000);
    }

    protected boolean checked(int viewId) {
        return ((CompoundButton) host.view(viewId)).isChecked();
    }

    protected String text(int viewId) {
        return ((TextView) host.view(viewId)).getText().toString();
    }

    protected JsonArray plans(String kind) {
        return climate().plans(IMEI, kind);
    }

    /** Waits until the stand-in holds this many plans of the kind. */
    protected boolean planCountBecomes(final String kind, final int count) {
        return host.waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return plans(kind).size() == count;
            }
        }, 5000);
    }

    protected JsonObject plan(String kind, int index) {
        return plans(kind).get(index).getAsJsonObject();
    }

    /** In the plan editor: names the plan through the input dialog. */
    protected void namePlan(String name) {
        host.click(R.id.air_plan_name);
        host.type(R.id.input_dialog_edit, name);
        host.click(R.id.input_commit_btn);
    }

    /** In the plan editor: picks the time on the time screen's wheels. */
    protected void pickPlanTime(int hour, int minute) {
        // Opens the time screen; hour and minute go straight to setSelectedPosition as wheel
        // positions, without scrolling.
        host.click(R.id.air_plan_time);
        ((WheelView2) host.view(R.id.mytimepicker_hour)).setSelectedPosition(hour);
        ((WheelView2) host.view(R.id.mytimepicker_minute)).setSelectedPosition(minute);
        host.click(R.id.plan_ampm_switch_save);
    }

    /** In the plan editor: steps the temperature screen up (or down) and confirms. */
    protected void stepPlanTemp(int buttonId, int times) {
        host.click(R.id.air_plan_temp);
        for (int i = 0; i < times; i++) {
            // Each click moves the temperature one step; btn_sure confirms the total.
            host.click(buttonId);
        }
        host.click(R.id.btn_sure);
    }

    protected RecyclerView list(int viewId) {
        // Waits 300 ms first so the list's rows are laid out before it is returned.
        host.run(300);
        return (RecyclerView) host.view(viewId);
    }

    /**
     * The phone draws frames after a touch, and a swipe-menu list settles its menu state while drawn;
     * the host draws none, so the list's scroll steps of two frames run here (the last step, then
     * the settling).
     */
    protected void settle(RecyclerView list) {
        list.computeScroll();
        list.computeScroll();
    }

    /** Taps a row of a swipe-menu list. */
    protected void tapRow(RecyclerView list, int index) {
        // Settling first finishes any menu scroll left by an earlier gesture, so the tap lands on
        // a resting row.
        settle(list);
        SwipeRows.tap(list, index);
        host.settle();
    }

    /** Swipes a row of a swipe-menu list to the left and taps one of its menu buttons. */
    protected void swipeRowAndTap(RecyclerView list, int index, int buttonId) {
        settle(list);
        View row = SwipeRows.swipeOpen(list, index);
        // 400 ms lets the opening menu finish so its buttons are laid out before the click.
        host.run(400);
        // The button is looked up inside the swiped row, so only that row's menu is used.
        row.findViewById(buttonId).performClick();
        host.settle();
    }

    /** Back from the current screen to the one below it. */
    protected void back() {
        // Calls onBackPressed directly, then lets the host run what closing the screen sets off.
        host.current().onBackPressed();
        host.settle();
    }
}
