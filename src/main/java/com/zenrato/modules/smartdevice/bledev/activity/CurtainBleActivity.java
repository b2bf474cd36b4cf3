/*
 * Lists nearby BLE curtain devices, connects to them on request, and sends open, close and other
 * commands to the connected ones. Scans start at creation, on pull-to-refresh, or from posted
 * BluetoothDevice events. Each scan keeps devices whose names pass a filter, adds them to itemEns
 * (the list the adapter shows), and reconnects, after two seconds, those that were connected
 * before the last refresh. Connection results arrive through BleController2 callbacks and EventBus
 * events; each one finds the row by address, updates its connected flag and state, and redraws the
 * list on the UI thread. Commands go through Write, which sends only to rows marked connected and
 * resends failed values every two seconds. A single-thread executor runs a timed progress bar
 * whose end also clears the scanning flag.
 */
package com.zenrato.modules.smartdevice.bledev.activity;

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
import com.zenrato.modules.smartdevice.bledev.adapter.CurtainBleDeviceAdapter;
import com.zenrato.modules.smartdevice.bledev.bleutils.BleController2;
import com.zenrato.modules.smartdevice.bledev.bleutils.callback.ConnectCallback;
import com.zenrato.modules.smartdevice.bledev.bleutils.callback.OnReceiverCallback;
import com.zenrato.modules.smartdevice.bledev.bleutils.callback.OnWriteCallback;
import com.zenrato.modules.smartdevice.bledev.bleutils.callback.ScanCallback;
import com.zenrato.modules.smartdevice.bledev.entity.MyBleDevice;
import com.zenrato.modules.smartdevice.bledev.litener.CWSubDevItemClickLisener;
import com.zenrato.modules.smartdevice.bledev.telink.CurtainSetMsg;
import com.zenrato.modules.smartdevice.bledev.telink.TelinkBleService;
import com.zenrato.modules.smartdevice.bledev.utils.Constans;
import com.zenrato.modules.smartdevice.bledev.utils.HexUtil;
import com.zenrato.modules.smartdevice.bledev.utils.MapUtil;
import com.zenrato.modules.smartdevice.bledev.utils.SignUtil;
import com.zenrato.modules.smartdevice.entity.GridSpacingItemDecoration;
import com.zenrato.modules.smartdevice.lock.LockEditNameActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.ListUtil;
import com.zenrato.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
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
 * Implements the EasyPermissions callbacks so grant and deny results reach this activity, and the
 * refresh listener so a pull-down gesture triggers a rescan.
 */
public class CurtainBleActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, SwipeRefreshLayout.OnRefreshListener {

    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔

    /**
     * Length of the page progress bar in milliseconds; DownLoad splits it into 100 steps, so 13000
     * gives steps of 130 ms.
     */
    private static final int PROGRESS_SHOW_TIME = 13000;

    /**
     * Offset used by getDistance, with n_Value as the exponent divisor: the result is 10^((|rssi|
     * - A_Value) / (10 * n_Value)).
     */
    private static final double A_Value = 60;

    private static final double n_Value = 2;

    /**
     * Time of the last click that isFastClick accepted; rejected clicks leave it unchanged.
     */
    private long lastClickTime;

    private BleController2 mBleController2;

    /**
     * Key for registering the receive listener; onDestroy unregisters with the same key, so both
     * calls must use this value.
     */
    private static final String TAG = "BleReciever";

    private static final String CW = "cw";

    private final static int REQUEST_CODE_ACCESS_COARSE_LOCATION = 1;

    /**
     * Rows shown by the list adapter, written from scan callbacks, pool threads and EventBus
     * background threads; several paths lock on this list object while they search or update it.
     */
    private volatile List<MyBleDevice> itemEns = new ArrayList<>();

    private CurtainBleDeviceAdapter listAdapter;

    RecyclerView device_recv;

    ProgressBar pageProgressbar;

    private ProgressDialog progressDialog;

    /**
     * All four permissions are passed together to hasPermissions and requestPermissions, so
     * scanning starts only when every one is held.
     */
    String[] mPermissionList = new String[]{android.Manifest.permission.BLUETOOTH, android.Manifest.permission.BLUETOOTH_ADMIN,
            android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};

    final int CALL_BLE_REQUEST_CODE = 1;

    //handler
    private Handler handler;

    private SwipeRefreshLayout swipeLayout;

    @Override
    public int getLayout() {
        return R.layout.activity_smartdevice_cw02;
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter is used; the activity drives the BLE controller directly.
        return null;
    }

    @Override
    public View getSnackView() {
        return title;
    }

