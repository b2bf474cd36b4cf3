/*
 * Second registration screen, where the user enters a password twice and submits it for the phone
 * number carried over from the previous screen. The number arrives in the launch intent's extras
 * and is held in a field. The commit button hands the number and the password to the presenter,
 * which calls back checkPassword before it builds the request. Any success message also opens
 * LandActivity through readyGoThenKill.
 */
package com.zenrato.zenrato.activity.register.registercommit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.activity.login.LandActivity;
import com.zenrato.zenrato.common.BaseActivity;
import com.zenrato.zenrato.widget.CleanableEditText;

/**
 * 注册
 */
public class RegisterCommitActivity extends BaseActivity<RegisterCommitPresenterImpl, RegisterCommitActivity> implements RegisterCommitContract.RegisterCommitView {
    private CleanableEditText register_pwd;
    private CleanableEditText register_pwd_again;
    private Button register_commit_btn;
    /**
     * Filled from the intent extras in onCreateView before the views are set up, and returned
     * unchanged by getPhoneNumber.
     */
    private String phoneNumber;

    @Override
    public void onCreateView(Bundle saveInstanceState) {
        title.setText(getResources().getString(R.string.register_title));
        // Read before initView, so the click listener already has the number to pass.
        getBundleData(getIntent());
        initView();
    }

    @Override
    public String getPassword() {
        return register_pwd.getText().toString();
    }

    private void initView() {
        register_pwd = (CleanableEditText) findViewById(R.id.register_pwd);
        register_pwd_again = (CleanableEditText) findViewById(R.id.register_pwd_again);
        register_commit_btn = (Button) findViewById(R.id.register_commit_btn);
        register_commit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.commitRegister(phoneNumber, getPassword());
            }
        });
    }

    private void getBundleData(Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            // Reads the key that RegisterActivity.goToRegisterCommitActivity sets.
            phoneNumber = extras.getString("phoneNumber");
        }
    }


    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_register_commit;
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
        // Every success message also leaves this screen for the login activity.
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
    public boolean checkPassword() {
        String pwd = register_pwd.getText().toString();
        String pwd_again = register_pwd_again.getText().toString();
        // The checks run in order and the first failure wins: empty, then shorter than 6
        // characters, then a mismatch. For example, "abc" typed twice fails on length and never
        // reaches the comparison.
        if (pwd.isEmpty()) {
            showSnackBarLong(getString(R.string.register_inputed_pwd_null));
            return false;
        } else if (pwd.length() < 6) {
            showSnackBarLong(getString(R.string.register_inputed_pwd_error));
            return false;
        } else if (!pwd.equals(pwd_again)) {
            showSnackBarLong(getString(R.string.register_inputed_pwd_again_wrong));
            return false;
        }
        return true;
    }
}
