/*
 * Opens the message settings from the message centre list and checks its switches and its
 * quiet-period row. The first test reopens the screen to show that switch states are kept. The
 * second checks that the period row is enabled only while do-not-disturb is on.
 */
package com.zenrato.modules.user.msgcenter.msgsetting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.ListView;

import com.zenrato.AppTestCase;
import com.zenrato.modules.mainpage.MainActivity;
import com.zenrato.modules.user.msgcenter.MessageItemActivity;
import com.zenrato.zenrato.R;

import org.junit.Test;

/**
 * The push and do-not-disturb switches of the message centre.
 */
public class MsgSettingTest extends AppTestCase {

    /**
     * Clicks the fifth row of the message centre list (position 4, passed again as the id), which
     * opens the settings screen.
     */
    private void openSettings() {
        ListView rows = (ListView) host.view(R.id.msg_item);
        rows.performItemClick(rows.getChildAt(4), 4, 4);
        assertNotNull(host.waitForActivity(MsgSettingActivity.class, 5000));
    }

    /**
     * Reads the checked state of whatever CompoundButton the current screen has under the id.
     */
    private boolean checked(int id) {
        return ((CompoundButton) host.view(id)).isChecked();
    }

    @Test
    public void switchesAreKeptAcrossARestartOfTheScreen() {
        signedIn();
        host.launch(MainActivity.class);
        host.click(R.id.main_personal_center);
        host.click(R.id.msg_center);
        assertNotNull(host.waitForActivity(MessageItemActivity.class, 5000));
        openSettings();
        assertTrue(checked(R.id.normal_msg_push_sth));
        // Clicking the push row turns push off, while the do-not-disturb switch is clicked
        // directly and turns on.
        host.click(R.id.normal_msg_push_lin);
        host.click(R.id.msg_disturb_sth);

        host.current().onBackPressed();
        assertNotNull(host.waitForActivity(MessageItemActivity.class, 5000));
        openSettings();
        // After going back and reopening, push stays off, the untouched device and monitor
        // switches stay on, and do-not-disturb stays on.
        assertFalse(checked(R.id.normal_msg_push_sth));
        assertTrue(checked(R.id.device_msg_sth));
        assertTrue(checked(R.id.monitor_alarm_sth));
        assertTrue(checked(R.id.msg_disturb_sth));
    }

    @Test
    public void theQuietPeriodIsChosenOnlyWhileDoNotDisturbIsOn() {
        host.launch(MsgSettingActivity.class);
        // The quiet-period row starts disabled and becomes enabled only after the do-not-disturb
        // row is clicked.
        assertFalse(host.view(R.id.msg_disturb_time_lin).isEnabled());
        host.click(R.id.msg_disturb_lin);
        assertTrue(host.view(R.id.msg_disturb_time_lin).isEnabled());
        host.click(R.id.msg_disturb_time_lin);
        ListView periods = (ListView) host.view(R.id.disturb_time_listview);
        // Picks the second period in the list, whose text must then show on the screen.
        periods.performItemClick(periods.getChildAt(1), 1, 1);
        host.settle();
        assertTrue(shows("12:00~14:00"));
    }
}
