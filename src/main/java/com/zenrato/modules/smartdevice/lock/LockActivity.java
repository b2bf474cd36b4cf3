/*
 * Scans for nearby BLE door locks, lists them in a two-column grid, connects to the one the user
 * taps and then opens LockOpActivity. Each onResume clears the list, asks for Bluetooth and
 * location permissions if any are missing, starts a scan and runs a 2-second progress bar on a
 * single-thread executor. Pull-to-refresh scans again without clearing the list. A scan result
 * reaches itemEns, the list behind the adapter, only after a name and type filter and a MAC
 * duplicate check, and it takes a stored display name from the database when one exists. When a
 * connection starts, the chosen address and name are written to static fields of Constans for the
 * screens that follow.
 */
package com.zenrato.modules.smartdevice.lock;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrato.common.BaseActivity;
import com.zenrato.common.BasePresenter;
import com.zenrato.db.DbUtil;
import com.zenrato.db.entity.CW02En;
import com.zenrato.modules.smartdevice.bledev.adapter.LockDeviceAdapter;
import com.zenrato.modules.smartdevice.bledev.bleutils.BleController;
import com.zenrato.modules.smartdevice.bledev.bleutils.callback.ConnectCallback;
import com.zenrato.modules.smartdevice.bledev.bleutils.callback.ScanCallback;
import com.zenrato.modules.smartdevice.bledev.entity.MyBleDevice;
import com.zenrato.modules.smartdevice.bledev.utils.Constans;
import com.zenrato.modules.smartdevice.entity.GridSpacingItemDecoration;
import com.zenrato.zenrato.R;
import com.zenrato.utils.ListUtil;
import com.zenrato.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class LockActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Used with PATH_LOSS_EXPONENT by getDistance; with these values a reading of -60 maps to a
     * distance of exactly 1.
     */
    private static final double REFERENCE_RSSI = 60.0;
    private static final String CW = "cw";
    private static final int REQUEST_CODE_ACCESS_COARSE_LOCATION = 1;
    private static final double PATH_LOSS_EXPONENT = 2.0;
    private BleController mBleController;
    private String mDeviceAddress;
    private ProgressDialog progressDialog;
    RecyclerView device_recv;
    ProgressBar pageProgressbar;

    /**
     * hasPermissions checks the whole array, so all four must be held before any scan starts.
     */
    String[] mPermissionList = new String[]{"android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN",
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    final int CALL_BLE_REQUEST_CODE = 1;
    private LockDeviceAdapter listAdapter;
    private List<MyBleDevice> itemEns = new ArrayList<>();
    private SwipeRefreshLayout swipeLayout;

    /**
     * Set when a connection attempt starts and cleared by the connect callbacks, so taps on other
     * items are ignored while an attempt is pending.
     */
    boolean isConnetting = false;
    /**
     * Set in onDestroy and cleared in onResume; scan results that arrive while it is true are
     * dropped.
     */
    boolean isDestory = false;
    /**
     * One core thread and an unbounded queue, so progress-bar tasks started by repeated onResume
     * calls run one after another and never at the same time.
     */
    LinkedBlockingQueue blockingQueue = new LinkedBlockingQueue();
    ExecutorService exec = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, blockingQueue);


    @Override
    public int getLayout() {
        return R.layout.activity_smartdevice_cw02;
    }

    @Override
    public View getSnackView() {
        return title;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText("附近的智能门锁");
        initView();
    }

    private void initView() {
        initSwipeRefresh();
        initRecyclerView();
        mBleController = BleController.getInstance().initble(this);
        pageProgressbar = (ProgressBar) findViewById(R.id.page_progressbar);
    }


    private void initSwipeRefresh() {
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);


    }

    @Override
    public void onRefresh() {
        // Without the permissions a refresh only shows the spinner; nothing is scanned and nothing
        // is requested.
        if (EasyPermissions.hasPermissions(this, mPermissionList)) {
            searchDevices(true);
        }

        // The spinner is stopped after 2 seconds whether or not the scan has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 2000);
    }

    private void initRecyclerView() {
        device_recv = (RecyclerView) findViewById(R.id.device_recycler);
        listAdapter = new LockDeviceAdapter(R.layout.recycler_cw02_device_item2, itemEns);
        // Two columns, matching the span count passed to the spacing decoration.
        device_recv.setLayoutManager(new GridLayoutManager(this, 2));
        device_recv.addItemDecoration(new GridSpacingItemDecoration(2, 12, false));
        device_recv.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isConnetting)
                    return;
                connect(position);
            }
        });

    }

    /**
     * Only the no-argument callbacks act. Success clears the flag, hides the dialog and opens
     * LockOpActivity. Failure clears the flag, hides the dialog and shows a timeout toast.
     */
    private void connect(int position) {
        isConnetting = true;
        Log.e(CW, "开始连接");
        showProgressDialog("", "正在连接,请稍候...");
        if (ListUtil.isEmpty(itemEns))
            return;
        BluetoothDevice bl = itemEns.get(position).getBluetoothDevice();
        if (bl == null)
            return;
        mDeviceAddress = bl.getAddress();
        mBleController.Connect(mDeviceAddress, new ConnectCallback() {
                    @Override
                    public void onConnSuccess(String json) {

                    }

                    @Override
                    public void onConnSuccess() {
                        Log.e(CW, "连接成功！地址：" + mDeviceAddress);
                        isConnetting = false;
                        hideProgressDialog();
                        readyGo(LockOpActivity.class);
                    }

                    @Override
                    public void onConnFailed(String error) {

                    }

                    @Override
                    public void onConnFailed() {
                        isConnetting = false;
                        hideProgressDialog();
                        Toast.makeText(LockActivity.this, "连接超时，请重试", Toast.LENGTH_SHORT).show();
                    }
                }

        );
        // These are set on every call that gets this far, whatever the connection result;
        // LockEditNameActivity later uses Constans.deviceAdress as the database key for the lock's
        // name.
        Constans.deviceAdress = mDeviceAddress;
        Constans.deviceName = StringUtil.parseStr(bl.getName());
    }

    //获取所有设备
    private void search() {
        // The list is emptied on every resume, so only locks seen in the new scan are shown.
        itemEns.clear();
        // Below Android 6.0 the scan starts directly, because permissions there are granted at
        // install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!EasyPermissions.hasPermissions(mContext, mPermissionList)) {
                EasyPermissions.requestPermissions(this, getString(R.string.ble_and_location_rationale), REQUEST_CODE_ACCESS_COARSE_LOCATION, mPermissionList);
            } else {
                searchDevices(true);
            }
        } else {
            searchDevices(true);
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * The request code picks which entry of perms is shown in the toast. Requests in this class
     * use code 1, so the first denied permission is shown.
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
            default:
                break;
        }
    }

    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }


    /**
     * EasyPermissions runs this after permissions requested with code 1 are granted; it checks the
     * full list again and scans only when all of them are held, otherwise it asks again.
     */
    @AfterPermissionGranted(REQUEST_CODE_ACCESS_COARSE_LOCATION)
    private void afterPermissionGranted() {
        if (EasyPermissions.hasPermissions(this, mPermissionList)) {
            searchDevices(true);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.ble_and_location_rationale), REQUEST_CODE_ACCESS_COARSE_LOCATION, mPermissionList);
        }
    }

    // The device type is encoded in the 13th byte of the advertised name
    int getDevType(String devName) {
        // Returns the signed byte at index 12 of the name's UTF-8 encoding, or -1 when the
        // encoding is shorter than 14 bytes or cannot be produced. Example: a 13-byte name gives
        // -1, and a name whose byte 12 is 0x03 gives 3, the only type the scan filter accepts.
        byte[] b;
        int result = -1;
        try {
            b = devName.getBytes("UTF-8");
            if (b.length < 14) {
                return result;
            }
            result = b[12];
            byte bb = b[13];
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Starts a BLE scan; a reported device is added only if its name starts with "SIM", getDevType
     * returns 3 for that name and its MAC is not already listed.
     */
    private void searchDevices(boolean enable) {
        Log.e(CW, "开始扫描设备");
        mBleController.ScanBle(enable, new ScanCallback() {


            @Override
            public void onScanning(BluetoothDevice device, int rssi, byte[] scanRecord) {
                Log.e(CW, "发现设备,name:" + device.getName()
                        + ", address:" + device.getAddress()
                        + ", uuid:" + device.getUuids()
                        + ", bindstate:" + device.getBondState()
                        + ", rssi:" + rssi);

                // Results that arrive after onDestroy return here, before the list or the adapter
                // is touched.
                if (isDestory)
                    return;

                String name = device.getName();
                String mac = StringUtil.parseStr(device.getAddress());
                if (name != null && name.startsWith("SIM") && (getDevType(name) == 3)) {
                    if (!isExist(mac)) {
                        // A lock renamed in LockEditNameActivity is stored under its MAC; when
                        // such a record exists, its name becomes the item's display name.
                        CW02En _c = DbUtil.getCW02Dao().queryCW02Single(StringUtil.parseStr(mac));
                        MyBleDevice myBleDevice = new MyBleDevice();
                        myBleDevice.setBluetoothDevice(device);
                        myBleDevice.setBleAddress(device.getAddress());
                        if (_c != null)
                            myBleDevice.setBleDevName(_c.getCw_name());
                        itemEns.add(myBleDevice);
                        // The adapter shares itemEns, so it is told to redraw after each addition.
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onSuccess() {
                if (itemEns.size() < 0)
                    Toast.makeText(LockActivity.this, "未搜索到蓝牙设备", Toast.LENGTH_SHORT).show();

            }

        });
    }

    /**
     * Linear search by MAC over the current list; an empty list gives false. This is what keeps a
     * device that the scanner reports many times to a single entry.
     */
    boolean isExist(String mac) {
        if (ListUtil.isEmpty(itemEns))
            return false;
        for (MyBleDevice _c : itemEns) {
            if (mac.equals(_c.getBleAddress()))
                return true;
        }
        return false;
    }

    /**
     * Stops the scan through the controller; both callbacks only log.
     */
    private void stopScanDevices() {
        mBleController.stopScanBle(new ScanCallback() {
            @Override
            public void onSuccess() {
                Log.e(CW, "关闭扫描成功");
            }

            @Override
            public void onScanning(BluetoothDevice device, int rssi, byte[] scanRecord) {
                Log.e(CW, "关闭扫描...");
            }
        });
    }

    /**
     * Log-distance estimate: exponent = (|rssi| - 60) / (10 × 2), distance = 10^exponent. Example:
     * rssi -80 gives (80 - 60) / 20 = 1, so a distance of 10; rssi -70 gives 0.5, about 3.16. Only
     * the absolute value is used, so +80 and -80 give the same result.
     */
    public static double getDistance(int rssi) {
        double exponent = (Math.abs(rssi) - REFERENCE_RSSI) / (10.0 * PATH_LOSS_EXPONENT);
        double distance = Math.pow(10, exponent);
        return distance;
    }

    /**
     * Creates a dialog when none exists and changes its title and message only while it is
     * showing; in every case it is then made cancelable and shown. A dialog that exists but is
     * hidden comes back with its old text.
     */
    public void showProgressDialog(String title, String msg) {
        if (progressDialog == null) {  //如果mProgressDialog为空,则创建一个ProgressDialog
            progressDialog = ProgressDialog.show(this, title, msg, true, false);
        } else if (progressDialog.isShowing()) {   //如果不为空，判断是否显示，如果显示并修改标题和内容
            progressDialog.setTitle(title);  //设置标题
            progressDialog.setMessage(msg);  //设置对话框内容
        }
        progressDialog.setCancelable(true);
        progressDialog.show(); //显示ProgressDialog
    }

    public void hideProgressDialog() {
        // Dropping the reference after dismiss makes the next showProgressDialog build a new
        // dialog.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // search clears the list and starts a scan, or asks for permissions, before the 2-second
        // progress bar starts.
        search();
        isDestory = false;
        showProgressMs(2000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            hideProgressDialog();
            // From here on, scan callbacks still delivered by the controller return early.
            isDestory = true;
        } catch (Exception e) {

        }
    }

    /**
     * Queues a DownLoad task on exec, passing the total duration in milliseconds.
     */
    private void showProgressMs(int processMs) {
        DownLoad down = new DownLoad();
        down.executeOnExecutor(exec, processMs); //执行异步任务
    }


    /**
     * Moves pageProgressbar over a fixed time. The background thread sleeps in steps of 1% of the
     * total and publishes 1 to 100. The UI thread shows each value and hides the bar at 100 and
     * again when the task ends.
     */
    class DownLoad extends AsyncTask<Integer, Integer, String> {
        //onPreExecute方法用于在执行后台任务前做一些UI操作
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pageProgressbar.setVisibility(View.VISIBLE);
            pageProgressbar.setProgress(0);
        }

        //doInBackground方法内部执行后台任务,不可在此方法内修改UI
        @Override
        protected String doInBackground(Integer... params) {

            try {
                Integer proMS = params[0];
                // With 2000 ms the step is 20 ms, so the loop runs 100 times and publishes 1, 2, …
                // 100.
                Integer itemMS = proMS/100;
                int count = 0;
                for (int i = 0; i < proMS; i += itemMS) {
                    Thread.sleep(itemMS);//每隔总时长的1%，刷新一次progressbar的进度
                    count++;
                    // Keeps the published value within 0 to 100.
                    if (count <= 0) {
                        count = 0;
                    }
                    if (count >= 100) {
                        count = 100;
                    }
                    publishProgress(count); //更新进度
                }
            } catch (Exception e) {
            }
            return "";
        }

        //onPostExecute方法用于在执行完后台任务后更新UI,显示结果
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pageProgressbar.setVisibility(View.GONE);
        }

        //onProgressUpdate方法用于更新进度信息
        @Override
        protected void onProgressUpdate(Integer... progresses) {
            super.onProgressUpdate(progresses);
            Integer p = progresses[0];
            // A value of 100 hides the bar; any other value shows the bar again if it was hidden
            // and sets its progress.
            if (p == 100) {//进度条在100%时隐藏
                pageProgressbar.setVisibility(View.GONE);
            } else {
                if (pageProgressbar.getVisibility() == View.GONE) {
                    pageProgressbar.setVisibility(View.VISIBLE);
                }
                pageProgressbar.setProgress(p);
            }
        }

    }


}
