/*
 * Shows the sub-devices attached to one host, identified by the IMEI passed in through the
 * arguments, as a RecyclerView list, and turns taps on each row into device commands sent through
 * the presenter. initFragmentView reads the arguments, binds the views, gives ItemAdapter one
 * click listener per device kind and asks the presenter for the host's sub-device list.
 * askRoomSubDevDataSuccess then refills roomSubDevList, which the adapter renders. Every tap
 * handler first drops taps that come less than one second after the last accepted one, and most
 * also refuse rows whose online status is "0"; the handler then edits the in-memory row, redraws
 * the list and sends the command. Speed, temperature and mode edits go through picker activities
 * started for a result, with cur_mh3_pos and the cur* fields carrying the row and the old value
 * into onActivityResult.
 */
package com.zenrato.modules.smartdevice.mh3.fragment.mh3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zenrato.common.BaseFragment;
import com.zenrato.common.Constants;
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
import com.zenrato.modules.room.editroom.EditRoomActivity;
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
import com.zenrato.modules.smartdevice.common.subdevlistener.WiressSubDevItemClickLisener;
import com.zenrato.modules.vrv.VRVActivity;
import com.zenrato.modules.vrv.bean.VRVEn;
import com.zenrato.modules.watersys.WaterSysActivity;
import com.zenrato.modules.watersys.bean.WaterSysEn;
import com.zenrato.modules.windpipe.WindPipeActivity;
import com.zenrato.modules.windpipe.bean.WindPipeEn;
import com.zenrato.modules.windpipe2.bean.WindPipeEn2;
import com.zenrato.modules.wireless.WiressActivity;
import com.zenrato.modules.wireless.bean.WirelessEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the room view for Mh3Presenter, which reports back through askRoomSubDevDataSuccess and
 * askRoomSubDevDataFail. Both callbacks post their work with runOnUiThread, so their view changes
 * run on the main thread whichever thread the presenter calls from.
 */
public class Mh3Fragment extends BaseFragment<Mh3Presenter, Mh3Fragment> implements Mh3Contract.RoomView, View.OnClickListener {
    Context mContext;
    View view;

    /**
     * Looked up again and given a fresh adapter on every intRecView call, so any reference taken
     * before refreshRecview points at the same view but to an adapter that is no longer attached.
     */
    RecyclerView device_recyclerview;
    ItemAdapter itemAdapter;
    /**
     * This single list instance is handed to ItemAdapter and is also the lock for every
     * synchronized block in the handlers. It is only cleared and refilled, never reassigned, so
     * the adapter and the lock stay the same object. The parentIndex values and cur_mh3_pos are
     * positions in this list.
     */
    volatile List<RoomSubDev> roomSubDevList = new ArrayList<RoomSubDev>();
    /**
     * When true, the next successful data load rebuilds the RecyclerView and adapter instead of
     * copying the new rows in, and the flag is reset to false.
     */
    boolean isReinitRecview = false;

    /**
     * Placeholder layout shown in place of the list when the presenter returns no sub-devices.
     */
    RelativeLayout ll_room_norooms;
    Button btn_add_dev;

    private static final String EXTRA_CONTENT = "content";

    private String dev_imei;   //主机IMEI
    private String dev_name;   //主机名称

    /**
     * Measured in milliseconds against System.currentTimeMillis in isFastClick.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;//快速点击间隔
    private long lastClickTime = 0;//记录上次点击的时间

    /**
     * These three values are captured just before a picker activity is started and compared with
     * the picked value in onActivityResult, so a command goes to the presenter only when the user
     * actually changed the value.
     */
    private int curWindSpeedIndex;   //当前风速的下标
    private int curRunModleIndex = -1;      //当前运行模式的下标
    /**
     * Held in the same units as getTarget_temp() on the entities; the handlers divide it by 10
     * before passing it to the picker, and onActivityResult multiplies the returned value by 10
     * before comparing.
     */
    private int curTargetTemp;       //当前目标温度

    /**
     * Written by the tap handler that starts a picker and read by onActivityResult. Because it is
     * a position in roomSubDevList, the result is applied to whichever row holds that position
     * when the picker returns.
     */
    private int cur_mh3_pos; //记录当前点击的是在哪个mh3主机下的风机盘管或地暖下的下标

    @Override
    public Mh3Presenter getPresenter() {
        // Builds a presenter bound to the hosting activity; the base class decides when this is
        // called and stores the result in the presenter field used by every handler.
        return new Mh3Presenter(getActivity());
    }

    @Override
    public View getSnackView() {
        // Snackbars are anchored to the add-device button, so this returns null until initView has
        // bound it.
        return btn_add_dev;
    }

