/*
 * Shows the Ezviz camera serial numbers held in ZenratoApp.cameraDeviceSerialList and lets the
 * user unbind one. On each resume the shared list is copied into serials, which backs
 * CameraAdapter. Tapping a row's unbind view opens a ConfirmDialog; confirming stores the serial
 * in delSerial, shows a loading view and asks the presenter to delete the device. The outcome
 * arrives as a broadcast, handled by a receiver that lives from onCreateView to onDestroy. On
 * success, notifyDeviceDelSuccess removes delSerial from the shared list and redraws.
 */
package com.zenrato.myezvizdemo.ui.cameralist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.common.BaseActivity;
import com.zenrato.common.ZenratoApp;
import com.zenrato.common.custview.commondialog.ConfirmDialog;
import com.zenrato.zenrato.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 萤石云摄像头列表：序列号来自 ZenratoApp.cameraDeviceSerialList，可解绑（51/0021）
 */
public class EZCameraListActivity extends BaseActivity<EZCameraListPresenter, EZCameraListActivity> implements EZCameraListContract.EZCameraListView {

    /**
     * Broadcast actions carrying the unbind outcome. Both carry a "msg" extra that is shown in a
     * snackbar.
     */
    private static final String ACTION_UNBIND_SUCCESS = "android.brd.camera.UbindSuccess";
    private static final String ACTION_UNBIND_FAIL = "android.brd.camera.UbindFail";

    RecyclerView camera_recycler;
    TextView tv_camera_empty;
    private CameraAdapter adapter;
    /**
     * Handed to CameraAdapter by reference, so it is cleared and refilled in place rather than
     * replaced; that keeps the adapter showing the same list object.
     */
    private List<String> serials = new ArrayList<>();
    private String delSerial;   //正在解绑的摄像头序列号
    private BroadcastReceiver unbindReceiver;

    @Override
    public EZCameraListPresenter getPresenter() {
        return new EZCameraListPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_ezcamera_list;
    }

    @Override
    public View getSnackView() {
        // All snackbars anchor on the inherited title view.
        return title;
    }

    @Override
    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }

    /**
     * Success uses a short snackbar, while failures and exceptions use a long one so errors stay
     * visible longer.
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
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getString(R.string.ezcamera_list_title));
        tv_camera_empty = (TextView) findViewById(R.id.tv_camera_empty);
        camera_recycler = (RecyclerView) findViewById(R.id.camera_recycler);
        camera_recycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter wraps serials directly, so refreshList only needs to change that list and
        // notify.
        adapter = new CameraAdapter(R.layout.recycler_ezcamera_item, serials);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only the unbind view is registered for child clicks in convert, so this check
                // ignores other child views. position indexes serials, which is the adapter's own
                // data.
                if (view.getId() == R.id.tv_camera_unbind) {
                    confirmUnbind(serials.get(position));
                }
            }
        });
        camera_recycler.setAdapter(adapter);

        // Either outcome closes the loading view opened after confirming. Success then drops the
        // serial through notifyDeviceDelSuccess; failure only shows the message.
        unbindReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                closeLoadingView();
                String msg = intent.getStringExtra("msg");
                if (ACTION_UNBIND_SUCCESS.equals(intent.getAction())) {
                    showSuccessMsg(msg);
                    notifyDeviceDelSuccess();
                } else {
                    showFailedMsg(msg);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UNBIND_SUCCESS);
        filter.addAction(ACTION_UNBIND_FAIL);
        // Registered each time the view is created and unregistered in onDestroy, so broadcasts
        // are handled only while the activity exists.
        registerReceiver(unbindReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up any change to the shared serial list made while this
        // screen was hidden.
        refreshList();
    }

    private void refreshList() {
        // Clear, then copy: a null shared list leaves the screen empty. The empty text and the
        // recycler are shown alternately, so zero serials shows tv_camera_empty and hides the
        // list.
        serials.clear();
        if (ZenratoApp.cameraDeviceSerialList != null) {
            serials.addAll(ZenratoApp.cameraDeviceSerialList);
        }
        adapter.notifyDataSetChanged();
        tv_camera_empty.setVisibility(serials.isEmpty() ? View.VISIBLE : View.GONE);
        camera_recycler.setVisibility(serials.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void confirmUnbind(final String serial) {
        ConfirmDialog.newInstance()
                .setTitle(getString(R.string.ezcamera_unbind))
                .setMsg(getString(R.string.ezcamera_unbind_confirm, serial))
                .setOkButtonName(getString(R.string.ezcamera_ok))
                .setCanceButtonName(getString(R.string.ezcamera_cancel))
                .setOkButtonLisenner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remembered so the success path knows which serial to remove from the
                        // shared list.
                        delSerial = serial;
                        showLoadingView(getString(R.string.ezcamera_unbinding));
                        presenter.delDevice(serial);
                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * 解绑成功：从本地摄像头列表中移除
     */
    @Override
    public void notifyDeviceDelSuccess() {
        // remove(Object) drops only the first matching serial. If the serial is absent or the
        // shared list is null, nothing changes, but refreshList still redraws.
        if (ZenratoApp.cameraDeviceSerialList != null) {
            ZenratoApp.cameraDeviceSerialList.remove(delSerial);
        }
        refreshList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreateView; without it the receiver would leak past the
        // activity.
        unregisterReceiver(unbindReceiver);
    }

    class CameraAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        CameraAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, String serial) {
            // Binds only the serial text and registers the unbind view for child clicks, which
            // reach the listener set in onCreateView.
            holder.setText(R.id.tv_camera_serial, serial);
            holder.addOnClickListener(R.id.tv_camera_unbind);
        }
    }
}
