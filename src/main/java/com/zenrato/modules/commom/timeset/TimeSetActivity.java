/*
 * Lets the user pick a time on a MyTimePicker2 and hands it back to the calling screen as an
 * activity result. A TimeSetOpEn arrives under the extra "time" and seeds the picker when it
 * carries a non-empty time. On save it is updated from the picker and returned under the extra
 * "timeset" with RESULT_OK, and the screen closes. The presenter and model it is wired to add no
 * behaviour used here.
 */
package com.zenrato.modules.commom.timeset;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.custview.wheelview.mytimepicker.MyTimePicker2;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

public class TimeSetActivity extends BaseActivity<TimeSetPresenter,TimeSetActivity> implements TimeSetContract.TimeSetView, View.OnClickListener{

    MyTimePicker2 plan_mytimepicker_ampm_open;
    Button plan_ampm_switch_save;
    /**
     * Holds the value being edited; initView always makes it non-null, so onClick can set the time
     * without a null check.
     */
    TimeSetOpEn setOpEn;

    @Override
    public TimeSetPresenter getPresenter() {
        return new TimeSetPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_plan_timeset;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getString(R.string.addplan_time));
        // The extras must be read before initView, which chooses between creating a fresh
        // TimeSetOpEn and seeding the picker from the received one.
        getIntentData();
        initView();
        addListener();
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            setOpEn = (TimeSetOpEn) bundle.getSerializable("time");
        }
    }

    private void initView() {
        plan_mytimepicker_ampm_open = (MyTimePicker2) findViewById(R.id.plan_mytimepicker_ampm_open);
        plan_ampm_switch_save = (Button) findViewById(R.id.plan_ampm_switch_save);

        if (null == setOpEn) {
            setOpEn = new TimeSetOpEn();
        } else {
            // The stored time passes through StringUtil.parseStr and reaches the picker only when
            // the result is non-empty; otherwise the picker keeps its own starting time.
            String curTime = StringUtil.parseStr(setOpEn.getTime());

            if(!StringUtil.isEmpty(curTime)) {
                plan_mytimepicker_ampm_open.setOriginalTime(curTime);
            }
        }
    }

    private void addListener() {
        plan_ampm_switch_save.setOnClickListener(this);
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
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.plan_ampm_switch_save:// 保存
                String curTime = plan_mytimepicker_ampm_open.getSelectedTime();
                setOpEn.setTime(curTime);
                break;
        }
        // Runs after the switch, so any click routed here returns the result and finishes; only
        // the save button is registered in addListener.
        setReslt();
    }

    private void setReslt() {
        Intent intent = new Intent();
        // Callers read the result under "timeset", not under the "time" key used for input.
        intent.putExtra("timeset", setOpEn);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
