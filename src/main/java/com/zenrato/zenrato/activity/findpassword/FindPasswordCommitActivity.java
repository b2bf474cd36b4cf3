/*
 * Second reset step: shows the phone number passed in and requests an SMS verification code for
 * it, both on open and from the code button. It submits the typed code before the new password is
 * used. The presenter drives the order: a verified code makes it call commitFindPassword, which
 * sends the number and new password. The server reply ends either in showSuccessMsg, which leaves
 * for LandActivity, or in a failure snackbar. TimeCount disables the code button for two minutes
 * after each request and is cancelled in onDestroy.
 */
package com.zenrato.zenrato.activity.findpassword;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.activity.login.LandActivity;
import com.zenrato.zenrato.common.BaseActivity;
import com.zenrato.zenrato.widget.CleanableEditText;

public class FindPasswordCommitActivity extends BaseActivity<FindPasswordPresenterImpl, FindPasswordCommitActivity> implements FindpasswordCommitContract.FindPasswordView, View.OnClickListener {

    private final String TAG = getClass().getSimpleName();
    private TextView find_phone_text;
    private CleanableEditText find_verify_et;
    private Button find_verify_btn;
    private CleanableEditText find_new_password_et;
    private Button find_commit_btn;

    private TimeCount timeCount;

    @Override
    public void onCreateView(Bundle saveInstanceState) {
        title.setText(getResources().getString(R.string.find_reset_password));
        initView();
    }

    private void initView() {
        find_phone_text = (TextView) findViewById(R.id.find_phone_text);
        find_verify_et = (CleanableEditText) findViewById(R.id.find_verify_et);
        find_verify_btn = (Button) findViewById(R.id.find_verify_btn);
        find_new_password_et = (CleanableEditText) findViewById(R.id.find_new_password_et);
        find_commit_btn = (Button) findViewById(R.id.find_commit_btn);
        // 120000 ms in total with a 1000 ms interval gives a two-minute lockout updated once per
        // second; the timer is created here but started only by timeCountStart.
        timeCount = new TimeCount(120000, 1000);
        // Registered before setClickListener issues the first code request, so the callback is in
        // place when that request completes.
        presenter.initEventHandler();
        setClickListener();
    }

    private void setClickListener() {
        String phontStr = getPhoneNumber(getIntent());
        find_verify_btn.setOnClickListener(this);
        find_commit_btn.setOnClickListener(this);
        find_phone_text.setText(phontStr);
        // An empty number skips the automatic request and shows the failure message instead; the
        // code button stays clickable.
        if (!phontStr.isEmpty()) {
            presenter.getPVerifyCode(phontStr);
        } else {
            showSnackBarLong(getString(R.string.find_get_verify_code_fail));
        }
    }

    private String getPhoneNumber(Intent intent) {
        String phone = "";
        if (intent != null) {
            // Returns the "find_phone" extra set by FindPasswordActivity; with a null intent the
            // empty string is returned.
            phone = intent.getExtras().getString("find_phone");
        }
        return phone;
    }

    private String getVerifyCodeStr() {
        return find_verify_et.getText().toString();
    }

    private String getPasswordStr() {
        return find_new_password_et.getText().toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消计时器
        if (timeCount != null) {
            // Cancelling stops onTick and onFinish from updating the button after the activity is
            // destroyed.
            timeCount.cancel();
            timeCount = null;
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_find_password_commit;
    }

    @Override
    public FindPasswordPresenterImpl getPresenter() {
        return new FindPasswordPresenterImpl(this);
    }

    @Override
    public View getSnackView() {
        return find_commit_btn;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.find_verify_btn) {
            presenter.getPVerifyCode(getPhoneNumber(getIntent()));
        } else if (v.getId() == R.id.find_commit_btn) {
            if (checkVerifyCode()) {
                // Only the SMS check runs here; the new password is validated later, in
                // commitPFindpassword, once the code is confirmed.
                presenter.checkPVerifyCode(getPhoneNumber(getIntent()), getVerifyCodeStr());
            }
        }
    }

    @Override
    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
        // Leaves for LandActivity through readyGoThenKill immediately after showing the short
        // snackbar.
        readyGoThenKill(LandActivity.class);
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
    public boolean checkVerifyCode() {
        boolean result = true;
        if (getVerifyCodeStr().isEmpty()) {
            showSnackBarLong(getString(R.string.find_new_verify_hint));
            result = false;
        }
        return result;
    }

    @Override
    public boolean checkPasswordStr() {
        // Rejects an empty field and anything shorter than six characters: "12345" fails with the
        // length message, while "123456" passes.
        boolean result = false;
        if (getPasswordStr().isEmpty()) {
            showSnackBarLong(getString(R.string.land_inputed_pwd_null));
        } else if (getPasswordStr().length() < 6) {
            showSnackBarLong(getString(R.string.land_inputed_pwd));
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void commitFindPassword() {
        // Called by the presenter only after the SMS service confirms the code; the number comes
        // from the intent again, not from the displayed text.
        presenter.commitPFindpassword(getPhoneNumber(getIntent()), getPasswordStr());
    }

    @Override
    public void timeCountStart() {
        timeCount.start();
    }

    /* 定义一个倒计时的内部类 */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次是总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            find_verify_btn.setText(getString(R.string.register_verify_code_text));
            find_verify_btn.setTextColor(ContextCompat.getColor(FindPasswordCommitActivity.this, R.color.colorPrimary));
            find_verify_btn.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Shows whole seconds left, truncating: with 119400 ms remaining it prints 119. The
            // button stays disabled and red until onFinish.
            find_verify_btn.setText(String.format(getResources().getString(R.string.register_retest), millisUntilFinished / 1000));
            find_verify_btn.setTextColor(Color.RED);
            find_verify_btn.setEnabled(false);
        }
    }

}
