/*
 * Exercises the mesh settings screen opened from SingleBluetoothActivity's toolbar. One test saves
 * a name and password, waits for the auto-connect to reach the node and log in with that password,
 * then reopens the screen to find both fields filled from what was saved; the other checks how
 * typed names are filtered and that an empty name saves nothing.
 */
package com.zenrato.modules.airfruitconn.mesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zenrato.common.ZenratoApp;
import com.zenrato.modules.airfruitconn.MeshTestCase;
import com.zenrato.modules.smartdevice.airfruit.fragment.bluetooth.SingleBluetoothActivity;
import com.zenrato.utils.CurtainFileSystem;
import com.zenrato.zenrato.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Mesh settings, opened from the Bluetooth air-fruit screen's toolbar.
 */
public class AirFruitConnMeshActivityTest extends MeshTestCase {

    private void openMeshSettings() {
        host.launch(SingleBluetoothActivity.class);
        host.click(R.id.tool_right_text);
        assertNotNull(host.waitForActivity(AirFruitConnMeshActivity.class, 5000));
    }

    private String text(int id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    @Test
    public void theServiceConnectsWithTheSavedNameAndPassword() {
        openMeshSettings();
        host.type(R.id.prgcfg_activity_comm_dev_add_name, MESH);
        host.type(R.id.prgcfg_activity_comm_dev_add_addr, MESH_PASSWORD);
        host.click(R.id.prgcfg_activity_comm_dev_add_btOk);
        assertTrue(shows("Mesh配置成功！"));

        assertTrue(host.waitFor(node::advertise, 15000));
        assertTrue(host.waitFor(() -> "连接成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The node records the password the app logged in with, which must be the one typed on
        // screen.
        assertEquals(MESH_PASSWORD, node.login());

        // Finishing returns to SingleBluetoothActivity, whose toolbar then opens a new settings
        // screen that must load the saved values.
        host.current().finish();
        host.settle();
        host.click(R.id.tool_right_text);
        assertNotNull(host.waitForActivity(AirFruitConnMeshActivity.class, 5000));
        assertEquals(MESH, text(R.id.prgcfg_activity_comm_dev_add_name));
        assertEquals(MESH_PASSWORD, text(R.id.prgcfg_activity_comm_dev_add_addr));
    }

    @Test
    public void anEmptyNameIsRefusedAndOtherCharactersAreDropped() {
        openMeshSettings();
        host.type(R.id.prgcfg_activity_comm_dev_add_name, "mesh 1!");
        // The space and ! are filtered out as typed, leaving letters and digits.
        assertEquals("mesh1", text(R.id.prgcfg_activity_comm_dev_add_name));

        host.type(R.id.prgcfg_activity_comm_dev_add_name, "");
        host.type(R.id.prgcfg_activity_comm_dev_add_addr, MESH_PASSWORD);
        host.click(R.id.prgcfg_activity_comm_dev_add_btOk);
        assertTrue(waitForText("名称不能为空"));
        // No airfruit.meshs file and an app still without a mesh show that the refusal stored
        // nothing.
        assertFalse(CurtainFileSystem.exists("airfruit.meshs"));
        assertTrue(((ZenratoApp) host.app).isAirFruitEmptyMesh());
    }
}
