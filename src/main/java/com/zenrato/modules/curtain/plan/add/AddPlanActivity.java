/*
 * Screen for creating or editing one curtain plan. The caller passes type 1 (new) or 2 (edit), the
 * device IMEI and, for edits, the existing CurainTask. Start-up reads those extras, marks the
 * stored curtain devices that the plan already uses, builds the device list and, for edits, fills
 * in the fields. Time and repeat days are picked in separate activities whose results return
 * through onActivityResult, and the on/off toggle is tracked in a boolean. Save validates the
 * inputs, packs the repeat days into a weekday bit mask and the toggle into prop 0 or 100, then
 * passes the checked curtains and the plan to the presenter's add or modify call.
 */
package com.zenrato.modules.curtain.plan.add;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrato.common.BaseActivity;
import com.zenrato.common.Constants;
import com.zenrato.db.entity.CurtainItemEn;
import com.zenrato.modules.commom.timerepeat.TimeRepeatActivity;
import com.zenrato.modules.commom.timerepeat.TimeRepeatOpEn;
import com.zenrato.modules.commom.timeset.TimeSetActivity;
import com.zenrato.modules.commom.timeset.TimeSetOpEn;
import com.zenrato.modules.curtain.plan.bean.CurainTask;
import com.zenrato.zenrato.R;
import com.zenrato.utils.DialogUtils;
import com.zenrato.utils.GsonUtil;
import com.zenrato.utils.ListUtil;
import com.zenrato.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AddPlanActivity extends BaseActivity<AddPlanPresenter,AddPlanActivity> implements AddPlanContract.AddPlandView,View.OnClickListener {
    private LinearLayout air_plan_name;
    private LinearLayout air_plan_time;
    private LinearLayout air_plan_repeat;
    private TextView air_plan_name_tv;
    private TextView air_plan_time_tv;
    private TextView air_plan_repeat_tv;
    int type;//1:新增  2:修改
    CurainTask planEn;//传递的计划
    RecyclerView device_recyclerview;
    private Dialog selectedDialog;
    private String imei;//传递的imei
    ItemAdapter itemAdapter;
    /**
     * Repeat days, set from the edited plan's week_mode or from TimeRepeatActivity; null until one
     * of those sets it.
     */
    TimeRepeatOpEn timeRepeatOpEn;
    /**
     * Time selection passed to and returned from TimeSetActivity; null until it is first needed.
     */
    TimeSetOpEn timeSetOpEn;
    private ToggleButton plan_swich_togglebtn;
    /**
     * Mirrors the toggle. On save, true becomes prop 100 and false becomes prop 0.
     */
    private boolean isSubDevPower =false;
    private Context mContext ;
    /**
     * Device list parsed from Constants.curLightJason. The adapter shows this same list, item
     * clicks flip its checked flags in place, and Save reads those flags back.
     */
    private List<CurtainItemEn> lightDeviceEnList;
    @Override
    public AddPlanPresenter getPresenter() {
        return new AddPlanPresenter(this);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_plan_light_add;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // Default title; getIntentData replaces it according to type.
        title.setText( "新增计划");
        tool_right_text.setVisibility(View.VISIBLE);
        tool_right_text.setText("保存");
        tool_right_text.setOnClickListener(this);
        selectedDialog = new Dialog(this, R.style.MyCommonDialog);

        mContext=this;
        // Order matters here. The intent must supply planEn before initLightsData marks its
        // curtains, and the list must exist before initView hands it to the adapter.
        getIntentData();
        initLightsData();
        initView();
        addListener();
    }

    //初始化本地的灯具列表
    private void initLightsData() {
        // Returns early, leaving every device unchecked, when there are no stored devices or the
        // plan has no light ids.
        lightDeviceEnList = GsonUtil.jsonStr2List(Constants.curLightJason,CurtainItemEn.class);
        if(ListUtil.isEmpty(lightDeviceEnList)){
            return;
        }
        if(planEn == null || ListUtil.isEmpty(planEn.getLight_ids())){
            return;
        }
        // For each plan id, checks the first device whose curtain_id matches; the inner break
        // stops the search after that match.
        for( String light_id:planEn.getLight_ids()){
            for(int i=0;i<lightDeviceEnList.size();i++){
                CurtainItemEn en = lightDeviceEnList.get(i);
                if(en.getCurtain_id().equals(light_id)){
                    en.setChecked(true);
                    lightDeviceEnList.set(i,en);
                    break;
                }
            }
        }
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // type defaults to -1 when the extra is absent. Neither branch then runs, and planEn
            // stays null.
            type = bundle.getInt("type",-1);
            imei = bundle.getString("imei");
            if(1 == type){//表示新增
                title.setText(getString(R.string.addplan));
                planEn = new CurainTask();
                return;
            }
            if(2 == type){//表示修改
                title.setText(getString(R.string.addplan_edit));
                planEn = (CurainTask) bundle.getSerializable("plan");
                if(planEn==null)return;
                timeSetOpEn = new TimeSetOpEn();
                timeSetOpEn.setTime(planEn.getTask_time());
                timeRepeatOpEn = new TimeRepeatOpEn();
                // Unpacks the low byte of week_mode into days, from bit 0x01 for Monday up to 0x40
                // for Sunday. For example, 0x11 (17) selects Monday and Friday.
                int repeat = (byte)planEn.getWeek_mode() & 0xFF;
                if((repeat & 0x01)!=0){
                    timeRepeatOpEn.setMonday(true);
                }
                if((repeat & 0x02)!=0){
                    timeRepeatOpEn.setTuesday(true);
                }
                if((repeat & 0x04)!=0){
                    timeRepeatOpEn.setWednesday(true);
                }
                if((repeat & 0x08)!=0){
                    timeRepeatOpEn.setThursday(true);
                }
                if((repeat & 0x10)!=0){
                    timeRepeatOpEn.setFriday(true);
                }
                if((repeat & 0x20)!=0){
                    timeRepeatOpEn.setSaturday(true);
                }
                if((repeat & 0x40)!=0){
                    timeRepeatOpEn.setSunday(true);
                }

                return;
            }
        }
    }

    /**
     * Fills the fields from the edited plan and relies on the timeRepeatOpEn set in getIntentData.
     * Power "1" turns the toggle on; any other value turns it off.
     */
    private void initShow() {
        // With no plan passed in, starts a blank plan with power "0" instead.
        if(planEn == null){
            planEn = new CurainTask();
            planEn.setPower("0");
            return;
        }
        air_plan_name_tv.setText(planEn.getTask_name()+"");
        air_plan_time_tv.setText(planEn.getTask_time()+"");
        air_plan_repeat_tv.setText(timeRepeatOpEn.getSelectedDayDescribe(mContext)+"");
        if(planEn.getPower().equals("1")){
            isSubDevPower =true;
            plan_swich_togglebtn.setChecked(true);
        }else{
            isSubDevPower =false;
            plan_swich_togglebtn.setChecked(false);
        }
    }

    private void initView() {
        air_plan_name = (LinearLayout)findViewById(R.id.air_plan_name);
        air_plan_time = (LinearLayout)findViewById(R.id.air_plan_time);
        air_plan_repeat = (LinearLayout)findViewById(R.id.air_plan_repeat);
        air_plan_name_tv = (TextView)findViewById(R.id.air_plan_name_tv);
        air_plan_time_tv = (TextView)findViewById(R.id.air_plan_time_tv);
        air_plan_repeat_tv = (TextView)findViewById(R.id.air_plan_repeat_tv);
        plan_swich_togglebtn = (ToggleButton) findViewById(R.id.plan_swich_togglebtn);

        intRecView();
        // Fields are prefilled only when editing.
        if(type ==2){
            initShow();
        }
    }

    private void intRecView() {
        device_recyclerview = (RecyclerView)findViewById(R.id.device_recycler);
        device_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        device_recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        device_recyclerview.setHasFixedSize(true);
        // The adapter is given lightDeviceEnList itself, so flag changes made through the list
        // appear after notifyItemChanged.
        itemAdapter = new ItemAdapter(R.layout.recycler_task_light_item,lightDeviceEnList);
        device_recyclerview.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the checked flag of the tapped device and redraws only that row.
                CurtainItemEn timerEn = (CurtainItemEn)lightDeviceEnList.get(position);
                timerEn.setChecked(!timerEn.isChecked());
                lightDeviceEnList.set(position,timerEn);
                itemAdapter.notifyItemChanged(position);
            }
        });
    }

    private void addListener() {
        air_plan_name.setOnClickListener(this);
        air_plan_time.setOnClickListener(this);
        air_plan_repeat.setOnClickListener(this);

        //定时开关
        plan_swich_togglebtn.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    isSubDevPower =true;
                }
                else
                {
                    isSubDevPower =false;
                }
            }
        });

    }

    @Override
    public View getSnackView() {
        return  title;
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.air_plan_name:
                DialogUtils.showInputDialog(this,selectedDialog,getString(R.string.addplanDialog),air_plan_name_tv,false,20);
                break;
            case R.id.air_plan_time:
                Bundle bundle =new Bundle();
                // Passes the time currently shown, or 00:00 if none, to TimeSetActivity under
                // request code 1.
                if(timeSetOpEn==null){
                    timeSetOpEn = new TimeSetOpEn();
                }
                if(!StringUtil.isEmpty(StringUtil.parseStr(air_plan_time_tv.getText().toString()))){
                    timeSetOpEn.setTime(StringUtil.parseStr(air_plan_time_tv.getText().toString()));
                }else{
                    timeSetOpEn.setTime("00:00");
                }
                bundle.putSerializable("time",timeSetOpEn);
                readyGoForResult(TimeSetActivity.class,1,bundle);
                break;
            case R.id.air_plan_repeat:
                Bundle timeReBundle =new Bundle();
                // Request code 2. The current repeat selection is passed in so that
                // TimeRepeatActivity can show it.
                if(timeRepeatOpEn==null){
                    timeRepeatOpEn = new TimeRepeatOpEn();
                }
                timeReBundle.putSerializable("timerepeat",timeRepeatOpEn);
                readyGoForResult(TimeRepeatActivity.class,2,timeReBundle);
                break;
            case R.id.tool_right_text:
                // Checks run in the order name, time, curtains, and the first missing value shows
                // a message and stops the save. Name and time are stored on planEn before the
                // later checks, so a save that stops early can still leave them updated.
                String task_name = StringUtil.parseStr(air_plan_name_tv.getText().toString());
                if(StringUtil.isEmpty(task_name)){
                    showSuccessMsg("计划名称不能为空");
                    return;
                }
                planEn.setTask_name(task_name);
                String task_time = StringUtil.parseStr(air_plan_time_tv.getText().toString());
                if(StringUtil.isEmpty(task_time)){
                    showSuccessMsg("请选择时间");
                    return;
                }
                planEn.setTask_time(task_time);
                // When no repeat was chosen, a new selection with setALL(true) is used before
                // conversion.
                if(timeRepeatOpEn == null){
                    timeRepeatOpEn = new TimeRepeatOpEn();
                    timeRepeatOpEn.setALL(true);
                }
                int week_mode = tans_week_mode(timeRepeatOpEn);
                planEn.setWeek_mode(week_mode);
                List<CurtainItemEn> selectCurtainItemEnlist = new ArrayList<>();
                for(CurtainItemEn en:lightDeviceEnList){
                    if(en.isChecked()){
                        selectCurtainItemEnlist.add(en);
                    }
                }
                if(selectCurtainItemEnlist.size()==0){
                    showSuccessMsg("请选择至少一个窗帘");
                    return;
                }
                // The toggle maps to a fully open or closed proportion: on gives 100 and off gives
                // 0.
                int task_prop = 0;
                if(isSubDevPower){
                    task_prop = 100;
                }
                planEn.setProp(task_prop);
                // New plans are sent with task_power "1", while edits keep the task_power the
                // passed plan already had. A type other than 1 or 2 sends nothing.
                if(1==type){
                    planEn.setTask_power("1");
                    showLoadingView();
                    presenter.addLightTask(imei,selectCurtainItemEnlist,planEn);
                }else if(2==type){
                    showLoadingView();
                    presenter.modifyLightTask(imei,selectCurtainItemEnlist,planEn);
                }
                break;
        }
    }

    //周期转换
    private int tans_week_mode(TimeRepeatOpEn repeatEn) {
        // Packs the seven day flags into one byte, Monday 0x01 through Sunday 0x40. All seven give
        // 0x7F (127), so the result is never negative.
        byte mode = 0x00;
        if(repeatEn.isMonday()){
            mode |= 0x01;
        }
        if(repeatEn.isTuesday()){
            mode |= 0x02;
        }
        if(repeatEn.isWednesday()){
            mode |= 0x04;
        }
        if(repeatEn.isThursday()){
            mode |= 0x08;
        }
        if(repeatEn.isFriday()){
            mode |= 0x10;
        }
        if(repeatEn.isSaturday()){
            mode |= 0x20;
        }
        if(repeatEn.isSunday()){
            mode |= 0x40;
        }
        return mode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        Intent intent = new Intent();
        // Request 1 returns the chosen time under timeset, and request 2 returns the repeat days
        // under timerepeat. A result other than RESULT_OK changes nothing.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    timeSetOpEn = (TimeSetOpEn)data.getExtras().getSerializable("timeset");
                    // A missing time leaves the time field as it was.
                    if(timeSetOpEn==null){
                        return;
                    }
                    String time = StringUtil.parseStrDefautTime(timeSetOpEn.getTime());
                    air_plan_time_tv.setText(time+"");
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    timeRepeatOpEn = (TimeRepeatOpEn)data.getExtras().getSerializable("timerepeat");
                    Log.e("timerepeat","timeRepeatOpEn:"+timeRepeatOpEn.toString());
                    if(timeRepeatOpEn==null){
                        return;
                    }
                    air_plan_repeat_tv.setText(timeRepeatOpEn.getSelectedDayDescribe(this)+"");
                }
                break;
        }

    }

    @Override
    public void closeLoadingView_() {
        // Posts the call through runOnUiThread, so the presenter may call it from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
            }
        });
    }
}
