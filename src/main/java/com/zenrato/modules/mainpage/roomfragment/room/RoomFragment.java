/*
 * Shows the devices of one room as a list and turns taps on that list into device commands. The
 * room id and name arrive through the arguments Bundle. When the view is created, the fragment
 * asks RoomPresenter for the room's devices, and askRoomSubDevDataSuccess copies them into
 * roomSubDevList, the one list object handed to ItemAdapter. Every device listener rejects taps
 * made within a second of the last accepted one, and most also refuse devices marked offline;
 * where a listener edits the local model, it does so and redraws the list before calling the
 * presenter. Values picked on a separate screen come back through onActivityResult, which finds
 * the device again through cur_mh3_pos and the cur* values recorded when that screen was launched.
 */
package com.zenrato.modules.mainpage.roomfragment.room;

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
import com.zenrato.modules.mainpage.roomfragment.room.subdevlistener.CurtainSubDevItemClickLisener;
import com.zenrato.modules.mainpage.roomfragment.room.subdevlistener.FloorHeatSubDevItemClickLisener;
import com.zenrato.modules.mainpage.roomfragment.room.subdevlistener.FreshAirSubDevItemClickLisener;
import com.zenrato.modules.mainpage.roomfragment.room.subdevlistener.LightSubDevItemClickLisener;
import com.zenrato.modules.mainpage.roomfragment.room.subdevlistener.ScreenSubDevItemClickLisener;
import com.zenrato.modules.mainpage.roomfragment.room.subdevlistener.VrvSubDevItemClickLisener;
import com.zenrato.modules.mainpage.roomfragment.room.subdevlistener.WaterSysSubDevItemClickLisener;
import com.zenrato.modules.mainpage.roomfragment.room.subdevlistener.WindPipe2SubDevItemClickLisener;
import com.zenrato.modules.mainpage.roomfragment.room.subdevlistener.WindPipeSubDevItemClickLisener;
import com.zenrato.modules.room.bean.RoomSubDev;
import com.zenrato.modules.room.editroom.EditRoomActivity;
import com.zenrato.modules.screen.ScreenActivity;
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
import java.util.Random;

/**
 * Serves as RoomContract.RoomView for RoomPresenter. The two data callbacks post their UI work
 * with runOnUiThread, so they behave the same whichever thread the presenter calls them from. The
 * fragment is also the click listener for its own add-device button.
 */
public class RoomFragment extends BaseFragment<RoomPresenter, RoomFragment> implements RoomContract.RoomView, View.OnClickListener {
    RelativeLayout ll_room_norooms;
    Button btn_add_dev;
    RecyclerView device_recyclerview;
    /**
     * Created anew by intRecView on every list setup, and all device listeners are registered on
     * that new instance.
     */
    ItemAdapter itemAdapter;
    /**
     * Set to the hosting activity in initFragmentView. It must be set before intRecView builds the
     * layout manager and the adapter.
     */
    Context mContext;
    /**
     * Shared by the adapter and every listener, and indexed by the adapter position p. It is
     * cleared and refilled in place and never reassigned, because intRecView passes this same
     * object to ItemAdapter. Model edits inside the listeners hold its monitor.
     */
    volatile List<RoomSubDev> roomSubDevList = new ArrayList<>();
    /**
     * When true, the next successful data callback rebuilds the RecyclerView and adapter instead
     * of applying the data, and resets the flag to false.
     */
    boolean isReinitRecview = false;
    /**
     * isFastClick compares with a strict less-than, so a tap exactly 1000 ms after the last
     * accepted one is accepted.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
    private static final String EXTRA_CONTENT = "content";
    private String room_name;
    /**
     * Filled by setArguments(String,String) and filled again from the arguments Bundle in
     * initFragmentView. room_id is the only key sent to askRoomSubDevData, and both values go to
     * EditRoomActivity.
     */
    private String room_id;
    /**
     * Time in milliseconds of the last tap that isFastClick accepted. It starts at 0, so the first
     * tap passes.
     */
    private long lastClickTime = 0;
    /**
     * Run-mode index shown when a mode picker was opened. onActivityResult sends a command only if
     * the returned index differs from it. It stays -1 until a mode picker is first opened.
     */
    private int curRunModleIndex = -1;
    View view;
    /**
     * Wind-speed index shown when a speed picker was opened. The wind-pipe, water-system and
     * fresh-air speed flows share it, and it is compared with the returned index to decide whether
     * to send a command.
     */
    private int curWindSpeedIndex;
    /**
     * Adapter position of the device whose picker is open, which onActivityResult uses to index
     * roomSubDevList. One field serves every picker, so it always holds the position from the
     * picker launched last.
     */
    private int cur_mh3_pos;
    /**
     * Target temperature in tenths of a degree, read from the model when a temperature picker
     * opens. onActivityResult compares it with the returned value, which is also scaled by 10, to
     * decide whether to send a command.
     */
    private int curTargetTemp;

    /**
     * Request codes for readyGoForResult. Each one names a device kind and a setting, and
     * onActivityResult switches on them, so the values must stay distinct.
     */
    public final int NEW_WIND_CHANGE_SPEED_REQUESTCODE = 0x01;//修改新风速度
    public final int WIND_PIPE_CHANGE_SPEED_REQUESTCODE = 0x02;//修改风管机速度
    public final int WIND_PIPE_CHANGE_MODLE_REQUESTCODE = 0x03;//修改风管机模式
    public final int WIND_PIPE_CHANGE_TEMP_REQUESTCODE = 0x04;//修改风管机目标温度
    public final int WS_CHANGE_SPEED_REQUESTCODE = 0x05;//修改水系统速度
    public final int WS_CHANGE_MODLE_REQUESTCODE = 0x06;//修改水系统模式
    public final int WS_CHANGE_TEMP_REQUESTCODE = 0x07;//修改水系统目标温度
    public final int FH_CHANGE_MODLE_REQUESTCODE = 0x08;//修改地暖模式
    public final int FH_CHANGE_TEMP_REQUESTCODE = 0x09;//修改地暖目标温度

