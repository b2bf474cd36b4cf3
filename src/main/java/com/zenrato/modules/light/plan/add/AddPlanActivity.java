/*
 * Screen for creating or editing one light plan. Type 1 starts from an empty LightTask, and type 2
 * loads one from the intent and prefills its time, weekday flags and checked lights. The name
 * comes from an input dialog, the time and repeat days come back from TimeSetActivity and
 * TimeRepeatActivity through onActivityResult, lights are toggled in a RecyclerView, and a toggle
 * sets power. On save the inputs are validated, copied into planEn, the weekdays packed into a
 * 7-bit week_mode, and the checked lights handed to the presenter's add or modify call.
 */
package com.zenrato.modules.light.plan.add;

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
import com.zenrato.db.entity.LightDeviceEn;
import com.zenrato.modules.commom.timerepeat.TimeRepeatActivity;
import com.zenrato.modules.commom.timerepeat.TimeRepeatOpEn;
import com.zenrato.modules.commom.timeset.TimeSetActivity;
import com.zenrato.modules.commom.timeset.TimeSetOpEn;
import com.zenrato.modules.light.plan.bean.LightTask;
import com.zenrato.zenrato.R;
import com.zenrato.utils.DialogUtils;
import com.zenrato.utils.GsonUtil;
import com.zenrato.utils.ListUtil;
import com.zenrato.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AddPlanActivity extends BaseActivity<AddPlanPresenter, AddPlanActivity> implements AddPlanContract.AddPlandView, View.OnClickListener {
    @Override
    public AddPlanPresenter getPresenter() {
        return new AddPlanPresenter(this);
    }

    private Context mContext;
    /**
     * Power choice sent as "1" or "0"; kept in step with the toggle by its listener and, when
     * editing, by initShow.
     */
    private boolean isSubDevPower = false;

    private LinearLayout air_plan_name;
    private LinearLayout air_plan_time;
    private LinearLayout air_plan_repeat;

    private Dialog selectedDialog;
    private TextView air_plan_name_tv;
    private TextView air_plan_time_tv;
    private TextView air_plan_repeat_tv;
    private ToggleButton plan_swich_togglebtn;

    /**
     * Device IMEI from the intent, passed unchanged to the presenter on save.
     */
    private String imei;
    /**
     * All lights parsed from Constants.curLightJason; each entry's checked flag is the only record
     * of which lights the user picked.
     */
    private List<LightDeviceEn> lightDeviceEnList;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // These labels are set first; getIntentData then replaces the title from string resources
        // for type 1 or 2.
        title.setText("新增计划");
        tool_right_text.setVisibility(View.VISIBLE);
        tool_right_text.setText("保存");
        tool_right_text.setOnClickListener(this);
        selectedDialog = new Dialog(this, R.style.MyCommonDialog);
        mContext = this;

        // Order is required: initLightsData reads planEn set by getIntentData, and initView builds
        // the list from lightDeviceEnList and calls initShow, which reads the prefilled
        // timeRepeatOpEn.
        getIntentData();
        initLightsData();
        initView();
        addListener();
    }

    // 初始化所有灯光数据
    private void initLightsData() {
        //获取所有子设备
        lightDeviceEnList = GsonUtil.jsonStr2List(Constants.curLightJason, LightDeviceEn.class);
        // Nothing is pre-checked when there are no lights or the plan lists no light ids, as for a
        // new plan.
        if (ListUtil.isEmpty(lightDeviceEnList) || ListUtil.isEmpty(planEn.getLight_ids())) {
            return;
        }
        // 根据id 置为true
        for (String id : planEn.getLight_ids()) {
            // Marks each light whose id appears in the plan, stopping at the first match; ids with
            // no matching light are ignored. For example, plan ids ["7"] against lights "3" and
            // "7" check only the second entry.
            for (int i = 0; i < lightDeviceEnList.size(); i++) {
                LightDeviceEn en = lightDeviceEnList.get(i);
                if (en.getLight_id().equals(id)) {
                    en.setChecked(true);
                    lightDeviceEnList.set(i, en);
                    break;
                }
            }
        }
    }

    // type=1新增灯光计划，type=2编辑灯光计划
    int type;
    /**
     * Time and repeat selections sent to and read back from the picker screens; both stay null
     * until the edit prefill or the first click on their row.
     */
    TimeRepeatOpEn timeRepeatOpEn;
    TimeSetOpEn timeSetOpEn;
    /**
     * The plan being built; save writes the name, time, week_mode and power into it.
     */
    LightTask planEn;

    private void getIntentData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing type becomes -1, which matches neither branch and leaves planEn and the
            // title as they were.
            type = extras.getInt("type", -1);
            imei = extras.getString("imei");
            if (1 == type) {
                title.setText(getString(R.string.addplan));
                planEn = new LightTask();
            } else if (2 == type) {
                title.setText(getString(R.string.addplan_edit));
                planEn = (LightTask) extras.getSerializable("plan");
                if (planEn != null) {
                    timeSetOpEn = new TimeSetOpEn();
                    timeSetOpEn.setTime(planEn.getTask_time());// 设置时间

                    timeRepeatOpEn = new TimeRepeatOpEn();
                    // week_mode uses bit 0 for Monday through bit 6 for Sunday; e.g. 69 = 1 + 4 +
                    // 64 sets Monday, Wednesday and Sunday.
                    byte week_mode = (byte) (planEn.getWeek_mode() & 0xff);
                    if ((week_mode & 1) != 0)// 星期一
                        timeRepeatOpEn.setMonday(true);
                    if ((week_mode & 2) != 0)// 星期二
                        timeRepeatOpEn.setTuesday(true);
                    if ((week_mode & 4) != 0)// 星期三
                        timeRepeatOpEn.setWednesday(true);
                    if ((week_mode & 8) != 0)// 星期四
                        timeRepeatOpEn.setThursday(true);
                    if ((week_mode & 16) != 0)// 星期五
                        timeRepeatOpEn.setFriday(true);
                    if ((week_mode & 32) != 0)// 星期六
                        timeRepeatOpEn.setSaturday(true);
                    if ((week_mode & 64) != 0)// 星期天
                        timeRepeatOpEn.setSunday(true);
                }
            }
        }
    }

    // 设置灯光计划数据
    private void initShow() {
        // An edit intent without a plan falls back to a new LightTask with power "0" and leaves
        // the fields blank.
        if (planEn == null) {
            planEn = new LightTask();
            planEn.setPower("0");
            return;
        }
        air_plan_name_tv.setText("" + planEn.getTask_name());
        air_plan_time_tv.setText("" + planEn.getTask_time());
        air_plan_repeat_tv.setText("" + timeRepeatOpEn.getSelectedDayDescribe(mContext));

        String task_power = planEn.getPower();
        // setChecked runs before addListener registers the change listener, so isSubDevPower is
        // also assigned here directly.
        if (task_power.equals("1")) {
            isSubDevPower = true;
            plan_swich_togglebtn.setChecked(true);
        } else {
            isSubDevPower = false;
            plan_swich_togglebtn.setChecked(false);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_plan_light_add;
    }

    private void initView() {
        air_plan_name = (LinearLayout) findViewById(R.id.air_plan_name);
        air_plan_time = (LinearLayout) findViewById(R.id.air_plan_time);
        air_plan_repeat = (LinearLayout) findViewById(R.id.air_plan_repeat);

        air_plan_name_tv = (TextView) findViewById(R.id.air_plan_name_tv);
        air_plan_time_tv = (TextView) findViewById(R.id.air_plan_time_tv);
        air_plan_repeat_tv = (TextView) findViewById(R.id.air_plan_repeat_tv);
        plan_swich_togglebtn = (ToggleButton) findViewById(R.id.plan_swich_togglebtn);

        // 设置灯光选择数据
        intRecView();
        // Only editing prefills the form; a new plan keeps the blank layout.
        if (type == 2) {
            // 设置计划数据
            initShow();
        }
    }

    RecyclerView device_recyclerview;
    ItemAdapter itemAdapter;

    /**
     * 初始化灯光列表
     */
    private void intRecView() {
        // 灯
        device_recyclerview = (RecyclerView) findViewById(R.id.device_recycler);
        device_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        device_recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        device_recyclerview.setHasFixedSize(true);
        // The adapter shares lightDeviceEnList, so flipping an entry's flag and notifying that
        // position is enough to redraw it.
        itemAdapter = new ItemAdapter(R.layout.recycler_task_light_item, lightDeviceEnList);
        device_recyclerview.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each tap flips the checked flag; save later collects every checked entry.
                LightDeviceEn en = lightDeviceEnList.get(position);
                en.setChecked(!en.isChecked());
                lightDeviceEnList.set(position, en);
                itemAdapter.notifyItemChanged(position);
            }
        });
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
        // Failures and exceptions use the long snackbar and success the short one; the save checks
        // also report through the short one.
        showSnackBarLong(msg);
    }

    @Override
    public void showExceptionMsg(String msg) {
        showSnackBarLong(msg);
    }

    private void addListener() {
        air_plan_name.setOnClickListener(this);
        air_plan_time.setOnClickListener(this);
        air_plan_repeat.setOnClickListener(this);
        plan_swich_togglebtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isSubDevPower = true;
                } else {
                    isSubDevPower = false;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.air_plan_name:
                // Save reads the name back from air_plan_name_tv, the view handed to the dialog
                // here.
                DialogUtils.showInputDialog(this, selectedDialog, getString(R.string.addplanDialog), air_plan_name_tv, false, 20);
                break;
            case R.id.air_plan_time:
                Bundle bundle = new Bundle();
                if (timeSetOpEn == null) {
                    timeSetOpEn = new TimeSetOpEn();
                }

                // The current label, or "00:00" when it is empty, seeds the time picker so it
                // opens on the shown value.
                if (!StringUtil.isEmpty(StringUtil.parseStr(air_plan_time_tv.getText().toString()))) {
                    timeSetOpEn.setTime(StringUtil.parseStr(air_plan_time_tv.getText().toString()));
                } else {
                    timeSetOpEn.setTime("00:00");
                }

                bundle.putSerializable("time", timeSetOpEn);
                // Request code 1 routes the picked time to case 1 of onActivityResult; code 2
                // below does the same for repeat days.
                readyGoForResult(TimeSetActivity.class, 1, bundle);
                break;
            case R.id.air_plan_repeat:
                Bundle b = new Bundle();
                if (timeRepeatOpEn == null) {
                    timeRepeatOpEn = new TimeRepeatOpEn();
                }
                b.putSerializable("timerepeat", timeRepeatOpEn);
                readyGoForResult(TimeRepeatActivity.class, 2, b);
                break;
            case R.id.tool_right_text:
                // 显示刷新界面，执行命令
                String name = StringUtil.parseStr(air_plan_name_tv.getText().toString());// 计划名称
                if (StringUtil.isEmpty(name)) {
                    showSuccessMsg("计划名称不能为空");
                    return;
                } else {
                    planEn.setTask_name(name);
                }

                String time = StringUtil.parseStr(air_plan_time_tv.getText().toString());// 计划时间
                if (StringUtil.isEmpty(time)) {
                    showSuccessMsg("请选择时间");
                    return;
                } else {
                    planEn.setTask_time(time);
                }

                // If the repeat screen was never opened, all seven days are selected; with every
                // flag set the mask is 0x7F = 127.
                if (timeRepeatOpEn == null) {
                    timeRepeatOpEn = new TimeRepeatOpEn();
                    timeRepeatOpEn.setALL(true);// 全选7天
                }

                int tans_week_mode = tans_week_mode(timeRepeatOpEn);
                planEn.setWeek_mode(tans_week_mode);

                // Only checked lights are collected; this list goes to the presenter separately
                // from planEn.
                List<LightDeviceEn> list = new ArrayList<>();
                for (LightDeviceEn en : lightDeviceEnList) {
                    if (en.isChecked()) {
                        list.add(en);// 被选中的灯光
                    }
                }

                if (list.size() == 0) {
                    showSuccessMsg("请选择至少一个灯光");
                    return;
                }
                // Power always follows the toggle; task_power is forced to "1" only for new plans,
                // while edits keep the loaded value.
                planEn.setPower(isSubDevPower ? "1" : "0");
                if (1 == type) {
                    planEn.setTask_power("1");
                    showLoadingView();
                    presenter.addLightTask(imei, list, planEn);
                } else if (2 == type) {
                    showLoadingView();
                    presenter.modifyLightTask(imei, list, planEn);
                }
                break;
        }
    }

    /**
     * Packs the seven day flags into one value, Monday in bit 0 up to Sunday in bit 6, the inverse
     * of the decoding in getIntentData. For example, Tuesday and Friday give 0x02 | 0x10 = 18. The
     * largest value, 0x7F, fits in a byte without turning negative.
     */
    private int tans_week_mode(TimeRepeatOpEn timeRepeatOpEn) {
        byte week_mode = 0x00;
        boolean monday = timeRepeatOpEn.isMonday();
        if (monday) week_mode = (byte) (week_mode | 0x01);

        boolean tuesday = timeRepeatOpEn.isTuesday();
        if (tuesday) week_mode = (byte) (week_mode | 0x02);

        boolean wednesday = timeRepeatOpEn.isWednesday();
        if (wednesday) week_mode = (byte) (week_mode | 0x04);

        boolean thursday = timeRepeatOpEn.isThursday();
        if (thursday) week_mode = (byte) (week_mode | 0x08);

        boolean friday = timeRepeatOpEn.isFriday();
        if (friday) week_mode = (byte) (week_mode | 0x10);

        boolean saturday = timeRepeatOpEn.isSaturday();
        if (saturday) week_mode = (byte) (week_mode | 0x20);

        boolean sunday = timeRepeatOpEn.isSunday();
        if (sunday) week_mode = (byte) (week_mode | 0x40);
        return week_mode;
    }

    /**
     * 处理时间设置和重复设置的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent();
        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK) {
                    // The picker returns a whole TimeRepeatOpEn under "timerepeat" that replaces
                    // the current one, and the label is rebuilt from it.
                    timeRepeatOpEn = (TimeRepeatOpEn) data.getExtras().getSerializable("timerepeat");
                    Log.e("timerepeat", "timeRepeatOpEn:" + timeRepeatOpEn.toString());
                    if (timeRepeatOpEn == null) return;
                    air_plan_repeat_tv.setText("" + timeRepeatOpEn.getSelectedDayDescribe(this));
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    // The time comes back under "timeset", not the "time" key used to send it; the
                    // label shows it after StringUtil.parseStrDefautTime, and save reads it back
                    // from there.
                    timeSetOpEn = (TimeSetOpEn) data.getExtras().getSerializable("timeset");
                    if (timeSetOpEn == null) return;
                    String time = StringUtil.parseStrDefautTime(timeSetOpEn.getTime());
                    air_plan_time_tv.setText("" + time);
                }
                break;
        }
    }

    @Override
    public void closeLoadingView_() {
        // Posts to the UI thread so the presenter may call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
            }
        });
    }
}
