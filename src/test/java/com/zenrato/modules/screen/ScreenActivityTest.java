/*
 * Drives the projector-screen activity against the simulated server state. Setup registers a host
 * with a single projector record for the signed-in phone. It launches the screen with the imei and
 * dev_name extras and waits for the projector's name to show. Tests then press buttons and read
 * back the shared projector JsonObject, which the simulated server changes, so assertions on it
 * show what the app sent.
 */
package com.zenrato.modules.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenrato.AppTestCase;
import com.zenrato.standin.Homes;
import com.zenrato.zenrato.R;

import org.junit.Before;
import org.junit.Test;

/**
 * The projector screen of a host, as its device card opens it.
 */
public class ScreenActivityTest extends AppTestCase {

    private static final String IMEI = "689c5ee6ddd9";
    private JsonObject projector;
    private Intent screen;

    @Before
    public void hostWithAScreen() {
        signedIn();
        JsonObject mh3 = host.server.state().area(Homes.class).addHost(PHONE, IMEI, "会议室");
        // The returned record is kept so tests can read the fields the app's requests change,
        // open_prop and projector_name.
        projector = Homes.setSingle(mh3, "projector", null, null, null, 0);
        projector.addProperty("projector_name", "投影幕");
        screen = new Intent(host.app, ScreenActivity.class);
        screen.putExtra("imei", IMEI);
        screen.putExtra("dev_name", "会议室");
        host.launch(screen);
        assertTrue(waitForText("投影幕"));
    }

    /**
     * Polls up to 8 seconds until the top info line holds the host name followed by the wanted
     * state; the character class accepts either an ASCII or a full-width colon.
     */
    private boolean showsState(String state) {
        return host.waitFor(() -> ((TextView) host.view(R.id.rl_contnet_top_dev_info)).getText().toString()
                .matches("主设备:会议室\\s+状态[:：]" + state), 8000);
    }

    @Test
    public void lowerThenRaiseTheScreen() {
        assertTrue(showsState("已关闭"));
        host.click(R.id.rl_contnet_btn_open);
        assertTrue(showsState("已开启"));
        assertEquals(100, projector.get("open_prop").getAsInt());
        // More than a second of simulated time passes between the open and close presses.
        host.run(1100);
        host.click(R.id.rl_contnet_btn_close);
        assertTrue(showsState("已关闭"));
        assertEquals(0, projector.get("open_prop").getAsInt());
    }

    @Test
    public void renameTheScreen() {
        host.click(R.id.ll_content_buttom_devname);
        host.type(R.id.input_dialog_edit, "幕布");
        host.click(R.id.input_commit_btn);
        assertTrue(waitForText("修改名称成功"));
        assertEquals("幕布", projector.get("projector_name").getAsString());
    }

    @Test
    public void aNameLongerThanTheFieldIsCutInTheRenameDialog() {
        // Named elsewhere with more than the dialog's 5 characters, then the screen is opened again
        projector.addProperty("projector_name", "会议室投影幕布");
        host.launch(screen);
        assertTrue(waitForText("会议室投影幕布"));
        host.click(R.id.ll_content_buttom_devname);
        assertEquals("会议室投影", ((TextView) host.view(R.id.input_dialog_edit)).getText().toString());
    }
}
