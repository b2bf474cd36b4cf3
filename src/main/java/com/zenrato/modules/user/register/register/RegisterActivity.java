/*
 * Phone-number registration screen: the user requests an SMS verification code, types it in, and
 * moves on to RegisterCommitActivity. Clicks go to RegisterPresenter, which checks the number
 * through checkPhoneNumber and starts the countdown through timeStart. Once the typed code matches
 * the one the server returned, it calls goToRegisterCommitActivity. TimeCount drives the get-code
 * button's label and enabled state during the wait. Every click also asks for storage read
 * permission on API 23 and above.
 */
package com.zenrato.modules.user.register.register;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.custview.CleanableEditText;
import com.zenrato.modules.user.register.registercommit.RegisterCommitActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseActivity<RegisterPresenter, RegisterActivity> implements RegisterContract.RegisterView, View.OnClickListener {

    private CleanableEditText register_phone, register_verify_et;
    private Button register_get_verify_btn, register_next_btn;
    /**
     * Created once in onCreateView; each accepted code request calls start() on this same timer.
     */
    private TimeCount time;

    @Override
    public int getLayout() {
        return R.layout.activity_register;  //View
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getResources().getString(R.string.register_title));  //标题
        // 120000 ms in 1000 ms steps gives about 120 onTick calls before onFinish re-enables the
        // button.
        time = new TimeCount(120000, 1000);   //构造CountDownTimer对象
        initView(); //初始化View
    }

    //初始化View
    private void initView() {
        register_phone = (CleanableEditText) findViewById(R.id.register_phone);  //输入手机号
        register_verify_et = (CleanableEditText) findViewById(R.id.register_verify_et);   //验证码
        register_get_verify_btn = (Button) findViewById(R.id.register_get_verify_btn);    //获取验证码
        register_next_btn = (Button) findViewById(R.id.register_next_btn);    //发送校验验证码
        setOnClickListener();
    }

    //设置点击
    private void setOnClickListener() {
        register_get_verify_btn.setOnClickListener(this);
        register_next_btn.setOnClickListener(this);
    }

    private String getPhoneNumber() {
        // The text passes through StringUtil.parseStr first; both the code request and the code
        // check use this value.
        return StringUtil.parseStr(register_phone.getText().toString());
    }

    private String getVerifyStr() {
        return StringUtil.parseStr(register_verify_et.getText().toString());
    }


    /**
     * 开始验证码倒计时
     */
    @Override
    public void timeStart() {
        time.start();
    }

    @Override
    public void getVerifyCode(String verifycode) {
        // Forwards the argument to getPVerifyCode, which treats it as the phone number.
        presenter.getPVerifyCode(verifycode);
    }

    @Override
    public void goToRegisterCommitActivity() {
        Bundle bundle = new Bundle();
        // The number is read from the field again. The presenter calls this method synchronously
        // during the click, so it matches the number that was just checked.
        bundle.putString("phoneNumber", getPhoneNumber());  //绑定手机号
        readyGo(RegisterCommitActivity.class, bundle); //跳转注册提交
    }

    @Override
    public RegisterPresenter getPresenter() {
        // Passes this activity as the Context the presenter uses for resources and preferences.
        return new RegisterPresenter(this);
    }

    @Override
    public View getSnackView() {
        // Snackbars from the show*Msg methods anchor to the next button.
        return register_next_btn;
    }

    /**
     * 获取验证码或校验验证码，然后请求权限
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        //点击获取验证码
        if (v.getId() == R.id.register_get_verify_btn) {
            // The countdown starts and the request is sent only if the presenter accepts the
            // number and the service flag is set.
            presenter.getPVerifyCode(getPhoneNumber());

        } else if (v.getId() == R.id.register_next_btn) { //点击校验验证码
            presenter.checkPVerifyCode(getPhoneNumber(), getVerifyStr());
        }
        // Runs after either button, whether or not validation succeeded.
        requestPemisson();
    }
    //请求权限
    private void requestPemisson() {

        boolean flag_request_retify_urgent = false;

        // Runtime permissions exist only from API 23; on lower versions nothing is requested.
        if (Build.VERSION.SDK_INT >= 23) {

            int hasReadPermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            List<String> permissons = new ArrayList<>();
            if (hasReadPermission != PackageManager.PERMISSION_GRANTED) {
                flag_request_retify_urgent = true;
                permissons.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (flag_request_retify_urgent) {
                String[] permissons2 = (String[]) permissons.toArray(new String[permissons.size()]);
                // Request code 10 is the value onRequestPermissionsResult checks for.
                requestPermissions(permissons2, 10);
            }
        }
    }
    @Override  //请求授权结果
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 10) {
            for (int i = 0; i < grantResults.length - 1; i++) {
                if (grantResults.length > 0) {
                    int grantResult = grantResults[i];
                }
            }
        }
    }

    @Override
    public boolean checkPhoneNumber(String phoneNumber) {
        // Passes the phone field to the presenter along with the number; any rejection reason
        // comes back through showFailedMsg.
        return presenter.checkPPhoneNumber(phoneNumber, register_phone);
    }

    @Override
    public void checkVerifyCode(String phoneNumber, String verifyCode) {
        presenter.checkPVerifyCode(phoneNumber, verifyCode); //核对验证码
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

    /*
    * 验证码倒计时
    * */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔

        }

        @Override
        public void onFinish() {
            // Restores the button's label and colour and re-enables it so a new code can be
            // requested.
            register_get_verify_btn.setText(getString(R.string.register_verify_code_text));
            register_get_verify_btn.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.colorPrimary));
            register_get_verify_btn.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds are truncated, so 119500 ms shows as 119; that number is filled into the
            // register_retest format string.
            register_get_verify_btn.setText(String.format(getResources().getString(R.string.register_retest), millisUntilFinished / 1000));
            register_get_verify_btn.setTextColor(Color.RED);
            // The button is disabled on every tick, so it cannot be pressed again until onFinish.
            register_get_verify_btn.setEnabled(false);
        }
    }
}
