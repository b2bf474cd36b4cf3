/*
 * Shows each light of one device as a tab with its own content page, and lets the user switch all
 * of them on or off at once. On creation it reads the device from the launch intent and asks the
 * presenter for that device's lights. The presenter answers through notifyChangeDataForLight,
 * which builds the tab titles and fragments the first time and rebuilds them in place after a
 * pull-to-refresh. The three-state switch sends one power command for the whole device; on success
 * the cached light list takes that power value and the pages are rebuilt. The selected tab index
 * lives in a static field, so it survives rebuilds and is shared by every instance of the screen.
 */
package com.zenrato.modules.light.lightitem;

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
import com.zenrato.db.entity.LightDeviceEn;
import com.zenrato.db.entity.SmartDeviceEn;
import com.zenrato.modules.light.lightitem.contentfragment.ContentBean;
import com.zenrato.modules.light.lightitem.contentfragment.ContentFragment;
import com.zenrato.modules.mainpage.roomfragment.NoScrollViewPager;
import com.zenrato.zenrato.R;
import com.zenrato.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class LightItemActivity extends BaseActivity<LightItemPresenter, LightItemActivity> implements LightItemContract.LightView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Power value ("1" or "0") of the last all-lights command, kept until openLightSuccess applies
     * it to every cached light.
     */
    String curState;

    private SmartDeviceEn smartDeviceEn;

    private TabLayout mTabTl;
    private NoScrollViewPager mContentVp;
    private ImageView imgv_menu_tab;

    private ContentPagerAdapter pagerAdapter;
    private List<String> tabList;
    private List<Fragment> fragmentList;
    /**
     * Static, so every instance of this screen shares it; refreshRoomView and setMyTab restore the
     * selection from it after a rebuild.
     */
    public static int curSelectedPosition;
    private List<LightDeviceEn> lightDeviceEnList = new ArrayList();
    /**
     * Last list delivered by the presenter; refReshLightListUI edits it in place before rebuilding
     * the pages.
     */
    List<LightDeviceEn> lightDeviceEns;
    /**
     * Set by onRefresh so that the next data delivery rebuilds the existing tabs instead of
     * creating new lists; refreshRoomView clears it again.
     */
    private boolean refreshRoomView = false;
    private SwipeRefreshLayout swipeLayout;


    @Override
    public LightItemPresenter getPresenter() {
        // A new presenter bound to this view is built on each call.
        return new LightItemPresenter(this);
    }

    @Override
    public View getSnackView() {
        // The hidden title view serves as the anchor for snackbars.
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
        // The title gives way to the three-state switch, which controls every light of the device
        // at once.
        title.setVisibility(View.GONE);
        thirdStateSwich.setVisibility(View.VISIBLE);
        thirdStateSwich.setThirdStateSwichLisener(thirdStateSwichLisener);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The spinner starts scaled at 100px and ends at 500px, and a pull of 300px triggers
        // onRefresh.
        swipeLayout.setProgressViewOffset(true, 100, 500);
        swipeLayout.setDistanceToTriggerSync(300);

        smartDeviceEn = getSmartDeviceEn();
        imgv_menu_tab = (ImageView) findViewById(R.id.imgv_menu_tab);
        mTabTl = (TabLayout) findViewById(R.id.tl_tab);
        mTabTl.setSmoothScrollingEnabled(true);
        mContentVp = (NoScrollViewPager) findViewById(R.id.vp_content);
        imgv_menu_tab.setOnClickListener(this);
        // The loading view stays up until notifyChangeDataForLight closes it on the UI thread.
        showLoadingView();
        getData();
    }

    ThirdStateSwichLisener thirdStateSwichLisener = new ThirdStateSwichLisener() {
        @Override
        public void stateChanged(boolean option) {
            // true maps to power "1" and false to power "0".
            openOrCloseAllLight(option ? "1" : "0");
        }

        @Override
        public void tooFast() {
            // Called when the switch is tapped faster than it accepts changes; the warning is
            // shown as a short snackbar.
            showSuccessMsg(getResources().getString(R.string.clicktoofast));
        }
    };

    private void openOrCloseAllLight(String stateOp) {
        // Without a device IMEI there is no target, so the change is ignored and no loading view
        // is shown.
        if (smartDeviceEn == null || TextUtils.isEmpty(smartDeviceEn.getDevice_imei())) {
            return;
        }
        showLoadingView();
        curState = stateOp;
        // Brightness is fixed at "255", and a callback is requested so that openLightSuccess or
        // openLightFail follows.
        presenter.openLight(smartDeviceEn.getDevice_imei(), stateOp, "255", true);
    }

    /**
     * Prefers a parcelable "device" extra; if that is absent, it builds a bare device from the
     * "imei" and "dev_name" string extras. It returns null only when there is no intent.
     */
    private SmartDeviceEn getSmartDeviceEn() {
        if (getIntent() == null) {
            return null;
        }
        Bundle bundle=getIntent().getExtras();
        SmartDeviceEn smartDeviceEn1 = bundle.getParcelable("device");
        if (smartDeviceEn1 == null) {
            smartDeviceEn1 = geneSmartDeviceEn(bundle.getString("imei")
                    , bundle.getString("dev_name"));
        }
        return smartDeviceEn1;
    }


    /**
     * Only the IMEI and name are set; every other field keeps the SmartDeviceEn defaults.
     */
    private SmartDeviceEn geneSmartDeviceEn(String imei, String devcieName) {
        SmartDeviceEn smartDeviceEn1 = new SmartDeviceEn();
        smartDeviceEn1.setDevice_imei(imei);
        smartDeviceEn1.setDevice_name(devcieName);
        return smartDeviceEn1;
    }

    private void getData() {
        presenter.queryLights(smartDeviceEn.getDevice_imei());
    }



    /**
     * The callback can arrive off the main thread, so view work goes through runOnUiThread. The
     * field is assigned first so that later power updates act on this list.
     */
    @Override
    public void notifyChangeDataForLight(final List<LightDeviceEn> lightDeviceEns) {
        this.lightDeviceEns = lightDeviceEns;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                // Rebuilds in place only after a pull-to-refresh and once initRoomView has created
                // both lists; otherwise it builds from scratch.
                if (refreshRoomView && tabList != null && fragmentList != null) {
                    refreshRoomView(lightDeviceEns);
                } else {
                    initRoomView(lightDeviceEns);
                }
                // The delivered list is also published as JSON in Constants.curLightJason.
                Constants.curLightJason = GsonUtil.list2JsonStr(lightDeviceEns);
            }
        });
    }

    @Override
    public void openLightSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // curState holds the power sent by openOrCloseAllLight, so the local list is
                // updated without a new query.
                refReshLightListUI(curState);
                closeLoadingView();
            }
        });
    }

    @Override
    public void openLightFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
            }
        });
    }

    /**
     * Sets the power of every cached light, for example "0" after an all-off command, then
     * rebuilds the pages so each fragment receives the new state. Does nothing before the first
     * data delivery.
     */
    private void refReshLightListUI(String power) {
        if (lightDeviceEns == null) {
            return;
        }
        for (int i = 0; i < lightDeviceEns.size(); i++) {
            LightDeviceEn lightDeviceEn = lightDeviceEns.get(i);
            lightDeviceEn.setPower(power);
            lightDeviceEns.set(i, lightDeviceEn);
        }
        refreshRoomView(lightDeviceEns);
    }

    /**
     * Content comes first because initTab binds the tabs to the pager and setMyTab reads the
     * adapter's count.
     */
    private void initRoomView(List<LightDeviceEn> lightDeviceEns) {
        initContent(lightDeviceEns);
        initTab();
    }

    /**
     * Reuses the existing title and fragment lists, creates fresh ContentFragments for each light,
     * then swaps in a new adapter.
     */
    private void refreshRoomView(final List<LightDeviceEn> lightDeviceEns) {
        refreshRoomView = false;
        tabList.clear();
        fragmentList.clear();
        for (int i = 0; i < lightDeviceEns.size(); i++) {
            tabList.add(lightDeviceEns.get(i).getLight_name());
            ContentBean contentBean = new ContentBean();
            contentBean.setDevice_imei(smartDeviceEn.getDevice_imei());
            contentBean.setDevice_name(smartDeviceEn.getDevice_name());
            contentBean.setLight_id(lightDeviceEns.get(i).getLight_id());
            contentBean.setLight_name(lightDeviceEns.get(i).getLight_name());
            contentBean.setPower(lightDeviceEns.get(i).getPower());
            ContentFragment tmpFragment = ContentFragment.newInstance(contentBean);
            fragmentList.add(tmpFragment);
        }
        // The old adapter is detached before the new one is set, so the pager drops the previous
        // fragment pages.
        mContentVp.removeAllViewsInLayout();
        mContentVp.setAdapter(null);
        pagerAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        // Keeps every page alive; with 4 lights, all 4 fragments stay attached and switching tabs
        // does not recreate them.
        mContentVp.setOffscreenPageLimit(lightDeviceEns.size());
        mTabTl.removeAllTabs();
        // The custom listener is removed before setupWithViewPager rebinds the tabs, and setMyTab
        // registers it again afterwards.
        mTabTl.removeOnTabSelectedListener(listener);
        mTabTl.setupWithViewPager(mContentVp);
        mContentVp.setAdapter(pagerAdapter);
        // Restores the tab that was chosen before the rebuild.
        mContentVp.setCurrentItem(curSelectedPosition);
        setMyTab();
    }

    /**
     * Scrollable mode lets many light names fit in the strip; the indicator uses the primary
     * color.
     */
    private void initTab() {
        mTabTl.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabTl.setSelectedTabIndicatorColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        ViewCompat.setElevation(mTabTl, 10);
        mTabTl.setupWithViewPager(mContentVp);
        setMyTab();
    }

    /**
     * Creates one title and one ContentFragment per light in list order, so a tab index points to
     * the same index in both lists. Each bean carries the parent device's IMEI and name plus the
     * light's id, name and power.
     */
    private void initContent(List<LightDeviceEn> lightDeviceEns) {
        tabList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        for (int i = 0; i < lightDeviceEns.size(); i++) {
            tabList.add(lightDeviceEns.get(i).getLight_name());
            ContentBean contentBean = new ContentBean();
            contentBean.setDevice_imei(smartDeviceEn.getDevice_imei());
            contentBean.setDevice_name(smartDeviceEn.getDevice_name());
            contentBean.setLight_id(lightDeviceEns.get(i).getLight_id());
            contentBean.setLight_name(lightDeviceEns.get(i).getLight_name());
            contentBean.setPower(lightDeviceEns.get(i).getPower());
            ContentFragment tmpFragment = ContentFragment.newInstance(contentBean);
            fragmentList.add(tmpFragment);
        }
        pagerAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        mContentVp.setOffscreenPageLimit(lightDeviceEns.size());
        mContentVp.setAdapter(pagerAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Reads the activity's tabList and fragmentList directly, so both must be filled before the
     * adapter is attached. The page count comes from tabList.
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
            return tabList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position);
        }

        /**
         * Removes the page's fragment from the fragment manager when the page is destroyed.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    /**
     * Gives every tab a custom view with its title. The tab at curSelectedPosition gets the
     * text_15 size and the primary color, the others text_13 and gray. Must run after
     * setupWithViewPager so that getTabAt returns a tab for each page.
     */
    private void setMyTab() {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = mTabTl.getTabAt(i);
            tab.setCustomView(R.layout.room_tabitem);
            TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            tv.setText(tabList.get(i));
            if (i == curSelectedPosition) {

                tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_15));
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));

            } else {
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(false);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_13));
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.font_gray));
            }
        }
        mTabTl.setOnTabSelectedListener(listener);
    }

    /**
     * Restyles tabs as the selection changes and moves the pager to match. The chosen index is
     * saved in curSelectedPosition.
     */
    TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
            TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_15));
            tv.invalidate();
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            mContentVp.setCurrentItem(tab.getPosition());
            curSelectedPosition = tab.getPosition();

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            tab.getCustomView().findViewById(R.id.tab_text).setSelected(false);
            TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_13));
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.font_gray));
            tv.invalidate();
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // The flag makes the reply rebuild the current tabs. The spinner is hidden after a fixed
        // 2000 ms, not when the data arrives.
        refreshRoomView = true;
        getData();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 2000);
    }

    @Override
    protected void onBackPress() {
        super.onBackPress();
        // When the device-operation flag is set, it is consumed and no refresh broadcast is sent.
        if (Constants.isSmartDevOp) {
            Constants.isSmartDevOp = false;
            return;
        }
        // Asks listeners to refresh the room list; the same intent is sent through the local
        // broadcast manager and as a global broadcast.
        Intent intent = new Intent("android.intent.action.CART_BROADCAST");
        intent.putExtra("data", "refreshroomlist");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        sendBroadcast(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_device_item;
    }
}
