/*
 * Shows one room's second-level devices of the type given to newInstance as a pull-to-refresh
 * list, and turns taps on each row into device commands. The presenter's rows are copied into
 * roomSubDevList, which the ItemAdapter shares, and the list is redrawn. Each tap handler edits
 * that same list, redraws it and calls the presenter with the row's device_imei. Taps that need a
 * value open a picker activity for a result; the handler first stores the row index and the
 * current value in fields, and onActivityResult reads them back to decide whether to send a
 * command and to update the row. Every tap passes a shared one-second fast-click guard, and all
 * handlers but one also check online status.
 */
package com.zenrato.modules.smartdevice.subdevice.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zenrato.common.BaseFragment;
import com.zenrato.db.entity.CurtainItemEn;
import com.zenrato.db.entity.LightDeviceEn;
import com.zenrato.modules.commom.runmode.ChangeRunmodeActivity;
import com.zenrato.modules.commom.targettemp.TargetTempActivity;
import com.zenrato.modules.commom.windspeed.SetWindSpeedActivity;
import com.zenrato.modules.curtain.curtainitem.CurtainItemActivity;
import com.zenrato.modules.floorheat.FloorHeatActivity;
import com.zenrato.modules.floorheat.bean.FloorHeatEn;
import com.zenrato.modules.freshair.FreshAirActivity;
import com.zenrato.modules.freshair.bean.FreshAirInfoEn;
import com.zenrato.modules.light.lightitem.LightItemActivity;
import com.zenrato.modules.room.bean.RoomSubDev;
import com.zenrato.modules.screen.ScreenActivity;
import com.zenrato.modules.smartdevice.common.subdevlistener.CurtainSubDevItemClickLisener;
import com.zenrato.modules.smartdevice.common.subdevlistener.FloorHeatSubDevItemClickLisener;
import com.zenrato.modules.smartdevice.common.subdevlistener.FreshAirSubDevItemClickLisener;
import com.zenrato.modules.smartdevice.common.subdevlistener.LightSubDevItemClickLisener;
import com.zenrato.modules.smartdevice.common.subdevlistener.ScreenSubDevItemClickLisener;
import com.zenrato.modules.smartdevice.common.subdevlistener.VrvSubDevItemClickLisener;
import com.zenrato.modules.smartdevice.common.subdevlistener.WaterSysSubDevItemClickLisener;
import com.zenrato.modules.smartdevice.common.subdevlistener.WindPipe2SubDevItemClickLisener;
import com.zenrato.modules.smartdevice.common.subdevlistener.WindPipeSubDevItemClickLisener;
import com.zenrato.modules.vrv.VRVActivity;
import com.zenrato.modules.vrv.bean.VRVEn;
import com.zenrato.modules.watersys.WaterSysActivity;
import com.zenrato.modules.watersys.bean.WaterSysEn;
import com.zenrato.modules.windpipe.WindPipeActivity;
import com.zenrato.modules.windpipe.bean.WindPipeEn;
import com.zenrato.modules.windpipe2.bean.WindPipeEn2;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 查看房间下的所有二级设备
 */

