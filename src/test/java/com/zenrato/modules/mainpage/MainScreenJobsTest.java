/*
 * Tests the main screen of a signed-in user, launched through the app's launcher intent. The
 * hosts, sensors, cameras, releases and weather that each test needs are set in the server state
 * first. Device tabs are checked by gathering the visible texts of the pager's current page.
 * Update tests follow the app through its dialog, the install-permission detour, the download and
 * the install intent. Weather, camera and exit tests check what the app stores or does afterwards.
 * freshPhone clears static app state before each test, and locationOff resets the location flag
 * after each.
 */
package com.zenrato.modules.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.google.gson.JsonObject;
import com.zenrato.AppTestCase;
import com.zenrato.common.Constants;
import com.zenrato.common.ZenratoApp;
import com.zenrato.common.custview.versiondialog.VersionDialogFragment;
import com.zenrato.db.DbUtil;
import com.zenrato.modules.mainpage.bean.LocEn;
import com.zenrato.modules.mainpage.intelligentscenefragment.InterlligentSceneFragment;
import com.zenrato.modules.mainpage.personalcenterfragment.PersonalCenterFragment;
import com.zenrato.modules.mainpage.roomfragment.RoomListFragment;
import com.zenrato.standin.AirFruitCommands;
import com.zenrato.standin.CameraCommands;
import com.zenrato.standin.Homes;
import com.zenrato.standin.MainCommands;
import com.zenrato.utils.SharedPreferencesSaveObjectUtil;
import com.zenrato.zenrato.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's jobs: device tabs, a card's switch, app update, weather, cameras, exit.
 */
public class MainScreenJobsTest extends AppTestCase {

    /**
     * Ids of the two hosts twoHosts stores for the user.
     */
    private static final String LIVING = "860000000000001";
    private static final String BEDROOM = "860000000000002";

    private Homes homes;

    @Before
    public void freshPhone() {
        // A new process: no sticky events, camera data or weather switch left from before.
        EventBus.getDefault().removeAllStickyEvents();
        ZenratoApp.mAccessToken = null;
        ZenratoApp.cameraDeviceSerialList.clear();
        // Storage reads as mounted, so the update download can write under the external storage
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        homes = host.server.state().area(Homes.class);
    }

    @After
    public void locationOff() {
        // Resets a static flag that two weather tests turn on, so later tests run without
        // location.
        Constants.isOpenBaiduLoc = false;
    }

    /**
     * The living-room host gets two lights, two curtains and one VRV zone; the bedroom host gets
     * one light, a fresh-air unit and floor heating. The tabs read these back: the fresh-air
     * record shows as open with the zhongsu label, and floor heating stored as 260 shows as
     * "26.0".
     */
    private void twoHosts() {
        JsonObject living = homes.addHost(PHONE, LIVING, "客厅主机");
        Homes.addLight(living, "1", "吊灯", "1");
        Homes.addLight(living, "3", "壁灯", "0");
        Homes.addCurtain(living, "1", "纱帘", 0);
        Homes.addCurtain(living, "2", "布帘", 0);
        Homes.addVrv(living, 1, "主卧区", "0");
        JsonObject bedroom = homes.addHost(PHONE, BEDROOM, "卧室主机");
        Homes.addLight(bedroom, "2", "台灯", "0");
        Homes.setSingle(bedroom, "new_wind", "1", "1", "2", 0);
        Homes.setSingle(bedroom, "floor_heating", "0", "1", "1", 260);
    }

