/*
 * Screen that binds a camera to the user's account. The user types or scans a device serial,
 * enters a validation code and presses bind. The click handler checks the input, then passes the
 * serial, the code and the app-wide access token to the presenter. Scanning first asks for camera
 * permission and then starts CaptureActivity. The scanned text comes back as a "qrcode" broadcast,
 * which an inner receiver writes into the serial field. When a bind succeeds, the presenter calls
 * notifyDeviceAddSuccess, which posts a sticky event.
 */
package com.zenrato.modules.smartdevice.binddevice.bindcamera;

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
import com.zenrato.common.ZenratoApp;
import com.zenrato.modules.mainpage.smartdevicefragment.fragment.entity.GetCameraMsgEvent;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定对应设备（摄像头）
 */
public class BindCameraActivity extends BaseActivity<BindCameraPresenter, BindCameraActivity> implements
        BindCameraContract.BindCameraView, View.OnClickListener {

    /**
     * Request code given to AndPermission; the grant and deny callbacks act only when the code
     * they receive equals this one.
     */
    private static final int CAMERA_PERMISSION = 100;
    /**
     * Used both as the broadcast action the receiver accepts and, as the same literal, as the
     * filter action in registerQRecodeBroadCast and the extra name read in onReceive, so all three
     * must stay equal.
     */
    private static final String SCAN_CODE = "qrcode";//数据回传key
    ImageView imgv_scan_imei, imgv_edit_imei, imgv_edit_psw;
    EditText et_imei, et_psw;
    Button btn_bind;
    Context mContext;
    InputMethodManager mInputMethodManager;
    /**
     * Created once in onCreateView and passed to every register and unregister call, so it must
     * exist before onStart runs.
     */
    private QrcodeBroadcast scanBroadcast;


    /**
     * 配置presenter
     *
     * @return 返回对应presenter
     */
    @Override
    public BindCameraPresenter getPresenter() {
        // The presenter receives this Activity as its Context and uses it for string resources and
        // for reading the stored user id.
        return new BindCameraPresenter(this);
    }

    /**
     * 显示Snack时使用
     *
     * @return snack展示控件 一般为顶层容器
     */
    @Override
    public View getSnackView() {
        // The snackbar is anchored to the title view that BaseActivity provides.
        return title; // 一般为title，如果没有为最顶层布局
    }

    /**
     * 根据presenter的成功返回值接口进行的相应处理
     */
    @Override
    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }

    /**
     * 根据presenter的失败返回值接口进行的相应处理
     */
    @Override
    public void showFailedMsg(String msg) {
        showSnackBarLong(msg);
    }

    /**
     * 根据presenter的异常返回值接口进行的相应处理
     */
    @Override
    public void showExceptionMsg(String msg) {
        showSnackBarLong(msg);
    }

    /**
     * @return 返回对应页面布局layout id
     */
    @Override
    public int getLayout() {
        return R.layout.activity_smartdevice_binddevice_camer;
    }

    /**
     * 初始化操作
     *
     * @param savedInstanceState 保存状态
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getResources().getString(R.string.binddevice_came));
        mContext = this;
        et_imei = findViewById(R.id.et_imei);
        et_psw = findViewById(R.id.et_psw);
        imgv_scan_imei = findViewById(R.id.imgv_scan_imei);
        imgv_edit_imei = findViewById(R.id.imgv_edit_imei);
        imgv_edit_psw = findViewById(R.id.imgv_edit_psw);
        btn_bind = findViewById(R.id.btn_bind);
        imgv_scan_imei.setOnClickListener(this);
        imgv_edit_imei.setOnClickListener(this);
        imgv_edit_psw.setOnClickListener(this);
        btn_bind.setOnClickListener(this);
        et_imei.setOnClickListener(this);
        et_psw.setOnClickListener(this);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Does not hide anything now; it only installs a tap handler on the container that hides
        // the keyboard later.
        hideInputMethod();
        scanBroadcast = new QrcodeBroadcast();
    }

    private void hideInputMethod() {
        findViewById(R.id.smartdev_ll_binddev_mh3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard only when the input method reports it is active; the token of
                // any view in this window identifies the window.
                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(imgv_edit_imei.getWindowToken(), 0);
                }
            }
        });
    }

    /**
     * 点击事件
     *
     * @param view 控件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgv_scan_imei:// 扫描二维码
                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(et_imei.getWindowToken(), 0);
                }
                // Scanning depends on the camera, so the scanner is started only from the grant
                // callback, and a denial shows cameraoOpenFail instead.
                AndPermission.with(mContext)
                        .requestCode(CAMERA_PERMISSION)
                        .permission(Permission.CAMERA)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, List<String> grantPermissions) {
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
                                // Shows the library's rationale dialog, through which the user can
                                // continue or cancel the request.
                                AndPermission.rationaleDialog(mContext, rationale).show();
                            }
                        })
                        .start();
                break;
            case R.id.imgv_edit_imei://填写摄像头IMEI号
                // Focus has to be turned back on here because pressing bind turns it off for both
                // fields.
                et_imei.setFocusable(true);
                et_imei.setFocusableInTouchMode(true);
                et_imei.requestFocus();
                et_imei.findFocus();
                mInputMethodManager.showSoftInput(et_imei, 2);
                break;
            case R.id.btn_bind:
                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(et_imei.getWindowToken(), 0);
                }
                // Turns off focus on both fields; tapping a field or its edit icon turns it back
                // on.
                et_imei.setFocusable(false);
                et_imei.setFocusableInTouchMode(false);
                et_psw.setFocusable(false);
                et_psw.setFocusableInTouchMode(false);
                // Emptiness is checked on the raw text, before parseStr is applied.
                if (StringUtil.isEmpty(et_imei.getText().toString())) {
                    showFailedMsg(mContext.getString(R.string.imeiIsNull));
                    return;
                }
                String imeiStr = StringUtil.parseStr(et_imei.getText().toString());
                String pswStr = StringUtil.parseStr(et_psw.getText().toString());
                // The code must be exactly six characters. For example, "12345" passes the
                // emptiness check but fails the length check and shows yzgsIsErr, while "123456"
                // goes on to the token check.
                if (StringUtil.isEmpty(pswStr)) {
                    showFailedMsg(mContext.getString(R.string.yzIsNull));
                    return;
                } else if (pswStr.length() != 6) {
                    showFailedMsg(mContext.getString(R.string.yzgsIsErr));
                    return;
                }

                // The token comes from a static field on the application class; without it no
                // request is sent.
                String accessToken = ZenratoApp.mAccessToken;
                if (StringUtil.isEmpty(accessToken)) {
                    showFailedMsg(mContext.getString(R.string.sqerr));
                    return;
                }
                // The reply arrives later through the presenter's callback, which calls
                // showSuccessMsg or showFailedMsg on this view.
                presenter.addDevice(imeiStr, pswStr, accessToken);
                break;
            case R.id.imgv_edit_psw://填写密码
                et_psw.setFocusable(true);
                et_psw.setFocusableInTouchMode(true);
                et_psw.requestFocus();
                et_psw.findFocus();
                mInputMethodManager.showSoftInput(et_psw, 2);
                break;
            // Tapping the field itself behaves the same as tapping its edit icon.
            case R.id.et_imei:

                et_imei.setFocusable(true);
                et_imei.setFocusableInTouchMode(true);
                et_imei.requestFocus();
                et_imei.findFocus();
                mInputMethodManager.showSoftInput(et_imei, 2);
                break;
            case R.id.et_psw:
                et_psw.setFocusable(true);
                et_psw.setFocusableInTouchMode(true);
                et_psw.requestFocus();
                et_psw.findFocus();
                mInputMethodManager.showSoftInput(et_psw, 2);
                break;
            default:
                break;
        }
    }

    /**
     * Registered through the Activity's registerReceiver without a handler, so onReceive runs on
     * the main thread and can update et_imei directly.
     */
    public class QrcodeBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals(SCAN_CODE)) {
                // Colons are removed, so "AB:CD:12" becomes "ABCD12". A broadcast without the
                // extra is ignored.
                String result = intent.getStringExtra("qrcode");
                if (result == null) {
                    return;
                }
                result = result.replaceAll(":", "");
                if (StringUtil.isEmpty(result)) {
                    return;
                }
                et_imei.setText(result);
                // Places the cursor after the inserted serial.
                et_imei.setSelection(result.length());

            }
        }
    }

    /**
     * 注册广播进行回传值操作
     */
    private void registerQRecodeBroadCast(BroadcastReceiver receiver) {
        // A null receiver is skipped instead of being registered.
        if (receiver == null) {
            return;
        }
        final String anction = "qrcode";
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction(anction);
        registerReceiver(receiver, intentfilter);
    }

    /**
     * 反注册广播
     */
    private void unregisterQRecodeBroadcast(BroadcastReceiver receiver) {
        if (receiver == null) {
            return;
        }
        unregisterReceiver(receiver);
    }

    /**
     * 当设备添加成功时，需要进行相应的通知
     */
    @Override
    public void notifyDeviceAddSuccess() {
        // Posted as sticky so that subscribers registering after this post still receive the
        // event.
        EventBus.getDefault().postSticky(new GetCameraMsgEvent());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers the scan receiver each time the screen starts, so scan results can reach the
        // serial field.
        registerQRecodeBroadCast(scanBroadcast);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only here, when the Activity is destroyed.
        unregisterQRecodeBroadcast(scanBroadcast);
    }
}
