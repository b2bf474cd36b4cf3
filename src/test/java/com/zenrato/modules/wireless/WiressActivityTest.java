/*
 * Opens the wireless-switch screen for a host with two channels of the same switch 00210001, and
 * checks that tapping or renaming one row changes only that channel's record on the server side.
 * Setup signs in, registers the host and its channels in the Homes area, launches WiressActivity
 * with the imei and dev_name extras, and waits until the second channel's name shows, so the list
 * is loaded before any test touches its rows.
 */
package com.zenrato.modules.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenrato.AppTestCase;
import com.zenrato.modules.smartdevice.bledev.activity.CW02EditSaveActivity;
import com.zenrato.modules.wireless.edit.WiressEditActivity;
import com.zenrato.standin.Homes;
import com.zenrato.zenrato.R;

import org.junit.Before;
import org.junit.Test;

/**
 * A host's wireless switches (one row per channel), as the device card opens them.
 */
public class WiressActivityTest extends AppTestCase {

    private static final String IMEI = "689c5ee6e03d";
    private JsonObject channel1;
    private JsonObject channel2;

    @Before
    public void hostWithATwoChannelSwitch() {
        signedIn();
        JsonObject mh3 = host.server.state().area(Homes.class).addHost(PHONE, IMEI, "客厅主机");
        // Both channels start with power "0". The returned objects are the records the server
        // changes, so the tests read its updates straight from them.
        channel1 = Homes.addWireless(mh3, "00210001", "1", "走廊灯", "0");
        channel2 = Homes.addWireless(mh3, "00210001", "2", "玄关灯", "0");
        Intent intent = new Intent(host.app, WiressActivity.class);
        intent.putExtra("imei", IMEI);
        intent.putExtra("dev_name", "客厅主机");
        host.launch(intent);
        assertTrue(waitForText("玄关灯"));
    }

    private RecyclerView list() {
        return (RecyclerView) host.view(R.id.device_recycler);
    }

    @Test
    public void switchOneChannel() {
        // Row 1 holds channel2, so only channel2 should turn on.
        list().getChildAt(1).performClick();
        // The power change comes back from the server later, so it is polled for up to 8 s while
        // the host keeps the app running.
        assertTrue(host.waitFor(() -> "1".equals(channel2.get("power").getAsString()), 8000));
        assertEquals("0", channel1.get("power").getAsString());
    }

    @Test
    public void renameAChannel() {
        // A long press, not a click, opens the edit screen for that row.
        list().getChildAt(0).performLongClick();
        assertNotNull(host.waitForActivity(WiressEditActivity.class, 5000));
        assertTrue(shows("走廊灯"));
        host.click(R.id.item_ll_cw02_edit1);
        assertNotNull(host.waitForActivity(CW02EditSaveActivity.class, 5000));
        host.type(R.id.item_ev_cw02_name, "楼梯灯");
        host.click(R.id.item_btn_cw02_name);
        assertNotNull(host.waitForActivity(WiressEditActivity.class, 5000));
        assertTrue(waitForText("编辑成功"));
        assertEquals("楼梯灯", channel1.get("wireless_switch_name").getAsString());
        assertEquals("玄关灯", channel2.get("wireless_switch_name").getAsString());
        // Back goes through the activity's own onBackPressed, so the host's finish handling
        // returns to WiressActivity, which must then list the new name.
        host.current().onBackPressed();
        assertNotNull(host.waitForActivity(WiressActivity.class, 5000));
        assertTrue(waitForText("楼梯灯"));
    }
}
