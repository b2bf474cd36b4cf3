/*
 * Screen for editing a daily on/off timer: it reads an AmpmOpEn from the launching Intent, shows
 * its open and close times and its enabled state, and sends the edited object back. The toggle
 * writes into the shared ampmOpEn as soon as it changes. The times are copied from the pickers
 * only when save is pressed, and only after checking that the open time is not later than the
 * close time.
 */
package com.zenrato.modules.commom.plan.ampm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.custview.wheelview.mytimepicker.MyTimePicker;
import com.zenrato.zenrato.R;
import com.zenrato.utils.DateUtil;
import com.zenrato.utils.StringUtil;

public class AmpmActivity extends BaseActivity<AmpmPresenter,AmpmActivity>implements AmpmContract.AmpmView, View.OnClickListener{
    ToggleButton plan_swich_state;/*启动定时*/
    MyTimePicker plan_mytimepicker_ampm_open,plan_mytimepicker_ampm_close;/*定时*/
    Button plan_ampm_switch_save; /*保存定时*/
    AmpmOpEn ampmOpEn;
    @Override
    public AmpmPresenter getPresenter() {
        return new AmpmPresenter(this);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText("定时设置");
        // Order matters here: the intent data must be read before initView fills the widgets, and
        // initView guarantees that ampmOpEn is non-null before addListener's toggle callback can
        // write to it.
        getIntentData();
        initView();
        addListener();

    }

    /**
     * 获取上级页面传来的数据
     */
    private void getIntentData() {
        Bundle bundle=getIntent().getExtras();
        if(bundle != null){
            ampmOpEn= (AmpmOpEn) bundle.getSerializable("ampm");
        }
    }

    private void initView() {
        plan_swich_state=findViewById(R.id.plan_swich_state);
        plan_mytimepicker_ampm_open =findViewById(R.id.plan_mytimepicker_ampm_open);
        plan_mytimepicker_ampm_close =findViewById(R.id.plan_mytimepicker_ampm_close);
        plan_ampm_switch_save =findViewById(R.id.plan_ampm_switch_save);

        // With no incoming object a fresh one is created, so the toggle and save paths always have
        // a target; in that case the pickers and the toggle are left untouched.
        if(ampmOpEn == null){
            ampmOpEn=new AmpmOpEn();

        }else{
            String tempOpen=StringUtil.parseStr(ampmOpEn.getOpenTime());
            // A time is pushed into its picker only when it is non-empty.
            if(!StringUtil.isEmpty(tempOpen)){
                plan_mytimepicker_ampm_open.setOriginalTime(tempOpen);
            }
            String tempClose=StringUtil.parseStr(ampmOpEn.getCloseTime());
            if(!StringUtil.isEmpty(tempClose)){
                plan_mytimepicker_ampm_close.setOriginalTime(tempClose);
            }
            plan_swich_state.setChecked(ampmOpEn.isClockTaskOpen());
        }
    }

    private void addListener() {
        plan_ampm_switch_save.setOnClickListener(this);
        plan_swich_state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    ampmOpEn.setClockTaskOpen(true);
                }else{
                    ampmOpEn.setClockTaskOpen(false);
                }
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
        showSnackBarLong(msg);
    }

    @Override
    public void showExceptionMsg(String msg) {
        showSnackBarLong(msg);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_plan_ampm;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.plan_ampm_switch_save:
                String tempOpen = plan_mytimepicker_ampm_open.getSelectedTime();
                String tempClosr=plan_mytimepicker_ampm_close.getSelectedTime();
                // If the open time is reported later than the close time, a failure message is
                // shown and the early return keeps the screen open without changing ampmOpEn.
                if(DateUtil.isFirstTimeLatethanSecond(tempOpen,tempClosr)){ showFailedMsg("打开时间不能晚于关闭时间");return;}
                ampmOpEn.setOpenTime(tempOpen);
                ampmOpEn.setCloseTime(tempClosr);
                break;
            default:
                break;
        }
        // Reached for every click that leaves the switch, so a valid save always closes the screen
        // and returns the result.
        setReslt();
    }

    /***
     * 带参数返回上级页面
     */
    private void setReslt(){
        Intent  intent =new Intent();
        intent.putExtra("ampm",ampmOpEn);
        // The caller receives RESULT_OK and the edited object under the same "ampm" key it was
        // sent with.
        setResult(RESULT_OK, intent);
        finish();
    }
}