    /**
     * A click counts as fast when it comes within 1000 ms of the last accepted click. Example: a
     * click at 0 ms is accepted and recorded, one at 600 ms is rejected and not recorded, and one
     * at 1100 ms is accepted.
     */
    private boolean isFastClick() {
        if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
            return true;
        } else {
            lastClickTime = System.currentTimeMillis();
        }
        return false;
    }

    /**
     * Only true values are ever put into lastOnlineDevices, so a non-null lookup means the address
     * was connected when reScan last ran.
     */
    private boolean islastOnline(String address) {
        if (lastOnlineDevices == null)
            return false;
        if (lastOnlineDevices.size() == 0)
            return false;
        return lastOnlineDevices.get(address) != null;
    }


    /**
     * Hides the title and shows the three-state switch, whose toggles drive openAll. It then
     * builds the list and starts the first scan.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setVisibility(View.GONE);
        thirdStateSwich.setVisibility(View.VISIBLE);
        thirdStateSwich.setThirdStateSwichLisener(thirdStateSwichLisener);
        initView();
    }

    /**
     * The adapter must exist before scanning starts, because scan results call
     * listAdapter.notifyDataSetChanged.
     */
    private void initView() {
        initSwipeRefresh();
        initRecyclerView();
        /******************************************************获取handler********************************************************************/
        handler = new Handler();
        mBleController2 = BleController2.getInstance().initble(CurtainBleActivity.this);
        // Received bytes are turned into a hex string here and parsed on a pool thread, so the
        // controller's callback thread does not wait on parseCMD, which is synchronized on the
        // activity.
        mBleController2.RegistReciveListener(TAG, new OnReceiverCallback() {
            @Override
            public void onReceiver(final String address, final byte[] value) {
                final String mValue = HexUtil.bytesToHexString(value);// 接收到的数据
                Log.e(CW, "接收数据=====> address:" + address + "  value:" + mValue);
                Runnable mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        parseCMD(address, StringUtil.parseStr(mValue));
                    }
                };
                cachedThreadPool.execute(mRunnable);
            }

            @Override
            public void onReceiver(byte[] value) {
            }
        });
        // If EventBus registration throws, the first scan is skipped as well; any exception from
        // either call is swallowed.
        try {
            EventBus.getDefault().register(CurtainBleActivity.this);
            /*******************************************************搜素蓝牙设备******************************************************************/
            search(true);
        } catch (Exception e) {
        }
        pageProgressbar = (ProgressBar) findViewById(R.id.page_progressbar);
    }

    private void initSwipeRefresh() {
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The refresh spinner travels between offsets 100 and 500, and a pull of 300 is needed to
        // fire onRefresh.
        swipeLayout.setProgressViewOffset(true, 100, 500);
        swipeLayout.setDistanceToTriggerSync(300);
    }

    @Override
    public void onRefresh() {
        // Without the permissions a pull only shows and hides the spinner; reScan also returns at
        // once if a scan is already marked running.
        if (EasyPermissions.hasPermissions(CurtainBleActivity.this, mPermissionList)) {
            try {
                reScan();
            } catch (Exception e) {
            }
        }
        // The spinner is cleared after 50 ms whether or not a rescan started; the page progress
        // bar started by reScan shows the scan's progress instead.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 50);
    }

    private void initRecyclerView() {
        device_recv = (RecyclerView) findViewById(R.id.device_recycler);
        listAdapter = new CurtainBleDeviceAdapter(R.layout.recycler_cw02_device_transcurtian_item, itemEns);
        device_recv.setLayoutManager(new LinearLayoutManager(this));
        device_recv.setHasFixedSize(true);
        device_recv.addItemDecoration(new GridSpacingItemDecoration(1, 12, true));
        device_recv.setAdapter(listAdapter);
        // Each row callback gets a position in itemEns and reads the entry at that index.
        listAdapter.setCWSubDevItemClickLisener(new CWSubDevItemClickLisener() {
            @Override
            public void onLightSingleOpenCloseClick(final int pos, int btnNo) {
                // The fast-click check runs first, so a tap on a disconnected row within one
                // second of an accepted tap shows the fast-click message, not the disconnected
                // one.
                if (isFastClick()) {
                    showSuccessMsg(getString(R.string.clicktoofast));
                    return;
                }
                if (!itemEns.get(pos).isConnected()) {
                    showSuccessMsg(mContext.getResources().getString(R.string.devdiconect));
                    return;
                }
                // Button numbers 0 to 3 are passed to openOrClose unchanged; any other number does
                // nothing.
                synchronized (itemEns) {
                    MyBleDevice b = itemEns.get(pos);
                    if (btnNo == 0)
                        openOrClose(b.getBleAddress(), 0);
                    else if (btnNo == 1)
                        openOrClose(b.getBleAddress(), 1);
                    else if (btnNo == 2)
                        openOrClose(b.getBleAddress(), 2);
                    else if (btnNo == 3)
                        openOrClose(b.getBleAddress(), 3);
                }
            }

            @Override
            public void onEditClick(int pos) {
                if (ListUtil.isEmpty(itemEns))
                    return;
                // Address and name are passed through static fields in Constans; onResume reads
                // Constans.deviceAdress back to show a new name saved in the database.
                String address = StringUtil.parseStr(itemEns.get(pos).getBleAddress());
                if (!StringUtil.isEmpty(address)) {
                    Constans.deviceAdress = address;
                    Constans.deviceName = StringUtil.parseStr(itemEns.get(pos).getBleDevName());
                    readyGo(LockEditNameActivity.class);
                }
            }

            @Override
            public void onConnectStateChanged(final int pos) {
                if (ListUtil.isEmpty(itemEns))
                    return;
                final MyBleDevice item = itemEns.get(pos);
                final String address = StringUtil.parseStr(item.getBleAddress());
                // connectSate is 0 for not connected and 1 for connecting. A connected row asks
                // before disconnecting, a row in state 0 starts connecting, and a row in state 1
                // asks before cancelling.
                boolean isLine = item.isConnected();
                final int state = item.getConnectSate();
                if (isLine) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ConfirmDialog.newInstance().setMargin(30).setOutCancel(false).setTitle("提示")
                                    .setMsg("确定要断开连接吗？").setOkButtonName("确定").setOkButtonLisenner(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Disconnecting puts the row back in state 0, so the next tap
                                    // starts a new connect.
                                    mBleController2.disConnectionOne(address);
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
                    if (state == 0) {  //未连接，准备连接
                        // startConnectHand waits two seconds before calling connect, so state 1 is
                        // set well before the connect callbacks can change the row.
                        startConnectHand(address);
                        item.setConnected(false);
                        item.setConnectSate(1); //连接中
                        itemEns.set(pos, item);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listAdapter.notifyDataSetChanged();
                            }
                        });
                    } else if (state == 1) {  //连接中，取消连接

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ConfirmDialog.newInstance().setMargin(30).setOutCancel(false).setTitle("提示")
                                        .setMsg("确定要取消连接吗？").setOkButtonName("确定").setOkButtonLisenner(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Cancelling uses the same disconnect call and likewise
                                        // returns the row to state 0.
                                        mBleController2.disConnectionOne(address);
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

            @Override
            public void onLightAllOpenCloseClick(int pos, boolean checked) {
            }
        });

    }

    /**
     * Shared pool for parsing received data, delayed connects and scan starts. Being a cached
     * pool, it gives each sleeping task its own thread instead of making the others wait.
     */
    final ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    /**
     * Every device accepted by the scan callback, keyed by address. This class never clears it, so
     * reScan disconnects all of them, and onMoonEvent can add back a reconnected device that is
     * missing from the list.
     */
    private HashMap<String, BluetoothDevice> historyDevices = new HashMap<>();

    /**
     * Addresses that were connected when reScan last cleared the list; when the next scan finds
     * one of them, it is connected again after two seconds.
     */
    private volatile Map<String, Boolean> lastOnlineDevices = new HashMap<>();

    boolean isConnetting = false;

    /**
     * Set in onDestroy and cleared in onResume; while it is set, scan results are ignored.
     */
    boolean isDestory = false;

    /**
     * True from reScan until the scan's onSuccess or the end of the progress bar, whichever comes
     * first; while it is true, a further reScan is skipped.
     */
    boolean isScaning = false;

    // 连接设备
    private void connect(final String address) {
        isConnetting = true;
        Log.w(CW, "开始连接 " + address);
        if (ListUtil.isEmpty(itemEns))
            return;
        // Both result callbacks find the first row with the reported address, update it in place,
        // and redraw on the UI thread; an address with no row changes nothing.
        mBleController2.Connect(address, new ConnectCallback() {
            @Override
            public void onConnSuccess(final String address) {
                Log.e(CW, "连接成功onConnSuccess " + address);
                if (ListUtil.isEmpty(itemEns))
                    return;
                synchronized (itemEns) {
                    for (int i = 0; i < itemEns.size(); i++) {
                        final MyBleDevice entity = itemEns.get(i);
                        if (entity.getBleAddress().equals(address)) {
                            // Only the connected flag is set here; connectSate keeps its value,
                            // such as 1 from a tap.
                            entity.setConnected(true);
                            itemEns.set(i, entity);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listAdapter.notifyDataSetChanged();
                                }
                            });
                            break;
                        }
                    }

                }
            }

            @Override
            public void onConnSuccess() {

            }

            @Override
            public void onConnFailed(final String address) {
                if (ListUtil.isEmpty(itemEns))
                    return;
                Log.e(CW, "设备掉线onConnFailed " + address);
                synchronized (itemEns) {
                    for (int i = 0; i < itemEns.size(); i++) {
                        final MyBleDevice entity = itemEns.get(i);
                        if (entity.getBleAddress().equals(address)) {
                            // Resetting to state 0 makes a later tap start a new connect instead
                            // of offering to cancel.
                            entity.setConnected(false);
                            entity.setConnectSate(0);
                            itemEns.set(i, entity);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listAdapter.notifyDataSetChanged();
                                }
                            });
                            break;
                        }
                    }
                }
            }

            @Override
            public void onConnFailed() {
            }
        });
    }


    /**
     * 搜索可连接蓝牙设备
     */
    private void search(boolean isClear) {
        // With isClear set, the list is emptied, but it is redrawn here only when a scan is marked
        // running.
        if (isClear)
            itemEns.clear();
        if (isScaning) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listAdapter.notifyDataSetChanged();
                }
            });
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {                  // 如果 API level 是大于等于 23(Android 6.0) 时
            // 判断是否具有权限
            if (EasyPermissions.hasPermissions(mContext, mPermissionList)) {
                searchDevices_();
            } else {
                // Request code 1 matches @AfterPermissionGranted(1), so afterPermissionGranted
                // runs once the user grants the request.
                EasyPermissions.requestPermissions(this, getString(R.string.ble_and_location_rationale),
                        REQUEST_CODE_ACCESS_COARSE_LOCATION, mPermissionList);
            }
        } else {
            // Below API 23 there is no runtime permission request, so scanning starts at once.
            searchDevices_();
        }
    }

    public void showSuccessMsg(String msg) {
        super.showSnackBarShort(msg);
    }

    /**
     * 搜索蓝牙设备
     */
    private void searchDevices_() {
        // The scan is started on a pool thread, not on the caller's thread.
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                searchDevices(true);
            }
        };
        cachedThreadPool.execute(mRunnable);
    }

    private void searchDevices(final boolean isScan) {
        Log.e(CW, "开始扫描");
        try {
            // Each found device reaches onScanning; onSuccess clears isScaning.
            mBleController2.ScanBle(isScan, new ScanCallback() {
                @Override
                public void onSuccess() {
                    if (itemEns.size() < 0)
                        Toast.makeText(CurtainBleActivity.this, "未搜索到蓝牙设备", Toast.LENGTH_SHORT).show();
                    isScaning = false;
                    Log.w(CW, "扫描完成");
                }

                @Override
                public void onScanning(final BluetoothDevice device, int rssi, byte[] bytes) {
                    Log.i(CW, "发现设备,name:" + device.getName() + ", address:" + device.getAddress() + ", uuid:" + device.getUuids() + ", bindstate:" + device.getBondState() + ", rssi:" + rssi);
                    if (isDestory)
                        return;
                    // The list holds at most 20 rows; once it is full, further results are
                    // dropped.
                    if (!ListUtil.isEmpty(itemEns) && itemEns.size() >= 20)
                        return;
                    String bleDevName = device.getName();
                    final String bleAddress = StringUtil.parseStr(device.getAddress());
                    // Only names starting with "SIM" whose byte at index 12 is 4 are listed. A
                    // null name, or a name of 12 bytes or fewer (for which getDevType returns -1),
                    // is skipped.
                    if (bleDevName != null && bleDevName.startsWith("SIM") && getDevType(bleDevName) == 4) { // 设备名过滤
                        if (!isExist(bleAddress)) {
                            // A name saved for this address in the database replaces the
                            // advertised one; otherwise setBleDevName is not called for the new
                            // row.
                            CW02En cw = DbUtil.getCW02Dao().queryCW02Single(StringUtil.parseStr(bleAddress));
                            MyBleDevice mDevice = new MyBleDevice();
                            mDevice.setBluetoothDevice(device);
                            mDevice.setBleAddress(device.getAddress());
                            if (cw != null && !StringUtil.isEmpty(cw.getCw_name()))
                                mDevice.setBleDevName("" + cw.getCw_name());
                            itemEns.add(mDevice);
                            listAdapter.notifyDataSetChanged();
                            // Recorded so reScan can disconnect it later and onMoonEvent can add
                            // it back.
                            historyDevices.put(bleAddress, device);
                            // A device that was connected before the last reScan is reconnected
                            // from a pool thread after a two-second wait.
                            if (islastOnline(bleAddress)) {
                                Runnable mRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(2 * 1000);
                                            connect(bleAddress);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                };
                                cachedThreadPool.execute(mRunnable);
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
     * Returns the byte at index 12 of the name's UTF-8 encoding, as a signed value from -128 to
     * 127. A name too short to have that index throws inside the try, and -1 is returned.
     */
    int getDevType(String bleDevName) {
        int res = -1;
        try {
            byte[] bs = bleDevName.getBytes("UTF-8");
            res = bs[12];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Reads each pair of hex digits as one byte and decodes the bytes as UTF-8; for example "4142"
     * becomes "AB". With an odd length the last digit is ignored, a pair that fails to parse
     * leaves a zero byte, and a failed decode returns the input unchanged.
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
            s = new String(baKeyword, "utf-8");// 使用UTF-8编码
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Returns true if any row's address equals the given one, checking the rows in order.
     */
    boolean isExist(String address) {
        if (ListUtil.isEmpty(itemEns))
            return false;
        for (MyBleDevice entity : itemEns) {
            if (address.equals(entity.getBleAddress()))
                return true;
        }
        return false;
    }

    /**
     * Sleeps two seconds on a pool thread, then calls connect; an interrupt during the wait skips
     * the connect.
     */
    private void startConnectHand(final String address) {
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2 * 1000);
                    connect(address);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        cachedThreadPool.execute(mRunnable);
    }

    /**
     * 关闭扫描设备
     */
    private void stopScanDevices() {
        // Any exception while stopping is swallowed; the callback only logs.
        try {
            if (mBleController2 != null) {
                mBleController2.stopScanBle(new ScanCallback() {

                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onScanning(BluetoothDevice bd, int rssi, byte[] scanRecord) {
                        Log.e(CW, "关闭扫描");
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Converts signal strength to a distance. Example: rssi -80 gives (80 - 60) / 20 = 1, so 10;
     * rssi -60 gives 1; rssi -70 gives about 3.16.
     */
    public static double getDistance(int rssi) {
        double iAbsRssi = Math.abs(rssi);
        double power = (iAbsRssi - A_Value) / (10 * n_Value);
        return Math.pow(10, power);
    }

    /**
     * Creates the dialog on first use. If it already exists and is showing, its title and message
     * are replaced; if it exists but is hidden, it reappears with its old text. In every case it
     * becomes cancelable and is shown.
     */
    public void showProgressDialog(String str1, String str2) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, str1, str2, true, false);
        } else if (progressDialog.isShowing()) {
            progressDialog.setTitle(str1);
            progressDialog.setMessage(str2);
        }

        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * Dropping the reference makes the next showProgressDialog build a fresh dialog.
     */
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Runs the page progress bar on every resume, including the first. If a device was renamed in
     * the edit screen, its row takes the name now stored in the database for
     * Constans.deviceAdress.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showProgressMs(PROGRESS_SHOW_TIME);
        isDestory = false;
        if (!ListUtil.isEmpty(itemEns)) {
            synchronized (itemEns) {
                String address = StringUtil.parseStr(Constans.deviceAdress);
                CW02En b = DbUtil.getCW02Dao().queryCW02Single(address);
                if (b != null && !StringUtil.isEmpty(b.getCw_name())) {
                    for (int i = 0; i < itemEns.size(); i++) {
                        MyBleDevice entity = itemEns.get(i);
                        if (StringUtil.parseStr(entity.getBleAddress()).equals(address)) {
                            entity.setBleDevName("" + b.getCw_name());
                            itemEns.set(i, entity);
                            listAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }

            }
        }
    }

    /**
     * Steps run in order inside one try, so an exception stops the rest. Setting handler to null
     * is what Write's failure path checks to stop scheduling resends, and
     * removeCallbacksAndMessages drops resends and the delayed scan already posted.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(CurtainBleActivity.this);
            isDestory = true;
            mBleController2.UnregistReciveListener(TAG);
            handler.removeCallbacksAndMessages(null);
            handler = null;
            mBleController2.CloseBleConn();
        } catch (Exception e) {
            Log.i(CW, "onDestroy ==> error");
        }
    }

    /**
     * Disconnects every device seen so far, remembers which rows were connected, empties the list
     * and, after a delay, resumes scanning; the next scan reconnects the remembered addresses. It
     * is synchronized on the activity, the same lock used by Write and parseCMD.
     */
    private synchronized void reScan() throws InterruptedException {
        if (isScaning)
            return;
        isScaning = true;
        showProgressMs(PROGRESS_SHOW_TIME);
        if (!MapUtil.isEmpty(historyDevices)) {
            // Every device in historyDevices is disconnected, whether or not its row was shown as
            // connected.
            Iterator iterator = historyDevices.keySet().iterator();
            while (iterator.hasNext()) {
                String address = (String) iterator.next();
                mBleController2.disConnectionOneNew(address);
            }
        }
        // This snapshot has to be taken before itemEns is cleared below, or no connected rows
        // would be found.
        if (lastOnlineDevices.size() > 0)
            lastOnlineDevices.clear();
        for (MyBleDevice entity : itemEns) {
            if (entity.isConnected())
                lastOnlineDevices.put(StringUtil.parseStr(entity.getBleAddress()), true);
        }
        itemEns.clear();
        listAdapter.notifyDataSetChanged();
        // The scan resumes 3 seconds after the disconnects, without blocking the calling thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBleController2.continueScanBle();
            }
        }, 3000);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The request code picks the entry to show; for code 1 it is the first denied permission.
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
     * Runs when request code 1 is granted; it checks all four permissions again and asks again if
     * any is still missing.
     */
    @AfterPermissionGranted(1)
    private void afterPermissionGranted() {
        if (EasyPermissions.hasPermissions(this, mPermissionList))
            searchDevices_();
        else
            EasyPermissions.requestPermissions(this, getString(R.string.ble_and_location_rationale),
                    REQUEST_CODE_ACCESS_COARSE_LOCATION, mPermissionList);
    }

    /**
     * Builds a fixed hex frame, appends the checksum of its bytes as hex, and ends it with "aa".
     * It is sent through Write, so it is dropped if the device is not marked connected.
     */
    private void getData(String address) {
        String code = "550701010000";
        code += HexUtil.bytesToHexString(SignUtil.getCheckSum(HexUtil.hexStringToBytes(code)));
        Write(address, code + "aa");
    }

    /********************************************************全开关操作********************************************************************/
    ThirdStateSwichLisener thirdStateSwichLisener = new ThirdStateSwichLisener() {
        @Override
        public void stateChanged(boolean isChecked) {
            // Turning the switch on or off sends the matching command to every connected row.
            openAll(isChecked);
        }

        @Override
        public void tooFast() {
            showSuccessMsg(getResources().getString(R.string.clicktoofast));
        }
    };


    /**
     * Sets the switch to all-open when every row reports all lights checked, and to all-closed
     * when none does. Mixed rows leave it unchanged; for example, 3 rows with 2 checked change
     * nothing. An empty list returns early.
     */
    private void updateThirdSwitchView() {
        if (ListUtil.isEmpty(itemEns))
            return;
        int sum = itemEns.size(), openCount = 0, closeCount = 0;
        for (MyBleDevice item : itemEns) {
            if (item.isAllLightChecked()) {
                ++openCount;
            } else {
                ++closeCount;
            }
        }
        if (sum == openCount) {
            thirdStateSwich.setStateAllopen(true);
        }
        if (sum == closeCount)
            thirdStateSwich.setStateAllopen(false);
    }

    /**
     * Set by user-started sends so that the next Write result shows one success or failure
     * message; that result clears it.
     */
    boolean isHandleOprete = false;   //拨动开关所操作的


    /**
     * Rows that are not connected are skipped, so toggling with no connected rows sends nothing
     * but still redraws the list.
     */
    private void openAll(boolean isChecked) {
        isHandleOprete = true;
        if (!ListUtil.isEmpty(itemEns)) {
            int sum = itemEns.size();
            for (int i = 0; i < sum; ++i) {
                MyBleDevice item = itemEns.get(i);
                final String address = StringUtil.parseStr(item.getBleAddress());
                boolean isOnline = item.isConnected();
                if (!isOnline)
                    continue;
                itemEns.set(i, item);
                openOrCloseAllLight(address, isChecked);
            }
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On sends command 0 and off sends command 2, the same commands as the row buttons 0 and 2.
     */
    private void openOrCloseAllLight(String address, boolean isChecked) {
        isHandleOprete = true;
        if (isChecked) {
            openOrClose(address, 0);
        } else {
            openOrClose(address, 2);
        }
    }

    /**
     * Buttons 0, 1 and 2 each send a command built by TelinkBleService from a different code byte;
     * button 3 sends nothing and opens CurtainEditActivity with the address. Other numbers do
     * nothing.
     */
    private void openOrClose(String address, int btnNo) {
        isHandleOprete = true;
        switch (btnNo) {
            case 0:
                Write(address, HexUtil.bytesToHexString(TelinkBleService.getCommandNoRes((byte) 0x10)));
                break;
            case 1:
                Write(address, HexUtil.bytesToHexString(TelinkBleService.getCommandNoRes((byte) 0x12)));
                break;
            case 2:
                Write(address, HexUtil.bytesToHexString(TelinkBleService.getCommandNoRes((byte) 0x11)));
                break;
            case 3:
                Bundle bundle = new Bundle();
                bundle.putString("address", address);
                readyGo(CurtainEditActivity.class, bundle);
                break;
        }
    }

    /**
     * Returns early for an empty address, empty value or empty list, then searches the rows for
     * the address. When no row matches, the loop leaves entity set to the last row.
     */
    private synchronized void parseCMD(final String address, final String value) {
        if (StringUtil.isEmpty(address) || StringUtil.isEmpty(value))
            return;
        if (ListUtil.isEmpty(itemEns))
            return;
        MyBleDevice entity = null;
        synchronized (itemEns) {
            int sum = itemEns.size();
            for (int i = 0; i < sum; ++i) {
                entity = itemEns.get(i);
                if (address.equals(entity.getBleAddress())) {
                    break;
                }
            }
        }
        if (entity == null)
            return;
    }

    /**
     * Returns the connected flag of the first row with this address, or false if there is no such
     * row.
     */
    private boolean isDeviceOnline(String address) {
        if (ListUtil.isEmpty(itemEns))
            return false;
        synchronized (itemEns) {
            for (MyBleDevice entity : itemEns) {
                if (address.equals(entity.getBleAddress())) {
                    return entity.isConnected();
                }
            }
        }
        return false;
    }

    /**
     * Writes to an address that is not listed as connected are dropped. A failure resends the
     * value that was written to that address.
     */
    public synchronized void Write(final String address, final String value) {
        // This check also ends the resends: once the row is marked disconnected or removed, a
        // resent value is dropped here.
        if (!isDeviceOnline(address)) {
            Log.e(CW, "发送数据=====> 设备不在线 address:" + address);
            return;
        }
        Log.e(CW, "发送数据=====> address:" + address + "  value:" + value);
        mBleController2.WriteBuffer2(address, value, new OnWriteCallback() {

            @Override
            public void onSuccess() {
                Log.w(CW, "发送数据成功 address：" + address);
                // The flag is shared by all writes, so when several are in flight only the first
                // result after a user action shows a message.
                if (isHandleOprete) {
                    isHandleOprete = false;
                    showSuccessMsg(getResources().getString(R.string.froperaOk));
                }
            }

            @Override
            public void onFailed(int state) {
                Log.w(CW, "发送数据失败 address：" + address);
                if (isHandleOprete) {
                    isHandleOprete = false;
                    showSuccessMsg(getResources().getString(R.string.froperaFail));
                }
                // After a failure, the same value is resent to the same address after 2 seconds. It
                // is resent again each time the write keeps failing.
                if (handler == null)
                    return;
                // A resend goes through Write again, so it repeats the online check and can fail
                // and resend in turn.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!StringUtil.isEmpty(value))
                            Write(address, value);
                    }
                }, 2 * 1000);
            }
        });
    }

    /**
     * Sleeps the calling thread for the given milliseconds; an interrupt ends the wait early and
     * prints its stack trace.
     */
    private void sleep(int time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sticky, so the latest reconnect event is also delivered when this activity registers. Runs
     * on an EventBus background thread and marks the matching row connected.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    public void onMoonEvent(CW02ReConnectSuccess object) {
        if (object == null)
            return;
        String address = StringUtil.parseStr(object.getAddress());
        if (StringUtil.isEmpty(address))
            return;
        Log.w(CW, "重新连接成功onMoonEvent " + address);
        if (ListUtil.isEmpty(itemEns))
            return;
        synchronized (itemEns) {
            boolean isExist = false;
            for (int i = 0; i < itemEns.size(); i++) {
                final MyBleDevice entity = itemEns.get(i);
                if (entity.getBleAddress().equals(address)) {
                    isExist = true;
                    entity.setConnected(true);
                    itemEns.set(i, entity);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listAdapter.notifyDataSetChanged();
                        }
                    });
                    break;
                }
            }
            // A reconnected device with no row is added back as connected, but only if a scan saw
            // it earlier; unknown addresses are ignored.
            if (!isExist) {
                BluetoothDevice device = historyDevices.get(StringUtil.parseStr(address));
                if (device == null) return;
                MyBleDevice mDevice = new MyBleDevice();
                mDevice.setBluetoothDevice(device);
                mDevice.setBleAddress(device.getAddress());
                mDevice.setConnected(true);
                itemEns.add(mDevice);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }


    /**
     * Acts only on rows currently marked connected; it marks the row disconnected with state 0 so
     * that a later tap reconnects.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    public void onMoonEvent2(CW02ReConnectFail object) {
        if (object == null)
            return;
        String address = StringUtil.parseStr(object.getAddress());
        if (StringUtil.isEmpty(address))
            return;
        if (!isDeviceOnline(address))
            return;
        Log.w(CW, "设备掉线onMoonEvent " + address);
        if (ListUtil.isEmpty(itemEns))
            return;
        synchronized (itemEns) {
            for (int i = 0; i < itemEns.size(); i++) {
                final MyBleDevice entity = itemEns.get(i);
                if (entity.getBleAddress().equals(address)) {
                    entity.setConnected(false);
                    entity.setConnectSate(0);
                    itemEns.set(i, entity);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listAdapter.notifyDataSetChanged();
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * Applies the same 20-row limit and name filter as the scan callback to a device posted
     * through EventBus. It differs in that it is not recorded in historyDevices, the isDestory
     * check is not made, and the new row starts explicitly in state 0.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    public void onMoonEvent3(BluetoothDevice device) {
        Log.i(CW, "发现设备,name:" + device.getName() + ", address:" + device.getAddress() + ", uuid:" + device.getUuids() + ", bindstate:" + device.getBondState());
        if (!ListUtil.isEmpty(itemEns) && itemEns.size() >= 20)
            return;
        String bleDevName = device.getName();
        final String bleAddress = StringUtil.parseStr(device.getAddress());
        if (bleDevName != null && bleDevName.startsWith("SIM") && getDevType(bleDevName) == 4) { // 设备名过滤
            if (!isExist(bleAddress)) {
                CW02En cw = DbUtil.getCW02Dao().queryCW02Single(StringUtil.parseStr(bleAddress));
                MyBleDevice mDevice = new MyBleDevice();
                mDevice.setBluetoothDevice(device);
                mDevice.setBleAddress(device.getAddress());
                mDevice.setConnected(false);
                mDevice.setConnectSate(0);
                if (cw != null && !StringUtil.isEmpty(cw.getCw_name()))
                    mDevice.setBleDevName("" + cw.getCw_name());
                itemEns.add(mDevice);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listAdapter.notifyDataSetChanged();
                    }
                });
                // As with scan results, a device connected before the last reScan is reconnected
                // after two seconds.
                if (islastOnline(bleAddress)) {
                    Runnable mRunnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(2 * 1000);
                                connect(bleAddress);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    cachedThreadPool.execute(mRunnable);
                }
            }
        }

    }

    /**
     * Forwards a posted address and value to Write, so the same online check and resend on failure
     * apply.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    public void onMoonEvent4(CurtainSetMsg object) {
        Write(object.getAddress(), object.getValue());
        Log.i(CW, "发送数据," + object.toString());
    }

    LinkedBlockingQueue blockingQueue = new LinkedBlockingQueue();

    /**
     * One worker thread with an unbounded queue, so progress bar runs never overlap: each waits
     * for the previous one to finish its full duration.
     */
    ExecutorService exec = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, blockingQueue);

    /**
     * Each call queues a new DownLoad run on exec; onResume and reScan both call it.
     */
    private void showProgressMs(int ms) {
        new DownLoad().executeOnExecutor(exec, new Integer[]{ms});  //线程池
    }

    /**
     * Animates pageProgressbar over the given time in 100 steps. Reaching 100, or finishing, hides
     * the bar and clears isScaning.
     */
    class DownLoad extends AsyncTask<Integer, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pageProgressbar.setVisibility(View.VISIBLE);
            pageProgressbar.setProgress(0);
        }

        @Override
        protected String doInBackground(Integer... params) {
            try {
                // Example with 13000 ms: the step is 130 ms, the loop runs for i = 0, 130, ...,
                // 12870 (100 passes), and it publishes 1 through 100, capped at 100.
                int allTime = params[0];
                int nowTime = 0;
                int cishu = allTime / 100;
                int shang = 0;
                for (int i = 0; i < allTime; i += cishu) {
                    Thread.sleep(cishu);
                    shang++;
                    nowTime = shang >= 100 ? 100 : shang;
                    if (nowTime <= 0)
                        nowTime = 0;
                    publishProgress(nowTime);
                }
            } catch (Exception ex) {
            }
            return "";
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            int nowTime = values[0];
            // Step 100 is the last one published, so the bar is hidden and rescans are allowed
            // again here, before onPostExecute does the same.
            if (nowTime == 100) {
                pageProgressbar.setVisibility(View.GONE);
                isScaning = false;
            } else {
                if (pageProgressbar.getVisibility() == View.GONE) {
                    pageProgressbar.setVisibility(View.VISIBLE);
                }
                pageProgressbar.setProgress(nowTime);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Also runs when the background loop ends early through an exception, so the bar is
            // still hidden and isScaning is cleared.
            pageProgressbar.setVisibility(View.GONE);
            isScaning = false;
        }
    }
}
