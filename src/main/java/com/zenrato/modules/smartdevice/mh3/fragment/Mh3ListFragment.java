/*
 * Shows one tab and one pager page per entry in a list of rooms, and shows an empty-state layout
 * when the list is empty. Once its view is built it asks the presenter for the list. The presenter
 * answers through getRoomDataSuccess, which moves to the UI thread and either builds the tabs and
 * pages for the first time or, when refreshRoomView is set, rebuilds them in place. The selected
 * page index lives in the static curSelectedPosition, shared by every instance. It sets the
 * starting page and the highlighted tab style, and it is the index sent with pull-to-refresh
 * broadcasts. The menu icon passes the current list, as JSON, to Mh3ListActivity.
 */
package com.zenrato.modules.smartdevice.mh3.fragment;

import android.app.Activity;
import android.content.Context;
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
import com.zenrato.modules.mainpage.roomfragment.NoScrollViewPager;
import com.zenrato.modules.room.bean.Room;
import com.zenrato.modules.smartdevice.mh3.fragment.mh3.Mh3Fragment;
import com.zenrato.modules.smartdevice.mh3.mh3list.Mh3ListActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.GsonUtil;
import com.zenrato.utils.StringUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Mh3ListFragment extends BaseFragment<Mh3ListPresenter, Mh3ListFragment>
        implements Mh3ListContract.Mh3ListView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private static Mh3ListFragment mInstance;
    /**
     * Static, so it outlives any single fragment and is shared by all of them; getInstance sets it
     * and every tab selection updates it.
     */
    public static int curSelectedPosition = 0;
    private NoScrollViewPager mContentVp;
    private TabLayout mTabTl;
    private ImageView imgv_menu_tab;
    private ContentPagerAdapter pagerAdapter;
    private List<String> tabList;
    private List<Fragment> fragmentList;
    private RelativeLayout ll_room_norooms, ll_room_hasrooms;
    View view;
    /**
     * Picks the path in getRoomDataSuccess: false builds the views from scratch, true clears and
     * refills the existing lists and adapter, and refreshRoomView sets it back to false.
     */
    private boolean refreshRoomView = false;
    /**
     * The last list delivered by the presenter; null until the first success, and the list the
     * menu click serializes.
     */
    List<Room> rooms;
    CustomSwipeRefreshLayout swipeLayout;

    /**
     * Styles tab labels: a selected label is 15sp in colorPrimary and an unselected one is 13sp in
     * font_gray. It relies on setMyTab having given each tab the room_tabitem custom view that
     * holds tab_text.
     */
    TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            textView.setTextSize(15);
            textView.invalidate();
            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            // Also moves the pager and records the index, so rebuilt tabs and refresh broadcasts
            // keep the same page.
            mContentVp.setCurrentItem(tab.getPosition());
            curSelectedPosition = tab.getPosition();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            tab.getCustomView().findViewById(R.id.tab_text).setSelected(false);
            TextView tab_text = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            tab_text.setTextSize(13);
            tab_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_gray));
            tab_text.invalidate();
        }
    };

    /**
     * Only writes the static index and returns a new fragment; with index 2, the first build opens
     * page 2 and highlights tab 2 when at least three rooms arrive.
     */
    public static Mh3ListFragment getInstance(int index) {
        curSelectedPosition = index;
        return new Mh3ListFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_mh3_page;
    }

    @Override
    public View getSnackView() {
        return ll_room_hasrooms;
    }

    @Override
    public Mh3ListPresenter getPresenter() {
        return new Mh3ListPresenter(getActivity());
    }

    @Override
    public void showSuccessMsg(String msg) {
        this.showSnackBarShort(msg);

    }

    @Override
    public void showFailedMsg(String msg) {
        this.showSnackBarLong(msg);

    }

    @Override
    public void showExceptionMsg(String msg) {
        this.showSnackBarLong(msg);

    }

    /**
     * Data is requested only after initView has looked up the layouts, pager and tabs that the
     * callbacks below use.
     */
    @Override
    public void initFragmentView(View view) {
        this.view = view;
        initView(view);
        getRoomsData();
    }

    /**
     * Set when a pull-to-refresh starts; refresh() reads and clears it to decide whether to show
     * the loading view.
     */
    boolean isOnRefresh = false;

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
        presenter.getRoomData();
    }

    /**
     * The list is stored at once, while all view work is posted to the UI thread and dropped if
     * the fragment has no activity by the time it runs.
     */
    @Override
    public void getRoomDataSuccess(final List<Room> rooms) {
        this.rooms = rooms;
        final Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;
                if (refreshRoomView) {
                    refreshRoomView(rooms);
                } else
                    initRoomView(rooms);
            }
        });
    }

    /**
     * The failure message is also posted to the UI thread and skipped when the fragment has no
     * activity.
     */
    @Override
    public void getRoomDataFail() {
        final Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showFailedMsg(activity.getString(R.string.getmh3DataFail));
            }
        });
    }

    /**
     * initContent must run before initTab: setupWithViewPager creates tabs from the adapter
     * already on the pager, and setMyTab then styles those tabs by index.
     */
    private void initRoomView(List<Room> rooms) {
        initContent(rooms);
        initTab();
        if (rooms.size() == 0) {
            ll_room_norooms.setVisibility(View.VISIBLE);
            ll_room_hasrooms.setVisibility(View.GONE);
        } else {
            ll_room_norooms.setVisibility(View.GONE);
            ll_room_hasrooms.setVisibility(View.VISIBLE);
        }
    }

    private void toggleView(int size) {
        if (size == 0) {
            ll_room_norooms.setVisibility(View.VISIBLE);
            ll_room_hasrooms.setVisibility(View.GONE);
        } else {
            ll_room_norooms.setVisibility(View.GONE);
            ll_room_hasrooms.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refills the same lists the adapter reads, clearing and rebuilding them in one loop so title
     * i and page i stay paired.
     */
    private void refreshRoomView(List<Room> rooms) {
        refreshRoomView = false;
        tabList.clear();
        fragmentList.clear();
        for (int i = 0; i < rooms.size(); i++) {
            tabList.add(rooms.get(i).getRoom_name());
            Mh3Fragment mh3Fragment = Mh3Fragment.newInstance(rooms.get(i).getRoom_id(), rooms.get(i).getRoom_name());
            fragmentList.add(mh3Fragment);
        }

        // The old adapter and the tab listener are removed before the tabs are recreated, so the
        // style listener does not run on tabs that have no custom view yet.
        mContentVp.removeAllViewsInLayout();
        mContentVp.setAdapter(null);
        pagerAdapter = new ContentPagerAdapter(getChildFragmentManager());
        // Keeps every room page alive; with zero rooms ViewPager falls back to its default limit
        // of one.
        mContentVp.setOffscreenPageLimit(rooms.size());
        mTabTl.removeAllTabs();
        mTabTl.removeOnTabSelectedListener(listener);
        mTabTl.setupWithViewPager(mContentVp);
        mContentVp.setAdapter(pagerAdapter);
        setMyTab();

        // An empty list switches to the no-rooms layout, and a non-empty one switches back.
        toggleView(rooms.size());
    }

    private void initTab() {
        mTabTl.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabTl.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        ViewCompat.setElevation(mTabTl, 10);
        mTabTl.setupWithViewPager(mContentVp);
        setMyTab();
    }

    private void initContent(List<Room> rooms) {
        tabList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        for (int i = 0; i < rooms.size(); i++) {
            tabList.add(rooms.get(i).getRoom_name());
            Mh3Fragment mh3Fragment = Mh3Fragment.newInstance(rooms.get(i).getRoom_id(), rooms.get(i).getRoom_name());
            fragmentList.add(mh3Fragment);
        }

        pagerAdapter = new ContentPagerAdapter(getChildFragmentManager());
        mContentVp.setOffscreenPageLimit(rooms.size());
        mContentVp.setAdapter(pagerAdapter);
        setDefaultItem(curSelectedPosition);
    }

    /**
     * Writes the index into ViewPager's private mCurItem field by reflection, so the pager already
     * treats it as current when the adapter is notified. If the field cannot be found or set, the
     * error is printed and setCurrentItem(index) still runs.
     */
    private void setDefaultItem(int index) {
        try {
            Class clazz = Class.forName("android.support.v4.view.ViewPager");
            Field mCurItem = clazz.getDeclaredField("mCurItem");
            mCurItem.setAccessible(true);
            mCurItem.setInt(mContentVp, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pagerAdapter.notifyDataSetChanged();
        mContentVp.setCurrentItem(index);
    }


    //设置自定义的tab
    private void setMyTab() {

        //循环 设置mTabTl中 每个标签的属性
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // getTabAt assumes setupWithViewPager has already made one tab per adapter page; tab i
            // gets the label tabList.get(i) and the selected style only when i equals
            // curSelectedPosition.
            TabLayout.Tab tab = mTabTl.getTabAt(i);
            tab.setCustomView(R.layout.room_tabitem);//设置自定义布局
            //得到自定义布局中TextView  并设置标签文字
            TextView tab_text = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            tab_text.setText(tabList.get(i));
            if (i == curSelectedPosition) {
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
                tab_text.setTextSize(15);
                tab_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            }else {
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(false);
                tab_text.setTextSize(13);
                tab_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_gray));
            }
        }
        //tab选中状态改变监听 可以得到tab，然后得到TextView 设置状态
        mTabTl.setOnTabSelectedListener(listener);
    }

    /**
     * Converts dp to whole pixels, rounding half up: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0,
     * so 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns the Mh3Fragment instances built beforehand instead of creating new ones. The count
     * and titles come from tabList, which is filled in step with fragmentList, so both must hold
     * the same number of entries.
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
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.imgv_menu_tab:
                // The whole room list goes to Mh3ListActivity as a JSON string under the key
                // rooms; when the conversion gives an empty string, nothing is opened.
                String room_sting = GsonUtil.list2JsonStr(rooms);
                if (StringUtil.isEmpty(room_sting))
                    return;
                Bundle bundle = new Bundle();
                bundle.putString("rooms", room_sting);
                readyGo(bundle, Mh3ListActivity.class);
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void refresh() {
        refreshRoomView = true;
        if (isOnRefresh)
            isOnRefresh = false;
        else
            showLoadingView();
        getRoomsData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Registers this fragment as the refresh listener and sets the spinner colors, offsets and the
     * pull distance that starts a refresh.
     */
    private void initSwipeRefresh(View view) {
        swipeLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.swipe_container);

        swipeLayout.setOnRefreshListener(this);

        swipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeLayout.setProgressViewOffset(true, 100, 500);
        swipeLayout.setDistanceToTriggerSync(300);
    }

    /**
     * A pull sends the action with data refresh_mh3 and the current page index both through
     * LocalBroadcastManager and through the activity's global sendBroadcast; nothing is reloaded
     * here directly.
     */
    @Override
    public void onRefresh() {
        isOnRefresh = true;
        Intent intent = new Intent("android.intent.action.CART_BROADCAST");
        intent.putExtra("data", "refresh_mh3");//向intent 中写入数据（键值对）
        intent.putExtra("index", curSelectedPosition);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);//发送本地广播
        getActivity().sendBroadcast(intent);
        //2秒之后关闭刷新图标

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The spinner is cleared after a fixed 2000 ms whether or not any reload has
                // finished; the Handler was created on the UI thread, so this runs there.
                swipeLayout.setRefreshing(false);
            }
        }, 2000);

    }
}
