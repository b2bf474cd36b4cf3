/*
 * Shows the wireless switches of one device in a pull-to-refresh list and lets the user toggle one
 * switch or all of them. The device imei comes from the launching intent, and each resume or
 * pull-down asks WiressPresenter for the switch list. The reply arrives in getDataSuccess and is
 * copied into itemEns, the same list the adapter draws. A tap flips one item locally and sends a
 * single-switch command, and the three-state header switch sends an all-switches command and flips
 * every item. After a tap, updateViewAllopenView syncs the header when all items agree, and a long
 * press opens the edit screen for that item.
 */
package com.zenrato.modules.wireless;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrato.common.BaseActivity;
import com.zenrato.common.custview.thirdstateswitch.ThirdStateSwichLisener;
import com.zenrato.modules.smartdevice.entity.GridSpacingItemDecoration;
import com.zenrato.modules.wireless.adapter.WiressAdapter;
import com.zenrato.modules.wireless.bean.WirelessEn;
import com.zenrato.modules.wireless.edit.WiressEditActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.ListUtil;
import com.zenrato.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 无线开关
 */
public class WiressActivity extends BaseActivity<WiressPresenter, WiressActivity> implements SwipeRefreshLayout.OnRefreshListener, WiressContract.WiressView {

    /**
     * Read from the intent extra "imei"; while it is empty, getData sends no request.
     */
    String imei;
    String devName;
    private WiressAdapter listAdapter;
    /**
     * This exact list instance is handed to the adapter in initRecyclerView, so it is only ever
     * changed in place (clear, addAll, set) and then followed by a notifyDataSetChanged call.
     */
    private volatile List<WirelessEn> itemEns = new ArrayList<>();
    RecyclerView device_recv;
    private SwipeRefreshLayout swipeLayout;

    @Override
    public WiressPresenter getPresenter() {
        return new WiressPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_smartdevice_cw02;
    }

    @Override
    public View getSnackView() {
        return title;
    }

    private long lastClickTime = 0;
    private static final int FAST_CLICK_DELAY_TIME = 1000; // 快速点击间隔

    /**
     * 判断是否快速点击
     */
    private boolean isFastClick() {
        // lastClickTime moves only on an accepted click, so a click counts as fast within 1000 ms
        // of the last accepted one: accepted at t=0, rejected at t=500, accepted at t=1200.
        if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        return false;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // The header shows the three-state all-on/all-off switch in place of the title.
        title.setVisibility(View.GONE);
        thirdStateSwich.setVisibility(View.VISIBLE);
        thirdStateSwich.setThirdStateSwichLisener(thirdStateSwichLisener);
        // The imei must be read here, before onResume calls getData.
        getIntentData();
        initView();
    }

    private void getData() {
        if (!StringUtil.isEmpty(imei)) {
            presenter.getData(imei);
        }
    }

    /**
     * 刷新列表视图
     */
    private void refhreshRecviewALL(boolean isopen) {
        // Power is stored as the string "1" for on and "0" for off; every item gets the header's
        // new state without waiting for a reply.
        if (ListUtil.isEmpty(itemEns)) {
            return;
        }
        for (int i = 0; i < itemEns.size(); i++) {
            WirelessEn wirelessEn = itemEns.get(i);
            wirelessEn.setPower(isopen ? "1" : "0");
            itemEns.set(i, wirelessEn);
        }
        listAdapter.notifyDataSetChanged();
    }

    /**
     * 接收传过来的数据
     */
    private void getIntentData() {
        // Reads the keys "imei" and "dev_name" from the extras bundle.
        if (getIntent() == null) {
            return;
        }

        Bundle bundle = getIntent().getExtras();
        imei = bundle.getString("imei");
        devName = bundle.getString("dev_name");
    }

    private void initView() {
        initSwipeRefresh();
        initRecyclerView();
    }

    private void initSwipeRefresh() {
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeLayout.setProgressViewOffset(true, 100, 500);
        // The indicator starts at offset 100 and ends at 500, and a pull of 300 starts a refresh.
        swipeLayout.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
    }

