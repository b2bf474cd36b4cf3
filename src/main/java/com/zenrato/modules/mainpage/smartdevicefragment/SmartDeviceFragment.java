/*
 * Shows a scrollable tab bar over a pager of eleven device-category pages, under a spacer sized to
 * the status bar and inside a pull-to-refresh layout. initFragmentView finds the views and calls
 * getRoomsData, which builds the tabs and pager the first time and rebuilds them with fresh page
 * fragments once refresh has set refreshRoomView. A pull sends a local broadcast whose receiver,
 * registered in onActivityCreated, calls refresh, so a pull here and a broadcast from elsewhere
 * take one path. The static curSelectedPosition keeps the chosen tab across rebuilds, and setMyTab
 * and the shared listener style each tab's custom view.
 */
package com.zenrato.modules.mainpage.smartdevicefragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrato.common.BaseFragment;
import com.zenrato.common.custview.custswiperefreshlayout.CustomSwipeRefreshLayout;
import com.zenrato.modules.mainpage.roomfragment.NoScrollViewPager;
import com.zenrato.modules.mainpage.smartdevicefragment.fragment.viewpage1.Page1Fragment;
import com.zenrato.modules.mainpage.smartdevicefragment.fragment.viewpage2.Page2Fragment;
import com.zenrato.modules.mainpage.smartdevicefragment.fragment.viewpage3to7.Page3Fragment;
import com.zenrato.modules.mainpage.smartdevicefragment.fragment.viewpage8to11.Page8Fragment;
import com.zenrato.modules.room.bean.Room;
import com.zenrato.modules.smartdevice.binddevice.BindDeviceActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class SmartDeviceFragment extends BaseFragment<SmartDevicePresenter, SmartDeviceFragment> implements SmartDeviceContract.SmartDeivceView , View.OnClickListener , SwipeRefreshLayout.OnRefreshListener {
    private final String TAG = "SmartDeviceFragment";
    private NoScrollViewPager mContentVp;

    /**
     * Page fragments, index-aligned with tabList; the adapter reads both lists directly, so they
     * must hold the same number of entries.
     */
    private List<Fragment> fragmentList;

    private List<String> tabList;

    private ContentPagerAdapter pagerAdapter;
    private BroadcastReceiver localReceiver;

    private RelativeLayout ll_room_hasrooms;

    ImageView imgv_room_addroom;
    private ImageView imgv_menu_tab;

    private LinearLayout ll_bar;
    private TabLayout mTabTl;
    List<Room> rooms;

    /**
     * Index of the selected tab; being static, it outlives a rebuild and this instance, and
     * refreshRoomView and setMyTab restore it.
     */
    public static int curSelectedPosition;
    View view;
    private static SmartDeviceFragment mInstance;

    /**
     * False until refresh sets it; getRoomsData uses it to choose the rebuild over the first
     * build, and refreshRoomView resets it.
     */
    private boolean refreshRoomView = false;
    CustomSwipeRefreshLayout swipeLayout;

    /**
     * Creates the shared instance on the first call; onDestroy clears it, so a call after that
     * builds a new fragment.
     */
    public static SmartDeviceFragment getInstance() {
        if(mInstance == null){
            synchronized (SmartDeviceFragment.class){
                if(mInstance == null){
                    mInstance = new SmartDeviceFragment();
                }
            }
        }
        return mInstance;
    }

    @Override
    public View getSnackView()
    {
        // Snackbars are anchored to the status-bar spacer, which is null until initFragmentView
        // has run.
        return ll_bar;
    }

    @Override
    public SmartDevicePresenter getPresenter() {
        // Builds a new presenter on each call, with the hosting activity as its context.
        return new SmartDevicePresenter(getActivity());
    }

    @Override
    public void showSuccessMsg(String msg) {
        // Success messages use the short snackbar; failures and exceptions use the long one.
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final int statusHeight = Util.getStatusBarHeight(getActivity());
        Log.e(TAG , "statusHeight == " + statusHeight);
        // ll_bar must already be found by initFragmentView, and its parent must be a LinearLayout
        // for this cast to hold.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_bar.getLayoutParams();
        params.height = statusHeight;
        ll_bar.setLayoutParams(params);
        ll_bar.setVisibility(View.VISIBLE);

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CART_BROADCAST");
        // Reacts only when the extra named data equals refresh_smartdevlist; a missing extra
        // compares as not equal, so other senders of this action change nothing here.
        localReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent intent) {
                String action = intent.getStringExtra("data");
                if ("refresh_smartdevlist".equals(action)){
                    refresh();
                }
            }

        };
        // Registered with the local manager only, so the system-wide copy sent in onRefresh does
        // not reach it; onDestroy unregisters it.
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }

    @Override
    public void initFragmentView(View view) {
        this.view = view;
        ll_bar = (LinearLayout) view.findViewById(R.id.ll_bar);

        imgv_room_addroom = (ImageView) view.findViewById(R.id.imgv_room_addroom);
        imgv_room_addroom.setOnClickListener(this);

        this.view = view;
        // initView must run before getRoomsData, which needs mTabTl and mContentVp.
        initView(view);
        getRoomsData();
    }

    private void getRoomsData() {
        // Runs the build on the UI thread because it touches the pager and tab views; if already
        // on that thread it runs at once.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(refreshRoomView){
                    refreshRoomView();
                }else {
                    initRoomView();
                }
            }
        });
    }

    /**
     * First build: creates the lists and adapter, then links and styles the tabs; initContent must
     * come first because setupWithViewPager reads the adapter's titles.
     */
    private void initRoomView() {
        initContent();

        initTab();
    }

    private void initView(View view) {
        initSwipeRefresh(view);

        ll_bar = (LinearLayout) view.findViewById(R.id.ll_bar);

        imgv_room_addroom = (ImageView) view.findViewById(R.id.imgv_room_addroom);

        ll_room_hasrooms = (RelativeLayout) view.findViewById(R.id.ll_room_hasrooms);

        mTabTl = (TabLayout) view.findViewById(R.id.tl_tab);

        mTabTl.setSmoothScrollingEnabled(true);
        mContentVp = (NoScrollViewPager) view.findViewById(R.id.vp_content);
        imgv_room_addroom.setOnClickListener(this);
    }

    /**
     * Appends each title and its page fragment as a pair, so index i in both lists is the same
     * tab; the lists must already exist, and must be empty for the returned size to be the page
     * count of 11.
     */
    private int initTabAndFragmentList() {
        tabList.add(getString(R.string.smardev_alldevice));
        Page1Fragment page1Fragment =  Page1Fragment.newInstance();
        fragmentList.add(page1Fragment);

        tabList.add(getString(R.string.smardev_kongtiao));
        Page2Fragment page2Fragment =  Page2Fragment.newInstance();
        fragmentList.add(page2Fragment);

        tabList.add(getString(R.string.smardev_xinfeng));
        Page3Fragment xinfengFragment =  Page3Fragment.newInstance(4);
        fragmentList.add(xinfengFragment);

        tabList.add(getString(R.string.smardev_dinuan));
        Page3Fragment dinuanFragment =  Page3Fragment.newInstance(7);
        fragmentList.add(dinuanFragment);

        tabList.add(getString(R.string.smardev_dengguang));
        Page3Fragment dengguangFragment =  Page3Fragment.newInstance(5);
        fragmentList.add(dengguangFragment);

        tabList.add(getString(R.string.smardev_pingmu));
        Page3Fragment pingmuFragment =  Page3Fragment.newInstance(8);
        fragmentList.add(pingmuFragment);

        tabList.add(getString(R.string.chuanglian));
        Page3Fragment chuanglianFragment =  Page3Fragment.newInstance(6);
        fragmentList.add(chuanglianFragment);

        tabList.add(getString(R.string.kongtan));
        Page8Fragment kongtanFragment =  Page8Fragment.newInstance(1);
        fragmentList.add(kongtanFragment);

        tabList.add(getString(R.string.jifei));
        Page8Fragment jifeiFragment =  Page8Fragment.newInstance(2);
        fragmentList.add(jifeiFragment);

        tabList.add(getString(R.string.anfang));
        Page8Fragment anfangFragment =  Page8Fragment.newInstance(4);
        fragmentList.add(anfangFragment);

        tabList.add(getString(R.string.cw02));
        Page8Fragment cw02Fragment =  Page8Fragment.newInstance(3);
        fragmentList.add(cw02Fragment);

        return tabList.size();
    }
    /**
     * Rebuild path: reuses the lists created by initContent, so the first build must already have
     * happened; new page fragments and a new adapter replace the old ones.
     */
    private void refreshRoomView() {
        //加载fragment
        refreshRoomView = false;
        // Cleared before refilling; otherwise the pairs would be appended after the old ones and
        // the count would double to 22.
        tabList.clear();
        fragmentList.clear();

        int fragmentSize  = initTabAndFragmentList();

        mContentVp.removeAllViewsInLayout();
        // Setting null first lets the old adapter destroy its pages before the new adapter's pages
        // are added.
        mContentVp.setAdapter(null);
        pagerAdapter = new ContentPagerAdapter(getChildFragmentManager());
        // A limit equal to the page count keeps every page alive instead of recreating pages as
        // the user swipes.
        mContentVp.setOffscreenPageLimit(fragmentSize);
        mTabTl.removeAllTabs();
        // The listener reads each tab's custom view, which the tabs created by setupWithViewPager
        // do not have yet; removing it keeps it from being called on them before setMyTab attaches
        // it again.
        mTabTl.removeOnTabSelectedListener(listener);
        mTabTl.setupWithViewPager(mContentVp);
        mContentVp.setAdapter(pagerAdapter);
        // Restores the tab chosen before the rebuild; setMyTab then styles that same index as
        // selected.
        mContentVp.setCurrentItem(curSelectedPosition);
        setMyTab();
    }

    private void initTab() {
        mTabTl.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabTl.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity() , R.color.font_black));
        ViewCompat.setElevation(mTabTl, 10);
        // Creates one tab per adapter page, titled by getPageTitle; setMyTab then gives each the
        // room_tabitem layout.
        mTabTl.setupWithViewPager(mContentVp);
        setMyTab();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_smart_device;
    }

    /**
     * Reads fragmentList and tabList from the fragment on every call rather than holding copies,
     * so getItem and getCount follow whatever the lists hold at that moment.
     */
    class ContentPagerAdapter extends FragmentStatePagerAdapter {
        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment at that index rather than creating one; equal list
            // lengths keep every position below getCount in range.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return tabList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // 获取标题
            return tabList.get(position);
        }

        /**
         * Removes pages the pager releases, such as the old pages when the adapter is replaced.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

    }

    private void initContent() {
        tabList = new ArrayList<>();
        fragmentList = new ArrayList<>();

        int fragmentSize  = initTabAndFragmentList();

        pagerAdapter = new ContentPagerAdapter(getChildFragmentManager());
        mContentVp.setOffscreenPageLimit(fragmentSize);
        mContentVp.setAdapter(pagerAdapter);
    }


    /**
     * Its styling matches setMyTab's, so a tapped tab looks the same as one marked selected during
     * a build or rebuild.
     */
    TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
            TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_15));
            tv.invalidate();
            tv.setTextColor(ContextCompat.getColor(getActivity(),R.color.font_black));
            // Moves the pager to the tapped tab and records the index so a later rebuild returns
            // to it.
            mContentVp .setCurrentItem(tab.getPosition());
            curSelectedPosition = tab.getPosition();

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            tab.getCustomView().findViewById(R.id.tab_text).setSelected(false);
            TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_13));
            tv.setTextColor(ContextCompat.getColor(getActivity(),R.color.font_gray));
            tv.invalidate();
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Needs the tabs already created by setupWithViewPager; the loop runs over the adapter count
     * those tabs were built from.
     */
    private void setMyTab() {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            mTabTl.getTabAt(i).setCustomView(R.layout.room_tabitem);
            TextView tv = (TextView) mTabTl.getTabAt(i).getCustomView().findViewById(R.id.tab_text);
            tv.setText(tabList.get(i));

            // Selected tab gets text_15 size and black text; every other tab gets text_13 and
            // gray.
            if(i == curSelectedPosition){
                mTabTl.getTabAt(i).getCustomView().findViewById(R.id.tab_text).setSelected(true);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_15));
                tv.setTextColor(ContextCompat.getColor(getActivity(),R.color.font_black));
            }else {
                mTabTl.getTabAt(i).getCustomView().findViewById(R.id.tab_text).setSelected(false);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_13));
                tv.setTextColor(ContextCompat.getColor(getActivity(),R.color.font_gray));
            }
        }
        // Attached last, after every tab has its custom view.
        mTabTl.setOnTabSelectedListener(listener);
    }

    /**
     * Converts dp to px by the screen density, adding 0.5 before truncating to round: 10 dp at
     * density 1.5 gives 15.5, truncated to 15, and at 2.75 gives 28.0, which stays 28.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Called from the local receiver; setting refreshRoomView makes getRoomsData take the rebuild
     * path, and isOnRefresh is cleared for the next pull.
     */
    private void refresh() {
        refreshRoomView = true;
        if(isOnRefresh){
            isOnRefresh = false;
        }
        getRoomsData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {

            case R.id.imgv_room_addroom:
                // Opens BindDeviceActivity through the base fragment's readyGo.
                readyGo(BindDeviceActivity.class);
                break;

        }

    }
    /**
     * Finds the pull-to-refresh layout and makes this fragment its listener, so a pull calls
     * onRefresh.
     */
    private void initSwipeRefresh(View view) {
        swipeLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeLayout.setProgressViewOffset(true,100,500);
        swipeLayout.setDistanceToTriggerSync(300);
    }


    /**
     * Set by onRefresh and cleared by refresh.
     */
    boolean isOnRefresh = false;
    @Override
    public void onRefresh() {
        isOnRefresh = true;
        // The fragment does not reload directly: it broadcasts the refresh request, and its own
        // local receiver answers it like a request from any other sender.
        Intent intent = new Intent("android.intent.action.CART_BROADCAST");
        intent.putExtra("data","refresh_smartdevlist");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        // Also sent system-wide, which the local receiver here does not receive.
        getActivity().sendBroadcast(intent);

        // Hides the spinner after a fixed 3000 ms, whether or not the rebuild has finished.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                swipeLayout.setRefreshing(false);
            } }, 3000);
    }

    /**
     * The next MainActivity gets a new instance: this one's pager state and receiver belong to the
     * destroyed one.
     */
    @Override
    public void onDestroy() {
        // Unregisters the receiver added in onActivityCreated, so it no longer calls refresh on
        // this destroyed fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(localReceiver);
        super.onDestroy();
        mInstance = null;
    }
}
