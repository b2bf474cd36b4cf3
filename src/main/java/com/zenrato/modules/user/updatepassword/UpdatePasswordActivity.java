/*
 * Lets the user change their password from three entry fields, two show-password toggles and a
 * submit button, all routed through one onClick. Each toggle flips a flag, sets its check box from
 * that flag and switches the matching field between hidden and visible text. Submit only calls the
 * presenter. The presenter reads the three entries back through the getters here and reports
 * results through the snackbar methods, so no password checks run in this view.
 */
package com.zenrato.modules.user.updatepassword;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.custview.CleanableEditText;
import com.zenrato.zenrato.R;

public class UpdatePasswordActivity extends BaseActivity<UpdatePasswordPresenter, UpdatePasswordActivity>
        implements UpdatePasswordContract.UpdatePasswordView, View.OnClickListener {

    /**
     * Entry for the current password; it has no visibility toggle, so it keeps the input type the
     * layout gives it.
     */
    private CleanableEditText old_password;
    private CleanableEditText new_password, new_password_again;
    private LinearLayout check_new_password_lin, again_password_lin;
    private CheckBox check_new_password_box, again_password_check_box;
    private Button commit_update_password;
    //可视密码标识：新密码，重复新密码
    private boolean visiable_new_password, visiable_again_password;

    @Override
    public int getLayout() {
        return R.layout.activity_update_password;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // Views are looked up before addListener runs, because it registers on these fields and
        // needs them set.
        title.setText(getString(R.string.changePSW));
        old_password = (CleanableEditText) findViewById(R.id.old_password);
        new_password = (CleanableEditText) findViewById(R.id.new_password);
        new_password_again = (CleanableEditText) findViewById(R.id.new_password_again);
        check_new_password_lin = (LinearLayout) findViewById(R.id.check_new_password_lin);
        check_new_password_box = (CheckBox) findViewById(R.id.check_new_password_box);
        again_password_lin = (LinearLayout) findViewById(R.id.again_password_lin);
        again_password_check_box = (CheckBox) findViewById(R.id.again_password_check_box);
        commit_update_password = (Button) findViewById(R.id.commit_update_password);
        addListener();
    }

    @Override
    public UpdatePasswordPresenter getPresenter() {
        // The presenter gets this activity as its Context, which it uses for strings and stored
        // preferences.
        return new UpdatePasswordPresenter(this);
    }

    /**
     * 添加监听
     */
    private void addListener() {
        check_new_password_lin.setOnClickListener(this);
        check_new_password_box.setOnClickListener(this);
        again_password_lin.setOnClickListener(this);
        again_password_check_box.setOnClickListener(this);
        commit_update_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Row and box share one toggle path. The flag is the source of truth and the box is
            // set from it, so a direct box click (which checks itself) and a row click end in the
            // same state: for example, flag false becomes true, the box is checked and the field
            // shows its text.
            case R.id.check_new_password_lin://用layout控制checkBox
            case R.id.check_new_password_box:
                visiable_new_password = !visiable_new_password;
                check_new_password_box.setChecked(visiable_new_password);
                visiablePassword(new_password, visiable_new_password);
                break;
            case R.id.again_password_lin:
            case R.id.again_password_check_box:
                visiable_again_password = !visiable_again_password;
                again_password_check_box.setChecked(visiable_again_password);
                visiablePassword(new_password_again, visiable_again_password);
                break;
            case R.id.commit_update_password:
                // No input is passed here; the presenter pulls the fields through the getters
                // below.
                presenter.changePassword();
                break;
        }
    }

    /**
     * 设置可视密码
     *
     * @param et
     * @param check_state 传入已选中或者未选中的状态
     */
    private void visiablePassword(CleanableEditText et, boolean check_state) {
        // Only the given field changes, and the flag passed in is the new state: true shows the
        // text, false hides it.
        if (!check_state) {//未选中
            //隐藏密码
            et.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            //选中时显示密码
            et.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        //切换后将EditText光标置于末尾
        et.setSelection(et.getText().toString().length());
    }

    @Override
    public View getSnackView() {
        // Snackbars are anchored to the inherited title view.
        return title;
    }

    @Override
    public void showSuccessMsg(String msg) {
        // Success uses the short snackbar, while failure and exception messages use the long one.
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
    public String getOldPassWord() {
        // Each getter returns the text as it is at call time; the presenter reads all three on
        // every submit.
        return old_password.getText().toString();
    }

    @Override
    public String getNewPassWord() {
        return new_password.getText().toString();
    }

    @Override
    public String getNewPassWordAquire() {
        return new_password_again.getText().toString();
    }
}
