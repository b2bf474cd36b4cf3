/*
 * Splash screen that starts auto-login through the presenter as soon as it is created. It then
 * opens MainActivity on success, or LandActivity otherwise, and closes itself. The callback is
 * posted to the UI thread, and the isJumped flag lets only the first answer navigate.
 */
package com.zenrato.modules.mainpage.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zenrato.modules.mainpage.MainActivity;
import com.zenrato.modules.mainpage.welcome.autologin.AutoLoginContract;
import com.zenrato.modules.mainpage.welcome.autologin.AutoLoginPresenter;
import com.zenrato.modules.user.login.LandActivity;
import com.zenrato.zenrato.R;

/**
 * 启动页：显示欢迎图，用保存的账号自动登录，成功进主页，否则进登录页
 */
public class WelcomeActivity extends AppCompatActivity implements AutoLoginContract.AutoLoginView {

    private AutoLoginContract.AutoLoginPresenter presenter;
    private boolean isJumped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        getPresenter().landPApp(this);
    }

    @Override
    public AutoLoginContract.AutoLoginPresenter getPresenter() {
        // The presenter is created lazily and then kept, so later calls reuse the same one.
        if (presenter == null) {
            presenter = new AutoLoginPresenter(this, this);
        }
        return presenter;
    }

    @Override
    public void autoLoginCallBack(final boolean value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isJumped) {
                    return;
                }
                // Set before startActivity, so a second callback, such as a late failure after a
                // success, cannot open another screen.
                isJumped = true;
                startActivity(new Intent(WelcomeActivity.this, value ? MainActivity.class : LandActivity.class));
                finish();
            }
        });
    }
}
