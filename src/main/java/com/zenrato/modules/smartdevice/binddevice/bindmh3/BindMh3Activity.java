/*
 * Screen for binding a device by its IMEI and an optional password, typed in or filled from a QR
 * scan. Tapping a field or its edit icon makes that field focusable and forces the soft keyboard
 * up. The bind button hides the keyboard, checks the IMEI and passes both values to
 * BindMh3Presenter.addDevice. The scan icon asks for the camera permission through AndPermission
 * and then opens CaptureActivity, and a scan result arrives as a "qrcode" broadcast that
 * QrcodeBroadcast writes into the IMEI field. The presenter reports each outcome through the
 * snackbar callbacks below.
 */
package com.zenrato.modules.smartdevice.binddevice.bindmh3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.obsessive.zbar.CaptureActivity;
import com.zenrato.common.BaseActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class BindMh3Activity extends BaseActivity<BindMh3Presenter, BindMh3Activity> implements BindMh3Contract.BindMh3View, View.OnClickListener {

    /**
     * Broadcast action that the scan receiver's IntentFilter matches; the scanned text is read
     * from an extra that uses the same literal "qrcode".
     */
    private static final String SCAN_CODE = "qrcode";

    Context mContext;
    EditText et_imei;
    EditText et_psw;
    ImageView imgv_scan_imei;
    ImageView imgv_edit_imei;
    ImageView imgv_edit_psw;
    Button btn_bind;
    /**
     * Request code passed to AndPermission; both permission callbacks act only when they get this
     * value back.
     */
    private static final int CAMERA_PERMISSION = 100;
    /**
     * Built in onCreateView, registered in onStart and unregistered in onDestroy; both helpers
     * return early if it is null.
     */
    private QrcodeBroadcast scanBroadcast;
    InputMethodManager mInputMethodManager;

    /**
     * Hands this activity to the presenter, which uses it as the Context for string resources and
     * the stored user id.
     */
    @Override
    public BindMh3Presenter getPresenter() {
        return new BindMh3Presenter(this);
    }

    /**
     * The title view is the anchor for every snackbar these message methods show.
     */
    @Override
    public View getSnackView() {
        return title;
    }

    @Override
    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }

    /**
     * Failures and exceptions use the long snackbar so the reason stays visible longer than a
     * success message.
     */
    @Override
    public void showFailedMsg(String msg) {
        showSnackBarLong(msg);
    }

    @Override
    public void showExceptionMsg(String msg) {
        showSnackBarLong(msg);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_smartdevice_binddevice_mh3;
    }

    /**
     * Binds the views and routes both edit texts and all three icons to the shared onClick below.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getResources().getString(R.string.binddevice_mh3));
        mContext = this;
        et_imei = findViewById(R.id.et_imei);
        et_psw = findViewById(R.id.et_psw);
        imgv_scan_imei = findViewById(R.id.imgv_scan_imei);
        imgv_edit_imei =findViewById(R.id.imgv_edit_imei);
        imgv_edit_psw = findViewById(R.id.imgv_edit_psw);
        btn_bind = findViewById(R.id.btn_bind);
        imgv_scan_imei.setOnClickListener(this);
        imgv_edit_imei.setOnClickListener(this);
        imgv_edit_psw.setOnClickListener(this);
        btn_bind.setOnClickListener(this);
        et_imei.setOnClickListener(this);
        et_psw.setOnClickListener(this);
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Does not hide the keyboard now; it only installs the tap-outside handler on the root
        // layout.
        hideInputMethod();
        // Only created here; it starts receiving once onStart registers it.
        scanBroadcast = new QrcodeBroadcast();
    }

    /**
     * A tap on the layout behind the fields hides the keyboard if the input method is active.
     */
    private void hideInputMethod() {
        findViewById(R.id.smartdev_ll_binddev_mh3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInputMethodManager.isActive()) {
                    // Any view in this activity shares the same window token, so the edit icon's
                    // token is enough to close the keyboard opened for either field.
                    mInputMethodManager.hideSoftInputFromWindow(imgv_edit_imei.getWindowToken(), 0);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

            switch (view.getId()) {
                // The edit icon and the field do the same thing: restore focusability (the bind
                // button clears it), take focus and force the keyboard open for that field.
                case R.id.imgv_edit_imei:
                    et_imei.setFocusable(true);
                    et_imei.setFocusableInTouchMode(true);
                    et_imei.requestFocus();
                    et_imei.findFocus();
                    mInputMethodManager.showSoftInput(et_imei, InputMethodManager.SHOW_FORCED);

                    break;

                case R.id.et_imei:
                    et_imei.setFocusable(true);
                    et_imei.setFocusableInTouchMode(true);
                    et_imei.requestFocus();
                    et_imei.findFocus();
                    mInputMethodManager.showSoftInput(et_imei, InputMethodManager.SHOW_FORCED);

                    break;

                case R.id.imgv_edit_psw:
                    et_psw.setFocusable(true);
                    et_psw.setFocusableInTouchMode(true);
                    et_psw.requestFocus();
                    et_psw.findFocus();
                    mInputMethodManager.showSoftInput(et_psw, InputMethodManager.SHOW_FORCED);

                    break;

                case R.id.et_psw:

                    et_psw.setFocusable(true);
                    et_psw.setFocusableInTouchMode(true);
                    et_psw.requestFocus();
                    et_psw.findFocus();
                    mInputMethodManager.showSoftInput(et_psw, InputMethodManager.SHOW_FORCED);

                    break;

                // Hides the keyboard and makes both fields non-focusable before reading them, so
                // they regain focus only through the edit icons or a tap on the field.
                case R.id.btn_bind:
                    if (mInputMethodManager.isActive()) {
                        mInputMethodManager.hideSoftInputFromWindow(et_imei.getWindowToken(), 0);
                    }
                    et_imei.setFocusable(false);
                    et_imei.setFocusableInTouchMode(false);
                    et_psw.setFocusable(false);
                    et_psw.setFocusableInTouchMode(false);

                    String imei = et_imei.getText().toString();
                    // An empty IMEI stops here with the imeiIsNull message and sends no request.
                    if (StringUtil.isEmpty(imei)) {
                        showFailedMsg(mContext.getString(R.string.imeiIsNull));
                        return;
                    }
                    // The length check below runs on the value StringUtil.parseStr returns, not on
                    // the raw text; only a 12-character result is sent.
                    imei = StringUtil.parseStr(imei);
                    if (imei.length() == 12) {   //验证12位
                        String psw = et_psw.getText().toString();//可为空
                        psw = StringUtil.parseStr(psw);
                        // The password may be empty; the presenter then switches to verification
                        // mode "0". The "15" is forwarded unchanged as the rq_right field.
                        presenter.addDevice(imei, psw, "15");
                    } else {
                        showFailedMsg(mContext.getString(R.string.imeiIsErr));
                    }
                    break;

                // Closes the keyboard first so it does not cover the permission dialog or the
                // scanner.
                case R.id.imgv_scan_imei:
                    if (mInputMethodManager.isActive()) {
                        mInputMethodManager.hideSoftInputFromWindow(et_imei.getWindowToken(), 0);
                    }
                    // On grant the scanner screen opens; on denial a long snackbar reports that
                    // the camera could not be opened. If a rationale is due, AndPermission's own
                    // dialog is shown.
                    AndPermission.with(mContext)
                            .requestCode(CAMERA_PERMISSION)
                            .permission(Permission.CAMERA)
                            .callback(new PermissionListener() {
                                @Override
                                public void onSucceed(int requestCode, List<String> grantedPermissions) {
                                    if (requestCode == CAMERA_PERMISSION) {
                                        readyGo(CaptureActivity.class);
                                    }
                                }

                                @Override
                                public void onFailed(int requestCode, List<String> deniedPermissions) {
                                    if (requestCode == CAMERA_PERMISSION) {
                                        showSnackBarLong(getString(R.string.cameraoOpenFail));
                                    }
                                }
                            })
                            .rationale(new RationaleListener() {
                                @Override
                                public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                    AndPermission.rationaleDialog(mContext, rationale).show();
                                }
                            })
                            .start();
                    break;
            }
        }


    /**
     * Puts a scanned code into the IMEI field, where the user can still edit it before pressing
     * bind.
     */
    public class QrcodeBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only the "qrcode" action is handled; a missing extra or a result that is empty after
            // stripping is ignored and the field keeps its text.
            if (intent != null && intent.getAction().equals(SCAN_CODE)) {
                String result = intent.getStringExtra("qrcode");
                if (result == null) {
                    return;
                }
                // Removes every colon, so "12:34:56:78:90:AB" becomes the 12-character
                // "1234567890AB" that the bind check accepts.
                result = result.replaceAll(":", "");
                if (StringUtil.isEmpty(result)) {
                    return;
                }
                et_imei.setText(result);
                // Moves the cursor to the end of the inserted code.
                et_imei.setSelection(result.length());
            }
        }
    }

    /**
     * Registers the given receiver for the "qrcode" action only.
     */
    private void registerQRecodeBroadCast(BroadcastReceiver mQrcodeBroadReceiver) {
        if (null == mQrcodeBroadReceiver)
            return;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SCAN_CODE);
        registerReceiver(mQrcodeBroadReceiver, intentFilter);
    }

    private void unregisterQRecodeBroadcast(BroadcastReceiver mQrcodeBroadReceiver) {
        if (null == mQrcodeBroadReceiver)
            return;
        unregisterReceiver(mQrcodeBroadReceiver);
    }

    /**
     * Registers the receiver each time the activity starts, so scan results can be delivered back
     * to this screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        registerQRecodeBroadCast(scanBroadcast);
    }

    /**
     * Unregisters the receiver that onStart registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterQRecodeBroadcast(scanBroadcast);
    }


    @Override
    public void notifyDeviceAddSuccess() {

    }

}
