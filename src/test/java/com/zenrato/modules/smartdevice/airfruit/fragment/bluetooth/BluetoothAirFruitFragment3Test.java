/*
 * Checks the Bluetooth air-fruit dashboard against the simulated mesh node that MeshTestCase
 * provides. After a saved mesh is loaded, the single-device screen is launched, its connect row is
 * tapped, and the test waits for the node to advertise. The node then sends typed reports
 * repeatedly until the expected formatted readings appear.
 */
package com.zenrato.modules.smartdevice.airfruit.fragment.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zenrato.modules.airfruitconn.MeshTestCase;
import com.zenrato.zenrato.R;

import org.junit.Test;

/**
 * The Bluetooth air-fruit dashboard (devices tab, tile type 2).
 */
public class BluetoothAirFruitFragment3Test extends MeshTestCase {

    @Test
    public void theNodesReportsShowDecodedOnTheDashboard() {
        savedMesh();
        host.launch(SingleBluetoothActivity.class);
        assertTrue(shows("点击连接"));
        host.click(R.id.air_quality_ble_ll_pls_connect);
        assertTrue(host.waitFor(node::advertise, 15000));

        // Reports keep being sent until every value shows or 15 seconds pass. Report 3's 2570 and
        // 45 appear as 25.7 and 45, report 1's 80 and 120 as 80μg/m³ and 0.12mg/m³, and report 2's
        // 1200 as 1200ppm.
        assertTrue(whileReporting(() -> {
            node.report(1, 80, 120);
            node.report(2, 300, 1200);
            node.report(3, 2570, 45);
        }, () -> shows("25.7") && shows("45") && shows("80μg/m³") && shows("1200ppm") && shows("0.12mg/m³"), 15000));
        assertFalse(shows("点击连接"));
    }

    @Test
    public void formaldehydeAt008IsGradedMild() {
        savedMesh();
        host.launch(SingleBluetoothActivity.class);
        host.click(R.id.air_quality_ble_ll_pls_connect);
        assertTrue(host.waitFor(node::advertise, 15000));

        // PM2.5 and CO2 present, so formaldehyde is the third row
        assertTrue(whileReporting(() -> {
            node.report(1, 30, 80);
            node.report(2, 300, 500);
            node.report(3, 2350, 50);
        }, () -> shows("0.08mg/m³"), 15000));
        // The third row's label and grade are read from their own views; a raw 80 in report 1
        // becomes 0.08mg/m³ and is graded with the mild text.
        assertEquals("甲醛", ((TextView) host.view(R.id.air_attr_ll_3_attrname)).getText().toString());
        assertEquals("轻度", ((TextView) host.view(R.id.air_attr_ll_3_btn)).getText().toString());
    }
}
