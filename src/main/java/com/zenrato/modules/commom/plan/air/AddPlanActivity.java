/*
 * Screen that creates or edits a scheduled plan and returns it to the caller in an Intent.
 * getIntentData reads type (1 add, 2 edit) and planType from the extras, and for an edit it
 * decodes the plan's week_mode bitmask. initView then binds the views, fills them through initShow
 * when editing, and hides rows by planType. Each row opens a picker activity under its own request
 * code, and onActivityResult writes the picked value back into the cur* fields or the time/repeat
 * objects. setReslt packs the current state into the result and finishes; it leaves the plan
 * object itself out.
 */
package com.zenrato.modules.commom.plan.air;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenrato.common.BaseActivity;
import com.zenrato.modules.commom.runmode.ChangeRunmodeActivity;
import com.zenrato.modules.commom.targettemp.TargetTempActivity;
import com.zenrato.modules.commom.timerepeat.TimeRepeatActivity;
import com.zenrato.modules.commom.timerepeat.TimeRepeatOpEn;
import com.zenrato.modules.commom.timeset.TimeSetActivity;
import com.zenrato.modules.commom.timeset.TimeSetOpEn;
import com.zenrato.modules.commom.windspeed.SetWindSpeedActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.DialogUtils;
import com.zenrato.utils.StringUtil;

public class AddPlanActivity extends BaseActivity<AddPlanPresenter, AddPlanActivity> implements AddPlanContract.AddPlandView, View.OnClickListener {

    /**
     * 新建自定义计划
     */
    private LinearLayout air_plan_name;
    private LinearLayout air_plan_time;
    private LinearLayout air_plan_repeat;
    /**
     * 根据计划类型隐藏温度控制模式风速控制选项
     */
    private LinearLayout air_plan_temp;
    private LinearLayout air_plan_modle;
    private LinearLayout air_plan_windspeed;
    private Button air_plan_ok_btn;
    private ToggleButton plan_swich_togglebtn;

    private TextView air_plan_name_tv;
    private TextView air_plan_time_tv;
    private TextView air_plan_repeat_tv;
    private TextView air_plan_temp_tv;
    private TextView air_plan_modle_tv;
    private TextView air_plan_windspeed_tv;
    private Context mContext;
    private Dialog selectedDialog;

    /**
     * Target temperature times 10: 250 means 25.0 degrees. It is divided by 10 before going to the
     * temperature picker, multiplied by 10 on return, and sent in the result still scaled.
     */
    private float curTargetTemp = 250;//当前设置的目标温度
    /**
     * The default 3 is the value refreshWindSpeedUI shows as sp_H.
     */
    private int curWindSpeedIndex = 3;//当前设置的风速
    private int curRunModleIndex = 0;//当前设置的运行模式
    /**
     * Chooses which of the temperature, mode and wind rows can appear, and which picker type the
     * mode row requests.
     */
    private int planType;
    /**
     * Becomes the result extra "power": 1 when true, 0 when false.
     */
    private boolean isSubDevPower = false;//从设备开关 false 关闭  true 打开

    @Override
    public AddPlanPresenter getPresenter() {
        return new AddPlanPresenter(this);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // Created once and reused each time the name input dialog opens.
        selectedDialog = new Dialog(AddPlanActivity.this, R.style.MyCommonDialog);
        mContext = this;
        // Must run before initView, because initView reads type and planType to decide whether to
        // call initShow and which rows to hide.
        getIntentData();
        initView();
        addListener();
    }

    AirOpEn airOpEn;// 当前需要编辑的自定义计划
    TimeRepeatOpEn timeRepeatOpEn;//循环重复信息
    TimeSetOpEn timeSetOpEn;//时间
    /**
     * Stays 0 when the Intent carries no extras; then the title is not changed and initShow is
     * never called.
     */
    int type;

