/*
 * Drives the scene screens end to end against the in-process server. The setup gives the phone a
 * living-room host with a light and an air_conditioner entry, which the screens show as a water
 * system, and a bedroom host with a light. Scenes are either built through the add, condition,
 * time, repeat, device and detail screens, or seeded straight into the Scenes area as JSON. The
 * tests check the stored scene fields and, after a scene runs, the device states the server holds.
 * Other tests cover editing and deleting, a save with the server down, an offline host during a
 * run, and a scene with no task.
 */
package com.zenrato.modules.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenrato.AppTestCase;
import com.zenrato.common.custview.wheelview.WheelView2;
import com.zenrato.modules.commom.targettemp.TargetTempActivity;
import com.zenrato.modules.commom.timerepeat.TimeRepeatActivity;
import com.zenrato.modules.commom.timeset.TimeSetActivity;
import com.zenrato.modules.mainpage.MainActivity;
import com.zenrato.modules.mainpage.intelligentscenefragment.InterlligentSceneFragment;
import com.zenrato.modules.scene.addscene.AddSceneActivity;
import com.zenrato.modules.scene.condition.SceneConditonActivity;
import com.zenrato.modules.scene.detailoperation.DetailOpActivity;
import com.zenrato.modules.scene.selectdevice.SelectDeviceActivity;
import com.zenrato.standin.Homes;
import com.zenrato.standin.RoomSceneCommands;
import com.zenrato.zenrato.R;

import org.junit.Before;
import org.junit.Test;

/**
 * The scene jobs from the scenes tab of the main screen, over a host with a light and a water
 * system (which the scene screens send as "air_conditioner").
 */
public class SceneJobsTest extends AppTestCase {

    private static final String LIVING = "860000000000001";
    private static final String BEDROOM = "860000000000002";

    private JsonObject livingHost;
    private JsonObject bedroomHost;
    private RoomSceneCommands.Scenes scenes;

    @Before
    public void hosts() {
        signedIn();
        Homes homes = host.server.state().area(Homes.class);
        livingHost = homes.addHost(PHONE, LIVING, "客厅主机");
        Homes.addLight(livingHost, "1", "吊灯", "0");
        Homes.setSingle(livingHost, "air_conditioner", "0", "1", "1", 260);
        bedroomHost = homes.addHost(PHONE, BEDROOM, "卧室主机");
        Homes.addLight(bedroomHost, "1", "床头灯", "0");
        scenes = host.server.state().area(RoomSceneCommands.Scenes.class);
    }

    private RecyclerView list() {
        // Resolves against the current activity, so it is the select-device list in one step and
        // the detail-operation list in the next.
        return (RecyclerView) host.view(R.id.device_recycler);
    }

    private View sceneTile(int index) {
        // Scene tiles live in the scenes fragment's own device_recycler, found through its
        // singleton instance rather than the current activity.
        RecyclerView grid = (RecyclerView) InterlligentSceneFragment.getInstance().getView().findViewById(R.id.device_recycler);
        return grid.getChildAt(index);
    }

