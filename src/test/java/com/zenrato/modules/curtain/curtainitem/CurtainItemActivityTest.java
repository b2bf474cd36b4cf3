/*
 * Tests the screen that shows one page per curtain of a host. Before each test it signs in, stores
 * a host with two closed curtains in the server state, launches CurtainItemActivity for that host
 * and waits until the pages appear. Pages are found by the curtain name shown on each
 * ContentFragment. Each test acts on a page and then checks both the screen and the curtain fields
 * the server keeps in the shared host record.
 */
package com.zenrato.modules.curtain.curtainitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenrato.AppTestCase;
import com.zenrato.modules.curtain.curtainitem.contentfragment.ContentFragment;
import com.zenrato.standin.Homes;
import com.zenrato.zenrato.R;

import org.junit.Before;
import org.junit.Test;

/**
 * A host's curtains, one page each, as the device card opens them.
 */
public class CurtainItemActivityTest extends AppTestCase {

    /**
     * Host id passed to the activity as the "imei" extra and used as the host's key in the server
     * state.
     */
    private static final String IMEI = "689c5ee6ddd9";
    /**
     * The host's record in the server state; the assertions read curtain fields back from this
     * object, so they rely on the server updating it in place.
     */
    private JsonObject mh3;

    /**
     * Signing in comes first because the host is stored under the signed-in phone; waiting for the
     * second curtain's page means the curtain list has loaded before any test acts.
     */
    @Before
    public void hostWithTwoCurtains() {
        signedIn();
        mh3 = host.server.state().area(Homes.class).addHost(PHONE, IMEI, "办公室");
        Homes.addCurtain(mh3, "00070022", "卧室窗帘", 0);
        Homes.addCurtain(mh3, "00070023", "书房窗帘", 0);
        Intent intent = new Intent(host.app, CurtainItemActivity.class);
        intent.putExtra("imei", IMEI);
        intent.putExtra("dev_name", "办公室");
        host.launch(intent);
        assertTrue(host.waitFor(() -> page("书房窗帘") != null, 8000));
    }

    /**
     * Checks every fragment the activity holds, and only ContentFragment views attached to a
     * window count, so a detached page with the same name is not matched; returns null when no
     * page shows that name.
     */
    private View page(String curtainName) {
        for (Fragment fragment : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
            View view = fragment instanceof ContentFragment ? fragment.getView() : null;
            if (view != null && view.isAttachedToWindow()
                    && curtainName.equals(((TextView) view.findViewById(R.id.item_tv_dev_name)).getText().toString())) {
                return view;
            }
        }
        return null;
    }

    /**
     * The page counts as open when its top area's colour equals colorPrimary; a background that is
     * not a ColorDrawable, or a missing page, makes this throw rather than return false.
     */
    private boolean shownOpen(String curtainName) {
        return ((ColorDrawable) page(curtainName).findViewById(R.id.rl_contnet_top).getBackground()).getColor()
                == ContextCompat.getColor(host.app, R.color.colorPrimary);
    }

    /**
     * Reads open_prop of the curtain with this id from the host record, e.g. 100 after an open and
     * 0 as seeded.
     */
    private int openProp(String curtainId) {
        return Homes.find(mh3, "curtain_array", "curtain_id", curtainId).get("open_prop").getAsInt();
    }

    /**
     * Only the pressed curtain changes: 00070022 goes from 0 to 100 while 00070023 stays at 0.
     * Waiting for the success text to vanish before pausing makes the second waitForText see a new
     * message, not the first one still on screen.
     */
    @Test
    public void openACurtainThenStopIt() {
        page("卧室窗帘").findViewById(R.id.rl_contnet_btn_open).performClick();
        assertTrue(waitForText(string(R.string.opsuccess)));
        assertEquals(100, openProp("00070022"));
        assertEquals(0, openProp("00070023"));
        assertTrue(shownOpen("卧室窗帘"));
        assertTrue(host.waitFor(() -> !shows(string(R.string.opsuccess)), 8000));
        page("卧室窗帘").findViewById(R.id.rl_contnet_btn_pause).performClick();
        assertTrue(waitForText(string(R.string.opsuccess)));
        assertEquals(100, openProp("00070022"));
        assertTrue(shownOpen("卧室窗帘"));
    }

    /**
     * This host id is not in the server state when the screen opens, so the first query finds
     * nothing; the test waits until the log mentions the id and lets 500 ms pass, then adds the
     * host and calls onRefresh directly. The screen must then show the new curtain and still be
     * the current, unfinished activity.
     */
    @Test
    public void aRefreshAfterAFailedFirstQueryShowsTheCurtains() {
        String imei = "689c5ee6dde0";
        Intent intent = new Intent(host.app, CurtainItemActivity.class);
        intent.putExtra("imei", imei);
        intent.putExtra("dev_name", "客厅");
        CurtainItemActivity activity = (CurtainItemActivity) host.launch(intent);
        assertTrue(host.waitFor(() -> host.server.log().toString().contains(imei), 5000));
        host.run(500);
        JsonObject added = host.server.state().area(Homes.class).addHost(PHONE, imei, "客厅");
        Homes.addCurtain(added, "00070031", "客厅窗帘", 0);
        activity.onRefresh();
        assertTrue(host.waitFor(() -> page("客厅窗帘") != null, 8000));
        assertTrue(host.current() == activity && !activity.isFinishing());
    }

    /**
     * Renames through the page's name area and the input dialog; the server record of the tapped
     * curtain takes the new name while the other curtain keeps its own.
     */
    @Test
    public void renameACurtainIsConfirmedOn0037() {
        page("书房窗帘").findViewById(R.id.ll_content_buttom_devname).performClick();
        host.type(R.id.input_dialog_edit, "纱帘");
        host.click(R.id.input_commit_btn);
        assertTrue(waitForText(string(R.string.changesuccess)));
        assertEquals("纱帘", Homes.find(mh3, "curtain_array", "curtain_id", "00070023").get("curtain_name").getAsString());
        assertEquals("卧室窗帘", Homes.find(mh3, "curtain_array", "curtain_id", "00070022").get("curtain_name").getAsString());
    }

    /**
     * After the activity is recreated, both curtain pages must be rebuilt and shown again.
     */
    @Test
    public void aScreenBuiltAgainAfterARotationShowsItsCurtains() {
        host.recreate();
        assertTrue(host.waitFor(() -> page("卧室窗帘") != null && page("书房窗帘") != null, 8000));
    }
}