    //    读取 建立或编辑的计划信息
    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type", -1);
            // Defaults to 1 only when extras exist but lack the key; with no extras at all the
            // field keeps its Java default 0.
            planType = bundle.getInt("planType", 1);
            if (1 == type) {//需要添加自定义计划
                title.setText(getString(R.string.addplan));
                // For a new plan, timeSetOpEn and timeRepeatOpEn stay null until the user opens
                // those pickers.
                airOpEn = new AirOpEn();
            } else if (2 == type) {//需要编辑自定义计划
                title.setText(getString(R.string.addplan_edit));
                // If no plan is attached, airOpEn is null here; initShow later replaces it with an
                // empty plan whose power is "0".
                airOpEn = (AirOpEn) bundle.getSerializable("plan");
                if (null != airOpEn) {//解析时间和星期重复信息
                    timeSetOpEn = new TimeSetOpEn();
                    timeSetOpEn.setTime(airOpEn.getTask_time());

                    timeRepeatOpEn = new TimeRepeatOpEn();
                    // Bit 0 is Monday through bit 6 for Sunday. For example, week_mode 0x41 (65)
                    // sets Monday and Sunday only.
                    int week_mode = airOpEn.getWeek_mode();
                    if ((week_mode & 0x01) != 0)
                        timeRepeatOpEn.setMonday(true);
                    if ((week_mode & 0x02) != 0)
                        timeRepeatOpEn.setTuesday(true);
                    if ((week_mode & 0x04) != 0)
                        timeRepeatOpEn.setWednesday(true);
                    if ((week_mode & 0x08) != 0)
                        timeRepeatOpEn.setThursday(true);
                    if ((week_mode & 0x10) != 0)
                        timeRepeatOpEn.setFriday(true);
                    if ((week_mode & 0x20) != 0)
                        timeRepeatOpEn.setSaturday(true);
                    if ((week_mode & 0x40) != 0)
                        timeRepeatOpEn.setSunday(true);
                }
            }
        }
    }

    //    显示 编辑的计划信息
    private void initShow() {
        // Reached when edit mode carried no plan: an empty off plan is created, and the view keeps
        // its defaults.
        if (null == airOpEn) {
            airOpEn = new AirOpEn();
            airOpEn.setPower("0");
            return;
        }
        // Converts to the x10 scale, so a stored 26 becomes 260.
        curTargetTemp = airOpEn.getTarget_temp() * 10;
        curRunModleIndex = StringUtil.parseInt(airOpEn.getRun_mode());
        curWindSpeedIndex = StringUtil.parseInt(airOpEn.getWind_speed());
        air_plan_name_tv.setText(airOpEn.getTask_name() + "");
        air_plan_time_tv.setText(airOpEn.getTask_time() + "");
        // timeRepeatOpEn is non-null here, since getIntentData built it whenever an edited plan
        // was present.
        air_plan_repeat_tv.setText(timeRepeatOpEn.getSelectedDayDescribe(mContext) + "");
        // planType 1 shows only the wind speed text. The other types also fill temperature and run
        // mode.
        if (planType == 1) {
            //wind_speed 1 低  2 中 3 高 4 自动
            air_plan_windspeed_tv.setText(airOpEn.getWind_speed_Describe(this));
        } else {
            air_plan_temp_tv.setText(airOpEn.getTarget_temp() + "℃");
            air_plan_modle_tv.setText(airOpEn.getRun_mode_Describe(this));
            air_plan_windspeed_tv.setText(airOpEn.getWind_speed_Describe(this));
        }
        // Power "1" shows the temperature, mode and wind rows, and anything else hides them. The
        // toggle is set before addListener runs, so this setChecked does not fire the change
        // listener.
        if (airOpEn.getPower().equals("1")) {
            //打开状态
            isSubDevPower = true;

            air_plan_temp.setVisibility(View.VISIBLE);
            air_plan_modle.setVisibility(View.VISIBLE);
            air_plan_windspeed.setVisibility(View.VISIBLE);

            plan_swich_togglebtn.setChecked(true);
        } else {
            //关闭状态
            isSubDevPower = false;

            air_plan_temp.setVisibility(View.GONE);
            air_plan_modle.setVisibility(View.GONE);
            air_plan_windspeed.setVisibility(View.GONE);

            plan_swich_togglebtn.setChecked(false);

        }
    }

    private void initView() {
        air_plan_name = (LinearLayout) findViewById(R.id.air_plan_name);
        air_plan_time = (LinearLayout) findViewById(R.id.air_plan_time);
        air_plan_repeat = (LinearLayout) findViewById(R.id.air_plan_repeat);
        air_plan_temp = (LinearLayout) findViewById(R.id.air_plan_temp);
        air_plan_modle = (LinearLayout) findViewById(R.id.air_plan_modle);
        air_plan_windspeed = (LinearLayout) findViewById(R.id.air_plan_windspeed);
        air_plan_name_tv = (TextView) findViewById(R.id.air_plan_name_tv);
        air_plan_time_tv = (TextView) findViewById(R.id.air_plan_time_tv);
        air_plan_repeat_tv = (TextView) findViewById(R.id.air_plan_repeat_tv);
        air_plan_temp_tv = (TextView) findViewById(R.id.air_plan_temp_tv);
        air_plan_modle_tv = (TextView) findViewById(R.id.air_plan_modle_tv);
        air_plan_windspeed_tv = (TextView) findViewById(R.id.air_plan_windspeed_tv);
        air_plan_ok_btn = (Button) findViewById(R.id.air_plan_ok_btn);
        //从设备开关
        plan_swich_togglebtn = (ToggleButton) findViewById(R.id.plan_swich_togglebtn);

        // initShow runs before the planType rules below, so those rules override the visibility
        // that initShow just set.
        if (type == 2)
            initShow();

        // planType 1 hides temperature and mode, and 4 hides wind speed. Types 2 and 3 keep
        // whatever visibility initShow left.
        if (planType == 1) {
            air_plan_temp.setVisibility(View.GONE);
            air_plan_modle.setVisibility(View.GONE);
        } else if (planType == 2) {
        } else if (planType == 3) {
        } else if (planType == 4) {
            air_plan_windspeed.setVisibility(View.GONE);
        }
    }

    private void addListener() {
        air_plan_name.setOnClickListener(this);
        air_plan_time.setOnClickListener(this);
        air_plan_repeat.setOnClickListener(this);
        air_plan_temp.setOnClickListener(this);
        air_plan_modle.setOnClickListener(this);
        air_plan_windspeed.setOnClickListener(this);
        air_plan_ok_btn.setOnClickListener(this);

        // Keeps row visibility in step with the switch. Turning it on for planType 1 shows only
        // wind speed, and for planType 4 leaves wind hidden. Turning it off hides every row except
        // that planType 1 touches only wind. isSubDevPower follows the switch state.
        plan_swich_togglebtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isSubDevPower = true;

                    if (planType == 1) {
                        air_plan_windspeed.setVisibility(View.VISIBLE);
                    } else if (planType == 2 || planType == 3) {
                        air_plan_temp.setVisibility(View.VISIBLE);
                        air_plan_modle.setVisibility(View.VISIBLE);
                        air_plan_windspeed.setVisibility(View.VISIBLE);
                    } else if (planType == 4) {
                        air_plan_temp.setVisibility(View.VISIBLE);
                        air_plan_modle.setVisibility(View.VISIBLE);
                        air_plan_windspeed.setVisibility(View.GONE);
                    } else {
                        air_plan_temp.setVisibility(View.VISIBLE);
                        air_plan_modle.setVisibility(View.VISIBLE);
                        air_plan_windspeed.setVisibility(View.VISIBLE);
                    }
                } else {
                    isSubDevPower = false;

                    if (planType == 1) {
                        air_plan_windspeed.setVisibility(View.GONE);
                    } else if (planType == 2 || planType == 3) {
                        air_plan_temp.setVisibility(View.GONE);
                        air_plan_modle.setVisibility(View.GONE);
                        air_plan_windspeed.setVisibility(View.GONE);
                    } else if (planType == 4) {
                        air_plan_temp.setVisibility(View.GONE);
                        air_plan_modle.setVisibility(View.GONE);
                        air_plan_windspeed.setVisibility(View.GONE);
                    } else {
                        air_plan_temp.setVisibility(View.GONE);
                        air_plan_modle.setVisibility(View.GONE);
                        air_plan_windspeed.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    @Override
    public int getLayout() {
        return R.layout.activity_plan_air_add;
    }

    @Override
    public View getSnackView() {
        // Snackbar messages are anchored to the title view.
        return title;
    }

    @Override
    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }

    @Override
    public void showFailedMsg(String msg) {
        // Failures and exceptions use the long snackbar, while success uses the short one.
        showSnackBarLong(msg);
    }

    @Override
    public void showExceptionMsg(String msg) {
        showSnackBarLong(msg);
    }

    @Override
    public void onClick(View v) {
//        需要传参的intent
        Bundle bundle;
        // Request codes 1 time, 2 repeat, 3 temperature, 4 run mode and 5 wind speed must match
        // the cases in onActivityResult.
        switch (v.getId()) {
            case R.id.air_plan_name:
                // The dialog writes straight into air_plan_name_tv, which setReslt reads back as
                // the plan name.
                DialogUtils.showInputDialog(AddPlanActivity.this, selectedDialog, getString(R.string.addplanDialog), air_plan_name_tv, false, 20);
                break;
            case R.id.air_plan_time:
                bundle = new Bundle();
                if (null == timeSetOpEn)
                    timeSetOpEn = new TimeSetOpEn();
                // Seeds the time picker with the shown time, or "00:00" when the text is empty.
                if (!StringUtil.isEmpty(StringUtil.parseStr(air_plan_time_tv.getText().toString()))) {
                    timeSetOpEn.setTime(StringUtil.parseStr(air_plan_time_tv.getText().toString()));
                } else {
                    timeSetOpEn.setTime("00:00");
                }
                bundle.putSerializable("time", timeSetOpEn);
                readyGoForResult(TimeSetActivity.class, 1, bundle);
                break;
            case R.id.air_plan_repeat:
                bundle = new Bundle();
                //防止空指针
                if (timeRepeatOpEn == null)
                    timeRepeatOpEn = new TimeRepeatOpEn();
                bundle.putSerializable("timerepeat", timeRepeatOpEn);
                readyGoForResult(TimeRepeatActivity.class, 2, bundle);
                break;
            case R.id.air_plan_temp:
                //跳转到温度界面
                bundle = new Bundle();
                // Converts the x10 value back to degrees for the picker: 250 is sent as 25.0.
                bundle.putFloat("temp", curTargetTemp / 10);
                readyGoForResult(TargetTempActivity.class, 3, bundle);
                break;
            case R.id.air_plan_modle:
                bundle = new Bundle();
                bundle.putInt("selectIndex", curRunModleIndex);
                // Maps planType to the picker's type: 2 sends 3, 3 sends 4 and 4 sends 1. planType
                // 1 sends no type extra.
                if (planType == 2) {
                    bundle.putInt("type", 3);
                }
                if (planType == 3) {
                    bundle.putInt("type", 4);
                }
                if (planType == 4) {
                    bundle.putInt("type", 1);
                }
                readyGoForResult(ChangeRunmodeActivity.class, 4, bundle);
                break;
            case R.id.air_plan_windspeed:
                //风速
                bundle = new Bundle();
                bundle.putInt("selectIndex", curWindSpeedIndex);
                readyGoForResult(SetWindSpeedActivity.class, 5, bundle);
                break;
            case R.id.air_plan_ok_btn:
                //完成添加或编辑
                setReslt();
                break;
            default:
                break;
        }
    }

    //    添加或编辑完成
    private void setReslt() {
        Intent result = new Intent();
        result.putExtra("name", air_plan_name_tv.getText().toString().trim());
        result.putExtra("time", air_plan_time_tv.getText().toString().trim());
//            防止空指针
        if (timeRepeatOpEn == null) {
            // If no repeat was ever chosen, the plan is returned as repeating on every day.
            timeRepeatOpEn = new TimeRepeatOpEn();
            timeRepeatOpEn.setALL(true);
        }
        result.putExtra("timerepeat", timeRepeatOpEn);
        // Sent in the x10 scale as a float, for example 255.0 for 25.5 degrees.
        result.putExtra("temp", curTargetTemp);
        result.putExtra("modle", curRunModleIndex);
        result.putExtra("windspeed", curWindSpeedIndex);
        if (isSubDevPower) {
            result.putExtra("power", 1);
        } else {
            result.putExtra("power", 0);
        }
        AddPlanActivity.this.setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent();
        switch (requestCode) {
            // The time and repeat pickers report success with RESULT_OK.
            case 1://时间
                if (resultCode == RESULT_OK) {
                    timeSetOpEn = (TimeSetOpEn) data.getExtras().getSerializable("timeset");
                    if (null == timeSetOpEn) {
                        return;
                    }
                    String timeText = StringUtil.parseStrDefautTime(timeSetOpEn.getTime());
                    air_plan_time_tv.setText(timeText + "");
                }
                break;
            case 2://重复
                if (resultCode == RESULT_OK) {
                    timeRepeatOpEn = (TimeRepeatOpEn) data.getExtras().getSerializable("timerepeat");
                    Log.e("timerepeat", "timeRepeatOpEn:" + timeRepeatOpEn.toString());
                    if (null == timeRepeatOpEn) {
                        return;
                    }
                    air_plan_repeat_tv.setText(timeRepeatOpEn.getSelectedDayDescribe(this) + "");

                }
                break;
            case 3: //目标温度
                // The temperature and run mode pickers report success with result codes 3 and 4
                // instead of RESULT_OK. For example, a returned 24.5 is stored as 245.
                if (resultCode == 3) {
                    Bundle extras = data.getExtras();
                    Float temp_set = extras.getFloat("temp_set");
                    curTargetTemp = temp_set * 10;
                    air_plan_temp_tv.setText(temp_set + "℃");
                }
                break;
            case 4://运行模式
                if (resultCode == 4) {
                    int selectIndex = data.getIntExtra("selectIndex", -1);
                    // Refreshes only on a change. A missing extra gives -1, which
                    // refreshRunModleUI ignores.
                    if (selectIndex != curRunModleIndex) {
                        refreshRunModleUI(selectIndex);
                    }
                }
                break;
            case 5://风速
                if (resultCode == RESULT_OK) {
                    int selectIndex = data.getIntExtra("selectIndex", -1);
                    if (selectIndex != curWindSpeedIndex) {
                        refreshWindSpeedUI(selectIndex);
                    }
                }
                break;
        }
    }

    /**
     * Indexes 0 to 8 map to the runModel strings. Any other non-negative index is stored but
     * leaves the text unchanged.
     */
    private void refreshRunModleUI(int selectIndex) {
        if (-1 == selectIndex) {
            return;
        }
        curRunModleIndex = selectIndex;
        //UI显示
        if (selectIndex == 0) {
            air_plan_modle_tv.setText(mContext.getString(R.string.runModel0));
        } else if (selectIndex == 1) {
            air_plan_modle_tv.setText(mContext.getString(R.string.runModel1));
        } else if (selectIndex == 2) {
            air_plan_modle_tv.setText(mContext.getString(R.string.runModel2));
        } else if (selectIndex == 3) {
            air_plan_modle_tv.setText(mContext.getString(R.string.runModel3));
        } else if (selectIndex == 4) {
            air_plan_modle_tv.setText(mContext.getString(R.string.runModel4));
        } else if (selectIndex == 5) {
            air_plan_modle_tv.setText(mContext.getString(R.string.runModel5));
        } else if (selectIndex == 6) {
            air_plan_modle_tv.setText(mContext.getString(R.string.runModel6));
        } else if (selectIndex == 7) {
            air_plan_modle_tv.setText(mContext.getString(R.string.runModel7));
        } else if (selectIndex == 8) {
            air_plan_modle_tv.setText(mContext.getString(R.string.runModel8));
        }
    }

    /**
     * Intent返回-更新风速UI
     */
    private void refreshWindSpeedUI(int selectIndex) {
        // Values 1 to 4 map to low, medium, high and auto. Other values are stored without
        // changing the text.
        if (-1 == selectIndex) {
            return;
        }
        curWindSpeedIndex = selectIndex;
        //UI显示
        if (selectIndex == 4) {
            air_plan_windspeed_tv.setText(mContext.getString(R.string.sp_Auto));
        } else if (selectIndex == 3) {
            air_plan_windspeed_tv.setText(mContext.getString(R.string.sp_H));
        } else if (selectIndex == 2) {
            air_plan_windspeed_tv.setText(mContext.getString(R.string.sp_M));
        } else if (selectIndex == 1) {
            air_plan_windspeed_tv.setText(mContext.getString(R.string.sp_L));
        }
    }
}