    @Override
    public RoomPresenter getPresenter() {
        // Builds a new presenter from the hosting activity on each call.
        return new RoomPresenter(getActivity());
    }

    @Override
    public View getSnackView() {
        // Snackbars from this fragment are anchored to the add-device button.
        return btn_add_dev;
    }

    @Override
    public void showSuccessMsg(String msg) {
        // Success and hint messages, including the too-fast-click warning, use the short snackbar,
        // while failures and exceptions below use the long one.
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
    public int getLayout() {
        // The layout must contain ll_room_norooms, btn_add_dev and device_recycler, which initView
        // and intRecView look up by id.
        return R.layout.fragment_room_tab_content;
    }

    /**
     * Stores the room id and name in fields and in the fragment's arguments Bundle.
     * newInstance calls this.
     */
    public void setArguments(String room_id, String room_name) {
        this.room_id = room_id;
        this.room_name = room_name;
        Bundle args = new Bundle();
        args.putString("room_id", room_id);
        args.putString("room_name", room_name);
        // Overloads Fragment.setArguments(Bundle). The Bundle is what initFragmentView reads back,
        // and the framework keeps the arguments when it recreates the fragment, while the two
        // fields alone would not survive.
        setArguments(args);
    }

    /**
     * Use this factory rather than the constructor, so the room id and name end up in the
     * arguments Bundle.
     */
    public static RoomFragment newInstance(String room_id, String room_name) {
        RoomFragment fragment = new RoomFragment();
        fragment.setArguments(room_id, room_name);
        return fragment;
    }

    /**
     * Debounce shared by every device listener. Example: a tap accepted at t=0 sets lastClickTime
     * to 0; a tap at 600 returns true and leaves it at 0; a tap at 1000 returns false and moves it
     * to 1000. Rejected taps never extend the window.
     */
    private boolean isFastClick() {
        long ll_now = System.currentTimeMillis();
        if (ll_now - lastClickTime < FAST_CLICK_DELAY_TIME) {
            return true;
        } else {
            // Reads the clock again instead of reusing ll_now, so the stored time can be a little
            // later than the one compared.
            lastClickTime = System.currentTimeMillis();
            return false;
        }
    }

    @Override
    public void initFragmentView(View view) {
        // Runs before the views are looked up, because intRecView needs mContext for the layout
        // manager and the adapter.
        mContext = getActivity();
        // Reads room_id and room_name back from the arguments, which also works when the framework
        // recreated this instance without setArguments(String,String) being called on it.
        if (getArguments() != null) {
            room_id = getArguments().getString("room_id");
            room_name = getArguments().getString("room_name");
        }
        // Blocks the calling thread for getWaitTime() milliseconds before the views are set up and
        // the data is requested.
        delay(getWaitTime());
        initView(view);
        // The request is asynchronous, and its result comes back through askRoomSubDevDataSuccess
        // or askRoomSubDevDataFail.
        getData();
        // Kept so refreshRecview can find the RecyclerView again. The data callback treats a null
        // value, as left by onDestroy, as a view that is gone.
        this.view = view;
    }

    private int getWaitTime() {
        // Yields 50 times a number from 1 to 4, that is 50, 100, 150 or 200 milliseconds.
        Random random = new Random(10);
        return 50 * (random.nextInt(4) + 1);
    }

    private void initView(View view) {
        ll_room_norooms = (RelativeLayout) view.findViewById(R.id.ll_room_norooms);
        btn_add_dev = (Button) view.findViewById(R.id.btn_add_dev);
        // The fragment handles this click itself, and onClick dispatches on the view id.
        btn_add_dev.setOnClickListener(this);
        intRecView(view);
    }

    private void refreshRecview() {
        // Drops the old item views and adapter before intRecView creates a new adapter over the
        // same roomSubDevList and registers fresh listeners on it.
        device_recyclerview.removeAllViewsInLayout();
        device_recyclerview.setAdapter(null);
        intRecView(view);
    }

    private void intRecView(View view) {
        device_recyclerview = (RecyclerView) view.findViewById(R.id.device_recycler);
        device_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // Lets the RecyclerView skip measuring itself again when only the adapter contents change.
        device_recyclerview.setHasFixedSize(true);
        // The adapter receives roomSubDevList itself, and every listener below reads and edits
        // that same list by the row position p the adapter reports.
        itemAdapter = new ItemAdapter(R.layout.recycler_room_mh3_item, roomSubDevList, mContext);

        //灯光操作监听
        itemAdapter.setLightSubDevItemClickLisener(new LightSubDevItemClickLisener() {
            // Group on/off switch for every light of one device row.
            @Override
            public void onLightAllOpenCloseClick(int p, boolean isOpen) {
                // On a rejected tap the all-on flag is set to !isOpen, the state the tap tried to
                // leave, and the list is redrawn so the switch shows that state again.
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    synchronized (roomSubDevList) {
                        roomSubDevList.get(p).setAllLightChecked(!isOpen ? true : false);
                        itemAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                // An online_status of "0" means the device is offline, so nothing is changed and
                // no command is sent.
                if (roomSubDevList.get(p).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                // The local model and the list are updated first, so the switch state is shown
                // before the command goes out.
                synchronized (roomSubDevList) {
                    roomSubDevList.get(p).setAllLightChecked(isOpen);
                    RoomSubDev roomSubDev = roomSubDevList.get(p);
                    List<LightDeviceEn> lightList = roomSubDev.getLightList();
                    for (int i = 0; i < lightList.size() - 1; i++) {
                        LightDeviceEn lightDeviceEn = lightList.get(i);
                        lightDeviceEn.setPower(isOpen ? "1" : "0");
                        lightList.set(i, lightDeviceEn);
                    }
                    roomSubDev.setLightList(lightList);
                    roomSubDevList.set(p, roomSubDev);
                    itemAdapter.notifyDataSetChanged();
                }

                // The group command passes "255" as the switch id and true as the last argument,
                // where single-light taps pass the light's own id and false.
                String imei = roomSubDevList.get(p).getDevice_imei();
                String power = isOpen ? "1" : "0";
                presenter.openLight(imei, power, "255", true);
            }

            // Tap on one light inside a device row; item_pos indexes that device's light list.
            @Override
            public void onLightSingleOpenCloseClick(int p, int item_pos) {
                // Unlike the group handler, a rejected single tap leaves the model untouched.
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                if (roomSubDevList.get(p).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    // The power string acts as a three-way state. "1" is switched to "0" and "0"
                    // to "1", each sent as a command. "2" opens LightItemActivity for the whole
                    // device. Any other value does nothing.
                    LightDeviceEn lightDeviceEn = roomSubDevList.get(p).getLightList().get(item_pos);
                    if (lightDeviceEn.getPower().equals("1")) {
                        lightDeviceEn.setPower("0");
                        roomSubDevList.get(p).getLightList().set(item_pos, lightDeviceEn);
                        itemAdapter.notifyDataSetChanged();

                        String imei = roomSubDevList.get(p).getDevice_imei();
                        String power = "0";
                        // The id is read back through the list, which returns the object edited
                        // just above.
                        String switch_id = roomSubDevList.get(p).getLightList().get(item_pos).getLight_id();
                        presenter.openLight(imei, power, switch_id, false);
                    } else if (lightDeviceEn.getPower().equals("0")) {
                        lightDeviceEn.setPower("1");
                        roomSubDevList.get(p).getLightList().set(item_pos, lightDeviceEn);
                        itemAdapter.notifyDataSetChanged();
                        String imei = roomSubDevList.get(p).getDevice_imei();
                        String power = "1";
                        String switch_id = roomSubDevList.get(p).getLightList().get(item_pos).getLight_id();
                        presenter.openLight(imei, power, switch_id, false);
                    } else if (lightDeviceEn.getPower().equals("2")) {//跳灯光列表
                        String imei = roomSubDevList.get(p).getDevice_imei();
                        String dev_name = roomSubDevList.get(p).getDevice_name();
                        Bundle bundle = new Bundle();
                        bundle.putString("imei", imei);
                        bundle.putString("dev_name", dev_name);
                        readyGo(bundle, LightItemActivity.class);
                    }
                }
            }
        });

        //窗帘操作监听
        itemAdapter.setCurtainSubDevItemClickLisener(new CurtainSubDevItemClickLisener() {
            // Group switch for the curtains of one device row. It works like the light group
            // switch, but writes an open proportion instead of a power flag.
            @Override
            public void onCurtainAllOpenCloseClick(int p, boolean isOpen) {
                // A rejected tap restores the previous group flag, the same way the light group
                // switch does.
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    synchronized (roomSubDevList) {
                        roomSubDevList.get(p).setAllCurtainChecked(!isOpen ? true : false);
                        itemAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                if (roomSubDevList.get(p).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    roomSubDevList.get(p).setAllCurtainChecked(isOpen);
                    RoomSubDev roomSubDev = roomSubDevList.get(p);
                    // Curtains get an open proportion of "100" or "0" to match the switch. The
                    // command sends the same value with "255" and true, like the light group call.
                    List<CurtainItemEn> lightList = roomSubDev.getCurtainList();
                    for (int i = 0; i < lightList.size() - 1; i++) {
                        CurtainItemEn curtainItemEn = lightList.get(i);
                        curtainItemEn.setOpen_prop(isOpen ? "100" : "0");
                        lightList.set(i, curtainItemEn);
                    }
                    roomSubDev.setCurtainList(lightList);
                    roomSubDevList.set(p, roomSubDev);
                    itemAdapter.notifyDataSetChanged();
                }
                String imei = roomSubDevList.get(p).getDevice_imei();
                String power = isOpen ? "100" : "0";
                presenter.openCurtain(imei, power, "255", true);
            }

            // Tap on one curtain of a device row.
            @Override
            public void onCurtainSingleOpenCloseClick(int p, int item_pos) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                if (roomSubDevList.get(p).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    CurtainItemEn curtainItemEn = roomSubDevList.get(p).getCurtainList().get(item_pos);
                    // The check for "200" comes first and opens CurtainItemActivity. Otherwise
                    // isClose decides: "0" opens the curtain to "100", and any other value, for
                    // example "40", closes it to "0".
                    if (curtainItemEn.getOpen_prop().equals("200")) {//跳窗帘列表
                        String imei = roomSubDevList.get(p).getDevice_imei();
                        String dev_name = roomSubDevList.get(p).getDevice_name();
                        Bundle bundle = new Bundle();
                        bundle.putString("imei", imei);
                        bundle.putString("dev_name", dev_name);
                        readyGo(bundle, CurtainItemActivity.class);
                    } else if (isClose(curtainItemEn.getOpen_prop())) {//开
                        curtainItemEn.setOpen_prop("100");
                        roomSubDevList.get(p).getCurtainList().set(item_pos, curtainItemEn);
                        itemAdapter.notifyDataSetChanged();
                        String imei = roomSubDevList.get(p).getDevice_imei();
                        String power = "100";
                        String switch_id = roomSubDevList.get(p).getCurtainList().get(item_pos).getCurtain_id();
                        presenter.openCurtain(imei, power, switch_id, false);
                    } else {
                        curtainItemEn.setOpen_prop("0");
                        roomSubDevList.get(p).getCurtainList().set(item_pos, curtainItemEn);
                        itemAdapter.notifyDataSetChanged();
                        String imei = roomSubDevList.get(p).getDevice_imei();
                        String power = "0";
                        String switch_id = roomSubDevList.get(p).getCurtainList().get(item_pos).getCurtain_id();
                        presenter.openCurtain(imei, power, switch_id, false);
                    }
                }
            }
        });

        //vrv操作监听
        itemAdapter.setVrvSubDevItemClickLisener(new VrvSubDevItemClickLisener() {
            // Group switch for the VRV indoor units of one device row, handled like the light
            // group switch.
            @Override
            public void onVrvAllOpenCloseClick(int p, boolean isOpen) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    synchronized (roomSubDevList) {
                        roomSubDevList.get(p).setAllVrvChecked(!isOpen ? true : false);
                        itemAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                if (roomSubDevList.get(p).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    roomSubDevList.get(p).setAllVrvChecked(isOpen);
                    RoomSubDev roomSubDev = roomSubDevList.get(p);
                    List<VRVEn> vrvList = roomSubDev.getVrvList();
                    for (int i = 0; i < vrvList.size() - 1; i++) {
                        VRVEn vrvEn = vrvList.get(i);
                        vrvEn.setPower(isOpen ? "1" : "0");
                        vrvList.set(i, vrvEn);
                    }
                    roomSubDev.setVrvList(vrvList);
                    roomSubDevList.set(p, roomSubDev);
                    itemAdapter.notifyDataSetChanged();
                }

                String imei = roomSubDevList.get(p).getDevice_imei();
                String power = isOpen ? "1" : "0";
                // Unlike the light and curtain calls, the VRV unit id is an int: 255 for the
                // group, and getSub_device_id() for a single unit.
                presenter.openOrCloseAirDev_VRV(imei, power, 255, true);
            }

            // Tap on one VRV unit of a device row.
            @Override
            public void onVrvSingleOpenCloseClick(int p, int item_pos) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                if (roomSubDevList.get(p).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    // Same three-way power handling as a single light, except that "2" opens
                    // VRVActivity.
                    VRVEn vrvEn = roomSubDevList.get(p).getVrvList().get(item_pos);
                    if (vrvEn.getPower().equals("1")) {
                        vrvEn.setPower("0");
                        roomSubDevList.get(p).getVrvList().set(item_pos, vrvEn);
                        itemAdapter.notifyDataSetChanged();

                        String imei = roomSubDevList.get(p).getDevice_imei();
                        String power = "0";
                        int sub_dev_id = roomSubDevList.get(p).getVrvList().get(item_pos).getSub_device_id();
                        presenter.openOrCloseAirDev_VRV(imei, power, sub_dev_id, false);
                    } else if (vrvEn.getPower().equals("0")) {
                        vrvEn.setPower("1");
                        roomSubDevList.get(p).getVrvList().set(item_pos, vrvEn);
                        itemAdapter.notifyDataSetChanged();

                        String imei = roomSubDevList.get(p).getDevice_imei();
                        String power = "1";
                        int sub_dev_id = roomSubDevList.get(p).getVrvList().get(item_pos).getSub_device_id();
                        presenter.openOrCloseAirDev_VRV(imei, power, sub_dev_id, false);
                    } else if (vrvEn.getPower().equals("2")) {//跳vrv列表
                        String imei = roomSubDevList.get(p).getDevice_imei();
                        String dev_name = roomSubDevList.get(p).getDevice_name();
                        Bundle bundle = new Bundle();
                        bundle.putString("imei", imei);
                        bundle.putString("dev_name", dev_name);
                        readyGo(bundle, VRVActivity.class);
                    }
                }
            }
        });

        //风管机操作监听
        itemAdapter.setWindPipeSubDevItemClickLisener(new WindPipeSubDevItemClickLisener() {
            // One handler for all controls of a wind-pipe row; item_pos says which control was
            // tapped.
            @Override
            public void onWindPipeClick(int p, int item_pos) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                if (roomSubDevList.get(p).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    WindPipeEn windPipeEn = roomSubDevList.get(p).getWindPipeEn();
                    // item_pos 0 toggles power, 1 opens the speed picker, 2 the target-temperature
                    // picker, 3 the run-mode picker, and 4 the detail screen. Other values do
                    // nothing.
                    switch (item_pos) {
                        case 0:
                            // Any power other than "0" counts as on and is switched to "0". The
                            // command carries only the device imei and the new power value.
                            if (windPipeEn.getPower().equals("0")) {
                                windPipeEn.setPower("1");
                                presenter.openOrCloseAirDev(roomSubDevList.get(p).getDevice_imei(), "1");
                            } else {
                                windPipeEn.setPower("0");
                                presenter.openOrCloseAirDev(roomSubDevList.get(p).getDevice_imei(), "0");
                            }
                            roomSubDevList.get(p).setWindPipeEn(windPipeEn);
                            itemAdapter.notifyDataSetChanged();
                            break;
                        case 1:
                            // Each picker flow records the value the picker opens with and the row
                            // position, so onActivityResult can compare the returned choice and
                            // find the device again. cur_mh3_pos is set right after the launch
                            // call, which is still before any result can be delivered.
                            curWindSpeedIndex = StringUtil.parseInt(windPipeEn.getWind_speed());
                            Bundle bundle = new Bundle();
                            bundle.putInt("selectIndex", curWindSpeedIndex);
                            readyGoForResult(SetWindSpeedActivity.class, WIND_PIPE_CHANGE_SPEED_REQUESTCODE, bundle);
                            cur_mh3_pos = p;
                            break;
                        case 2:
                            // The model stores tenths of a degree, which is also the unit
                            // onActivityResult compares against.
                            curTargetTemp = windPipeEn.getTarget_temp();
                            bundle = new Bundle();
                            bundle.putFloat("temp", curTargetTemp / 10);
                            readyGoForResult(TargetTempActivity.class, WIND_PIPE_CHANGE_TEMP_REQUESTCODE, bundle);
                            cur_mh3_pos = p;
                            break;
                        case 3:
                            curRunModleIndex = StringUtil.parseInt(windPipeEn.getRun_mode());
                            bundle = new Bundle();
                            bundle.putInt("selectIndex", curRunModleIndex);
                            // The type value differs for each caller: 3 here, 4 for the water
                            // system and 1 for floor heating.
                            bundle.putInt("type", 3);
                            readyGoForResult(ChangeRunmodeActivity.class, WIND_PIPE_CHANGE_MODLE_REQUESTCODE, bundle);
                            cur_mh3_pos = p;
                            break;
                        case 4:
                            String imei = roomSubDevList.get(p).getDevice_imei();
                            String dev_name = roomSubDevList.get(p).getDevice_name();
                            bundle = new Bundle();
                            bundle.putString("imei", imei);
                            bundle.putString("dev_name", dev_name);
                            // Opens the device's own screen with imei and dev_name, without
                            // expecting a result.
                            readyGo(bundle, WindPipeActivity.class);
                            break;
                    }
                }
            }
        });

        //风管机2操作监听
        itemAdapter.setWindPipe2SubDevItemClickLisener(new WindPipe2SubDevItemClickLisener() {
            // Handler for the second kind of wind-pipe row.
            @Override
            public void onWindPipe2Click(int p, int item_pos) {
                // Shows the row and control position as a message on every tap, before the
                // debounce check.
                showSuccessMsg("风管机2 " + p + "-" + item_pos);
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                synchronized (roomSubDevList) {
                    WindPipeEn2 windPipeEn2 = roomSubDevList.get(p).getWindPipeEn2();
                    // Only item_pos 0 is handled. It flips the power flag between "0" and "1" in
                    // the local model and redraws the list.
                    switch (item_pos) {
                        case 0:
                            if (windPipeEn2.getPower().equals("0")) {
                                windPipeEn2.setPower("1");
                            } else {
                                windPipeEn2.setPower("0");
                            }
                            roomSubDevList.get(p).setWindPipeEn2(windPipeEn2);
                            itemAdapter.notifyDataSetChanged();
                            break;
                    }
                }
            }
        });

        //水系统操作监听
        itemAdapter.setWaterSysSubDevItemClickLisener(new WaterSysSubDevItemClickLisener() {
            // Handler for water-system rows.
            @Override
            public void onWaterSysClick(int p, int item_pos) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                if (roomSubDevList.get(p).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    WaterSysEn waterSysEn = roomSubDevList.get(p).getWaterSysEn();
                    // Same control layout as the wind pipe: 0 power, 1 speed, 2 temperature, 3
                    // mode, 4 detail. Commands go to the _WS presenter methods, and picker results
                    // return under the WS_ request codes.
                    switch (item_pos) {
                        case 0:
                            if (waterSysEn.getPower().equals("0")) {
                                waterSysEn.setPower("1");
                                presenter.openOrCloseAirDev_WS(roomSubDevList.get(p).getDevice_imei(), "1");
                            } else {
                                waterSysEn.setPower("0");
                                presenter.openOrCloseAirDev_WS(roomSubDevList.get(p).getDevice_imei(), "0");
                            }
                            roomSubDevList.get(p).setWaterSysEn(waterSysEn);
                            itemAdapter.notifyDataSetChanged();
                            break;
                        case 1:
                            curWindSpeedIndex = StringUtil.parseInt(waterSysEn.getWind_speed());
                            Bundle bundle = new Bundle();
                            bundle.putInt("selectIndex", curWindSpeedIndex);
                            readyGoForResult(SetWindSpeedActivity.class, WS_CHANGE_SPEED_REQUESTCODE, bundle);
                            cur_mh3_pos = p;
                            break;
                        case 2:
                            curTargetTemp = waterSysEn.getTarget_temp();
                            bundle = new Bundle();
                            bundle.putFloat("temp", curTargetTemp / 10);
                            readyGoForResult(TargetTempActivity.class, WS_CHANGE_TEMP_REQUESTCODE, bundle);
                            cur_mh3_pos = p;
                            break;
                        case 3:
                            curRunModleIndex = StringUtil.parseInt(waterSysEn.getRun_mode());
                            bundle = new Bundle();
                            bundle.putInt("selectIndex", curRunModleIndex);
                            // Mode picker type 4 marks a water-system request.
                            bundle.putInt("type", 4);
                            readyGoForResult(ChangeRunmodeActivity.class, WS_CHANGE_MODLE_REQUESTCODE, bundle);
                            cur_mh3_pos = p;
                            break;
                        case 4:
                            String imei = roomSubDevList.get(p).getDevice_imei();
                            String dev_name = roomSubDevList.get(p).getDevice_name();
                            bundle = new Bundle();
                            bundle.putString("imei", imei);
                            bundle.putString("dev_name", dev_name);
                            readyGo(bundle, WaterSysActivity.class);
                            break;
                    }
                }
            }
        });

        //新风操作监听
        itemAdapter.setFreshAirSubDevItemClickLisener(new FreshAirSubDevItemClickLisener() {
            // Handler for fresh-air rows.
            @Override
            public void onFreshAirClick(int p, int item_pos) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                if (roomSubDevList.get(p).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    FreshAirInfoEn freshAirInfoEn = roomSubDevList.get(p).getFreshAirInfoEn();
                    // Fresh air has three controls: 0 power, 1 speed picker, 2 detail screen. Its
                    // speed result comes back under NEW_WIND_CHANGE_SPEED_REQUESTCODE.
                    switch (item_pos) {
                        case 0:
                            if (freshAirInfoEn.getPower().equals("0")) {
                                freshAirInfoEn.setPower("1");
                                presenter.openOrCloseFreshAirDev(roomSubDevList.get(p).getDevice_imei(), "1");
                            } else {
                                freshAirInfoEn.setPower("0");
                                presenter.openOrCloseFreshAirDev(roomSubDevList.get(p).getDevice_imei(), "0");
                            }
                            roomSubDevList.get(p).setFreshAirInfoEn(freshAirInfoEn);
                            itemAdapter.notifyDataSetChanged();
                            break;
                        case 1:
                            curWindSpeedIndex = StringUtil.parseInt(freshAirInfoEn.getWind_speed());
                            Bundle bundle = new Bundle();
                            bundle.putInt("selectIndex", curWindSpeedIndex);
                            readyGoForResult(SetWindSpeedActivity.class, NEW_WIND_CHANGE_SPEED_REQUESTCODE, bundle);
                            cur_mh3_pos = p;
                            break;
                        case 2:
                            String imei = roomSubDevList.get(p).getDevice_imei();
                            String dev_name = roomSubDevList.get(p).getDevice_name();
                            bundle = new Bundle();
                            bundle.putString("imei", imei);
                            bundle.putString("dev_name", dev_name);
                            readyGo(bundle, FreshAirActivity.class);
                            break;
                    }
                }
            }
        });

