/*
 * Shows one VRV air-conditioning controller as a row of tabs, one per indoor area, with each tab
 * holding a ContentFragment built from that area's state, and offers a three-state switch that
 * powers all areas on or off together. Loading runs as a chain. onCreateView asks the presenter
 * for the device base info. Either base-info callback stores the indoor temperature in shineitemp
 * and then requests the area list, and queryAirInfoSuccees builds or rebuilds the pages. tabList
 * and fragmentList are parallel lists indexed by page, read by ContentPagerAdapter and setMyTab,
 * and the static curSelectedPosition keeps the chosen tab across rebuilds.
 */
package com.zenrato.modules.vrv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.Constants;
import com.zenrato.common.custview.thirdstateswitch.ThirdStateSwichLisener;
import com.zenrato.db.entity.SmartDeviceEn;
import com.zenrato.modules.mainpage.roomfragment.NoScrollViewPager;
import com.zenrato.modules.vrv.bean.VRVEn;
import com.zenrato.modules.vrv.contentfragment.ContentBean;
import com.zenrato.modules.vrv.contentfragment.ContentFragment;
import com.zenrato.zenrato.R;
import com.zenrato.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class VRVActivity extends BaseActivity<VRVPresenter, VRVActivity> implements VRVContract.VRVView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private ContentPagerAdapter pagerAdapter;
    private List<Fragment> fragmentList;
    private List<String> tabList;
    private ImageView imgv_menu_tab;
    private TabLayout mTabTl;
    private NoScrollViewPager mContentVp;
    /**
     * Static, so the selected tab index outlives a single rebuild and is shared by every instance
     * of this activity; setMyTab styles this index as selected and refreshRoomView reopens the
     * pager on it.
     */
    public static int curSelectedPosition = 0;
    private SwipeRefreshLayout swipeLayout;

    /**
     * Set only by onRefresh and cleared by refreshRoomView; while it is true and the lists exist,
     * the next area list replaces the pages in place.
     */
    private boolean refreshRoomView = false;

    /**
     * Last area list received; the power switch edits these entries in place before rebuilding the
     * pages.
     */
    List<VRVEn> VrvDeviceEns;
    private SmartDeviceEn smartDeviceEn;
    /**
     * Indoor temperature from the base-info reply, copied into every page's ContentBean; it is 20
     * when the reply has no entry for this device or the query fails.
     */
    private int shineitemp;
    /**
     * Power value most recently sent by the switch, "1" or "0", applied to all areas once the
     * presenter reports success.
     */
    String curState;

    @Override
    public VRVPresenter getPresenter() {
        return new VRVPresenter(this);
    }

    @Override
    public View getSnackView() {
        return title;
    }

    @Override
    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }

    @Override
    public void showFailedMsg(String msg) {
        showSnackBarLong(msg);
    }

    @Override
    public void showExceptionMsg(String msg) {
        showSnackBarLong(msg);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setVisibility(View.GONE);

        thirdStateSwich.setVisibility(View.VISIBLE);
        thirdStateSwich.setThirdStateSwichLisener(thirdStateSwichLisener);

        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // The spinner travels from 100 to 500 px, and a pull of 300 px starts a refresh.
        swipeLayout.setProgressViewOffset(true,100,500);
        swipeLayout.setDistanceToTriggerSync(300);

        // Must be set before getSnTemp, since every request below reads its IMEI.
        smartDeviceEn = getSmartDeviceEn();
        imgv_menu_tab = (ImageView) findViewById(R.id.imgv_menu_tab);
        mTabTl = (TabLayout) findViewById(R.id.tl_tab);
        mTabTl.setSmoothScrollingEnabled(true);
        mContentVp = (NoScrollViewPager) findViewById(R.id.vp_content);
        imgv_menu_tab.setOnClickListener(this);
        // The loading view stays up through both requests and is closed in queryAirInfoSuccees.
        showLoadingView();
        // Base info is fetched first so shineitemp is known before pages are built; getData is
        // then called from the base-info callbacks.
        getSnTemp();
    }

    /**
     * Prefers a parcelled SmartDeviceEn under "device"; otherwise it builds a bare one from the
     * "imei" and "dev_name" extras, so the rest of the screen has an IMEI and a name.
     */
    private SmartDeviceEn getSmartDeviceEn() {
        if (getIntent() == null) {
            return null;
        }
        Bundle bundle = getIntent().getExtras();
        SmartDeviceEn deviceEn = (SmartDeviceEn) bundle.getParcelable("device");
        if (deviceEn == null) {
            deviceEn = geneSmartDeviceEn(bundle.getString("imei"), bundle.getString("dev_name"));
        }
        return deviceEn;
    }

    private SmartDeviceEn geneSmartDeviceEn(String imei, String dev_name) {
        SmartDeviceEn en = new SmartDeviceEn();
        en.setDevice_imei(imei);
        en.setDevice_name(dev_name);
        return en;
    }

    private void getData() {
        presenter.queryAirInfo(smartDeviceEn.getDevice_imei());
    }

    private void getSnTemp() {
            presenter.queryMH3BaseInfo(smartDeviceEn.getDevice_imei());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_menu_tab:
                break;
        }
    }

    /**
     * 打开或关闭所有vrv
     * @param state
     */
    private void openOrCloseAllVrv(String state) {
        // Without an IMEI no command is sent and the loading view is not shown.
        if (smartDeviceEn == null || TextUtils.isEmpty(smartDeviceEn.getDevice_imei())) {
            return;
        }
        showLoadingView();
        // Remembered so that openVrvSuccess can apply the same value to every area.
        curState = state;
        presenter.openOrCloseAirDev(smartDeviceEn.getDevice_imei(), state);
    }

    /**
     * 空调列表
     * @param VrvDeviceEns
     */
    @Override
    public void queryAirInfoSuccees(final List<VRVEn> VrvDeviceEns) {
        // Stored before switching threads so that refReshVrvListUI works on the latest list.
        this.VrvDeviceEns = VrvDeviceEns;
        // View work is posted with runOnUiThread so it runs on the main thread, whatever thread
        // the reply arrives on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                // Rebuilding in place needs the lists made by an earlier initRoomView; on the
                // first result, or when refreshRoomView is false, fresh lists and tab styling are
                // created instead.
                if (refreshRoomView && tabList != null && fragmentList != null) {
                    refreshRoomView(VrvDeviceEns);
                } else {
                    initRoomView(VrvDeviceEns);
                }
                // The serialized list is kept in the shared Constants field.
                Constants.curLightJason = GsonUtil.list2JsonStr(VrvDeviceEns);
            }
        });
    }

    @Override
    public void openVrvSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // After an all-on or all-off success, every area is shown with the sent power
                // state without querying the device again.
                refReshVrvListUI(curState);
                closeLoadingView();
            }
        });
    }

    @Override
    public void openVrvFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
            }
        });
    }

    @Override
    public void queryMH3BaseInfoSuccess(SmartDeviceEn smartDeviceEn) {
        // no entry for this device: fall back to the same default as the failure path
        shineitemp = smartDeviceEn == null ? 20 : smartDeviceEn.getIndoor_temp();
        getData();
    }

    @Override
    public void queryMH3BaseInfoFail() {
        shineitemp = 20;
        getData();
    }

    /**
     * 打开、关闭所有vrv
     * 改变开关状态
     * @param curStatus_view
     */
    private void refReshVrvListUI(String curStatus_view) {
        if (VrvDeviceEns == null) {
            return;
        }
        // Each entry is changed in place; writing it back with set keeps each list slot pointing
        // at the edited object.
        for (int i=0;i<VrvDeviceEns.size();i++) {
            VRVEn VRVEn = VrvDeviceEns.get(i);
            VRVEn.setPower(curStatus_view);
            VrvDeviceEns.set(i, VRVEn);
        }
        // Goes straight to refreshRoomView, which needs the tabList and fragmentList made by an
        // earlier initRoomView.
        refreshRoomView(VrvDeviceEns);
    }



    /**
     * Pages must exist before initTab, because setMyTab reads one tab for every page of
     * pagerAdapter.
     */
    private void initRoomView(List<VRVEn> result) {
        initContent(result);
        initTab();
    }

    /**
     * Mirrors initContent but refills the existing lists, so ContentPagerAdapter keeps reading the
     * same list objects.
     */
    private void refreshRoomView(List<VRVEn> brands) {
        // Cleared first, so a later list result goes back to the normal path unless onRefresh sets
        // it again.
        refreshRoomView = false;
        tabList.clear();
        fragmentList.clear();
        for (int index = 0; index < brands.size(); index++) {
            VRVEn VRVEn = brands.get(index);
            tabList.add(VRVEn.getArea_name());
            ContentBean bean = new ContentBean();
            bean.setDevice_imei(smartDeviceEn.getDevice_imei());
            bean.setDevice_name(smartDeviceEn.getDevice_name());
            bean.setArea_name(VRVEn.getArea_name());
            bean.setArea_on_line(VRVEn.getArea_on_line());
            bean.setPower(VRVEn.getPower());
            bean.setRun_mode(VRVEn.getRun_mode());
            bean.setTarget_temp(VRVEn.getTarget_temp());
            bean.setWind_speed(VRVEn.getWind_speed());
            bean.setSub_device_id(VRVEn.getSub_device_id());
            bean.setIndoor_temp(shineitemp);
            // A missing brand type is passed to the page as "1".
            bean.setBrandType(VRVEn.getBrand_type() == null ? "1" : VRVEn.getBrand_type());
            ContentFragment contentFragment = ContentFragment.newInstance(bean);
            fragmentList.add(contentFragment);
        }
        // The pager is emptied and detached before a new adapter over the refilled lists is set,
        // so its pages come from the new fragments.
        mContentVp.removeAllViewsInLayout();
        mContentVp.setAdapter(null);

        pagerAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        // Keeps every page alive off screen; with 4 areas the limit is 4.
        mContentVp.setOffscreenPageLimit(brands.size());
        mTabTl.removeAllTabs();

        // The selection listener is removed while the tabs are rebuilt; setMyTab adds it back once
        // they are styled.
        mTabTl.removeOnTabSelectedListener(listener);
        mTabTl.setupWithViewPager(mContentVp);

        mContentVp.setAdapter(pagerAdapter);
        // Returns to the tab the user last chose.
        mContentVp.setCurrentItem(curSelectedPosition);

        setMyTab();
    }

    /**
     * 初始化TabLayout
     */
    private void initTab() {
        // Scrollable mode lets many area names fit by scrolling the tab strip.
        mTabTl.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabTl.setSelectedTabIndicatorColor(ContextCompat.getColor(mContext,R.color.colorPrimary));
        ViewCompat.setElevation(mTabTl,10);
        // Tab labels come from getPageTitle, that is, from the area names in tabList.
        mTabTl.setupWithViewPager(mContentVp);
        setMyTab();
    }

    /**
     * Builds one ContentBean per area from the device's IMEI and name, that area's state and the
     * shared indoor temperature, then wraps each bean in a ContentFragment. For example, 3 areas
     * give a tabList of 3 names, 3 fragments and an offscreen limit of 3.
     */
    private void initContent(List<VRVEn> screens) {
        tabList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        for (int index = 0; index < screens.size(); index++) {
            VRVEn vrvDeviceEns = screens.get(index);
            tabList.add(vrvDeviceEns.getArea_name());
            ContentBean bean = new ContentBean();
            bean.setDevice_imei(smartDeviceEn.getDevice_imei());
            bean.setDevice_name(smartDeviceEn.getDevice_name());
            bean.setArea_name(vrvDeviceEns.getArea_name());
            bean.setArea_on_line(vrvDeviceEns.getArea_on_line());
            bean.setPower(vrvDeviceEns.getPower());
            bean.setRun_mode(vrvDeviceEns.getRun_mode());
            bean.setTarget_temp(vrvDeviceEns.getTarget_temp());
            bean.setWind_speed(vrvDeviceEns.getWind_speed());
            bean.setSub_device_id(vrvDeviceEns.getSub_device_id());
            bean.setIndoor_temp(shineitemp);
            bean.setBrandType(vrvDeviceEns.getBrand_type() == null ? "1" : vrvDeviceEns.getBrand_type());
            ContentFragment contentFragment = ContentFragment.newInstance(bean);
            fragmentList.add(contentFragment);
        }
        pagerAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        mContentVp.setOffscreenPageLimit(screens.size());
        mContentVp.setAdapter(pagerAdapter);
    }

    /**
     * Serves pages straight from fragmentList and titles from tabList, so both lists must stay the
     * same length and in the same order.
     */
    class ContentPagerAdapter extends FragmentStatePagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows tabList.
            return tabList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    /**
     * Starts clz with the given extras; a null bundle starts it with none.
     */
    public void readyGo(Bundle bundle, Class<? extends Activity> clz) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Gives each tab the room_tabitem view with its area name. The tab at curSelectedPosition gets
     * the larger text_15 size and the primary colour, the rest get text_13 in grey, and the
     * listener then keeps this styling in step with the selection. A tab must exist for every
     * adapter page, as set up by setupWithViewPager.
     */
    private void setMyTab() {
        for (int i =0; i<pagerAdapter.getCount();i++) {
            TabLayout.Tab tabAt = mTabTl.getTabAt(i);
            tabAt.setCustomView(R.layout.room_tabitem);
            TextView textView = (TextView) tabAt.getCustomView().findViewById(R.id.tab_text);
            textView.setText(tabList.get(i));
            if (i==curSelectedPosition) {
                tabAt.getCustomView().findViewById(R.id.tab_text).setSelected(true);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.text_15));
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            } else {
                tabAt.getCustomView().findViewById(R.id.tab_text).setSelected(false);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.text_13));
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.font_gray));
            }
        }
        mTabTl.setOnTabSelectedListener(listener);
    }

    /**
     * Restyles tab labels as the selection moves, using the same sizes and colours as setMyTab,
     * and records the new index.
     */
    TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            tab.getCustomView().findViewById(R.id.tab_text).setSelected(false);
            TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.text_13));
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.font_gray));
            tv.invalidate();
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
            TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.text_15));
            tv.invalidate();
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            // Moves the pager to the chosen tab and saves the index so that a rebuild reopens it.
            mContentVp.setCurrentItem(tab.getPosition());
            curSelectedPosition = tab.getPosition();
        }
    };

    /**
     * Maps the switch to the power value sent for all areas: on becomes "1" and off becomes "0".
     */
    ThirdStateSwichLisener thirdStateSwichLisener = new ThirdStateSwichLisener() {
        @Override
        public void stateChanged(boolean counterOn) {
            String status = "0";
            if (counterOn) {
                status = "1";
            }
            openOrCloseAllVrv(status);
        }

        @Override
        public void tooFast() {
            // Shown when the switch reports clicks arriving too fast; no command is sent.
            showSuccessMsg(getResources().getString(R.string.clicktoofast));
        }
    };

    @Override
    public void onRefresh() {
        // The flag is set before the request so that the reply rebuilds the pages in place.
        refreshRoomView = true;
        getData();
        // The spinner is hidden after 2000 ms, whatever the reply.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        },2000);
    }

    @Override
    protected void onBackPress() {
        super.onBackPress();
        // After a smart-device operation the flag is cleared and no refresh broadcast is sent.
        if (Constants.isSmartDevOp) {
            Constants.isSmartDevOp = false;
            return;
        }
        // Otherwise the same "refreshroomlist" intent goes out both as a local broadcast and as a
        // system-wide broadcast.
        Intent intent =new Intent("android.intent.action.CART_BROADCAST");
        intent.putExtra("data", "refreshroomlist");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        sendBroadcast(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_vrv;
    }
}
