/*
 * Drives the app's room screens end to end against an in-process server whose state the tests seed
 * and then read back. The setup signs in and gives the phone two hosts: a living-room host with
 * one light and an air_conditioner entry, and a bedroom host with one light. Each test either
 * builds rooms through the add, select-device and edit screens or seeds them straight into the
 * server's Rooms area. It then checks both the screen texts and the stored rooms. The failure
 * tests switch the server off after the screens are open and expect the error text, with no
 * loading view left showing.
 */
package com.zenrato.modules.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.zenrato.AppTestCase;
import com.zenrato.common.custview.leftswiperecview.SwipeRows;
import com.zenrato.modules.mainpage.MainActivity;
import com.zenrato.modules.mainpage.roomfragment.RoomListFragment;
import com.zenrato.modules.room.addroom.AddRoomActivity;
import com.zenrato.modules.room.editroom.EditRoomActivity;
import com.zenrato.modules.room.roomlist.RoomListActivity;
import com.zenrato.modules.room.selectdevice.SelectDeviceActivity;
import com.zenrato.standin.Homes;
import com.zenrato.standin.RoomSceneCommands;
import com.zenrato.zenrato.R;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * The room jobs from the rooms tab of the main screen, with two hosts on the stand-in.
 */
public class RoomJobsTest extends AppTestCase {

    private static final String LIVING = "860000000000001";
    private static final String BEDROOM = "860000000000002";

    private JsonObject livingHost;
    /**
     * Server-side room store read after each flow; seedRoom also writes to it directly, so a test
     * can start on the edit or delete screens without the add flow.
     */
    private RoomSceneCommands.Rooms rooms;

    @Before
    public void twoHosts() {
        signedIn();
        Homes homes = host.server.state().area(Homes.class);
        livingHost = homes.addHost(PHONE, LIVING, "客厅主机");
        Homes.addLight(livingHost, "1", "吊灯", "0");
        Homes.setSingle(livingHost, "air_conditioner", "0", "1", "1", 260);
        Homes.addLight(homes.addHost(PHONE, BEDROOM, "卧室主机"), "1", "床头灯", "0");
        rooms = host.server.state().area(RoomSceneCommands.Rooms.class);
    }

    private RecyclerView list() {
        // Looks up device_recycler in whatever activity is current, so the list it returns changes
        // as the flow moves between the select-device, edit and room-list screens.
        return (RecyclerView) host.view(R.id.device_recycler);
    }

    /** A finger down and up on a row of a swipe list. */
    private void tap(int row) {
        SwipeRows.tap(list(), row);
        host.settle();
    }

    /** Drags a row of a swipe list to the left and taps the delete button it shows. */
    private void swipeAndDelete(int row) {
        View child = SwipeRows.swipeOpen(list(), row);
        // Gives the swipe 300 ms of run time to settle before the row's tvDelete button is
        // clicked.
        host.run(300);
        child.findViewById(R.id.tvDelete).performClick();
        host.settle();
    }

    /** Waits for the text; on failure tells what the stand-in received and what the screen shows. */
    private boolean shown(String text) {
        // Returns the result rather than asserting, so the caller's assertTrue fails at the step
        // that waited; the printout gives the visible texts and the server log for that failure.
        boolean shown = waitForText(text);
        if (!shown) {
            System.out.println("missing " + text + " on " + host.visibleTexts() + " after " + host.server.log());
        }
        return shown;
    }

    private void back() {
        host.current().onBackPressed();
        host.settle();
    }

    private RoomSceneCommands.Room seedRoom(String name, String... imeis) {
        // Hosts are appended in argument order, and the tests compare imeis as ordered lists.
        RoomSceneCommands.Room room = rooms.add(PHONE, name);
        room.imeis.addAll(Arrays.asList(imeis));
        return room;
    }