    /**
     * Goes through whatever launch activity the package declares and waits up to 10 s for
     * MainActivity, which a signed-in user reaches without logging in.
     */
    private MainActivity launchApp() {
        host.launch(host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName()));
        MainActivity main = host.waitForActivity(MainActivity.class, 10000);
        assertNotNull(main);
        return main;
    }

    private ViewPager pager() {
        return (ViewPager) host.view(R.id.vp_content);
    }

    /**
     * Matches the tab by the pager adapter's title for the same index, selects it and settles;
     * throws AssertionError when no title matches.
     */
    private void showDeviceTab(String title) {
        TabLayout tabs = (TabLayout) host.view(R.id.tl_tab);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.equals(pager().getAdapter().getPageTitle(i).toString())) {
                tabs.getTabAt(i).select();
                host.settle();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** The shown page of the device pager. */
    private View page() {
        ViewPager pager = pager();
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private List<String> pageTexts() {
        List<String> texts = new ArrayList<>();
        collect(page(), texts);
        return texts;
    }

    /**
     * Depth-first walk that skips any view not VISIBLE together with its whole subtree, and keeps
     * only non-empty texts.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * True once every given text is on the page at the same time, gathered again on each poll;
     * false after 8 s.
     */
    private boolean pageShows(final String... texts) {
        return host.waitFor(() -> {
            List<String> shown = pageTexts();
            for (String text : texts) {
                if (!shown.contains(text)) {
                    return false;
                }
            }
            return true;
        }, 8000);
    }

    /**
     * The first tab lists each host with its device kinds joined by "|", e.g. curtains, lights and
     * VRV give "窗帘|灯光|多联机". Each device tab shows only hosts that have that kind, so the fresh-air
     * tab leaves out the living-room host. The three bottom buttons then show the scene, room and
     * personal fragments, and the personal page shows the nickname.
     */
    @Test
    public void eachTabShowsTheUsersHomes() {
        signedIn();
        host.server.state().user(PHONE).nickName = "小周";
        twoHosts();
        AirFruitCommands.Sensors sensors = host.server.state().area(AirFruitCommands.Sensors.class);
        sensors.manufacture("A0:B1:C2:D3:E4:F5").addProperty("air_dev_name", "书房空气果");
        sensors.owner.put("A0:B1:C2:D3:E4:F5", PHONE);
        MainActivity main = launchApp();
        assertTrue(pageShows("客厅主机", "窗帘|灯光|多联机", "卧室主机", "新风机|灯光|地暖", "书房空气果"));
        showDeviceTab(string(R.string.smardev_dengguang));
        assertTrue(pageShows("客厅主机", "吊灯", "卧室主机", "台灯"));
        showDeviceTab(string(R.string.smardev_kongtiao));
        assertTrue(pageShows("客厅主机", "主卧区"));
        showDeviceTab(string(R.string.smardev_xinfeng));
        assertTrue(pageShows("卧室主机", string(R.string.open), string(R.string.zhongsu)));
        assertFalse(pageTexts().contains("客厅主机"));
        showDeviceTab(string(R.string.smardev_dinuan));
        assertTrue(pageShows("卧室主机", "26.0"));
        showDeviceTab(string(R.string.chuanglian));
        assertTrue(pageShows("客厅主机", "纱帘"));
        showDeviceTab(string(R.string.kongtan));
        assertTrue(pageShows("书房空气果"));
        host.click(R.id.main_intelligent_scene);
        assertTrue(shown(main, InterlligentSceneFragment.class));
        host.click(R.id.main_btn);
        assertTrue(shown(main, RoomListFragment.class));
        host.click(R.id.main_personal_center);
        assertTrue(shown(main, PersonalCenterFragment.class));
        assertTrue(waitForText("小周"));
        // Two hosts and one WiFi air-fruit; the fixed tiles are not the user's devices.
        assertTrue(waitForText("您有3个设备"));
    }

    /**
     * Looks at the first fragment of this type and reports whether it is visible; false if the
     * activity holds none.
     */
    private static boolean shown(MainActivity main, Class<?> tab) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.isVisible();
            }
        }
        return false;
    }

    /**
     * Tapping the fresh-air card's switch must turn the server's power to "0", and the card must
     * then show the close text instead of the open text.
     */
    @Test
    public void aCardsSwitchReachesTheStandInAndTheCardShowsIt() {
        signedIn();
        twoHosts();
        launchApp();
        showDeviceTab(string(R.string.smardev_xinfeng));
        assertTrue(pageShows("卧室主机", string(R.string.open)));
        page().findViewById(R.id.ll_mh3_subdev_nw_open).performClick();
        host.settle();
        assertTrue(host.waitFor(() -> "0".equals(homes.host(PHONE, BEDROOM).getAsJsonObject("new_wind").get("power").getAsString()), 8000));
        assertTrue(pageShows("卧室主机", string(R.string.close)));
        assertFalse(pageTexts().contains(string(R.string.open)));
    }

    /**
     * Offline here means online_status "0" on the host record. The card then shows the offline
     * label, a tap only shows devOffLine, no request starting with 32/0014 is logged, and the card
     * keeps showing open.
     */
    @Test
    public void anOfflineHostsCardSendsNothing() {
        signedIn();
        twoHosts();
        homes.host(PHONE, BEDROOM).addProperty("online_status", "0");
        launchApp();
        showDeviceTab(string(R.string.smardev_xinfeng));
        assertTrue(pageShows("卧室主机", string(R.string.lixian)));
        page().findViewById(R.id.ll_mh3_subdev_nw_open).performClick();
        assertTrue(waitForText(string(R.string.devOffLine)));
        assertEquals(0, requests("32/0014"));
        assertTrue(pageTexts().contains(string(R.string.open)));
    }

    /**
     * The wait's result is not asserted: after the first 51/0010 request or the timeout, and 500
     * ms more, the empty adapter and the empty-state text decide the test.
     */
    @Test
    public void anEmptyDeviceListShowsTheEmptyState() {
        signedIn();
        launchApp();
        showDeviceTab(string(R.string.smardev_dengguang));
        host.waitFor(() -> requests("51/0010") > 0, 8000);
        host.run(500);
        assertEquals(0, ((RecyclerView) page().findViewById(R.id.device_recycler)).getAdapter().getItemCount());
        assertTrue(pageTexts().contains("暂无设备"));
    }

    /**
     * Grants both storage permissions, which the update tests need before the app saves the
     * downloaded file.
     */
    private void storageGranted() {
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * First intent with this action among those the app sent outside itself, or null when there is
     * none.
     */
    private Intent otherIntent(String action) {
        for (Intent intent : host.otherIntents()) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * With installs from this app not yet allowed, the upgrade button first opens the
     * unknown-sources settings. receiveResult with code 0 stands for the user returning from
     * there. The download must then write the published bytes to zenrato/update.apk and send an
     * ACTION_VIEW intent with the package-archive type for that file. The release is also stored
     * in the update table under code 2.
     */
    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        signedIn();
        storageGranted();
        shadowOf(host.app.getPackageManager()).setCanRequestPackageInstalls(false);
        byte[] apk = "new release".getBytes("UTF-8");
        host.server.state().area(MainCommands.Releases.class).publish(2, "2.0", "新增场景;修复问题", "Zenrato_2.0.apk", apk);
        MainActivity main = launchApp();
        assertTrue(waitForText("2.0新版本发布啦"));
        assertNotNull(DbUtil.getUpdateDao().querySingle(2));
        host.click(R.id.btn_upgrade);
        // First time: the phone asks to allow installs from this app; the user allows and returns.
        Intent settings = otherIntent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        assertNotNull(settings);
        shadowOf(main).receiveResult(settings, 0, null);
        assertTrue(host.waitFor(() -> otherIntent(Intent.ACTION_VIEW) != null, 10000));
        File file = new File(Environment.getExternalStorageDirectory(), "zenrato/update.apk");
        assertEquals("new release", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        Intent install = otherIntent(Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(file.getPath(), install.getData().getPath());
    }

    /**
     * Publishing with no bytes makes the download fail. Installs are already allowed here, so
     * there is no settings detour: the downloadFial toast must appear and no install intent may be
     * sent.
     */
    @Test
    public void aFailedDownloadIsReportedAndNothingInstalled() {
        signedIn();
        storageGranted();
        shadowOf(host.app.getPackageManager()).setCanRequestPackageInstalls(true);
        host.server.state().area(MainCommands.Releases.class).publish(2, "2.0", "新增场景", "Zenrato_2.0.apk", null);
        launchApp();
        assertTrue(waitForText("2.0新版本发布啦"));
        host.click(R.id.btn_upgrade);
        assertTrue(host.waitFor(() -> string(R.string.downloadFial).equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(otherIntent(Intent.ACTION_VIEW));
    }

    /**
     * A release with code 1 must open no dialog, checked 1 s after the first 3F/0016 request.
     */
    @Test
    public void theSameVersionIsNotOffered() {
        signedIn();
        storageGranted();
        MainCommands.Releases releases = host.server.state().area(MainCommands.Releases.class);
        releases.publish(1, "1.0", "当前版本", "Zenrato_1.0.apk", new byte[1]);
        launchApp();
        host.waitFor(() -> requests("3F/0016") > 0, 8000);
        host.run(1000);
        assertFalse(dialogShowing());
    }

    /**
     * A release whose file name is Patch_2.apk opens no dialog, but it is still stored in the
     * update table under code 2.
     */
    @Test
    public void aPatchIsNotOffered() throws Exception {
        signedIn();
        storageGranted();
        host.server.state().area(MainCommands.Releases.class).publish(2, "2.0", "补丁", "Patch_2.apk", new byte[1]);
        launchApp();
        host.waitFor(() -> requests("3F/0016") > 0, 8000);
        host.run(1000);
        assertFalse(dialogShowing());
        assertNotNull(DbUtil.getUpdateDao().querySingle(2));
    }

    /**
     * The autoupdateAction broadcast with url, code, msg and type extras is sent from another
     * installed package's context after the app has started; no dialog may open for it.
     */
    @Test
    public void anUpdateAnnouncedByAnotherAppIsNotOffered() throws Exception {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        shadowOf(host.app.getPackageManager()).installPackage(other);
        signedIn();
        storageGranted();
        launchApp();
        host.waitFor(() -> requests("3F/0016") > 0, 8000);
        host.run(500);
        host.app.createPackageContext(other.packageName, 0).sendBroadcast(new Intent("autoupdateAction").putExtra("url", "http://localhost/other.apk")
                .putExtra("code", "9.9").putExtra("msg", "其他").putExtra("type", 1));
        host.run(500);
        assertFalse(dialogShowing());
    }

    /**
     * Recreating the screen logs a second 3F/0016 request. One second later the new activity must
     * hold exactly one VersionDialogFragment; fragments() would also count a dialog the system
     * restored, so two would fail the test.
     */
    @Test
    public void afterARotationOnlyTheNewUpdateDialogStays() {
        signedIn();
        storageGranted();
        host.server.state().area(MainCommands.Releases.class).publish(2, "2.0", "新增场景", "Zenrato_2.0.apk", new byte[1]);
        launchApp();
        assertTrue(waitForText("2.0新版本发布啦"));
        MainActivity main = (MainActivity) host.recreate();
        assertTrue(host.waitFor(() -> requests("3F/0016") == 2, 8000));
        host.run(1000);
        assertEquals(1, fragments(main, VersionDialogFragment.class));
    }

    /**
     * False when no dialog has been created yet.
     */
    private boolean dialogShowing() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    /**
     * A network-type fix with the given city, an address built around it, and fixed coordinates.
     */
    private BDLocation fixIn(String city) {
        BDLocation location = new BDLocation();
        location.setLocType(BDLocation.TypeNetWorkLocation);
        location.setCity(city);
        location.setAddrStr("广东省" + city + "南山区");
        location.setLatitude(22.54);
        location.setLongitude(113.93);
        return location;
    }

    /**
     * The city is located as "深圳市", but the weather is kept under "深圳". The humidity is given as
     * "湿度：70%" and kept as "70%", the label before the colon dropped.
     */
    @Test
    public void theWeatherOfTheLocatedCityIsKept() {
        signedIn();
        host.server.state().area(MainCommands.Weathers.class).put("深圳", "多云", "26℃", "湿度：70%", "东南风2级", "良");
        Constants.isOpenBaiduLoc = true;
        ZenratoApp.getInstance().locationService.setLocation(fixIn("深圳市"));
        launchApp();
        assertTrue(host.waitFor(() -> locEn() != null, 8000));
        LocEn weather = locEn();
        assertEquals("深圳", weather.getCity());
        assertEquals("26℃", weather.getSwTemp());
        assertEquals("70%", weather.getSwHumidty());
        assertEquals("东南风2级", weather.getWindClass());
        assertEquals("良", weather.getAirQuality());
    }

    /**
     * The weather query is sent for a city the server has no entry for, and 1 s later nothing is
     * stored under LocEn.
     */
    @Test
    public void aCityTheWeatherServiceDoesNotKnowKeepsNothing() {
        signedIn();
        Constants.isOpenBaiduLoc = true;
        ZenratoApp.getInstance().locationService.setLocation(fixIn("三沙市"));
        launchApp();
        assertTrue(host.waitFor(() -> requests("HTTP GET /v1/weather/query") > 0, 8000));
        host.run(1000);
        assertNull(locEn());
    }

    /**
     * Any exception while reading the stored object, including there being none, counts as no
     * weather kept.
     */
    private LocEn locEn() {
        try {
            return (LocEn) SharedPreferencesSaveObjectUtil.getObjectFromSp(host.app, "LocEn");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A camera made and owned by the user must put its serial in the app's static list, and the
     * app's access token must equal the one the server issued to this phone.
     */
    @Test
    public void theCameraTokenAndListReachTheApp() {
        signedIn();
        CameraCommands.Cameras cameras = host.server.state().area(CameraCommands.Cameras.class);
        cameras.manufacture("C12345678", "ABCDEF");
        cameras.owner.put("C12345678", PHONE);
        launchApp();
        assertTrue(host.waitFor(() -> ZenratoApp.cameraDeviceSerialList.contains("C12345678"), 10000));
        assertEquals(cameras.tokens.get(PHONE), ZenratoApp.mAccessToken);
    }

    /**
     * The first back press only shows the click_again toast and keeps the activity. The second
     * finishes every activity and kills the process.
     */
    @Test
    public void backTwiceExits() {
        signedIn();
        MainActivity main = launchApp();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.settle();
        assertEquals(string(R.string.click_again), ShadowToast.getTextOfLatestToast());
        assertEquals(1, host.activities().size());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.settle();
        assertTrue(host.activities().isEmpty());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
