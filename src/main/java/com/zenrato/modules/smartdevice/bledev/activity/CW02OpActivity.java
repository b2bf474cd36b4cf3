/*
 * Drives a two-channel BLE switch screen. On create it stops scanning, registers a receive
 * listener on the shared BleController2 and sends a status query. Replies are hex-encoded, parsed
 * by parseCMD into cwList (one CW02 per channel) and shown on the two channel cards and the
 * three-state switch. Tapping a card flips that entry's state, redraws the card at once and writes
 * the matching command; the three-state switch writes an all-on or all-off command. Every command
 * goes through Write, which keeps the last value so a failed write is resent after 2 s, and
 * isQueryOperation decides whether a successful write hides the progress dialog or shows a snack
 * bar.
 */
package com.zenrato.modules.smartdevice.bledev.activity;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.BasePresenter;
import com.zenrato.common.custview.thirdstateswitch.ThirdStateSwichLisener;
import com.zenrato.db.DbUtil;
import com.zenrato.db.entity.CW02En;
import com.zenrato.modules.smartdevice.bledev.bleutils.BleController2;
import com.zenrato.modules.smartdevice.bledev.bleutils.callback.OnReceiverCallback;
import com.zenrato.modules.smartdevice.bledev.bleutils.callback.OnWriteCallback;
import com.zenrato.modules.smartdevice.bledev.bleutils.callback.ScanCallback;
import com.zenrato.modules.smartdevice.bledev.entity.CW02;
import com.zenrato.modules.smartdevice.bledev.utils.Constans;
import com.zenrato.modules.smartdevice.bledev.utils.HexUtil;
import com.zenrato.modules.smartdevice.bledev.utils.SignUtil;
import com.zenrato.zenrato.R;
import com.zenrato.utils.ListUtil;
import com.zenrato.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CW02OpActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Key passed to both RegistReciveListener and UnregistReciveListener, so both calls must use
     * this same string; CW is only the log tag.
     */
    private static final String TAG = "CW02OpActivity";
    private static final String CW = "cw";
    /**
     * Filled in by CW02OpActivity_ViewBinding when ButterKnife.bind runs in onCreate; of these,
     * the code here reads only the two cards, their labels and images, and tvMsg.
     */
    ImageView smrCw02PowerImg;
    ImageView smrCw02PowerImg2;
    Button btnSend;
    Button btnSenddiy;
    Button btn_chaxun;
    Button btn_conn;
    Button btn_disc;
    Button btn_1_open;
    Button btn_1_close;
    Button btn_2_open;
    Button btn_2_close;
    Button btn_all_open;
    Button btn_all_close;
    TextView tvMsg;
    EditText edMsg;
    RelativeLayout lgtCardviewRl1;
    RelativeLayout lgtCardviewRl2;
    TextView smrCw02Tv1;
    TextView smrCw02Tv2;

    /**
     * Assigned by findViewById in initSwipeRefresh, not by the binding class.
     */
    SwipeRefreshLayout swipeLayout;


    private BleController2 mBleController2;
    private ProgressDialog progressDialog;
    /**
     * Minimum gap, in milliseconds, between two card taps that are both acted on.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔

    /**
     * Time of the last accepted tap; starts at 0, so the first real tap (epoch milliseconds)
     * always passes.
     */
    private long lastClickTime = 0;

    /**
     * 是否快速点击
     *
     * @return 判断结果
     */
    private boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < FAST_CLICK_DELAY_TIME) {
            return true;
        }
        // Rejected taps do not move lastClickTime: with the last accepted tap at 0 ms, a tap at
        // 600 ms is rejected (600 < 1000) and a tap at 1200 ms is accepted.
        lastClickTime = currentTime;
        return false;
    }

    /**
     * The receive listener is registered before getData sends the first query, so the reply to
     * that query can reach parseCMD.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setVisibility(View.GONE);
        thirdStateSwich.setVisibility(View.VISIBLE);
        //三态开关的监听
        thirdStateSwich.setThirdStateSwichLisener(thirdStateSwichLisener);
        right_img_menu.setVisibility(View.VISIBLE);

        //下拉刷新
        initSwipeRefresh();

        //初始化蓝牙，读取蓝牙的第一个返回值(开关状态）
        mBleController2 = BleController2.getInstance();
        //停止扫描
        mBleController2.stopScanBle(new ScanCallback() {
            @Override
            public void onSuccess() {
                Log.e(CW, "关闭扫描成功");
            }

            @Override
            public void onScanning(BluetoothDevice bluetoothDevice, int i, byte[] bytes) {
                Log.e(CW, "关闭扫描...");
            }
        });
        //监听蓝牙接受的数据
        mBleController2.RegistReciveListener(TAG, new OnReceiverCallback() {

            @Override
            public void onReceiver(String s, byte[] bytes) {

            }

            @Override
            public void onReceiver(byte[] bytes) {
                String reciveStr = HexUtil.bytesToHexString(bytes);
                Log.e(CW, "接收到数据：" + reciveStr);
                tvMsg.setText(HexUtil.bytesToHexString(bytes));
                String resultValue = StringUtil.parseStr(reciveStr);
                parseCMD(resultValue);
            }
        });

        // The dialog is dismissed by Write's onSuccess, which means when the query is written, not
        // when the reply arrives.
        showProgressDialog("", "正在获取开关状态，请稍候...");
        getData();
    }

    /**
     * Card 1 uses cwList index 0 and card 2 uses index 1. parseCMD leaves cwList either empty or
     * with exactly two entries, so index 1 exists whenever the list is non-empty. An empty list
     * means the states are unknown, so the tap re-queries instead.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lgt_cardview_rl_1:    //通道1
                if(isFastClick()){
                    showSuccessMsg(getResources().getString(R.string.clicktoofast));
                    break;
                }
                if (!ListUtil.isEmpty(cwList)) {
                    CW02 cw02 = cwList.get(0);
                    openOrClose(1, lgtCardviewRl1, smrCw02Tv1, smrCw02PowerImg, cw02);
                } else {
                    showProgressDialog("", "正在获取开关状态，请稍候...");
                    getData();
                }
                break;
            case R.id.lgt_cardview_rl_2:    //通道2
                if(isFastClick()){
                    showSuccessMsg(getResources().getString(R.string.clicktoofast));
                    break;
                }
                if (!ListUtil.isEmpty(cwList)) {
                    CW02 cw02 = cwList.get(1);
                    openOrClose(2, lgtCardviewRl2, smrCw02Tv2, smrCw02PowerImg2, cw02);
                }else{
                    showProgressDialog("", "正在获取开关状态，请稍候...");
                    getData();
                }
                break;
            case R.id.right_img_menu:   //跳转设置页面
                readyGo(CW02EditActivity.class);
                break;

        }
    }

    /**
     * Only the states "00" and "01" are handled; any other state string changes nothing and sends
     * no command. The card is redrawn and the list updated before the command is written, without
     * waiting for the device; a later reply handled by parseCMD overwrites the state. channelId 1
     * or 2 selects list index channelId-1 and the matching case in openOrClose_.
     */
    private void openOrClose(int channelId, RelativeLayout cardViewRl, TextView textView, ImageView imageView, CW02 cw02) {
        String channelState = cw02.getState();
        if (channelState.equals("00")) {
            cardViewRl.setAlpha(1.0f);
            imageView.setImageResource(R.mipmap.detail_switch_p);
            //打开指定调光器
            synchronized (cwList) {
                cw02.setState("01");
                cwList.set(channelId - 1,cw02);
            }
            openOrClose_(channelId, true);
        } else if (channelState.equals("01")) {
            cardViewRl.setAlpha(0.6f);
            imageView.setImageResource(R.mipmap.detail_switch_n);

            synchronized (cwList) {
                cw02.setState("00");
                cwList.set(channelId - 1,cw02);
            }
            //关闭指定调光器
            openOrClose_(channelId, false);
        }
    }

    /**
     * Shows the current state rather than flipping it: "01" gives full opacity and the on image,
     * "00" gives 0.6 alpha and the off image, and any other value leaves the card as it is.
     */
    private void updateView(RelativeLayout cardViewRl, TextView textView, ImageView imageView, CW02 cw02) {
        String channelState = cw02.getState();
        if (channelState.equals("01")) {
            cardViewRl.setAlpha(1.0f);
            imageView.setImageResource(R.mipmap.detail_switch_p);
        } else if (channelState.equals("00")) {
            cardViewRl.setAlpha(0.6f);
            imageView.setImageResource(R.mipmap.detail_switch_n);
        }
    }


    private void initSwipeRefresh() {
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // The spinner travels from 100 to 500 px as the list is pulled down.
        swipeLayout.setProgressViewOffset(true, 100, 500);
        swipeLayout.setDistanceToTriggerSync(300);// 触发刷新的下拉距离
    }

    /**
     * Set by getData and cleared only on a successful write. While it is set, a successful write
     * closes the dialog instead of showing a message, and a failed write shows no message.
     */
    boolean isQueryOperation;

    /**
     * Resends curSendValue, which is the last value passed to Write; if another command was
     * written after the failed one, that later command is what gets resent.
     */
    private void resendCMD() {
        if (!StringUtil.isEmpty(curSendValue)) {
            Write(curSendValue);
        }
    }

    /**
     * Each frame is a fixed hex body, then the SignUtil checksum of that body's bytes, then "aa";
     * the checksum does not cover the trailing "aa".
     */
    private void getData() {
        isQueryOperation = true;
        String data = "550701010000";
        byte[] checkSum = SignUtil.getCheckSum(HexUtil.hexStringToBytes(data));
        data += HexUtil.bytesToHexString(checkSum);
        Write(data + "aa");
    }

    /**
     * 显示进度对话框
     */
    public void showProgressDialog(String title, String message) {
        // Any dialog already open is dismissed and dropped first, so at most one is referenced.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }

        progressDialog = ProgressDialog.show(this, title, message, true, false);
        // Overrides the false passed to ProgressDialog.show, so the user can cancel the dialog
        // with back.
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * Null-safe and idempotent: it runs on each successful query write and again in onDestroy.
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * Writes one frame that covers both channels, then sets both entries to "01" or "00" and
     * redraws both cards. If the states are still unknown, it sends a status query after the
     * command instead.
     */
    private void openOrCloseAllLight(boolean isOpen) {
        if (isOpen) {
            String data = "5509020200010101";
            byte[] checkSum = SignUtil.getCheckSum(HexUtil.hexStringToBytes(data));
            data += HexUtil.bytesToHexString(checkSum);
            Write(data + "aa");
            if (!ListUtil.isEmpty(cwList)) {
                synchronized (cwList) {
                    CW02 cw02 = cwList.get(0);
                    cw02.setState("01");
                    cwList.set(0,cw02);

                    CW02 cw022 = cwList.get(1);
                    cw022.setState("01");
                    cwList.set(1,cw022);

                    updateView(lgtCardviewRl1, smrCw02Tv1, smrCw02PowerImg, cwList.get(0));
                    updateView(lgtCardviewRl2, smrCw02Tv2, smrCw02PowerImg2, cwList.get(1));
                }
            }else{
                getData();
            }
        } else {
            //关闭所有调光器
            String data = "5509020200000100";
            byte[] checkSum = SignUtil.getCheckSum(HexUtil.hexStringToBytes(data));
            data += HexUtil.bytesToHexString(checkSum);
            Write(data + "aa");

            if (!ListUtil.isEmpty(cwList)) {
                synchronized (cwList) {
                    CW02 cw02 = cwList.get(0);
                    cw02.setState("00");
                    cwList.set(0,cw02);

                    CW02 cw022 = cwList.get(1);
                    cw022.setState("00");
                    cwList.set(1,cw022);

                    updateView(lgtCardviewRl1, smrCw02Tv1, smrCw02PowerImg, cwList.get(0));
                    updateView(lgtCardviewRl2, smrCw02Tv2, smrCw02PowerImg2, cwList.get(1));
                }
            }else{
                getData();
            }
        }
    }

    /**
     * Four fixed bodies, one for each channel and direction, each finished the same way as in
     * getData. A channelId other than 1 or 2 writes nothing.
     */
    private void openOrClose_(int channelId, boolean isOpen) {
        switch (channelId) {
            case 1://1通道
                if (isOpen) {
                    //打开指定调光器
                    String data = "550702010001";
                    byte[] checkSum = SignUtil.getCheckSum(HexUtil.hexStringToBytes(data));
                    data += HexUtil.bytesToHexString(checkSum);
                    Write(data + "aa");
                } else {
                    //关闭指定调光器
                    String data = "550702010000";
                    byte[] checkSum = SignUtil.getCheckSum(HexUtil.hexStringToBytes(data));
                    data += HexUtil.bytesToHexString(checkSum);
                    Write(data + "aa");
                }
                break;
            case 2://2通道
                if (isOpen) {
                    //打开指定调光器
                    String data = "550702010101";
                    byte[] checkSum = SignUtil.getCheckSum(HexUtil.hexStringToBytes(data));
                    data += HexUtil.bytesToHexString(checkSum);
                    Write(data + "aa");
                } else {
                    //关闭指定调光器
                    String data = "550702010100";
                    byte[] checkSum = SignUtil.getCheckSum(HexUtil.hexStringToBytes(data));
                    data += HexUtil.bytesToHexString(checkSum);
                    Write(data + "aa");
                }
                break;
        }
    }

    private String mShockinstructions = "AA5502010202020232003c";	//发送的指令


    /**
     * Forwards the switch's new state to openOrCloseAllLight; tooFast shows the same message as a
     * rejected card tap.
     */
    ThirdStateSwichLisener thirdStateSwichLisener = new ThirdStateSwichLisener() {
        @Override
        public void stateChanged(boolean isOpen) {
            //一键打开或关闭所有调光器
            openOrCloseAllLight(isOpen);
        }

        @Override
        public void tooFast() {
            showSuccessMsg(getResources().getString(R.string.clicktoofast));

        }
    };

    /**
     * Channel names are read from the database by device address on every resume, so names changed
     * elsewhere show up here; an empty name keeps the current label.
     */
    @Override
    protected void onResume() {
        super.onResume();

        CW02En en = DbUtil.getCW02Dao().queryCW02Single(StringUtil.parseStr(Constans.deviceAdress));
        if(null!=en){
           if(!StringUtil.isEmpty(en.getChnnel1_name())){
               smrCw02Tv1.setText(en.getChnnel1_name()+"");
           }
           if(!StringUtil.isEmpty(en.getChnnel2_name())){
               smrCw02Tv2.setText(en.getChnnel2_name()+"");
           }
        }
    }

    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }

    @Override
    public View getSnackView() {
        return thirdStateSwich;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the view fields through CW02OpActivity_ViewBinding; they stay null until this
        // runs.
        ButterKnife.bind(this);
    }

    /**
     * Reads fixed character offsets, so shorter input makes substring throw. Chars 4–6 hold the
     * reply type and chars 6–8 the channel count; for a count of 2, (id, state) pairs sit at 8–12
     * and 12–16. Example: if chars 4–15 are "010200010100", the type is "01", the count is 2,
     * channel one's state is "01" and channel two's state is "00".
     */
    private void parseCMD(String resultData) {

        if(StringUtil.isEmpty(resultData)){
            return;
        }

        String headValue = resultData.substring(0, 2);
        String functionValue = resultData.substring(2, 4);
        // The pair is parsed as a decimal number, so "09" gives 9; a pair with hex letters throws
        // NumberFormatException out of the receive callback.
        int function = Integer.parseInt(functionValue);


        String funType = resultData.substring(4, 6);// 功能类型
        switch (funType) {
            case "01":// 01开关输出状态
                final int chnnelCount = Integer.parseInt(resultData.substring(6, 8));
                synchronized (cwList) {
                    cwList.clear();
                    if(chnnelCount==2){

                        String chnnelIdCode_1 = resultData.substring(8, 10);
                        String chnnelStateCode_1 = resultData.substring(10, 12);
                        CW02 cw02_1 = new CW02();
                        // The ids stored are the fixed "00" and "01", not the received id codes;
                        // the single-channel branch below matches incoming ids against these
                        // values.
                        cw02_1.setChannelId("00");
                        cw02_1.setState(chnnelStateCode_1);
                        cwList.add(cw02_1);

                        String chnnelIdCode_2 = resultData.substring(12, 14);
                        String chnnelStateCode_2 = resultData.substring(14, 16);
                        CW02 cw02_2 = new CW02();
                        cw02_2.setChannelId("01");
                        cw02_2.setState(chnnelStateCode_2);
                        cwList.add(cw02_2);

                        updateView(lgtCardviewRl1, smrCw02Tv1, smrCw02PowerImg, cwList.get(0));
                        updateView(lgtCardviewRl2, smrCw02Tv2, smrCw02PowerImg2, cwList.get(1));
                    }
                }
                break;
            case "02":// 02：回复状态
                // Rebuilds the list exactly as type "01" does, but without calling updateView;
                // only the three-state switch is refreshed afterwards.
                if(function==9){    //打开或关闭所有通道
                    synchronized (cwList) {
                        cwList.clear();
                        int channelCount= Integer.parseInt(resultData.substring(6, 8)) ;
                        if(channelCount==2){
                            String chnnelIdCode_1 = resultData.substring(8, 10);
                            String chnnelStateCode_1 = resultData.substring(10, 12);
                            CW02 cw02_1 = new CW02();
                            cw02_1.setChannelId("00");
                            cw02_1.setState(chnnelStateCode_1);
                            cwList.add(cw02_1);

                            String chnnelIdCode_2 = resultData.substring(12, 14);
                            String chnnelStateCode_2 = resultData.substring(14, 16);
                            CW02 cw02_2 = new CW02();
                            cw02_2.setChannelId("01");
                            cw02_2.setState(chnnelStateCode_2);
                            cwList.add(cw02_2);
                        }
                    }

                }else{

                    // Updates the entry whose id equals chars 8–10 with the state in chars 10–12.
                    // If no entry matches or the list is empty, the reply is ignored.
                    synchronized (cwList) {
                        String chnnelIdCode = resultData.substring(8, 10);
                        String chnnelStateCode = resultData.substring(10, 12);
                        if (!ListUtil.isEmpty(cwList)) {
                            for (int i = 0; i < cwList.size(); i++) {
                                CW02 cw02 = cwList.get(i);
                                if (cw02.getChannelId().equals(chnnelIdCode)) {
                                    cw02.setState(chnnelStateCode);
                                    cwList.set(i, cw02);
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }

        // Runs after every reply, including unknown types.
        updateViewAllopenView();
    }
    /**
     * Sets the three-state switch only when all entries agree. With two entries both "01", size 2
     * equals open 2, so it is set to all-open. A mixed state matches neither count. An empty list
     * leaves size at -1, which also matches neither, so the switch keeps its state.
     */
    private void updateViewAllopenView() {
        int size=-1;
        int open=0;
        int close=0;

        if (!ListUtil.isEmpty(cwList)) {
            size= cwList.size();
            for (CW02 cw02 : cwList) {
                Log.e(CW,cw02.toString());
                if(cw02.getState().equals("01")){
                    open++;
                }else{
                    close++;
                }
            }
        }

        if(size==open){
            thirdStateSwich.setStateAllopen(true);
        }
        if(size==close){
            thirdStateSwich.setStateAllopen(false);
        }
    }

    /**
     * Shared by UI code and the receive callback. Every access that changes it locks on this
     * instance, and the field is never reassigned, so all locks use the same object.
     */
    volatile List<CW02> cwList = new ArrayList<>();

    /**
     * Nulled in onDestroy; the failure path checks for null, so no resend is scheduled after
     * teardown.
     */
    private Handler handler = new Handler();

    String curSendValue = "";
    /**
     * Records the value before writing so resendCMD can repeat it.
     */
    public void Write(String value) {
        curSendValue = value;
        Log.e(CW, "发送数据：" + value);
        mBleController2.WriteBuffer(value, new OnWriteCallback() {

            @Override
            public void onSuccess() {
                if (isQueryOperation) {
                    hideProgressDialog();
                    isQueryOperation = false;
                } else {
                    showSuccessMsg(getResources().getString(R.string.froperaOk));
                }
            }

            @Override
            public void onFailed(int state) {

                Log.e(CW, "发送数据失败 state：" + state);
                // Each failure schedules another resend 2000 ms later, so retries continue until a
                // write succeeds or onDestroy clears the handler.
                if(!isQueryOperation){
                    showSuccessMsg(getResources().getString(R.string.froperaFail));
                }

                //延迟重发指令
                if (handler == null) {
                    return;
                }

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resendCMD();
                    }
                },2000);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Any exception in these teardown steps is swallowed, and the steps after the failing one
        // are skipped.
        super.onDestroy();
        try {
            mBleController2.UnregistReciveListener(TAG);
            mBleController2.CloseBleConn();
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            hideProgressDialog();
        } catch (Exception e) {

        }
    }

    /**
     * The spinner stops after a fixed 2 s whether or not a reply came. It uses a new Handler
     * rather than the field, so onDestroy does not cancel this callback.
     */
    @Override
    public void onRefresh() {
        getData();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 2000);   // 超过2秒，就停止刷新
    }

    @Override
    public int getLayout() {
        return R.layout.activity_smartdevice_cw02_op;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