    private void initRecyclerView() {
        device_recv = (RecyclerView) findViewById(R.id.device_recycler);
        // The adapter shares itemEns, so in-place edits to the list appear after a notify call.
        listAdapter = new WiressAdapter(R.layout.recycler_wiress_device_item, itemEns);
        device_recv.setLayoutManager(new LinearLayoutManager(this));
        device_recv.setHasFixedSize(true);
        device_recv.addItemDecoration(new GridSpacingItemDecoration(1, 12, true));
        device_recv.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A rejected fast tap only shows a message; no state changes and no command is
                // sent.
                if (isFastClick()) {
                    showSuccessMsg(getString(R.string.clicktoofast));
                    return;
                }
                if (itemEns.size() == 0) {
                    return;
                }
                WirelessEn wirelessEn = itemEns.get(position);
                // Any power value other than "0" counts as on and is switched to "0". The item is
                // flipped locally before any reply, and the command carries this item's switch and
                // child ids with isAll false.
                if (wirelessEn.getPower().equals("0")) {
                    wirelessEn.setPower("1");
                    presenter.openWiress(imei, "1", false, wirelessEn.getSwitch_id(), wirelessEn.getSwitch_child_id());
                } else {
                    wirelessEn.setPower("0");
                    presenter.openWiress(imei, "0", false, wirelessEn.getSwitch_id(), wirelessEn.getSwitch_child_id());
                }
                itemEns.set(position, wirelessEn);
                listAdapter.notifyDataSetChanged();
                // After a single tap, the header switch is set to all-on or all-off only if every
                // item now agrees.
                updateViewAllopenView();
            }
        });

        listAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (ListUtil.isEmpty(itemEns)) {
                    return false;
                }
                Bundle bundle = new Bundle();
                // The chosen item goes to WiressEditActivity as a Parcelable under the key
                // "wiress". Returning false does not consume the long press.
                bundle.putParcelable("wiress", (Parcelable) itemEns.get(position));
                readyGo(WiressEditActivity.class, bundle);
                return false;
            }
        });
    }

    /**
     * 判断是否全开全关
     */
    private void updateViewAllopenView() {
        // With an empty list, allcount stays -1 and matches neither counter, so the header is left
        // unchanged.
        int allcount = -1;
        int openCount = 0;
        int closeCount = 0;
        if (!ListUtil.isEmpty(itemEns)) {
            allcount = itemEns.size();
            for (WirelessEn bean : itemEns) {
                if (bean.getPower().equals("1")) {
                    openCount++;
                } else {
                    closeCount++;
                }
            }
        }
        // Example: 3 items with powers 1,1,0 give openCount 2 and closeCount 1, so neither branch
        // runs. Powers 1,1,1 set the header to all-open.
        if (allcount == openCount) {
            thirdStateSwich.setStateAllopen(true);
        }
        if (allcount == closeCount) {
            thirdStateSwich.setStateAllopen(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the edit screen, so the list is
        // refetched each time.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }

    @Override
    public void showFailedMsg(String msg) {

    }

    @Override
    public void getDataSuccess(List<WirelessEn> list) {
        // An empty or null reply keeps the items already shown instead of clearing the list.
        if (!ListUtil.isEmpty(list)) {
            itemEns.clear();
            itemEns.addAll(list);
            // The data is replaced first and the adapter refresh is posted to the UI thread,
            // whatever thread called this method.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void openWiressSuccess() {

    }

    @Override
    public void openWiressFail() {

    }

    @Override
    public void onRefresh() {
        getData();
        // The spinner is cleared after a fixed 2000 ms, whether or not the list reply has arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 2000);
    }

    @Override
    public void showExceptionMsg(String msg) {

    }

    ThirdStateSwichLisener thirdStateSwichLisener = new ThirdStateSwichLisener() {
        @Override
        public void stateChanged(boolean isopen) {
            // An all-switches command passes isAll true with empty switch ids; the presenter then
            // leaves out switch_data.
            presenter.openWiress(imei, isopen ? "1" : "0", true, "", "");
            refhreshRecviewALL(isopen);
        }

        @Override
        public void tooFast() {
            showSuccessMsg(getResources().getString(R.string.clicktoofast));
        }
    };
}
