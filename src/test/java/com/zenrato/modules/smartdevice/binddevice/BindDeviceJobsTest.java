/*
 * Runs the bind flows reached from the devices tab's add button against the simulated server.
 * Setup signs in, manufactures a host with a password and grants the camera permission. It
 * launches the app from its launcher intent and waits for the main screen's camera account request
 * before switching to the devices tab. Each test opens one bind screen by its row in the add menu,
 * submits an ID and sometimes a password, and waits for the result message. It then checks the
 * owner recorded in the Homes, sensors or cameras area, and backToDevicesTab with waitForTile
 * confirms the new tile.
 */
package com.zenrato.modules.smartdevice.binddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.zenrato.AppTestCase;
import com.zenrato.common.ZenratoApp;
import com.zenrato.modules.mainpage.MainActivity;
import com.zenrato.modules.smartdevice.binddevice.bindmh3.BindMh3Activity;
import com.zenrato.myezvizdemo.ui.cameralist.EZCameraListActivity;
import com.zenrato.standin.AirFruitCommands;
import com.zenrato.standin.CameraCommands;
import com.zenrato.standin.Homes;
import com.zenrato.standin.HostCommands;
import com.zenrato.zenrato.R;

import org.junit.Before;
import org.junit.Test;

/**
 * Binding from the "+" of the devices tab: MH3 hosts, WiFi air-fruits and cameras.
 */
public class BindDeviceJobsTest extends AppTestCase {

    private static final String IMEI = "A1B2C3D4E5F6";
    private static final String HOST_PASSWORD = "654321";

    private Homes homes;

