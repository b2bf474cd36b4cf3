/*
 * Shows one device's curtains as tabs, with one ContentFragment page per curtain, and rebuilds
 * them after a swipe refresh or an open/close-all command. onCreateView resolves the device from
 * the intent extras, and getData asks the presenter for the curtain list. The presenter answers
 * through notifyChangeDataForCurtain, which builds the pager the first time and rebuilds it when
 * refreshRoomView is set. The three-state switch sends "100" or "0" for all curtains; on success
 * every cached CurtainItemEn takes that value and the pages are rebuilt. tabList and fragmentList
 * stay index-aligned and back both the pager adapter and the custom tab views.
 */
package com.zenrato.modules.curtain.curtainitem;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.Constants;
import com.zenrato.common.custview.thirdstateswitch.ThirdStateSwichLisener;
import com.zenrato.db.entity.CurtainItemEn;
import com.zenrato.db.entity.SmartDeviceEn;
import com.zenrato.modules.curtain.curtainitem.contentfragment.ContentBean;
import com.zenrato.modules.curtain.curtainitem.contentfragment.ContentFragment;
import com.zenrato.modules.mainpage.roomfragment.NoScrollViewPager;
import com.zenrato.zenrato.R;
import com.zenrato.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class CurtainItemActivity extends BaseActivity<CurtainItemPresenter, CurtainItemActivity> implements CurtainItemContract.CurtainItemView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Last all-curtain value sent ("100" or "0"). It is stored before the command goes out so
     * openCurtainSuccess knows which value to write into the cached list.
     */
    String curState;
    List<CurtainItemEn> curtainItemEns;
    private List<String> tabList;//tab内容
    private List<Fragment> fragmentList;//内容
    private ContentPagerAdapter pagerAdapter;
    private TabLayout mTabTl;
    private NoScrollViewPager mContentVp;
    /**
     * Static, so it is shared by every instance and outlives the activity. The tab listener
     * updates it, and rebuilds use it to reselect the same tab.
     */
    public static int curSelectedPosition = 0;
    /**
     * Set by onRefresh so that the next data callback rebuilds the existing pager instead of doing
     * first-time setup; refreshRoomView clears it again.
     */
    private boolean refreshRoomView = false;

    private SmartDeviceEn smartDeviceEn;
    private ImageView imgv_menu_tab;
    /**
     * true from the switch sends the open value "100" to all curtains, and false sends "0".
     * tooFast only shows the click-too-fast message.
     */
    ThirdStateSwichLisener thirdStateSwichLisener = new ThirdStateSwichLisener() {
        @Override
        public void stateChanged(boolean changeState) {
            if (changeState) {
                openOrCloseAllLight("100");
            } else {
                openOrCloseAllLight("0");
            }
        }

        @Override
        public void tooFast() {
            showSuccessMsg(getResources().getString(R.string.clicktoofast));
        }
    };

    /**
     * Does nothing, not even the loading view, unless a device with a non-empty IMEI is known. The
     * "255" id and the true flag go to presenter.openCurtain as lightId and isAllLight.
     */
    private void openOrCloseAllLight(String curState) {

        if (smartDeviceEn != null && !TextUtils.isEmpty(smartDeviceEn.getDevice_imei())) {
            showLoadingView();
            this.curState = curState;
            presenter.openCurtain(smartDeviceEn.getDevice_imei(), curState, "255", true);
        }

    }

    private SwipeRefreshLayout swipeLayout;

    @Override
    public CurtainItemPresenter getPresenter() {
        return new CurtainItemPresenter(this);
    }

    @Override
    public View getSnackView() {
        // Snackbar messages are anchored to the title view.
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

    /**
     * smartDeviceEn must be resolved before getData runs, because getData reads its IMEI without a
     * null check.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setVisibility(View.GONE);
        thirdStateSwich.setVisibility(View.VISIBLE);
        thirdStateSwich.setThirdStateSwichLisener(thirdStateSwichLisener);
        swipeLayout = findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The spinner is scaled and moves from a 100 px to a 500 px offset, and a pull of 300 px
        // starts a refresh.
        swipeLayout.setProgressViewOffset(true, 100, 500);
        swipeLayout.setDistanceToTriggerSync(300);
        smartDeviceEn = getSmartDeviceEn();
        imgv_menu_tab = findViewById(R.id.imgv_menu_tab);
        mTabTl = findViewById(R.id.tl_tab);
        mTabTl.setSmoothScrollingEnabled(true);
        mContentVp = findViewById(R.id.vp_content);
        imgv_menu_tab.setOnClickListener(this);

        showLoadingView();
        getData();
    }

    /**
     * Prefers a parcelable "device" extra. Without it, a device is built from the "imei" and
     * "dev_name" strings, which may themselves be null. Returns null when there is no intent.
     */
    private SmartDeviceEn getSmartDeviceEn(){
        if(getIntent() == null){
            return null;
        }
        Bundle bundle = getIntent().getExtras();
        SmartDeviceEn e = bundle.getParcelable("device");
        if(e == null){
            return geneSmartDeviceEn(bundle.getString("imei"),bundle.getString("dev_name"));
        }else{
            return e;
        }


    }
    private SmartDeviceEn geneSmartDeviceEn(String imei,String name){
        SmartDeviceEn n = new SmartDeviceEn();
        n.setDevice_imei(imei);
        n.setDevice_name(name);
        return n;
    }

    /**
     * Requires a non-null smartDeviceEn; the result arrives later through
     * notifyChangeDataForCurtain.
     */
    private void getData() {
        presenter.queryCurtain(smartDeviceEn.getDevice_imei());
    }

    @Override
    public void notifyChangeDataForCurtain(List<CurtainItemEn> deviceItemEnList) {
        this.curtainItemEns = deviceItemEnList;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                // After a pull to refresh, the existing tabs are rebuilt; otherwise the content
                // and tabs are set up for the first time.
                if (refreshRoomView) {
                    refreshRoomView(deviceItemEnList);
                } else {
                    initRoomView(deviceItemEnList);
                }
                //保存获取的数据 全局
                Constants.curLightJason =  GsonUtil.list2JsonStr(deviceItemEnList);
            }
        });
    }

    @Override
    public void openCurtainSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Writes the value just sent into every cached curtain, then hides the loader.
                refReshLightListUI(curState);
                closeLoadingView();
            }
        });
    }

    @Override
    public void openCurtainFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On failure only the loader is hidden; the cached list and the pages keep their
                // previous state.
                closeLoadingView();
            }
        });
    }

    /**
     * Returns quietly before the first data arrives. Otherwise it sets open_prop on each cached
     * item, for example "100" after opening all, and rebuilds the pager so that every fragment is
     * created with the new value.
     */
    private void refReshLightListUI(String state) {
        if (curtainItemEns == null) {
            return;
        }
        for (int i = 0; i < curtainItemEns.size(); i++) {
            CurtainItemEn en = curtainItemEns.get(i);
            en.setOpen_prop(state);
            curtainItemEns.set(i, en);
        }
        refreshRoomView(curtainItemEns);
    }

    private void initRoomView(List<CurtainItemEn> list) {
        initContent(list);
        initTab();
    }

    /**
     * Falls back to initRoomView when the lists were never built, for example when a refresh lands
     * before the first load. Otherwise it refills the same lists in place and attaches a fresh
     * adapter.
     */
    private void refreshRoomView(List<CurtainItemEn> list) {

        refreshRoomView = false;

        if (tabList == null || fragmentList == null) {
            initRoomView(list);
            return;
        }

        tabList.clear();
        fragmentList.clear();
        //初始化数据
        for (int i = 0; i < list.size(); i++) {
            tabList.add(list.get(i).getCurtain_name());
            ContentBean contentBean = new ContentBean();
            contentBean.setDevice_imei(smartDeviceEn.getDevice_imei());
            contentBean.setDevice_name(smartDeviceEn.getDevice_name());
            contentBean.setCurtain_id(list.get(i).getCurtain_id());
            contentBean.setCurtain_name(list.get(i).getCurtain_name());
            contentBean.setOpen_prop(list.get(i).getOpen_prop());
            ContentFragment contentFragment = ContentFragment.newInstance(contentBean);
            fragmentList.add(contentFragment);
        }

        // The old pages and the old adapter are dropped before the new adapter is attached.
        mContentVp.removeAllViewsInLayout();
        mContentVp.setAdapter(null);
        pagerAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        // Keeps every page alive; with 4 curtains the limit is 4.
        mContentVp.setOffscreenPageLimit(list.size());

        mTabTl.removeAllTabs();
        // The custom listener is detached while the tabs are recreated from the pager, and
        // setMyTab attaches it again at the end.
        mTabTl.removeOnTabSelectedListener(listener);
        mTabTl.setupWithViewPager(mContentVp);

        mContentVp.setAdapter(pagerAdapter);
        // Reopens the tab the user last selected.
        mContentVp.setCurrentItem(curSelectedPosition);

        setMyTab();
    }

    /**
     * First-time tab setup. It must run after initContent, because setupWithViewPager builds the
     * tabs from the adapter that initContent attaches.
     */
    private void initTab() {
        //TabLayout模式 这里是可滚动
        mTabTl.setTabMode(TabLayout.MODE_SCROLLABLE);
        //TabLayout下面的滚动条颜色
        mTabTl.setSelectedTabIndicatorColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        //TabLayout 的z 轴。
        ViewCompat.setElevation(mTabTl, 10);
        mTabTl.setupWithViewPager(mContentVp);

        setMyTab();


    }

    /**
     * Fills tabList and fragmentList in the same order, so index i in both refers to curtain i.
     * Each fragment receives the device IMEI and name plus the curtain's id, name and open_prop.
     */
    private void initContent(List<CurtainItemEn> list) {
        tabList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        //初始化数据
        for (int i = 0; i < list.size(); i++) {
            tabList.add(list.get(i).getCurtain_name());
            ContentBean contentBean = new ContentBean();
            contentBean.setDevice_imei(smartDeviceEn.getDevice_imei());
            contentBean.setDevice_name(smartDeviceEn.getDevice_name());
            contentBean.setCurtain_id(list.get(i).getCurtain_id());
            contentBean.setCurtain_name(list.get(i).getCurtain_name());
            contentBean.setOpen_prop(list.get(i).getOpen_prop());
            ContentFragment contentFragment = ContentFragment.newInstance(contentBean);
            fragmentList.add(contentFragment);
        }
        pagerAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        mContentVp.setOffscreenPageLimit(list.size());
        mContentVp.setAdapter(pagerAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Gives each tab the room_tabitem view titled from tabList. Tab count must equal
     * pagerAdapter.getCount(), so setupWithViewPager has to run first. The tab at
     * curSelectedPosition gets text_15 in the primary colour and the others get text_13 in gray.
     * Unit 0 is pixels, which matches getDimension.
     */
    private void setMyTab() {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = mTabTl.getTabAt(i);
            tab.setCustomView(R.layout.room_tabitem);
            TextView tvTitle = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            tvTitle.setText(tabList.get(i));
            if (i == curSelectedPosition) {
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
                tvTitle.setTextSize(0, getResources().getDimension(R.dimen.text_15));
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            } else {
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(false);
                tvTitle.setTextSize(0, getResources().getDimension(R.dimen.text_13));
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.font_gray));
            }

        }
        mTabTl.setOnTabSelectedListener(listener);
    }

    /**
     * Restyles a tab on select and unselect and records the selected index in curSelectedPosition
     * so that rebuilds can restore it. Reselecting a tab does nothing.
     */
    TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
            TextView tvTitle = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            tvTitle.setTextSize(0, getResources().getDimension(R.dimen.text_15));
            tvTitle.invalidate();
            tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            mContentVp.setCurrentItem(tab.getPosition());
            curSelectedPosition = tab.getPosition();


        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            tab.getCustomView().findViewById(R.id.tab_text).setSelected(false);
            TextView tvTitle = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            tvTitle.setTextSize(0, getResources().getDimension(R.dimen.text_13));
            tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.font_gray));
            tvTitle.invalidate();
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hides the spinner after 2000 ms whether or not the data has arrived by then.
     */
    @Override
    public void onRefresh() {
        refreshRoomView = true;
        getData();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 2000);

    }

    /**
     * If the smart-device flag was set, it is only cleared. Otherwise "refreshroomlist" is sent on
     * the CART_BROADCAST action through both the local and the global broadcast channels.
     */
    @Override
    protected void onBackPress() {
        super.onBackPress();


        if(Constants.isSmartDevOp){
            Constants.isSmartDevOp = false;
        }else{
            Intent intent = new Intent("android.intent.action.CART_BROADCAST");
            intent.putExtra("data","refreshroomlist");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            this.sendBroadcast(intent);
        }



    }

    /**
     * Reads the activity's lists directly; the count comes from tabList, so fragmentList must have
     * the same length.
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

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_device_item;
    }


}