    /** Waits for the text; on failure tells what the stand-in received and what the screen shows. */
    private boolean shown(String text) {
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

    /** From the new scene's screen: adds a task and opens the living-room host's devices. */
    private void openTheLivingHostForATask() {
        host.click(R.id.imv_sece_add_task);
        assertNotNull(host.waitForActivity(SelectDeviceActivity.class, 3000));
        assertTrue(shown("客厅主机"));
        // Row 0 is the living-room host, the first one added in the setup.
        list().getChildAt(0).performClick();
        assertNotNull(host.waitForActivity(DetailOpActivity.class, 3000));
        assertTrue(shown("吊灯"));
    }

    private String power(JsonObject item) {
        return item.get("power").getAsString();
    }

    private JsonObject seedScene(String name, String lightPowerTask) {
        // Both hosts get a light task with the same power value, and conditionType "0" with an
        // empty content. Seeded scenes therefore have two data_list entries and no time condition.
        // The returned object is the stored one, so tests can watch it change.
        return scenes.add(PHONE, JsonParser.parseString("{\"scene_name\":\"" + name + "\",\"scene_img\":7,"
                + "\"conditionType\":\"0\",\"content\":{},\"data_list\":["
                + "{\"device_imei\":\"" + LIVING + "\",\"device_name\":\"客厅主机\",\"light\":[{\"light_id\":\"1\","
                + "\"light_name\":\"吊灯\",\"power\":\"" + lightPowerTask + "\"}]},"
                + "{\"device_imei\":\"" + BEDROOM + "\",\"device_name\":\"卧室主机\",\"light\":[{\"light_id\":\"1\","
                + "\"light_name\":\"床头灯\",\"power\":\"" + lightPowerTask + "\"}]}]}").getAsJsonObject());
    }

    @Test
    public void createATimedSceneThenRunItFromTheScenesTab() {
        openMainTab(R.id.main_intelligent_scene);
        assertTrue(shown("还没有场景"));
        host.click(R.id.btn_add_scene);
        assertNotNull(host.waitForActivity(AddSceneActivity.class, 3000));
        host.click(R.id.et_room_name);
        host.type(R.id.et_room_name, "回家");

        host.click(R.id.ll_content_buttom_devname);
        assertNotNull(host.waitForActivity(SceneConditonActivity.class, 3000));
        host.click(R.id.ll_content_time);
        assertNotNull(host.waitForActivity(TimeSetActivity.class, 3000));
        ((WheelView2) host.view(R.id.mytimepicker_hour)).setSelectedPosition(7);
        ((WheelView2) host.view(R.id.mytimepicker_minute)).setSelectedPosition(30);
        host.click(R.id.plan_ampm_switch_save);
        assertTrue(shown("07:30"));
        back();
        assertNotNull(host.waitForActivity(AddSceneActivity.class, 3000));
        host.click(R.id.ll_content_buttom_repeat);
        assertNotNull(host.waitForActivity(TimeRepeatActivity.class, 3000));
        ListView days = (ListView) host.view(R.id.name_list);
        // Rows 1 and 5 are clicked. The saved week_mode is later expected to be 0x01 | 0x10, which
        // is 17, so row 1 maps to bit 0x01 and row 5 to bit 0x10.
        days.performItemClick(days.getChildAt(1), 1, 1);
        days.performItemClick(days.getChildAt(5), 5, 5);
        host.click(R.id.plan_air_timerepeat_ok);

        openTheLivingHostForATask();
        View card = list().getChildAt(0);
        ((RecyclerView) card.findViewById(R.id.lgt_cardview_recv)).getChildAt(0).performClick();
        card.findViewById(R.id.ll_mh3_subdev_ws_open).performClick();
        card.findViewById(R.id.ll_mh3_subdev_ws_temp).performClick();
        assertNotNull(host.waitForActivity(TargetTempActivity.class, 3000));
        host.click(R.id.btn_add);
        // Two presses are expected to show "28.0" and to store target_temp as 280, a tenfold
        // value.
        host.click(R.id.btn_add);
        host.click(R.id.btn_sure);
        assertTrue(shown("28.0"));
        host.click(R.id.tool_right_text);
        // Two back presses leave DetailOpActivity and SelectDeviceActivity and return to the scene
        // being built.
        back();
        back();
        assertTrue(host.current() instanceof AddSceneActivity);
        assertTrue(shown("客厅主机"));
        host.click(R.id.bt_save);

        assertNotNull(host.waitForActivity(MainActivity.class, 5000));
        assertTrue(shown("回家"));
        JsonObject saved = scenes.of(PHONE).get(0);
        // A timed condition is stored as conditionType "1", unlike the "0" of seeded scenes.
        assertEquals("1", saved.get("conditionType").getAsString());
        assertEquals("07:30", saved.getAsJsonObject("content").get("time").getAsString());
        assertEquals(0x01 | 0x10, saved.getAsJsonObject("content").get("week_mode").getAsInt());

        sceneTile(0).findViewById(R.id.inte_scene_item_img).performClick();
        assertTrue(shown(string(R.string.zhixingSceneSuccss)));
        assertEquals("1", power(Homes.find(livingHost, "light_array", "light_id", "1")));
        JsonObject water = livingHost.getAsJsonObject("air_conditioner");
        assertEquals("1", power(water));
        assertEquals(280, water.get("target_temp").getAsInt());
        // Only the living host had a task, so running the scene must leave the bedroom light at
        // "0".
        assertEquals("0", power(Homes.find(bedroomHost, "light_array", "light_id", "1")));
    }

    @Test
    public void aSceneKeepsTheSettingOfWindPipe2() {
        // Gives the living host a wind_pipe2 entry before the screens load it, so the detail card
        // offers the wp2 switch.
        Homes.setSingle(livingHost, "wind_pipe2", "0", "1", "1", 240);
        openMainTab(R.id.main_intelligent_scene);
        host.click(R.id.btn_add_scene);
        assertNotNull(host.waitForActivity(AddSceneActivity.class, 3000));
        host.click(R.id.et_room_name);
        host.type(R.id.et_room_name, "送风");
        openTheLivingHostForATask();
        list().getChildAt(0).findViewById(R.id.ll_mh3_subdev_wp2_open).performClick();
        host.click(R.id.tool_right_text);
        back();
        back();
        host.click(R.id.bt_save);

        assertNotNull(host.waitForActivity(MainActivity.class, 5000));
        assertTrue(shown("送风"));
        // The task's first data_list entry must carry a wind_pipe2 object with power "1", not just
        // the host's identity.
        JsonObject task = scenes.of(PHONE).get(0).getAsJsonArray("data_list").get(0).getAsJsonObject();
        assertTrue("no wind_pipe2 in " + task, task.has("wind_pipe2"));
        assertEquals("1", power(task.getAsJsonObject("wind_pipe2")));
    }

    @Test
    public void editThenDeleteAScene() {
        JsonObject scene = seedScene("回家", "1");
        openMainTab(R.id.main_intelligent_scene);
        assertTrue(shown("回家"));
        sceneTile(0).findViewById(R.id.inte_scene_item_set).performClick();
        assertNotNull(host.waitForActivity(AddSceneActivity.class, 3000));
        assertTrue(shown("卧室主机"));
        host.click(R.id.et_room_name);
        host.type(R.id.et_room_name, "晚安");
        host.click(R.id.bt_save);
        // Polls the seeded object itself, because the server updates it in place. The data_list
        // must still hold both hosts' tasks after the rename.
        assertTrue(host.waitFor(() -> "晚安".equals(scene.get("scene_name").getAsString()), 5000));
        assertEquals(2, scene.getAsJsonArray("data_list").size());
        back();
        assertTrue(host.current() instanceof MainActivity);
        assertTrue(shown("晚安"));

        sceneTile(0).findViewById(R.id.inte_scene_item_set).performClick();
        assertNotNull(host.waitForActivity(AddSceneActivity.class, 3000));
        assertTrue(shown("卧室主机"));
        // In the edit opening of AddSceneActivity, the toolbar's right text deletes the scene; the
        // scenes tab must then show its empty text.
        host.click(R.id.tool_right_text);
        assertNotNull(host.waitForActivity(MainActivity.class, 5000));
        assertTrue(shown("还没有场景"));
        assertTrue(scenes.of(PHONE).isEmpty());
    }

    @Test
    public void aSceneSavedWhileTheServerIsDownIsReportedAsFailed() {
        seedScene("回家", "1");
        openMainTab(R.id.main_intelligent_scene);
        assertTrue(shown("回家"));
        sceneTile(0).findViewById(R.id.inte_scene_item_set).performClick();
        assertNotNull(host.waitForActivity(AddSceneActivity.class, 3000));
        assertTrue(shown("卧室主机"));
        serverDown();
        host.click(R.id.bt_save);
        assertTrue(shown(string(R.string.net_work_error)));
        // The failed save must also close the asking text.
        assertFalse(shows(string(R.string.asking)));
    }

    @Test
    public void runningASceneNamesTheHostThatIsOffline() {
        // With the bedroom host marked offline, running the scene must name it in the failure
        // text. The living host's light must still switch on.
        bedroomHost.addProperty("online_status", "0");
        seedScene("回家", "1");
        openMainTab(R.id.main_intelligent_scene);
        assertTrue(shown("回家"));
        sceneTile(0).findViewById(R.id.inte_scene_item_img).performClick();
        assertTrue(shown("执行场景任务失败的设备：卧室主机"));
        assertEquals("1", power(Homes.find(livingHost, "light_array", "light_id", "1")));
        assertEquals("0", power(Homes.find(bedroomHost, "light_array", "light_id", "1")));
    }

    @Test
    public void aSceneWithoutATaskIsNotSaved() {
        openMainTab(R.id.main_intelligent_scene);
        host.click(R.id.btn_add_scene);
        assertNotNull(host.waitForActivity(AddSceneActivity.class, 3000));
        host.click(R.id.et_room_name);
        host.type(R.id.et_room_name, "回家");
        host.click(R.id.bt_save);
        assertTrue(shown(string(R.string.plsAddaddjob)));
        assertTrue(host.current() instanceof AddSceneActivity);
        // Checks that no request under 3F/0037 ever reached the server.
        assertFalse(host.server.log().toString().contains("3F/0037"));
    }
}
