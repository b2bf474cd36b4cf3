/*
 * Exercises the CW02 switch and curtain motor screens with simulated Bluetooth devices; setup
 * grants permissions and creates a switch, a curtain motor and a lock at fixed addresses.
 * launchAndScan opens a screen, waits for a running scan and lets chosen devices advertise. row
 * finds a device's list row by its shown address, and rowTexts reads the row's name, state and
 * channel texts. tap and connect drive the row and wait until the device and the row agree. Tests
 * compare row texts and result messages with the simulated device's channels, motor state and
 * received frames.
 */
package com.zenrato.modules.smartdevice.bledev.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zenrato.AppTestCase;
import com.zenrato.standin.SimBleDevice;
import com.zenrato.zenrato.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The CW02 switch and curtain motor jobs: each screen opened as its devices-tab tile opens it (no
 * extras), the devices simulated over Robolectric's Bluetooth shadows.
 */
public class BleDeviceJobsTest extends AppTestCase {

    private SimBleDevice cw02;
    private SimBleDevice curtain;
    private SimBleDevice lock;

    @Before
    public void devices() {
        // Granted before any launch so the screens can scan without asking for Bluetooth or
        // location permissions.
        shadowOf(host.app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        cw02 = new SimBleDevice("C0:00:00:00:00:01", "SIM-CW02-A01", SimBleDevice.CW02);
        curtain = new SimBleDevice("C0:00:00:00:00:04", "SIM-CL01-B01", SimBleDevice.CURTAIN);
        // Neither screen lists the lock, so it checks that devices are filtered by type.
        lock = new SimBleDevice("C0:00:00:00:00:03", "SIM-LK01-C01", SimBleDevice.LOCK);
    }

    /** Opens the screen and lets the devices in range answer its scan. */
    private Activity launchAndScan(Class<? extends Activity> screen, SimBleDevice... inRange) {
        Activity activity = host.launch(screen);
        // Devices advertise only once a scan is running, so the screen can receive the
        // advertisements.
        assertTrue(host.waitFor(SimBleDevice::scanning, 5000));
        for (SimBleDevice device : inRange) {
            device.advertise();
        }
        host.settle();
        return activity;
    }

    /**
     * Checks only the RecyclerView's attached children and needs an exact address match; null
     * means no shown row matches, which tests use to prove a device was left out.
     */
    private View row(String address) {
        RecyclerView list = (RecyclerView) host.view(R.id.device_recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (address.equals(((TextView) row.findViewById(R.id.tv_dev_address)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /**
     * Collects in order the name, state and two channel labels, skipping views the row lacks, so
     * curtain rows give two entries and CW02 rows four.
     */
    private List<String> rowTexts(SimBleDevice device) {
        List<String> texts = new ArrayList<>();
        for (int id : new int[]{R.id.tv_dev_name, R.id.tv_dev_state, R.id.tv_cw_subdev_name_wp_open1,
                R.id.tv_cw_subdev_name_wp_open2}) {
            View view = row(device.address).findViewById(id);
            if (view != null) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** Taps a view of the device's row; taps come more than a second apart, as the screens ask. */
    private void tap(SimBleDevice device, int viewId) {
        // 1.1 s of simulated time passes before each tap, so consecutive taps are always more than
        // a second apart.
        host.run(1100);
        row(device.address).findViewById(viewId).performClick();
        host.settle();
    }

    private void connect(SimBleDevice device) {
        tap(device, R.id.fl_dev_state);
        // Connected means both that the simulated device reports a connection and that the row's
        // state text has changed to the connected string, within 10 seconds.
        assertTrue(host.waitFor(() -> device.connected()
                && string(R.string.yilianjie).equals(rowTexts(device).get(1)), 10000));
    }

    private void back() {
        // Finishing closes the current screen directly rather than going through back handling.
        host.current().finish();
        host.settle();
    }

    @Test
    public void scanFindsTheCw02AndTheCurtainMotor() {
        launchAndScan(CW02Activity.class, cw02, curtain, lock);
        // The switch row shows both channels off, and only the CW02 is listed on the switch
        // screen; the curtain screen likewise lists only the curtain.
        assertEquals(Arrays.asList("SIM-CW02-A01", string(R.string.dianwolianjie), "关", "关"), rowTexts(cw02));
        assertEquals(null, row(curtain.address));
        assertEquals(null, row(lock.address));
        back();

        launchAndScan(CurtainBleActivity.class, cw02, curtain, lock);
        assertEquals(Arrays.asList("SIM-CL01-B01", string(R.string.dianwolianjie)), rowTexts(curtain));
        assertEquals(null, row(cw02.address));
        assertEquals(null, row(lock.address));
    }

    @Test
    public void connectASwitchThenSwitchChannelOneAndBoth() {
        // Channel two starts on, so after connecting the row must show the device's real state,
        // off then on.
        cw02.channel2 = true;
        launchAndScan(CW02Activity.class, cw02);
        connect(cw02);
        assertTrue(host.waitFor(() -> rowTexts(cw02).equals(Arrays.asList("SIM-CW02-A01", "已连接", "关", "开")), 5000));

        tap(cw02, R.id.ll_cw_subdev_wp_open1);
        assertTrue(waitForText(string(R.string.froperaOk)));
        assertTrue(cw02.channel1);
        // With channel one switched on, both labels read on and the row's master switch becomes
        // checked; tapping that switch then turns both channels off.
        assertTrue(host.waitFor(() -> rowTexts(cw02).subList(2, 4).equals(Arrays.asList("开", "开"))
                && ((CompoundButton) row(cw02.address).findViewById(R.id.lgt_cardview_swt)).isChecked(), 5000));

        tap(cw02, R.id.lgt_cardview_swt);
        assertTrue(host.waitFor(() -> !cw02.channel1 && !cw02.channel2, 5000));
        assertTrue(host.waitFor(() -> rowTexts(cw02).subList(2, 4).equals(Arrays.asList("关", "关")), 5000));
    }

    @Test
    public void aFailedWriteIsSentAgainTwoSecondsLater() {
        launchAndScan(CW02Activity.class, cw02);
        connect(cw02);
        // Connecting leaves exactly one received frame. The tap made while writes are refused
        // reports failure, and its command is sent again later as a second frame.
        assertTrue(host.waitFor(() -> cw02.frames.size() == 1, 5000));
        cw02.refuseWrites(true);
        tap(cw02, R.id.ll_cw_subdev_wp_open1);
        assertTrue(waitForText(string(R.string.froperaFail)));
        cw02.refuseWrites(false);
        long failedBy = SystemClock.uptimeMillis();
        // One second of uptime after the failure, channel one is still off, so the resend has not
        // arrived yet.
        host.waitFor(() -> SystemClock.uptimeMillis() >= failedBy + 1000, 3000);
        assertFalse(cw02.channel1);
        assertTrue(host.waitFor(() -> cw02.channel1, 5000));
        assertEquals(2, cw02.frames.size());
        assertTrue(host.waitFor(() -> "开".equals(rowTexts(cw02).get(2)), 5000));
    }

    @Test
    public void openStopAndCloseACurtainMotor() {
        launchAndScan(CurtainBleActivity.class, curtain);
        connect(curtain);

        tap(curtain, R.id.rl_contnet_btn_open);
        assertTrue(host.waitFor(() -> "opening".equals(curtain.motor), 3000));
        assertTrue(waitForText(string(R.string.froperaOk)));
        tap(curtain, R.id.rl_contnet_btn_pause);
        assertTrue(host.waitFor(() -> "stopped".equals(curtain.motor), 3000));
        tap(curtain, R.id.rl_contnet_btn_close);
        assertTrue(host.waitFor(() -> "closing".equals(curtain.motor), 3000));
        // Open, pause and close each sent exactly one frame.
        assertEquals(3, curtain.frames.size());
    }

    @Test
    public void aRefreshReconnectsTheMotorsThatWereConnected() {
        SimBleDevice other = new SimBleDevice("C0:00:00:00:00:05", "SIM-CL01-B02", SimBleDevice.CURTAIN);
        CurtainBleActivity screen = (CurtainBleActivity) launchAndScan(CurtainBleActivity.class, curtain, other);
        connect(curtain);

        // Calling onRefresh directly drops the connection and starts a new scan. After both motors
        // advertise, only the one connected before is reconnected and the other stays unconnected.
        // The log check fails on any "Could not dispatch event" message during this sequence.
        screen.onRefresh();
        assertFalse(curtain.connected());
        assertTrue(host.waitFor(SimBleDevice::scanning, 5000));
        curtain.advertise();
        other.advertise();
        assertTrue(host.waitFor(() -> row(other.address) != null && curtain.connected()
                && string(R.string.yilianjie).equals(rowTexts(curtain).get(1)), 10000));
        assertEquals(string(R.string.dianwolianjie), rowTexts(other).get(1));
        assertFalse(other.connected());
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse(log.msg, log.msg.startsWith("Could not dispatch event"));
        }
    }

    /**
     * Taps an edit row, types the name on the save screen and submits it, then waits to be back on
     * the edit screen.
     */
    private void rename(int rowId, String name) {
        host.click(rowId);
        assertNotNull(host.waitForActivity(CW02EditSaveActivity.class, 3000));
        host.type(R.id.item_ev_cw02_name, name);
        host.click(R.id.item_btn_cw02_name);
        assertNotNull(host.waitForActivity(CW02EditActivity.class, 3000));
    }

    private List<String> editTexts() {
        List<String> texts = new ArrayList<>();
        for (int id : new int[]{R.id.item_tv_cw02_dev_name, R.id.item_tv_cw02_channe1_name, R.id.item_tv_cw02_channe2_name}) {
            texts.add(((TextView) host.view(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void renameASwitchAndItsChannelsAndSeeTheNamesAfterARestart() {
        launchAndScan(CW02Activity.class, cw02);
        tap(cw02, R.id.ll_dev_name);
        assertNotNull(host.waitForActivity(CW02EditActivity.class, 3000));
        // Before renaming, both channel names show their default texts.
        assertEquals(Arrays.asList("第一路", "第二路"), editTexts().subList(1, 3));
        rename(R.id.item_ll_cw02_edit1, "客厅开关");
        rename(R.id.item_ll_cw02_edit2, "吊灯");
        rename(R.id.item_ll_cw02_edit3, "筒灯");
        assertEquals(Arrays.asList("客厅开关", "吊灯", "筒灯"), editTexts());
        back();
        assertEquals("客厅开关", rowTexts(cw02).get(0));
        back();

        // The screen is launched again to prove the names were stored. They show without any
        // connection, and the switch stays unconnected throughout.
        launchAndScan(CW02Activity.class, cw02);
        assertEquals("客厅开关", rowTexts(cw02).get(0));
        tap(cw02, R.id.ll_dev_name);
        assertNotNull(host.waitForActivity(CW02EditActivity.class, 3000));
        assertEquals(Arrays.asList("客厅开关", "吊灯", "筒灯"), editTexts());
        assertFalse(cw02.connected());
    }
}