    /** From the rooms tab's first-room button: a room named 客厅 with the first host chosen, not yet saved. */
    private void newRoomWithTheFirstHost() {
        openMainTab(R.id.main_btn);
        host.click(R.id.btn_add_room);
        host.type(R.id.et_room_name, "客厅");
        host.click(R.id.bt_add_device);
        assertTrue(shown("客厅主机"));
        list().getChildAt(0).performClick();
        // Confirms the host choice and returns to AddRoomActivity without saving; callers either
        // save with a second tool_right_text click or switch the server off first.
        host.click(R.id.tool_right_text);
    }

    @Test
    public void addARoomWithTwoHostsAndSeeItAsATab() {
        openMainTab(R.id.main_btn);
        assertTrue(shown("还没有房间"));
        host.click(R.id.btn_add_room);
        assertNotNull(host.waitForActivity(AddRoomActivity.class, 3000));
        host.type(R.id.et_room_name, "客厅");
        host.click(R.id.bt_add_device);
        assertNotNull(host.waitForActivity(SelectDeviceActivity.class, 3000));
        assertTrue(shown("卧室主机"));
        // Rows 0 and 1 follow the order the hosts were added, so the saved imeis are expected as
        // [LIVING, BEDROOM].
        list().getChildAt(0).performClick();
        list().getChildAt(1).performClick();
        // The first tool_right_text click confirms the selection on SelectDeviceActivity; the
        // second, on AddRoomActivity, saves the room.
        host.click(R.id.tool_right_text);
        assertNotNull(host.waitForActivity(AddRoomActivity.class, 3000));
        host.click(R.id.tool_right_text);

        assertNotNull(host.waitForActivity(MainActivity.class, 5000));
        assertTrue(shown("床头灯"));
        List<String> texts = host.visibleTexts();
        assertTrue(texts.containsAll(Arrays.asList("客厅", "客厅主机", "吊灯", "卧室主机")));
        assertEquals(1, rooms.of(PHONE).size());
        assertEquals(Arrays.asList(LIVING, BEDROOM), rooms.of(PHONE).get(0).imeis);
    }

    @Test
    public void renameARoomAndRemoveAHost() {
        RoomSceneCommands.Room room = seedRoom("客厅", LIVING, BEDROOM);
        openMainTab(R.id.main_btn);
        assertTrue(shown("卧室主机"));
        host.click(R.id.imgv_menu_tab);
        assertNotNull(host.waitForActivity(RoomListActivity.class, 3000));
        tap(0);
        assertNotNull(host.waitForActivity(EditRoomActivity.class, 3000));
        assertTrue(shown("卧室主机"));
        host.click(R.id.et_room_name);
        host.type(R.id.et_room_name, "大客厅");
        // Row 1 of the edit list is the bedroom host, since the room was seeded with LIVING first.
        swipeAndDelete(1);
        assertFalse(shows("卧室主机"));
        host.click(R.id.tool_right_text);
        assertTrue(shown(string(R.string.editRoomSuccess)));
        assertEquals("大客厅", room.name);
        assertEquals(Arrays.asList(LIVING), room.imeis);
        // Saved a second time, the host that stayed is kept.
        host.click(R.id.tool_right_text);
        // Waits until two requests have been logged under 50/0016, one per save. The next 500 ms
        // let any late reply change room.imeis before the list is checked again.
        assertTrue(host.waitFor(() -> requests("50/0016") == 2, 5000));
        host.run(500);
        assertEquals(Arrays.asList(LIVING), room.imeis);

        // Each back press must land on a screen that already shows the new name, so both the room
        // list and the main tab are expected to refresh on return.
        back();
        assertTrue(host.current() instanceof RoomListActivity);
        assertTrue(shows("大客厅"));
        back();
        assertTrue(host.current() instanceof MainActivity);
        assertTrue(host.waitFor(() -> shows("大客厅") && !shows("卧室主机"), 5000));
        assertTrue(shows("客厅主机"));
    }

