/*
 * Login screen that fills in the saved phone number and a masked saved password, sends the entered
 * credentials to LandPresenter when the button is pressed, and reacts to the presenter's result
 * callbacks. A press locks the button and starts a five-second timer. A success, failure or
 * exception callback cancels that timer and restores the button; if the timer runs out first, it
 * shows a timeout message instead. The systype field chooses both the layout returned by getLayout
 * and which pair of field references every read and write goes through, so those choices must stay
 * in step.
 */
package com.zenrato.modules.user.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.ZenratoApp;
import com.zenrato.common.custview.CleanableEditText;
import com.zenrato.eventbus.LoginSuccess;
import com.zenrato.modules.mainpage.MainActivity;
import com.zenrato.modules.user.findpassword.FindPasswordActivity;
import com.zenrato.modules.user.register.register.RegisterActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * login interface
 */
public class LandActivity extends BaseActivity<LandPresenter, LandActivity> implements LandContract.LandView, View.OnClickListener {
    private final String TAG = "LandActivity";

    /**
     * Only one pair of these edit-text fields is bound, chosen by systype in initView, and the
     * other pair stays null, so new code must branch on systype the same way.
     */
    private CleanableEditText land_phone, land_pwd, land_phone2, land_pwd2;
    private Button land_button;
    private TextView land_to_forget_pwd, land_to_register;
    /**
     * Saved password loaded at startup; getPassword returns it while the password field still
     * shows the dotted placeholder.
     */
    String password;

