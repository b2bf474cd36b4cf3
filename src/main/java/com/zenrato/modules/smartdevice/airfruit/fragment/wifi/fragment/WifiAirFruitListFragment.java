/*
 * Shows the user's air devices as one swipeable page per device under a row of styled tabs, with
 * an empty-state layout when the list is empty. When its view is created it asks the presenter for
 * the list. The presenter's success or failure callback moves to the UI thread, builds the
 * tab-name and page lists, and hands them to a pager adapter that serves the pre-built fragments.
 * The static selected position links the factory method, the tab listener and the refresh
 * broadcast, so every instance shares it. Pull-to-refresh does not query again itself: it
 * broadcasts a refresh request and stops the spinner after two seconds.
 */
package com.zenrato.modules.smartdevice.airfruit.fragment.wifi.fragment;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrato.common.BaseFragment;
import com.zenrato.common.custview.custswiperefreshlayout.CustomSwipeRefreshLayout;
import com.zenrato.modules.airfruitconn.mesh.bean.AirFruit;
import com.zenrato.modules.mainpage.roomfragment.NoScrollViewPager;
import com.zenrato.modules.smartdevice.airfruit.fragment.wifi.airlist.AirFruitListActivity;
import com.zenrato.modules.smartdevice.airfruit.fragment.wifi.fragment.air.WifiAirFruitFragment;
import com.zenrato.zenrato.R;
import com.zenrato.utils.GsonUtil;
import com.zenrato.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class WifiAirFruitListFragment
        extends BaseFragment<WifiAirFruitListPresenter, WifiAirFruitListFragment>
        implements WifiAirFruitListContract.WifiAirFruitListView, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    private RelativeLayout ll_room_norooms;
    private RelativeLayout ll_room_hasrooms;
    private ImageView imgv_menu_tab;

    private TabLayout mTabTl;
    private NoScrollViewPager mContentVp;
    /**
     * Last list delivered by the presenter; onClick serializes it to pass to the list screen.
     */
    List<AirFruit> rooms;
    private List<String> tabList;
    private List<Fragment> fragmentList;
    /**
     * Chooses, when data arrives, between refilling the existing tab and page lists and building
     * them for the first time.
     */
    private boolean refreshRoomView = false;
    /**
     * Shared by every instance: written by getInstance and by tab selection, read when pages are
     * first built and sent as the refresh index. -1 means no stored choice.
     */
    public static int curSelectedPosition = -1;
    View view;
    private ContentPagerAdapter pagerAdapter;
    private static WifiAirFruitListFragment mInstance;

    /**
     * Stores the requested page before the fragment exists, and initContent later moves the pager
     * there: getInstance(2) opens on the third device, and ViewPager clamps the index to the last
     * page if fewer devices load.
     */
    public static WifiAirFruitListFragment getInstance(int selPos) {
        curSelectedPosition = selPos;
        return new WifiAirFruitListFragment();
    }

    @Override
    public View getSnackView() {
        // Snack bars anchor to the content layout.
        return ll_room_hasrooms;
    }

    @Override
    public WifiAirFruitListPresenter getPresenter() {
        // Each call builds a new presenter whose context is the host activity.
        return new WifiAirFruitListPresenter(getActivity());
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
    public void initFragmentView(View view) {
        // Views must be bound before the request goes out because the reply callbacks use them;
        // the loading view stays up until one of those callbacks closes it.
        this.view = view;
        initView(view);
        showLoadingView();
        getRoomsData();
    }

    private void initView(View view) {
        initSwipeRefresh(view);
        ll_room_norooms = (RelativeLayout) view.findViewById(R.id.ll_room_norooms);
        ll_room_hasrooms = (RelativeLayout) view.findViewById(R.id.ll_room_hasrooms);
        imgv_menu_tab = (ImageView) view.findViewById(R.id.imgv_menu_tab);

        mTabTl = (TabLayout) view.findViewById(R.id.tl_tab);
        mTabTl.setSmoothScrollingEnabled(true);
        mContentVp = (NoScrollViewPager) view.findViewById(R.id.vp_content);

        imgv_menu_tab.setOnClickListener(this);
    }

    private void getRoomsData() {
        this.presenter.getRoomData();
    }

    @Override
    public void getRoomDataSuccess(final List<AirFruit> rooms) {
        // Stored on the calling thread for later use by onClick.
        this.rooms = rooms;
        // The presenter may call back from a socket thread, so all view work is posted to the UI
        // thread. A fragment already detached has no activity and skips the reply.
        final Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                if (refreshRoomView)
                    refreshRoomView(rooms);
                else
                    initRoomView(rooms);
            }
        });
    }

    @Override
    public void getRoomDataFail() {
        final Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                showFailedMsg(activity.getString(R.string.getairfuitDataFail));
            }
        });
    }

    private void initRoomView(List<AirFruit> data) {
        initContent(data);
        initTab();
        // The empty or content layout is chosen after the pager and tabs exist, so an empty list
        // still leaves a valid zero-page adapter behind the empty-state view.
        toggleView(data.size());
    }

    private void toggleView(int length) {
        if (length == 0) {
            ll_room_norooms.setVisibility(View.VISIBLE);
            ll_room_hasrooms.setVisibility(View.GONE);
        } else {
            ll_room_norooms.setVisibility(View.GONE);
            ll_room_hasrooms.setVisibility(View.VISIBLE);
        }
    }

    private void refreshRoomView(List<AirFruit> data) {
        // Cleared first, so the next reply builds from scratch unless the flag is set again.
        this.refreshRoomView = false;
        // The same list objects are refilled because the adapter reads them on every call; names
        // and fragments are added in one loop, so index i in both lists refers to the same device.
        tabList.clear();
        fragmentList.clear();
        for (int i = 0; i < data.size(); i++) {
            tabList.add(data.get(i).getName());
            WifiAirFruitFragment fragment = WifiAirFruitFragment.newInstance(data.get(i));
            fragmentList.add(fragment);
        }
        // Detaching the old adapter before attaching a new one makes the pager drop its old pages
        // instead of keeping them by position.
        mContentVp.removeAllViewsInLayout();
        mContentVp.setAdapter(null);
        pagerAdapter = new ContentPagerAdapter(getChildFragmentManager());
        // A limit equal to the device count keeps every page alive once created: with five
        // devices, all five stay attached as the user swipes. ViewPager raises a value below 1 to
        // 1.
        mContentVp.setOffscreenPageLimit(data.size());
        mTabTl.removeAllTabs();
        // The custom listener is detached while setupWithViewPager recreates the tabs, so that
        // selection is not restyled by it; setMyTab styles the tabs and attaches it again.
        mTabTl.removeOnTabSelectedListener(listener);
        mTabTl.setupWithViewPager(mContentVp);
        mContentVp.setAdapter(pagerAdapter);
        // Styling runs after the new adapter is set because it reads the page count from it.
        setMyTab();
        toggleView(data.size());
    }

    private void initTab() {
        mTabTl.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabTl.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        ViewCompat.setElevation(mTabTl, 10);
        // Creates one tab per adapter page from the page titles, which setMyTab then replaces with
        // custom views; initContent must already have set the adapter.
        mTabTl.setupWithViewPager(mContentVp);
        setMyTab();
    }

    private void initContent(List<AirFruit> data) {
        tabList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            tabList.add(data.get(i).getName());
            WifiAirFruitFragment fragment = WifiAirFruitFragment.newInstance(data.get(i));
            fragmentList.add(fragment);
        }
        // Uses the child fragment manager because the device pages are nested inside this
        // fragment.
        pagerAdapter = new ContentPagerAdapter(getChildFragmentManager());
        mContentVp.setOffscreenPageLimit(data.size());
        mContentVp.setAdapter(pagerAdapter);

        // Applied before the tabs are built, so setMyTab styles this page's tab as selected.
        if (curSelectedPosition != -1) {
            mContentVp.setCurrentItem(curSelectedPosition);
        }
    }

    /**
     * Expects exactly one tab per adapter page. It styles the pager's current page's tab as
     * selected (15 and primary colour) and the others as unselected (13 and gray). After that,
     * selection changes arrive through the listener.
     */
    private void setMyTab() {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TabLayout.Tab mTab = mTabTl.getTabAt(i);
            mTab.setCustomView(R.layout.room_tabitem);
            TextView tv_tab_text = (TextView) mTab.getCustomView().findViewById(R.id.tab_text);
            tv_tab_text.setText(tabList.get(i));
            if (i == mContentVp.getCurrentItem()) {
                mTab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
                tv_tab_text.setTextSize(15);
                tv_tab_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            } else {
                mTab.getCustomView().findViewById(R.id.tab_text).setSelected(false);
                tv_tab_text.setTextSize(13);
                tv_tab_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_gray));
            }
        }
        mTabTl.setOnTabSelectedListener(listener);
    }

    /**
     * Restyles tabs as selection moves: the new tab gets size 15 and the primary colour, the old
     * one size 13 and gray, matching setMyTab.
     */
    TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
            TextView tabHost = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            tabHost.setTextSize(15);
            tabHost.invalidate();
            tabHost.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            // Moves the pager to the chosen tab and records the position in the shared static for
            // the refresh broadcast and later instances.
            mContentVp.setCurrentItem(tab.getPosition());
            curSelectedPosition = tab.getPosition();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            tab.getCustomView().findViewById(R.id.tab_text).setSelected(false);
            TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            tv.setTextSize(13);
            tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_gray));
            tv.invalidate();
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgv_menu_tab) {
            // The list travels as JSON text under the key rooms; if the serialized text is empty,
            // the tap is ignored.
            String json = GsonUtil.list2JsonStr(rooms);
            if (StringUtil.isEmpty(json))
                return;
            Bundle bundle = new Bundle();
            bundle.putString("rooms", json);
            readyGo(bundle, AirFruitListActivity.class);
        }
    }

    /**
     * Serves fragments built in advance instead of creating them on demand. getCount reads tabList
     * while getItem reads fragmentList, so both must be filled together and kept the same length.
     */
    class ContentPagerAdapter extends FragmentStatePagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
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
    }

    CustomSwipeRefreshLayout swipeLayout;

    private void initSwipeRefresh(View contentView) {
        swipeLayout = (CustomSwipeRefreshLayout) contentView.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The spinner starts 100 px and rests 500 px from the top; a 300 px pull triggers a
        // refresh.
        swipeLayout.setProgressViewOffset(true, 100, 500);
        swipeLayout.setDistanceToTriggerSync(300);
    }

    boolean isOnRefresh = false;

    @Override
    public void onRefresh() {
        isOnRefresh = true;
        // The request is broadcast both in-process through LocalBroadcastManager and system-wide,
        // carrying refresh_air and the current page index (-1 if none was stored).
        Intent intent = new Intent("android.intent.action.CART_BROADCAST");
        intent.putExtra("data", "refresh_air");
        intent.putExtra("index", curSelectedPosition);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        getActivity().sendBroadcast(intent);

        // The spinner stops on a fixed two-second timer, regardless of any reply; the Handler is
        // created on the UI thread where onRefresh runs, so the stop runs there too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 2000);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_airfruit_list_page;
    }
}
