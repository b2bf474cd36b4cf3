/*
 * Shows four mutually exclusive wind speed rows and returns the chosen one as an integer code to
 * the calling screen. The code received under the extra "selectIndex" is shown by checking the
 * matching box. A tap on any row checks that row through parse, then returns the new code under
 * the same key with RESULT_OK and closes the screen.
 */
package com.zenrato.modules.commom.windspeed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.zenrato.common.BaseActivity;
import com.zenrato.zenrato.R;

public class SetWindSpeedActivity extends BaseActivity<SetWindSpeedPresenter,SetWindSpeedActivity> implements SetWindSpeedContract.FreshAirSetWindSpeedView, View.OnClickListener{

    RelativeLayout windspeed_ll_gao;
    RelativeLayout windspeed_ll_zhong;
    RelativeLayout windspeed_ll_di;
    RelativeLayout windspeed_ll_auto;

    CheckBox windspeed_ll_gao_cb;
    CheckBox windspeed_ll_z_cb;
    CheckBox windspeed_ll_d_cb;
    CheckBox windspeed_ll_auto_cb;
    /**
     * 1/low; 2/medium; 3/high; 4/auto; -1/none selected
     */
    private int selectIndex = -1;
    @Override
    public SetWindSpeedPresenter getPresenter() {
        return new SetWindSpeedPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_freshair_windspeed;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getString(R.string.sp_set));
        // Order matters: the extra is read first, then initView binds the boxes, and only then can
        // initShow call parse, which touches those boxes.
        getIntentData();

        initView();
        addListener();
        initShow();
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt gives 0 when the key is absent; parse then stores 0 and checks no box,
            // whereas -1 leaves the layout's initial state untouched.
            selectIndex = bundle.getInt("selectIndex");
        }
    }

    private void initView() {
        windspeed_ll_gao = (RelativeLayout) findViewById(R.id.freshair_windspeed_ll_gao);
        windspeed_ll_zhong = (RelativeLayout) findViewById(R.id.freshair_windspeed_ll_zhong);
        windspeed_ll_di = (RelativeLayout) findViewById(R.id.freshair_windspeed_ll_d);
        windspeed_ll_auto = (RelativeLayout) findViewById(R.id.freshair_windspeed_ll_auto);

        windspeed_ll_gao_cb = (CheckBox) findViewById(R.id.freshair_windspeed_ll_gao_cb);
        windspeed_ll_z_cb = (CheckBox) findViewById(R.id.freshair_windspeed_ll_z_cb);
        windspeed_ll_d_cb = (CheckBox) findViewById(R.id.freshair_windspeed_ll_d_cb);
        windspeed_ll_auto_cb = (CheckBox) findViewById(R.id.freshair_windspeed_ll_auto_cb);

    }

    private void addListener() {
        windspeed_ll_gao.setOnClickListener(this);
        windspeed_ll_zhong.setOnClickListener(this);
        windspeed_ll_di.setOnClickListener(this);
        windspeed_ll_auto.setOnClickListener(this);
    }

    private void initShow() {
        parse(selectIndex);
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
        // Each row maps to its code: the _gao row to 3, _zhong to 2, _d to 1 and _auto to 4; for
        // example, tapping the _zhong row stores 2 and returns it.
        switch (v.getId()) {
            case R.id.freshair_windspeed_ll_gao:
                parse(3);
                break;
            case R.id.freshair_windspeed_ll_zhong:
                parse(2);
                break;
            case R.id.freshair_windspeed_ll_d:
                parse(1);
                break;
            case R.id.freshair_windspeed_ll_auto:
                parse(4);
                break;
        }

        // Called for every click, so one tap both selects and closes the screen; there is no
        // separate save step.
        setReslt();
    }

    /**
     * Sets selectIndex and checks exactly one box for codes 1 to 4 while clearing the other three;
     * -1 returns without touching anything, and any other code is stored but leaves the boxes as
     * they were.
     */
    private void parse(int value) {
        if (-1 == value) {
            return;
        }
        selectIndex = value;
        if (value == 3) {
            windspeed_ll_gao_cb.setChecked(true);
            windspeed_ll_z_cb.setChecked(false);
            windspeed_ll_d_cb.setChecked(false);
            windspeed_ll_auto_cb.setChecked(false);
        } else if (value == 2) {
            windspeed_ll_gao_cb.setChecked(false);
            windspeed_ll_z_cb.setChecked(true);
            windspeed_ll_d_cb.setChecked(false);
            windspeed_ll_auto_cb.setChecked(false);
        } else if (value == 1) {
            windspeed_ll_gao_cb.setChecked(false);
            windspeed_ll_z_cb.setChecked(false);
            windspeed_ll_d_cb.setChecked(true);
            windspeed_ll_auto_cb.setChecked(false);
        } else if (value == 4) {
            windspeed_ll_gao_cb.setChecked(false);
            windspeed_ll_z_cb.setChecked(false);
            windspeed_ll_d_cb.setChecked(false);
            windspeed_ll_auto_cb.setChecked(true);
        }
    }

    private void setReslt() {
        Intent intent = new Intent();
        // The result uses the same key as the input extra, so the caller can pass the returned
        // value straight back in next time.
        intent.putExtra("selectIndex", selectIndex);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
