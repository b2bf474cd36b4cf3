/*
 * Collects each AirFruit the service posts on EventBus as six readings, starts the auto-connect
 * service for the saved mesh and has the node send raw frames and reports until the expected
 * readings arrive. A second round sends frames the service must ignore, followed by a valid report
 * whose post shows that the batch was processed.
 */
package com.zenrato.modules.airfruitconn.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenrato.modules.airfruitconn.MeshTestCase;
import com.zenrato.modules.airfruitconn.mesh.bean.AirFruit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * How AirFruitService decodes the node's notifications into the AirFruit it posts.
 */
public class AirFruitServiceTest extends MeshTestCase {

    /**
     * Posts may come from a thread other than the polling one, so a copy-on-write list lets the
     * test read while entries are added.
     */
    private final List<int[]> posted = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onAirFruit(AirFruit airFruit) {
        posted.add(new int[]{airFruit.getConPM2D5(), airFruit.getConCH2O(), airFruit.getConTVOC(),
                airFruit.getConCO2(), airFruit.getTemperature(), airFruit.getHumidity()});
    }

    private boolean lastPostedIs(int... values) {
        // Only the latest post counts, so partial readings posted earlier in a round do not fail
        // the check.
        return !posted.isEmpty() && Arrays.equals(values, posted.get(posted.size() - 1));
    }

    @Test
    public void theThreePayloadTypesAreDecodedAndOtherFramesIgnored() {
        savedMesh();
        EventBus.getDefault().register(this);
        try {
            host.app.startService(new Intent(host.app, AirFruitAutoConnectService.class));
            assertTrue(host.waitFor(node::advertise, 15000));

            // PM2.5/CH2O behind a leading byte, TVOC/CO2, and -5.75 ℃ (hundredths) kept in tenths cut toward zero
            assertTrue(whileReporting(() -> {
                // 0x01,0x23 gives PM2.5 291 and 0x00,0x78 gives CH2O 120, each a big-endian pair,
                // before the closing 0x55.
                node.send(0xEA, (byte) 0x00, (byte) 0xAA, (byte) 0x05, (byte) 0x01, (byte) 0x01, (byte) 0x23,
                        (byte) 0x00, (byte) 0x78, (byte) 0x55);
                node.report(2, 500, 800);
                node.report(3, -575, 45);
            }, () -> lastPostedIs(291, 120, 500, 800, -57, 45), 20000));

            // another opcode, and a payload without its 0x55 end, change nothing
            final int before = posted.size();
            assertTrue(whileReporting(() -> {
                node.send(0xEB, (byte) 0xAA, (byte) 0x05, (byte) 0x01, (byte) 0x03, (byte) 0xE7, (byte) 0x00,
                        (byte) 0x10, (byte) 0x55);
                node.send(0xEA, (byte) 0xAA, (byte) 0x05, (byte) 0x02, (byte) 0x00, (byte) 0x01, (byte) 0x00,
                        (byte) 0x01, (byte) 0x00);
                node.report(3, -575, 45);
            }, () -> posted.size() > before, 10000));
            // The readings are unchanged: neither the 0xEB frame nor the payload without its end
            // reached the AirFruit.
            assertArrayEquals(new int[]{291, 120, 500, 800, -57, 45}, posted.get(posted.size() - 1));
        } finally {
            // Unregistering in finally keeps this instance off the default bus for later tests
            // even when an assertion fails.
            EventBus.getDefault().unregister(this);
        }
    }
}
