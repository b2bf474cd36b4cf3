/*
 * Loads the sub-devices returned for the "imei" intent extra, shows them as cards in a
 * RecyclerView, and lets the user change their states locally before storing the result.
 * onCreateView reads the extra, builds the list and asks DetailOpPresenter for data.
 * askRoomSubDevDataSuccess copies the answer into roomSubDevList, the one list that every click
 * listener edits while holding that list's lock. Listeners flip power or open proportion directly,
 * or open a picker screen whose result comes back through onActivityResult, matched by request
 * code and applied to the row saved in cur_mh3_pos. The toolbar store action copies the first
 * entry into Constants.roomSubDevMap once it reports a selected operation.
 */
package com.zenrato.modules.scene.detailoperation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.Constants;
import com.zenrato.db.entity.CurtainItemEn;
import com.zenrato.db.entity.LightDeviceEn;
import com.zenrato.modules.commom.runmode.ChangeRunmodeActivity;
import com.zenrato.modules.commom.targettemp.TargetTempActivity;
import com.zenrato.modules.commom.windspeed.SetWindSpeedActivity;
import com.zenrato.modules.floorheat.bean.FloorHeatEn;
import com.zenrato.modules.freshair.bean.FreshAirInfoEn;
import com.zenrato.modules.room.bean.RoomSubDev;
import com.zenrato.modules.screen.bean.ScreenEn;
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
import com.zenrato.modules.vrv.bean.VRVEn;
import com.zenrato.modules.watersys.bean.WaterSysEn;
import com.zenrato.modules.windpipe.bean.WindPipeEn;
import com.zenrato.modules.windpipe2.bean.WindPipeEn2;
import com.zenrato.modules.wireless.bean.WirelessEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DetailOpActivity extends BaseActivity<DetailOpPresenter, DetailOpActivity>
        implements DetailOpContract.DetailOpView, View.OnClickListener {
    /**
     * Empty-state layout, made visible in place of the RecyclerView when a load returns a null or
     * empty list.
     */
    RelativeLayout ll_room_norooms;

    /**
     * Found again each time intRecView runs, so refreshRecview rebinds this field to the same view
     * before attaching a new adapter.
     */
    RecyclerView device_recyclerview;
    /**
     * Recreated by every intRecView call; listeners and onActivityResult always notify whichever
     * instance is current.
     */
    ItemAdapter itemAdapter;
    Button btn_add_dev;
    /**
     * Backing data for the adapter and lock object for all edits in the click listeners. It is
     * filled with clear and addAll rather than reassigned, so the reference given to ItemAdapter
     * in intRecView stays the same object.
     */
    volatile List<RoomSubDev> roomSubDevList = new ArrayList<>();
    /**
     * Device identifier from the "imei" extra; stays null when the intent has no extras, and
     * getData then skips the request.
     */
    private String dev_imei;
    /**
     * When true, the next successful load only rebuilds the RecyclerView and skips copying the new
     * list.
     */
    boolean isReinitRecview = false;



    private long lastClickTime = 0;
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
    /**
     * Adapter row whose picker screen is open; onActivityResult writes the picked value into the
     * entity at this index.
     */
    private int cur_mh3_pos;

    /**
     * Values read from the tapped device and sent to the picker screens as their starting
     * selection; onActivityResult does not read them back.
     */
    private int curRunModleIndex = -1;
    private int curTargetTemp;
    private int curWindSpeedIndex;

    /**
     * Supplies a new DetailOpPresenter holding this activity as its view, so presenter callbacks
     * reach askRoomSubDevDataSuccess and askRoomSubDevDataFail.
     */
    @Override
    public DetailOpPresenter getPresenter() {
        return new DetailOpPresenter(this);
    }

    /**
     * Snackbars are anchored to the add button; success messages use the short duration, while
     * failures and exceptions use the long one.
     */
    @Override
    public View getSnackView() {
        return btn_add_dev;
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
     * One code per device type and field, so onActivityResult knows which entity and which
     * property a picker result belongs to. Fresh air speed uses 1, wind pipe 2 to 4, water system
     * 5 to 7, and floor heat 8 and 9.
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
    public int getLayout() { return R.layout.fragment_mh3_tab_content_scene; }

    /**
     * The order matters: dev_imei must be read before getData uses it, and initView must build
     * itemAdapter and the views before the load callback touches them. The loading view opened
     * here is closed in askRoomSubDevDataSuccess.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getString(R.string.addtaskjobdetailop));
        tool_right_text.setVisibility(View.VISIBLE);
        tool_right_text.setText(getResources().getString(R.string.store));
        tool_right_text.setOnClickListener(this);
        getIntentData();
        initView();
        showLoadingView();
        getData();

    }

    private void getIntentData(){
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            dev_imei = extras.getString("imei");
        }

    }

    /**
     * The add button gets this activity as its click listener, but onClick only handles the
     * toolbar store text.
     */
    private void initView(){
        ll_room_norooms = (RelativeLayout) findViewById(R.id.ll_room_norooms);
        btn_add_dev = (Button) findViewById(R.id.btn_add_dev);
        btn_add_dev.setOnClickListener(this);
        intRecView();
    }

    /**
     * Detaches the old adapter and child views, then calls intRecView to build and attach a fresh
     * adapter over the same roomSubDevList.
     */
    private void refreshRecview(){
        device_recyclerview.removeAllViewsInLayout();
        device_recyclerview.setAdapter(null);
        intRecView();
    }

    /**
     * Builds the adapter and attaches one listener per device family before calling setAdapter.
     * Each listener follows the same path: a fast-click check, an offline check on online_status
     * "0", then an edit made while holding roomSubDevList's lock, a per-type selected flag set to
     * true, and notifyDataSetChanged.
     */
    private void intRecView(){
        device_recyclerview = (RecyclerView) findViewById(R.id.device_recycler);

        device_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        device_recyclerview.addItemDecoration(new DividerItemDecoration(
                mContext, DividerItemDecoration.VERTICAL));
        device_recyclerview.setHasFixedSize(true);

        // The adapter gets the shared roomSubDevList, so filling that list and notifying is enough
        // to refresh the cards.
        itemAdapter = new ItemAdapter(R.layout.recycler_room_mh3_item , roomSubDevList,mContext);

        // Lights: the all switch sets every light in the row to one power value, and a single tap
        // toggles one light.
        itemAdapter.setLightSubDevItemClickLisener(new LightSubDevItemClickLisener() {
            @Override
            public void onLightAllOpenCloseClick(int pos,boolean powerOnFlag) {
                // The switch has already moved in the UI, so the fast-click branch writes back the
                // opposite flag to undo it.
                if (isFastClick()){
                    showSuccessMsg(getResources().getString(R.string.clicktoofast));
                    synchronized (roomSubDevList) {
                        roomSubDevList.get(pos).setAllLightChecked(!powerOnFlag);
                        itemAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                // 判断是否在线


                if  (roomSubDevList.get(pos).getOnline_status().equals("0")){
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }

                // Sets power to "1" when powerOnFlag is true, otherwise "0", on every light, and
                // marks the row as changed. For example, a row with three lights all at "0" and
                // powerOnFlag true ends with three lights at "1".
                synchronized (roomSubDevList) {
                    roomSubDevList.get(pos).setAllLightChecked(powerOnFlag);
                    RoomSubDev dev = roomSubDevList.get(pos);
                    List<LightDeviceEn> list = dev.getLightList();
                    for (int i = 0; i < list.size(); i++) {
                        LightDeviceEn en = list.get(i);
                        en.setPower(powerOnFlag ? "1" : "0");
                        list.set(i, en);
                    }
                    dev.setLightList(list);
                    dev.setLightSelected(true); // 被点击：状态修改了
                    roomSubDevList.set(pos, dev);
                    itemAdapter.notifyDataSetChanged();
                }

                String devImei = roomSubDevList.get(pos).getDevice_imei();
                // 被点击：状态修改了
                roomSubDevList.get(pos).setLightSelected(true);
            }

            @Override
            public void onLightSingleOpenCloseClick(int pos, int position) {
                if (isFastClick()){
                    showSuccessMsg(getResources().getString(R.string.clicktoofast));
                    return;
                }
                if  (roomSubDevList.get(pos).getOnline_status().equals("0")){
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    LightDeviceEn sigleLighten =
                            roomSubDevList.get(pos).getLightList().get(position);
                    // Only "1" and "0" are toggled; any other power value is left as it is, but
                    // the row is still marked as changed.
                    if (sigleLighten.getPower().equals("1")){
                        // 从开到关：
                        sigleLighten.setPower("0");
                        roomSubDevList.get(pos).getLightList().set(position,sigleLighten);
                        itemAdapter.notifyDataSetChanged();
                        String imei = roomSubDevList.get(pos).getDevice_imei();
                        String lightId = roomSubDevList.get(pos).getLightList().get(position).getLight_id();
                    } else if (sigleLighten.getPower().equals("0")){
                        sigleLighten.setPower("1");
                        roomSubDevList.get(pos).getLightList().set(position,sigleLighten);
                        itemAdapter.notifyDataSetChanged();
                        String imei = roomSubDevList.get(pos).getDevice_imei();
                        String lightId = roomSubDevList.get(pos).getLightList().get(position).getLight_id();
                    }
                    roomSubDevList.get(pos).setLightSelected(true); // 被点击：状态修改了
                }
            }
        });

        // Curtains work like lights, except that open proportion "100" stands for open and "0" for
        // closed.
        itemAdapter.setCurtainSubDevItemClickLisener(new CurtainSubDevItemClickLisener() {
            @Override
            public void onCurtainAllOpenCloseClick(int pos, boolean powerOnFlag) {
                if (isFastClick()){
                    showSuccessMsg(getResources().getString(R.string.clicktoofast));
                    synchronized (roomSubDevList) {
                        roomSubDevList.get(pos).setAllCurtainChecked(!powerOnFlag);
                        itemAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                // 判断是否在线

                if  (roomSubDevList.get(pos).getOnline_status().equals("0")){
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    roomSubDevList.get(pos).setAllCurtainChecked(powerOnFlag);
                    RoomSubDev dev = roomSubDevList.get(pos);
                    List<CurtainItemEn> list = dev.getCurtainList();
                    for (int i = 0; i < list.size(); i++) {
                        CurtainItemEn en = list.get(i);
                        en.setOpen_prop(powerOnFlag ? "100" : "0");
                        list.set(i, en);
                    }
                    dev.setCurtainList(list);
                    dev.setCurtainSelected(true); // 被点击：状态修改了
                    roomSubDevList.set(pos, dev);
                    itemAdapter.notifyDataSetChanged();
                }

                String devImei = roomSubDevList.get(pos).getDevice_imei();
                roomSubDevList.get(pos).setCurtainSelected(true); // 被点击：状态修改了
            }

            @Override
            public void onCurtainSingleOpenCloseClick(int pos, int position) {
                if (isFastClick()){
                    showSuccessMsg(getResources().getString(R.string.clicktoofast));
                    return;
                }
                if  (roomSubDevList.get(pos).getOnline_status().equals("0")){
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    CurtainItemEn en =
                            roomSubDevList.get(pos).getCurtainList().get(position);
                    if (isClose(en.getOpen_prop())){ // 从关的状态 -》开
                        en.setOpen_prop("100");
                        roomSubDevList.get(pos).getCurtainList().set(position, en);
                        itemAdapter.notifyDataSetChanged();
                        String imei = roomSubDevList.get(pos).getDevice_imei();
                        String windid = roomSubDevList.get(pos).getCurtainList().get(position).getCurtain_id();

                    } else { // 从开到关
                        en.setOpen_prop("0");
                        roomSubDevList.get(pos).getCurtainList().set(position, en);
                        itemAdapter.notifyDataSetChanged();
                        String imei = roomSubDevList.get(pos).getDevice_imei();
                        String windid = roomSubDevList.get(pos).getCurtainList().get(position).getCurtain_id();
                    }
                    roomSubDevList.get(pos).setCurtainSelected(true); // 被点击：状态修改了
                }
            }
        });

        // VRV units follow the light pattern, toggling a power string between "1" and "0" for all
        // units or for one unit.
        itemAdapter.setVrvSubDevItemClickLisener(new VrvSubDevItemClickLisener() {
            @Override
            public void onVrvAllOpenCloseClick(int pos, boolean powerOnFlag) {
                if (isFastClick()){
                    showSuccessMsg(getResources().getString(R.string.clicktoofast));
                    synchronized (roomSubDevList) {
                        roomSubDevList.get(pos).setAllVrvChecked(!powerOnFlag);
                        itemAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                // 判断是否在线

                if  (roomSubDevList.get(pos).getOnline_status().equals("0")){
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }

                synchronized (roomSubDevList) {
                    roomSubDevList.get(pos).setAllVrvChecked(powerOnFlag);
                    RoomSubDev dev = roomSubDevList.get(pos);
                    List<VRVEn> list = dev.getVrvList();
                    for (int i = 0; i < list.size(); i++) {
                        VRVEn en = list.get(i);
                        en.setPower(powerOnFlag ? "1" : "0");
                        list.set(i, en);
                    }
                    dev.setVrvList(list);
                    dev.setVrvSelected(true); // 被点击：状态修改了
                    roomSubDevList.set(pos, dev);
                    itemAdapter.notifyDataSetChanged();
                }

                String devImei = roomSubDevList.get(pos).getDevice_imei();

                roomSubDevList.get(pos).setVrvSelected(true); // 被点击：状态修改了
            }

            @Override
            public void onVrvSingleOpenCloseClick(int pos, int position) {
                if (isFastClick()){
                    showSuccessMsg(getResources().getString(R.string.clicktoofast));
                    return;
                }
                if  (roomSubDevList.get(pos).getOnline_status().equals("0")){
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    VRVEn en =
                            roomSubDevList.get(pos).getVrvList().get(position);
                    if (en.getPower().equals("1")){// 从开到关
                        en.setPower("0");
                        roomSubDevList.get(pos).getVrvList().set(position,en);
                        itemAdapter.notifyDataSetChanged();
                        String imei = roomSubDevList.get(pos).getDevice_imei();
                        String subId = ""+roomSubDevList.get(pos).getVrvList().get(position).getSub_device_id();

                    } else if (en.getPower().equals("0")){ // 从关到开
                        en.setPower("1");
                        roomSubDevList.get(pos).getVrvList().set(position,en);
                        itemAdapter.notifyDataSetChanged();
                        String imei = roomSubDevList.get(pos).getDevice_imei();
                        String subId = ""+roomSubDevList.get(pos).getVrvList().get(position).getSub_device_id();
                    }
                    roomSubDevList.get(pos).setVrvSelected(true); // 被点击：状态修改了
                }
            }
        });

        // Wind pipe cards report an action code: 0 toggles power in place, 1 opens the wind speed
        // picker, 2 opens the target temperature picker and 3 opens the run mode picker.
        itemAdapter.setWindPipeSubDevItemClickLisener(new WindPipeSubDevItemClickLisener() {
            @Override
            public void onWindPipeClick(int pos, int action) {
                if (isFastClick()) {
                    showSuccessMsg(getResources().getString(R.string.clicktoofast));
                    return;
                }
                // 判断是否在线
                if  (roomSubDevList.get(pos).getOnline_status().equals("0")){
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }

                synchronized (roomSubDevList) {
                    roomSubDevList.get(pos).setwindPipeSelected(true); // 被点击：状态修改了
                    WindPipeEn windPipeEn =
                            roomSubDevList.get(pos).getWindPipeEn();

                    switch (action) {
                        case 0: {// 电源
                            // 从开到关，或者从关到开：
                            if (windPipeEn.getPower().equals("0")) {
                                windPipeEn.setPower("1");
                            } else {
                                windPipeEn.setPower("0");
                            }
                            roomSubDevList.get(pos).setWindPipeEn(windPipeEn);
                            itemAdapter.notifyDataSetChanged();
                        }
                        break;
                        case 1: { // 风速：
                            // Wind speed is stored as a string and passed to the picker as the
                            // index to preselect.
                            curWindSpeedIndex = StringUtil.parseInt(windPipeEn.getWind_speed());

                            Bundle extraData = new Bundle();
                            extraData.putInt("selectIndex", curWindSpeedIndex);
                            readyGoForResult(SetWindSpeedActivity.class,
                                    WIND_PIPE_CHANGE_SPEED_REQUESTCODE, extraData);
                            // The row index is saved so the result, which arrives later in
                            // onActivityResult, is written to this device.
                            cur_mh3_pos = pos;
                        }
                        break;
                        case 2: {
                            // target_temp holds ten times the shown temperature, and the integer
                            // division happens before the float cast. For example, 265 becomes 26,
                            // which is sent as 26.0.
                            curTargetTemp = windPipeEn.getTarget_temp();
                            Bundle extraData = new Bundle();
                            extraData.putFloat("temp", (float) (curTargetTemp / 10));
                            readyGoForResult(TargetTempActivity.class,
                                    WIND_PIPE_CHANGE_TEMP_REQUESTCODE, extraData);
                            cur_mh3_pos = pos;
                        }
                        break;
                        case 3: {// 打开风机的运行模式页面：
                            curRunModleIndex = StringUtil.parseInt(
                                    windPipeEn.getRun_mode());
                            Bundle extraData = new Bundle();
                            extraData.putInt("selectIndex", curRunModleIndex);
                            // Type 3 is sent with the wind pipe's run mode request; the water
                            // system sends 4 and floor heat sends 1.
                            extraData.putInt("type", 3);
                            readyGoForResult(ChangeRunmodeActivity.class,
                                    WIND_PIPE_CHANGE_MODLE_REQUESTCODE, extraData);
                            cur_mh3_pos = pos;
                        }
                        break;
                    }

                }
            }
        });

        // Second wind pipe model: only action 0 (power) is handled, and there is no offline check
        // before the edit.
        itemAdapter.setWindPipe2SubDevItemClickLisener(new WindPipe2SubDevItemClickLisener() {
            @Override
            public void onWindPipe2Click(int pos, int action) {
                showSuccessMsg("风管机2 " + pos + "-" + action);
                if (isFastClick()) {
                    showSuccessMsg(getResources().getString(R.string.clicktoofast));
                    return;
                }

                synchronized (roomSubDevList) {
                    roomSubDevList.get(pos).setwindPipe2Selected(true); // 被点击：状态修改了
                    WindPipeEn2 wp2en =
                            roomSubDevList.get(pos).getWindPipeEn2();

                    switch (action) {
                        case 0: {// 电源
                            // 从开到关，或者从关到开：
                            if (wp2en.getPower().equals("0")) {
                                wp2en.setPower("1");
                            } else {
                                wp2en.setPower("0");
                            }
                            roomSubDevList.get(pos).setWindPipeEn2(wp2en);
                            itemAdapter.notifyDataSetChanged();
                        }
                        break;
                    }

                }
            }
        });

        // Water system cards use the same action codes and pickers as the wind pipe, with their
        // own request codes 5 to 7.
        itemAdapter.setWaterSysSubDevItemClickLisener(new WaterSysSubDevItemClickLisener() {
            @Override
            public void onWaterSysClick(int pos, int action) {
                if (isFastClick()) {
                    showSuccessMsg(getResources().getString(R.string.clicktoofast));
                    return;
                }
                // 判断是否在线

                if  (roomSubDevList.get(pos).getOnline_status().equals("0")){
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }

                synchronized (roomSubDevList) {
                    roomSubDevList.get(pos).setwaterSysSelected(true); // 被点击：状态修改了
                    WaterSysEn waterSysEn =
                            roomSubDevList.get(pos).getWaterSysEn();

                    switch (action) {
                        case 0: {// 电源
                            // 从开到关，或者从关到开：
                            if (waterSysEn.getPower().equals("0")) {
                                waterSysEn.setPower("1");
                            } else {
                                waterSysEn.setPower("0");
                            }
                            roomSubDevList.get(pos).setWaterSysEn(waterSysEn);
                            itemAdapter.notifyDataSetChanged();
                        }
                        break;
                        case 1: { // 风速：
                            curWindSpeedIndex = StringUtil.parseInt(waterSysEn.getWind_speed());

                            Bundle extraData = new Bundle();
                            extraData.putInt("selectIndex", curWindSpeedIndex);
                            readyGoForResult(SetWindSpeedActivity.class,
                                    WS_CHANGE_SPEED_REQUESTCODE, extraData);
                            cur_mh3_pos = pos;
                        }
                        break;
                        case 2: {
                            curTargetTemp = waterSysEn.getTarget_temp();
                            Bundle extraData = new Bundle();
                            extraData.putFloat("temp", (float) (curTargetTemp / 10));
                            readyGoForResult(TargetTempActivity.class,
                                    WS_CHANGE_TEMP_REQUESTCODE, extraData);
                            cur_mh3_pos = pos;
                        }
                        break;
                        case 3: {// 打开运行模式页面：
                            curRunModleIndex = StringUtil.parseInt(
                                    waterSysEn.getRun_mode());
                            Bundle extraData = new Bundle();
                            extraData.putInt("selectIndex", curRunModleIndex);
                            extraData.putInt("type", 4);
                            readyGoForResult(ChangeRunmodeActivity.class,
                                    WS_CHANGE_MODLE_REQUESTCODE, extraData);
                            cur_mh3_pos = pos;
                        }
                        break;
                    }

                }
            }
        });

        // Fresh air cards handle action 0 for power and 1 for wind speed; the speed result returns
        // under NEW_WIND_CHANGE_SPEED_REQUESTCODE.
        itemAdapter.setFreshAirSubDevItemClickLisener(new FreshAirSubDevItemClickLisener() {
            @Override
            public void onFreshAirClick(int pos, int action) {
                if (isFastClick()) {
                    showSuccessMsg(getResources().getString(R.string.clicktoofast));
                    return;
                }
                // 判断是否在线

                if  (roomSubDevList.get(pos).getOnline_status().equals("0")){
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }

                synchronized (roomSubDevList) {
                    roomSubDevList.get(pos).setfreshAirSelected(true); // 被点击：状态修改了
                    FreshAirInfoEn freshAirInfoEn =
                            roomSubDevList.get(pos).getFreshAirInfoEn();

                    switch (action) {
                        case 0: {// 电源
                            // 从开到关，或者从关到开：
                            if (freshAirInfoEn.getPower().equals("0")) {
                                freshAirInfoEn.setPower("1");
                            } else {
                                freshAirInfoEn.setPower("0");
                            }
                            roomSubDevList.get(pos).setFreshAirInfoEn(freshAirInfoEn);
                            itemAdapter.notifyDataSetChanged();
                        }
                        break;
                        case 1: { // 风速：
                            curWindSpeedIndex = StringUtil.parseInt(freshAirInfoEn.getWind_speed());

                            Bundle extraData = new Bundle();
                            extraData.putInt("selectIndex", curWindSpeedIndex);
                            readyGoForResult(SetWindSpeedActivity.class,
                                    NEW_WIND_CHANGE_SPEED_REQUESTCODE, extraData);
                            cur_mh3_pos = pos;
                        }
                        break;
                    }

                }
            }
        });



        // Floor heating has no wind speed, so its action codes differ from the wind pipe's: 1
        // opens target temperature and 2 opens run mode.
        itemAdapter.setFloorHeatSubDevItemClickLisener(new FloorHeatSubDevItemClickLisener() {
            @Override
            public void onFloorHeatClick(int pos, int action) {
                if (isFastClick()) {
                    showSuccessMsg(getResources().getString(R.string.clicktoofast));
                    return;
                }
                // 判断是否在线

                if  (roomSubDevList.get(pos).getOnline_status().equals("0")){
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }

                synchronized (roomSubDevList) {
                    roomSubDevList.get(pos).setfloorHeatSelected(true); // 被点击：状态修改了
                    FloorHeatEn floorHeatEn =
                            roomSubDevList.get(pos).getFloorHeatEn();

                    switch (action) {
                        case 0: {// 电源
                            // 从开到关，或者从关到开：
                            if (floorHeatEn.getPower().equals("0")) {
                                floorHeatEn.setPower("1");
                            } else {
                                floorHeatEn.setPower("0");
                            }
                            roomSubDevList.get(pos).setFloorHeatEn(floorHeatEn);
                            itemAdapter.notifyDataSetChanged();
                        }
                        break;
                        case 1: { // 目标温度：
                            curTargetTemp = floorHeatEn.getTarget_temp();
                            Bundle extraData = new Bundle();
                            extraData.putFloat("temp", (float) (curTargetTemp / 10));
                            readyGoForResult(TargetTempActivity.class,
                                    FH_CHANGE_TEMP_REQUESTCODE, extraData);
                            cur_mh3_pos = pos;
                        }
                        break;
                        case 2: {// 打开运行模式页面：
                            curRunModleIndex = StringUtil.parseInt(
                                    floorHeatEn.getRun_mode());
                            Bundle extraData = new Bundle();
                            extraData.putInt("selectIndex", curRunModleIndex);
                            extraData.putInt("type", 1);
                            readyGoForResult(ChangeRunmodeActivity.class,
                                    FH_CHANGE_MODLE_REQUESTCODE, extraData);
                            cur_mh3_pos = pos;
                        }
                        break;
                    }

                }
            }
        });


        // Screens use a numeric open proportion: action 0 sets 100 and action 2 sets 0. Any other
        // action leaves it unchanged, but still marks the row as changed and refreshes.
        itemAdapter.setScreenSubDevItemClickLisener(new ScreenSubDevItemClickLisener() {
            @Override
            public void onScreenClick(int pos, int action) {
                if (isFastClick()) {
                    showSuccessMsg(getResources().getString(R.string.clicktoofast));
                    return;
                }

                // 判断是否在线

                if  (roomSubDevList.get(pos).getOnline_status().equals("0")){
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }

                synchronized (roomSubDevList) {
                    roomSubDevList.get(pos).setscreenSelected(true); // 被点击：状态修改了
                    ScreenEn screenEn =
                            roomSubDevList.get(pos).getScreenEn();

                    switch (action) {
                        case 0: {// 打开
                            screenEn.setOpen_prop(100);
                        }
                        break;
                        case 2: {// 关闭
                            screenEn.setOpen_prop(0);
                        }
                        break;
                    }
                    roomSubDevList.get(pos).setScreenEn(screenEn);
                    itemAdapter.notifyDataSetChanged();
                }
            }
        });

        // Wireless switches reuse the light-style callbacks on WirelessEn items. Here the row's
        // selected flag is set after the lock is released instead of inside it.
        itemAdapter.setWiressSubDevItemClickLisener(new WiressSubDevItemClickLisener() {
            @Override
            public void onLightAllOpenCloseClick(int pos, boolean powerOnFlag) {
                if (isFastClick()){
                    showSuccessMsg(getResources().getString(R.string.clicktoofast));
                    synchronized (roomSubDevList) {
                        roomSubDevList.get(pos).setAllWiressChecked(!powerOnFlag);
                        itemAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                // 判断是否在线
                if  (roomSubDevList.get(pos).getOnline_status().equals("0")){
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    roomSubDevList.get(pos).setAllWiressChecked(powerOnFlag);
                    RoomSubDev dev = roomSubDevList.get(pos);
                    List<WirelessEn> list = dev.getWirelessList();
                    for (int i = 0; i < list.size(); i++) {
                        WirelessEn en = list.get(i);
                        en.setPower(powerOnFlag ? "1" : "0");
                        list.set(i, en);
                    }
                    dev.setWirelessList(list);
                    roomSubDevList.set(pos, dev);
                    itemAdapter.notifyDataSetChanged();
                }

                String devImei = roomSubDevList.get(pos).getDevice_imei();
                roomSubDevList.get(pos).setWiressSelected(true); // 被点击：状态修改了
            }

            @Override
            public void onLightSingleOpenCloseClick(int pos, int position) {
                if (isFastClick()){
                    showSuccessMsg(getResources().getString(R.string.clicktoofast));
                    return;
                }
                if  (roomSubDevList.get(pos).getOnline_status().equals("0")){
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    WirelessEn sigleWirelessen =
                            roomSubDevList.get(pos).getWirelessList().get(position);
                    // A single switch is addressed by its switch id and child id; only power
                    // values "1" and "0" are toggled.
                    if (sigleWirelessen.getPower().equals("1")){
                        // 从开到关：
                        sigleWirelessen.setPower("0");
                        roomSubDevList.get(pos).getWirelessList().set(position,sigleWirelessen);
                        itemAdapter.notifyDataSetChanged();
                        String imei = roomSubDevList.get(pos).getDevice_imei();
                        String switch_Id = roomSubDevList.get(pos).getWirelessList().get(position).getSwitch_id();
                        String switchChild_id = roomSubDevList.get(pos).getWirelessList().get(position).getSwitch_child_id();

                    } else if (sigleWirelessen.getPower().equals("0")){
                        sigleWirelessen.setPower("1");
                        roomSubDevList.get(pos).getWirelessList().set(position,sigleWirelessen);
                        itemAdapter.notifyDataSetChanged();
                        String imei = roomSubDevList.get(pos).getDevice_imei();
                        String switch_Id = roomSubDevList.get(pos).getWirelessList().get(position).getSwitch_id();
                        String switchChild_id = roomSubDevList.get(pos).getWirelessList().get(position).getSwitch_child_id();

                    }
                }
                roomSubDevList.get(pos).setWiressSelected(true); // 被点击：状态修改了
            }
        });


        // Attached last, so every listener is already set on the adapter before it first binds
        // rows.
        device_recyclerview.setAdapter(itemAdapter);
    }


    /**
     * Requests data only when an imei was supplied; otherwise nothing is requested.
     */
    private void getData(){
        if (!StringUtil.isEmpty(dev_imei)){
            presenter.askRoomSubDevData(dev_imei);
        }

    }

    /**
     * Returns true only when the trimmed string parses to 0. An empty value counts as open, and a
     * non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    private boolean isClose(String open_prop) {
        if (StringUtil.isEmpty(open_prop)) {
            return false;
        } else {
            return Integer.parseInt(open_prop.trim()) == 0;
        }
    }

    /**
     * Work is posted to the UI thread because it changes views and the adapter's list. The
     * parameter shadows the field, so the field is reached through DetailOpActivity.this.
     */
    @Override
    public void askRoomSubDevDataSuccess(final List<RoomSubDev> roomSubDevList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                if (isReinitRecview){
                    isReinitRecview = false;
                    refreshRecview();
                    return;
                }
                // On an empty result the empty-state view replaces the list, and the previously
                // held rows stay in the field.
                if (roomSubDevList == null||roomSubDevList.size() == 0){
                    ll_room_norooms.setVisibility(View.VISIBLE);
                    device_recyclerview.setVisibility(View.GONE);
                    return;
                }
                ll_room_norooms.setVisibility(View.GONE);
                device_recyclerview.setVisibility(View.VISIBLE);
                // Replaces the contents in place so the adapter keeps seeing the same list object.
                DetailOpActivity.this.roomSubDevList.clear();
                DetailOpActivity.this.roomSubDevList.addAll(roomSubDevList);
                itemAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Only a failure message is shown; the list and visibility states are unchanged.
     */
    @Override
    public void askRoomSubDevDataFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showFailedMsg(mContext.getString(R.string.getDataErr));
            }
        });
    }


    /**
     * The store text shows its confirmation first, then setReslt checks the selection and may show
     * its own prompt.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tool_right_text:
                showFailedMsg(getResources().getString(R.string.allreadyinstored));
                setReslt();
                break;
        }
    }

    /**
     * Looks only at the first entry. If the list is empty nothing happens; otherwise the entry is
     * stored when isSceneSelected is true, and a prompt to choose an operation is shown when it is
     * false.
     */
    private void setReslt(){
        if (roomSubDevList.isEmpty()){
            return;
        }
        RoomSubDev roomSubDev = roomSubDevList.get(0);
        if (roomSubDev!=null){
            if (!roomSubDev.isSceneSelected()){
                showFailedMsg(getResources().getString(R.string.plsSelectOp));
            } else { // 有选中的：保存到 roomSubDevMap
                // Stored under the entry's device imei in the shared static map, so other screens
                // can read the staged operation after this one closes.
                Constants.roomSubDevMap.put(roomSubDev.getDevice_imei(), roomSubDev);

            }

        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 延时500毫秒
    private void delay(){
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Speed pickers are accepted on RESULT_OK, run mode pickers on result code 4, and temperature
     * pickers on result code 3; any other code leaves the entity unchanged. Each accepted result
     * updates the entity at cur_mh3_pos and refreshes the adapter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent resultData = new Intent();
        int selectIndex = 0;
        switch (requestCode) {
            case NEW_WIND_CHANGE_SPEED_REQUESTCODE:
                if (resultCode == RESULT_OK){
                    // A missing "selectIndex" extra gives the default -1, which is then stored as
                    // the string "-1".
                    selectIndex = data.getIntExtra("selectIndex",-1);
                    FreshAirInfoEn en = roomSubDevList.get(cur_mh3_pos).getFreshAirInfoEn();
                    en.setWind_speed(selectIndex + "");
                    roomSubDevList.get(cur_mh3_pos).setFreshAirInfoEn(en);
                    itemAdapter.notifyDataSetChanged();
                }

                break;
            case WIND_PIPE_CHANGE_SPEED_REQUESTCODE:
                if (resultCode == RESULT_OK){
                    selectIndex = data.getIntExtra("selectIndex",-1);
                    WindPipeEn modleFan = roomSubDevList.get(cur_mh3_pos).getWindPipeEn();
                    modleFan.setWind_speed(selectIndex+"");
                    roomSubDevList.get(cur_mh3_pos).setWindPipeEn(modleFan);
                    itemAdapter.notifyDataSetChanged();// 更新到页面上
                }
                break;
            case WIND_PIPE_CHANGE_MODLE_REQUESTCODE:
                if (resultCode == 4) { // 运行模式页面的结果码
                    selectIndex = data.getIntExtra("selectIndex",-1);
                    WindPipeEn windPipeEn = roomSubDevList.get(cur_mh3_pos).getWindPipeEn();
                    windPipeEn.setRun_mode(selectIndex + "");
                    roomSubDevList.get(cur_mh3_pos).setWindPipeEn(windPipeEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            case WIND_PIPE_CHANGE_TEMP_REQUESTCODE:
                if (resultCode == 3){ // 目标温度页面的结果码
                    Bundle bundle = data.getExtras();
                    // The cast applies to the float before multiplying, so the fraction is dropped
                    // first. For example, a temp_set of 25.5 gives 25, then 250 is stored.
                    selectIndex =  (int) bundle.getFloat("temp_set")*10;
                    WindPipeEn windPipeEn = roomSubDevList.get(cur_mh3_pos).getWindPipeEn();
                    windPipeEn.setTarget_temp(selectIndex);
                    roomSubDevList.get(cur_mh3_pos).setWindPipeEn(windPipeEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
           case  WS_CHANGE_SPEED_REQUESTCODE:
               if (resultCode == RESULT_OK){
                   selectIndex = data.getIntExtra("selectIndex",-1);
                   WaterSysEn waterSysEn = roomSubDevList.get(cur_mh3_pos).getWaterSysEn();
                   waterSysEn.setWind_speed(selectIndex + "");
                   roomSubDevList.get(cur_mh3_pos).setWaterSysEn(waterSysEn);
                   itemAdapter.notifyDataSetChanged();
               }
               break;
            case WS_CHANGE_TEMP_REQUESTCODE:
                if (resultCode == 3){
                    Bundle bundle = data.getExtras();
                    selectIndex = (int) bundle.getFloat("temp_set")*10;
                    WaterSysEn waterSysEn = roomSubDevList.get(cur_mh3_pos).getWaterSysEn();
                    waterSysEn.setTarget_temp(selectIndex);
                    roomSubDevList.get(cur_mh3_pos).setWaterSysEn(waterSysEn);
                    itemAdapter.notifyDataSetChanged();

                }
                break;
            case WS_CHANGE_MODLE_REQUESTCODE:
                if (resultCode == 4) {
                    selectIndex = data.getIntExtra("selectIndex",-1);
                    WaterSysEn waterSysEn = roomSubDevList.get(cur_mh3_pos).getWaterSysEn();
                    waterSysEn.setRun_mode(selectIndex + "");
                    roomSubDevList.get(cur_mh3_pos).setWaterSysEn(waterSysEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            case FH_CHANGE_TEMP_REQUESTCODE:
                if (resultCode == 3){
                    Bundle bundle = data.getExtras();
                    selectIndex = (int) bundle.getFloat("temp_set")*10;
                    FloorHeatEn floorHeatEn = roomSubDevList.get(cur_mh3_pos).getFloorHeatEn();
                    floorHeatEn.setTarget_temp(selectIndex);
                    roomSubDevList.get(cur_mh3_pos).setFloorHeatEn(floorHeatEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            case FH_CHANGE_MODLE_REQUESTCODE:
                if (resultCode == 4) {
                    selectIndex = data.getIntExtra("selectIndex",-1);
                    FloorHeatEn floorHeatEn = roomSubDevList.get(cur_mh3_pos).getFloorHeatEn();
                    floorHeatEn.setRun_mode(selectIndex + "");
                    roomSubDevList.get(cur_mh3_pos).setFloorHeatEn(floorHeatEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Always returns false, so none of the listeners' too-fast branches are taken in the code as
     * it stands.
     */
    private boolean isFastClick() {
        return false;
    }

}
