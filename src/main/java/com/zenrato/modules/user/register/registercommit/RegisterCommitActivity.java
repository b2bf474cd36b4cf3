/*
 * Lets a user set a password to finish registering a phone number that arrives in the launching
 * Intent. Tapping the commit button hands the phone number and the first password field to the
 * presenter. The presenter calls back into checkPassword and sends the request only if it passes.
 * The outcome comes back through registerSuccess or the show*Msg methods. On success, a dialog
 * that can't be cancelled offers the only way on, which leads to the login screen.
 */
package com.zenrato.modules.user.register.registercommit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.custview.CleanableEditText;
import com.zenrato.common.custview.commondialog.ConfirmDialog;
import com.zenrato.modules.user.login.LandActivity;
import com.zenrato.zenrato.R;

/**
 * 注册提交页面
 */
public class RegisterCommitActivity extends BaseActivity<RegisterCommitPresenterImpl,RegisterCommitActivity>
        implements RegisterCommitContract.RegisterCommitView{

    private String phoneNumber;

    private CleanableEditText register_pwd;
    private CleanableEditText register_pwd_again;

    private Button register_commit_btn;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getResources().getString(R.string.register_title));
        // Must run before initView's click listener can fire, because the listener sends the
        // phoneNumber read here; with a null Intent, phoneNumber stays null.
        getBundleData(getIntent());
        initView();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_register_commit;
    }
    //初始化
    private void initView() {
        register_pwd=(CleanableEditText) findViewById(R.id.register_pwd);
        register_pwd_again=(CleanableEditText) findViewById(R.id.register_pwd_again);
        register_commit_btn=(Button) findViewById(R.id.register_commit_btn);
        register_commit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text of the first field is sent as is; both fields are validated inside
                // commitRegister through checkPassword, not here.
                presenter.commitRegister(phoneNumber,getPassword());
                hideInputKeybord();
            }
        });
    }

    //获取注册信息
    private void getBundleData(Intent intent) {
        if (intent==null)return;
        // Reads the "phoneNumber" extra; getPhoneNumber later returns this same value to the
        // presenter when it builds the user record.
        phoneNumber = intent.getExtras().getString("phoneNumber");
    }

    @Override
    public String getPhoneNumber(){
        return phoneNumber;
    }

    @Override
    public String getPassword(){
        return register_pwd.getText().toString();
    }

    @Override
    public void registerSuccess(){
        // Posted to the UI thread so the dialog can be shown whatever thread the presenter's
        // response callback runs on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCommonDialog();
            }
        });
    }

    //注册成功后显示弹出框
    private void showCommonDialog() {
        // Outside taps don't close the dialog and its cancel button is hidden, so the OK button
        // leading to LandActivity is the only exit offered.
        ConfirmDialog.newInstance()
                .setMargin(30)
                .setOutCancel(false)
                .setTitle(getString(R.string.register_tip))
                .setMsg(getString(R.string.register_tip_success))
                .setOkButtonName(getString(R.string.register_goto_login))
                .setOkButtonLisenner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//跳转到登录页
                        readyGoThenKill(LandActivity.class);
                    }
                })
                .setCanceButtonVisible(false)
                .setCanceButtonName("取消")
                .setCancelButtonLisenner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show(getSupportFragmentManager());
    }

    @Override
    public RegisterCommitPresenterImpl getPresenter() {
        return new RegisterCommitPresenterImpl(this);
    }

    @Override
    public View getSnackView() {
        return register_commit_btn;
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
    public boolean checkPassword(){//效验输入的密码是否有效
        // Checks run in order and stop at the first failure, each with its own message: empty,
        // then shorter than 6 characters, then different from the second field. For example,
        // "abc12" fails on length, while "abc123" with "abc124" fails on the mismatch.
        String password = register_pwd.getText().toString();
        String password_again = register_pwd_again.getText().toString();
        if(password.isEmpty()){//密码为空
            showSnackBarLong(getString(R.string.register_inputed_pwd_null));
            return false;
        }else if(password.length()<6){//密码长度小于6
            showSnackBarLong(getString(R.string.register_inputed_pwd_error));
            return false;
        }else {//密码再次输入错误
            if(!password.equals(password_again)){
                showSnackBarLong(getString(R.string.register_inputed_pwd_again_wrong));
                return false;
            }else {
                return true;
            }
        }
    }
}
