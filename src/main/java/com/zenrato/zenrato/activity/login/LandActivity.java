/*
 * Login screen: it reads a phone number and a password from two input fields, hands them to
 * LandPresenterImpl when the login button is clicked, and opens the password-recovery or
 * registration screen from two text links. The presenter calls back through checkPhoneNumber and
 * checkPassword, which pass the value and its field straight back to the presenter for validation.
 * It later reports the server reply through showSuccessMsg, showFailedMsg or showExceptionMsg. All
 * validation and request work lives in the presenter; this class only owns views and navigation.
 */
package com.zenrato.zenrato.activity.login;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.activity.findpassword.FindPasswordActivity;
import com.zenrato.zenrato.activity.mainpage.MainActivity;
import com.zenrato.zenrato.activity.register.register.RegisterActivity;
import com.zenrato.zenrato.common.BaseActivity;
import com.zenrato.zenrato.widget.CleanableEditText;

/**
 * 登录界面
 * <p>
 * 使用 MVP框架
 */
public class LandActivity extends BaseActivity<LandPresenterImpl,LandActivity> implements LandContract.LandView,View.OnClickListener{

    private final String TAG = "LandActivity";
    private CleanableEditText land_phone;
    private CleanableEditText land_pwd;
    private Button land_button;
    private TextView land_to_forget_pwd;
    private TextView land_to_register;

    @Override
    public void onCreateView(Bundle saveInstanceState) {
        initView();
    }

    /**
     * Looks up every view and only then wires the click listeners; setting listeners first would
     * call setOnClickListener on null fields.
     */
    private void initView() {
        land_phone = (CleanableEditText) findViewById(R.id.land_phone);
        land_pwd = (CleanableEditText) findViewById(R.id.land_pwd);
        land_button = (Button) findViewById(R.id.land_button);
        land_to_forget_pwd = (TextView) findViewById(R.id.land_to_forget_pwd);
        land_to_register = (TextView) findViewById(R.id.land_to_register);
        setClickListener();
    }

    private void setClickListener() {
        land_button.setOnClickListener(this);
        land_to_forget_pwd.setOnClickListener(this);
        land_to_register.setOnClickListener(this);
    }

    /**
     * Returns the raw field text without trimming, so a number typed with surrounding spaces
     * reaches the presenter's checks unchanged.
     */
    private String getPhoneNumber(){
        return land_phone.getText().toString();
    }

    private String getPassword(){
        return land_pwd.getText().toString();
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_land;
    }

    @Override
    public LandPresenterImpl getPresenter() {
        return new LandPresenterImpl(this);
    }

    @Override
    public View getSnackView() {
        return land_button;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.land_button:
                Log.e(TAG,"land button clicked");
                // Validation happens inside landPApp, so an empty or malformed entry is stopped
                // there rather than here.
                presenter.landPApp(getPhoneNumber(),getPassword());
                break;
            case R.id.land_to_forget_pwd:
                readyGo(FindPasswordActivity.class);
                break;
            case R.id.land_to_register:
                readyGo(RegisterActivity.class);
                break;
        }
    }

    @Override
    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
        readyGoThenKill(MainActivity.class);    //跳转到主页面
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
    public boolean checkPhoneNumber(String phoneNumber) {
        return presenter.checkPPhoneNumber(phoneNumber,land_phone);
    }

    @Override
    public boolean checkPassword(String password) {
        return presenter.checkPPassword(password,land_pwd);
    }

}