public class SubDeviceFragment extends BaseFragment<SubDevicePresenter, SubDeviceFragment> implements SubDeviceContract.SubDeviceView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String EXTRA_CONTENT = "content";
    /**
     * Empty-state layout, shown instead of the list when a load returns no rows.
     */
    RelativeLayout ll_room_norooms;
    /**
     * Host activity captured in initFragmentView. The layout manager, divider, adapter and several
     * message lookups use it, so it must be set before initView runs.
     */
    Context mContext;
    /**
     * Device type passed to newInstance and sent to the presenter by getData. It is held in a
     * plain field, not in the fragment's argument Bundle.
     */
    private int subDevType;
    /**
     * Row index of the device whose picker activity is open. A tap handler sets it just before
     * launching, and onActivityResult uses it to find the row to update.
     */
    private int cur_mh3_pos;
    /**
     * Wind speed index the row had when the speed picker opened. A picked index equal to it still
     * rewrites the row but sends no command.
     */
    private int curWindSpeedIndex;
    /**
     * Target temperature, in the tenths units the device beans store, captured before the
     * temperature picker opens and compared with the picked value on return.
     */
    private int curTargetTemp;
    /**
     * Run mode index captured before a mode picker opens; it stays -1 until the first mode picker
     * is launched.
     */
    private int curRunModleIndex = -1;
    Button btn_add_dev;
    private static final int FAST_CLICK_DELAY_TIME = 1000; // 快速点击间隔
    /**
     * Time of the last accepted tap. Starting at 0 means the first tap always passes, because the
     * current time is far past it.
     */
    private long lastClickTime = 0;
    /**
     * Root view saved by initFragmentView so that refreshRecview can look the RecyclerView up
     * again; onDestroy clears it.
     */
    View view;
    SwipeRefreshLayout swipeLayout;
    RecyclerView device_recyclerview;
    /**
     * Adapter bound to roomSubDevList; each run of intRecView replaces it with a new instance.
     */
    ItemAdapter itemAdapter;
    /**
     * Rows shown by the list. The reference is never reassigned, only cleared and refilled,
     * because every ItemAdapter is handed this same instance. Tap handlers lock on it while they
     * edit rows.
     */
    volatile List<RoomSubDev> roomSubDevList = new ArrayList<>();
    /**
     * When set, the next successful load rebuilds the RecyclerView instead of copying in the new
     * rows; askRoomSubDevDataSuccess clears it.
     */
    boolean isReinitRecview = false;
    /**
     * Request codes passed with each picker launch. onActivityResult switches on them to learn
     * which device kind and which setting a result belongs to, so they must stay distinct.
     */
    public final int NEW_WIND_CHANGE_SPEED_REQUESTCODE = 1;
    public final int WIND_PIPE_CHANGE_SPEED_REQUESTCODE = 2;
    public final int WIND_PIPE_CHANGE_MODLE_REQUESTCODE = 3;
    public final int WIND_PIPE_CHANGE_TEMP_REQUESTCODE = 4;
    public final int WS_CHANGE_SPEED_REQUESTCODE = 5;
    public final int WS_CHANGE_MODLE_REQUESTCODE = 6;
    public final int WS_CHANGE_TEMP_REQUESTCODE = 7;
    public final int FH_CHANGE_MODLE_REQUESTCODE = 8;
    public final int FH_CHANGE_TEMP_REQUESTCODE = 9;


    /**
     * Builds a new presenter tied to the host activity. The presenter field used throughout this
     * class is inherited from BaseFragment.
     */
    @Override
    public SubDevicePresenter getPresenter() {
        return new SubDevicePresenter(getActivity());
    }

    /**
     * Snackbars raised by the show*Msg methods are anchored to the add-device button, so
     * btn_add_dev must be found before any message is shown.
     */
    @Override
    public View getSnackView() {
        return btn_add_dev;
    }

    /**
     * Success and hint messages, including the too-fast warning, use a short snackbar; the failure
     * and exception variants below use a long one.
     */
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
     * Overload of Fragment.setArguments that keeps the type in subDevType instead of a Bundle.
     * newInstance calls it right after construction, before the fragment is attached.
     */
    public void setArguments(int type) {
        this.subDevType = type;
    }


    public static SubDeviceFragment newInstance(int type) {
        SubDeviceFragment tabFragment = new SubDeviceFragment();

        tabFragment.setArguments(type);
        return tabFragment;
    }

    /**
     * Returns true when less than FAST_CLICK_DELAY_TIME has passed since the last accepted tap.
     * The timestamp moves only when a tap is accepted, so rejected taps don't extend the wait.
     * After a tap accepted at time T, a tap at T+600 ms is rejected, and one at T+1100 ms passes
     * because it is still measured from T.
     */
    private boolean isFastClick() {
        if ((System.currentTimeMillis() - lastClickTime) < FAST_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        return false;
    }

    /**
     * Wires up the views, then asks the presenter for rows. mContext is assigned first because
     * initView builds the adapter with it. refreshRecview depends on the root view being stored
     * here.
     */
    @Override
    public void initFragmentView(View mView) {
        mContext = getActivity();
        initView(mView);
        getData();
        view = mView;
    }

    /**
     * Looks up the swipe layout, the empty-state layout and the add button, then builds the list.
     */
    private void initView(View mView) {
        initSwipeRefresh(mView);
        ll_room_norooms = (RelativeLayout) mView.findViewById(R.id.ll_room_norooms);
        btn_add_dev = (Button) mView.findViewById(R.id.btn_add_dev);
        btn_add_dev.setOnClickListener(this);
        intRecView(mView);
    }


    /**
     * desc:   初始化下拉刷新布局控件
     */
    private void initSwipeRefresh(View mView) {
        swipeLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(
                android.R.color.holo_orange_dark,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // The spinner is drawn with scaling and travels from 100 px to 500 px below the top. The
        // user must pull 300 px to trigger onRefresh.
        swipeLayout.setProgressViewOffset(true, 100, 500);
        swipeLayout.setDistanceToTriggerSync(300);
    }

    /**
     * desc  刷新
     */
    @Override
    public void onRefresh() {
        // Sends a broadcast with action android.intent.action.CART_BROADCAST and data
        // "refresh_subdev", once through LocalBroadcastManager and once as a system broadcast, so
        // receivers registered either way get it. Nothing here calls getData; the list changes
        // only when askRoomSubDevDataSuccess is called again.
        Intent mintent = new Intent("android.intent.action.CART_BROADCAST");
        mintent.putExtra("data", "refresh_subdev");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(mintent);
        getActivity().sendBroadcast(mintent);
        // Hides the spinner after a fixed 2000 ms, whether or not any data arrived in that time.
        // The Handler is created on the thread running onRefresh, so the Runnable runs there too.
        new Handler().postDelayed(new Runnable() {
                                      @Override
                                      public void run() {
                                          swipeLayout.setRefreshing(false);
                                      }
                                  }, 2000
        );
    }

    /**
     * Drops the current adapter and child views, then builds the list again from the saved root
     * view. The same roomSubDevList instance goes into the new adapter, so its rows survive the
     * rebuild.
     */
    private void refreshRecview() {
        device_recyclerview.removeAllViewsInLayout();
        device_recyclerview.setAdapter(null);

        intRecView(view);
    }

    /**
     * Sets up the RecyclerView with a vertical linear layout and a divider, creates an ItemAdapter
     * over roomSubDevList and registers one click listener per device kind. Each listener gets
     * position, the row's index in roomSubDevList, and where a row has several parts, the index of
     * the part that was tapped.
     */
    private void intRecView(View mView) {
        device_recyclerview = (RecyclerView) mView.findViewById(R.id.device_recycler);
        device_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        device_recyclerview.addItemDecoration(new DividerItemDecoration(mContext
                , DividerItemDecoration.VERTICAL));
        // Tells the RecyclerView that adapter changes never alter its own size, so it does not
        // re-measure itself on every notifyDataSetChanged.
        device_recyclerview.setHasFixedSize(true);
        // recycler_room_mh3_item is the row layout for every device kind, and the adapter is given
        // roomSubDevList itself.
        itemAdapter = new ItemAdapter(R.layout.recycler_room_mh3_item, roomSubDevList, mContext);
        itemAdapter.setLightSubDevItemClickLisener(new LightSubDevItemClickLisener() {//灯光2级设备点击事件
            // Handles the switch that turns all lights of a row on or off; shouldOpen is the state
            // the user asked for.
            @Override
            public void onLightAllOpenCloseClick(int position, boolean shouldOpen) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    // A rejected fast tap sets the row's all-lights flag back to the opposite of
                    // shouldOpen and redraws, so the row keeps the flag it had before the tap.
                    synchronized (roomSubDevList) {
                        roomSubDevList.get(position).setAllLightChecked(!shouldOpen);
                        itemAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                // An online_status of "0" counts as offline: a message is shown and neither the
                // row nor the device is changed.
                if (roomSubDevList.get(position).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }

                // Under the list lock, the row's all flag is set and the loop writes "1" or "0"
                // into the light entries' power. The list is redrawn before the command goes out,
                // so the switch responds at once.
                synchronized (roomSubDevList) {
                    roomSubDevList.get(position).setAllLightChecked(shouldOpen);
                    RoomSubDev mRoomSubDev = roomSubDevList.get(position);
                    List<LightDeviceEn> plist = mRoomSubDev.getLightList();
                    for (int m = 0; m < plist.size() - 1; m++) {
                        LightDeviceEn mLightEn = plist.get(m);
                        mLightEn.setPower(shouldOpen ? "1" : "0");
                        plist.set(m, mLightEn);
                    }
                    mRoomSubDev.setLightList(plist);
                    roomSubDevList.set(position, mRoomSubDev);
                    itemAdapter.notifyDataSetChanged();
                }
                // The imei is read again after the lock is released. The all-lights command passes
                // "255" in the id slot with the last flag true, while single-light taps pass the
                // light's own id with false.
                String imei = roomSubDevList.get(position).getDevice_imei();
                String mopen = shouldOpen ? "1" : "0";
                presenter.openLight(imei, mopen, "255", true);


            }

            // Handles a tap on one light; light_pos is its index in the row's light list. A
            // rejected fast tap only shows the message, since a single tap leaves no checked flag
            // to undo.
            @Override
            public void onLightSingleOpenCloseClick(int position, int light_pos) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                if (roomSubDevList.get(position).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }

                synchronized (roomSubDevList) {
                    LightDeviceEn mLightEn = roomSubDevList.get(position).getLightList().get(light_pos);
                    // Power "1" becomes "0" and "0" becomes "1". Each change is redrawn locally
                    // and then sent with the light's id. Power "2" opens LightItemActivity for the
                    // row instead, and any other value does nothing.
                    if (mLightEn.getPower().equals("1")) {
                        mLightEn.setPower("0");
                        roomSubDevList.get(position).getLightList().set(light_pos, mLightEn);
                        itemAdapter.notifyDataSetChanged();
                        String imei = roomSubDevList.get(position).getDevice_imei();
                        String lightid = roomSubDevList.get(position).getLightList().get(light_pos).getLight_id();
                        presenter.openLight(imei, "0", lightid, false);

                    } else if (mLightEn.getPower().equals("0")) {
                        mLightEn.setPower("1");
                        roomSubDevList.get(position).getLightList().set(light_pos, mLightEn);
                        itemAdapter.notifyDataSetChanged();
                        String imei = roomSubDevList.get(position).getDevice_imei();
                        String lightid = roomSubDevList.get(position).getLightList().get(light_pos).getLight_id();
                        presenter.openLight(imei, "1", lightid, false);

                    } else if (mLightEn.getPower().equals("2")) {
                        String imei = roomSubDevList.get(position).getDevice_imei();
                        String dev_name = roomSubDevList.get(position).getDevice_name();
                        Bundle extras = new Bundle();
                        extras.putString("imei", imei);
                        extras.putString("dev_name", dev_name);
                        readyGo(extras, LightItemActivity.class);
                    }


                }

            }
        });

        itemAdapter.setCurtainSubDevItemClickLisener(new CurtainSubDevItemClickLisener() {//窗帘2级设备点击事件
            // Follows the all-lights flow, but writes open_prop "100" to open or "0" to close into
            // the curtain entries. A rejected fast tap restores the all-curtains flag.
            @Override
            public void onCurtainAllOpenCloseClick(int position, boolean shouldOpen) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    synchronized (roomSubDevList) {
                        roomSubDevList.get(position).setAllCurtainChecked(!shouldOpen);
                        itemAdapter.notifyDataSetChanged();

                    }
                    return;
                }
                if (roomSubDevList.get(position).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    roomSubDevList.get(position).setAllCurtainChecked(shouldOpen);
                    RoomSubDev mRoomSubDev = roomSubDevList.get(position);
                    List<CurtainItemEn> plist = mRoomSubDev.getCurtainList();
                    for (int m = 0; m < plist.size() - 1; m++) {
                        CurtainItemEn mCurtainItemEn = plist.get(m);
                        mCurtainItemEn.setOpen_prop(shouldOpen ? "100" : "0");
                        plist.set(m, mCurtainItemEn);
                    }
                    mRoomSubDev.setCurtainList(plist);
                    roomSubDevList.set(position, mRoomSubDev);
                    itemAdapter.notifyDataSetChanged();
                }
                String imei = roomSubDevList.get(position).getDevice_imei();
                String mopen = shouldOpen ? "100" : "0";
                // As with the lights, the all-curtains command uses "255" in the id slot with the
                // flag true.
                presenter.openCurtain(imei, mopen, "255", true);

            }

            @Override
            public void onCurtainSingleOpenCloseClick(int position, int curtain_pos) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                if (roomSubDevList.get(position).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }

                synchronized (roomSubDevList) {
                    CurtainItemEn mCurtainItemEn = roomSubDevList.get(position).getCurtainList().get(curtain_pos);
                    // open_prop "200" opens CurtainItemActivity for the row instead of moving a
                    // curtain.
                    if (mCurtainItemEn.getOpen_prop().equals("200")) {//跳转
                        String imei = roomSubDevList.get(position).getDevice_imei();
                        String dev_name = roomSubDevList.get(position).getDevice_name();
                        Bundle extras = new Bundle();
                        extras.putString("imei", imei);
                        extras.putString("dev_name", dev_name);
                        readyGo(extras, CurtainItemActivity.class);

                    } else {

                        // Any other value is toggled. Text that isClose reads as 0 becomes "100",
                        // and everything else becomes "0": "0" goes to "100" and "35" goes to "0".
                        // The new value is shown first, then sent with the curtain's id.
                        if (isClose(mCurtainItemEn.getOpen_prop())) {
                            mCurtainItemEn.setOpen_prop("100");
                            roomSubDevList.get(position).getCurtainList().set(curtain_pos, mCurtainItemEn);
                            itemAdapter.notifyDataSetChanged();
                            String imei = roomSubDevList.get(position).getDevice_imei();
                            String curtainid = roomSubDevList.get(position).getCurtainList().get(curtain_pos).getCurtain_id();
                            presenter.openCurtain(imei, "100", curtainid, false);

                        } else {
                            mCurtainItemEn.setOpen_prop("0");
                            roomSubDevList.get(position).getCurtainList().set(curtain_pos, mCurtainItemEn);
                            itemAdapter.notifyDataSetChanged();
                            String imei = roomSubDevList.get(position).getDevice_imei();
                            String curtainid = roomSubDevList.get(position).getCurtainList().get(curtain_pos).getCurtain_id();
                            presenter.openCurtain(imei, "0", curtainid, false);
                        }
                    }

                }

            }
        });

        itemAdapter.setVrvSubDevItemClickLisener(new VrvSubDevItemClickLisener() {//VRV2级设备点击事件
            // The VRV all switch follows the all-lights flow. It writes power "1" or "0" into the
            // VRV entries and sends the command with the int 255 in the id slot and the flag true.
            @Override
            public void onVrvAllOpenCloseClick(int position, boolean shouldOpen) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    synchronized (roomSubDevList) {
                        roomSubDevList.get(position).setAllVrvChecked(!shouldOpen);
                        itemAdapter.notifyDataSetChanged();

                    }
                    return;
                }
                if (roomSubDevList.get(position).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    roomSubDevList.get(position).setAllVrvChecked(shouldOpen);
                    RoomSubDev mRoomSubDev = roomSubDevList.get(position);
                    List<VRVEn> plist = mRoomSubDev.getVrvList();
                    for (int m = 0; m < plist.size() - 1; m++) {
                        VRVEn mVRVEn = plist.get(m);
                        mVRVEn.setPower(shouldOpen ? "1" : "0");
                        plist.set(m, mVRVEn);
                    }
                    mRoomSubDev.setVrvList(plist);
                    roomSubDevList.set(position, mRoomSubDev);
                    itemAdapter.notifyDataSetChanged();
                }
                String imei = roomSubDevList.get(position).getDevice_imei();
                String mopen = shouldOpen ? "1" : "0";
                presenter.openOrCloseAirDev_VRV(imei, mopen, 255, true);

            }

            @Override
            public void onVrvSingleOpenCloseClick(int position, int vrv_pos) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                if (roomSubDevList.get(position).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }

                synchronized (roomSubDevList) {
                    VRVEn mVrvEn = roomSubDevList.get(position).getVrvList().get(vrv_pos);
                    if (mVrvEn.getPower().equals("1")) {
                        mVrvEn.setPower("0");
                        roomSubDevList.get(position).getVrvList().set(vrv_pos, mVrvEn);
                        itemAdapter.notifyDataSetChanged();
                        String imei = roomSubDevList.get(position).getDevice_imei();
                        int subdevid = roomSubDevList.get(position).getVrvList().get(vrv_pos).getSub_device_id();
                        presenter.openOrCloseAirDev_VRV(imei, "0", subdevid, false);

                    } else if (mVrvEn.getPower().equals("0")) {
                        mVrvEn.setPower("1");
                        roomSubDevList.get(position).getVrvList().set(vrv_pos, mVrvEn);
                        itemAdapter.notifyDataSetChanged();
                        String imei = roomSubDevList.get(position).getDevice_imei();
                        int subdevid = roomSubDevList.get(position).getVrvList().get(vrv_pos).getSub_device_id();
                        presenter.openOrCloseAirDev_VRV(imei, "1", subdevid, false);

                    } else if (mVrvEn.getPower().equals("2")) {
                        String imei = roomSubDevList.get(position).getDevice_imei();
                        String dev_name = roomSubDevList.get(position).getDevice_name();
                        Bundle extras = new Bundle();
                        extras.putString("imei", imei);
                        extras.putString("dev_name", dev_name);
                        readyGo(extras, VRVActivity.class);

                    }


                }

            }
        });

        itemAdapter.setWindPipeSubDevItemClickLisener(new WindPipeSubDevItemClickLisener() {//风管机设备点击事件
            // pos selects the control that was tapped. Power is toggled here directly. Speed,
            // temperature and mode first store the row in cur_mh3_pos and the current value in a
            // cur* field, then open a picker whose answer onActivityResult handles. A pos outside
            // the listed cases is ignored.
            @Override
            public void onWindPipeClick(int position, int pos) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                if (roomSubDevList.get(position).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }

                synchronized (roomSubDevList) {
                    WindPipeEn mWindPipEn = roomSubDevList.get(position).getWindPipeEn();
                    switch (pos) {
                        case 0://开关机
                            // Power "0" turns on; any other value is treated as on and turned off.
                            // Here the command goes out before the local redraw, the reverse of
                            // the light and curtain handlers.
                            if (mWindPipEn.getPower().equals("0")) {
                                mWindPipEn.setPower("1");
                                presenter.openOrCloseAirDev(roomSubDevList.get(position).getDevice_imei(), "1");

                            } else {
                                mWindPipEn.setPower("0");
                                presenter.openOrCloseAirDev(roomSubDevList.get(position).getDevice_imei(), "0");
                            }
                            roomSubDevList.get(position).setWindPipeEn(mWindPipEn);
                            itemAdapter.notifyDataSetChanged();
                            break;
                        case 1://风速
                            cur_mh3_pos = position;
                            // StringUtil.parseInt turns the stored wind_speed text into the index
                            // the picker preselects; onActivityResult later compares the picked
                            // index with this number.
                            curWindSpeedIndex = StringUtil.parseInt(mWindPipEn.getWind_speed());
                            Bundle bundle0 = new Bundle();
                            bundle0.putInt("selectIndex", curWindSpeedIndex);
                            readyGoForResult(SetWindSpeedActivity.class, WIND_PIPE_CHANGE_SPEED_REQUESTCODE, bundle0);
                            break;
                        case 2://目标温度
                            cur_mh3_pos = position;
                            curTargetTemp = mWindPipEn.getTarget_temp();
                            Bundle tempBundle = new Bundle();
                            // target_temp is held in tenths, so it is divided by ten for the
                            // picker. The picker's "temp_set" result is multiplied back by ten in
                            // onActivityResult.
                            tempBundle.putFloat("temp", curTargetTemp / 10);
                            readyGoForResult(TargetTempActivity.class, WIND_PIPE_CHANGE_TEMP_REQUESTCODE, tempBundle);
                            break;
                        case 3://运行模式
                            cur_mh3_pos = position;
                            curRunModleIndex = StringUtil.parseInt(mWindPipEn.getRun_mode());
                            Bundle bundle = new Bundle();
                            bundle.putInt("selectIndex", curRunModleIndex);
                            // The current mode index and type 3 go to ChangeRunmodeActivity. The
                            // water-system handler passes 4 under the same key and floor heating
                            // passes 1.
                            bundle.putInt("type", 3);
                            readyGoForResult(ChangeRunmodeActivity.class, WIND_PIPE_CHANGE_MODLE_REQUESTCODE, bundle);
                            break;
                        case 4://进入其二级
                            // Opens WindPipeActivity with the row's imei and dev_name. Every
                            // detail page opened from this class receives those same two extras.
                            String imei = roomSubDevList.get(position).getDevice_imei();
                            String dev_name = roomSubDevList.get(position).getDevice_name();
                            Bundle extras = new Bundle();
                            extras.putString("imei", imei);
                            extras.putString("dev_name", dev_name);
                            readyGo(extras, WindPipeActivity.class);
                            break;
                    }


                }

            }
        });


        itemAdapter.setWindPipe2SubDevItemClickLisener(new WindPipe2SubDevItemClickLisener() {//风管机2设备点击事件
            @Override
            public void onWindPipe2Click(int position, int pos) {
                showSuccessMsg("风管机2 " + position + "-" + pos);
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }

                synchronized (roomSubDevList) {
                    WindPipeEn2 mWindPipEn = roomSubDevList.get(position).getWindPipeEn2();
                    // Only pos 0 is handled: the WindPipeEn2 power flips between "0" and "1" in
                    // the local row and the list is redrawn.
                    switch (pos) {
                        case 0://开关机
                            if (mWindPipEn.getPower().equals("0")) {
                                mWindPipEn.setPower("1");

                            } else {
                                mWindPipEn.setPower("0");
                            }
                            roomSubDevList.get(position).setWindPipeEn2(mWindPipEn);
                            itemAdapter.notifyDataSetChanged();
                            break;

                    }


                }

            }
        });


        itemAdapter.setWaterSysSubDevItemClickLisener(new WaterSysSubDevItemClickLisener() {//中央水系统设备点击事件
            // Mirrors the wind pipe handler with WaterSysEn and the _WS presenter calls. Power
            // toggles directly, while speed, temperature and mode go through pickers with the WS_
            // request codes.
            @Override
            public void onWaterSysClick(int position, int pos) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                if (roomSubDevList.get(position).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }

                synchronized (roomSubDevList) {
                    WaterSysEn mMh3Device = roomSubDevList.get(position).getWaterSysEn();
                    switch (pos) {
                        case 0://开关机
                            if (mMh3Device.getPower().equals("0")) {
                                mMh3Device.setPower("1");
                                presenter.openOrCloseAirDev_WS(roomSubDevList.get(position).getDevice_imei(), "1");

                            } else {
                                mMh3Device.setPower("0");
                                presenter.openOrCloseAirDev_WS(roomSubDevList.get(position).getDevice_imei(), "0");
                            }
                            roomSubDevList.get(position).setWaterSysEn(mMh3Device);
                            itemAdapter.notifyDataSetChanged();
                            break;
                        case 1://风速
                            cur_mh3_pos = position;
                            // Same capture as for the wind pipe: the row's current speed index is
                            // stored so that an unchanged pick sends nothing.
                            curWindSpeedIndex = StringUtil.parseInt(mMh3Device.getWind_speed());
                            Bundle bundle0 = new Bundle();
                            bundle0.putInt("selectIndex", curWindSpeedIndex);
                            readyGoForResult(SetWindSpeedActivity.class, WS_CHANGE_SPEED_REQUESTCODE, bundle0);
                            break;
                        case 2://目标温度
                            cur_mh3_pos = position;
                            curTargetTemp = mMh3Device.getTarget_temp();
                            Bundle tempBundle = new Bundle();
                            tempBundle.putFloat("temp", curTargetTemp / 10);
                            readyGoForResult(TargetTempActivity.class, WS_CHANGE_TEMP_REQUESTCODE, tempBundle);
                            break;
                        case 3://运行模式
                            cur_mh3_pos = position;
                            curRunModleIndex = StringUtil.parseInt(mMh3Device.getRun_mode());
                            Bundle bundle = new Bundle();
                            bundle.putInt("selectIndex", curRunModleIndex);
                            // The water system passes type 4 to the mode picker, and its result
                            // returns under WS_CHANGE_MODLE_REQUESTCODE.
                            bundle.putInt("type", 4);
                            readyGoForResult(ChangeRunmodeActivity.class, WS_CHANGE_MODLE_REQUESTCODE, bundle);
                            break;
                        case 4://进入其二级
                            String imei = roomSubDevList.get(position).getDevice_imei();
                            String dev_name = roomSubDevList.get(position).getDevice_name();
                            Bundle extras = new Bundle();
                            extras.putString("imei", imei);
                            extras.putString("dev_name", dev_name);
                            readyGo(extras, WaterSysActivity.class);
                            break;
                    }


                }

            }
        });


        itemAdapter.setFreshAirSubDevItemClickLisener(new FreshAirSubDevItemClickLisener() {//新风设备点击
            // Fresh-air rows offer only power, wind speed and the device page, at pos 0 to 2. The
            // speed picker uses NEW_WIND_CHANGE_SPEED_REQUESTCODE, which onActivityResult routes
            // to changFreshAirSpeed.
            @Override
            public void onFreshAirClick(int position, int pos) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                if (roomSubDevList.get(position).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }

                synchronized (roomSubDevList) {
                    FreshAirInfoEn freshAirInfoEn = roomSubDevList.get(position).getFreshAirInfoEn();
                    switch (pos) {
                        case 0://开关机
                            if (freshAirInfoEn.getPower().equals("0")) {
                                freshAirInfoEn.setPower("1");
                                presenter.openOrCloseFreshAirDev(roomSubDevList.get(position).getDevice_imei(), "1");

                            } else {
                                freshAirInfoEn.setPower("0");
                                presenter.openOrCloseFreshAirDev(roomSubDevList.get(position).getDevice_imei(), "0");
                            }
                            roomSubDevList.get(position).setFreshAirInfoEn(freshAirInfoEn);
                            itemAdapter.notifyDataSetChanged();
                            break;
                        case 1://风速
                            cur_mh3_pos = position;
                            curWindSpeedIndex = StringUtil.parseInt(freshAirInfoEn.getWind_speed());
                            Bundle bundle0 = new Bundle();
                            bundle0.putInt("selectIndex", curWindSpeedIndex);
                            readyGoForResult(SetWindSpeedActivity.class, NEW_WIND_CHANGE_SPEED_REQUESTCODE, bundle0);
                            break;
                        case 2://进入其二级
                            String imei = roomSubDevList.get(position).getDevice_imei();
                            String dev_name = roomSubDevList.get(position).getDevice_name();
                            Bundle extras = new Bundle();
                            extras.putString("imei", imei);
                            extras.putString("dev_name", dev_name);
                            readyGo(extras, FreshAirActivity.class);
                            break;
                    }


                }

            }
        });


        itemAdapter.setFloorHeatSubDevItemClickLisener(new FloorHeatSubDevItemClickLisener() {//地暖点击事件
            // Floor heating has no wind speed, so pos 1 is target temperature, 2 is run mode and 3
            // is the device page. These indices differ from the wind pipe handler and must match
            // what the adapter sends.
            @Override
            public void onFloorHeatClick(int position, int pos) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                if (roomSubDevList.get(position).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }

                synchronized (roomSubDevList) {
                    FloorHeatEn mFloorHeatEn = roomSubDevList.get(position).getFloorHeatEn();
                    switch (pos) {
                        case 0://开关机
                            if (mFloorHeatEn.getPower().equals("0")) {
                                mFloorHeatEn.setPower("1");
                                presenter.openOrCloseAirDev_FH(roomSubDevList.get(position).getDevice_imei(), "1");

                            } else {
                                mFloorHeatEn.setPower("0");
                                presenter.openOrCloseAirDev_FH(roomSubDevList.get(position).getDevice_imei(), "0");
                            }
                            roomSubDevList.get(position).setFloorHeatEn(mFloorHeatEn);
                            itemAdapter.notifyDataSetChanged();
                            break;
                        case 1://目标温度
                            cur_mh3_pos = position;
                            // The current tenths value is captured so the
                            // FH_CHANGE_TEMP_REQUESTCODE branch can skip the command when the pick
                            // matches it.
                            curTargetTemp = mFloorHeatEn.getTarget_temp();
                            Bundle tempBundle = new Bundle();
                            tempBundle.putFloat("temp", curTargetTemp / 10);
                            readyGoForResult(TargetTempActivity.class, FH_CHANGE_TEMP_REQUESTCODE, tempBundle);
                            break;
                        case 2://运行模式
                            cur_mh3_pos = position;
                            curRunModleIndex = StringUtil.parseInt(mFloorHeatEn.getRun_mode());
                            Bundle bundle = new Bundle();
                            bundle.putInt("selectIndex", curRunModleIndex);
                            bundle.putInt("type", 1);
                            readyGoForResult(ChangeRunmodeActivity.class, FH_CHANGE_MODLE_REQUESTCODE, bundle);
                            break;
                        case 3://进入其二级
                            String imei = roomSubDevList.get(position).getDevice_imei();
                            String dev_name = roomSubDevList.get(position).getDevice_name();
                            Bundle extras = new Bundle();
                            extras.putString("imei", imei);
                            extras.putString("dev_name", dev_name);
                            readyGo(extras, FloorHeatActivity.class);
                            break;
                    }


                }

            }
        });


        itemAdapter.setScreenSubDevItemClickLisener(new ScreenSubDevItemClickLisener() {//投影仪设备点击事件
            // Screen taps change no local state. pos 0, 1 and 2 send "100", "150" and "0" through
            // openScreen with the row's imei, and pos 3 opens ScreenActivity.
            @Override
            public void onScreenClick(int position, int pos) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                if (roomSubDevList.get(position).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }

                synchronized (roomSubDevList) {
                    roomSubDevList.get(position).getScreenEn();
                    switch (pos) {
                        case 0://下降
                            presenter.openScreen(roomSubDevList.get(position).getDevice_imei(), "100");
                            break;

                        case 1://屏幕状态
                            presenter.openScreen(roomSubDevList.get(position).getDevice_imei(), "150");
                            break;
                        case 2://上升
                            presenter.openScreen(roomSubDevList.get(position).getDevice_imei(), "0");
                            break;
                        case 3://进入它二级
                            String imei = roomSubDevList.get(position).getDevice_imei();
                            String dev_name = roomSubDevList.get(position).getDevice_name();
                            Bundle extras = new Bundle();
                            extras.putString("imei", imei);
                            extras.putString("dev_name", dev_name);
                            readyGo(extras, ScreenActivity.class);

                            break;
                    }


                }

            }
        });

        device_recyclerview.setAdapter(itemAdapter);

    }

    /**
     * Requests rows for subDevType. Results are handled in the view callbacks
     * askRoomSubDevDataSuccess and askRoomSubDevDataFail.
     */
    private void getData() {
        presenter.askRoomSubDevData(subDevType);
    }


    /**
     * Reports whether a curtain's open_prop reads as closed. It returns true only when the trimmed
     * text parses to 0, so "0" and " 0 " are closed and "100" is not. Empty text returns false,
     * which the single-curtain handler treats as open and closes. Text that is not a number makes
     * Integer.parseInt throw NumberFormatException.
     */
    private boolean isClose(String curtainval) {
        if (StringUtil.isEmpty(curtainval)) return false;
        return !(Integer.parseInt(curtainval.trim()) != 0);
    }

    /**
     * All view and list changes are posted to the UI thread with runOnUiThread, which keeps them
     * in order with the tap handlers that edit the same list. A null activity means the fragment
     * is detached, and the result is dropped.
     */
    @Override
    public void askRoomSubDevDataSuccess(final List<RoomSubDev> subDev) {

        Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // device_recyclerview is null after onDestroy, so a result that arrives late is
                // ignored.
                if (device_recyclerview == null) return;

                if (isReinitRecview) {
                    isReinitRecview = false;
                    refreshRecview();
                    return;
                }

                // A non-empty result replaces the rows in place, without a new list object, and
                // shows the list. A null or empty result shows the empty-state layout but leaves
                // the previous rows in roomSubDevList.
                if (subDev != null && subDev.size() != 0) {
                    ll_room_norooms.setVisibility(View.GONE);
                    device_recyclerview.setVisibility(View.VISIBLE);
                    roomSubDevList.clear();
                    roomSubDevList.addAll(subDev);
                    itemAdapter.notifyDataSetChanged();
                } else {
                    ll_room_norooms.setVisibility(View.VISIBLE);
                    device_recyclerview.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void askRoomSubDevDataFail() {
        // Posts the load-error message to the UI thread; the text is looked up through mContext.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showFailedMsg(mContext.getString(R.string.getDataErr));
            }
        });
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Detaches the adapter, drops the RecyclerView and root view references, and empties the row
     * list. Because askRoomSubDevDataSuccess checks device_recyclerview for null, it does nothing
     * after this runs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (device_recyclerview != null) {
            device_recyclerview.removeAllViewsInLayout();
            device_recyclerview.setAdapter(null);
            device_recyclerview = null;
        }
        if (roomSubDevList != null && roomSubDevList.size() > 0) {
            roomSubDevList.clear();
        }
        if (view != null) view = null;

    }


    private void delay() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles picker results, using the row index and old values stored by the tap handler that
     * launched the picker. In each accepted branch the row's bean is updated and redrawn even when
     * the picked value equals the old one; only the presenter call is skipped then.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent();
        switch (requestCode) {
            // Speed pickers report success with RESULT_OK and put the chosen index in
            // "selectIndex"; -1 is used when that extra is missing. The index is sent and stored
            // as text, so index 2 becomes "2".
            case NEW_WIND_CHANGE_SPEED_REQUESTCODE://新风调节风速
                if (resultCode == Activity.RESULT_OK) {
                    int index = data.getIntExtra("selectIndex", -1);
                    if (index != curWindSpeedIndex) {
                        // Only a speed that differs from the one captured at launch reaches
                        // changFreshAirSpeed.
                        presenter.changFreshAirSpeed(roomSubDevList.get(cur_mh3_pos)
                                .getDevice_imei(), index + "");
                    }
                    FreshAirInfoEn mFreshAirInfoEn = roomSubDevList.get(cur_mh3_pos).getFreshAirInfoEn();
                    mFreshAirInfoEn.setWind_speed(index + "");
                    roomSubDevList.get(cur_mh3_pos).setFreshAirInfoEn(mFreshAirInfoEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            case WIND_PIPE_CHANGE_SPEED_REQUESTCODE://风管机调节风速
                if (resultCode == Activity.RESULT_OK) {
                    int index = data.getIntExtra("selectIndex", -1);
                    if (index != curWindSpeedIndex) {
                        // The wind pipe speed goes through changSpeed, and the water system below
                        // uses changSpeed_WS; the comparison and the row update are the same in
                        // both.
                        presenter.changSpeed(roomSubDevList.get(cur_mh3_pos)
                                .getDevice_imei(), index + "");
                    }
                    WindPipeEn mWindPipeEn = roomSubDevList.get(cur_mh3_pos).getWindPipeEn();
                    mWindPipeEn.setWind_speed(index + "");
                    roomSubDevList.get(cur_mh3_pos).setWindPipeEn(mWindPipeEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            case WS_CHANGE_SPEED_REQUESTCODE://中央水系统调节风速
                if (resultCode == Activity.RESULT_OK) {
                    int index = data.getIntExtra("selectIndex", -1);
                    if (index != curWindSpeedIndex) {
                        presenter.changSpeed_WS(roomSubDevList.get(cur_mh3_pos)
                                .getDevice_imei(), index + "");
                    }
                    WaterSysEn mWaterSysEn = roomSubDevList.get(cur_mh3_pos).getWaterSysEn();
                    mWaterSysEn.setWind_speed(index + "");
                    roomSubDevList.get(cur_mh3_pos).setWaterSysEn(mWaterSysEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;

            //风管运行模式设置
            case WIND_PIPE_CHANGE_MODLE_REQUESTCODE:
                // Mode pickers report success with result code 4 rather than RESULT_OK, and any
                // other code leaves the row unchanged. The new index goes to the presenter as an
                // int but is stored in the bean as text.
                if (resultCode == 4) {
                    int index = data.getIntExtra("selectIndex", -1);
                    if (index != curRunModleIndex) {
                        presenter.changRunmode(roomSubDevList.get(cur_mh3_pos)
                                .getDevice_imei(), index);
                    }
                    WindPipeEn mWindPipeEn = roomSubDevList.get(cur_mh3_pos).getWindPipeEn();
                    mWindPipeEn.setRun_mode(index + "");
                    roomSubDevList.get(cur_mh3_pos).setWindPipeEn(mWindPipeEn);
                    itemAdapter.notifyDataSetChanged();
                }

                break;

            //中央水系统运行模式设置
            case WS_CHANGE_MODLE_REQUESTCODE:
                if (resultCode == 4) {
                    int index = data.getIntExtra("selectIndex", -1);
                    if (index != curRunModleIndex) {
                        // Water-system mode changes go through changRunmode_WS and update the
                        // row's WaterSysEn.
                        presenter.changRunmode_WS(roomSubDevList.get(cur_mh3_pos)
                                .getDevice_imei(), index);
                    }
                    WaterSysEn mWaterSysEn = roomSubDevList.get(cur_mh3_pos).getWaterSysEn();
                    mWaterSysEn.setRun_mode(index + "");
                    roomSubDevList.get(cur_mh3_pos).setWaterSysEn(mWaterSysEn);
                    itemAdapter.notifyDataSetChanged();
                }

                break;

            //地暖运行模式设置
            case FH_CHANGE_MODLE_REQUESTCODE:
                if (resultCode == 4) {
                    int index = data.getIntExtra("selectIndex", -1);
                    if (index != curRunModleIndex) {
                        // Floor-heating mode changes go through changRunmode_FH and update the
                        // row's FloorHeatEn.
                        presenter.changRunmode_FH(roomSubDevList.get(cur_mh3_pos)
                                .getDevice_imei(), index);
                    }
                    FloorHeatEn mFloorHeatEn = roomSubDevList.get(cur_mh3_pos).getFloorHeatEn();
                    mFloorHeatEn.setRun_mode(index + "");
                    roomSubDevList.get(cur_mh3_pos).setFloorHeatEn(mFloorHeatEn);
                    itemAdapter.notifyDataSetChanged();
                }

                break;


            //风管机温度设置
            case WIND_PIPE_CHANGE_TEMP_REQUESTCODE:
                // Temperature pickers report success with result code 3 and return degrees as a
                // float under "temp_set".
                if (resultCode == 3) {
                    // Turns the picked degrees back into tenths to match target_temp. The multiply
                    // is applied to the float before the cast, so 26.5 comes back as 265.
                    int index = (int) (data.getExtras().getFloat("temp_set") * 10);
                    // The comparison is in tenths, against the value captured when the picker
                    // opened. With 260 stored and 26.0 picked, index is 260, so nothing is sent
                    // but the row is still rewritten.
                    if (curTargetTemp != index) {
                        presenter.changTargetTemp(roomSubDevList.get(cur_mh3_pos)
                                .getDevice_imei(), index);
                    }
                    WindPipeEn mWindPipeEn = roomSubDevList.get(cur_mh3_pos).getWindPipeEn();
                    mWindPipeEn.setTarget_temp(index);
                    roomSubDevList.get(cur_mh3_pos).setWindPipeEn(mWindPipeEn);
                    itemAdapter.notifyDataSetChanged();
                }

                break;

            //中央水系统温度设置
            case WS_CHANGE_TEMP_REQUESTCODE:
                if (resultCode == 3) {
                    // Same conversion as the wind pipe branch; the value goes through
                    // changTargetTemp_WS and into the WaterSysEn.
                    int index = (int) (data.getExtras().getFloat("temp_set") * 10);
                    if (curTargetTemp != index) {
                        presenter.changTargetTemp_WS(roomSubDevList.get(cur_mh3_pos)
                                .getDevice_imei(), index);
                    }
                    WaterSysEn mWaterSysEn = roomSubDevList.get(cur_mh3_pos).getWaterSysEn();
                    mWaterSysEn.setTarget_temp(index);
                    roomSubDevList.get(cur_mh3_pos).setWaterSysEn(mWaterSysEn);
                    itemAdapter.notifyDataSetChanged();
                }

                break;

            //地暖温度设置
            case FH_CHANGE_TEMP_REQUESTCODE:
                if (resultCode == 3) {
                    // Same conversion again for floor heating, sent through changTargetTemp_FH and
                    // stored in the FloorHeatEn.
                    int index = (int) (data.getExtras().getFloat("temp_set") * 10);
                    if (curTargetTemp != index) {
                        presenter.changTargetTemp_FH(roomSubDevList.get(cur_mh3_pos)
                                .getDevice_imei(), index);
                    }
                    FloorHeatEn mFloorHeatEn = roomSubDevList.get(cur_mh3_pos).getFloorHeatEn();
                    mFloorHeatEn.setTarget_temp(index);
                    roomSubDevList.get(cur_mh3_pos).setFloorHeatEn(mFloorHeatEn);
                    itemAdapter.notifyDataSetChanged();
                }

                break;
        }
    }

    /**
     * Layout for this fragment. It must contain swipe_container, ll_room_norooms, btn_add_dev and
     * device_recycler, which initView looks up by id.
     */
    @Override
    public int getLayout() {
        return R.layout.fragment_smartdevice_subdev_tab_content;
    }

}
