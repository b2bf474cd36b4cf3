/*
 * Shows a room's sub-devices (lights, curtains, VRV, wind pipe, wind pipe 2, water system, fresh
 * air, floor heat and screen rows) in a RecyclerView and turns row taps into presenter commands.
 * initFragmentView builds the list, then getData asks the presenter for three device-type groups,
 * and each successful reply is appended to roomSubDevList on the UI thread. The click listeners on
 * ItemAdapter first apply the fast-click and offline checks. They then edit roomSubDevList under
 * its lock, refresh the adapter, and either send a command or open a detail or picker activity.
 * Picker results come back through onActivityResult, which uses the request code and the
 * cur_mh3_pos saved at launch to update that same row.
 */
package com.zenrato.modules.mainpage.smartdevicefragment.fragment.viewpage2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.zenrato.modules.mainpage.smartdevicefragment.fragment.adapter.ItemAdapter;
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
 * Implements the view side of Page2Contract. The presenter calls back into
 * askRoomSubDevDataSuccess, askRoomSubDevDataFail and the show*Msg methods, and this class calls
 * the presenter for data requests and device commands.
 */
public class Page2Fragment extends BaseFragment<Page2Presenter, Page2Fragment> implements Page2Contract.PageView {

    private static final String EXTRA_CONTENT = "content";
    /**
     * Set by intRecView and set to null in onDestroy. askRoomSubDevDataSuccess checks it for null,
     * so a reply that arrives after destroy changes nothing.
     */
    RecyclerView device_recyclerview;
    Context mContext;
    View view;
    ItemAdapter itemAdapter;
    /**
     * The single list of rows that every handler reads and edits; its object is the lock used by
     * the click handlers. It is passed to ItemAdapter when the adapter is built, so each edit is
     * followed by notifyDataSetChanged to redraw the rows.
     */
    volatile List<RoomSubDev> roomSubDevList = new ArrayList<>();
    /**
     * Written only by getData, which sets it to 1, 2 and then 3 just before each request, so
     * afterwards it holds the last type requested.
     */
    private int subDevType;
    /**
     * When true, the next successful reply rebuilds the RecyclerView instead of appending data;
     * askRoomSubDevDataSuccess resets it to false first.
     */
    boolean isReinitRecview = false;
    /**
     * Window in milliseconds: a tap within this long of the last accepted tap is rejected by
     * isFastClick.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;//过快点击
    /**
     * Time of the last accepted tap. Because it starts at 0, the first tap always passes, since
     * currentTimeMillis minus 0 is far above 1000.
     */
    private long lastClickTime = 0;

    @Override
    public Page2Presenter getPresenter() {
        // Builds a new Page2Presenter bound to the host activity each time it is called.
        return new Page2Presenter(getActivity());
    }

    @Override
    public View getSnackView() {
        // Root view saved by initFragmentView and cleared in onDestroy. The snackbar helpers
        // anchor to it, so it is null before the view exists and after destroy.
        return view;
    }

