/*
 * Lets the user type or scan a 12-character device identifier and asks the presenter to bind it to
 * the current account. The text field is filled either by typing or by the inner receiver, which
 * reads the "qrcode" extra from a "qrcode" broadcast. The scan icon first requests the camera
 * permission and only then opens the capture screen. The receiver is created in onCreateView,
 * registered in onStart and unregistered in onDestroy. Tapping bind validates the text and passes
 * it to the presenter's addDevice, whose reply comes back through the show*Msg snackbar methods.
 */
package com.zenrato.modules.smartdevice.binddevice.bindairfruit;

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
import android.widget.TextView;

import com.hiflying.smartlink.v7.MulticastSmartLinkerActivity;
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

/**
 * Activity for binding an Airfruit device
 */

public class BindAirfruitActivity extends BaseActivity<BindAirfruitPresenter, BindAirfruitActivity>
        implements BindAirfruitContract.BindDeviceView, View.OnClickListener {

    /**
     * Creates the presenter with this activity as its Context, which the presenter uses to read
     * the user id and the localized result messages.
     */
    @Override
    public BindAirfruitPresenter getPresenter(){
        return new BindAirfruitPresenter(this);
    }

    /**
     * Snackbars are anchored to the title view.
     */
    @Override
    public View getSnackView() { return title; }

    /**
     * Success messages use a short snackbar, while the failure and exception messages below use a
     * long one.
     */
    @Override
    public void showSuccessMsg(String msg){
        showSnackBarShort(msg);
    }

    @Override
    public void showFailedMsg(String msg){
        showSnackBarLong(msg);
    }

    @Override
    public void showExceptionMsg(String msg){
        showSnackBarLong(msg);
    }

    /**
     * Views looked up in onCreateView; et_imei holds the identifier that the bind button validates
     * and sends.
     */
    ImageView imgv_scan_imei, imgv_edit_imei;
    Button btn_bind;
    EditText et_imei;
    TextView wifi_tx;
    /**
     * Request code sent with the camera permission request and checked again in both result
     * callbacks, so results carrying another code are ignored.
     */
    private static final int CAMERA_PERMISSION = 0x0064;

    /**
     * Set to this activity in onCreateView and used as the Context for permission requests and
     * string lookups.
     */
    Context mContext;

    @Override
    public void onCreateView(Bundle savedInstanceState) {

        title.setText(getResources().getString(R.string.binddevice_airfruit));

        mContext = this;

        et_imei = (EditText) findViewById(R.id.et_imei);
        wifi_tx = (TextView) findViewById(R.id.wifi_tx);
        et_imei.setOnClickListener(this);
        wifi_tx.setOnClickListener(this);


        imgv_scan_imei = (ImageView) findViewById(R.id.imgv_scan_imei);
        imgv_edit_imei = (ImageView) findViewById(R.id.imgv_edit_imei);
        btn_bind = (Button) findViewById(R.id.btn_bind);
        imgv_scan_imei.setOnClickListener(this);
        imgv_edit_imei.setOnClickListener(this);
        btn_bind.setOnClickListener(this);

        // Assigned before hideInputMethod registers its listener, because that listener and every
        // click branch call into it.
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        hideInputMethod();

        // Created here but registered only in onStart.
        scanBroadcast = new QrcodeBroadcast();

    }

    /**
     * Makes a tap on the background layout close the keyboard, using the window token of the edit
     * icon.
     */
    private void hideInputMethod() {
        findViewById(R.id.smartdev_ll_binddev_airfuit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(imgv_edit_imei
                            .getWindowToken(), 0);
                }
            }
        });
    }

    @Override
    public void notifyDeviceAddSuccess() {

    }

    @Override
    public void onClick(View v) {
        // Both the field and the edit icon make the field focusable again, because the bind branch
        // turns focus off, and then open the keyboard on it.
        switch (v.getId()) {
            case R.id.et_imei:
                et_imei.setFocusable(true);
                et_imei.setFocusableInTouchMode(true);
                et_imei.requestFocus();
                et_imei.findFocus();
                mInputMethodManager.showSoftInput(et_imei, InputMethodManager.RESULT_SHOWN);
                break;
            case R.id.imgv_edit_imei:
                et_imei.setFocusable(true);
                et_imei.setFocusableInTouchMode(true);
                et_imei.requestFocus();
                et_imei.findFocus();
                mInputMethodManager.showSoftInput(et_imei, InputMethodManager.RESULT_SHOWN);
                break;
            // Scanning closes the keyboard first and then requests the camera permission; a grant
            // opens CaptureActivity, while a denial only shows cameraoOpenFail.
            case R.id.imgv_scan_imei:
                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(et_imei.getWindowToken(), 0);
                }

                AndPermission.with(mContext)
                        .requestCode(CAMERA_PERMISSION) // 请求码
                        .permission(Permission.CAMERA) // 需要申请的一个权限
                        .callback(new PermissionListener() // 权限申请后的回调
                        {
                            @Override
                            public void onSucceed(int requestCode, List<String> grantPermissions) {
                                if (requestCode == CAMERA_PERMISSION) { // 通过requestCode识别是哪个权限申请结果的回调

                                    readyGo(CaptureActivity.class);

                                }
                            }

                            @Override
                            public void onFailed(int requestCode, List<String> deniedPermissions) {
                                if (requestCode == CAMERA_PERMISSION) { // 你可以添加多个权限申请，使用requestCode做一个判断即可。
                                    showSnackBarLong(getString(R.string.cameraoOpenFail));

                                }
                            }
                        }).rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // 这里使用一个Dialog询问用户是否继续授权。
                        // 你传入的Rationale参数就是rationale()方法中收到的参数。
                        AndPermission.rationaleDialog(mContext, rationale).show();
                    }
                }).start();
                break;
            case R.id.btn_bind://设备绑定
                // The keyboard is closed and the field stops taking focus until the field or the
                // edit icon is tapped again.
                if(mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(et_imei.getWindowToken(), 0);
                }
                et_imei.setFocusable(false);
                et_imei.setFocusableInTouchMode(false);

                // An empty field is rejected before any parsing, and nothing is sent.
                if(StringUtil.isEmpty(et_imei.getText().toString())) {
                    showFailedMsg(mContext.getString(R.string.macIsNull));
                    return;
                }
                // The length is measured after StringUtil.parseStr: a 12-character result goes to
                // the presenter, while 11 or 13 characters shows macIsErr and sends nothing.
                String imei = StringUtil.parseStr(et_imei.getText().toString());
                if(imei.length() != 12) {
                    showFailedMsg(mContext.getString(R.string.macIsErr));
                    return;
                }

                presenter.addDevice(imei);
                break;
            // Opens the library's MulticastSmartLinkerActivity; nothing is read back from it here.
            case R.id.wifi_tx:
                startActivity(new Intent(BindAirfruitActivity.this, MulticastSmartLinkerActivity.class));

                break;
        }
    }


    /**
     * Assigned in onCreateView and used by hideInputMethod's listener and by the click handlers.
     */
    InputMethodManager mInputMethodManager;

    /**
     * Serves both as the broadcast action and as the extra key that carries the scanned text.
     */
    private static final String SCAN_CODE = "qrcode";
    private QrcodeBroadcast scanBroadcast;

    /**
     * Registers the receiver for the "qrcode" action only, and skips a null receiver.
     */
    private void registerQRecodeBroadCast(BroadcastReceiver scanBroadcast) {
        if (scanBroadcast == null)
            return;
        IntentFilter filter = new IntentFilter();
        filter.addAction(SCAN_CODE);
        registerReceiver(scanBroadcast, filter);
    }

    /**
     * Counterpart of the registration above, and it also skips a null receiver.
     */
    private void unregisterQRecodeBroadcast(BroadcastReceiver scanBroadcast) {
        if (scanBroadcast == null)
            return;
        unregisterReceiver(scanBroadcast);
    }

    /**
     * Copies a scanned identifier from the broadcast into et_imei.
     */
    public class QrcodeBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Intents with any other action are ignored.
            if (intent == null || !intent.getAction().equals(SCAN_CODE))
                return;
            String macAddress = intent.getStringExtra(SCAN_CODE);
            if (macAddress == null)
                return;
            // Removing colons turns AA:BB:CC:DD:EE:FF (17 characters) into AABBCCDDEEFF (12
            // characters), the length the bind check requires.
            macAddress = macAddress.replaceAll(":", "");

            //显示mac地址
            if (StringUtil.isEmpty(macAddress))
                return;
            et_imei.setText(macAddress);
            // Places the cursor after the last character.
            et_imei.setSelection(macAddress.length());
        }

    }

    /**
     * Registers the scan receiver whenever the activity starts, so scan results can fill the
     * field.
     */
    @Override
    public void onStart() {
        super.onStart();
        registerQRecodeBroadCast(scanBroadcast);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterQRecodeBroadcast(scanBroadcast);

    }

    /**
     * Supplies the layout resource whose views onCreateView looks up.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_smartdevice_binddevice_airfruit;
    }
}
