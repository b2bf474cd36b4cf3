/*
 * Second step of password recovery. It shows the phone number received from the previous screen,
 * requests an SMS verification code at once, and then lets the user submit the code and a new
 * password. Clicks go to FindPasswordPresenterImpl, which calls back into this view to start the
 * countdown, validate the fields and trigger the final submit. The order is getPVerifyCode, then
 * on commit checkVerifyCode, checkPVerifyCode, commitFindPassword and commitPFindpassword. A
 * 120-second countdown disables the resend button after each request.
 */
package com.zenrato.modules.user.findpassword;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.custview.CleanableEditText;
import com.zenrato.modules.user.login.LandActivity;
import com.zenrato.zenrato.R;

/*
 * 找密码提交的界面
 */
public class FindPasswordCommitActivity extends BaseActivity<FindPasswordPresenterImpl, FindPasswordCommitActivity> implements FindpasswordCommitContract.FindPasswordView, View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    private Button find_verify_btn;//获取验证码
    private Button find_commit_btn;//提交按钮
    private TextView find_phone_text;
    private CleanableEditText find_new_password_et;//密码
    private CleanableEditText find_verify_et;//验证码

    @Override
    public int getLayout() {
        return R.layout.activity_find_password_commit;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getResources().getString(R.string.find_reset_password));
        initView();  //初始化
    }

    //初始化控件
    private void initView() {
        find_phone_text = (TextView) findViewById(R.id.find_phone_text);

        find_verify_et = (CleanableEditText) findViewById(R.id.find_verify_et);//验证码
        find_verify_btn = (Button) findViewById(R.id.find_verify_btn);
        find_new_password_et = (CleanableEditText) findViewById(R.id.find_new_password_et);//密码
        find_commit_btn = (Button) findViewById(R.id.find_commit_btn);
        // Created before setClickListener runs, because setClickListener may call getPVerifyCode,
        // which starts this timer through timeCountStart.
        timeCount = new TimeCount(TIME_OUT, 1000);//时间倒计时
        setClickListener();
    }

    //点击事件监听
    private void setClickListener() {
        String pnumber = getPhoneNumber(getIntent());
        find_verify_btn.setOnClickListener(this);
        find_commit_btn.setOnClickListener(this);
        find_phone_text.setText(pnumber);
        // A code is requested on entry only when a number arrived; an empty number shows a failure
        // message instead.
        if(!pnumber.isEmpty()){
            presenter.getPVerifyCode(pnumber);//获取验证码
        }else{
            showSnackBarLong(getString(R.string.find_get_verify_code_fail));
        }
    }

    //返回获取到的 手机号
    private String getPhoneNumber(Intent i) {
        String phoneStr = "";
        if (i != null) {
            Bundle bundle = i.getExtras();
            phoneStr = bundle.getString("find_phone");
        }
        return phoneStr;
    }

    //验证码
    private String getVerifyCodeStr() {
        return find_verify_et.getText().toString();
    }

    //新密码
    private String getPasswordStr() {
        return find_new_password_et.getText().toString();
    }

    /**
     * Countdown length in milliseconds: 120000 ms with 1000 ms ticks gives 120 seconds.
     */
    private static final int TIME_OUT = 120000;
    private FindPasswordCommitActivity.TimeCount timeCount;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so that its callbacks stop changing the button after the activity
        // is destroyed.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    @Override
    public FindPasswordPresenterImpl getPresenter() {
        // Passes this activity as the presenter's Context, which the presenter uses for strings
        // and for Pref.
        return new FindPasswordPresenterImpl(this);
    }

    @Override
    public View getSnackView() {
        return find_commit_btn;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.find_verify_btn) {
            // A resend reads the number from the intent again rather than from the displayed text.
            presenter.getPVerifyCode(getPhoneNumber(getIntent()));

        } else if (view.getId() == R.id.find_commit_btn) {
            // Only a non-empty code reaches the presenter; the password is checked later, in
            // commitPFindpassword.
            if(checkVerifyCode()) {
                presenter.checkPVerifyCode(getPhoneNumber(getIntent()), getVerifyCodeStr());//验证验证码
            }
            // The keyboard is hidden whether or not validation passed.
            hideInputKeybord();
        }
    }

    @Override
    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
        // Successful code requests and successful password resets both arrive here. Only a message
        // containing this substring opens LandActivity, so the wording of the success strings
        // decides navigation.
        if(msg.contains("密码")){
            readyGoThenKill(LandActivity.class);
        }
    }

    @Override
    public void showFailedMsg(String msg) {
        showSnackBarLong(msg);
    }

    @Override
    public void showExceptionMsg(String msg) {
        showSnackBarLong(msg);
    }

    //验证验证码
    @Override
    public boolean checkVerifyCode() {
        if (getVerifyCodeStr().isEmpty()) {
            showSnackBarLong(getString(R.string.find_new_verify_hint));
            return false;
        }
        return true;
    }

    //验证密码
    @Override
    public boolean checkPasswordStr(){
        if (getPasswordStr().isEmpty()) {
            showSnackBarLong(getString(R.string.land_inputed_pwd_null));
            return false;
        } else if (getPasswordStr().length() < 6) {
            showSnackBarLong(getString(R.string.land_inputed_pwd));
            return false;
        }
        return true;
    }

    /*
     * 提交找回密码
     */
    @Override
    public void commitFindPassword(){
        // Called by the presenter after the code check passes; the presenter then validates the
        // password before sending.
        presenter.commitPFindpassword(getPhoneNumber(getIntent()),getPasswordStr());
    }
    /*
     * 开始验证码倒计时
     */
    @Override
    public void timeCountStart(){
        timeCount.start();
    }



    /**
     * 验证码倒计时
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long p1) {
            // Remaining seconds come from integer division, so 119500 ms left shows 119. The
            // button stays red and disabled while the countdown runs.
            find_verify_btn.setText(String.format(getResources().getString(R.string.register_retest), p1 / 1000));
            find_verify_btn.setTextColor(Color.RED);
            find_verify_btn.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Restores the label, the primary colour and the enabled state so that a new code can
            // be requested.
            find_verify_btn.setText(getString(R.string.register_verify_code_text));
            find_verify_btn.setTextColor(ContextCompat.getColor(FindPasswordCommitActivity.this, R.color.colorPrimary));
            find_verify_btn.setEnabled(true);
        }
    }

}
