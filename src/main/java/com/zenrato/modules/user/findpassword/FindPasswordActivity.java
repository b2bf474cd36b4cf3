/*
 * First step of password recovery. The user enters a phone number, which is checked for emptiness
 * and then for format. A valid number is passed in a Bundle under "find_phone" to
 * FindPasswordCommitActivity. On Android M and later the screen also asks for permission to read
 * external storage when it is created. It has no presenter, so all of its logic runs in the
 * activity.
 */
package com.zenrato.modules.user.findpassword;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.BasePresenter;
import com.zenrato.common.custview.CleanableEditText;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

/*
* 找回密码界面
* */
public class FindPasswordActivity extends BaseActivity {
    private CleanableEditText find_phone;
    private Button find_btn;

    @Override
    public int getLayout() {
        return R.layout.activity_find_password;
    }

    @Override
    public BasePresenter getPresenter() {
        // Returns null because this screen sends no network requests; validation and navigation
        // are both done locally.
        return null;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getResources().getString(R.string.find_reset_password));
        initView();
        requestPemisson();
    }

    private void initView() {
        find_phone = (CleanableEditText) findViewById(R.id.find_phone);
        find_btn = (Button) findViewById(R.id.find_btn);
        find_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPhoneNumber(getPhoneNumber())) {     //验证手机号
                    //进入 填写验证码和密码页面
                    Bundle bundle = new Bundle();
                    // The key must match the one that FindPasswordCommitActivity reads back from
                    // its intent extras.
                    bundle.putString("find_phone",getPhoneNumber());
                    readyGo(FindPasswordCommitActivity.class,bundle);
                }
            }
        });
    }

    private String getPhoneNumber() {
        return find_phone.getText().toString();
    }

    @Override
    public View getSnackView() {
        return find_btn;
    }

    //验证手机号
    private boolean checkPhoneNumber(String phone) {
        // Empty input gets its own message and is tested before the format check, so the user sees
        // the more specific hint.
        if (phone.isEmpty()) {
            showSnackBarLong(getResources().getString(R.string.land_inputed_phone_null));
            return false;
        }

        // Util.isMobileNO decides which formats are accepted, and any rejection shows the same
        // invalid-number message.
        if (!Util.isMobileNO(phone)) {
            showSnackBarLong(getResources().getString(R.string.land_inputed_phone));
            return false;
        }
        return true;
    }

    private void requestPemisson() {
        // Runtime permission requests exist only from API 23, so on older versions nothing is
        // requested here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int preReadPermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            int r = 0;
            List<String> list = new ArrayList<>();
            if (preReadPermission != PackageManager.PERMISSION_GRANTED) {
                // r gets one bit per missing permission; with only one permission checked, it is
                // either 0 or 0x10.
                r = r | 0x10;
                list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            // The dialog is skipped when everything is already granted, so the list is never empty
            // when it is shown.
            if (r > 0) {
                String[] permissions = list.toArray(new String[list.size()]);
                // onRequestPermissionsResult matches on request code 10.
                requestPermissions(permissions, 10);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results for the request made by requestPemisson are looked at.
        if(requestCode  == 10){
            for (int i = 0; i < grantResults.length - 1; i++) {
                if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    ;
                }
            }
        }
    }
}
