/*
 * Drives the first registration screen, where the user enters a phone number, asks for an SMS
 * verification code and then submits it. Button clicks go to the presenter, which validates the
 * number, calls the SMS service and calls back into this activity. Those callbacks start the
 * resend countdown, show snackbar messages or open the next screen. The presenter's SMS event
 * handler is registered during view setup, so it exists before either button can be pressed. A
 * two-minute countdown disables the code button while it runs and turns it back on when it ends.
 */
package com.zenrato.zenrato.activity.register.register;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.activity.register.registercommit.RegisterCommitActivity;
import com.zenrato.zenrato.common.BaseActivity;
import com.zenrato.zenrato.widget.CleanableEditText;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity<RegisterPresenterImpl, RegisterActivity> implements RegisterContract.RegisterView, View.OnClickListener {
    private CleanableEditText register_phone;
    private CleanableEditText register_verify_et;
    private Button register_get_verify_btn;
    private Button register_next_btn;
    /**
     * Created once in onCreateView; timeStart restarts this same instance on each code request
     * that passes validation.
     */
    private TimeCount time;

    @Override
    public void onCreateView(Bundle saveInstanceState) {
        title.setText(getResources().getString(R.string.register_title));
        // Two minutes in milliseconds (2 * 60 * 1000 = 120000), ticking once per second.
        int mCodeTimeCount = 2 * 60 * 1000;
        time = new TimeCount(mCodeTimeCount, 1000);
        // The view fields are looked up here, so every method that reads them depends on
        // onCreateView having run first.
        initView();
    }

    private void initView() {
        register_phone = (CleanableEditText) findViewById(R.id.register_phone);
        register_verify_et = (CleanableEditText) findViewById(R.id.register_verify_et);
        register_get_verify_btn = (Button) findViewById(R.id.register_get_verify_btn);
        register_next_btn = (Button) findViewById(R.id.register_next_btn);
        // The SMS event handler is registered before the click listeners are attached, so any
        // request sent by a click already has a receiver for its result.
        initEventHandle();
        setOnClickListener();
    }

    private void setOnClickListener() {
        register_get_verify_btn.setOnClickListener(this);
        register_next_btn.setOnClickListener(this);
    }

    private String getPhoneNumber() {
        return register_phone.getText().toString();
    }

    private String getVerifyStr() {
        return register_verify_et.getText().toString();
    }

    @Override
    public void timeStart() {
        time.start();
    }

    @Override
    public void initEventHandle() {
        presenter.initPEventHandle();
    }

    @Override
    public void getVerifyCode(String phoneNumber) {
        presenter.getPVerifyCode(phoneNumber);
    }

    @Override
    public void goToRegisterCommitActivity() {
        Bundle bundle = new Bundle();
        // The commit screen reads this back under the same "phoneNumber" key; the value is
        // whatever the phone field holds when verification succeeds.
        bundle.putString("phoneNumber", getPhoneNumber());
        readyGo(RegisterCommitActivity.class, bundle);
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_register;
    }

    @Override
    public RegisterPresenterImpl getPresenter() {
        return new RegisterPresenterImpl(this);
    }

    @Override
    public View getSnackView() {
        // Snackbars shown by the base class are anchored to the next button.
        return register_next_btn;
    }

    /**
     * 定时计时
     */
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the idle label, the primary color and the enabled state once the 120
            // seconds have passed.
            register_get_verify_btn.setText(getString(R.string.register_verify_code_text));
            register_get_verify_btn.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.colorPrimary));
            register_get_verify_btn.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Shows the remaining whole seconds, so 119500 ms left shows as 119, and keeps the
            // button disabled so a second code cannot be requested mid-countdown.
            register_get_verify_btn.setText(String.format(getResources().getString(R.string.register_retest), millisUntilFinished / 1000));
            register_get_verify_btn.setTextColor(Color.RED);
            register_get_verify_btn.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.register_get_verify_btn) {//获取验证码信息
            // Both buttons go through the presenter, which first re-checks the phone number and
            // shows its own error when the check fails.
            presenter.getPVerifyCode(getPhoneNumber());
        } else if (v.getId() == R.id.register_next_btn) {//进入下一个界面
            presenter.checkPVerifyCode(getPhoneNumber(), getVerifyStr());
        }
    }

    @Override
    public boolean checkPhoneNumber(String phoneNumber) {
        // The field is passed along, but the presenter's check only reads the string.
        return presenter.checkPPhoneNumber(phoneNumber, register_phone);
    }

    @Override
    public void checkVerifyCode(String phoneNumber, String verifyCode) {
        presenter.checkPVerifyCode(phoneNumber, verifyCode);
    }

    @Override
    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }

    @Override
    public void showFailedMsg(String msg) {
        // Failures and exceptions use the long snackbar, while successes use the short one.
        showSnackBarLong(msg);
    }

    @Override
    public void showExceptionMsg(String msg) {
        showSnackBarLong(msg);
    }
}
