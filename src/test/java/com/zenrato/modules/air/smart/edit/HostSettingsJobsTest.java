package com.zenrato.modules.air.smart.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import com.google.gson.JsonObject;
import com.zenrato.AppTestCase;
import com.zenrato.modules.mainpage.MainActivity;
import com.zenrato.modules.smartdevice.mh3.Mh3Activity;
import com.zenrato.standin.Homes;
import com.zenrato.zenrato.R;

import org.junit.Before;
import org.junit.Test;

/**
 * The MH3 host's settings, opened from the menu of its page (devices tab → host tile → menu).
 */
public class HostSettingsJobsTest extends AppTestCase {

    private static final String IMEI = "A1B2C3D4E5F6";
    private static final String NAME = "书房主机";

    private Homes homes;
    private JsonObject mh3;

    @Before
    public void aBoundHostOnTheDevicesTab() {
        signedIn();
        homes = host.server.state().area(Homes.class);
        mh3 = homes.addHost(PHONE, IMEI, NAME);
        host.launch(host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName()));
        assertNotNull(host.waitForActivity(MainActivity.class, 10000));
        // Replies go to the latest request: the main screen's camera account requests (3 s in) go first.
        assertTrue(host.waitFor(() -> host.server.log().toString().contains("51/0022"), 10000));
        // 300 ms more lets those replies be handled before the tab's own requests start.
        host.run(300);
        host.click(R.id.main_smart_device_btn);
    }

    private View tileOnScreen(String text) {
        return tile(host.current().getWindow().getDecorView(), text);
    }

    private void openSettings() {
        // The tile appears only once the device list has loaded, hence the wait before the click.
        assertTrue(host.waitFor(() -> tileOnScreen(NAME) != null, 8000));
        tileOnScreen(NAME).performClick();
        assertNotNull(host.waitForActivity(Mh3Activity.class, 5000));
        host.click(R.id.right_img_menu);
        assertNotNull(host.waitForActivity(EditDeviceInfoActivity.class, 5000));
    }

    @Test
    public void renameThenUnbindTheHost() {
        openSettings();
        host.click(R.id.rela_name);
        host.type(R.id.input_dialog_edit, "客厅主机");
        host.click(R.id.input_commit_btn);
        assertTrue(waitForText(string(R.string.chanDevNameSuc)));
        assertTrue(shows("客厅主机"));
        assertEquals("客厅主机", mh3.get("device_name").getAsString());
        host.click(R.id.edit_device_delete);
        assertNotNull(host.waitForActivity(MainActivity.class, 5000));
        // Deleting closes the settings and the host's page, leaving MainActivity as the only
        // activity.
        assertEquals(1, host.activities().size());
        assertTrue(homes.hosts(PHONE).isEmpty());
        // The tile goes only when the list reloads, so this waits instead of checking once.
        assertTrue(host.waitFor(() -> tileOnScreen(NAME) == null, 8000));
    }

    @Test
    public void sleepTimeAndAutoUpdateAreKeptByTheHost() {
        openSettings();
        assertTrue(shows(string(R.string.forever)));
        host.click(R.id.rela_time);
        ListView times = (ListView) host.view(R.id.dialog_list_view);
        times.performItemClick(times.getChildAt(4), 4, 4);
        assertTrue(waitForText(string(R.string.chanmieScrS)));
        host.click(R.id.auto_upgrap);
        assertTrue(waitForText(string(R.string.chanAuSuc)));
        assertEquals(50, mh3.get("sleep_time").getAsInt());
        assertEquals("0", mh3.get("auto_update").getAsString());
        // Leaving and reopening the settings shows what the host now holds, not what the old
        // screen kept.
        host.current().onBackPressed();
        host.settle();
        host.click(R.id.right_img_menu);
        assertNotNull(host.waitForActivity(EditDeviceInfoActivity.class, 5000));
        assertTrue(shows(string(R.string.mi5)));
        assertFalse(((Switch) host.view(R.id.auto_upgrap)).isChecked());
    }

    @Test
    public void aHostUnboundElsewhereCannotBeRenamed() {
        openSettings();
        // The host is removed behind the app's back, so the open screen still holds it when the
        // rename goes out.
        homes.removeHost(PHONE, IMEI);
        host.click(R.id.rela_name);
        host.type(R.id.input_dialog_edit, "客厅主机");
        host.click(R.id.input_commit_btn);
        assertTrue(waitForText(string(R.string.device_account_null)));
        assertTrue(shows(NAME));
    }
}
