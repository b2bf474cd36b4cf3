/*
 * Shows the user's smart devices in a list and routes taps on rows, device-type cards and the add
 * button either to the presenter or to other screens. The view callbacks changeItemData,
 * addItemData, updateItemData and deleteItemData each edit the one list the adapter was built on
 * and notify the adapter on the UI thread. Two indexes, pos and deletePos, carry the last tapped
 * row and the row awaiting deletion from a tap to the later callback. A broadcast receiver copies
 * a scanned QR code into the add dialog's code field.
 */
package com.zenrato.zenrato.activity.mainpage.sdfragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrato.zenrato.R;
import com.zenrato.zenrato.activity.deviceitem.curtainitem.CurtainItemActivity;
import com.zenrato.zenrato.activity.deviceitem.lightitem.LightItemActivity;
import com.zenrato.zenrato.activity.deviceitem.tempitem.DeviceItemActivity;
import com.zenrato.zenrato.activity.devicetemp_op.edit.EditDeviceInfoActivity;
import com.zenrato.zenrato.activity.mainpage.adapter.SmartDeviceAdapter;
import com.zenrato.zenrato.common.BaseFragment;
import com.zenrato.zenrato.entity.SmartDeviceEn;
import com.zenrato.zenrato.scan.CaptureActivity;
import com.zenrato.zenrato.utils.DialogUtils;
import com.zenrato.zenrato.utils.Util;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;