    @Test
    public void deleteARoom() {
        seedRoom("客厅", LIVING);
        seedRoom("卧室", BEDROOM);
        openMainTab(R.id.main_btn);
        assertTrue(shown("卧室"));
        host.click(R.id.imgv_menu_tab);
        assertNotNull(host.waitForActivity(RoomListActivity.class, 3000));
        // Row 1 is 卧室, the second room seeded.
        swipeAndDelete(1);
        assertTrue(shown(string(R.string.delroomsuccess)));
        assertFalse(shows("卧室"));
        assertEquals(1, rooms.of(PHONE).size());

        back();
        assertTrue(host.current() instanceof MainActivity);
        assertTrue(host.waitFor(() -> !shows("卧室") && shows("客厅"), 5000));
    }

    @Test
    public void aRoomAddedWhileTheServerIsDownIsReportedAsFailed() {
        newRoomWithTheFirstHost();
        assertNotNull(host.waitForActivity(AddRoomActivity.class, 3000));
        serverDown();
        host.click(R.id.tool_right_text);
        assertTrue(shown(string(R.string.addRoomFail)));
        // The failed save must also close the wait_pls loading text, not only show addRoomFail.
        assertFalse(shows(string(R.string.wait_pls)));
    }

    @Test
    public void aRoomDeletedWhileTheServerIsDownStaysAndTheLoadingViewCloses() {
        seedRoom("客厅", LIVING);
        openMainTab(R.id.main_btn);
        assertTrue(shown("客厅主机"));
        host.click(R.id.imgv_menu_tab);
        assertNotNull(host.waitForActivity(RoomListActivity.class, 3000));
        serverDown();
        swipeAndDelete(0);
        assertTrue(shown(string(R.string.delRoomFail)));
        assertFalse(shows(string(R.string.asking)));
        assertTrue(shows("客厅"));
    }

    @Test
    public void aRoomWithAnEmptyNameIsRefused() {
        openMainTab(R.id.main_btn);
        host.click(R.id.btn_add_room);
        // The name field is never typed into, so the save must be refused on the empty name alone.
        host.click(R.id.bt_add_device);
        assertTrue(shown("客厅主机"));
        list().getChildAt(0).performClick();
        host.click(R.id.tool_right_text);
        assertNotNull(host.waitForActivity(AddRoomActivity.class, 3000));
        host.click(R.id.tool_right_text);
        assertTrue(shown(string(R.string.roomNameIsNull)));
        assertTrue(host.current() instanceof AddRoomActivity);
        // Gives a wrongly sent request 300 ms to reach the server before the store and the log are
        // checked for anything under 50/0010.
        host.run(300);
        assertTrue(rooms.of(PHONE).isEmpty());
        for (String line : host.server.log()) {
            assertFalse(line, line.startsWith("50/0010"));
        }
    }

    @Test
    public void aHostAlreadyInARoomIsNotOfferedForAnother() {
        newRoomWithTheFirstHost();
        host.click(R.id.tool_right_text);
        assertNotNull(host.waitForActivity(MainActivity.class, 5000));
        assertTrue(shown("吊灯"));

        // Opens the add-room flow a second time from the rooms fragment's own add button, now that
        // a room exists. The select list must then offer only the host not yet in a room.
        RoomListFragment.getInstance().getView().findViewById(R.id.imgv_room_addroom).performClick();
        host.settle();
        host.click(R.id.bt_add_device);
        assertTrue(shown("卧室主机"));
        assertFalse(shows("客厅主机"));
    }

    @Test
    public void switchALightOnFromTheRoomTab() {
        seedRoom("客厅", LIVING);
        openMainTab(R.id.main_btn);
        assertTrue(shown("吊灯"));
        View page = RoomListFragment.getInstance().getView();
        RecyclerView lights = (RecyclerView) page.findViewById(R.id.lgt_cardview_recv);
        lights.getChildAt(0).performClick();
        // Passes once the server's light 1 on the living host reads power "1"; it was seeded "0".
        assertTrue(host.waitFor(() -> "1".equals(Homes.find(livingHost, "light_array", "light_id", "1")
                .get("power").getAsString()), 5000));
    }
}
