/*
 * Drives the lock screen end to end against simulated Bluetooth devices. Permissions are granted
 * through the Robolectric application shadow, and SimBleDevice objects advertise only once a scan
 * is running. The first test taps through the device list, the operation screen and the password
 * screen, checking the simulated lock's own state at each step. The second test answers the
 * screen's runtime permission request by hand to see what a single refused permission does.
 */
package com.zenrato.modules.smartdevice.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenrato.AppTestCase;
import com.zenrato.standin.SimBleDevice;
import com.zenrato.zenrato.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The lock job: LockActivity opened as its devices-tab tile opens it, the lock simulated over
 * Robolectric's Bluetooth shadows.
 */
public class LockJobsTest extends AppTestCase {

    @Test
    public void openALockAndChangeItsPassword() {
        shadowOf(host.app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Two simulated devices advertise, but only the lock may appear in the list; the CW02
        // device is there to show the list leaves it out.
        SimBleDevice lock = new SimBleDevice("C0:00:00:00:00:03", "SIM-LK01-C01", SimBleDevice.LOCK);
        SimBleDevice cw02 = new SimBleDevice("C0:00:00:00:00:01", "SIM-CW02-A01", SimBleDevice.CW02);
        host.launch(LockActivity.class);
        // Waits up to 5000 ms for a scan to be running before either device advertises, so both
        // adverts arrive while the screen is listening.
        assertTrue(host.waitFor(SimBleDevice::scanning, 5000));
        lock.advertise();
        cw02.advertise();
        host.settle();
        RecyclerView list = (RecyclerView) host.view(R.id.device_recycler);
        assertEquals(1, list.getChildCount());
        assertEquals(lock.address, ((TextView) list.getChildAt(0).findViewById(R.id.tv_dev_address)).getText().toString());

        // Tapping the only row connects to the lock and opens LockOpActivity; the connection is
        // checked on the simulated device itself, not only on the screen.
        list.getChildAt(0).performClick();
        assertNotNull(host.waitForActivity(LockOpActivity.class, 8000));
        assertTrue(lock.connected());
        assertTrue(shows(string(R.string.zhinengnemsuo)));
        host.click(R.id.plan_swich_state);
        // Success is judged twice: the simulated lock reports unlocked, and the screen shows the
        // opened text.
        assertTrue(host.waitFor(() -> lock.unlocked, 3000));
        assertTrue(waitForText(string(R.string.mensuoyidakai)));

        host.click(R.id.item_ll_lock_2);
        assertNotNull(host.waitForActivity(LockEditPasswordActivity.class, 3000));
        // The password screen reuses the item_ev_cw02_name and item_btn_cw02_name ids, and the
        // typed value must reach the lock's password field within 3000 ms.
        host.type(R.id.item_ev_cw02_name, "654321");
        host.click(R.id.item_btn_cw02_name);
        assertTrue(host.waitFor(() -> "654321".equals(lock.password), 3000));
        assertTrue(waitForText(string(R.string.setpswsuccess)));
    }

    @Test
    public void aDeniedPermissionIsNamedInAToast() {
        // ACCESS_FINE_LOCATION is left out of the grant, so launching makes the screen request it.
        shadowOf(host.app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LockActivity screen = host.launch(LockActivity.class);

        // The user allows approximate location only
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Builds a result for every requested permission and denies only fine location, in request
        // order; for example, a request for four permissions gets three GRANTED and one DENIED.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = Manifest.permission.ACCESS_FINE_LOCATION.equals(request.requestedPermissions[i])
                    ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        host.settle();
        // The toast is the fixed prefix followed by the refused permission's name, and the screen
        // stays current without finishing.
        assertEquals("已拒绝权限:" + Manifest.permission.ACCESS_FINE_LOCATION, ShadowToast.getTextOfLatestToast());
        assertSame(screen, host.current());
        assertFalse(screen.isFinishing());
    }
}