    @Override
    public void showSuccessMsg(String msg) {
        // Success messages use the short snackbar and failures and exceptions use the long one;
        // the "click too fast" notice also goes through this short variant.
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
     * The values are kept in these fields and also in the Fragment arguments Bundle, so they are
     * restored when the system recreates this fragment.
     */
    public void setArguments(String imei, String name) {
        this.dev_imei = imei;
        this.dev_name = name;
        // Reuses an existing arguments Bundle so that any other keys already in it are kept, and
        // attaches a new Bundle only when the fragment has none yet.
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        args.putString("dev_imei", imei);
        args.putString("dev_name", name);
    }

    /**
     * Preferred factory: it puts the host IMEI and name into both the fields and the arguments
     * before the fragment is attached, so initFragmentView can read them back.
     */
    public static Mh3Fragment newInstance(String imei, String name) {
        Mh3Fragment fragment = new Mh3Fragment();
        fragment.setArguments(imei, name);
        return fragment;
    }

    /**
     * Returns true when this click follows the last accepted click by less than
     * FAST_CLICK_DELAY_TIME. Example: accepted click at t=10000 ms, click at 10400 is rejected
     * (400 < 1000), click at 11050 is accepted (1050 >= 1000) and becomes the new reference time.
     */
    private boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) < FAST_CLICK_DELAY_TIME) {
            return flag;
        }
        flag = false;
        // Only accepted clicks move lastClickTime. A rejected click leaves it alone, so repeated
        // fast tapping cannot keep stretching the blocked window.
        lastClickTime = currentClickTime;
        return flag;
    }

    @Override
    public void initFragmentView(View view) {
        // Runs once the layout is inflated; mContext is the hosting activity and is used by the
        // handlers for strings and by the adapter and layout manager.
        mContext = this.getActivity();

        Bundle args = getArguments();
        if (args != null) {
            // Values in the Bundle win; the second argument falls back to whatever the fields
            // already hold when a key is absent.
            dev_imei = args.getString("dev_imei", dev_imei);
            dev_name = args.getString("dev_name", dev_name);
        }

        // Pauses the calling thread for 500 ms before any view is bound.
        delay();

        // initView must run before getData: the success callback touches itemAdapter,
        // device_recyclerview and ll_room_norooms, so they have to exist before a reply can
        // arrive.
        this.initView(view);
        this.getData();

        // Kept so that refreshRecview can look the RecyclerView up again; it is assigned only
        // after the first data request has been made.
        this.view = view;
    }

    private void initView(View view) {

        // Both views come from the fragment layout; the button is also the snackbar anchor
        // returned by getSnackView.
        ll_room_norooms = (RelativeLayout) view.findViewById(R.id.ll_room_norooms);

        btn_add_dev = (Button) view.findViewById(R.id.btn_add_dev);
        btn_add_dev.setOnClickListener(this);

        this.intRecView(view);
    }

    /**
     * 刷新recview
     */
    private void refreshRecview() {
        // Clears the laid-out children and detaches the current adapter, then intRecView builds a
        // new adapter over the same roomSubDevList with all click listeners attached again. It
        // relies on the view field set at the end of initFragmentView.
        device_recyclerview.removeAllViewsInLayout();
        device_recyclerview.setAdapter(null);
        this.intRecView(view);
    }

    /**
     * Builds a new ItemAdapter on each call and registers one listener per device kind. setAdapter
     * comes last, so the adapter is fully wired before the RecyclerView starts binding rows.
     */
    private void intRecView(View view) {
        device_recyclerview = (RecyclerView) view.findViewById(R.id.device_recycler);
        device_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        device_recyclerview.setHasFixedSize(true);

        // The adapter receives the shared roomSubDevList itself, so later clear/addAll calls and
        // in-place edits show up after notifyDataSetChanged without building a new adapter.
        itemAdapter = new ItemAdapter(R.layout.recycler_room_mh3_item2, roomSubDevList, mContext);

        //主灯
        itemAdapter.setLightSubDevItemClickLisener(new LightSubDevItemClickLisener() {
            @Override
            public void onLightAllOpenCloseClick(int parentIndex, boolean isChecked) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    synchronized (roomSubDevList) {
                        // The switch has already flipped on screen, so a rejected fast click
                        // writes the opposite of isChecked back to the row and redraws it. This
                        // puts the switch back where it was before the tap.
                        roomSubDevList.get(parentIndex).setAllLightChecked(isChecked == true ? false : true);
                        itemAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                boolean isOpen = isChecked;
                //判断是否在线，在线才能操作命令，离线不允许操作
                String status = roomSubDevList.get(parentIndex).getOnline_status();
                // An online status of "0" means the host is offline; the handler shows a message
                // and returns before touching the model or sending anything.
                if (status.equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                // The row and its lights are updated in memory and redrawn before the command is
                // sent, so the list shows the new state immediately instead of waiting for the
                // device to reply.
                synchronized (roomSubDevList) {
                    roomSubDevList.get(parentIndex).setAllLightChecked(isChecked);
                    RoomSubDev roomSubDev = roomSubDevList.get(parentIndex);
                    List<LightDeviceEn> lightDeviceEnList = roomSubDev.getLightList();
                    for (int i = 0; i < lightDeviceEnList.size() - 1; i++) {
                        LightDeviceEn lightDeviceEn = lightDeviceEnList.get(i);
                        lightDeviceEn.setPower(isOpen ? "1" : "0");
                        lightDeviceEnList.set(i, lightDeviceEn);
                    }
                    roomSubDev.setLightList(lightDeviceEnList);
                    roomSubDevList.set(parentIndex, roomSubDev);
                    itemAdapter.notifyDataSetChanged();
                }

                String imei = roomSubDevList.get(parentIndex).getDevice_imei();
                String power = isOpen ? "1" : "0";
                // Group commands use the fixed light id "255" together with isLightAll set to
                // true, instead of a single light's id.
                String lightid = "255";
                boolean isLightAll = true;
                presenter.openLight(imei, power, lightid, isLightAll);
            }

            @Override
            public void onLightSingleOpenCloseClick(int parentIndex, int lightItemIndex) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                //判断是否在线
                String status = roomSubDevList.get(parentIndex).getOnline_status();
                if (status.equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    LightDeviceEn lightDeviceEn = roomSubDevList.get(parentIndex).getLightList().get(lightItemIndex);
                    // Three power values are handled: "1" and "0" are toggled, "2" opens the light
                    // detail page instead of sending a command, and any other value does nothing.
                    if (lightDeviceEn.getPower().equals("1")) {
                        lightDeviceEn.setPower("0");
                        roomSubDevList.get(parentIndex).getLightList().set(lightItemIndex, lightDeviceEn);
                        itemAdapter.notifyDataSetChanged();
                        String imei = roomSubDevList.get(parentIndex).getDevice_imei();
                        String lightid = roomSubDevList.get(parentIndex).getLightList().get(lightItemIndex).getLight_id();
                        String power = "0";
                        boolean isALl = false;
                        presenter.openLight(imei, power, lightid, isALl);
                    } else if (lightDeviceEn.getPower().equals("0")) {
                        lightDeviceEn.setPower("1");
                        roomSubDevList.get(parentIndex).getLightList().set(lightItemIndex, lightDeviceEn);
                        itemAdapter.notifyDataSetChanged();
                        String imei = roomSubDevList.get(parentIndex).getDevice_imei();
                        String lightid = roomSubDevList.get(parentIndex).getLightList().get(lightItemIndex).getLight_id();
                        String power = "1";
                        boolean isALl = false;
                        presenter.openLight(imei, power, lightid, isALl);
                    } else if (lightDeviceEn.getPower().equals("2")) {
                        String imei = roomSubDevList.get(parentIndex).getDevice_imei();
                        String name = roomSubDevList.get(parentIndex).getDevice_name();
                        Bundle mBundle = new Bundle();
                        mBundle.putString("imei", imei);
                        mBundle.putString("dev_name", name);
                        readyGo(mBundle, LightItemActivity.class);
                        // Sets the shared Constants.isSmartDevOp flag after starting the detail
                        // page; the other detail-page branches do the same, except the screen one.
                        Constants.isSmartDevOp = true;
                    }
                }
            }
        });

        //窗帘
        itemAdapter.setCurtainSubDevItemClickLisener(new CurtainSubDevItemClickLisener() {
            @Override
            public void onCurtainAllOpenCloseClick(int parentIndex, boolean isChecked) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    synchronized (roomSubDevList) {
                        // Puts the curtain group switch back after a rejected fast click, because
                        // the switch has already moved on screen.
                        roomSubDevList.get(parentIndex).setAllCurtainChecked(isChecked == true ? false : true);
                        itemAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                boolean isOpen = isChecked;
                //判断是否在线，在线才能操作命令，离线不允许操作
                String status = roomSubDevList.get(parentIndex).getOnline_status();
                if (status.equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    roomSubDevList.get(parentIndex).setAllCurtainChecked(isChecked);
                    RoomSubDev roomSubDev = roomSubDevList.get(parentIndex);
                    List<CurtainItemEn> curtainItemEnList = roomSubDev.getCurtainList();
                    for (int i = 0; i < curtainItemEnList.size() - 1; i++) {
                        CurtainItemEn curtainItemEn = curtainItemEnList.get(i);
                        // Curtain position is stored as an open-proportion string, "100" for open
                        // and "0" for closed in this handler.
                        curtainItemEn.setOpen_prop(isOpen ? "100" : "0");
                        curtainItemEnList.set(i, curtainItemEn);
                    }
                    roomSubDev.setCurtainList(curtainItemEnList);
                    roomSubDevList.set(parentIndex, roomSubDev);
                    itemAdapter.notifyDataSetChanged();
                }

                String imei = roomSubDevList.get(parentIndex).getDevice_imei();
                String open_prop = isOpen ? "100" : "0";
                String curtain_id = "255";
                boolean isAll = true;
                presenter.openCurtain(imei, open_prop, curtain_id, isAll);
            }

            @Override
            public void onCurtainSingleOpenCloseClick(int parentIndex, int curtianItemIndex) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                //判断是否在线
                String status = roomSubDevList.get(parentIndex).getOnline_status();
                if (status.equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    CurtainItemEn curtainItemEn = roomSubDevList.get(parentIndex).getCurtainList().get(curtianItemIndex);
                    // "200" is checked first, so a curtain with that value is never sent an open
                    // or close command from this list.
                    if (curtainItemEn.getOpen_prop().equals("200")) {
                        String imei = roomSubDevList.get(parentIndex).getDevice_imei();
                        String name = roomSubDevList.get(parentIndex).getDevice_name();
                        Bundle mBundle = new Bundle();
                        mBundle.putString("imei", imei);
                        mBundle.putString("dev_name", name);
                        readyGo(mBundle, CurtainItemActivity.class);
                        Constants.isSmartDevOp = true;
                        return;
                    } else if (isClose(curtainItemEn.getOpen_prop())) {
                        curtainItemEn.setOpen_prop("100");
                        roomSubDevList.get(parentIndex).getCurtainList().set(curtianItemIndex, curtainItemEn);
                        itemAdapter.notifyDataSetChanged();

                        String imei = roomSubDevList.get(parentIndex).getDevice_imei();
                        String curtain_id = roomSubDevList.get(parentIndex).getCurtainList().get(curtianItemIndex).getCurtain_id();
                        String open_prop = "100";
                        boolean isALl = false;
                        presenter.openCurtain(imei, open_prop, curtain_id, isALl);
                    } else {
                        curtainItemEn.setOpen_prop("0");
                        roomSubDevList.get(parentIndex).getCurtainList().set(curtianItemIndex, curtainItemEn);
                        itemAdapter.notifyDataSetChanged();

                        String imei = roomSubDevList.get(parentIndex).getDevice_imei();
                        String curtain_id = roomSubDevList.get(parentIndex).getCurtainList().get(curtianItemIndex).getCurtain_id();
                        String open_prop = "0";
                        boolean isALl = false;
                        presenter.openCurtain(imei, open_prop, curtain_id, isALl);
                    }
                }
            }
        });

        //空调
        itemAdapter.setVrvSubDevItemClickLisener(new VrvSubDevItemClickLisener() {
            @Override
            public void onVrvAllOpenCloseClick(int parentIndex, boolean isChecked) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    synchronized (roomSubDevList) {
                        // Reverts the unit group switch after a rejected fast click, as the light
                        // and curtain handlers do.
                        roomSubDevList.get(parentIndex).setAllVrvChecked(isChecked == true ? false : true);
                        itemAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                boolean isOpen = isChecked;
                //判断是否在线，在线才能操作命令，离线不允许操作
                String status = roomSubDevList.get(parentIndex).getOnline_status();
                if (status.equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    roomSubDevList.get(parentIndex).setAllVrvChecked(isChecked);
                    RoomSubDev roomSubDev = roomSubDevList.get(parentIndex);
                    List<VRVEn> dbVRVEnList = roomSubDev.getVrvList();
                    for (int i = 0; i < dbVRVEnList.size() - 1; i++) {
                        VRVEn dbVRVEn = dbVRVEnList.get(i);
                        dbVRVEn.setPower(isOpen == true ? "1" : "0");
                        dbVRVEnList.set(i, dbVRVEn);
                    }
                    roomSubDev.setVrvList(dbVRVEnList);
                    roomSubDevList.set(parentIndex, roomSubDev);
                    itemAdapter.notifyDataSetChanged();
                }

                String imei = roomSubDevList.get(parentIndex).getDevice_imei();
                String onOrOff = isOpen == true ? "1" : "0";
                int unit_id = 255;
                boolean isALl = true;
                presenter.openOrCloseAirDev_VRV(imei, onOrOff, unit_id, isALl);
            }

            @Override
            public void onVrvSingleOpenCloseClick(int parentIndex, int vrvItemIndex) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                //判断是否在线
                String status = roomSubDevList.get(parentIndex).getOnline_status();
                if (status.equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    VRVEn dbVRVEn = roomSubDevList.get(parentIndex).getVrvList().get(vrvItemIndex);
                    if (dbVRVEn.getPower().equals("1")) {
                        dbVRVEn.setPower("0");
                        roomSubDevList.get(parentIndex).getVrvList().set(vrvItemIndex, dbVRVEn);
                        itemAdapter.notifyDataSetChanged();
                        String imei = roomSubDevList.get(parentIndex).getDevice_imei();
                        int unitId = roomSubDevList.get(parentIndex).getVrvList().get(vrvItemIndex).getSub_device_id();
                        String onOrOff = "0";
                        boolean isAll = false;
                        presenter.openOrCloseAirDev_VRV(imei, onOrOff, unitId, isAll);
                    } else if (dbVRVEn.getPower().equals("0")) {
                        dbVRVEn.setPower("1");
                        roomSubDevList.get(parentIndex).getVrvList().set(vrvItemIndex, dbVRVEn);
                        itemAdapter.notifyDataSetChanged();
                        String imei = roomSubDevList.get(parentIndex).getDevice_imei();
                        int unitId = roomSubDevList.get(parentIndex).getVrvList().get(vrvItemIndex).getSub_device_id();
                        String onOrOff = "1";
                        boolean isAll = false;
                        presenter.openOrCloseAirDev_VRV(imei, onOrOff, unitId, isAll);
                    } else if (dbVRVEn.getPower().equals("2")) {
                        String imei = roomSubDevList.get(parentIndex).getDevice_imei();
                        String name = roomSubDevList.get(parentIndex).getDevice_name();
                        Bundle mBundle = new Bundle();
                        mBundle.putString("imei", imei);
                        mBundle.putString("dev_name", name);
                        readyGo(mBundle, VRVActivity.class);
                        Constants.isSmartDevOp = true;
                    }
                }
            }
        });

        //风管机
        itemAdapter.setWindPipeSubDevItemClickLisener(new WindPipeSubDevItemClickLisener() {
            @Override
            public void onWindPipeClick(int parentIndex, int manageItemIndex) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                //判断是否在线
                String status = roomSubDevList.get(parentIndex).getOnline_status();
                if (status.equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    WindPipeEn windPipeEn = roomSubDevList.get(parentIndex).getWindPipeEn();
                    switch (manageItemIndex) {
                        case 0:
                            // Only "0" counts as off. Any other power value is treated as on and
                            // switched to "0", and the same value is sent with the host IMEI.
                            if (windPipeEn.getPower().equals("0")) {
                                windPipeEn.setPower("1");
                                presenter.openOrCloseAirDev(roomSubDevList.get(parentIndex).getDevice_imei(), "1");
                            } else {
                                windPipeEn.setPower("0");
                                presenter.openOrCloseAirDev(roomSubDevList.get(parentIndex).getDevice_imei(), "0");
                            }
                            roomSubDevList.get(parentIndex).setWindPipeEn(windPipeEn);
                            itemAdapter.notifyDataSetChanged();
                            break;
                        case 1:
                            // The current speed index is saved before the picker opens so
                            // onActivityResult can tell whether the user changed it; the picker
                            // gets it as "selectIndex" to preselect.
                            curWindSpeedIndex = StringUtil.parseInt(windPipeEn.getWind_speed());
                            Bundle mBundle = new Bundle();
                            mBundle.putInt("selectIndex", curWindSpeedIndex);
                            readyGoForResult(SetWindSpeedActivity.class, WIND_PIPE_CHANGE_SPEED_REQUESTCODE, mBundle);
                            // Records the row so that onActivityResult, under request code 2,
                            // updates and commands this same row.
                            cur_mh3_pos = parentIndex;//主机下的项下标
                            break;
                        case 2:
                            // Saves the current temperature in entity units and hands the picker
                            // that value divided by 10 under "temp".
                            curTargetTemp = windPipeEn.getTarget_temp();
                            Bundle mBundle2 = new Bundle();
                            mBundle2.putFloat("temp", curTargetTemp / 10);
                            readyGoForResult(TargetTempActivity.class, WIND_PIPE_CHANGE_TEMP_REQUESTCODE, mBundle2);
                            cur_mh3_pos = parentIndex;//主机下的项下标
                            break;
                        case 3:
                            // The run mode picker receives "type" 3 for this device kind; the
                            // water system passes 4 and floor heating passes 1, so the same
                            // activity is used for all three.
                            curRunModleIndex = StringUtil.parseInt(windPipeEn.getRun_mode());
                            Bundle mBundle3 = new Bundle();
                            mBundle3.putInt("selectIndex", curRunModleIndex);
                            mBundle3.putInt("type", 3);
                            readyGoForResult(ChangeRunmodeActivity.class, WIND_PIPE_CHANGE_MODLE_REQUESTCODE, mBundle3);
                            cur_mh3_pos = parentIndex;//主机下的项下标
                            break;
                        case 4:
                            String imei = roomSubDevList.get(parentIndex).getDevice_imei();
                            String name = roomSubDevList.get(parentIndex).getDevice_name();
                            Bundle mBundle4 = new Bundle();
                            mBundle4.putString("imei", imei);
                            mBundle4.putString("dev_name", name);
                            readyGo(mBundle4, WindPipeActivity.class);
                            Constants.isSmartDevOp = true;
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        //风管机2
        itemAdapter.setWindPipe2SubDevItemClickLisener(new WindPipe2SubDevItemClickLisener() {
            @Override
            public void onWindPipe2Click(int parentIndex, int manageItemIndex) {
                showSuccessMsg("风管机2 " + parentIndex + "-" + manageItemIndex);
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                synchronized (roomSubDevList) {
                    WindPipeEn2 windPipeEn2 = roomSubDevList.get(parentIndex).getWindPipeEn2();
                    switch (manageItemIndex) {
                        case 0:
                            if (windPipeEn2.getPower().equals("0")) {
                                windPipeEn2.setPower("1");
                            } else {
                                windPipeEn2.setPower("0");
                            }
                            roomSubDevList.get(parentIndex).setWindPipeEn2(windPipeEn2);
                            itemAdapter.notifyDataSetChanged();
                            return;
                    }
                }
            }
        });

        //水系统
        itemAdapter.setWaterSysSubDevItemClickLisener(new WaterSysSubDevItemClickLisener() {
            @Override
            public void onWaterSysClick(int parentIndex, int manageItemIndex) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                //判断是否在线
                String status = roomSubDevList.get(parentIndex).getOnline_status();
                if (status.equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    WaterSysEn waterSysEn = roomSubDevList.get(parentIndex).getWaterSysEn();
                    switch (manageItemIndex) {
                        case 0:
                            if (waterSysEn.getPower().equals("0")) {
                                waterSysEn.setPower("1");
                                presenter.openOrCloseAirDev_WS(roomSubDevList.get(parentIndex).getDevice_imei(), "1");
                            } else {
                                waterSysEn.setPower("0");
                                presenter.openOrCloseAirDev_WS(roomSubDevList.get(parentIndex).getDevice_imei(), "0");
                            }
                            roomSubDevList.get(parentIndex).setWaterSysEn(waterSysEn);
                            itemAdapter.notifyDataSetChanged();
                            break;
                        case 1:
                            curWindSpeedIndex = StringUtil.parseInt(waterSysEn.getWind_speed());
                            Bundle mBundle = new Bundle();
                            mBundle.putInt("selectIndex", curWindSpeedIndex);
                            readyGoForResult(SetWindSpeedActivity.class, WS_CHANGE_SPEED_REQUESTCODE, mBundle);
                            cur_mh3_pos = parentIndex;//主机下的项下标
                            break;
                        case 2:
                            curTargetTemp = waterSysEn.getTarget_temp();
                            Bundle mBundle2 = new Bundle();
                            mBundle2.putFloat("temp", curTargetTemp / 10);
                            readyGoForResult(TargetTempActivity.class, WS_CHANGE_TEMP_REQUESTCODE, mBundle2);
                            cur_mh3_pos = parentIndex;//主机下的项下标
                            break;
                        case 3:
                            curRunModleIndex = StringUtil.parseInt(waterSysEn.getRun_mode());
                            Bundle mBundle3 = new Bundle();
                            mBundle3.putInt("selectIndex", curRunModleIndex);
                            // The run mode picker is told "type" 4 here, which is what
                            // distinguishes water-system modes from the other two kinds that use
                            // this picker.
                            mBundle3.putInt("type", 4);
                            readyGoForResult(ChangeRunmodeActivity.class, WS_CHANGE_MODLE_REQUESTCODE, mBundle3);
                            cur_mh3_pos = parentIndex;//主机下的项下标
                            break;
                        case 4:
                            String imei = roomSubDevList.get(parentIndex).getDevice_imei();
                            String name = roomSubDevList.get(parentIndex).getDevice_name();
                            Bundle mBundle4 = new Bundle();
                            mBundle4.putString("imei", imei);
                            mBundle4.putString("dev_name", name);
                            readyGo(mBundle4, WaterSysActivity.class);
                            Constants.isSmartDevOp = true;
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        //新风机
        itemAdapter.setFreshAirSubDevItemClickLisener(new FreshAirSubDevItemClickLisener() {
            @Override
            public void onFreshAirClick(int parentIndex, int manageItemIndex) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                //判断是否在线
                String status = roomSubDevList.get(parentIndex).getOnline_status();
                if (status.equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    FreshAirInfoEn freshAirInfoEn = roomSubDevList.get(parentIndex).getFreshAirInfoEn();
                    switch (manageItemIndex) {
                        case 0:
                            if (freshAirInfoEn.getPower().equals("0")) {
                                freshAirInfoEn.setPower("1");
                                presenter.openOrCloseFreshAirDev(roomSubDevList.get(parentIndex).getDevice_imei(), "1");
                            } else {
                                freshAirInfoEn.setPower("0");
                                presenter.openOrCloseFreshAirDev(roomSubDevList.get(parentIndex).getDevice_imei(), "0");
                            }
                            roomSubDevList.get(parentIndex).setFreshAirInfoEn(freshAirInfoEn);
                            itemAdapter.notifyDataSetChanged();
                            break;
                        case 1:
                            curWindSpeedIndex = StringUtil.parseInt(freshAirInfoEn.getWind_speed());
                            Bundle mBundle = new Bundle();
                            mBundle.putInt("selectIndex", curWindSpeedIndex);
                            readyGoForResult(SetWindSpeedActivity.class, NEW_WIND_CHANGE_SPEED_REQUESTCODE, mBundle);
                            cur_mh3_pos = parentIndex;//主机下的项下标
                            break;
                        case 2:
                            String imei = roomSubDevList.get(parentIndex).getDevice_imei();
                            String name = roomSubDevList.get(parentIndex).getDevice_name();
                            Bundle mBundle3 = new Bundle();
                            mBundle3.putString("imei", imei);
                            mBundle3.putString("dev_name", name);
                            readyGo(mBundle3, FreshAirActivity.class);
                            Constants.isSmartDevOp = true;
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        //地暖
        itemAdapter.setFloorHeatSubDevItemClickLisener(new FloorHeatSubDevItemClickLisener() {
            @Override
            public void onFloorHeatClick(int parentIndex, int manageItemIndex) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                //判断是否在线
                String status = roomSubDevList.get(parentIndex).getOnline_status();
                if (status.equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    FloorHeatEn floorHeatEn = roomSubDevList.get(parentIndex).getFloorHeatEn();
                    switch (manageItemIndex) {
                        case 0:
                            if (floorHeatEn.getPower().equals("0")) {
                                floorHeatEn.setPower("1");
                                presenter.openOrCloseAirDev_FH(roomSubDevList.get(parentIndex).getDevice_imei(), "1");
                            } else {
                                floorHeatEn.setPower("0");
                                presenter.openOrCloseAirDev_FH(roomSubDevList.get(parentIndex).getDevice_imei(), "0");
                            }
                            roomSubDevList.get(parentIndex).setFloorHeatEn(floorHeatEn);
                            itemAdapter.notifyDataSetChanged();
                            break;
                        case 1:
                            curTargetTemp = floorHeatEn.getTarget_temp();
                            Bundle mBundle2 = new Bundle();
                            mBundle2.putFloat("temp", curTargetTemp / 10);
                            readyGoForResult(TargetTempActivity.class, FH_CHANGE_TEMP_REQUESTCODE, mBundle2);
                            cur_mh3_pos = parentIndex;//主机下的项下标
                            break;
                        case 2:
                            curRunModleIndex = StringUtil.parseInt(floorHeatEn.getRun_mode());
                            Bundle mBundle = new Bundle();
                            mBundle.putInt("selectIndex", curRunModleIndex);
                            mBundle.putInt("type", 1);
                            readyGoForResult(ChangeRunmodeActivity.class, FH_CHANGE_MODLE_REQUESTCODE, mBundle);
                            cur_mh3_pos = parentIndex;//主机下的项下标
                            break;
                        case 3:
                            String imei = roomSubDevList.get(parentIndex).getDevice_imei();
                            String name = roomSubDevList.get(parentIndex).getDevice_name();
                            Bundle mBundle4 = new Bundle();
                            mBundle4.putString("imei", imei);
                            mBundle4.putString("dev_name", name);
                            readyGo(mBundle4, FloorHeatActivity.class);
                            Constants.isSmartDevOp = true;
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        //屏
        itemAdapter.setScreenSubDevItemClickLisener(new ScreenSubDevItemClickLisener() {
            @Override
            public void onScreenClick(int parentIndex, int manageItemIndex) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                //判断是否在线
                String status = roomSubDevList.get(parentIndex).getOnline_status();
                if (status.equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    roomSubDevList.get(parentIndex).getScreenEn();
                    switch (manageItemIndex) {
                        case 0:
                            presenter.openScreen(roomSubDevList.get(parentIndex).getDevice_imei(), "100");
                            break;
                        case 1:
                            presenter.openScreen(roomSubDevList.get(parentIndex).getDevice_imei(), "150");
                            break;
                        case 2:
                            presenter.openScreen(roomSubDevList.get(parentIndex).getDevice_imei(), "0");
                            break;
                        case 3:
                            String imei = roomSubDevList.get(parentIndex).getDevice_imei();
                            String name = roomSubDevList.get(parentIndex).getDevice_name();
                            Bundle mBundle = new Bundle();
                            mBundle.putString("imei", imei);
                            mBundle.putString("dev_name", name);
                            // Unlike the other detail-page branches, this one leaves
                            // Constants.isSmartDevOp unchanged.
                            readyGo(mBundle, ScreenActivity.class);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        //无线开关
        itemAdapter.setWiressSubDevItemClickLisener(new WiressSubDevItemClickLisener() {
            @Override
            public void onLightAllOpenCloseClick(int parentIndex, boolean isChecked) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    synchronized (roomSubDevList) {
                        // Reverts the wireless group switch after a rejected fast click, mirroring
                        // the other group handlers.
                        roomSubDevList.get(parentIndex).setAllWiressChecked(isChecked == true ? false : true);
                        itemAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                boolean isOpen = isChecked;
                //判断是否在线，在线才能操作命令，离线不允许操作
                String status = roomSubDevList.get(parentIndex).getOnline_status();
                if (status.equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    roomSubDevList.get(parentIndex).setAllWiressChecked(isChecked);
                    RoomSubDev roomSubDev = roomSubDevList.get(parentIndex);
                    List<WirelessEn> WirelessEnList = roomSubDev.getWirelessList();
                    for (int i = 0; i < WirelessEnList.size() - 1; i++) {
                        WirelessEn wirelessEn = WirelessEnList.get(i);
                        wirelessEn.setPower(isOpen ? "1" : "0");
                        WirelessEnList.set(i, wirelessEn);
                    }
                    roomSubDev.setWirelessList(WirelessEnList);
                    roomSubDevList.set(parentIndex, roomSubDev);
                    itemAdapter.notifyDataSetChanged();
                }

                String imei = roomSubDevList.get(parentIndex).getDevice_imei();
                String power = isOpen ? "1" : "0";
                String switch_id = "", switch_child_id = "";
                boolean isAll = true;
                presenter.openWiress(imei, power, isAll, switch_id, switch_child_id);
            }

            @Override
            public void onLightSingleOpenCloseClick(int parentIndex, int dzItemIndex) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                //判断是否在线
                String status = roomSubDevList.get(parentIndex).getOnline_status();
                if (status.equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    WirelessEn lightDeviceEn = roomSubDevList.get(parentIndex).getWirelessList().get(dzItemIndex);
                    if (lightDeviceEn.getPower().equals("1")) {
                        lightDeviceEn.setPower("0");
                        roomSubDevList.get(parentIndex).getWirelessList().set(dzItemIndex, lightDeviceEn);
                        itemAdapter.notifyDataSetChanged();
                        String imei = roomSubDevList.get(parentIndex).getDevice_imei();
                        String switch_id = roomSubDevList.get(parentIndex).getWirelessList().get(dzItemIndex).getSwitch_id();
                        String power = "0";
                        boolean isALl = false;
                        String switch_child_id = roomSubDevList.get(parentIndex).getWirelessList().get(dzItemIndex).getSwitch_child_id();
                        presenter.openWiress(imei, power, isALl, switch_id, switch_child_id);
                    } else if (lightDeviceEn.getPower().equals("0")) {
                        lightDeviceEn.setPower("1");
                        roomSubDevList.get(parentIndex).getWirelessList().set(dzItemIndex, lightDeviceEn);
                        itemAdapter.notifyDataSetChanged();
                        String imei = roomSubDevList.get(parentIndex).getDevice_imei();
                        String switch_id = roomSubDevList.get(parentIndex).getWirelessList().get(dzItemIndex).getSwitch_id();
                        String power = "1";
                        boolean isALl = false;
                        String switch_child_id = roomSubDevList.get(parentIndex).getWirelessList().get(dzItemIndex).getSwitch_child_id();
                        presenter.openWiress(imei, power, isALl, switch_id, switch_child_id);
                    } else if (lightDeviceEn.getPower().equals("2")) {
                        String imei = roomSubDevList.get(parentIndex).getDevice_imei();
                        String name = roomSubDevList.get(parentIndex).getDevice_name();
                        Bundle mBundle = new Bundle();
                        mBundle.putString("imei", imei);
                        mBundle.putString("dev_name", name);
                        readyGo(mBundle, WiressActivity.class);
                        Constants.isSmartDevOp = true;
                    }
                }
            }
        });

        // Attached only after every listener is registered, so the first bound rows already
        // dispatch taps.
        device_recyclerview.setAdapter(itemAdapter);
    }

    /**
     * Starts the asynchronous load of this host's sub-devices; the answer arrives in
     * askRoomSubDevDataSuccess or askRoomSubDevDataFail.
     */
    private void getData() {

        //请求房间下的子设备列表
        presenter.askRoomSubDevData(dev_imei);
    }

    /**
     * Returns true only when the trimmed value parses to 0. Empty input returns false, and input
     * that is not an integer makes Integer.parseInt throw NumberFormatException.
     */
    private boolean isClose(String value) {
        if (StringUtil.isEmpty(value)) {
            return false;
        }
        int num = Integer.parseInt(value.trim());
        if (num == 0) {
            return true;
        }
        return false;
    }

    /**
     * 获取房间下子设备信息，成功
     */
    @Override
    public void askRoomSubDevDataSuccess(final List<RoomSubDev> roomSubDevs) {
        // Posts the update to the UI thread. Example: three rows returned means the placeholder is
        // hidden, the list is shown and roomSubDevList ends up holding exactly those three rows.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // In the rebuild path the rows just received are not copied into roomSubDevList;
                // the new adapter is built over the list as it already stands.
                if (isReinitRecview) {
                    isReinitRecview = false;
                    refreshRecview();
                    return;
                }
                // A null or empty reply shows the placeholder and hides the list, while
                // roomSubDevList keeps whatever rows it already held.
                if (roomSubDevs == null || roomSubDevs.size() == 0) {
                    ll_room_norooms.setVisibility(View.VISIBLE);
                    device_recyclerview.setVisibility(View.GONE);
                } else {
                    ll_room_norooms.setVisibility(View.GONE);
                    device_recyclerview.setVisibility(View.VISIBLE);

                    // Clearing and refilling the same list object keeps the adapter's reference
                    // and the synchronized lock valid; assigning a new list here would leave the
                    // adapter showing the old one.
                    roomSubDevList.clear();
                    roomSubDevList.addAll(roomSubDevs);
                    itemAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * 获取房间下子设备信息，失败
     */
    @Override
    public void askRoomSubDevDataFail() {
        // Reports the load failure on the UI thread and leaves the current list and its visibility
        // as they are.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showFailedMsg(mContext.getString(R.string.getDataErr));
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the add-device button is handled here; clicks from any other view id are ignored.
        int id = v.getId();
        if (id == R.id.btn_add_dev) {    //添加设备
            Bundle mBundle = new Bundle();
            mBundle.putString("dev_imei", dev_imei);//主机IMEI
            mBundle.putString("dev_name", dev_name);//主机名称
            // Opens the room editor for this host with "isclick_add_dev" set to true, passing the
            // same IMEI and name keys that this fragment stores in its arguments.
            mBundle.putBoolean("isclick_add_dev", true);
            readyGo(mBundle, EditRoomActivity.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Blocks the calling thread for 500 ms. If the sleep is interrupted, the stack trace is
     * printed and setup goes on.
     */
    private void delay() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request codes for the picker activities. onActivityResult switches on the matching literals
     * 1 to 9, so a changed value here must also be changed in its case label.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent();
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // Fresh-air speed (code 1) needs RESULT_OK. The picked index is sent as a
                    // string, for example 2 becomes "2", only when it differs from
                    // curWindSpeedIndex, but the row is always updated and redrawn.
                    int selectIndexNew = data.getIntExtra("selectIndex", -1);
                    if (selectIndexNew != curWindSpeedIndex) {
                        presenter.changFreshAirSpeed(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), selectIndexNew + "");
                    }
                    FreshAirInfoEn freshAirInfoEn = roomSubDevList.get(cur_mh3_pos).getFreshAirInfoEn();
                    freshAirInfoEn.setWind_speed(selectIndexNew + "");
                    roomSubDevList.get(cur_mh3_pos).setFreshAirInfoEn(freshAirInfoEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;

            case 2:  //返回风速设置结果
                if (resultCode == Activity.RESULT_OK) {
                    // Same handling as code 1, except that the air handler's speed goes through
                    // changSpeed and is stored on the WindPipeEn of the row.
                    int selectIndexNew = data.getIntExtra("selectIndex", -1);
                    if (selectIndexNew != curWindSpeedIndex) {
                        presenter.changSpeed(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), selectIndexNew + "");
                    }
                    WindPipeEn windPipeEn = roomSubDevList.get(cur_mh3_pos).getWindPipeEn();
                    windPipeEn.setWind_speed(selectIndexNew + "");
                    roomSubDevList.get(cur_mh3_pos).setWindPipeEn(windPipeEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            case 3:
                // Run mode results (codes 3, 6 and 8) are accepted only when resultCode is 4, and
                // the index is sent as an int but stored on the entity as a string.
                if (resultCode == 4) {
                    int selectIndexNew = data.getIntExtra("selectIndex", -1);
                    if (selectIndexNew != curRunModleIndex) {
                        presenter.changRunmode(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), selectIndexNew);
                    }

                    WindPipeEn windPipeEn = roomSubDevList.get(cur_mh3_pos).getWindPipeEn();
                    windPipeEn.setRun_mode("" + selectIndexNew);
                    roomSubDevList.get(cur_mh3_pos).setWindPipeEn(windPipeEn);
                    itemAdapter.notifyDataSetChanged();

                }
                break;
            case 4:
                if (resultCode == 3) {
                    Bundle extras = data.getExtras();
                    // Temperature results (codes 4, 7 and 9) are accepted only when resultCode is
                    // 3. The float "temp_set" is multiplied by 10 and truncated to int; for
                    // example 26.5 gives 265, which is compared with curTargetTemp and stored on
                    // the entity.
                    int target_temp = (int) (extras.getFloat("temp_set") * 10);
                    if (curTargetTemp != target_temp) {
                        presenter.changTargetTemp(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), target_temp);
                    }
                    WindPipeEn windPipeEn = roomSubDevList.get(cur_mh3_pos).getWindPipeEn();
                    windPipeEn.setTarget_temp(target_temp);
                    roomSubDevList.get(cur_mh3_pos).setWindPipeEn(windPipeEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            case 5:  //返回风速设置结果
                // Water-system speed (code 5) follows the same pattern as code 2 but sends through
                // changSpeed_WS and updates the row's WaterSysEn.
                if (resultCode == Activity.RESULT_OK) {
                    int selectIndexNew = data.getIntExtra("selectIndex", -1);
                    if (selectIndexNew != curWindSpeedIndex) {
                        presenter.changSpeed_WS(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), selectIndexNew + "");
                    }
                    WaterSysEn waterSysEn = roomSubDevList.get(cur_mh3_pos).getWaterSysEn();
                    waterSysEn.setWind_speed(selectIndexNew + "");
                    roomSubDevList.get(cur_mh3_pos).setWaterSysEn(waterSysEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            case 6:
                // Water-system run mode (code 6): same resultCode 4 check as code 3, sending
                // through changRunmode_WS.
                if (resultCode == 4) {
                    int selectIndexNew = data.getIntExtra("selectIndex", -1);
                    if (selectIndexNew != curRunModleIndex) {
                        presenter.changRunmode_WS(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), selectIndexNew);
                    }

                    WaterSysEn waterSysEn = roomSubDevList.get(cur_mh3_pos).getWaterSysEn();
                    waterSysEn.setRun_mode("" + selectIndexNew);
                    roomSubDevList.get(cur_mh3_pos).setWaterSysEn(waterSysEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            case 7:
                // Water-system temperature (code 7): same scaling by 10 as code 4, sending through
                // changTargetTemp_WS.
                if (resultCode == 3) {
                    Bundle extras = data.getExtras();
                    int target_temp = (int) (extras.getFloat("temp_set") * 10);
                    if (curTargetTemp != target_temp) {
                        presenter.changTargetTemp_WS(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), target_temp);
                    }
                    WaterSysEn waterSysEn = roomSubDevList.get(cur_mh3_pos).getWaterSysEn();
                    waterSysEn.setTarget_temp(target_temp);
                    roomSubDevList.get(cur_mh3_pos).setWaterSysEn(waterSysEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            case 8:
                // Floor-heating run mode (code 8): same resultCode 4 check, sending through
                // changRunmode_FH and storing on FloorHeatEn.
                if (resultCode == 4) {
                    int selectIndexNew = data.getIntExtra("selectIndex", -1);
                    if (selectIndexNew != curRunModleIndex) {
                        presenter.changRunmode_FH(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), selectIndexNew);
                    }

                    FloorHeatEn floorHeatEn = roomSubDevList.get(cur_mh3_pos).getFloorHeatEn();
                    floorHeatEn.setRun_mode("" + selectIndexNew);
                    roomSubDevList.get(cur_mh3_pos).setFloorHeatEn(floorHeatEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            case 9:
                // Floor-heating temperature (code 9): same resultCode 3 check and scaling by 10,
                // sending through changTargetTemp_FH.
                if (resultCode == 3) {
                    Bundle extras = data.getExtras();
                    int target_temp = (int) (extras.getFloat("temp_set") * 10);
                    if (curTargetTemp != target_temp) {
                        presenter.changTargetTemp_FH(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), target_temp);
                    }
                    FloorHeatEn floorHeatEn = roomSubDevList.get(cur_mh3_pos).getFloorHeatEn();
                    floorHeatEn.setTarget_temp(target_temp);
                    roomSubDevList.get(cur_mh3_pos).setFloorHeatEn(floorHeatEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public int getLayout() {
        // The base class inflates this layout and passes the result to initFragmentView; it must
        // contain ll_room_norooms, btn_add_dev and device_recycler.
        return R.layout.fragment_mh3_tab_content;
    }

}
