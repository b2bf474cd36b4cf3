/*
 * Tests the screen that shows one page per light of a host. Before each test it signs in, stores a
 * host with two lights switched off, launches LightItemActivity for it and waits for both pages.
 * Tests switch one light, switch all lights with the header buttons, rename a light, switch while
 * the host is offline, and rebuild the screen. Each outcome is checked on the page's state text
 * and on the power value in the server's host record.
 */
package com.zenrato.modules.light.lightitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenrato.AppTestCase;
import com.zenrato.modules.light.lightitem.contentfragment.ContentFragment;
import com.zenrato.standin.Homes;
import com.zenrato.zenrato.R;

import org.junit.Before;
import org.junit.Test;

/**
 * A host's lights, one page each, as the device card opens them: switch one light, switch all.
 */
public class LightItemActivityTest extends AppTestCase {

    private static final String IMEI = "689c5ee6e03d";
    /**
     * Server record of the host; tests change its online_status and read each light's power and
     * name from it.
     */
    private JsonObject mh3;

    /**
     * Waits for the second light's page, so the light list is loaded before any test acts.
     */
    @Before
    public void hostWithTwoLights() {
        signedIn();
        mh3 = host.server.state().area(Homes.class).addHost(PHONE, IMEI, "客厅主机");
        Homes.addLight(mh3, "00150011", "客厅灯", "0");
        Homes.addLight(mh3, "00150012", "餐厅灯", "0");
        Intent intent = new Intent(host.app, LightItemActivity.class);
        intent.putExtra("imei", IMEI);
        intent.putExtra("dev_name", "客厅主机");
        host.launch(intent);
        assertTrue(host.waitFor(() -> page("餐厅灯") != null, 8000));
    }

    /** The shown page of the light with this name, or null. */
    private View page(String lightName) {
        // Only attached ContentFragment views count, so a page that is no longer attached is not
        // matched by name.
        for (Fragment fragment : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
            View view = fragment instanceof ContentFragment ? fragment.getView() : null;
            if (view != null && view.isAttachedToWindow()
                    && lightName.equals(((TextView) view.findViewById(R.id.item_tv_dev_name)).getText().toString())) {
                return view;
            }
        }
        return null;
    }

    /**
     * Polls for up to 8 s and looks the page up again on each poll, because the page may be
     * rebuilt. It is true once the page's state text equals the given string resource, e.g.
     * allreayOpen after an open.
     */
    private boolean pageShows(String lightName, int stateText) {
        return host.waitFor(() -> page(lightName) != null && string(stateText).equals(
                ((TextView) page(lightName).findViewById(R.id.rl_contnet_txt_open)).getText().toString()), 8000);
    }

    /**
     * Power of one light in the server record: "1" on, "0" off as seeded.
     */
    private String power(String lightId) {
        return Homes.find(mh3, "light_array", "light_id", lightId).get("power").getAsString();
    }

    /**
     * Opening 00150011 sets only its power to "1"; 00150012 stays "0", and its page still shows
     * closed.
     */
    @Test
    public void switchOneLightOnItsPage() {
        page("客厅灯").findViewById(R.id.rl_contnet_btn_open).performClick();
        assertTrue(pageShows("客厅灯", R.string.allreayOpen));
        assertEquals("1", power("00150011"));
        assertEquals("0", power("00150012"));
        assertTrue(pageShows("餐厅灯", R.string.allreayClose));
    }

    /**
     * The left header button switches both lights on and the right one switches both off; 1.1 s
     * passes between the two commands.
     */
    @Test
    public void switchAllLightsOfTheHost() {
        host.click(R.id.img_thirdstate_lef);
        assertTrue(pageShows("客厅灯", R.string.allreayOpen));
        assertTrue(pageShows("餐厅灯", R.string.allreayOpen));
        assertEquals("1", power("00150011"));
        assertEquals("1", power("00150012"));
        host.run(1100);
        host.click(R.id.img_thirdstate_rht);
        assertTrue(pageShows("客厅灯", R.string.allreayClose));
        assertTrue(pageShows("餐厅灯", R.string.allreayClose));
        assertEquals("0", power("00150011"));
        assertEquals("0", power("00150012"));
    }

    /**
     * The new name must reach the server record of 00150011 and also show on screen.
     */
    @Test
    public void renameALight() {
        page("客厅灯").findViewById(R.id.ll_content_buttom_devname).performClick();
        host.type(R.id.input_dialog_edit, "吊灯");
        host.click(R.id.input_commit_btn);
        assertTrue(waitForText(string(R.string.changesuccess)));
        assertEquals("吊灯", Homes.find(mh3, "light_array", "light_id", "00150011").get("light_name").getAsString());
        assertTrue(shows("吊灯"));
    }

    /**
     * With the host record marked offline, the open fails with opfail, the power stays "0" and the
     * page still reads closed.
     */
    @Test
    public void switchingOnAnOfflineHostFailsAndTheLightStaysOff() {
        mh3.addProperty("online_status", "0");
        page("客厅灯").findViewById(R.id.rl_contnet_btn_open).performClick();
        assertTrue(waitForText(string(R.string.opfail)));
        assertEquals("0", power("00150011"));
        assertTrue(pageShows("客厅灯", R.string.allreayClose));
        // Back online, the next tap switches the light on again rather than resending "off".
        mh3.addProperty("online_status", "1");
        host.run(1100);
        page("客厅灯").findViewById(R.id.rl_contnet_btn_open).performClick();
        assertTrue(host.waitFor(() -> "1".equals(power("00150011")), 8000));
        assertTrue(pageShows("客厅灯", R.string.allreayOpen));
    }

    @Test
    public void aScreenBuiltAgainAfterARotationShowsItsLights() {
        host.recreate();
        assertTrue(host.waitFor(() -> page("客厅灯") != null && page("餐厅灯") != null, 8000));
    }
}
