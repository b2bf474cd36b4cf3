/*
 * Drives a Bluetooth door lock screen: switching the toggle on sends one fixed open command
 * through the shared BleController, and two rows lead to the password and name editing screens.
 * Write keeps the last command so a failed send is retried every two seconds, while a successful
 * send schedules an opened message and later resets the toggle with a closed message. The handler
 * times all delayed work; onDestroy clears and nulls it, which is why the callbacks check it for
 * null. parseCMD keeps a channel-state list under a lock on cwList.
 */
package com.zenrato.modules.smartdevice.lock;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.BasePresenter;
import com.zenrato.db.DbUtil;
import com.zenrato.db.entity.CW02En;
import com.zenrato.modules.smartdevice.bledev.bleutils.BleController;
import com.zenrato.modules.smartdevice.bledev.bleutils.callback.OnWriteCallback;
import com.zenrato.modules.smartdevice.bledev.bleutils.callback.ScanCallback;
import com.zenrato.modules.smartdevice.bledev.entity.CW02;
import com.zenrato.modules.smartdevice.bledev.utils.Constans;
import com.zenrato.zenrato.R;
import com.zenrato.utils.ListUtil;
import com.zenrato.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LockOpActivity extends BaseActivity {
    private static final String TAG = "CW02OpActivity";
    private static final String CW = "cw";
    @BindView(R.id.plan_swich_state)
    ToggleButton planSwichState;
    @BindView(R.id.item_ll_lock_2)
    LinearLayout itemLlLock2;
    @BindView(R.id.item_ll_lock_3)
    LinearLayout itemLlLock3;
    private BleController mBleController;
    private ProgressDialog progressDialog;
    /**
     * Time in ms of the last accepted toggle change; rejected changes leave it as is, so the 1000
     * ms window counts from the last accepted one.
     */
    private long lastClickTime = 0;
    private static final int FAST_CLICK_DELAY_TIME = 1000;

    /**
     * Returns true when under FAST_CLICK_DELAY_TIME has passed since the last accepted change;
     * e.g. accepted at 0 ms, a change at 600 ms is rejected, one at 1100 ms is accepted and
     * becomes the new start.
     */
    private boolean isFastClick() {
        long curclick = System.currentTimeMillis();
        if (curclick - lastClickTime < FAST_CLICK_DELAY_TIME) {
            return true;
        } else {
            lastClickTime = System.currentTimeMillis();
            return false;
        }
    }

    /**
     * Default display name; onResume replaces it only when the stored record has a non-empty name,
     * and it is what the name-edit screen receives.
     */
    String name = "智能门锁";
    /**
     * Last command given to Write, kept so resendCMD can repeat it after a failure.
     */
    String curSendValue = "";
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mBleController = BleController.getInstance();
        mBleController.stopScanBle(new ScanCallback() {
            @Override
            public void onSuccess() {
                Log.e(CW, "关闭扫描成功");
            }

            @Override
            public void onScanning(BluetoothDevice result, int rssi, byte[] scanRecord) {
                Log.e(CW, "关闭扫描...");
            }
        });
        planSwichState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked before the state test, so unchecking, including the reset in Write's
                // success path, also goes through here and moves lastClickTime when accepted.
                if (isFastClick()) {
                    showSuccessMsg(getResources().getString(R.string.clicktoofast));
                    return;
                }
                // Only switching on sends a command; switching off just changes the toggle.
                if (isChecked) {
                    openOrClose_(true);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Looks up the record keyed by the current device address; a record whose name is empty
        // leaves both the title and name unchanged.
        CW02En cw02En = DbUtil.getCW02Dao().queryCW02Single(StringUtil.parseStr(Constans.deviceAdress));
        if (cw02En != null) {
            if (!StringUtil.isEmpty(cw02En.getCw_name())) {
                name = StringUtil.parseStr(cw02En.getCw_name());
                title.setText("" + name);
            }
        } else {
            title.setText(getString(R.string.zhinengnemsuo));
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_smartdevice_lock_op;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {

    }

    @OnClick({R.id.item_ll_lock_2, R.id.item_ll_lock_3})
    public void onViewClicked(View view) {
        Bundle bundle = null;
        switch (view.getId()) {
            case R.id.item_ll_lock_2:
                readyGo(LockEditPasswordActivity.class);
                break;
            case R.id.item_ll_lock_3:
                bundle = new Bundle();
                bundle.putString("name", name);
                readyGo(LockEditNameActivity.class, bundle);
                break;
        }
    }

    private void resendCMD() {
        // Nothing is resent while curSendValue is still empty; Write stores the value again, so a
        // failing resend schedules another retry.
        if (!StringUtil.isEmpty(curSendValue)) {
            Write(curSendValue);
        }
    }

    public void showProgressDialog(String title, String content) {
        // Dismisses and drops any dialog already shown so only one is on screen.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
        // Created indeterminate and not cancelable, then made cancelable by the next line, so back
        // cancels it.
        progressDialog = ProgressDialog.show(this, title, content, true, false);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }
   //开关逻辑处理
    private void openOrClose_(boolean isOpen) {
        if (isOpen) {
            Write("550111221f00a8aa");
        }
    }

    // region bleHelper

    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }

    @Override
    public View getSnackView() {
        return title;
    }

    /**
     * Channel entries rebuilt or updated by parseCMD; volatile covers the reference, and the
     * synchronized blocks guard the contents.
     */
    volatile List<CW02> cwList = new ArrayList<>();

    /**
     * Reads the reply as two-character fields: head at 0, length at 2 (parsed as decimal), type at
     * 4; other types are ignored. Strings too short throw from substring, and non-decimal digits
     * throw NumberFormatException.
     */
    private void parseCMD(String rss) {
        if (StringUtil.isEmpty(rss))
            return;
        String head = rss.substring(0, 2);
        int length = Integer.parseInt(rss.substring(2, 4));
        String type = rss.substring(4, 6);
        switch (type) {
            case "01":
                int switchCount;
                switchCount = Integer.parseInt(rss.substring(6, 8));
                synchronized (cwList) {
                    cwList.clear();
                    // Any count other than 2 leaves the list empty after the clear; the channel
                    // fields read at 8 and 12 are not used, as ids are fixed to 00 and 01.
                    if (switchCount == 2) {
                        CW02 cw021 = new CW02();
                        String channal_1 = rss.substring(8, 10);
                        String state_1 = rss.substring(10, 12);
                        cw021.setChannelId("00");
                        cw021.setState(state_1);
                        cwList.add(cw021);

                        CW02 cw02 = new CW02();
                        String channal = rss.substring(12, 14);
                        String state = rss.substring(14, 16);
                        cw02.setChannelId("01");
                        cw02.setState(state);
                        cwList.add(cw02);
                    }
                }
                break;
            case "02":
                // For example "5509020200011101" gives length 9 and action 2, so the list becomes
                // channel 00 with state 01 and channel 01 with state 01; any other action leaves
                // it empty.
                if (length == 9) {
                    synchronized (cwList) {
                        cwList.clear();
                        int actionType = Integer.parseInt(rss.substring(6, 8));
                        if (actionType == 0x02) {
                            CW02 cw021 = new CW02();
                            String channal = rss.substring(8, 10);
                            String state = rss.substring(10, 12);
                            cw021.setChannelId("00");
                            cw021.setState(state);
                            cwList.add(cw021);

                            CW02 cw02 = new CW02();
                            channal = rss.substring(12, 14);
                            state = rss.substring(14, 16);
                            cw02.setChannelId("01");
                            cw02.setState(state);
                            cwList.add(cw02);
                        }
                    }
                } else {
                    synchronized (cwList) {
                        // Single-channel update: the first entry whose id equals the received id
                        // gets the new state; an empty list or no match changes nothing.
                        String recCId = rss.substring(8, 10);
                        String recState = rss.substring(10, 12);
                        if (!ListUtil.isEmpty(cwList)) {
                            for (int i = 0; i < cwList.size(); i++) {
                                CW02 data = cwList.get(i);
                                if (data.getChannelId().equals(recCId)) {
                                    data.setState(recState);
                                    cwList.set(i, data);
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    public void Write(final String value) {
        curSendValue = value;
        Log.e(CW, "发送数据：" + value);
        mBleController.WriteBuffer(value, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                if (handler == null) {
                    return;
                }
                // After a successful write the opened message shows at 1.5 s, then at 8 s the
                // toggle is reset to off and the closed message shown; both are dropped if
                // onDestroy clears the handler first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showSuccessMsg(getResources().getString(R.string.mensuoyidakai));
                    }
                }, 1500);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        planSwichState.setChecked(false);
                        showSuccessMsg(getResources().getString(R.string.mensuoyiguanbi));
                    }
                }, 8000);

            }

            @Override
            public void onFailed(int state) {
                Log.e(CW, "发送数据失败 state：" + state);
                showSuccessMsg(getResources().getString(R.string.mensuoopenerr));
                // handler is set to null in onDestroy. No resend is scheduled for a failure
                // reported after that.
                if (handler == null) {
                    return;
                }
                // Each failed resend reaches this branch again, so retries go on every 2 s until a
                // write succeeds or the handler is gone.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resendCMD();
                    }
                }, 2000);

            }
        });
    }
// endregion

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An exception from any step is swallowed and skips the later ones; e.g. if CloseBleConn
        // throws, pending runnables such as queued retries stay queued and the handler stays
        // non-null.
        try {
            mBleController.CloseBleConn();
            handler.removeCallbacksAndMessages(null);
            handler = null;
            hideProgressDialog();
        } catch (Exception ex) {
        }
    }
}
