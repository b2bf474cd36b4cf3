package com.zenrato.modules.smartdevice.bledev.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.BasePresenter;
import com.zenrato.common.custview.commondialog.ConfirmDialog;
import com.zenrato.common.custview.thirdstateswitch.ThirdStateSwichLisener;
import com.zenrato.db.DbUtil;
import com.zenrato.db.entity.CW02En;
import com.zenrato.modules.mainpage.smartdevicefragment.fragment.entity.CW02ReConnectFail;
import com.zenrato.modules.mainpage.smartdevicefragment.fragment.entity.CW02ReConnectSuccess;
import com.zenrato.modules.smartdevice.bledev.adapter.CW02DeviceAdapter;
import com.zenrato.modules.smartdevice.bledev.bleutils.BleController2;
import com.zenrato.modules.smartdevice.bledev.bleutils.callback.ConnectCallback;
import com.zenrato.modules.smartdevice.bledev.bleutils.callback.OnReceiverCallback;
import com.zenrato.modules.smartdevice.bledev.bleutils.callback.OnWriteCallback;
import com.zenrato.modules.smartdevice.bledev.bleutils.callback.ScanCallback;
import com.zenrato.modules.smartdevice.bledev.entity.MyBleDevice;
import com.zenrato.modules.smartdevice.bledev.litener.CWSubDevItemClickLisener;
import com.zenrato.modules.smartdevice.bledev.utils.Constans;
import com.zenrato.modules.smartdevice.bledev.utils.HexUtil;
import com.zenrato.modules.smartdevice.bledev.utils.MapUtil;
import com.zenrato.modules.smartdevice.bledev.utils.SignUtil;
import com.zenrato.modules.smartdevice.entity.GridSpacingItemDecoration;
import com.zenrato.zenrato.R;
import com.zenrato.utils.ListUtil;
import com.zenrato.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks for the Bluetooth and location permissions the scan
 * needs, and SwipeRefreshLayout's listener so that a pull gesture triggers reScan.
 */
public class CW02Activity extends BaseActivity implements EasyPermissions.PermissionCallbacks, SwipeRefreshLayout.OnRefreshListener {
    @Override
    public int getLayout() {
        return R.layout.activity_smartdevice_cw02;
    }
    /**
     * No presenter is used; all BLE work is done directly in this activity through BleController2.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }
    @Override
    public View getSnackView() {
        return title;
    }
    /**
     * Time of the last click that isFastClick accepted. Both light buttons on every row share this
     * one value, so the 1 s window spans rows.
     */
    private long lastClickTime = 0;
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
    /**
     * Returns true when fewer than FAST_CLICK_DELAY_TIME ms have passed since the last accepted
     * click. Only an accepted click moves lastClickTime, so rejected clicks do not extend the
     * window: a click accepted at 0 ms, a click rejected at 800 ms, and a click accepted again at
     * 1000 ms.
     */
    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < FAST_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
    /**
     * Reports whether the address was connected when reScan last took its snapshot. A null map, an
     * empty map or an absent key each give false. The discovery handlers use a true result to
     * reconnect the device automatically.
     */
    private boolean islastOnline(String addr) {
        if (lastOnlineDevices == null) {
            return false;
        }
        if (lastOnlineDevices.size() == 0) {
            return false;
        }
        Boolean online = lastOnlineDevices.get(addr);
        return online != null && online;
    }

