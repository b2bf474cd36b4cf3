/*
 * Shows a target temperature that the user steps up or down between 17.0 and 30.0 in steps of 1.0,
 * then hands the chosen value back to the caller. onCreateView reads the starting value from the
 * launching Intent, writes it into the center TextView and wires the four buttons. From then on
 * the TextView text is the only record of the current value, and it is parsed back to a float on
 * each click. Confirm returns the value under result code 3 and finishes; cancel finishes without
 * setting a result here.
 */
package com.zenrato.modules.commom.targettemp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.zenrato.R;

/**
 * 选择目标温度的页面
 *
 */
public class TargetTempActivity extends BaseActivity<TargetTempPresenterImpl, TargetTempActivity> implements TargetTempContract.TargetTempView , View.OnClickListener{


    private Button btn_add;
    private Button btn_reduce;
    private Button btn_cancel;
    private Button btn_sure;
    private TextView tv_targetTemperature;
    private TextView temUnit;

    private static final float MAX_TEMP = 30.0f;//最大值
    private static final float MIN_TEMP = 17.0f;//最小值
    private static final float TEMP_ADD_OR_MINUS = 1.0f;//每次加减的温度
    /**
     * Compared with the displayed value on confirm to decide whether a result is returned at all.
     */
    float tp;
    private float cur_temp;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getString(R.string.targetT));
        btn_add = (Button) findViewById(R.id.btn_add);
        btn_reduce = (Button) findViewById(R.id.btn_reduce);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        tv_targetTemperature = (TextView) findViewById(R.id.tv_targetTemperature);
        temUnit = (TextView) findViewById(R.id.temUnit);



                // Must run before the setText below, which shows cur_temp as text such as "25.0"
                // that add and minus later parse back.
                getIntentData();


        tv_targetTemperature.setText(cur_temp + "");

        addListener();
    }

    private void addListener() {
        btn_add.setOnClickListener(this);
        btn_reduce.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }


    /**
     * 获取中间显示温度的textview的text文本值
     */
    private String getTvTemperature() {
        return tv_targetTemperature.getText().toString();
    }


    /**
     * 按钮+添加温度时调用
     */
    private void add(float temp){
        // Only the upper bound is checked here: 29.0 becomes 30.0, and 30.0 + 1.0 = 31.0 is
        // clamped back to 30.0.
        temp = temp + TEMP_ADD_OR_MINUS;
        if (temp > MAX_TEMP) {
            temp = MAX_TEMP;
        }
        String tem = temp + "";
        tv_targetTemperature.setText(tem);
    }

    /**
     * 按钮-减少温度时调用
     */
    private void minus(float temp){
        // Example: 18.0 becomes 17.0, and 17.0 - 1.0 = 16.0 is clamped back to 17.0.
        temp = temp - TEMP_ADD_OR_MINUS;
        if (temp < MIN_TEMP) {
            temp = MIN_TEMP;
        }
        String tem = temp + "";
        tv_targetTemperature.setText(tem);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_add:
                add(Float.parseFloat(tv_targetTemperature.getText().toString()));
                break;
            case R.id.btn_reduce:
                minus(Float.parseFloat(tv_targetTemperature.getText().toString()));
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_sure:
                // When the shown value equals tp, confirm returns at once: no result is set and
                // the page stays open.
                if( tp == Float.parseFloat(tv_targetTemperature.getText().toString())) {
                    return;
                }else{
                    setReslt();
                }
                break;
        }
    }


    @Override
    public TargetTempPresenterImpl getPresenter() {
        return new TargetTempPresenterImpl(this);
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


    /**
     * 返回设置结果
     */
    private void setReslt() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Stored under "temp_set" as a float re-parsed from the TextView text, then sent with
        // result code 3 for the caller to match.
        bundle.putFloat("temp_set", Float.parseFloat(getTvTemperature()));
        intent.putExtras(bundle);
        setResult(3, intent);
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_target_temp;
    }

    /**
     * 获取传过来的当前温度
     */
    public void getIntentData() {
        // No Intent gives 25.0 and an Intent without extras gives 0.0. Otherwise the value is the
        // float under "temp", which Bundle.getFloat returns as 0.0 when that key is absent.
        if (getIntent()==null) {
            cur_temp = 25.0f;
            return;
        }
        Bundle bundle = getIntent().getExtras();
        cur_temp = bundle == null ? 0.0f : bundle.getFloat("temp");
    }

}
