/*
 * Opens the WiFi air-fruit readings screen directly with a device intent and checks what it shows
 * from the server's sensor records. A second bound sensor with different readings confirms that
 * only the opened MAC's values appear. The other test stops the server before opening and expects
 * the failure text with the loading text gone.
 */
package com.zenrato.modules.smartdevice.airfruit.fragment.wifi.single;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.zenrato.AppTestCase;
import com.zenrato.modules.mainpage.smartdevicefragment.fragment.entity.SmartDevice;
import com.zenrato.standin.AirFruitCommands;
import com.zenrato.zenrato.R;

import org.junit.Test;

/**
 * A WiFi air-fruit's readings (devices tab, tile type 3).
 */
public class SingleWifiAirFruitActivityTest extends AppTestCase {

    private JsonObject bound(String mac, String name) {
        AirFruitCommands.Sensors sensors = host.server.state().area(AirFruitCommands.Sensors.class);
        // Creates the sensor record, names it, and ties it to the test phone as owner, so it
        // counts as one of the signed-in user's devices.
        JsonObject sensor = sensors.manufacture(mac);
        sensor.addProperty("air_dev_name", name);
        sensors.owner.put(mac, PHONE);
        return sensor;
    }

    /** As Page1Fragment opens a WiFi air-fruit tile. */
    private void open(String mac, String name) {
        // Type 3 and state "1" match the tile the devices tab opens for a WiFi air-fruit; the
        // screen reads them from the "smartdev" extra.
        SmartDevice device = new SmartDevice(3);
        device.setDeviceID(mac);
        device.setItemName(name);
        device.setItemSate("1");
        Intent intent = new Intent(host.app, SingleWifiAirFruitActivity.class);
        intent.putExtra("smartdev", device);
        host.launch(intent);
    }

    @Test
    public void theSensorsReadingsFromTheServerShow() {
        signedIn();
        JsonObject sensor = bound("A1B2C3D4E5F6", "客厅");
        sensor.addProperty("update_time", "2026-12-15 09:30:00");
        sensor.addProperty("temperature", 2350);
        sensor.addProperty("humidity", 48);
        sensor.addProperty("pm2d5", 80);
        sensor.addProperty("co2", 1200);
        sensor.addProperty("ch2o", 120);
        sensor.addProperty("pm10d0", 160);
        sensor.addProperty("co", 5000);
        bound("0A0B0C0D0E0F", "卧室").addProperty("temperature", 1800);

        open("A1B2C3D4E5F6", "客厅");
        // The update_time string is expected on screen exactly as stored.
        assertTrue(waitForText("2026-12-15 09:30:00"));
        // Raw values are scaled for display: temperature 2350 shows 23.5, ch2o 120 shows
        // 0.12mg/m³, and co 5000 shows 5.0mg/m³. Several readings are followed by the grade text
        // the screen picks for them.
        for (String text : new String[]{"客厅", "23.5", "48", "80μg/m³", "轻度", "1200ppm", "少氧", "0.12mg/m³",
                "160μg/m³", "差", "5.0mg/m³", "合格"}) {
            assertTrue(text, shows(text));
        }
        // 18.0 is the other sensor's scaled temperature (1800), so it must not show.
        assertFalse(shows("18.0"));
    }

    @Test
    public void withTheServerDownTheScreenSaysItGotNoReadings() {
        signedIn();
        bound("A1B2C3D4E5F6", "客厅");
        serverDown();
        open("A1B2C3D4E5F6", "客厅");
        assertTrue(waitForText(string(R.string.getairfuitDataFail)));
        assertFalse(shows(string(R.string.loading)));
    }
}
