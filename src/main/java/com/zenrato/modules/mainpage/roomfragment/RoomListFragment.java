/*
 * Shows the user's rooms as scrollable tabs over a pager that cannot be swiped, with one
 * RoomFragment per room, or an add-room panel when there are none. The presenter loads rooms in
 * initFragmentView and again whenever a local broadcast with data "refreshroomlist" arrives.
 * Results come back through getRoomDataSuccess, which moves to the UI thread and rebuilds tabs and
 * pages in showRooms. curSelectedPosition is static, so the chosen room survives reloads and new
 * instances.
 */
package com.zenrato.modules.mainpage.roomfragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrato.common.BaseFragment;
import com.zenrato.modules.mainpage.roomfragment.room.RoomFragment;
import com.zenrato.modules.room.addroom.AddRoomActivity;
import com.zenrato.modules.room.bean.Room;
import com.zenrato.modules.room.roomlist.RoomListActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.GsonUtil;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间页：用户的房间(50/0013)一个标签一页，每页是该房间的 RoomFragment；
 * 没有房间时显示添加房间。收到 "refreshroomlist" 广播时重新加载房间
 */
public class RoomListFragment extends BaseFragment<RoomListPresenter, RoomListFragment>
        implements RoomListContract.RoomListView, View.OnClickListener {

    /**
     * The instance handed out by getInstance; onDestroy resets it to null so a later call creates
     * a fresh fragment.
     */
    private static RoomListFragment mInstance;
    /**
     * Index of the selected tab. It is static so it outlives this instance, and showRooms resets
     * it to 0 when the room list shrinks below it.
     */
    public static int curSelectedPosition = 0;

    private LinearLayout ll_bar;
    private TextView title;
    private ImageView imgv_room_addroom;
    private ImageView imgv_menu_tab;
    private Button btn_add_room;
    private RelativeLayout ll_room_norooms, ll_room_hasrooms;
    private TabLayout mTabTl;
    private NoScrollViewPager mContentVp;
    private ContentPagerAdapter pagerAdapter;
    /**
     * tabList, fragmentList and rooms run in parallel by index; showRooms refills all three
     * together so that tab i, page i and room i always match.
     */
    private List<String> tabList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<Room> rooms = new ArrayList<>();
    private BroadcastReceiver refreshReceiver;

    /**
     * Creation happens under the class lock, and the outer check skips locking once the instance
     * exists.
     */
    public static RoomListFragment getInstance() {
        if (mInstance == null) {
            synchronized (RoomListFragment.class) {
                if (mInstance == null) {
                    mInstance = new RoomListFragment();
                }
            }
        }
        return mInstance;
    }

    /**
     * Styles the custom tab view and moves the pager, which is the only way pages change because
     * the pager ignores swipes.
     */
    TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            tv.setSelected(true);
            tv.setTextSize(15);
            tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_black));
            mContentVp.setCurrentItem(tab.getPosition());
            // Remembered so the same room is reselected after the next reload.
            curSelectedPosition = tab.getPosition();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            tv.setSelected(false);
            // Unselected tabs shrink to 13 and turn gray, the same style setMyTab gives tabs that
            // are not at curSelectedPosition.
            tv.setTextSize(13);
            tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_gray));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    @Override
    public int getLayout() {
        return R.layout.fragment_room;
    }

    @Override
    public RoomListPresenter getPresenter() {
        return new RoomListPresenter(getActivity());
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
        // Failures and exceptions use the long snackbar and successes the short one; all of them
        // are anchored to the title view.
        showSnackBarLong(msg);
    }

    @Override
    public void showExceptionMsg(String msg) {
        showSnackBarLong(msg);
    }

    @Override
    public void initFragmentView(View view) {
        ll_bar = (LinearLayout) view.findViewById(R.id.ll_bar);
        title = (TextView) view.findViewById(R.id.title);
        imgv_room_addroom = (ImageView) view.findViewById(R.id.imgv_room_addroom);
        imgv_menu_tab = (ImageView) view.findViewById(R.id.imgv_menu_tab);
        btn_add_room = (Button) view.findViewById(R.id.btn_add_room);
        ll_room_norooms = (RelativeLayout) view.findViewById(R.id.ll_room_norooms);
        ll_room_hasrooms = (RelativeLayout) view.findViewById(R.id.ll_room_hasrooms);
        mTabTl = (TabLayout) view.findViewById(R.id.tl_tab);
        mContentVp = (NoScrollViewPager) view.findViewById(R.id.vp_content);

        imgv_room_addroom.setOnClickListener(this);
        imgv_menu_tab.setOnClickListener(this);
        btn_add_room.setOnClickListener(this);

        // Scrollable mode lets many room names fit by scrolling instead of squeezing them.
        mTabTl.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabTl.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.font_black));
        ViewCompat.setElevation(mTabTl, 10);

        // The first load starts here; its result arrives later through getRoomDataSuccess or
        // getRoomDataFail.
        presenter.getRoomData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The ll_bar spacer takes the status bar's height so the content starts below the bar.
        int statusHeight = Util.getStatusBarHeight(getActivity());
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_bar.getLayoutParams();
        params.height = statusHeight;
        ll_bar.setLayoutParams(params);

        // This receiver is paired with the unregister in onDestroyView and cleared there, so each
        // view lifetime holds one registration.
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only intents whose "data" extra equals "refreshroomlist" trigger a reload; other
                // messages on the same action are ignored.
                if ("refreshroomlist".equals(intent.getStringExtra("data"))) {
                    presenter.getRoomData();
                }
            }
        };
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver,
                new IntentFilter("android.intent.action.CART_BROADCAST"));
    }

    @Override
    public void onDestroyView() {
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void getRoomDataSuccess(final List<Room> roomList) {
        // Returns when the fragment is no longer attached, because runOnUiThread needs the
        // activity.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null view means the view was destroyed between posting and running, so its
                // widgets must not be touched.
                if (getView() == null) return;
                showRooms(roomList);
            }
        });
    }

    @Override
    public void getRoomDataFail() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showFailedMsg(getString(R.string.getDataErr));
            }
        });
    }

    /**
     * 按房间重建标签和页面；没有房间时显示添加房间
     */
    private void showRooms(List<Room> roomList) {
        // The rooms are copied into the fragment's own list, so later changes to roomList do not
        // affect the tabs.
        rooms.clear();
        rooms.addAll(roomList);
        tabList.clear();
        fragmentList.clear();
        for (Room room : rooms) {
            tabList.add(room.getRoom_name());
            fragmentList.add(RoomFragment.newInstance(room.getRoom_id(), room.getRoom_name()));
        }
        // For example, with position 3 selected and only 2 rooms returned, the selection resets to
        // the first room; with 0 rooms it also becomes 0.
        if (curSelectedPosition >= rooms.size()) {
            curSelectedPosition = 0;
        }

        // The listener is detached first because the tabs that setupWithViewPager re-creates have
        // no custom view yet, and getCustomView would return null if the listener fired.
        mTabTl.removeOnTabSelectedListener(listener);
        // Clearing the adapter drops the old pages before a new adapter with new RoomFragment
        // instances is attached.
        mContentVp.setAdapter(null);
        pagerAdapter = new ContentPagerAdapter(getChildFragmentManager());
        // Keeps every room page alive off screen; the limit is at least 1 even with no rooms.
        mContentVp.setOffscreenPageLimit(Math.max(1, rooms.size()));
        mContentVp.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from getPageTitle, and setMyTab then gives each of
        // them a custom view.
        mTabTl.setupWithViewPager(mContentVp);
        mContentVp.setCurrentItem(curSelectedPosition);
        setMyTab();

        // With no rooms the pager is empty and hidden behind the add-room panel.
        if (rooms.size() == 0) {
            ll_room_norooms.setVisibility(View.VISIBLE);
            ll_room_hasrooms.setVisibility(View.GONE);
        } else {
            ll_room_norooms.setVisibility(View.GONE);
            ll_room_hasrooms.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives each tab the room_tabitem view, styles it by whether it sits at curSelectedPosition,
     * and only then reattaches the listener. It relies on the tab count equalling
     * pagerAdapter.getCount, which holds right after setupWithViewPager.
     */
    private void setMyTab() {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = mTabTl.getTabAt(i);
            tab.setCustomView(R.layout.room_tabitem);
            TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            tv.setText(tabList.get(i));
            boolean selected = i == curSelectedPosition;
            tv.setSelected(selected);
            tv.setTextSize(selected ? 15 : 13);
            tv.setTextColor(ContextCompat.getColor(getActivity(), selected ? R.color.font_black : R.color.font_gray));
        }
        mTabTl.addOnTabSelectedListener(listener);
    }

    /**
     * A state-saving adapter over fragmentList: its pages are the RoomFragment instances built in
     * showRooms, and each title comes from tabList at the same index.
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
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_room_addroom:
            case R.id.btn_add_room:
                // The top icon and the empty-state button both open room creation.
                readyGo(AddRoomActivity.class);
                break;
            case R.id.imgv_menu_tab:
                //房间管理：删除、改名
                String roomsStr = GsonUtil.list2JsonStr(rooms);
                if (StringUtil.isEmpty(roomsStr))
                    return;
                Bundle bundle = new Bundle();
                bundle.putString("rooms", roomsStr);
                readyGo(bundle, RoomListActivity.class);
                break;
        }
    }

    /**
     * The next MainActivity gets a new instance: this one's pager state belongs to the destroyed one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mInstance = null;
    }
}