    @Override
    public void showSuccessMsg(String msg) {
        // Success notices use the short snackbar; failure and exception messages use the long one.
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

    public static Page2Fragment newInstance() {
        // Sets no arguments; everything shown comes from presenter replies after the view is
        // created.
        return new Page2Fragment();
    }

    /**
     * Example: an accepted tap at t=1000 sets lastClickTime to 1000. A tap at t=1500 gives 500 <
     * 1000, returns true and leaves lastClickTime at 1000. A tap at t=2100 gives 1100, returns
     * false and moves lastClickTime to 2100.
     */
    private boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < FAST_CLICK_DELAY_TIME) {
            return true;
        }
        // Only accepted taps move the window, so a burst of rejected taps does not keep extending
        // it.
        lastClickTime = currentTime;
        return false;
    }

    @Override
    public void initFragmentView(View view) {
        // Keeps the host activity as the context for resources, the layout manager and the
        // adapter; it is null if the fragment is not attached.
        mContext = getActivity();
        this.view = view;
        // Blocks the calling thread for 500 ms before the list is built.
        delay(500);
        // initView must run before getData so that itemAdapter exists before any reply calls
        // notifyDataSetChanged on it.
        initView();
        getData();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_smartdevice_subdev_tab_content2;
    }

    private void initView() {
        // Builds the list by the same path used for a later rebuild.
        refreshRecview();
    }

    private void refreshRecview() {
        // On a rebuild, the old adapter and child views are detached before a new adapter is made.
        // On the first call the field is still null and this step is skipped.
        if (device_recyclerview != null) {
            device_recyclerview.removeAllViewsInLayout();
            device_recyclerview.setAdapter(null);
        }
        // The new adapter is built over the same roomSubDevList, so rows already loaded stay
        // visible after a rebuild.
        intRecView(view);
    }

    private void intRecView(View view) {
        // Looks the RecyclerView up again in the given root view each time, so the field always
        // points at the view inside that root.
        device_recyclerview = (RecyclerView) view.findViewById(R.id.device_recycler);
        device_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // Tells RecyclerView that adapter changes do not alter its own size.
        device_recyclerview.setHasFixedSize(true);
        // Uses one item layout for every row kind and wraps roomSubDevList. The listeners set
        // below are the only way taps reach this fragment.
        itemAdapter = new ItemAdapter(R.layout.recycler_room_mh3_item, roomSubDevList, mContext);
        // Two actions per light row: a row-wide switch that sets all lights, and a tap on one
        // light that toggles it or opens the detail screen.
        itemAdapter.setLightSubDevItemClickLisener(new LightSubDevItemClickLisener() {
            @Override
            public void onLightAllOpenCloseClick(int parentPos, boolean isChecked) {
                // A rejected fast tap also puts the row switch back. Storing !isChecked restores
                // the state from before the tap; for example, a tap that turned it on (isChecked
                // true) stores false.
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    synchronized (roomSubDevList) {
                        roomSubDevList.get(parentPos).setAllLightChecked(!isChecked);
                        itemAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                // Online_status "0" marks the device as offline, and no state changes before
                // returning. The status must be non-null, because equals is called on it.
                if (roomSubDevList.get(parentPos).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                // The edit and the adapter refresh both happen under the list's lock, so other
                // handlers that take the same lock see either the whole change or none of it.
                synchronized (roomSubDevList) {
                    roomSubDevList.get(parentPos).setAllLightChecked(isChecked);
                    RoomSubDev roomSubDev = roomSubDevList.get(parentPos);
                    List<LightDeviceEn> mLightDataList = roomSubDev.getLightList();
                    for (int i = 0; i < mLightDataList.size() - 1; i++) {// 改变所有灯光状态
                        LightDeviceEn en = mLightDataList.get(i);
                        en.setPower(isChecked ? "1" : "0");
                        mLightDataList.set(i, en);
                    }
                    roomSubDev.setLightList(mLightDataList);
                    roomSubDevList.set(parentPos, roomSubDev);
                    itemAdapter.notifyDataSetChanged();
                }
                // The imei is read after the lock is released. The group command passes the
                // literal "255" in the argument where single-light calls pass a light id, and true
                // as the last flag.
                String imei = roomSubDevList.get(parentPos).getDevice_imei();
                String ctrlBrightness = isChecked ? "1" : "0";
                presenter.openLight(imei, ctrlBrightness, "255", true);
            }

            @Override
            public void onLightSingleOpenCloseClick(int parentPos, int childPos) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                if (roomSubDevList.get(parentPos).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    LightDeviceEn lightDeviceEn = roomSubDevList.get(parentPos).getLightList().get(childPos);
                    // The local model and the list are updated before the command is sent, so the
                    // row shows the new state at once, whatever the server later replies.
                    if (lightDeviceEn.getPower().equals("1")) {
                        lightDeviceEn.setPower("0");
                        roomSubDevList.get(parentPos).getLightList().set(childPos, lightDeviceEn);
                        itemAdapter.notifyDataSetChanged();
                        //发送命令到服务器
                        String imei = roomSubDevList.get(parentPos).getDevice_imei();
                        String lightId = roomSubDevList.get(parentPos).getLightList().get(childPos).getLight_id();
                        presenter.openLight(imei, "0", lightId, false);
                    } else if (lightDeviceEn.getPower().equals("0")) {
                        lightDeviceEn.setPower("1");
                        roomSubDevList.get(parentPos).getLightList().set(childPos, lightDeviceEn);
                        itemAdapter.notifyDataSetChanged();
                        //发送命令到服务器
                        String imei = roomSubDevList.get(parentPos).getDevice_imei();
                        String lightId = roomSubDevList.get(parentPos).getLightList().get(childPos).getLight_id();
                        presenter.openLight(imei, "1", lightId, false);
                    } else if (lightDeviceEn.getPower().equals("2")) {
                        // Detail screens receive the device imei and name under the keys "imei"
                        // and "dev_name", as every detail launch in this class does.
                        String deviceImei = roomSubDevList.get(parentPos).getDevice_imei();
                        String devName = roomSubDevList.get(parentPos).getDevice_name();
                        Bundle bundle = new Bundle();
                        bundle.putString("imei", deviceImei);
                        bundle.putString("dev_name",devName);
                        readyGo(bundle, LightItemActivity.class);
                    }
                }
            }
        });
        // Curtains work the same way as lights, but with open_prop in place of power: "100" for
        // open and "0" for closed.
        itemAdapter.setCurtainSubDevItemClickLisener(new CurtainSubDevItemClickLisener() {
            @Override
            public void onCurtainAllOpenCloseClick(int parentPos, boolean isChecked) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    synchronized (roomSubDevList) {
                        // Same switch restore as for lights: a rejected fast tap stores the
                        // inverse of isChecked.
                        roomSubDevList.get(parentPos).setAllCurtainChecked(!isChecked);
                        itemAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                if (roomSubDevList.get(parentPos).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    roomSubDevList.get(parentPos).setAllCurtainChecked(isChecked);
                    RoomSubDev roomSubDev = roomSubDevList.get(parentPos);
                    List<CurtainItemEn> mCurtainDataList = roomSubDev.getCurtainList();
                    for (int i = 0; i < mCurtainDataList.size() - 1; i++) {// 改变所有窗帘状态
                        CurtainItemEn en = mCurtainDataList.get(i);
                        // The row-wide switch writes open_prop "100" when on and "0" when off.
                        en.setOpen_prop(isChecked ? "100" : "0");
                        mCurtainDataList.set(i, en);
                    }
                    roomSubDev.setCurtainList(mCurtainDataList);
                    roomSubDevList.set(parentPos, roomSubDev);
                    itemAdapter.notifyDataSetChanged();
                }
                String imei = roomSubDevList.get(parentPos).getDevice_imei();
                String openProp = isChecked ? "100" : "0";
                // As with lights, the group curtain command passes "255" in the curtain-id slot
                // and true as the last flag.
                presenter.openCurtain(imei, openProp, "255", true);
            }

            @Override
            public void onCurtainSingleOpenCloseClick(int parentPos, int childPos) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                if (roomSubDevList.get(parentPos).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    CurtainItemEn curtainItemEn = roomSubDevList.get(parentPos).getCurtainList().get(childPos);
                    // Order matters: "200" opens CurtainItemActivity and is checked first. Any
                    // value equal to 0 after trim, such as "0", opens the curtain to "100". Every
                    // other value, for example "50" or "100", closes it to "0".
                    if (curtainItemEn.getOpen_prop().equals("200")) {
                        String deviceImei = roomSubDevList.get(parentPos).getDevice_imei();
                        String devName = roomSubDevList.get(parentPos).getDevice_name();
                        Bundle bundle = new Bundle();
                        bundle.putString("imei", deviceImei);
                        bundle.putString("dev_name",devName);
                        readyGo(bundle, CurtainItemActivity.class);
                    } else if (isClose(curtainItemEn.getOpen_prop())) {
                        curtainItemEn.setOpen_prop("100");
                        roomSubDevList.get(parentPos).getCurtainList().set(childPos, curtainItemEn);
                        itemAdapter.notifyDataSetChanged();
                        //发送命令到服务器
                        String imei = roomSubDevList.get(parentPos).getDevice_imei();
                        String curtainId = roomSubDevList.get(parentPos).getCurtainList().get(childPos).getCurtain_id();
                        presenter.openCurtain(imei, "100", curtainId, false);
                    } else {
                        curtainItemEn.setOpen_prop("0");
                        roomSubDevList.get(parentPos).getCurtainList().set(childPos, curtainItemEn);
                        itemAdapter.notifyDataSetChanged();
                        //发送命令到服务器
                        String imei = roomSubDevList.get(parentPos).getDevice_imei();
                        String curtainId = roomSubDevList.get(parentPos).getCurtainList().get(childPos).getCurtain_id();
                        presenter.openCurtain(imei, "0", curtainId, false);
                    }
                }
            }
        });
        // VRV rows follow the light pattern with power "0", "1" or "2". Their commands take an int
        // sub-device id instead of a String id.
        itemAdapter.setVrvSubDevItemClickLisener(new VrvSubDevItemClickLisener() {
            @Override
            public void onVrvAllOpenCloseClick(int parentPos, boolean isChecked) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    synchronized (roomSubDevList) {
                        // Restores the VRV row switch to its state before the rejected tap.
                        roomSubDevList.get(parentPos).setAllVrvChecked(!isChecked);
                        itemAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                if (roomSubDevList.get(parentPos).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    roomSubDevList.get(parentPos).setAllVrvChecked(isChecked);
                    RoomSubDev roomSubDev = roomSubDevList.get(parentPos);
                    List<VRVEn> mVrvDataList = roomSubDev.getVrvList();
                    for (int i = 0; i < mVrvDataList.size() - 1; i++) {// 改变所有VRV状态
                        VRVEn en = mVrvDataList.get(i);
                        en.setPower(isChecked ? "1" : "0");
                        mVrvDataList.set(i, en);
                    }
                    roomSubDev.setVrvList(mVrvDataList);
                    roomSubDevList.set(parentPos, roomSubDev);
                    itemAdapter.notifyDataSetChanged();
                }
                String imei = roomSubDevList.get(parentPos).getDevice_imei();
                String power = isChecked ? "1" : "0";
                // The group VRV command passes the int 255 where single calls pass
                // getSub_device_id(), and true as the last flag.
                presenter.openOrCloseAirDev_VRV(imei, power, 255, true);
            }

            @Override
            public void onVrvSingleOpenCloseClick(int parentPos, int childPos) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                if (roomSubDevList.get(parentPos).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    // Power "1" becomes "0", "0" becomes "1", "2" opens VRVActivity, and any other
                    // value does nothing.
                    VRVEn vrvEn = roomSubDevList.get(parentPos).getVrvList().get(childPos);
                    if (vrvEn.getPower().equals("1")) {
                        vrvEn.setPower("0");
                        roomSubDevList.get(parentPos).getVrvList().set(childPos, vrvEn);
                        itemAdapter.notifyDataSetChanged();
                        //发送命令到服务器
                        String imei = roomSubDevList.get(parentPos).getDevice_imei();
                        // The sub-device id is read back from the list after the set call, which
                        // is the same object just edited.
                        int subID = roomSubDevList.get(parentPos).getVrvList().get(childPos).getSub_device_id();
                        presenter.openOrCloseAirDev_VRV(imei, "0", subID, false);
                    } else if (vrvEn.getPower().equals("0")) {
                        vrvEn.setPower("1");
                        roomSubDevList.get(parentPos).getVrvList().set(childPos, vrvEn);
                        itemAdapter.notifyDataSetChanged();
                        //发送命令到服务器
                        String imei = roomSubDevList.get(parentPos).getDevice_imei();
                        int subID = roomSubDevList.get(parentPos).getVrvList().get(childPos).getSub_device_id();
                        presenter.openOrCloseAirDev_VRV(imei, "1", subID, false);
                    } else if (vrvEn.getPower().equals("2")) {
                        String deviceImei = roomSubDevList.get(parentPos).getDevice_imei();
                        String devName = roomSubDevList.get(parentPos).getDevice_name();
                        Bundle bundle = new Bundle();
                        bundle.putString("imei", deviceImei);
                        bundle.putString("dev_name",devName);
                        readyGo(bundle, VRVActivity.class);
                    }
                }
            }
        });
        // A wind pipe row has one WindPipeEn. childPos selects the control: 0 power, 1 speed
        // picker, 2 target temperature picker, 3 run mode picker, 4 detail screen.
        itemAdapter.setWindPipeSubDevItemClickLisener(new WindPipeSubDevItemClickLisener() {
            @Override
            public void onWindPipeClick(int parentPos, int childPos) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                if (roomSubDevList.get(parentPos).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    WindPipeEn windPipeEn = roomSubDevList.get(parentPos).getWindPipeEn();
                    // A childPos outside 0 to 4 matches no case and does nothing.
                    switch (childPos) {
                        case 0: //power on or off
                            // Only "0" turns the unit on; any other power value, including
                            // null-free strings such as "2", is treated as on and turned off.
                            if (windPipeEn.getPower().equals("0")) {
                                windPipeEn.setPower("1");
                                presenter.openOrCloseAirDev(roomSubDevList.get(parentPos).getDevice_imei(), "1");
                            } else {
                                windPipeEn.setPower("0");
                                presenter.openOrCloseAirDev(roomSubDevList.get(parentPos).getDevice_imei(), "0");
                            }
                            roomSubDevList.get(parentPos).setWindPipeEn(windPipeEn);
                            itemAdapter.notifyDataSetChanged();
                            break;
                        case 1: //change speed
                            // The current speed index is saved so onActivityResult can send a
                            // command only when the picked index differs.
                            curWindSpeedIndex = StringUtil.parseInt(windPipeEn.getWind_speed());
                            Bundle bundle1 = new Bundle();
                            bundle1.putInt("selectIndex", curWindSpeedIndex);
                            readyGoForResult(SetWindSpeedActivity.class, WIND_PIPE_CHANGE_SPEED_REQUESTCODE, bundle1);
                            // Saves the row index for onActivityResult, which reads
                            // roomSubDevList.get(cur_mh3_pos) when the picker returns.
                            cur_mh3_pos = parentPos;
                            break;
                        case 2: //change targetTemp
                            // Target temperatures are stored in tenths of a degree, matching
                            // onActivityResult, which writes the picked float multiplied by 10.
                            curTargetTemp = windPipeEn.getTarget_temp();
                            Bundle bundle2 = new Bundle();
                            bundle2.putFloat("temp", curTargetTemp / 10);
                            readyGoForResult(TargetTempActivity.class, WIND_PIPE_CHANGE_TEMP_REQUESTCODE, bundle2);
                            cur_mh3_pos = parentPos;
                            break;
                        case 3: //change runModel
                            // curRunModleIndex is the value onActivityResult compares against
                            // before it sends a run-mode change.
                            curRunModleIndex = StringUtil.parseInt(windPipeEn.getRun_mode());
                            Bundle bundle3 = new Bundle();
                            bundle3.putInt("selectIndex", curRunModleIndex);
                            // The same ChangeRunmodeActivity serves several device kinds: "type"
                            // is 3 here, 4 for the water system and 1 for floor heat.
                            bundle3.putInt("type", 3);
                            readyGoForResult(ChangeRunmodeActivity.class, WIND_PIPE_CHANGE_MODLE_REQUESTCODE, bundle3);
                            cur_mh3_pos = parentPos;
                            break;
                        case 4: //enter WindPipeActivity
                            String deviceImei = roomSubDevList.get(parentPos).getDevice_imei();
                            String devName = roomSubDevList.get(parentPos).getDevice_name();
                            Bundle bundle = new Bundle();
                            bundle.putString("imei", deviceImei);
                            bundle.putString("dev_name",devName);
                            readyGo(bundle, WindPipeActivity.class);
                            break;
                    }
                }
            }
        });
        // Only childPos 0 is handled: it flips power between "0" and "1" in the row's WindPipeEn2
        // and refreshes the list. Any other childPos falls through the switch unchanged.
        itemAdapter.setWindPipe2SubDevItemClickLisener(new WindPipe2SubDevItemClickLisener() {
            @Override
            public void onWindPipe2Click(int parentPos, int childPos) {
                showSuccessMsg("风管机2 "+parentPos+"-"+childPos);
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                // Unlike the other handlers, this one does not check online status before editing
                // the row.
                synchronized (roomSubDevList) {
                    WindPipeEn2 windPipeEn2 = roomSubDevList.get(parentPos).getWindPipeEn2();
                    switch (childPos) {
                        case 0: //power on or off
                            if (windPipeEn2.getPower().equals("0")) {
                                windPipeEn2.setPower("1");
                            } else {
                                windPipeEn2.setPower("0");
                            }
                            roomSubDevList.get(parentPos).setWindPipeEn2(windPipeEn2);
                            itemAdapter.notifyDataSetChanged();
                            break;
                    }
                }
            }
        });
        // The water system uses the same control layout as the wind pipe (0 power, 1 speed, 2
        // temperature, 3 run mode, 4 detail), but with the _WS presenter calls and the WS_ request
        // codes.
        itemAdapter.setWaterSysSubDevItemClickLisener(new WaterSysSubDevItemClickLisener() {
            @Override
            public void onWaterSysClick(int parentPos, int childPos) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                if (roomSubDevList.get(parentPos).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    WaterSysEn waterSysEn = roomSubDevList.get(parentPos).getWaterSysEn();
                    switch (childPos) {
                        case 0: //power on or off
                            // "0" turns the unit on and any other power value turns it off, as on
                            // the wind pipe.
                            if (waterSysEn.getPower().equals("0")) {
                                waterSysEn.setPower("1");
                                presenter.openOrCloseAirDev_WS(roomSubDevList.get(parentPos).getDevice_imei(), "1");
                            } else {
                                waterSysEn.setPower("0");
                                presenter.openOrCloseAirDev_WS(roomSubDevList.get(parentPos).getDevice_imei(), "0");
                            }
                            roomSubDevList.get(parentPos).setWaterSysEn(waterSysEn);
                            itemAdapter.notifyDataSetChanged();
                            break;
                        case 1: //change speed
                            curWindSpeedIndex = StringUtil.parseInt(waterSysEn.getWind_speed());
                            Bundle bundle1 = new Bundle();
                            bundle1.putInt("selectIndex", curWindSpeedIndex);
                            readyGoForResult(SetWindSpeedActivity.class, WS_CHANGE_SPEED_REQUESTCODE, bundle1);
                            cur_mh3_pos = parentPos;
                            break;
                        case 2: //change targetTemp
                            curTargetTemp = waterSysEn.getTarget_temp();
                            Bundle bundle2 = new Bundle();
                            bundle2.putFloat("temp", curTargetTemp / 10);
                            readyGoForResult(TargetTempActivity.class, WS_CHANGE_TEMP_REQUESTCODE, bundle2);
                            cur_mh3_pos = parentPos;
                            break;
                        case 3: //change runModel
                            curRunModleIndex = StringUtil.parseInt(waterSysEn.getRun_mode());
                            Bundle bundle3 = new Bundle();
                            bundle3.putInt("selectIndex", curRunModleIndex);
                            // Run mode picker type 4 for the water system.
                            bundle3.putInt("type", 4);
                            readyGoForResult(ChangeRunmodeActivity.class, WS_CHANGE_MODLE_REQUESTCODE, bundle3);
                            cur_mh3_pos = parentPos;
                            break;
                        case 4: //enter WaterSysActivity
                            String deviceImei = roomSubDevList.get(parentPos).getDevice_imei();
                            String devName = roomSubDevList.get(parentPos).getDevice_name();
                            Bundle bundle = new Bundle();
                            bundle.putString("imei", deviceImei);
                            bundle.putString("dev_name",devName);
                            readyGo(bundle, WaterSysActivity.class);
                            break;
                    }
                }
            }
        });
        // A fresh air row has only three controls: 0 power, 1 speed picker and 2 detail screen,
        // and none for temperature or mode.
        itemAdapter.setFreshAirSubDevItemClickLisener(new FreshAirSubDevItemClickLisener() {
            @Override
            public void onFreshAirClick(int parentPos, int childPos) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                if (roomSubDevList.get(parentPos).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    FreshAirInfoEn freshAirInfoEn = roomSubDevList.get(parentPos).getFreshAirInfoEn();
                    switch (childPos) {
                        case 0: //power on or off
                            if (freshAirInfoEn.getPower().equals("0")) {
                                freshAirInfoEn.setPower("1");
                                presenter.openOrCloseFreshAirDev(roomSubDevList.get(parentPos).getDevice_imei(), "1");
                            } else {
                                freshAirInfoEn.setPower("0");
                                presenter.openOrCloseFreshAirDev(roomSubDevList.get(parentPos).getDevice_imei(), "0");
                            }
                            roomSubDevList.get(parentPos).setFreshAirInfoEn(freshAirInfoEn);
                            itemAdapter.notifyDataSetChanged();
                            break;
                        case 1: //change speed
                            // The speed result comes back under NEW_WIND_CHANGE_SPEED_REQUESTCODE,
                            // which routes it to changFreshAirSpeed.
                            curWindSpeedIndex = StringUtil.parseInt(freshAirInfoEn.getWind_speed());
                            Bundle bundle1 = new Bundle();
                            bundle1.putInt("selectIndex", curWindSpeedIndex);
                            readyGoForResult(SetWindSpeedActivity.class, NEW_WIND_CHANGE_SPEED_REQUESTCODE, bundle1);
                            cur_mh3_pos = parentPos;
                            break;
                        case 2: //enter FreshAirActivity
                            String deviceImei = roomSubDevList.get(parentPos).getDevice_imei();
                            String devName = roomSubDevList.get(parentPos).getDevice_name();
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("imei", deviceImei);
                            bundle2.putString("dev_name",devName);
                            readyGo(bundle2, FreshAirActivity.class);
                            break;
                    }
                }
            }
        });
        // Floor heat has no speed control, so its indices shift: 0 power, 1 target temperature, 2
        // run mode (picker type 1), 3 detail screen.
        itemAdapter.setFloorHeatSubDevItemClickLisener(new FloorHeatSubDevItemClickLisener() {
            @Override
            public void onFloorHeatClick(int parentPos, int childPos) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                if (roomSubDevList.get(parentPos).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    FloorHeatEn floorHeatEn = roomSubDevList.get(parentPos).getFloorHeatEn();
                    switch (childPos) {
                        case 0: //power on or off
                            // "0" turns floor heat on and any other power value turns it off,
                            // using the _FH presenter call.
                            if (floorHeatEn.getPower().equals("0")) {
                                floorHeatEn.setPower("1");
                                presenter.openOrCloseAirDev_FH(roomSubDevList.get(parentPos).getDevice_imei(), "1");
                            } else {
                                floorHeatEn.setPower("0");
                                presenter.openOrCloseAirDev_FH(roomSubDevList.get(parentPos).getDevice_imei(), "0");
                            }
                            roomSubDevList.get(parentPos).setFloorHeatEn(floorHeatEn);
                            itemAdapter.notifyDataSetChanged();
                            break;
                        case 1: //change targetTemp
                            curTargetTemp = floorHeatEn.getTarget_temp();
                            Bundle bundle2 = new Bundle();
                            bundle2.putFloat("temp", curTargetTemp / 10);
                            readyGoForResult(TargetTempActivity.class, FH_CHANGE_TEMP_REQUESTCODE, bundle2);
                            cur_mh3_pos = parentPos;
                            break;
                        case 2: //change runModel
                            curRunModleIndex = StringUtil.parseInt(floorHeatEn.getRun_mode());
                            Bundle bundle3 = new Bundle();
                            bundle3.putInt("selectIndex", curRunModleIndex);
                            bundle3.putInt("type", 1);
                            readyGoForResult(ChangeRunmodeActivity.class, FH_CHANGE_MODLE_REQUESTCODE, bundle3);
                            cur_mh3_pos = parentPos;
                            break;
                        case 3: //enter FloorHeatActivity
                            String deviceImei = roomSubDevList.get(parentPos).getDevice_imei();
                            String devName = roomSubDevList.get(parentPos).getDevice_name();
                            Bundle bundle = new Bundle();
                            bundle.putString("imei", deviceImei);
                            bundle.putString("dev_name",devName);
                            readyGo(bundle, FloorHeatActivity.class);
                            break;
                    }
                }
            }
        });
        // Screen taps change no local state and send a preset value instead: childPos 0 sends
        // "100", 1 sends "150", 2 sends "0", and 3 opens ScreenActivity.
        itemAdapter.setScreenSubDevItemClickLisener(new ScreenSubDevItemClickLisener() {
            @Override
            public void onScreenClick(int parentPos, int childPos) {
                if (isFastClick()) {
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                if (roomSubDevList.get(parentPos).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    roomSubDevList.get(parentPos).getScreenEn();
                    // The list is not refreshed here because none of the preset cases edits the
                    // row.
                    switch (childPos) {
                        case 0:
                            presenter.openScreen(roomSubDevList.get(parentPos).getDevice_imei(), "100");
                            break;
                        case 1:
                            presenter.openScreen(roomSubDevList.get(parentPos).getDevice_imei(), "150");
                            break;
                        case 2:
                            presenter.openScreen(roomSubDevList.get(parentPos).getDevice_imei(), "0");
                            break;
                        case 3: //ENTER SCREEN ACTIVITY
                            String deviceImei = roomSubDevList.get(parentPos).getDevice_imei();
                            String devName = roomSubDevList.get(parentPos).getDevice_name();
                            Bundle bundle = new Bundle();
                            bundle.putString("imei", deviceImei);
                            bundle.putString("dev_name",devName);
                            readyGo(bundle, ScreenActivity.class);
                            break;
                    }
                }
            }
        });
        // The adapter is attached only after every listener is set, so no row can be bound without
        // its click handling.
        device_recyclerview.setAdapter(itemAdapter);
    }

    /**
     * Clearing first keeps rows from being duplicated when the data is requested again, since each
     * reply is appended rather than replacing the list.
     */
    private void getData() {
        if (roomSubDevList != null && roomSubDevList.size() > 0) {
            roomSubDevList.clear();
        }
        // Sends three requests, for types 1, 2 and 3, with 100 ms pauses between them. The rows
        // end up in the order their replies are appended.
        subDevType = 1;
        presenter.askRoomSubDevData(subDevType);
        delay(100);
        subDevType = 2;
        presenter.askRoomSubDevData(subDevType);
        delay(100);
        subDevType = 3;
        presenter.askRoomSubDevData(subDevType);
    }

    /**
     * Returns true only for a string that parses to 0 after trim: "0" and " 0 " are true, "100" is
     * false, an empty value is false, and a non-numeric value throws NumberFormatException.
     */
    private boolean isClose(String str) {
        if (StringUtil.isEmpty(str)) {
            return false;
        }
        return Integer.parseInt(str.trim()) == 0;
    }

    @Override
    public void askRoomSubDevDataSuccess(List<RoomSubDev> roomSubCurtianLists) {
        Activity activity = getActivity();
        // A reply that arrives after the fragment has detached is dropped.
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A reply that arrives after onDestroy finds these fields null and changes
                // nothing.
                if (device_recyclerview == null || view == null) return;
                // A pending rebuild uses this reply only as a trigger: its data is discarded and
                // the list is rebuilt from what roomSubDevList already holds.
                if(isReinitRecview) {
                    isReinitRecview = false;
                    refreshRecview();
                    return;
                }
                // A null or empty reply hides the list only when nothing has been loaded yet.
                // A non-empty reply shows it and appends to what earlier replies added.
                if (roomSubCurtianLists == null || roomSubCurtianLists.size() == 0) {
                    if (roomSubDevList.isEmpty()) {
                        device_recyclerview.setVisibility(View.GONE);
                    }
                } else {
                    device_recyclerview.setVisibility(View.VISIBLE);
                    // Appends rather than replaces, so the three type requests made by getData add
                    // up to one list.
                    roomSubDevList.addAll(roomSubCurtianLists);
                    itemAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void askRoomSubDevDataFail() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showFailedMsg(mContext.getString(R.string.getDataErr));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (device_recyclerview != null) {
            device_recyclerview.removeAllViewsInLayout();
            device_recyclerview.setAdapter(null);
            device_recyclerview = null;
        }
        // Clearing the list also drops any rows that a picker result could later look up through
        // cur_mh3_pos.
        if (roomSubDevList != null && roomSubDevList.size() > 0) {
            roomSubDevList.clear();
        }
        if (view != null) {
            view = null;
        }
    }

    /**
     * An interrupted sleep prints its stack trace and returns early; callers continue either way.
     */
    private void delay(int milliseconds){
        try{
            Thread.sleep(milliseconds);
        }catch(InterruptedException e){
            e.printStackTrace();
        }
    }

    /**
     * These three values are saved when a picker is launched and compared with the picked value in
     * onActivityResult. The temperature is in tenths of a degree.
     */
    private int curWindSpeedIndex;      //风速
    private int curTargetTemp;          //目标温度
    /**
     * Starts at -1, the same default onActivityResult uses when the "selectIndex" extra is
     * missing.
     */
    private int curRunModleIndex = -1;         //运行模式

    /**
     * The request codes are distinct values from 1 to 9. As final int fields with constant
     * initializers they are constant expressions, which is why they can serve as case labels in
     * onActivityResult.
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
     * The row index of the last picker launch; every branch of onActivityResult uses it to find
     * the row to update.
     */
    private int cur_mh3_pos;        //当前迈后三在列表的位置
    //接受对话回调数据(状态)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch reads the saved cur_mh3_pos row, sends a presenter command only if the
        // value changed, and always writes the picked value into the local model before refreshing
        // the list.
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent();
        int selectIndex;
        int temp;
        // The gates differ by branch: speed results need RESULT_OK, run mode results need result
        // code 4, and temperature results need result code 3. A picker closed with RESULT_CANCELED
        // matches none of them and changes nothing.
        switch (requestCode) {
            case NEW_WIND_CHANGE_SPEED_REQUESTCODE:
                if (resultCode == Activity.RESULT_OK) {
                    // A missing "selectIndex" extra gives -1, which is then written into the model
                    // as "-1".
                    selectIndex = data.getIntExtra("selectIndex", -1);
                    // Example: speed index 2 was saved at launch and index 3 is picked, so
                    // changFreshAirSpeed is sent with "3". Picking 2 again sends nothing but still
                    // writes "2" to the row.
                    if (selectIndex != curWindSpeedIndex) {//改变风速
                        presenter.changFreshAirSpeed(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), ("" + selectIndex));
                    }
                    FreshAirInfoEn freshAirInfoEn = roomSubDevList.get(cur_mh3_pos).getFreshAirInfoEn();
                    freshAirInfoEn.setWind_speed("" + selectIndex);
                    roomSubDevList.get(cur_mh3_pos).setFreshAirInfoEn(freshAirInfoEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            case WIND_PIPE_CHANGE_SPEED_REQUESTCODE:
                if (resultCode == Activity.RESULT_OK) {
                    // Wind pipe speed uses changSpeed. The stored speed is kept as a String, so
                    // the int index is written back as "" + selectIndex.
                    selectIndex = data.getIntExtra("selectIndex", -1);
                    if (selectIndex != curWindSpeedIndex) {//改变风速
                        presenter.changSpeed(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), ("" + selectIndex));
                    }
                    WindPipeEn windPipeEn = roomSubDevList.get(cur_mh3_pos).getWindPipeEn();
                    windPipeEn.setWind_speed("" + selectIndex);
                    roomSubDevList.get(cur_mh3_pos).setWindPipeEn(windPipeEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            case WIND_PIPE_CHANGE_MODLE_REQUESTCODE:
                // Run mode results are accepted on result code 4 rather than RESULT_OK, the same
                // as the WS and FH mode branches.
                if (resultCode == 4) {
                    // The run mode goes to the presenter as an int but is stored on the row as a
                    // String.
                    selectIndex = data.getIntExtra("selectIndex", -1);
                    if (selectIndex != curRunModleIndex) {//改变运行模式
                        presenter.changRunmode(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), selectIndex);
                    }
                    WindPipeEn windPipeEn = roomSubDevList.get(cur_mh3_pos).getWindPipeEn();
                    windPipeEn.setRun_mode("" + selectIndex);
                    roomSubDevList.get(cur_mh3_pos).setWindPipeEn(windPipeEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            case WIND_PIPE_CHANGE_TEMP_REQUESTCODE:
                if (resultCode == 3) {
                    // The picked temperature arrives as the float "temp_set" and is stored in
                    // tenths, truncated by the int cast: 26.5f becomes 265. The result is compared
                    // with the tenths value saved at launch.
                    temp = (int) (data.getExtras().getFloat("temp_set") * 10);
                    if (curTargetTemp != temp) {//改变温度
                        presenter.changTargetTemp(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), temp);
                    }
                    WindPipeEn windPipeEn = roomSubDevList.get(cur_mh3_pos).getWindPipeEn();
                    windPipeEn.setTarget_temp(temp);
                    roomSubDevList.get(cur_mh3_pos).setWindPipeEn(windPipeEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            // Water system speed: same flow as the wind pipe, but through changSpeed_WS on the
            // row's WaterSysEn.
            case WS_CHANGE_SPEED_REQUESTCODE:
                if (resultCode == Activity.RESULT_OK) {
                    selectIndex = data.getIntExtra("selectIndex", -1);
                    if (selectIndex != curWindSpeedIndex) {//改变风速
                        presenter.changSpeed_WS(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), ("" + selectIndex));
                    }
                    WaterSysEn waterSysEn = roomSubDevList.get(cur_mh3_pos).getWaterSysEn();
                    waterSysEn.setWind_speed("" + selectIndex);
                    roomSubDevList.get(cur_mh3_pos).setWaterSysEn(waterSysEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            // Water system run mode through changRunmode_WS, gated on result code 4.
            case WS_CHANGE_MODLE_REQUESTCODE:
                if (resultCode == 4) {
                    selectIndex = data.getIntExtra("selectIndex", -1);
                    if (selectIndex != curRunModleIndex) {//改变运行模式
                        presenter.changRunmode_WS(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), selectIndex);
                    }
                    WaterSysEn waterSysEn = roomSubDevList.get(cur_mh3_pos).getWaterSysEn();
                    waterSysEn.setRun_mode(""+selectIndex);
                    roomSubDevList.get(cur_mh3_pos).setWaterSysEn(waterSysEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            // Water system temperature through changTargetTemp_WS, using the same conversion to
            // tenths as the wind pipe branch.
            case WS_CHANGE_TEMP_REQUESTCODE:
                if (resultCode == 3) {
                    temp = (int) (data.getExtras().getFloat("temp_set") * 10);
                    if (curTargetTemp != temp) {//改变温度
                        presenter.changTargetTemp_WS(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), temp);
                    }
                    WaterSysEn waterSysEn = roomSubDevList.get(cur_mh3_pos).getWaterSysEn();
                    waterSysEn.setTarget_temp(temp);
                    roomSubDevList.get(cur_mh3_pos).setWaterSysEn(waterSysEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            // Floor heat run mode through changRunmode_FH. Floor heat has no speed branch because
            // its row opens no speed picker.
            case FH_CHANGE_MODLE_REQUESTCODE:
                if (resultCode == 4) {
                    selectIndex = data.getIntExtra("selectIndex", -1);
                    if (selectIndex != curRunModleIndex) {//改变运行模式
                        presenter.changRunmode_FH(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), selectIndex);
                    }
                    FloorHeatEn floorHeatEn = roomSubDevList.get(cur_mh3_pos).getFloorHeatEn();
                    floorHeatEn.setRun_mode(""+selectIndex);
                    roomSubDevList.get(cur_mh3_pos).setFloorHeatEn(floorHeatEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            // Floor heat temperature through changTargetTemp_FH; a value equal to the one saved at
            // launch updates only the local model.
            case FH_CHANGE_TEMP_REQUESTCODE:
                if (resultCode == 3) {
                    temp = (int) (data.getExtras().getFloat("temp_set") * 10);
                    if (curTargetTemp != temp) {//改变温度
                        presenter.changTargetTemp_FH(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), temp);
                    }
                    FloorHeatEn floorHeatEn = roomSubDevList.get(cur_mh3_pos).getFloorHeatEn();
                    floorHeatEn.setTarget_temp(temp);
                    roomSubDevList.get(cur_mh3_pos).setFloorHeatEn(floorHeatEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

}
