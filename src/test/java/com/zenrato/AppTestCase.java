package com.zenrato;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrato.common.ZenratoApp;
import com.zenrato.modules.mainpage.MainActivity;
import com.zenrato.modules.mainpage.smartdevicefragment.fragment.entity.LoadDataMsgEvent;
import com.zenrato.standin.AppHost;
import com.zenrato.utils.Pref;
import com.zenrato.utils.SharedPreferencesUtil;
import com.zenrato.utils.Util;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs the app under the host with the server stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestCase {

    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "zr123456";

    protected AppHost host;

    @Before
    public void startHost() throws Exception {
        host = AppHost.start();
    }

    @After
    public void stopHost() {
        host.stop();
    }

    /** A registered user, already logged in on this phone as LandPresenter leaves it. */
    protected void signedIn() {
        host.server.state().addUser(PHONE, Util.getMD5(PASSWORD));
        SharedPreferencesUtil.saveString(host.app, "land_info", "phoneNo", PHONE);
        SharedPreferencesUtil.saveString(host.app, "land_info", "password", PASSWORD);
        Pref.getInstance(host.app).setUserId(PHONE);
        Pref.getInstance(host.app).setPhoneNumber(PHONE);
    }

    /**
     * Opens a tab of the main screen once it is quiet: the screen fetches the camera list 3 s after it
     * opens, so the tab is opened once that exchange is over; and the device category pages reload on a
     * background thread at each resume while the device list's sticky event stands, racing the tab's
     * requests on the app's shared connection, so that event is dropped here.
     */
    protected void openMainTab(int tabButton) {
        host.launch(MainActivity.class);
        host.waitFor(() -> host.server.log().toString().contains("51/0022"), 6000);
        host.run(200);
        EventBus.getDefault().removeStickyEvent(LoadDataMsgEvent.class);
        host.click(tabButton);
    }

    /** The server gone, and the app's connection with it, as when the network drops. */
    protected void serverDown() {
        host.server.stop();
        ZenratoApp.getInstance().setSession(null);
    }

    /** How many fragments of this type the activity holds (a dialog re-created by the system counts too). */
    protected static int fragments(FragmentActivity activity, Class<? extends Fragment> type) {
        int count = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            count += type.isInstance(fragment) ? 1 : 0;
        }
        return count;
    }

    /** How many lines of the stand-in's log start with this ("3F/0011", "HTTP GET /path"). */
    protected int requests(String prefix) {
        int count = 0;
        for (String line : host.server.log()) {
            if (line.startsWith(prefix)) {
                count++;
            }
        }
        return count;
    }

    /** The device tile (RecyclerView item) that shows this text, or null. */
    protected static View tile(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            while (view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView)) {
                view = (View) view.getParent();
            }
            return view.getParent() instanceof RecyclerView ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tile(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected boolean shows(String text) {
        return host.visibleTexts().contains(text);
    }

    protected boolean waitForText(final String text) {
        return host.waitFor(() -> host.visibleTexts().contains(text), 8000);
    }

    protected String string(int id) {
        return host.app.getString(id);
    }
}
