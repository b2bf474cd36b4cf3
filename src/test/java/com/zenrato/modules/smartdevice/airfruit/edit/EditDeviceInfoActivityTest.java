/*
 * Exercises the edit screen of a WiFi air-fruit, reached from its readings screen's menu, against
 * the simulated sensors area. Setup manufactures and names a sensor and binds it to the signed-in
 * phone through the owner map. It then opens the readings screen as a devices-tab tile would and
 * taps the menu. Tests rename or delete through the screen and check the sensor records, where the
 * owner map decides whether the server accepts each change.
 */
package com.zenrato.modules.smartdevice.airfruit.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenrato.AppTestCase;
import com.zenrato.modules.mainpage.MainActivity;
import com.zenrato.modules.mainpage.smartdevicefragment.fragment.entity.SmartDevice;
import com.zenrato.modules.smartdevice.airfruit.fragment.wifi.single.SingleWifiAirFruitActivity;
import com.zenrato.standin.AirFruitCommands;
import com.zenrato.zenrato.R;

import org.junit.Before;
import org.junit.Test;

/**
 * Renaming and deleting a WiFi air-fruit, from its readings screen's menu.
 */
public class EditDeviceInfoActivityTest extends AppTestCase {

    private static final String MAC = "A1B2C3D4E5F6";
    private AirFruitCommands.Sensors sensors;

    @Before
    public void aBoundSensorIsOpen() {
        signedIn();
        sensors = host.server.state().area(AirFruitCommands.Sensors.class);
        sensors.manufacture(MAC).addProperty("air_dev_name", "客厅");
        sensors.owner.put(MAC, PHONE);
        // Type 3 is the tile type the WiFi readings screen is opened with.
        SmartDevice device = new SmartDevice(3);
        device.setDeviceID(MAC);
        device.setItemName("客厅");
        Intent intent = new Intent(host.app, SingleWifiAirFruitActivity.class);
        intent.putExtra("smartdev", device);
        host.launch(intent);
        // The menu is tapped only after the readings screen has loaded, shown by the update time
        // from the server record appearing.
        assertTrue(waitForText("2026-12-15 08:00:00"));
        host.click(R.id.right_img_menu);
        assertNotNull(host.waitForActivity(EditDeviceInfoActivity.class, 5000));
    }

    private void rename(String name) {
        host.click(R.id.rela_name);
        host.type(R.id.input_dialog_edit, name);
        host.click(R.id.input_commit_btn);
    }

    private String name() {
        // Reads the name from the server's record rather than the screen, so it shows what was
        // stored.
        return sensors.all.get(MAC).get("air_dev_name").getAsString();
    }

    @Test
    public void renameTheSensor() {
        // Before any rename, the edit screen shows the device ID.
        assertTrue(shows(MAC));
        rename("卧室");
        assertTrue(waitForText(string(R.string.changesuccess)));
        assertTrue(shows("卧室"));
        assertEquals("卧室", name());
    }

    @Test
    public void deleteTheSensor() {
        host.click(R.id.edit_device_delete);
        assertNotNull(host.waitForActivity(MainActivity.class, 8000));
        assertFalse(sensors.owner.containsKey(MAC));
    }

    @Test
    public void aSensorNoLongerBoundIsNeitherRenamedNorDeleted() {
        // Removing the binding after the screen is open makes both the rename and the delete
        // requests fail. The stored name stays unchanged and the edit activity stays on top.
        sensors.owner.remove(MAC);
        rename("卧室");
        assertTrue(waitForText(string(R.string.changefail)));
        assertEquals("客厅", name());
        assertTrue(shows("客厅"));

        host.click(R.id.edit_device_delete);
        assertTrue(waitForText(string(R.string.deletedevicefail)));
        assertTrue(host.current() instanceof EditDeviceInfoActivity);
    }
}