    private static final String CW = "cw";
    /**
     * Pool for work kept off the UI thread: reply parsing, scan start, and the tasks that sleep 2
     * s before connect or getData. These sleeps happen on pool threads, so they do not block the
     * UI thread.
     */
    final ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    /**
     * Created in initView and used for delayed work: hiding the refresh spinner, resuming the scan
     * in reScan, and retrying failed writes. onDestroy sets it to null, and after that no new
     * retries are posted.
     */
    private Handler handler;
    /**
     * Bound directly to itemEns, so any change to that list has to be followed by
     * notifyDataSetChanged on the UI thread.
     */
    private CW02DeviceAdapter listAdapter;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Swaps the title for the three-state switch, whose listener turns every connected device on
     * or off, then builds the page.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setVisibility(View.GONE);
        thirdStateSwich.setVisibility(View.VISIBLE);
        thirdStateSwich.setThirdStateSwichLisener(thirdStateSwichLisener);
        initView();
    }
    /**
     * Builds the refresh and list views and obtains the controller. The receive listener is
     * registered before the first scan starts, so it is in place before any device connects.
     * EventBus registration and the first search share one try block; if registration throws, the
     * first search is skipped and nothing is shown.
     */
    private void initView() {
        initSwipeRefresh();
        initRecyclerView();
        handler = new Handler();
        mBleController2 = BleController2.getInstance().initble(this);
        //监听接收数据的回调接口
        mBleController2.RegistReciveListener("BleReciever", new OnReceiverCallback() {
            @Override
            public void onReceiver(byte[] value) {

            }
            @Override
            public void onReceiver(final String address, byte[] value) {
                // The raw bytes are hex-encoded here on the callback thread, and parsing is handed
                // to the pool so the callback returns quickly.
                final String recvData = HexUtil.bytesToHexString(value);
                Log.e(CW, "接收数据=====> address:" + address + "  value:" + recvData);
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        // parseCMD is synchronized on the activity, so replies are parsed one
                        // after another even though the pool runs these tasks on separate threads.
                        parseCMD(address, StringUtil.parseStr(recvData));
                    }
                };
                cachedThreadPool.execute(task);
            }
        });
        try {
            EventBus.getDefault().register(this);
            // Clears the list and starts the first scan; on API 23 and later it may ask for
            // permissions first.
            search(true);
        } catch (Exception e) {

        }
        pageProgressbar = (ProgressBar) findViewById(R.id.page_progressbar);
    }

    /**
     * Four colours cycle in the spinner. The spinner is drawn between 100 and 500 px from the top,
     * and the pull must reach 300 px before onRefresh runs.
     */
    private void initSwipeRefresh() {
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeLayout.setProgressViewOffset(true, 100, 500);
        swipeLayout.setDistanceToTriggerSync(300);
    }
    /**
     * 需要进行的事件
     */
    @Override
    public void onRefresh() {
        // A rescan runs only when every permission in mPermissionList is held, and errors from
        // reScan are swallowed. The swipe spinner is stopped 50 ms later in either case, while
        // reScan shows its progress on pageProgressbar.
        if (EasyPermissions.hasPermissions(this, mPermissionList)) {
            try {
                reScan();
            } catch (Exception e) {}
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 50);
    }

    RecyclerView device_recv;
    private void initRecyclerView() {
        device_recv = (RecyclerView) findViewById(R.id.device_recycler);
        listAdapter = new CW02DeviceAdapter(R.layout.recycler_cw02_device_item3, itemEns);
        device_recv.setLayoutManager(new LinearLayoutManager(this));
        device_recv.setHasFixedSize(true);
        int spacingInPixels = 12;
        // Single column with 12 px spacing.
        device_recv.addItemDecoration(new GridSpacingItemDecoration(1, spacingInPixels, true));
        device_recv.setAdapter(listAdapter);
        listAdapter.setCWSubDevItemClickLisener(new CWSubDevItemClickLisener() {
            // Handles the per-row all-lights switch, where open is the state the user chose. A
            // rejected click, either too fast or on an offline device, stores the opposite of
            // open, which is the state before the click, and redraws. An accepted click sets both
            // channel flags and the all flag to open, sends the all-light frame and re-evaluates
            // the header switch.
            @Override
            public void onLightAllOpenCloseClick(int pos, boolean open) {

                if (isFastClick()) {
                    showSuccessMsg(getString(R.string.clicktoofast));
                    /*********复位*********/
                    synchronized (itemEns) {
                        MyBleDevice item = itemEns.get(pos);
                        // Example: the user turns the switch on (open = true) within 1 s of the
                        // previous click, so the row's all flag is stored as false and the redrawn
                        // row shows it off again.
                        item.setAllLightChecked(open ? false : true);
                        itemEns.set(pos, item);
                        listAdapter.notifyDataSetChanged();
                    }
                    /*********复位*********/
                    return;
                }
                if (!itemEns.get(pos).isConnected()) {
                    showSuccessMsg(mContext.getResources().getString(R.string.devOffLine));
                    /*********复位*********/
                    synchronized (itemEns) {
                        MyBleDevice item = itemEns.get(pos);
                        item.setAllLightChecked(open ? false : true);
                        itemEns.set(pos, item);
                        listAdapter.notifyDataSetChanged();
                    }
                    /*********复位*********/
                    return;
                }
                // The row is updated and captured under the lock, and the frame is sent after the
                // lock is released.
                MyBleDevice item = null;
                synchronized (itemEns) {
                    item = itemEns.get(pos);
                    itemEns.get(pos).setAllLightChecked(open ? true : false);
                    item.setChannelOneChecked(open ? true : false);
                    item.setChannelTwoChecked(open ? true : false);
                    itemEns.set(pos, item);
                    listAdapter.notifyDataSetChanged();
                }
                /****openOrCloseAllLight*****/
                if (item != null) {
                    openOrCloseAllLight(item.getBleAddress(), open);
                }
                /****openOrCloseAllLight*****/
                updateThirdSwitchView();
            }
            // Toggles one channel of a row: channelNo 0 is device channel 1 and channelNo 1 is
            // channel 2. The new flag is sent with openOrClose while the list is locked. A
            // rejected click returns without touching the row. Any other channelNo sends nothing
            // but still re-evaluates the all flag.
            @Override
            public void onLightSingleOpenCloseClick(int pos, int channelNo) {
                if (isFastClick()) {
                    showSuccessMsg(getString(R.string.clicktoofast));
                    return;
                }
                if (!itemEns.get(pos).isConnected()) {
                    showSuccessMsg(mContext.getResources().getString(R.string.devOffLine));
                    return;
                }
                synchronized (itemEns) {
                    MyBleDevice item = itemEns.get(pos);
                    if (channelNo == 0) {
                        if (item.isChannelOneChecked()) {
                            item.setChannelOneChecked(false);
                        } else {
                            item.setChannelOneChecked(true);
                        }
                        if (item != null) {
                            openOrClose(item.getBleAddress(), 1, item.isChannelOneChecked());
                        }
                    } else if (channelNo == 1) {
                        if (item.isChannelTwoChecked()) {
                            item.setChannelTwoChecked(false);
                        } else {
                            item.setChannelTwoChecked(true);
                        }
                        if (item != null) {
                            openOrClose(item.getBleAddress(), 2, item.isChannelTwoChecked());
                        }
                    }
                    // The all flag follows the channels only when they agree: both on gives true,
                    // both off gives false, and one of each leaves the previous value.
                    if (item.isChannelOneChecked() & item.isChannelTwoChecked()) {
                        item.setAllLightChecked(true);
                    }
                    if (!item.isChannelOneChecked() & !item.isChannelTwoChecked()) {
                        item.setAllLightChecked(false);
                    }
                    itemEns.set(pos, item);
                    listAdapter.notifyDataSetChanged();
                }
                updateThirdSwitchView();
            }
            // Passes the row's address and name to CW02EditActivity through the static Constans
            // fields. onResume later reads Constans.deviceAdress to reload the stored name for
            // that address. A row with an empty address does nothing.
            @Override
            public void onEditClick(int pos) {

                if (ListUtil.isEmpty(itemEns)) {
                    return;
                }
                String address = StringUtil.parseStr(itemEns.get(pos).getBleAddress());
                if (!StringUtil.isEmpty(address)) {
                    Constans.deviceAdress = address;
                    Constans.deviceName = StringUtil.parseStr(itemEns.get(pos).getBleDevName());
                    readyGo(CW02EditActivity.class);
                }
            }
            // Acts on the row's connected flag and connect state. A connected row asks to
            // disconnect. A disconnected row in state 0 starts a connect and moves to state 1. A
            // row in state 1 asks to cancel. Any other state does nothing. Confirming either
            // dialog disconnects the address and returns the row to disconnected, state 0;
            // pressing cancel leaves it unchanged.
            @Override
            public void onConnectStateChanged(final int pos) {
                if (ListUtil.isEmpty(itemEns)) {
                    return;
                }
                final MyBleDevice item = itemEns.get(pos);
                final String curaddress = StringUtil.parseStr(item.getBleAddress());
                boolean isConn = item.isConnected();
                int curConnSate = item.getConnectSate();
                if (isConn) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ConfirmDialog.newInstance().setMargin(30).setOutCancel(false).setTitle("提示").setMsg("确定要断开连接吗？").setOkButtonName("确定").setOkButtonLisenner(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mBleController2.disConnectionOne(curaddress);
                                    //修改设备状态
                                    item.setConnected(false);
                                    item.setConnectSate(0);
                                    itemEns.set(pos, item);
                                    listAdapter.notifyDataSetChanged();
                                }
                            }).setCanceButtonVisible(true).setCanceButtonName("取消").setCancelButtonLisenner(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }).show(getSupportFragmentManager());
                        }
                    });
                } else {
                    if (curConnSate == 0) {
                        // The connect itself runs 2 s later on the pool, but the row moves to
                        // state 1 at once. A second tap in the meantime therefore opens the cancel
                        // dialog instead of starting a second connect.
                        startConnectHand(curaddress);
                        item.setConnected(false);
                        item.setConnectSate(1);
                        itemEns.set(pos, item);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listAdapter.notifyDataSetChanged();
                            }
                        });
                    } else if (curConnSate == 1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ConfirmDialog.newInstance().setMargin(30).setOutCancel(false).setTitle("提示").setMsg("确定要取消连接吗？").setOkButtonName("确定").setOkButtonLisenner(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mBleController2.disConnectionOne(curaddress);
                                        //修改设备状态
                                        item.setConnected(false);
                                        item.setConnectSate(0);
                                        itemEns.set(pos, item);
                                        listAdapter.notifyDataSetChanged();
                                    }
                                }).setCanceButtonVisible(true).setCanceButtonName("取消").setCancelButtonLisenner(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                }).show(getSupportFragmentManager());
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Sets isConnetting, then hands the address to the controller unless the list is empty. On
     * success, the first row with that address is marked connected, and 2 s later on the pool
     * getData is sent so the reply fills in the channel flags. On failure, that row is marked
     * disconnected and its state is reset to 0. Both callbacks post the list refresh to the UI
     * thread.
     */
    private void connect(String addr) {
        isConnetting = true;
        Log.w(CW, "开始连接 " + addr);
        if (ListUtil.isEmpty(itemEns)) {
            return;
        }
        mBleController2.Connect(addr, new ConnectCallback() {
            @Override
            public void onConnSuccess() {
            }
            @Override
            public void onConnFailed() {
            }
            @Override
            public void onConnSuccess(final String addr) {
                Log.e(CW, "连接成功onConnSuccess " + addr);
                if (ListUtil.isEmpty(itemEns)) {
                    return;
                }
                synchronized (itemEns) {
                    for (int i = 0; i < itemEns.size(); i++) {
                        final MyBleDevice item = itemEns.get(i);
                        if (item.getBleAddress().equals(addr)) {
                            item.setConnected(true);
                            itemEns.set(i, item);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listAdapter.notifyDataSetChanged();
                                }
                            });
                            break;
                        } else {
                            continue;
                        }
                    }
                }
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000 * 2);
                            getData(addr);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };
                cachedThreadPool.execute(task);
            }

            @Override
            public void onConnFailed(String addr) {
                if (ListUtil.isEmpty(itemEns)) {
                    return;
                }
                Log.e(CW, "设备掉线onConnFailed " + addr);
                synchronized (itemEns) {
                    for (int i = 0; i < itemEns.size(); i++) {
                        final MyBleDevice item = itemEns.get(i);
                        if (item.getBleAddress().equals(addr)) {
                            item.setConnected(false);
                            item.setConnectSate(0);
                            itemEns.set(i, item);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listAdapter.notifyDataSetChanged();
                                }
                            });
                            break;
                        } else {
                            continue;
                        }
                    }
                }

            }
        });
    }

    /**
     * Singleton from BleController2.getInstance(), initialised with this activity in initView.
     * Scanning, connecting, writing and the receive listener all share it.
     */
    private BleController2 mBleController2;
    boolean isConnetting = false;
    /**
     * Set in onDestroy and cleared in onResume; while it is set, onScanning ignores scan results.
     */
    boolean isDestory = false;
    /**
     * Rows shown by the adapter. The list is written from the UI thread, scan and connection
     * callbacks, pool tasks and EventBus background threads, and the blocks that loop over it or
     * replace an index lock on the list itself. Discovery stops adding rows once the list holds
     * 20.
     */
    private volatile  List<MyBleDevice> itemEns = new ArrayList<>();
    /**
     * Optionally clears the rows, then starts a scan. On API 23 and later the scan needs every
     * permission in mPermissionList. If any is missing, they are requested with
     * REQUEST_CODE_ACCESS_COARSE_LOCATION, and afterPermissionGranted starts the scan once they
     * are granted. Below API 23 the scan starts directly.
     */
    private void search(boolean clear) {
        if (clear) {
            itemEns.clear();
        }
        // While a rescan is marked in progress, the adapter is told to redraw, so a cleared list
        // shows as empty.
        if (isScaning) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listAdapter.notifyDataSetChanged();
                }
            });
        }
        if (Build.VERSION.SDK_INT >= 23) {
            if (EasyPermissions.hasPermissions(mContext, mPermissionList)) {
                searchDevices_();
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.ble_and_location_rationale),
                        REQUEST_CODE_ACCESS_COARSE_LOCATION, mPermissionList);
            }
        } else {
            searchDevices_();
        }

    }
    /**
     * Forwards every user-facing message, success or failure, to the base activity's
     * showSnackBarShort.
     */
    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }
    /**
     * Starts the scan on a pool thread instead of the caller's thread.
     */
    private void searchDevices_() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                searchDevices(true);
            }
        };
        cachedThreadPool.execute(task);
    }
    /**
     * 开始扫描设备
     */

    private void searchDevices(boolean isEnable) {
        // Starts a scan through the controller. onScanning keeps a result only when the activity
        // is alive, the list holds fewer than 20 rows, the name starts with "SIM", getDevType
        // gives 1, and the address is not listed yet. A kept device gets its stored name from the
        // CW02 table and is added to the list and to historyDevices. If the last reScan saw it
        // connected, it is reconnected after 2 s. An exception from starting the scan is only
        // logged.
        Log.e(CW, "开始扫描");
        try {
            mBleController2.ScanBle(isEnable, new ScanCallback() {
                @Override
                public void onSuccess() {
                    if (itemEns.size() < 0) {
                        Toast.makeText(CW02Activity.this, "未搜索到蓝牙设备", Toast.LENGTH_SHORT).show();
                    }
                    // Scan completion clears isScaning; the progress task also clears it when its
                    // bar finishes.
                    isScaning = false;
                    Log.w(CW, "扫描完成");
                }
                @Override
                public void onScanning(final BluetoothDevice result, int rssi, byte[] scanRecord) {
                    // Logged before any filter, so every result appears in the log.
                    Log.i(CW, "发现设备,name:" + result.getName() +
                            ", address:" + result.getAddress() +
                            ", uuid:" + result.getUuids() +
                            ", bindstate:" + result.getBondState() +
                            ", rssi:" + rssi);
                    if (isDestory) return;
                    if (!ListUtil.isEmpty(itemEns)) {
                        if (itemEns.size() >= 20) return;
                    }
                    String devicename = result.getName();
                    final String address = StringUtil.parseStr(result.getAddress());
                    // && stops a null name before startsWith, and getDevType is evaluated only for
                    // names starting with "SIM".
                    if (devicename != null && devicename.startsWith("SIM") && getDevType(devicename) == 1) {
                        if (!isExist(address)) {
                            // The stored name is applied only when it is non-empty; otherwise
                            // setBleDevName is not called for this row.
                            CW02En cw02En = DbUtil.getCW02Dao().queryCW02Single(StringUtil.parseStr(address));
                            final MyBleDevice item = new MyBleDevice();
                            item.setBluetoothDevice(result);
                            item.setBleAddress(result.getAddress());
                            if (cw02En != null && !StringUtil.isEmpty(cw02En.getCw_name())) {
                                item.setBleDevName(cw02En.getCw_name() + "");
                            }
                            itemEns.add(item);
                            listAdapter.notifyDataSetChanged();
                            // Recorded so that reScan can disconnect the address later and
                            // onMoonEvent can rebuild its row.
                            historyDevices.put(address, result);
                            if (islastOnline(address)) {
                                Runnable task2 = new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(1000 * 2);
                                            connect(address);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                };
                                cachedThreadPool.execute(task2);
                            }
                        }
                    }

                }
            });
        } catch (Exception e) {
            Log.i(CW, "扫描错误");
        }
    }
    /**
     * Returns the byte at index 12 of the name's UTF-8 encoding as a signed value. A name shorter
     * than 13 bytes throws, which is caught and gives -1, so such a device cannot pass the == 1
     * filter. Example: a 13-character ASCII name whose last byte is 0x01 gives 1.
     */
    int getDevType(String device) {
        try {
            byte[] data = device.getBytes("UTF-8");
            return data[12];
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
    /**
     * Turns each pair of hex digits into one byte and decodes the bytes as UTF-8. "4142" gives
     * "AB". An odd last digit is dropped, so "41424" also gives "AB". A pair that does not parse
     * leaves a zero byte, and if decoding fails the input string is returned unchanged.
     */
    public static String toStringHex2(String s) {
        byte[] baKeyword = new byte[s.length() / 2];
        for (int i = 0; i < baKeyword.length; i++) {
            try {
                baKeyword[i] = (byte) (0xff & Integer.parseInt(
                                s.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            s = new String(baKeyword, "utf-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return s;
    }
    /**
     * Linear search for an exact address match, with an empty list meaning not found. The
     * discovery handlers use it to keep one row per address.
     */
    boolean isExist(String address) {
        if (ListUtil.isEmpty(itemEns)) return false;
        for (MyBleDevice item : itemEns) {
            if (address.equals(item.getBleAddress())) return true;
        }
        return false;
    }
    //启动连接线程
    private void startConnectHand(final String address) {
        // Connects after a 2 s pause on a pool thread, so the tap handler returns at once; an
        // interrupt during the pause cancels the connect.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000 * 2);
                    connect(address);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        cachedThreadPool.execute(task);
    }
    /**
     * 停止扫描设备
     */
    private void stopScanDevices() {
        // Asks the controller to stop scanning. A null controller or any exception is skipped
        // without a message.
        try {
            if (mBleController2 != null) {
                mBleController2.stopScanBle(new ScanCallback() {
                    @Override
                    public void onSuccess() {

                    }
                    @Override
                    public void onScanning(BluetoothDevice result, int rssi, byte[] scanRecord) {
                        Log.e(CW, "关闭扫描");
                    }
                });
            }
        } catch (Exception e) {

        }
    }
    /**
     * Log-distance estimate d = 10^((|rssi| − A_Value) / (10 · n_Value)), in the unit of the
     * reference distance. With A_Value 60 and n_Value 2, rssi −60 gives 1.0 and rssi −80 gives
     * 10^(20/20) = 10.0. Readings weaker than −60 give more than 1 and stronger ones give less.
     */
    public static double getDistance(int rssi) {
        double d = 0.0;
        d = Math.pow(10, (Math.abs(rssi) - A_Value) / (10 * n_Value));
        return d;
    }
    // 测量的相同距离时的RSSI值
    private static final double A_Value = 60;
    // 环境衰减因子
    private static final double n_Value = 2.0;

    /**
     * Set by reScan and cleared by scan completion or the end of a progress run. reScan returns
     * early while it is set, so a pull during a rescan only hides the spinner.
     */
    boolean isScaning = false;
    /**
     * hasPermissions checks all four of these together, so a single missing permission blocks
     * scanning.
     */
    String[] mPermissionList = {
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };
    final int CALL_BLE_REQUEST_CODE = 1;
    private static final int REQUEST_CODE_ACCESS_COARSE_LOCATION = 1;
    private ProgressDialog progressDialog;

    /**
     * 显示ProgressDialog
     *
     * @param title   ProgressDialog标题
     * @param message ProgressDialog信息内容
     */
    public void showProgressDialog(String title, String message) {
        // Creates an indeterminate dialog on first use. If a dialog exists and is showing, only
        // its title and message change; a dialog that exists but is hidden keeps its old texts. In
        // every case the dialog is then made cancelable and shown.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, title, message, true, false);
        } else if (progressDialog.isShowing()) {
            progressDialog.setTitle(title);
            progressDialog.setMessage(message);
        }
        progressDialog.setCancelable(true);
        progressDialog.show();
    }
    /**
     * 隐藏ProgressDialog
     */
    public void hideProgressDialog() {
        // Dismisses and forgets a visible dialog, so the next show builds a new one; a dialog that
        // exists but is hidden is kept.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    /**
     * 13 s in total; DownLoad splits it into 100 steps of 130 ms.
     */
    private static final int PROGRESS_SHOW_TIME = 13 * 1000;
    /**
     * Starts another progress run on each resume, re-enables scan handling, and reloads the stored
     * name of the row matching Constans.deviceAdress, the address onEditClick set. Only the first
     * matching row changes, and nothing changes when no non-empty name is stored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs queue on a single-thread executor, so a resume during a run adds another full 13 s
        // run after it.
        showProgressMs(PROGRESS_SHOW_TIME);
        isDestory = false;
        if (!ListUtil.isEmpty(itemEns)) {
            synchronized (itemEns) {
                String curAdr = StringUtil.parseStr(Constans.deviceAdress);
                CW02En cw02En = DbUtil.getCW02Dao().queryCW02Single(curAdr);
                if (cw02En != null && !StringUtil.isEmpty(cw02En.getCw_name())) {
                    for (int i = 0; i < itemEns.size(); i++) {
                        final MyBleDevice item = itemEns.get(i);
                        if (StringUtil.parseStr(item.getBleAddress()).equals(curAdr)) {
                            item.setBleDevName(cw02En.getCw_name() + "");
                            itemEns.set(i, item);
                            listAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
    }
    /**
     * Releases everything in one try block, so an exception in one step skips the later steps and
     * is only logged. Setting handler to null stops new write retries, because Write copies the
     * field into a local and posts only when it is non-null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
            isDestory = true;
            mBleController2.UnregistReciveListener("BleReciever");
            handler.removeCallbacksAndMessages(null);
            handler = null;
            mBleController2.CloseBleConn();
        } catch (Exception e) {
            Log.i(CW, "onDestroy ==> error");
        }
    }
    /**
     * Every address kept by either discovery path, mapped to its BluetoothDevice. reScan walks it
     * to disconnect and does not clear it, and onMoonEvent uses it to rebuild a row that is not in
     * the list.
     */
    private HashMap<String, BluetoothDevice> historyDevices = new HashMap<>();
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Addresses that were connected when reScan last ran, each mapped to true. islastOnline reads
     * it to decide which rediscovered devices to reconnect.
     */
    private volatile Map<String, Boolean> lastOnlineDevices = new HashMap<>();
    /**
     * Synchronized on the activity and skipped while isScaning is set. It disconnects every
     * address in historyDevices, copies the connected rows into lastOnlineDevices, then clears and
     * redraws the list.
     */
    private synchronized void reScan() throws InterruptedException {
        if (isScaning) return;
        isScaning = true;
        showProgressMs(PROGRESS_SHOW_TIME);
        if (!MapUtil.isEmpty(historyDevices)) {
            Set<String> allkeys = historyDevices.keySet();
            for (String key : allkeys) {
                mBleController2.disConnectionOneNew(key);
            }
        }
        if (lastOnlineDevices.size() > 0) {
            lastOnlineDevices.clear();
        }
        // The snapshot has to be taken before itemEns.clear below, because clearing drops the
        // connected flags it reads.
        for (MyBleDevice device : itemEns) {
            if (device.isConnected()) {
                lastOnlineDevices.put(StringUtil.parseStr(device.getBleAddress()), true);
            }
        }
        itemEns.clear();
        listAdapter.notifyDataSetChanged();
        // The scan resumes 3 s after the old connections are dropped, without blocking the
        // calling thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBleController2.continueScanBle();
            }
        }, 3000);
    }
    /**
     * Shows one denied permission in a toast, chosen by request code: the first entry of perms for
     * codes 0 and 1, the third for code 2, and the fourth for code 3. Other codes show nothing.
     * This activity makes requests with code 1 only.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 0:
                Toast.makeText(this, "已拒绝权限:" + perms.get(0), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(this, "已拒绝权限:" + perms.get(0), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this, "已拒绝权限:" + perms.get(2), Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(this, "已拒绝权限:" + perms.get(3), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * EasyPermissions calls this after the code-1 request is granted. It checks all four
     * permissions again, scanning when every one is held and asking again otherwise.
     */
    @AfterPermissionGranted(REQUEST_CODE_ACCESS_COARSE_LOCATION)
    private void afterPermissionGranted() {
        if (EasyPermissions.hasPermissions(this, mPermissionList)) {
            searchDevices_();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.ble_and_location_rationale),
                    REQUEST_CODE_ACCESS_COARSE_LOCATION, mPermissionList);
        }
    }
    /**
     * Sends the fixed query frame: the hex body, then the hex of SignUtil's checksum over the
     * body's bytes, then the trailer "aa". It is called 2 s after each connect and reconnect;
     * replies come back through the receive listener to parseCMD.
     */
    private void getData(String address) {
        String cmd = "550701010000";
        byte[] cs = SignUtil.getCheckSum(HexUtil.hexStringToBytes(cmd));
        String cs2 = HexUtil.bytesToHexString(cs);
        cmd = cmd + cs2;
        String end = "aa";
        cmd = cmd + end;
        Write(address, cmd);
    }

    /**
     * Sets the header switch only when every row agrees. All rows all-on gives open, all rows
     * all-off gives closed, and any mix leaves the switch unchanged; disconnected rows count too.
     * With 3 rows of which 2 are on, neither size == open nor size == close holds, so nothing is
     * set.
     */
    private void updateThirdSwitchView() {
        if (ListUtil.isEmpty(itemEns)) {
            return;
        }
        int size = itemEns.size();
        int open = 0;
        int close = 0;
        for (MyBleDevice item : itemEns) {
            if (item.isAllLightChecked()) {
                open++;
            } else {
                close++;
            }
        }
        if (size == open) {
            thirdStateSwich.setStateAllopen(true);
        }
        if (size == close) {
            thirdStateSwich.setStateAllopen(false);
        }
    }
    /**
     * Applies the header switch to connected rows only: each one has its three flags set to open
     * and is sent the all-light frame. isHandleOprete is set once at the start, so only the first
     * write result afterwards shows a message, not one per device.
     */
    private void openAll(boolean open) {
        isHandleOprete = true;
        if (ListUtil.isEmpty(itemEns)) {
            return;
        }
        for (int i = 0; i < itemEns.size(); i++) {
            MyBleDevice item = itemEns.get(i);
            String address = StringUtil.parseStr(item.getBleAddress());
            if (item.isConnected()) {
                item.setAllLightChecked(open ? true : false);
                item.setChannelOneChecked(open ? true : false);
                item.setChannelTwoChecked(open ? true : false);
                itemEns.set(i, item);
                openOrCloseAllLight(address, open);
            }
        }
        listAdapter.notifyDataSetChanged();
    }
    /**
     * Picks one of two fixed frames by open and builds it like getData: body, checksum hex, then
     * "aa". Setting isHandleOprete lets the next write result show a success or failure message.
     */
    private void openOrCloseAllLight(String address, boolean open) {
        isHandleOprete = true;
        if (open) {
            String cmd = "5509020200010101";
            byte[] cs = SignUtil.getCheckSum(HexUtil.hexStringToBytes(cmd));
            String cs2 = HexUtil.bytesToHexString(cs);
            cmd = cmd + cs2;
            String end = "aa";
            cmd = cmd + end;
            Write(address, cmd);
        } else {
            String cmd = "5509020200000100";
            byte[] cs = SignUtil.getCheckSum(HexUtil.hexStringToBytes(cmd));
            String cs2 = HexUtil.bytesToHexString(cs);
            cmd = cmd + cs2;
            String end = "aa";
            cmd = cmd + end;
            Write(address, cmd);
        }
    }
    /**
     * Picks one of four fixed frames by channel (1 or 2) and open; any other channel sends
     * nothing. Each frame is the body, its checksum hex and "aa", as in getData.
     */
    private void openOrClose(String address, int channel, boolean open) {
        isHandleOprete = true;
        switch (channel) {
            case 1:
                if (open) {
                    String cmd = "550702010001";
                    byte[] cs = SignUtil.getCheckSum(HexUtil.hexStringToBytes(cmd));
                    String cs2 = HexUtil.bytesToHexString(cs);
                    cmd = cmd + cs2;
                    String end = "aa";
                    cmd = cmd + end;
                    Write(address, cmd);
                } else {
                    String cmd = "550702010000";
                    byte[] cs = SignUtil.getCheckSum(HexUtil.hexStringToBytes(cmd));
                    String cs2 = HexUtil.bytesToHexString(cs);
                    cmd = cmd + cs2;
                    String end = "aa";
                    cmd = cmd + end;
                    Write(address, cmd);
                }
                break;
            case 2:
                if (open) {
                    String cmd = "550702010101";
                    byte[] cs = SignUtil.getCheckSum(HexUtil.hexStringToBytes(cmd));
                    String cs2 = HexUtil.bytesToHexString(cs);
                    cmd = cmd + cs2;
                    String end = "aa";
                    cmd = cmd + end;
                    Write(address, cmd);
                } else {
                    String cmd = "550702010100";
                    byte[] cs = SignUtil.getCheckSum(HexUtil.hexStringToBytes(cmd));
                    String cs2 = HexUtil.bytesToHexString(cs);
                    cmd = cmd + cs2;
                    String end = "aa";
                    cmd = cmd + end;
                    Write(address, cmd);
                }
                break;
        }
    }
    /**
     * Applies a reply to the first row with the sender's address. Empty input, an empty list and
     * an unknown address are ignored. Types "01" and "02" both copy the two channel states into
     * the row when the channel count field is 2; type "02" also needs the length field to read 9.
     * Other types are ignored. The row is written back under the list lock, and the refresh is
     * posted to the UI thread.
     */
    private synchronized void parseCMD(String address, String cmd) {
        if (StringUtil.isEmpty(address) || StringUtil.isEmpty(cmd)) {
            return;
        }
        if (ListUtil.isEmpty(itemEns)) {
            return;
        }
        MyBleDevice curDevice = null;
        int curIndex = 0;
        synchronized (itemEns) {
            for (int i = 0; i < itemEns.size(); i++) {
                MyBleDevice item = itemEns.get(i);
                if (address.equals(item.getBleAddress())) {
                    curDevice = item;
                    curIndex = i;
                    break;
                }
            }
        }
        if (curDevice == null) return;
        // Fields are read by hex-character offset. Chars 0-1 hold the start marker, 2-3 the
        // length, 4-5 the message type and 6-7 the channel count. The two channel states sit at
        // chars 10-11 and 14-15, where "01" means on. A reply shorter than 16 characters is
        // ignored.
        if (cmd.length() < 16) return;
        String start = cmd.substring(0, 2);
        String length = cmd.substring(2, 4);
        // The length field is parsed with radix 10, and a field that does not parse counts as -1.
        // A type "02" reply is used only when this yields 9.
        int length_int;
        try {
            length_int = Integer.parseInt(length);
        } catch (NumberFormatException e) {
            length_int = -1;
        }
        String type = cmd.substring(4, 6);
        switch (type) {
            case "01":
                String channelNumb = cmd.substring(6, 8);
                // Unlike the length field, this parse has no fallback. A non-decimal count such as
                // "0a" throws NumberFormatException, which ends this pool task without updating
                // the row.
                int channelNumb_int = Integer.parseInt(channelNumb);
                if (channelNumb_int == 2) {
                    // Example: with chars 10-11 "01" and 14-15 "00", channel one is set on and
                    // channel two off, so the all flag keeps its previous value.
                    boolean cOn1 = cmd.substring(10, 12).equals("01") ? true : false;
                    boolean cOn2 = cmd.substring(14, 16).equals("01") ? true : false;
                    curDevice.setChannelOneChecked(cOn1);
                    curDevice.setChannelTwoChecked(cOn2);
                    if (curDevice.isChannelOneChecked() & curDevice.isChannelTwoChecked()) {
                        curDevice.setAllLightChecked(true);
                    }
                    if (!curDevice.isChannelOneChecked() & !curDevice.isChannelTwoChecked()) {
                        curDevice.setAllLightChecked(false);
                    }
                    synchronized (itemEns) {
                        itemEns.set(curIndex, curDevice);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listAdapter.notifyDataSetChanged();
                            updateThirdSwitchView();
                        }
                    });
                }
                break;
            case "02":
                // "09" parses to 9 and passes; a field that failed to parse was stored as -1 and
                // is rejected here.
                if (length_int != 9) {
                    return;
                }
                String channel2 = cmd.substring(6, 8);
                int channel_int = Integer.parseInt(channel2);
                if (channel_int == 2) {
                    boolean channelOneOpen = cmd.substring(10, 12).equals("01") ? true : false;
                    boolean channelTwoOpen = cmd.substring(14, 16).equals("01") ? true : false;
                    curDevice.setChannelOneChecked(channelOneOpen);
                    curDevice.setChannelTwoChecked(channelTwoOpen);
                    if (curDevice.isChannelOneChecked() & curDevice.isChannelTwoChecked()) {
                        curDevice.setAllLightChecked(true);
                    }
                    if (!curDevice.isChannelOneChecked() & !curDevice.isChannelTwoChecked()) {
                        curDevice.setAllLightChecked(false);
                    }
                    synchronized (itemEns) {
                        itemEns.set(curIndex, curDevice);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listAdapter.notifyDataSetChanged();
                            updateThirdSwitchView();
                        }
                    });
                }
                break;
        }
    }
    /**
     * Returns the connected flag of the first row with this address, or false when the list is
     * empty or the address is not listed.
     */
    private boolean isDeviceOnline(String address) {
        if (ListUtil.isEmpty(itemEns)) return false;
        synchronized (itemEns) {
            for (MyBleDevice item : itemEns) {
                if (address.equals(item.getBleAddress())) {
                    return item.isConnected();
                }
            }
        }
        return false;
    }
    /**
     * Sends only to a device the list shows as connected. A failed write is repeated with the
     * same value.
     */
    public synchronized void Write(final String address, final String value) {
        // Synchronized on the activity, like parseCMD and reScan. A retry calls Write again, so it
        // passes the online check again. Retries therefore repeat every 2 s while the row stays
        // connected, and they stop once the row is marked offline or onDestroy clears handler.
        if (!isDeviceOnline(address)) {
            Log.e(CW, "发送数据=====> 设备不在线 address:" + address);
            return;
        }
        Log.e(CW, "发送数据=====> address:" + address + "  value:" + value);
        mBleController2.WriteBuffer2(address, value, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.w(CW, "发送数据成功 address：" + address);
                // isHandleOprete limits user feedback to the first result after a user action;
                // later results, including those of retries, are only logged.
                if (isHandleOprete) {
                    isHandleOprete = false;
                    showSuccessMsg(CW02Activity.this.getResources().getString(R.string.froperaOk));
                }
            }
            @Override
            public void onFailed(int state) {
                Log.w(CW, "发送数据失败 address：" + address);
                if (isHandleOprete) {
                    isHandleOprete = false;
                    showSuccessMsg(CW02Activity.this.getResources().getString(R.string.froperaFail));
                }
                // On failure, the value written to this address is written again after 2 s.
                Handler h = handler;
                if (h != null) h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!StringUtil.isEmpty(value))
                            Write(address, value);
                    }
                }, 2000);
            }
        });
    }
    /**
     * Header switch callbacks: a state change applies openAll to every connected row, and a toggle
     * that comes too fast only shows the message.
     */
    ThirdStateSwichLisener thirdStateSwichLisener = new ThirdStateSwichLisener() {
        @Override
        public void stateChanged(boolean isOpen) {
            openAll(isOpen);
        }
        @Override
        public void tooFast() {
            showSuccessMsg(CW02Activity.this.getResources().getString(R.string.clicktoofast));
        }
    };
    /**
     * Set by openAll, openOrCloseAllLight and openOrClose, and cleared by the first write
     * callback. It is shared across all devices, so one flag stands for the latest user action.
     */
    boolean isHandleOprete = false;
    /**
     * Sleeps the calling thread for mm ms; if interrupted, it prints the exception and returns
     * early.
     */
    private void sleep(int mm) {
        try {
            Thread.sleep(mm);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    /**
     * Handles a reconnect reported on EventBus, on a background thread. Because the subscription
     * is sticky, the last such event is also delivered when the activity registers. The listed row
     * is marked connected, or a row that is not listed is rebuilt from historyDevices. getData
     * then follows 2 s later on the pool so the channel flags are refreshed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void onMoonEvent(CW02ReConnectSuccess e) {
        if (e == null) return;
        final String addr = StringUtil.parseStr(e.getAddress());
        if (StringUtil.isEmpty(addr)) return;
        Log.w(CW, "重新连接成功onMoonEvent " + addr);
        if (ListUtil.isEmpty(itemEns)) {
            return;
        }
        synchronized (itemEns) {
            boolean isFind = false;
            for (int i = 0; i < itemEns.size(); i++) {
                final MyBleDevice item = itemEns.get(i);
                if (item.getBleAddress().equals(addr)) {
                    item.setConnected(true);
                    itemEns.set(i, item);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listAdapter.notifyDataSetChanged();
                        }
                    });
                    isFind = true;
                    break;
                } else {
                    continue;
                }
            }
            // A reconnect for an address not in the list rebuilds the row from historyDevices. An
            // address not found by a scan during this activity is ignored.
            if (!isFind) {
                BluetoothDevice curBleDevice = historyDevices.get(StringUtil.parseStr(addr));
                // Returning here also skips the getData below.
                if (curBleDevice == null) return;
                MyBleDevice item = new MyBleDevice();
                item.setBluetoothDevice(curBleDevice);
                item.setBleAddress(curBleDevice.getAddress());
                // The rebuilt row gets no stored name, unlike rows created by discovery.
                item.setConnected(true);
                itemEns.add(item);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000 * 2);
                    getData(addr);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        cachedThreadPool.execute(task);
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void onMoonEvent2(CW02ReConnectFail e) {
        if (e == null) return;
        final String addr = StringUtil.parseStr(e.getAddress());
        if (StringUtil.isEmpty(addr)) return;
        if (!isDeviceOnline(addr)) return;
        Log.w(CW, "设备掉线onMoonEvent " + addr);
        if (ListUtil.isEmpty(itemEns)) {
            return;
        }
        synchronized (itemEns) {
            for (int i = 0; i < itemEns.size(); i++) {
                final MyBleDevice item = itemEns.get(i);
                if (item.getBleAddress().equals(addr)) {
                    item.setConnected(false);
                    item.setConnectSate(0);
                    itemEns.set(i, item);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listAdapter.notifyDataSetChanged();
                        }
                    });
                    break;
                } else {
                    continue;
                }
            }
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000 * 2);
                    getData(addr);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        cachedThreadPool.execute(task);
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void onMoonEvent3(final BluetoothDevice result) {
        Log.i(CW, "发现设备,name:" + result.getName() +
                ", address:" + result.getAddress() +
                ", uuid:" + result.getUuids() +
                ", bindstate:" + result.getBondState());
        if (!ListUtil.isEmpty(itemEns)) {
            if (itemEns.size() >= 20) return;
        }
        String devicename = result.getName();
        final String address = StringUtil.parseStr(result.getAddress());
        if (devicename != null && devicename.startsWith("SIM") && getDevType(devicename) == 1) {
            if (!isExist(address)) {
                CW02En cw02En = DbUtil.getCW02Dao().queryCW02Single(StringUtil.parseStr(address));
                final MyBleDevice item = new MyBleDevice();
                item.setBluetoothDevice(result);
                item.setBleAddress(result.getAddress());
                item.setConnected(false);
                item.setConnectSate(0);
                if (cw02En != null && !StringUtil.isEmpty(cw02En.getCw_name())) {
                    item.setBleDevName(cw02En.getCw_name() + "");
                }
                itemEns.add(item);
                historyDevices.put(address, result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listAdapter.notifyDataSetChanged();
                    }
                });
                // Same automatic reconnect as onScanning, for devices in the last reScan snapshot.
                if (islastOnline(address)) {
                    Runnable task2 = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000 * 2);
                                connect(address);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    cachedThreadPool.execute(task2);
                }
            }
        }
    }
    /****************************************************
     * 显示进度框
     *****************************************************/
    ProgressBar pageProgressbar;
    /**
     * One worker and an unbounded LinkedBlockingQueue, so progress runs never overlap and each
     * showProgressMs waits behind earlier ones. The instance initializer below creates it once per
     * activity.
     */
    ExecutorService exec;
    LinkedBlockingQueue blockingQueue = new LinkedBlockingQueue<>();
    {
        exec = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, blockingQueue);
    }
    /**
     * Queues one DownLoad run of ms milliseconds on exec. AsyncTask calls onPreExecute on the
     * calling thread straight away, so a queued run resets the bar to 0 even while an earlier run
     * is still updating it.
     */
    private void showProgressMs(int ms) {
        DownLoad l = new DownLoad();
        l.executeOnExecutor(exec, ms);
    }

    /**
     * AsyncTask that fills pageProgressbar over the given time and clears isScaning at the end.
     * Every callback except doInBackground runs on the UI thread.
     */
    class DownLoad extends AsyncTask<Integer, Integer, String> {

        //показывает изначальное состояние
        @Override
        protected void onPreExecute() {
            // Shows the bar at 0 before the background loop starts.
            super.onPreExecute();
            pageProgressbar.setVisibility(View.VISIBLE);
            pageProgressbar.setProgress(0);
        }

        @Override
        protected String doInBackground(Integer... params) {
            // Any exception, including an interrupt, ends the loop early and still returns, so
            // onPostExecute runs.
            try {
                //задание на выполнение
                Integer max = params[0];
                // max must be at least 100, because below that div is 0 and i never advances. With
                // 13000, div is 130, so the loop runs 100 times, sleeping 130 ms each time and
                // publishing 1 through 100.
                Integer div = max / 100;
                int number=0;
                for(int i=0;i<max;i+=div){

                    Thread.sleep(div);
                    number++;
                    if (number <= 0) {
                        number = 0;
                    }
                    // The clamp matters when max is not a multiple of 100. For example, max 250
                    // gives div 2 and 125 steps, and number stays at 100 from step 100 on.
                    if (number >= 100) {
                        number = 100;
                    }
                    //передаем в onProgressUpdate() текущее значение выполнения, number должен принаждлежать промежутку [0;100]
                    publishProgress(number);
                }

            }catch(Exception e){}
            //возвращаем строку, с которой будет вызван метод onPostExecute()
            return "";
        }

        //выполняется в потоке пользовательского интерфейса. Принимает на вход текущий прогресс, переданный из doInBackground()
        @Override
        protected void onProgressUpdate(Integer... params) {
            // At 100 the bar is hidden and isScaning is cleared, which lets reScan run again.
            // Below 100 the bar is made visible if needed and set to the value.
            super.onProgressUpdate(params);

            Integer val = params[0];

            if(val==100){
                pageProgressbar.setVisibility(View.GONE);
                isScaning = false;
            }else{
                //увеличим ProgressBar
                if(pageProgressbar.getVisibility()==View.GONE){
                    pageProgressbar.setVisibility(View.VISIBLE);
                }
                pageProgressbar.setProgress(val);
            }

        }

        //выполняем в случае завершения выполнения потока метода doInBackground()
        @Override
        protected void onPostExecute(String s) {
            // Hides the bar and clears isScaning again, which also covers a run that ended early
            // before it published 100.
            super.onPostExecute(s);
            pageProgressbar.setVisibility(View.GONE);
            isScaning = false;
        }
    }
}
