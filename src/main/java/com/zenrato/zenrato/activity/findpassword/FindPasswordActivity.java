/*
 * Collects the phone number for a password reset and hands it to the next step. Tapping the button
 * validates the text (non-empty, then Util.isMobileNO) and shows a long snackbar anchored to the
 * button on failure. Otherwise it starts FindPasswordCommitActivity with the number in the
 * "find_phone" extra. This screen has no presenter.
 */
package com.zenrato.zenrato.activity.findpassword;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.common.BaseActivity;
import com.zenrato.zenrato.common.BasePresenter;
import com.zenrato.zenrato.utils.Util;
import com.zenrato.zenrato.widget.CleanableEditText;

public class FindPasswordActivity extends BaseActivity {

    private CleanableEditText find_phone;
    private Button find_btn;

    @Override
    public void onCreateView(Bundle saveInstanceState) {
        title.setText(getResources().getString(R.string.find_reset_password));
        initView();
    }

    private void initView() {
        find_phone = (CleanableEditText) findViewById(R.id.find_phone);
        find_btn = (Button) findViewById(R.id.find_btn);
        find_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPhoneNumber(getPhoneNumber())) {
                    Bundle bundle = new Bundle();
                    // The "find_phone" key must match the key FindPasswordCommitActivity reads, or
                    // that screen gets no number.
                    bundle.putString("find_phone", getPhoneNumber());
                    readyGo(FindPasswordCommitActivity.class, bundle);
                }
            }
        });
    }

    private String getPhoneNumber() {
        return find_phone.getText().toString();
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_find_password;
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter is needed, because validation and navigation happen directly in this
        // activity.
        return null;
    }

    @Override
    public View getSnackView() {
        return find_btn;
    }

    /**
     * Returns true only for a non-empty number that Util.isMobileNO accepts; an empty field gets
     * its own message rather than the format message.
     */
    private boolean checkPhoneNumber(String phone) {
        boolean result = false;
        if (phone.isEmpty()) {
            showSnackBarLong(getResources().getString(R.string.land_inputed_phone_null));
        } else if (!Util.isMobileNO(phone)) {
            showSnackBarLong(getResources().getString(R.string.land_inputed_phone));
        } else {
            result = true;
        }
        return result;
    }


}