public class SmartDeviceFragment extends BaseFragment<SmartDevicePresenter, SmartDeviceFragment>
        implements SmartDeviceContract.SmartDeivceView, View.OnClickListener {

    private CardView mh_cardview;
    private CardView light_cardview;
    private CardView win_cardview;
    private CardView lock_cardview;
    private CardView cl_cardview;
    private CardView xian_cardview;
    private LinearLayout ll_bar;
    private RecyclerView smart_recycler;
    private ImageView add_device;
    private SmartDeviceAdapter smartDeviceAdapter;
    /**
     * Handed to the adapter at construction and only changed in place (clear, add, set, remove),
     * so the adapter keeps working on the same object.
     */
    private List<SmartDeviceEn> smartDeviceEnList;
    private static SmartDeviceFragment mInstance;
    private Dialog addDialog;
    private QrcodeBroadcast scanBroadcast;
    private EditText etCode;
    private final String TAG = "SmartDeviceFragment";
    private static final String SCAN_CODE = "qrcode";
    /**
     * Set only by a tap on a row's content and read by the card clicks and updateItemData, so it
     * stays 0 until a row is tapped.
     */
    private int pos; //点击设备的位置
    private int deletePos; //删除设备的位置
    /**
     * Becomes true once changeItemData has delivered a result; from then on onStart reloads the
     * rows from presenter.queryItemData.
     */
    private boolean requestedDataFromServer;

    /**
     * Lazily creates the single instance with double-checked locking: the outer check skips the
     * lock once the instance exists, and the inner check stops two threads that both saw null from
     * each creating one.
     */
    public static SmartDeviceFragment getInstance() {
        if (mInstance == null) {
            synchronized (SmartDeviceFragment.class) {
                if (mInstance == null) {
                    mInstance = new SmartDeviceFragment();
                }
            }
        }
        return mInstance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_smart_device;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is created only once because onCreate can run again on the same shared
        // instance; clearing drops devices left over from an earlier use.
        if(smartDeviceEnList == null){
            smartDeviceEnList = new ArrayList<>();
        }
        smartDeviceEnList.clear();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes the ll_bar strip exactly as tall as the status bar and then shows it; ll_bar must
        // already have been found by initFragmentView.
        int statusHeight = Util.getStatusBarHeight(getActivity());
        Log.e(TAG, "statusHeight == "+statusHeight);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_bar.getLayoutParams();
        params.height = statusHeight;
        ll_bar.setLayoutParams(params);
        ll_bar.setVisibility(View.VISIBLE);
    }

    @Override
    public void initFragmentView(View view) {
        // The same Dialog object is later passed both to the delete confirmation and to the
        // add-device form.
        addDialog = new Dialog(getActivity(), R.style.MyCommonDialog);
        scanBroadcast = new QrcodeBroadcast();
        mh_cardview = (CardView) view.findViewById(R.id.mh_cardview);
        win_cardview = (CardView) view.findViewById(R.id.win_cardview);
        light_cardview = (CardView) view.findViewById(R.id.light_cardview);
        lock_cardview = (CardView) view.findViewById(R.id.lock_cardview);
        cl_cardview = (CardView) view.findViewById(R.id.cl_cardview);
        xian_cardview = (CardView) view.findViewById(R.id.xian_cardview);
        ll_bar = (LinearLayout) view.findViewById(R.id.ll_bar);
        smart_recycler = (RecyclerView) view.findViewById(R.id.smart_recycler);
        add_device = (ImageView) view.findViewById(R.id.add_device);
        TextView mTextView = (TextView) view.findViewById(R.id.title);
        mTextView.setText("设备列表");
        Log.e(TAG, "init set adapter smart device list hash : "+smartDeviceEnList.hashCode());
        smartDeviceAdapter = new SmartDeviceAdapter(smartDeviceEnList);

        smart_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        smart_recycler.addItemDecoration(dividerItemDecoration);
        smart_recycler.setAdapter(smartDeviceAdapter);
        // Row child clicks: edit opens the edit screen with that row's device as a parcelable,
        // delete asks for confirmation, content records the row as the selected one.
        smartDeviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()){
                    case R.id.edit_text:  //点击编辑
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("device",smartDeviceEnList.get(position));
                        readyGo(bundle,EditDeviceInfoActivity.class);
                        break;
                    case R.id.delete_text:
                        // Stored because deleteItemData gets no index and later removes the row at
                        // deletePos.
                        deletePos = position;
                        DialogUtils.showRemindDialog(getActivity(), addDialog,
                                "是否删除设备\"" + smartDeviceEnList.get(position).getDevice_name() + "\"?",
                                new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only the IMEI is sent here; the list itself is left unchanged
                                // until deleteItemData runs.
                                presenter.deleteSmartDevice(smartDeviceEnList.get(position).getDevice_imei());
                                addDialog.dismiss();
                            }
                        });
                        break;
                    case R.id.content_text:
                        // The adapter also receives the index through setPosition.
                        pos = position;
                        smartDeviceAdapter.setPosition(position);
                        break;
                }
            }
        });
        addListener();
        getData();
    }

    private void addListener() {
        cl_cardview.setOnClickListener(this);
        mh_cardview.setOnClickListener(this);
        win_cardview.setOnClickListener(this);
        light_cardview.setOnClickListener(this);
        lock_cardview.setOnClickListener(this);
        xian_cardview.setOnClickListener(this);
        add_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDeviceDialog(addDialog);
            }
        });
    }

    /**
     * Runs at the end of initFragmentView, after the adapter and listeners are in place, to ask
     * the presenter for every device.
     */
    private void getData(){
        presenter.queryAllSmartDevices();
    }

    @Override
    public View getSnackView() {
        return smart_recycler;
    }

    @Override
    public SmartDevicePresenter getPresenter() {
        // A new presenter is built on each call, with the hosting activity as its context.
        return new SmartDevicePresenter(getActivity());
    }

    @Override
    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }

    @Override
    public void showFailedMsg(String msg) {
        // Failures and exceptions use the long snackbar, while success uses the short one.
        showSnackBarLong(msg);
    }

    @Override
    public void showExceptionMsg(String msg) {
        showSnackBarLong(msg);
    }

    /**
     * Opens the detail screen for the tapped card with the device at pos. If pos is not a valid
     * index, for example 0 with an empty list, only a message is shown. Only mh_cardview,
     * light_cardview and cl_cardview have a case, so taps on win_cardview, lock_cardview or
     * xian_cardview build the bundle and open nothing.
     */
    @Override
    public void onClick(View v) {
        if(smartDeviceEnList.size() <= pos){
            showSnackBarLong("没有设备");
        }else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("device",smartDeviceEnList.get(pos));
            switch (v.getId()){
                case R.id.mh_cardview:
                    readyGo(bundle, DeviceItemActivity.class);
                    break;
                case R.id.light_cardview:
                    readyGo(bundle, LightItemActivity.class);
                    break;
                case R.id.cl_cardview:
                    readyGo(bundle, CurtainItemActivity.class);
                    break;
            }
        }
    }

    @Override
    public void changeItemData(final List<SmartDeviceEn> resultList) {
        // The flag is set before posting, so any later onStart reloads from
        // presenter.queryItemData.
        requestedDataFromServer = true;
        // The list change and the notify call are both posted to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clear plus addAll keeps the adapter's list object; for example 5 old rows and a
                // 3-item result leave exactly those 3 rows.
                smartDeviceEnList.clear();
                smartDeviceEnList.addAll(resultList);
                smartDeviceAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void notifyDeviceAddSuccess() {
        // Reloads the whole list instead of appending the new device, so the rows match the full
        // query.
        presenter.queryAllSmartDevices();
    }

    @Override
    public void addItemData(final SmartDeviceEn en) {
        // The list is changed on the calling thread, and only the notify is posted to the UI
        // thread.
        smartDeviceEnList.add(en);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                smartDeviceAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void updateItemData(SmartDeviceEn en) {
        // Replaces the row at pos, the last row whose content was tapped; after the notify is
        // posted, the whole list is written back through updateMultDevice.
        smartDeviceEnList.set(pos, en);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                smartDeviceAdapter.notifyItemChanged(pos);
            }
        });
        presenter.updateMultDevice(smartDeviceEnList);  //更新SQLite数据库
    }

    @Override
    public void deleteItemData() {
        // Removes the stored record first, using the row recorded in deletePos, then removes that
        // row from the shown list on the UI thread.
        presenter.deleteSingleDevice(smartDeviceEnList.get(deletePos));
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                smartDeviceEnList.remove(deletePos);
                smartDeviceAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Request code passed to AndPermission and checked in its callbacks, so only this request
     * opens the scanner.
     */
    private static final int CAMERA_PERMISSION = 100;

    /**
     * Builds the add-device form inside the given dialog; etCode is kept in a field so the QR
     * broadcast receiver can write the scanned code into it.
     */
    private void addDeviceDialog(final Dialog selectedDialog) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.edit_device_layout, null, false);
        EditText text = (EditText) view.findViewById(R.id.device_name_edit);
        etCode = (EditText) view.findViewById(R.id.device_imei_edit);
        ImageView add_imei = (ImageView) view.findViewById(R.id.device_scale_img);
        Button commit = (Button) view.findViewById(R.id.device_commit_btn);
        Button cancel = (Button) view.findViewById(R.id.device_cancel_btn);

        add_imei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for camera permission: on grant it opens CaptureActivity, on denial it
                // shows a message, and when a rationale is needed it shows the library's rationale
                // dialog.
                AndPermission.with(getActivity())
                        .requestCode(CAMERA_PERMISSION)
                        .permission(Permission.CAMERA).callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        if (requestCode == CAMERA_PERMISSION) {
                            readyGo(CaptureActivity.class);
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (requestCode == CAMERA_PERMISSION) {
                            showSnackBarLong("申请开启相机权限失败,请进入设置界面开启权限");
                        }
                    }
                }).rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(getActivity(), rationale).show();
                    }
                }).start();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String deviceImei = etCode.getText().toString();
                // Accepts only a code of exactly 12 characters; 11 or 13 characters show an error
                // and keep the dialog open. The device type is sent as the fixed string "15".
                if (!TextUtils.isEmpty(deviceImei) && deviceImei.length() == 12){
                    presenter.addDevice(deviceImei,"15");
                    selectedDialog.dismiss();
                }else{
                    showSnackBarLong("IMEI码错误");
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDialog.dismiss();
            }
        });
        // Setting the content again replaces any earlier form, so each open binds fresh fields and
        // listeners.
        selectedDialog.setContentView(view);
        selectedDialog.show();
        DialogUtils.setDialoglayoutParams(getActivity(),selectedDialog);
    }

    /**
     * Handles the SCAN_CODE action, reads the extra of the same name and removes every colon; for
     * example AA:BB:CC:DD:EE:FF (17 characters) becomes AABBCCDDEEFF, whose 12 characters pass the
     * commit check.
     */
    public class QrcodeBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals(SCAN_CODE)) {
                String cc = intent.getStringExtra(SCAN_CODE).replaceAll(":", "");
                etCode.setText(cc);
            }
        }
    }

    /**
     * Registers on the hosting activity rather than the fragment, for the SCAN_CODE action only;
     * called from onStart.
     */
    private void registerQRecodeBroadCast(BroadcastReceiver receiver) {
        if (receiver != null) {
            IntentFilter scanFilter = new IntentFilter();
            scanFilter.addAction(SCAN_CODE);
            getActivity().registerReceiver(receiver, scanFilter);
        }
    }

    /**
     * Unregisters from the same activity it was registered on; called from onDestroyView.
     */
    private void unregisterQRecodeBroadcast(BroadcastReceiver receiver) {
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        registerQRecodeBroadCast(scanBroadcast);
        // Once a result has arrived through changeItemData, each start replaces the rows with
        // presenter.queryItemData in place and redraws the whole list.
        if (requestedDataFromServer){
            smartDeviceEnList.clear();
            smartDeviceEnList.addAll(presenter.queryItemData());
            smartDeviceAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroyView() {
        unregisterQRecodeBroadcast(scanBroadcast);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
