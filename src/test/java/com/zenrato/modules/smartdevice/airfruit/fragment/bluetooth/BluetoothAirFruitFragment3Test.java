package com.zenrato.modules.smartdevice.airfruit.fragment.bluetooth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

        assertTrue(whileReporting(() -> {
            node.report(1, 80, 120);
            node.report(2, 300, 1200);
            node.report(3, 2570, 45);
        }, () -> shows("25.7") && shows("45") && shows("80μg/m³") && shows("1200ppm") && shows("0.12mg/m³"), 15000));
        assertFalse(shows("点击连接"));
    }
}
