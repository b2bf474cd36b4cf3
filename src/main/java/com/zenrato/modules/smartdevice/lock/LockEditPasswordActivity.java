/*
 * Sends a new 6-character lock password over BLE through the BleController instance. onViewClicked
 * hides the keyboard and checks that the input is not empty and is exactly 6 characters long.
 * setPassword then turns it into a hex command with a checksum and a trailing "aa", which Write
 * sends. The write callbacks only show a success or failure message, and Write keeps the last
 * command so resendCMD can send it again.
 */
package com.zenrato.modules.smartdevice.lock;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.zenrato.common.BaseActivity;
import com.zenrato.modules.room.roomlist.RoomListPresenter;
import com.zenrato.modules.smartdevice.bledev.bleutils.BleController;
import com.zenrato.modules.smartdevice.bledev.bleutils.callback.OnWriteCallback;
import com.zenrato.modules.smartdevice.bledev.utils.HexUtil;
import com.zenrato.modules.smartdevice.bledev.utils.SignUtil;
import com.zenrato.utils.StringUtil;
import com.zenrato.zenrato.R;

public class LockEditPasswordActivity extends BaseActivity {

    EditText itemEvCw02Name;
    Button itemBtnCw02Name;
    private static final String CW = "cw";
    private BleController mBleController;
    private ProgressDialog progressDialog;
    private Handler handler;

    @Override
    public int getLayout() {
        return R.layout.activity_smartdevice_lock_psw_edit_save;
    }

    @Override
    public View getSnackView() {
        return title;
    }

    @Override
    public RoomListPresenter getPresenter() {
        return null;
    }

    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }


    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getString(R.string.setpsw));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initble is not called here, unlike in LockActivity.
        mBleController = BleController.getInstance();
    }

    public void onViewClicked() {
        hideInputKeybord();
        String psw = StringUtil.parseStr(itemEvCw02Name.getText().toString());
        // Only emptiness and length are checked here.
        if (StringUtil.isEmpty(psw)) {
            showSuccessMsg(getString(R.string.pswisnull));
            return;
        } else if (psw.length() != 6) {
            showSuccessMsg(getString(R.string.pswgeshierr));
            return;
        }
        setPassword(psw);
    }

    /**
     * The last command passed to Write; resendCMD repeats it when it is not empty.
     */
    String curSendValue = "";


    private void resendCMD() {
        if (!com.zenrato.utils.StringUtil.isEmpty(curSendValue)) {
            Write(curSendValue);
        }
    }


    /**
     * Any existing dialog is always dismissed and replaced, so the title and message shown are
     * always the ones just passed in.
     */
    public void showProgressDialog(String title, String msg) {
        if (progressDialog != null) {  //如果已有ProgressDialog,则先关闭
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;

        }
        progressDialog = ProgressDialog.show(this, title, msg, true, false);

        progressDialog.setCancelable(true);
        progressDialog.show(); //显示ProgressDialog
    }

    public void hideProgressDialog() {
        if (null != progressDialog) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * Every call overwrites curSendValue before writing. The callbacks show the password success
     * and failure strings whatever command was sent.
     */
    public void Write(final String value) {
        this.curSendValue = value;
        Log.e(CW, "发送数据，长度：" + value.length());
        mBleController.WriteBuffer(value, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                showSuccessMsg(getResources().getString(R.string.setpswsuccess));
            }

            @Override
            public void onFailed(int state) {
                Log.e(CW, "发送数据失败 state：" + state);
                showSuccessMsg(getResources().getString(R.string.setpswfail));
            }
        });
    }

    // Each password digit is sent as its ASCII hex code ("3" + digit), followed by a checksum
    private void setPassword(String psw) {
        // Example: "123456" gives the fixed part "5507000313" plus "313233343536". The checksum is
        // computed over the bytes of that hex string and appended as hex, and "aa" goes last. Any
        // exception while building the command shows the failure message and nothing is written.
        String cmd;
        String result;
        try {
            cmd = "55070003133" + psw.charAt(0);
            cmd += "3" + psw.charAt(1);
            cmd += "3" + psw.charAt(2);
            cmd += "3" + psw.charAt(3);
            cmd += "3" + psw.charAt(4);
            cmd += "3" + psw.charAt(5);
            byte[] cs = SignUtil.getCheckSum(HexUtil.hexStringToBytes(cmd));
            cmd += HexUtil.bytesToHexString(cs);
            result = cmd + "aa";
            Write(result);
        } catch (Exception e) {
            showSuccessMsg(getResources().getString(R.string.setpswfail));
        }

    }

    private void openOrClose_(boolean isOpen) {
        // A fixed command is sent only when isOpen is true; false does nothing.
        if (isOpen) {
            Write("550111221f00a8aa");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Pending callbacks and messages are removed before the reference is dropped; any
            // exception in this teardown is swallowed so onDestroy still completes.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        } catch (Exception e) {

        }
    }


}