    @Before
    public void onTheDevicesTab() {
        signedIn();
        homes = host.server.state().area(Homes.class);
        host.server.state().area(HostCommands.Factory.class).manufacture(IMEI, HOST_PASSWORD);
        // Granted up front so no permission request interrupts the flows that use the camera.
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA);
        host.launch(host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName()));
        assertNotNull(host.waitForActivity(MainActivity.class, 10000));
        // Replies go to the latest request: the main screen's camera account requests (3 s in) go first.
        assertTrue(host.waitFor(() -> requests("51/0022") > 0, 10000));
        // The extra 300 ms lets that request's reply land before any bind request is made.
        host.run(300);
        host.click(R.id.main_smart_device_btn);
    }

    private void openBindScreen(int rowId) {
        host.click(R.id.imgv_room_addroom);
        host.click(rowId);
    }

    private void backToDevicesTab() {
        // Closes screens one at a time, settling after each back press, until the main screen is
        // on top; this relies on MainActivity being below the bind screens.
        while (!(host.current() instanceof MainActivity)) {
            host.current().onBackPressed();
            host.settle();
        }
    }

    private boolean waitForTile(String text) {
        // Searches the current window's view tree for a tile showing the text, polling up to 8
        // seconds.
        return host.waitFor(() -> tile(host.current().getWindow().getDecorView(), text) != null, 8000);
    }

    @Test
    public void bindAHostByTypedImeiThenSeeItOnTheDevicesTab() {
        openBindScreen(R.id.ll_int_dev_mh3);
        host.type(R.id.et_imei, IMEI);
        host.click(R.id.btn_bind);
        assertTrue(waitForText(string(R.string.device_bind_success)));
        assertEquals(PHONE, homes.ownerOf(IMEI));
        backToDevicesTab();
        // The bound host shows under the default name the simulated server gives new hosts.
        assertTrue(waitForTile(HostCommands.NEW_HOST_NAME));
    }

    @Test
    public void bindAHostByAScannedCodeWithItsPassword() {
        openBindScreen(R.id.ll_int_dev_mh3);
        host.click(R.id.imgv_scan_imei);
        // A code typed into the dialog's edit field and confirmed opens the bind screen, which
        // shows the IMEI with the colons removed.
        host.type(android.R.id.edit, "A1:B2:C3:D4:E5:F6");
        host.click(android.R.id.button1);
        assertNotNull(host.waitForActivity(BindMh3Activity.class, 5000));
        assertTrue(shows(IMEI));
        host.type(R.id.et_psw, HOST_PASSWORD);
        host.click(R.id.btn_bind);
        assertTrue(waitForText(string(R.string.device_bind_success)));
        backToDevicesTab();
        assertTrue(waitForTile(HostCommands.NEW_HOST_NAME));
    }

    @Test
    public void anEmptyOrWrongLengthImeiIsRefusedOnTheScreen() {
        openBindScreen(R.id.ll_int_dev_mh3);
        host.click(R.id.btn_bind);
        assertTrue(waitForText(string(R.string.imeiIsNull)));
        // Dropping the first character leaves eleven characters, which the screen rejects as the
        // wrong length. 300 ms later, still no bind request (3F/0020) has been sent for either
        // attempt.
        host.type(R.id.et_imei, IMEI.substring(1));
        host.click(R.id.btn_bind);
        assertTrue(waitForText(string(R.string.imeiIsErr)));
        host.run(300);
        assertEquals(0, requests("3F/0020"));
    }

    @Test
    public void anUnknownAnotherUsersOrWrongPasswordHostIsNotBound() {
        // Three failures on one screen: an IMEI the server does not know, a host owned by another
        // phone, and the right IMEI with a wrong password. Afterwards the phone has no hosts and
        // the other owner is unchanged.
        homes.addHost("13900000000", "0000AAAA1111", "邻居主机");
        openBindScreen(R.id.ll_int_dev_mh3);
        host.type(R.id.et_imei, "FFFFFFFFFFFF");
        host.click(R.id.btn_bind);
        assertTrue(waitForText(string(R.string.device_account_null)));
        host.type(R.id.et_imei, "0000AAAA1111");
        host.click(R.id.btn_bind);
        assertTrue(waitForText(string(R.string.device_account_bond)));
        host.type(R.id.et_imei, IMEI);
        host.type(R.id.et_psw, "111111");
        host.click(R.id.btn_bind);
        assertTrue(waitForText(string(R.string.device_bind_fail)));
        assertTrue(homes.hosts(PHONE).isEmpty());
        assertEquals("13900000000", homes.ownerOf("0000AAAA1111"));
    }

    @Test
    public void bindAnAirFruitThenSeeItOnTheDevicesTab() {
        // No password is needed for a sensor, and its server name becomes the tile text.
        host.server.state().area(AirFruitCommands.Sensors.class).manufacture("112233445566")
                .addProperty("air_dev_name", "书房空气果");
        openBindScreen(R.id.ll_int_dev_airfruit);
        host.type(R.id.et_imei, "112233445566");
        host.click(R.id.btn_bind);
        assertTrue(waitForText(string(R.string.device_bind_success)));
        backToDevicesTab();
        assertTrue(waitForTile("书房空气果"));
    }

    @Test
    public void bindACameraListItThenUnbindIt() {
        CameraCommands.Cameras cameras = host.server.state().area(CameraCommands.Cameras.class);
        cameras.manufacture("C12345678", "ABCDEF");
        openBindScreen(R.id.ll_int_dev_camera);
        host.type(R.id.et_imei, "C12345678");
        host.type(R.id.et_psw, "ABCDEF");
        host.click(R.id.btn_bind);
        assertTrue(waitForText(string(R.string.device_bind_success)));
        assertEquals(PHONE, cameras.owner.get("C12345678"));
        backToDevicesTab();
        // The camera's serial has to reach the app-wide serial list before the camera tile is
        // used.
        assertTrue(host.waitFor(() -> ZenratoApp.cameraDeviceSerialList.contains("C12345678"), 8000));
        tile(host.current().getWindow().getDecorView(), string(R.string.cameName)).performClick();
        assertNotNull(host.waitForActivity(EZCameraListActivity.class, 5000));
        assertTrue(shows("C12345678"));
        host.click(R.id.tv_camera_unbind);
        host.click(R.id.confirm_ok);
        assertTrue(waitForText(string(R.string.device_unbind_success)));
        // Unbinding removes the camera from the list screen and empties the server's owner map.
        assertTrue(!shows("C12345678"));
        assertTrue(cameras.owner.isEmpty());
    }
}
