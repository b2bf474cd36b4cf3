/*
 * Shows one type of room sub-device as rows in a RecyclerView and turns taps on those rows into
 * device commands, picker screens or detail screens. Loading starts from a sticky
 * LoadDataMsgEvent, which is received only between onResume and onPause. It goes through getData
 * to the presenter, whose answer in askRoomSubDevDataSuccess is moved to the UI thread and copied
 * into roomSubDevList before the adapter is refreshed. Row listeners reject clicks that come
 * within a second of the last accepted one and, except for the second wind-pipe kind, rows whose
 * online status is "0". They then change the row and send a presenter command at once, open a
 * detail screen, or start a picker for a result. For pickers, the launching listener stores the
 * row index and the old value in fields, and onActivityResult reads them back to decide whether a
 * command is needed.
 */
package com.zenrato.modules.mainpage.smartdevicefragment.fragment.viewpage3to7;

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
import com.zenrato.modules.mainpage.smartdevicefragment.fragment.entity.LoadDataMsgEvent;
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
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the view side of Page3Contract. The presenter answers a data request through
 * askRoomSubDevDataSuccess or askRoomSubDevDataFail, and can report outcomes through the three
 * show*Msg methods as snackbars.
 */
public class Page3Fragment   extends BaseFragment<Page3Presenter, Page3Fragment>
                               implements Page3Contract.PageView{
    /**
     * Bundle key under which setArguments(int) stores the sub-device type and from which
     * initFragmentView reads it back.
     */
    private static final String EXTRA_CONTENT = "content";
    /**
     * Sub-device type this page lists. getData passes it unchanged to presenter.askRoomSubDevData,
     * so one page instance asks for one type only.
     */
    private int subDevType;
    /**
     * Replaced by intRecView on every rebuild. Every listener and result branch calls
     * notifyDataSetChanged on it after changing a row.
     */
    ItemAdapter itemAdapter;
    /**
     * Root view handed to initFragmentView. It anchors snackbars, and onDestroy nulls it so that
     * late data callbacks return without touching views.
     */
    View view;
    Context mContext;
    /**
     * Rows shown by the list, addressed by the index the adapter reports to each listener.
     * Listeners lock on this object while they read and change rows. The field itself is never
     * reassigned, so every lock uses the same monitor.
     */
    volatile List<RoomSubDev> roomSubDevList = new ArrayList<>();
    RecyclerView device_recyclerview;
    boolean isReinitRecview = false;
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击的时间间隔
    /**
     * Time in milliseconds of the last click that isFastClick accepted. Rejected clicks leave it
     * unchanged.
     */
    private long lastClickTime = 0;
    /**
     * Values captured when a picker is launched: the previous speed index, target temperature and
     * run mode, plus the row index in cur_mh3_pos. onActivityResult compares the picker's answer
     * with these and writes the answer into row cur_mh3_pos. curRunModleIndex starts at -1, the
     * others at 0.
     */
    private int curWindSpeedIndex,curTargetTemp,curRunModleIndex=-1,cur_mh3_pos;
    /**
     * Request codes that tell onActivityResult which device kind and which setting a picker result
     * belongs to. They are final and initialised with constants, so the switch can use them as
     * case labels even though they are instance fields.
     */
    public final int  NEW_WIND_CHANGE_SPEED_REQUESTCODE = 1,
             WIND_PIPE_CHANGE_SPEED_REQUESTCODE = 2,
             WIND_PIPE_CHANGE_MODLE_REQUESTCODE = 3,
             WIND_PIPE_CHANGE_TEMP_REQUESTCODE = 4,
             WS_CHANGE_SPEED_REQUESTCODE = 5,
             WS_CHANGE_MODLE_REQUESTCODE = 6,
             WS_CHANGE_TEMP_REQUESTCODE = 7,
             FH_CHANGE_MODLE_REQUESTCODE = 8,
             FH_CHANGE_TEMP_REQUESTCODE = 9;

    @Override
    public Page3Presenter getPresenter() {
        // Each call creates a new presenter bound to the activity the fragment is attached to at
        // that moment.
        return new Page3Presenter(getActivity());
    }

    @Override
    public View getSnackView() {
        // Snackbar anchor; it is null before initFragmentView runs and after onDestroy.
        return view;
    }

    @Override
    public void showSuccessMsg(String msg) {
        // Success messages use a short snackbar. The too-fast-click notice also goes through here.
        showSnackBarShort(msg);
    }

    @Override
    public void showFailedMsg(String msg) {
        // Failures use a long snackbar so they stay on screen longer than success messages.
        showSnackBarLong(msg);
    }

    @Override
    public void showExceptionMsg(String msg) {
        // Exceptions are shown the same way as failures.
        showSnackBarLong(msg);
    }

    /**
     * Overloads Fragment.setArguments(Bundle) with an int. The type is kept in this field and in
     * the fragment's argument Bundle, and getData passes it to the presenter.
     */
    public void setArguments(int content) {
        subDevType = content;
        Bundle args = new Bundle();
        args.putInt(EXTRA_CONTENT, content);
        setArguments(args);
    }
    /**
     * Records the type both in the field and in the argument Bundle before the fragment is
     * attached, so initFragmentView can recover it.
     */
    public static Page3Fragment newInstance(int content) {
        Page3Fragment fragmentSample = new Page3Fragment();
        fragmentSample.setArguments(content);
        return fragmentSample;
    }
    /**
     * Returns true when fewer than FAST_CLICK_DELAY_TIME milliseconds have passed since the last
     * accepted click. Only accepted clicks move lastClickTime. For example, with a click accepted
     * at t=0, clicks at 600 and 900 are both rejected, and a click at 1100 is accepted because
     * 1100 - 0 is at least 1000.
     */
    private boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) < FAST_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = currentClickTime;
        return false;
    }
    @Override
    public int getLayout() {
        // This layout must contain the view with id device_recycler, which intRecView looks up.
        return R.layout.fragment_smartdevice_subdev_tab_content2;
    }
    @Override
    public void initFragmentView(View view) {
        mContext = getActivity();
        // Reads the type back from the arguments. A fragment recreated by the system through its
        // no-argument constructor starts with the field at 0 and gets it only from here.
        if(getArguments() != null) subDevType = getArguments().getInt(EXTRA_CONTENT);
        this.view = view;
        // Blocks the calling thread for getWaitTime() milliseconds before the list is built.
        delay(getWaitTime());
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits event delivery to the time the page
        // is resumed. Because the subscription is sticky, the most recent LoadDataMsgEvent is
        // delivered as soon as registration happens, so every resume starts a load.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
    /**
     * In BACKGROUND mode EventBus calls this off the main thread, so the presenter request starts
     * there. The answer comes back through askRoomSubDevDataSuccess, which switches to the UI
     * thread before touching views.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    public void onMoonEvent(LoadDataMsgEvent event) {
        getData();
    }
    /**
     * Because the seed is fixed at 10, every call returns the same value. nextInt(4) gives 0 to 3,
     * adding 1 gives 1 to 4, and multiplying by 50 gives 50 to 200 milliseconds.
     */
    private int getWaitTime() {
        // 固定种子,等待 50~200 毫秒
        long seconds = 10;
        Random random = new Random(seconds);
        return (random.nextInt(5-1)+1)*50;
    }
    private void initView(){
        // On the first build device_recyclerview is still null, so refreshRecview skips its detach
        // step and goes straight to intRecView.
        refreshRecview();
    }
    private void refreshRecview(){
        // Detaches the old adapter and child views before intRecView creates a fresh adapter and a
        // fresh set of listeners, so the previous adapter is no longer bound to the list.
        if(device_recyclerview != null) {
            device_recyclerview.removeAllViewsInLayout();
            device_recyclerview.setAdapter(null);
        }
        intRecView(view);
    }
    /**
     * 初始化列表及各设备监听器
     */
    private void intRecView(View view) {
        // Looks up the list inside the given root. Every call builds a new ItemAdapter over
        // roomSubDevList and registers one listener per device kind. The adapter is attached to
        // the view only after all the listeners are set.
        device_recyclerview =  view.findViewById(R.id.device_recycler);
        device_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // Tells RecyclerView that its own size does not depend on the adapter contents, so content
        // changes don't make it re-measure itself.
        device_recyclerview.setHasFixedSize(true);
        // Each row uses recycler_room_mh3_item, and the adapter is built over roomSubDevList.
        itemAdapter = new ItemAdapter(R.layout.recycler_room_mh3_item, roomSubDevList,mContext);
        //设置所有灯开关监听器
        itemAdapter.setLightSubDevItemClickLisener(new LightSubDevItemClickLisener() {
            @Override
            public void onLightAllOpenCloseClick(int index, boolean isOpen) {
                // A rejected click still sets the all-lights flag to the opposite of isOpen and
                // redraws, so the switch returns to the state it had before the tap.
                if(isFastClick()){
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    synchronized (roomSubDevList) {
                        roomSubDevList.get(index).setAllLightChecked(isOpen ? false : true);
                        itemAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                // An online status of "0" stops the click with the offline message, before any row
                // change or command.
                if(roomSubDevList.get(index).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                // The row is updated under the lock before the command is sent, so the switch and
                // every light in the row redraw in the new state straight away.
                synchronized (roomSubDevList) {
                    roomSubDevList.get(index).setAllLightChecked(isOpen);
                    RoomSubDev roomSubDevT = roomSubDevList.get(index);
                    List<LightDeviceEn> list = roomSubDevT.getLightList();
                    for (int i = 0; i < list.size() - 1; i++) {
                        LightDeviceEn lightDeviceEnT = list.get(i);
                        lightDeviceEnT.setPower(isOpen ? "1" : "0");
                        list.set(i, lightDeviceEnT);
                    }
                    roomSubDevT.setLightList(list);
                    roomSubDevList.set(index, roomSubDevT);
                    itemAdapter.notifyDataSetChanged();
                }
                String imei = roomSubDevList.get(index).getDevice_imei();
                String open = isOpen ? "1" : "0";
                // The all-lights command passes "255" as the light id with true as the last
                // argument. Single-light clicks pass the light's own id with false.
                presenter.openLight(imei,open,"255",true);
            }
            @Override
            public void onLightSingleOpenCloseClick(int index, int position) {
                // Single-light clicks only show the too-fast notice; they change no flag before
                // returning.
                if(isFastClick()){
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                if(roomSubDevList.get(index).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    // The light's power string picks the action. "1" is set to "0" and "0" is set
                    // to "1", each followed by a redraw and a command with the new value. "2"
                    // sends nothing and opens LightItemActivity with the device imei and name. Any
                    // other value does nothing.
                    LightDeviceEn en = roomSubDevList.get(index).getLightList().get(position);
                    if (en.getPower().equals("1")) {
                        en.setPower("0");
                        roomSubDevList.get(index).getLightList().set(position, en);
                        itemAdapter.notifyDataSetChanged();
                        String imeiS = roomSubDevList.get(index).getDevice_imei();
                        String lightidS = roomSubDevList.get(index).getLightList().get(position).getLight_id();
                        presenter.openLight(imeiS, "0", lightidS, false);
                    } else if (en.getPower().equals("0")) {
                        en.setPower("1");
                        roomSubDevList.get(index).getLightList().set(position, en);
                        itemAdapter.notifyDataSetChanged();
                        String imeiS = roomSubDevList.get(index).getDevice_imei();
                        String lightidS = roomSubDevList.get(index).getLightList().get(position).getLight_id();
                        presenter.openLight(imeiS, "1", lightidS, false);
                    } else if(en.getPower().equals("2")) {
                        String imeiS = roomSubDevList.get(index).getDevice_imei();
                        String devnameS = roomSubDevList.get(index).getDevice_name();
                        Bundle bundle = new Bundle();
                        bundle.putString("imei",imeiS);
                        bundle.putString("dev_name",devnameS);
                        readyGo(bundle,LightItemActivity.class);
                    }
                }
            }
        });
        //设置窗帘(开合窗)开关监听器
        itemAdapter.setCurtainSubDevItemClickLisener(new CurtainSubDevItemClickLisener() {
            @Override
            public void onCurtainAllOpenCloseClick(int index, boolean isOpen) {
                // Same undo as for lights: a rejected click sets the all-curtains flag to the
                // opposite of isOpen and redraws.
                if(isFastClick()){
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    synchronized (roomSubDevList) {
                        roomSubDevList.get(index).setAllCurtainChecked(isOpen ? false : true);
                        itemAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                if(roomSubDevList.get(index).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                // The curtain row's flag and items are changed under the lock before the command
                // is sent, mirroring the all-lights path.
                synchronized (roomSubDevList) {
                    roomSubDevList.get(index).setAllCurtainChecked(isOpen);
                    RoomSubDev roomSubDevT = roomSubDevList.get(index);
                    List<CurtainItemEn> list = roomSubDevT.getCurtainList();
                    for (int i = 0; i < list.size() - 1; i++) {
                        CurtainItemEn modelT = list.get(i);
                        modelT.setOpen_prop(isOpen ? "100" : "0");
                        list.set(i, modelT);
                    }
                    roomSubDevT.setCurtainList(list);
                    roomSubDevList.set(index, roomSubDevT);
                    itemAdapter.notifyDataSetChanged();
                }
                String curtmain_imei = roomSubDevList.get(index).getDevice_imei();
                String open = isOpen ? "100" : "0";
                // The all-curtains command uses "100" for open and "0" for closed, with "255" as
                // the curtain id and true as the last argument.
                presenter.openCurtain(curtmain_imei,open,"255",true);
            }
            @Override
            public void onCurtainSingleOpenCloseClick(int index, int position) {
                if(isFastClick()){
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                if(roomSubDevList.get(index).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    // An Open_prop of "200" opens CurtainItemActivity and sends nothing. A value
                    // that isClose reads as zero is opened to "100". Any other value, for example
                    // "35", "100" or an empty string, is set to "0". Each of the last two cases
                    // redraws and sends the new value with the curtain's own id.
                    CurtainItemEn roomSubDevT = roomSubDevList.get(index).getCurtainList().get(position);
                    if(roomSubDevT.getOpen_prop().equals("200")) {
                        String imeiS = roomSubDevList.get(index).getDevice_imei();
                        String devnameS = roomSubDevList.get(index).getDevice_name();
                        Bundle bundle = new Bundle();
                        bundle.putString("imei",imeiS);
                        bundle.putString("dev_name",devnameS);
                        readyGo(bundle,CurtainItemActivity.class);
                    }else if (isClose(roomSubDevT.getOpen_prop())) {
                        roomSubDevT.setOpen_prop("100");
                        roomSubDevList.get(index).getCurtainList().set(position, roomSubDevT);
                        itemAdapter.notifyDataSetChanged();
                        String imeiS = roomSubDevList.get(index).getDevice_imei();
                        String curtainidS = roomSubDevList.get(index).getCurtainList().get(position).getCurtain_id();
                        presenter.openCurtain(imeiS, "100", curtainidS, false);
                    } else {
                        roomSubDevT.setOpen_prop("0");
                        roomSubDevList.get(index).getCurtainList().set(position, roomSubDevT);
                        itemAdapter.notifyDataSetChanged();
                        String imeiS = roomSubDevList.get(index).getDevice_imei();
                        String curtainidS = roomSubDevList.get(index).getCurtainList().get(position).getCurtain_id();
                        presenter.openCurtain(imeiS, "0", curtainidS, false);
                    }
                }
            }
        });
        //设置Vrv开关监听器
        itemAdapter.setVrvSubDevItemClickLisener(new VrvSubDevItemClickLisener() {
            @Override
            public void onVrvAllOpenCloseClick(int index, boolean isOpen) {
                // Same undo as for lights: a rejected click sets the all-VRV flag to the opposite
                // of isOpen and redraws.
                if(isFastClick()){
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    synchronized (roomSubDevList) {
                        roomSubDevList.get(index).setAllVrvChecked(isOpen ? false : true);
                        itemAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                if(roomSubDevList.get(index).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    roomSubDevList.get(index).setAllVrvChecked(isOpen);
                    RoomSubDev roomSubDevT = roomSubDevList.get(index);
                    List<VRVEn> list = roomSubDevT.getVrvList();
                    for (int i = 0; i < list.size() - 1; i++) {
                        VRVEn vrvT = list.get(i);
                        vrvT.setPower(isOpen ? "1" : "0");
                        list.set(i, vrvT);
                    }
                    roomSubDevT.setVrvList(list);
                    roomSubDevList.set(index, roomSubDevT);
                    itemAdapter.notifyDataSetChanged();
                }
                String curtmain_imei = roomSubDevList.get(index).getDevice_imei();
                String open = isOpen ? "1" : "0";
                // Unlike the light and curtain calls, the VRV command takes the id as an int, here
                // 255 for the whole row.
                presenter.openOrCloseAirDev_VRV(curtmain_imei,open,255,true);
            }
            @Override
            public void onVrvSingleOpenCloseClick(int index, int position) {
                if(isFastClick()){
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                if(roomSubDevList.get(index).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    // Same three-way choice as single lights, but the command uses the int
                    // sub_device_id, and "2" opens VRVActivity.
                    VRVEn en = roomSubDevList.get(index).getVrvList().get(position);
                    if (en.getPower().equals("1")) {
                        en.setPower("0");
                        roomSubDevList.get(index).getVrvList().set(position, en);
                        itemAdapter.notifyDataSetChanged();
                        String imeiS = roomSubDevList.get(index).getDevice_imei();
                        int subdevidS = roomSubDevList.get(index).getVrvList().get(position).getSub_device_id();
                        presenter.openOrCloseAirDev_VRV(imeiS, "0", subdevidS, false);
                    } else if (en.getPower().equals("0")) {
                        en.setPower("1");
                        roomSubDevList.get(index).getVrvList().set(position, en);
                        itemAdapter.notifyDataSetChanged();
                        String imeiS = roomSubDevList.get(index).getDevice_imei();
                        int subdevidS = roomSubDevList.get(index).getVrvList().get(position).getSub_device_id();
                        presenter.openOrCloseAirDev_VRV(imeiS, "1", subdevidS, false);
                    } else if(en.getPower().equals("2")) {
                        String imeiS = roomSubDevList.get(index).getDevice_imei();
                        String devnameS = roomSubDevList.get(index).getDevice_name();
                        Bundle bundle = new Bundle();
                        bundle.putString("imei",imeiS);
                        bundle.putString("dev_name",devnameS);
                        readyGo(bundle,VRVActivity.class);
                    }
                }
            }
        });
        //设置风管机监听器
        itemAdapter.setWindPipeSubDevItemClickLisener(new WindPipeSubDevItemClickLisener() {
            @Override
            public void onWindPipeClick(int index, int chooseit) {
                // The wind-pipe row reports which control was tapped in chooseit; tapping is
                // debounced and offline rows are rejected before the switch.
                if(isFastClick()){
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                if(roomSubDevList.get(index).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                Bundle bundle;
                synchronized (roomSubDevList) {
                    WindPipeEn windPipeEnT = roomSubDevList.get(index).getWindPipeEn();
                    // chooseit 0 toggles power, 1 opens the speed picker, 2 the temperature
                    // picker, 3 the run-mode picker and 4 the detail screen. Any other value does
                    // nothing.
                    switch (chooseit) {
                        case 0:
                            // Only "0" counts as off; any other power string is treated as on and
                            // is turned off.
                            if(windPipeEnT.getPower().equals("0")){
                                windPipeEnT.setPower("1");
                                presenter.openOrCloseAirDev(roomSubDevList.get(index).getDevice_imei(), "1");
                            }else{
                                windPipeEnT.setPower("0");
                                presenter.openOrCloseAirDev(roomSubDevList.get(index).getDevice_imei(), "0");
                            }
                            roomSubDevList.get(index).setWindPipeEn(windPipeEnT);
                            itemAdapter.notifyDataSetChanged();
                            break;
                        case 1:
                            // The current speed is stored so that onActivityResult sends
                            // changSpeed only when the user picks a different index.
                            curWindSpeedIndex = StringUtil.parseInt(windPipeEnT.getWind_speed());
                            bundle = new Bundle();
                            bundle.putInt("selectIndex", curWindSpeedIndex);
                            readyGoForResult(SetWindSpeedActivity.class, WIND_PIPE_CHANGE_SPEED_REQUESTCODE, bundle);
                            // The picker's result carries only the chosen value, so the row index
                            // is kept here for onActivityResult.
                            cur_mh3_pos = index;
                            break;
                        case 2:
                            curTargetTemp = windPipeEnT.getTarget_temp();
                            bundle = new Bundle();
                            bundle.putFloat("temp", curTargetTemp / 10);
                            readyGoForResult(TargetTempActivity.class, WIND_PIPE_CHANGE_TEMP_REQUESTCODE, bundle);
                            cur_mh3_pos = index;
                            break;
                        case 3:
                            curRunModleIndex = StringUtil.parseInt(windPipeEnT.getRun_mode());
                            bundle = new Bundle();
                            bundle.putInt("selectIndex", curRunModleIndex);
                            // The run-mode picker receives type 3 here; the water-system listener
                            // passes 4 and the floor-heating listener passes 1.
                            bundle.putInt("type",3);
                            readyGoForResult(ChangeRunmodeActivity.class, WIND_PIPE_CHANGE_MODLE_REQUESTCODE, bundle);
                            cur_mh3_pos = index;
                            break;
                        case 4:
                            String imeiS = roomSubDevList.get(index).getDevice_imei();
                            String devnameS = roomSubDevList.get(index).getDevice_name();
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("imei",imeiS);
                            bundle2.putString("dev_name",devnameS);
                            // Opens the detail screen with the device imei and name, sending no
                            // command.
                            readyGo(bundle2,WindPipeActivity.class);
                            break;
                    }
                }
            }
        });
        //设置风管机2监听器
        itemAdapter.setWindPipe2SubDevItemClickLisener(new WindPipe2SubDevItemClickLisener() {
            @Override
            public void onWindPipe2Click(int index, int chooseit) {
                showSuccessMsg("风管机2 "+index+"-"+chooseit);
                if(isFastClick()){
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                // Only chooseit 0 is handled: it flips power between "0" and "1" on the row and
                // redraws. Other values do nothing.
                synchronized (roomSubDevList) {
                    WindPipeEn2 windPipeEn2 = roomSubDevList.get(index).getWindPipeEn2();
                    switch (chooseit) {
                        case 0:
                            if(windPipeEn2.getPower().equals("0")){ windPipeEn2.setPower("1"); }else{ windPipeEn2.setPower("0"); }
                            roomSubDevList.get(index).setWindPipeEn2(windPipeEn2);
                            itemAdapter.notifyDataSetChanged();
                            break;
                    }
                }
            }
        });
        //设置水系统监听器
        itemAdapter.setWaterSysSubDevItemClickLisener(new WaterSysSubDevItemClickLisener() {
            @Override
            public void onWaterSysClick(int index, int chooseit) {    if(isFastClick()){
                showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                return;
            }
                if(roomSubDevList.get(index).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                Bundle bundle;
                synchronized (roomSubDevList) {
                    WaterSysEn waterSysEnT = roomSubDevList.get(index).getWaterSysEn();
                    // Same five choices as the wind-pipe listener, but with the water-system
                    // commands and the WS_* request codes.
                    switch (chooseit) {
                        case 0:
                            if(waterSysEnT.getPower().equals("0")){
                                waterSysEnT.setPower("1");
                                // Power is switched on the row and sent through the water-system
                                // command in the same step.
                                presenter.openOrCloseAirDev_WS(roomSubDevList.get(index).getDevice_imei(), "1");
                            }else{
                                waterSysEnT.setPower("0");
                                presenter.openOrCloseAirDev_WS(roomSubDevList.get(index).getDevice_imei(), "0");
                            }
                            roomSubDevList.get(index).setWaterSysEn(waterSysEnT);
                            itemAdapter.notifyDataSetChanged();
                            break;
                        case 1:
                            curWindSpeedIndex = StringUtil.parseInt(waterSysEnT.getWind_speed());
                            bundle = new Bundle();
                            bundle.putInt("selectIndex", curWindSpeedIndex);
                            readyGoForResult(SetWindSpeedActivity.class, WS_CHANGE_SPEED_REQUESTCODE, bundle);
                            cur_mh3_pos = index;
                            break;
                        case 2:
                            curTargetTemp = waterSysEnT.getTarget_temp();
                            bundle = new Bundle();
                            bundle.putFloat("temp", curTargetTemp / 10);
                            readyGoForResult(TargetTempActivity.class, WS_CHANGE_TEMP_REQUESTCODE, bundle);
                            cur_mh3_pos = index;
                            break;
                        case 3:
                            curRunModleIndex = StringUtil.parseInt(waterSysEnT.getRun_mode());
                            bundle = new Bundle();
                            bundle.putInt("selectIndex", curRunModleIndex);
                            bundle.putInt("type",4);
                            readyGoForResult(ChangeRunmodeActivity.class, WS_CHANGE_MODLE_REQUESTCODE, bundle);
                            cur_mh3_pos = index;
                            break;
                        case 4:
                            String imeiS = roomSubDevList.get(index).getDevice_imei();
                            String devnameS = roomSubDevList.get(index).getDevice_name();
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("imei",imeiS);
                            bundle2.putString("dev_name",devnameS);
                            // Opens the water-system detail screen with the device imei and name.
                            readyGo(bundle2, WaterSysActivity.class);
                            break;
                    }
                }
            }
        });
        //设置新风监听器
        itemAdapter.setFreshAirSubDevItemClickLisener(new FreshAirSubDevItemClickLisener() {
            @Override
            public void onFreshAirClick(int index, int chooseit) {
                if(isFastClick()){
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                if(roomSubDevList.get(index).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                Bundle bundle;
                synchronized (roomSubDevList) {
                    FreshAirInfoEn freshAirInfoEn = roomSubDevList.get(index).getFreshAirInfoEn();
                    // Fresh-air rows have three choices: 0 toggles power, 1 opens the speed picker
                    // under NEW_WIND_CHANGE_SPEED_REQUESTCODE, and 2 opens the detail screen.
                    // There is no temperature or mode picker.
                    switch (chooseit) {
                        case 0:
                            if(freshAirInfoEn.getPower().equals("0")){
                                freshAirInfoEn.setPower("1");
                                // The fresh-air power command is sent with the new value right
                                // after the row is changed.
                                presenter.openOrCloseFreshAirDev(roomSubDevList.get(index).getDevice_imei(), "1");
                            }else{
                                freshAirInfoEn.setPower("0");
                                presenter.openOrCloseFreshAirDev(roomSubDevList.get(index).getDevice_imei(), "0");
                            }
                            roomSubDevList.get(index).setFreshAirInfoEn(freshAirInfoEn);
                            itemAdapter.notifyDataSetChanged();
                            break;
                        case 1:
                            curWindSpeedIndex = StringUtil.parseInt(freshAirInfoEn.getWind_speed());
                            bundle = new Bundle();
                            bundle.putInt("selectIndex", curWindSpeedIndex);
                            readyGoForResult(SetWindSpeedActivity.class, NEW_WIND_CHANGE_SPEED_REQUESTCODE, bundle);
                            cur_mh3_pos = index;
                            break;
                        case 2:
                            String imei = roomSubDevList.get(index).getDevice_imei();
                            String devname = roomSubDevList.get(index).getDevice_name();
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("imei",imei);
                            bundle2.putString("dev_name",devname);
                            readyGo(bundle2, FreshAirActivity.class);
                            break;
                    }
                }
            }
        });
        //设置地热监听器
        itemAdapter.setFloorHeatSubDevItemClickLisener(new FloorHeatSubDevItemClickLisener() {
            @Override
            public void onFloorHeatClick(int index, int chooseit) {
                if(isFastClick()){
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                if(roomSubDevList.get(index).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                Bundle bundle;
                synchronized (roomSubDevList) {
                    FloorHeatEn floorHeatEn = roomSubDevList.get(index).getFloorHeatEn();
                    // Floor-heating rows have four choices: 0 toggles power, 1 opens the
                    // temperature picker, 2 opens the run-mode picker and 3 opens the detail
                    // screen. There is no speed picker.
                    switch (chooseit) {
                        case 0:
                            if(floorHeatEn.getPower().equals("0")){
                                floorHeatEn.setPower("1");
                                // The floor-heating power command is sent with the new value right
                                // after the row is changed.
                                presenter.openOrCloseAirDev_FH(roomSubDevList.get(index).getDevice_imei(), "1");
                            }else{
                                floorHeatEn.setPower("0");
                                presenter.openOrCloseAirDev_FH(roomSubDevList.get(index).getDevice_imei(), "0");
                            }
                            roomSubDevList.get(index).setFloorHeatEn(floorHeatEn);
                            itemAdapter.notifyDataSetChanged();
                            break;
                        case 1:
                            curTargetTemp = floorHeatEn.getTarget_temp();
                            bundle = new Bundle();
                            bundle.putFloat("temp", curTargetTemp / 10);
                            readyGoForResult(TargetTempActivity.class, FH_CHANGE_TEMP_REQUESTCODE, bundle);
                            cur_mh3_pos = index;
                            break;
                        case 2:
                            curRunModleIndex = StringUtil.parseInt(floorHeatEn.getRun_mode());
                            bundle = new Bundle();
                            bundle.putInt("selectIndex", curRunModleIndex);
                            bundle.putInt("type",1);
                            readyGoForResult(ChangeRunmodeActivity.class, FH_CHANGE_MODLE_REQUESTCODE, bundle);
                            cur_mh3_pos = index;
                            break;
                        case 3:
                            String imei = roomSubDevList.get(index).getDevice_imei();
                            String devname = roomSubDevList.get(index).getDevice_name();
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("imei",imei);
                            bundle2.putString("dev_name",devname);
                            readyGo(bundle2, FloorHeatActivity.class);
                            break;
                    }
                }
            }
        });
        //设置智慧屏幕监听器
        itemAdapter.setScreenSubDevItemClickLisener(new ScreenSubDevItemClickLisener() {
            @Override
            public void onScreenClick(int index, int chooseit) {
                if(isFastClick()){
                    showSuccessMsg(getActivity().getResources().getString(R.string.clicktoofast));
                    return;
                }
                if(roomSubDevList.get(index).getOnline_status().equals("0")) {
                    showFailedMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (roomSubDevList) {
                    roomSubDevList.get(index).getScreenEn();
                    // Choices 0 to 2 send fixed values "100", "150" and "0" through openScreen
                    // without changing the row. Choice 3 opens ScreenActivity with the imei and
                    // name.
                    switch (chooseit) {
                        case 0:
                            presenter.openScreen(roomSubDevList.get(index).getDevice_imei(), "100");
                            break;
                        case 1:
                            presenter.openScreen(roomSubDevList.get(index).getDevice_imei(), "150");
                            break;
                        case 2:
                            presenter.openScreen(roomSubDevList.get(index).getDevice_imei(), "0");
                            break;
                        case 3:
                            String imei = roomSubDevList.get(index).getDevice_imei();
                            String devname = roomSubDevList.get(index).getDevice_name();
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("imei",imei);
                            bundle2.putString("dev_name",devname);
                            readyGo(bundle2,ScreenActivity.class);
                            break;
                    }
                }
            }
        });
        // The adapter is attached only now, after every listener has been set on it.
        device_recyclerview.setAdapter(itemAdapter);
    }
    private void getData(){
        // Runs on the EventBus thread. The presenter's answer arrives through
        // askRoomSubDevDataSuccess or askRoomSubDevDataFail.
        presenter.askRoomSubDevData(subDevType);
    }
    private boolean isClose(String str){
        // An empty string counts as not closed. Otherwise surrounding whitespace is trimmed and
        // the number must be zero: " 0 " and "00" give true, "5" gives false. Non-numeric text
        // makes Integer.parseInt throw NumberFormatException.
        if(StringUtil.isEmpty(str)) return false;
        else  return Integer.parseInt(str.trim()) == 0;
    }
    @Override
    public void askRoomSubDevDataSuccess(List<RoomSubDev> list) {
        // A null activity means the fragment is no longer attached, so the result is dropped.
        Activity activity = getActivity();
        if(activity == null) return;
        // The request may have started on the EventBus background thread, so the list and its
        // views are updated on the UI thread instead.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // onDestroy nulls both fields, so a result that arrives after destruction is
                // dropped here.
                if(device_recyclerview == null || view == null) return;
                // When the flag is set, this result is ignored: the flag is cleared and the list
                // is rebuilt over the rows already held.
                if(isReinitRecview){
                    isReinitRecview = false;
                    refreshRecview();
                    return;
                }else{
                    // An empty or null result hides the list but leaves the previous rows in
                    // roomSubDevList.
                    if(list == null||list.size() == 0) device_recyclerview.setVisibility(View.GONE);
                    else{
                        device_recyclerview.setVisibility(View.VISIBLE);
                        // The contents are replaced in place, so listeners keep locking the same
                        // list object.
                        roomSubDevList.clear();
                        roomSubDevList.addAll(list);
                        itemAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void askRoomSubDevDataFail() {
        // The failure snackbar needs a view, so it is posted to the UI thread.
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
        //强制回收资源
        if(device_recyclerview != null) {
            device_recyclerview.removeAllViewsInLayout();
            device_recyclerview.setAdapter(null);
            device_recyclerview = null;
        }
        // Drops the rows so no device data stays held after the fragment is destroyed.
        if(roomSubDevList != null&&roomSubDevList.size()>0) roomSubDevList.clear();
        if(view != null) view = null;
    }

    /**
     * Sleeps the calling thread. If interrupted, it prints the stack trace and returns early.
     */
    private void delay(int time){
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent();
        // Each branch accepts only the result code its picker returns: RESULT_OK for speed
        // pickers, 4 for run-mode pickers and 3 for temperature pickers. Any other code leaves the
        // row unchanged.
        switch (requestCode){
            case NEW_WIND_CHANGE_SPEED_REQUESTCODE:
                if(resultCode == Activity.RESULT_OK) {
                    // A missing extra reads as -1. A command is sent only when the index differs
                    // from the one stored at launch, but the row is rewritten either way. For
                    // example, if the row speed was "2" and the picker returns 2, no command is
                    // sent and the row keeps "2".
                    int curWindSpeedIndex_new = data.getIntExtra("selectIndex",-1);
                    if (curWindSpeedIndex_new != curWindSpeedIndex) { presenter.changFreshAirSpeed(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), ""+curWindSpeedIndex_new); }
                    FreshAirInfoEn freshAirInfoEn = roomSubDevList.get(cur_mh3_pos).getFreshAirInfoEn();
                    freshAirInfoEn.setWind_speed("" + curWindSpeedIndex_new);
                    roomSubDevList.get(cur_mh3_pos).setFreshAirInfoEn(freshAirInfoEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            case WIND_PIPE_CHANGE_SPEED_REQUESTCODE:
                if(resultCode == Activity.RESULT_OK) {
                    int curWindSpeedIndex_new = data.getIntExtra("selectIndex",-1);
                    // The same rule applies to the wind-pipe speed, sent through changSpeed for
                    // the device in row cur_mh3_pos.
                    if (curWindSpeedIndex_new != curWindSpeedIndex) { presenter.changSpeed(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), ""+curWindSpeedIndex_new); }
                    WindPipeEn windPipeEn = roomSubDevList.get(cur_mh3_pos).getWindPipeEn();
                    windPipeEn.setWind_speed("" + curWindSpeedIndex_new);
                    roomSubDevList.get(cur_mh3_pos).setWindPipeEn(windPipeEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            case WIND_PIPE_CHANGE_MODLE_REQUESTCODE:
                if(resultCode == 4) {
                    // The run mode comes back as an int index and is stored on the row as its
                    // decimal string, for example 1 becomes "1". It is sent only if it differs
                    // from curRunModleIndex.
                    int curRunModleIndex_new = data.getIntExtra("selectIndex",-1);
                    if (curRunModleIndex_new != curRunModleIndex) { presenter.changRunmode(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), curRunModleIndex_new); }
                    WindPipeEn windPipeEn = roomSubDevList.get(cur_mh3_pos).getWindPipeEn();
                    windPipeEn.setRun_mode("" + curRunModleIndex_new);
                    roomSubDevList.get(cur_mh3_pos).setWindPipeEn(windPipeEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            case WIND_PIPE_CHANGE_TEMP_REQUESTCODE:
                if(resultCode == 3) {
                    Bundle extras = data.getExtras();
                    // The picker returns degrees as a float. It is scaled back to tenths before
                    // the cast to int, so 23.5 becomes 235. The command is sent only
                    // when this differs from the value stored before the picker opened, but the
                    // row is updated either way.
                    int curTargetTemp_new = (int) (extras.getFloat("temp_set") * 10);
                    if (curTargetTemp_new != curTargetTemp) { presenter.changTargetTemp(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), curTargetTemp_new); }
                    WindPipeEn windPipeEn = roomSubDevList.get(cur_mh3_pos).getWindPipeEn();
                    windPipeEn.setTarget_temp(curTargetTemp_new);
                    roomSubDevList.get(cur_mh3_pos).setWindPipeEn(windPipeEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            case WS_CHANGE_SPEED_REQUESTCODE:
                if(resultCode == Activity.RESULT_OK) {
                    int curWindSpeedIndex_new = data.getIntExtra("selectIndex",-1);
                    // The water-system speed follows the same compare-then-store rule through
                    // changSpeed_WS.
                    if (curWindSpeedIndex_new != curWindSpeedIndex) { presenter.changSpeed_WS(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), ""+curWindSpeedIndex_new); }
                    WaterSysEn waterSysEn = roomSubDevList.get(cur_mh3_pos).getWaterSysEn();
                    waterSysEn.setWind_speed("" + curWindSpeedIndex_new);
                    roomSubDevList.get(cur_mh3_pos).setWaterSysEn(waterSysEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            case WS_CHANGE_MODLE_REQUESTCODE:
                if(resultCode == 4) {
                    int curRunModleIndex_new = data.getIntExtra("selectIndex",-1);
                    // The water-system run mode follows the same rule as the wind-pipe mode
                    // branch, through changRunmode_WS.
                    if (curRunModleIndex_new != curRunModleIndex) { presenter.changRunmode_WS(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), curRunModleIndex_new); }
                    WaterSysEn waterSysEn = roomSubDevList.get(cur_mh3_pos).getWaterSysEn();
                    waterSysEn.setRun_mode("" + curRunModleIndex_new);
                    roomSubDevList.get(cur_mh3_pos).setWaterSysEn(waterSysEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            case WS_CHANGE_TEMP_REQUESTCODE:
                if(resultCode == 3) {
                    Bundle extras = data.getExtras();
                    // Same tenths conversion as the wind-pipe branch: a picked 26.0 becomes 260
                    // before it is compared with curTargetTemp.
                    int curTargetTemp_new = (int) (extras.getFloat("temp_set") * 10);
                    if (curTargetTemp_new != curTargetTemp) { presenter.changTargetTemp_WS(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), curTargetTemp_new); }
                    WaterSysEn waterSysEn = roomSubDevList.get(cur_mh3_pos).getWaterSysEn();
                    waterSysEn.setTarget_temp(curTargetTemp_new);
                    roomSubDevList.get(cur_mh3_pos).setWaterSysEn(waterSysEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            case FH_CHANGE_MODLE_REQUESTCODE:
                if(resultCode == 4) {
                    int curRunModleIndex_new = data.getIntExtra("selectIndex",-1);
                    // The floor-heating run mode is sent through changRunmode_FH only when it
                    // changed, then stored on the row as a string.
                    if (curRunModleIndex_new != curRunModleIndex) { presenter.changRunmode_FH(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), curRunModleIndex_new); }
                    FloorHeatEn floorHeatEn = roomSubDevList.get(cur_mh3_pos).getFloorHeatEn();
                    floorHeatEn.setRun_mode("" + curRunModleIndex_new);
                    roomSubDevList.get(cur_mh3_pos).setFloorHeatEn(floorHeatEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            case FH_CHANGE_TEMP_REQUESTCODE:
                if(resultCode == 3) {
                    Bundle extras = data.getExtras();
                    // Same tenths conversion as the other temperature branches: 22.5 becomes 225.
                    // It is sent through changTargetTemp_FH only when it changed.
                    int curTargetTemp_new = (int) (extras.getFloat("temp_set") * 10);
                    if (curTargetTemp_new != curTargetTemp) { presenter.changTargetTemp_FH(roomSubDevList.get(cur_mh3_pos).getDevice_imei(), curTargetTemp_new); }
                    FloorHeatEn floorHeatEn = roomSubDevList.get(cur_mh3_pos).getFloorHeatEn();
                    floorHeatEn.setTarget_temp(curTargetTemp_new);
                    roomSubDevList.get(cur_mh3_pos).setFloorHeatEn(floorHeatEn);
                    itemAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

}