        //地暖操作监听
        itemAdapter.setFloorHeatSubDevItemClickLisener(new FloorHeatSubDevItemClickLisener() {
            // Handler for floor-heating rows.
            @Override
            public void onFloorHeatClick(int p, int item_pos) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                if (roomSubDevList.get(p).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    FloorHeatEn floorHeatEn = roomSubDevList.get(p).getFloorHeatEn();
                    // Floor heating has no speed control, so the indices shift: 0 power, 1 target
                    // temperature, 2 run mode, 3 detail screen.
                    switch (item_pos) {
                        case 0:
                            if (floorHeatEn.getPower().equals("0")) {
                                floorHeatEn.setPower("1");
                                presenter.openOrCloseAirDev_FH(roomSubDevList.get(p).getDevice_imei(), "1");
                            } else {
                                floorHeatEn.setPower("0");
                                presenter.openOrCloseAirDev_FH(roomSubDevList.get(p).getDevice_imei(), "0");
                            }
                            roomSubDevList.get(p).setFloorHeatEn(floorHeatEn);
                            itemAdapter.notifyDataSetChanged();
                            break;
                        case 1:
                            curTargetTemp = floorHeatEn.getTarget_temp();
                            Bundle bundle = new Bundle();
                            bundle.putFloat("temp", curTargetTemp / 10);
                            readyGoForResult(TargetTempActivity.class, FH_CHANGE_TEMP_REQUESTCODE, bundle);
                            cur_mh3_pos = p;
                            break;
                        case 2:
                            curRunModleIndex = StringUtil.parseInt(floorHeatEn.getRun_mode());
                            bundle = new Bundle();
                            bundle.putInt("selectIndex", curRunModleIndex);
                            bundle.putInt("type", 1);
                            readyGoForResult(ChangeRunmodeActivity.class, FH_CHANGE_MODLE_REQUESTCODE, bundle);
                            cur_mh3_pos = p;
                            break;
                        case 3:
                            String imei = roomSubDevList.get(p).getDevice_imei();
                            String dev_name = roomSubDevList.get(p).getDevice_name();
                            bundle = new Bundle();
                            bundle.putString("imei", imei);
                            bundle.putString("dev_name", dev_name);
                            readyGo(bundle, FloorHeatActivity.class);
                            break;
                    }
                }
            }
        });
        //屏幕操作监听
        itemAdapter.setScreenSubDevItemClickLisener(new ScreenSubDevItemClickLisener() {
            // Handler for screen rows.
            @Override
            public void onScreenClick(int p, int item_pos) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                if (roomSubDevList.get(p).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    roomSubDevList.get(p).getScreenEn();
                    // The first three controls each send a fixed value string straight to the
                    // presenter without changing the local model. Control 3 opens ScreenActivity.
                    switch (item_pos) {
                        case 0:
                            presenter.openScreen(roomSubDevList.get(p).getDevice_imei(), "100");
                            break;
                        case 1:
                            presenter.openScreen(roomSubDevList.get(p).getDevice_imei(), "150");
                            break;
                        case 2:
                            presenter.openScreen(roomSubDevList.get(p).getDevice_imei(), "0");
                            break;
                        case 3:
                            String imei = roomSubDevList.get(p).getDevice_imei();
                            String dev_name = roomSubDevList.get(p).getDevice_name();
                            Bundle bundle = new Bundle();
                            bundle.putString("imei", imei);
                            bundle.putString("dev_name", dev_name);
                            readyGo(bundle, ScreenActivity.class);
                            break;
                    }
                }
            }
        });
        //智能模块操作监听
        itemAdapter.setWiressSubDevItemClickLisener(new WiressSubDevItemClickLisener() {
            // Group switch for the smart-module switches of one device row, handled like the light
            // group switch.
            @Override
            public void onLightAllOpenCloseClick(int p, boolean isOpen) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    synchronized (roomSubDevList) {
                        roomSubDevList.get(p).setAllWiressChecked(!isOpen ? true : false);
                        itemAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                if (roomSubDevList.get(p).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    roomSubDevList.get(p).setAllWiressChecked(isOpen);
                    RoomSubDev roomSubDev = roomSubDevList.get(p);
                    List<WirelessEn> lightList = roomSubDev.getWirelessList();
                    for (int i = 0; i < lightList.size() - 1; i++) {
                        WirelessEn wirelessEn = lightList.get(i);
                        wirelessEn.setPower(isOpen ? "1" : "0");
                        lightList.set(i, wirelessEn);
                    }
                    roomSubDev.setWirelessList(lightList);
                    roomSubDevList.set(p, roomSubDev);
                    itemAdapter.notifyDataSetChanged();
                }

                String imei = roomSubDevList.get(p).getDevice_imei();
                String power = isOpen ? "1" : "0";
                // The group command passes true with empty switch and child-switch ids, while
                // single taps pass false with both ids of the tapped switch.
                presenter.openWiress(imei, power, true, "", "");
            }

            // Tap on one smart-module switch of a device row.
            @Override
            public void onLightSingleOpenCloseClick(int p, int item_pos) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                if (roomSubDevList.get(p).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    WirelessEn wirelessEn = roomSubDevList.get(p).getWirelessList().get(item_pos);
                    // Same three-way power handling as a single light. "2" opens WiressActivity
                    // and then sets the shared static Constants.isSmartDevOp to true.
                    if (wirelessEn.getPower().equals("1")) {
                        wirelessEn.setPower("0");
                        roomSubDevList.get(p).getWirelessList().set(item_pos, wirelessEn);
                        itemAdapter.notifyDataSetChanged();

                        String imei = roomSubDevList.get(p).getDevice_imei();
                        String power = "0";
                        String switch_id = roomSubDevList.get(p).getWirelessList().get(item_pos).getSwitch_id();
                        String child_switch_id = roomSubDevList.get(p).getWirelessList().get(item_pos).getSwitch_child_id();
                        presenter.openWiress(imei, power, false, switch_id, child_switch_id);
                    } else if (wirelessEn.getPower().equals("0")) {
                        wirelessEn.setPower("1");
                        roomSubDevList.get(p).getWirelessList().set(item_pos, wirelessEn);
                        itemAdapter.notifyDataSetChanged();

                        String imei = roomSubDevList.get(p).getDevice_imei();
                        String power = "1";
                        String switch_id = roomSubDevList.get(p).getWirelessList().get(item_pos).getSwitch_id();
                        String child_switch_id = roomSubDevList.get(p).getWirelessList().get(item_pos).getSwitch_child_id();
                        presenter.openWiress(imei, power, false, switch_id, child_switch_id);
                    } else if (wirelessEn.getPower().equals("2")) {//跳智能模块列表
                        String imei = roomSubDevList.get(p).getDevice_imei();
                        String dev_name = roomSubDevList.get(p).getDevice_name();
                        Bundle bundle = new Bundle();
                        bundle.putString("imei", imei);
                        bundle.putString("dev_name", dev_name);
                        readyGo(bundle, WiressActivity.class);
                        Constants.isSmartDevOp = true;
                    }
                }
            }
        });

        // The adapter is attached last, so the RecyclerView never holds an adapter with only some
        // of its listeners set.
        device_recyclerview.setAdapter(itemAdapter);
    }

    private void getData() {
        // Returns nothing itself; the room's devices arrive later through the RoomView callbacks
        // below.
        presenter.askRoomSubDevData(room_id);
    }

    /**
     * Returns true only when the trimmed text parses to 0. For example, " 0" gives true and "100"
     * gives false. Text that StringUtil.isEmpty reports as empty gives false, and text that is not
     * an integer makes Integer.parseInt throw NumberFormatException.
     */
    private boolean isClose(String propStr) {
        if (StringUtil.isEmpty(propStr)) {
            return false;
        } else if (Integer.parseInt(propStr.trim()) == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void askRoomSubDevDataSuccess(final List<RoomSubDev> roomSubDevs) {
        Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // onDestroy sets both fields to null, so a callback that arrives after destruction
                // stops here.
                if (device_recyclerview == null || view == null) return;
                // A pending rebuild takes priority: this call only recreates the list view, and
                // the devices it carried are not copied in.
                if (isReinitRecview) {
                    isReinitRecview = false;
                    refreshRecview();
                    return;
                }
                // A null or empty result shows the no-devices placeholder and hides the list.
                if (roomSubDevs == null || roomSubDevs.size() == 0) {
                    ll_room_norooms.setVisibility(View.VISIBLE);
                    device_recyclerview.setVisibility(View.GONE);
                } else {
                    ll_room_norooms.setVisibility(View.GONE);
                    device_recyclerview.setVisibility(View.VISIBLE);
                    roomSubDevList.clear();//先前的数据清除掉
                    // Filled into the same list object that intRecView gave to ItemAdapter, so
                    // notifyDataSetChanged is enough to show the new rows.
                    roomSubDevList.addAll(roomSubDevs);
                    itemAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void askRoomSubDevDataFail() {
        Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showFailedMsg(mContext.getString(R.string.getDataErr));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the add-device button is handled. It opens EditRoomActivity for this room with
        // isclick_add_dev set to true.
        switch (v.getId()) {
            case R.id.btn_add_dev:
                Bundle bundle = new Bundle();
                bundle.putString("room_id", room_id);
                bundle.putString("room_name", room_name);
                bundle.putBoolean("isclick_add_dev", true);
                readyGo(bundle, EditRoomActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the adapter and setting the view fields to null makes any data callback still
        // pending return early.
        if (device_recyclerview != null) {
            device_recyclerview.removeAllViewsInLayout();
            device_recyclerview.setAdapter(null);
            device_recyclerview = null;
        }
        // Cleared in place, and the field itself stays non-null.
        if (roomSubDevList != null && roomSubDevList.size() > 0) {
            roomSubDevList.clear();
        }
        if (view != null) {
            view = null;
        }
    }

    /**
     * Sleeps the calling thread. An InterruptedException is printed and swallowed, and the method
     * then returns early.
     */
    private void delay(int delayTime) {
        try {
            Thread.sleep(delayTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent();
        // Dispatches on the request code from the launch. cur_mh3_pos gives the device row. In
        // every case the local model takes the returned value, even when no command is sent
        // because the value matches the one the picker opened with.
        switch (requestCode) {
            case NEW_WIND_CHANGE_SPEED_REQUESTCODE://修改新风速度
                // Speed pickers answer with RESULT_OK and an int selectIndex, which is -1 if the
                // extra is missing.
                if (resultCode == Activity.RESULT_OK) {
                    int selectIndex = data.getIntExtra("selectIndex", -1);
                    if (selectIndex != curWindSpeedIndex) {
                        // A command goes out only when the choice differs from curWindSpeedIndex.
                        // For example, a picker opened at 2 that returns 2 sends nothing but still
                        // rewrites the model.
                        presenter.changFreshAirSpeed(roomSubDevList.get(cur_mh3_pos).getDevice_imei(),
                                "" + selectIndex);
                    }
                    FreshAirInfoEn freshAirInfoEn = roomSubDevList.get(cur_mh3_pos).getFreshAirInfoEn();
                    freshAirInfoEn.setWind_speed("" + selectIndex);
                    roomSubDevList.get(cur_mh3_pos).setFreshAirInfoEn(freshAirInfoEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            case WIND_PIPE_CHANGE_SPEED_REQUESTCODE://修改风管速度
                // Same flow as the fresh-air speed, sent through changSpeed for the wind pipe.
                if (resultCode == Activity.RESULT_OK) {
                    int selectIndex = data.getIntExtra("selectIndex", -1);
                    if (selectIndex != curWindSpeedIndex) {
                        presenter.changSpeed(roomSubDevList.get(cur_mh3_pos).getDevice_imei(),
                                "" + selectIndex);
                    }
                    WindPipeEn En = roomSubDevList.get(cur_mh3_pos).getWindPipeEn();
                    En.setWind_speed("" + selectIndex);
                    roomSubDevList.get(cur_mh3_pos).setWindPipeEn(En);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            case WIND_PIPE_CHANGE_MODLE_REQUESTCODE://修改风管模式
                // Mode pickers signal success with result code 4 instead of RESULT_OK; any other
                // code leaves the model as it is.
                if (resultCode == 4) {
                    int selectIndex = data.getIntExtra("selectIndex", -1);
                    if (selectIndex != curRunModleIndex) {
                        presenter.changRunmode(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), selectIndex);
                    }
                    WindPipeEn En = roomSubDevList.get(cur_mh3_pos).getWindPipeEn();
                    En.setRun_mode(selectIndex + "");
                    roomSubDevList.get(cur_mh3_pos).setWindPipeEn(En);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            case WIND_PIPE_CHANGE_TEMP_REQUESTCODE://修改风管目标温度
                // Temperature pickers return code 3 and a float temp_set in degrees, which is
                // scaled to tenths. For example, 26.5 becomes 265, which is compared with
                // curTargetTemp and then stored.
                if (resultCode == 3) {
                    int temp = (int) (data.getExtras().getFloat("temp_set") * 10);
                    if (curTargetTemp != temp) {
                        presenter.changTargetTemp(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), temp);
                    }
                    WindPipeEn En = roomSubDevList.get(cur_mh3_pos).getWindPipeEn();
                    En.setTarget_temp(temp);
                    roomSubDevList.get(cur_mh3_pos).setWindPipeEn(En);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            case WS_CHANGE_SPEED_REQUESTCODE://修改水系统速度
                // Same speed flow as the wind pipe, sent through changSpeed_WS and stored on the
                // WaterSysEn.
                if (resultCode == Activity.RESULT_OK) {
                    int selectIndex = data.getIntExtra("selectIndex", -1);
                    if (selectIndex != curWindSpeedIndex) {
                        presenter.changSpeed_WS(roomSubDevList.get(cur_mh3_pos).getDevice_imei(),
                                "" + selectIndex);
                    }
                    WaterSysEn En = roomSubDevList.get(cur_mh3_pos).getWaterSysEn();
                    En.setWind_speed("" + selectIndex);
                    roomSubDevList.get(cur_mh3_pos).setWaterSysEn(En);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            case WS_CHANGE_MODLE_REQUESTCODE://修改水系统模式
                // Water-system mode result, with the same result code 4 check and
                // compare-then-store steps as the wind-pipe mode.
                if (resultCode == 4) {
                    int selectIndex = data.getIntExtra("selectIndex", -1);
                    if (selectIndex != curRunModleIndex) {
                        presenter.changRunmode_WS(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), selectIndex);
                    }
                    WaterSysEn En = roomSubDevList.get(cur_mh3_pos).getWaterSysEn();
                    En.setRun_mode(selectIndex + "");
                    roomSubDevList.get(cur_mh3_pos).setWaterSysEn(En);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            case WS_CHANGE_TEMP_REQUESTCODE://修改水系统目标温度
                // Same tenths conversion and comparison as the wind-pipe temperature, sent through
                // changTargetTemp_WS.
                if (resultCode == 3) {
                    int temp = (int) (data.getExtras().getFloat("temp_set") * 10);
                    if (curTargetTemp != temp) {
                        presenter.changTargetTemp_WS(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), temp);
                    }
                    WaterSysEn En = roomSubDevList.get(cur_mh3_pos).getWaterSysEn();
                    En.setTarget_temp(temp);
                    roomSubDevList.get(cur_mh3_pos).setWaterSysEn(En);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            case FH_CHANGE_MODLE_REQUESTCODE://修改地暖模式
                // Floor-heating mode result, sent through changRunmode_FH when it differs from
                // curRunModleIndex.
                if (resultCode == 4) {
                    int selectIndex = data.getIntExtra("selectIndex", -1);
                    if (selectIndex != curRunModleIndex) {
                        presenter.changRunmode_FH(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), selectIndex);
                    }
                    FloorHeatEn En = roomSubDevList.get(cur_mh3_pos).getFloorHeatEn();
                    En.setRun_mode(selectIndex + "");
                    roomSubDevList.get(cur_mh3_pos).setFloorHeatEn(En);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            case FH_CHANGE_TEMP_REQUESTCODE://修改地暖目标温度
                // Floor-heating temperature result, scaled to tenths like the others and sent
                // through changTargetTemp_FH.
                if (resultCode == 3) {
                    int temp = (int) (data.getExtras().getFloat("temp_set") * 10);
                    if (curTargetTemp != temp) {
                        presenter.changTargetTemp_FH(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), temp);
                    }
                    FloorHeatEn En = roomSubDevList.get(cur_mh3_pos).getFloorHeatEn();
                    En.setTarget_temp(temp);
                    roomSubDevList.get(cur_mh3_pos).setFloorHeatEn(En);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }


}