    /**
     * Compared against "sys_emui" in getLayout, initView, getPhoneNumber, getPassword and
     * checkPassword, so changing it switches the layout and the field pair together.
     */
    private static String systype = "sys_emui";

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        initView();
    }

    /**
     * get value of views from XML and assignment to the instance
     */
    private void initView() {
        if (systype.equals("sys_emui")) {
            land_phone2 = (CleanableEditText) findViewById(R.id.land_phone);
            land_pwd2 = (CleanableEditText) findViewById(R.id.land_pwd);
        } else {
            land_phone = (CleanableEditText) findViewById(R.id.land_phone);
            land_pwd = (CleanableEditText) findViewById(R.id.land_pwd);
        }
        land_button = (Button) findViewById(R.id.land_button);
        land_to_forget_pwd = (TextView) findViewById(R.id.land_to_forget_pwd);
        land_to_register = (TextView) findViewById(R.id.land_to_register);
        setClickListener();

        // The presenter reads both values from the model's preferences file; the password is kept
        // in the field, never put into the text box.
        String phone = StringUtil.parseStr(presenter.getPhoneNoFromSp(getApplicationContext()));
        password = presenter.getPasswordFromSp(getApplicationContext());
        password = StringUtil.parseStr2(password);
        if (systype.equals("sys_emui")) {
            land_phone2.setText(phone);
            if (!StringUtil.isEmpty(phone)) {
                land_phone2.setSelection(phone.length());
            }
            // A saved password is shown only as the dotted placeholder, and an empty saved
            // password leaves the box empty so the user must type one.
            land_pwd2.setText("......");
            if (StringUtil.isEmpty(password)) {
                land_pwd2.setText("");
            }
        } else {
            land_phone.setText(phone);
            if (!StringUtil.isEmpty(phone)) {
                land_phone.setSelection(phone.length());
            }
            land_pwd.setText("......");
            if (StringUtil.isEmpty(password)) {
                land_pwd.setText("");
            }
        }
    }

    private void setClickListener() {
        land_button.setOnClickListener(this);
        land_to_forget_pwd.setOnClickListener(this);
        land_to_register.setOnClickListener(this);
    }

    private String getPhoneNumber() {
        if (systype.equals("sys_emui")) {
            return land_phone2.getText().toString();
        } else {
            return land_phone.getText().toString();
        }
    }

    /**
     * Text starting with "." is taken as the untouched placeholder, so the stored password is
     * returned instead of the dots; for example "......" yields the saved value, while a typed
     * "abc123" is returned as is.
     */
    private String getPassword() {
        if (systype.equals("sys_emui")) {
            if (StringUtil.parseStr(land_pwd2.getText().toString()).startsWith(".")) {
                return password;
            } else {
                return land_pwd2.getText().toString();
            }
        } else {
            if (StringUtil.parseStr(land_pwd.getText().toString()).startsWith(".")) {
                return password;
            } else {
                return land_pwd.getText().toString();
            }
        }
    }

    @Override
    public int getLayout() {
        if (systype.equals("sys_emui")) {
            return R.layout.activity_land2;
        } else {
            return R.layout.activity_land;
        }
    }

    @Override
    public LandPresenter getPresenter() {
        return new LandPresenter(this);
    }

    /**
     * Snackbars raised from this screen are anchored on the login button.
     */
    @Override
    public View getSnackView() {
        return land_button;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.land_button:
                Log.e(TAG, "land button clicked");
                // Validation, sending and the timer start all happen inside the presenter; a
                // failed check shows its own snackbar and sends nothing.
                presenter.landPApp(getPhoneNumber(),getPassword());
                // The phone number is remembered whenever it is non-empty, before any server reply
                // and whether or not validation passed.
                if(!StringUtil.isEmpty(getPhoneNumber()))
                {
                    presenter.savePhoneNOToSp(this, getPhoneNumber());
                }
                hideInputKeybord();
                break;
            case R.id.land_to_forget_pwd:
                readyGo(FindPasswordActivity.class);
                break;
            case R.id.land_to_register:
                readyGo(RegisterActivity.class);
                break;
        }
    }

    /**
     * Login timeout of five seconds with unused ticks; onFinish runs only if no result callback
     * cancelled it first, then shows the timeout message and re-enables the button.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            showSnackBarLong(getResources().getString(R.string.loginTimeout));
            land_button.setText(getResources().getString(R.string.toLoging));
            land_button.setClickable(true);
        }
    };


    /**
     * Called by the presenter after the request is sent; cancelling before starting restarts a
     * full five-second countdown if one is already running.
     */
    @Override
    public void startTimer() {
        if (countDownTimer != null) {
            land_button.setText(getResources().getString(R.string.isLoging));
            land_button.setClickable(false);
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }

    /**
     * The timer is cancelled first so its timeout cannot fire after a result, and UI work is
     * posted through runOnUiThread so this callback may be invoked from any thread.
     */
    @Override
    public void showSuccessMsg(final String msg) {
        if (countDownTimer != null)
            countDownTimer.cancel();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSnackBarShort(msg);
                // Opens MainActivity and finishes this screen, then posts LoginSuccess on the
                // default EventBus for other subscribers.
                readyGoThenKill(MainActivity.class);
                EventBus.getDefault().post(new LoginSuccess());
                land_button.setText(getResources().getString(R.string.toLoging));
                land_button.setClickable(true);
            }
        });

    }

    /**
     * Same timer cancel and button restore as showSuccessMsg, but the user stays on this screen
     * with a long snackbar.
     */
    @Override
    public void showFailedMsg(final String msg) {
        if (countDownTimer != null)
            countDownTimer.cancel();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSnackBarLong(msg);
                land_button.setText(getResources().getString(R.string.toLoging));
                land_button.setClickable(true);
            }
        });
    }

    /**
     * Handled exactly like showFailedMsg.
     */
    @Override
    public void showExceptionMsg(final String msg) {
        if (countDownTimer != null)
            countDownTimer.cancel();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                showSnackBarLong(msg);
                land_button.setText(getResources().getString(R.string.toLoging));
                land_button.setClickable(true);
            }
        });
    }

    /**
     * Called back by presenter.landPApp; delegates to presenter.checkPPhoneNumber, which shows the
     * error snackbar and returns false for an empty or invalid number.
     */
    @Override
    public boolean checkPhoneNumber(String phone) {
        boolean flag = false;

        flag = presenter.checkPPhoneNumber(phone, land_phone2);
        return flag;

    }

    /**
     * Passes the password field bound for the current systype; the presenter rejects empty
     * passwords and those shorter than six characters.
     */
    @Override
    public boolean checkPassword(String pwd) {
        boolean flag = false;
        if (systype.equals("sys_emui")) {
            flag = presenter.checkPPassword(pwd, land_pwd2);
        } else {
            flag = presenter.checkPPassword(pwd, land_pwd);
        }
        return flag;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ZenratoApp.getInstance().finishActivity();
        finish();
    }

}
