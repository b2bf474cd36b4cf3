/*
 * Shows a device's name, id and update time, read from the launching Intent's extras, and lets the
 * user rename or delete that device. Tapping the name row opens an input dialog, and the confirmed
 * text goes to the presenter as a rename request. Tapping the delete label sends a delete request
 * straight away. The presenter answers through updateDeviceNameSuccess, deleteSuccess or one of
 * the show*Msg methods, which show snackbars anchored on the title view. newName carries the typed
 * text from the request to the success callback.
 */
package com.zenrato.modules.smartdevice.airfruit.edit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.modules.mainpage.MainActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.DialogInputOkClickListener;
import com.zenrato.utils.DialogUtils;

public class EditDeviceInfoActivity extends BaseActivity<EditDeviceInfoPresenterImpl, EditDeviceInfoActivity> implements EditDeviceInfoContract.EditDeviceInfoView, View.OnClickListener {


    private RelativeLayout rela_name;

    private TextView edit_device_name;

    private TextView edit_device_imei;

    private TextView edit_device_updatetime;

    private TextView edit_device_delete;

    private Dialog addDialog;

    String airDeviceId = "";
    String airDeviceName = "";
    String updateTime = "";
    /**
     * Set only when a rename is confirmed; read by updateDeviceNameSuccess, because that callback
     * receives no name.
     */
    private String newName;
    private Context mContext;

    private static final String TAG = "EditDeviceInfo";

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getString(R.string.editDev));
        mContext = this;
        addDialog = new Dialog(this, R.style.MyCommonDialog);
        // Must run before the setText calls below, or the labels would show the empty defaults
        // instead of the extras.
        getSmartDeviceEn();
        rela_name = (RelativeLayout) findViewById(R.id.rela_name);
        edit_device_name = (TextView) findViewById(R.id.edit_device_name);
        edit_device_imei = (TextView) findViewById(R.id.edit_device_imei);
        edit_device_updatetime = (TextView) findViewById(R.id.edit_device_updatetime);
        edit_device_delete = (TextView) findViewById(R.id.edit_device_delete);
        rela_name.setOnClickListener(this);


        edit_device_name.setText(airDeviceName);
        edit_device_imei.setText(airDeviceId);
        edit_device_updatetime.setText(updateTime);
        edit_device_delete.setOnClickListener(this);
    }

    /**
     * Copies the three extras into the fields, and returns early if there is no Intent, leaving
     * the empty-string defaults. Bundle.getString returns null for a missing key, so an absent
     * extra leaves that field null.
     */
    private void getSmartDeviceEn() {

        if (getIntent() == null) {
            return;
        }

        Bundle bundle = getIntent().getExtras();

        airDeviceId = bundle.getString("air_id");
        airDeviceName = bundle.getString("air_name");
        updateTime = bundle.getString("air_updatetime");

    }

    @Override
    public EditDeviceInfoPresenterImpl getPresenter() {

        return new EditDeviceInfoPresenterImpl(this);
    }

    @Override
    public View getSnackView() {

        return title;
    }

    @Override
    public int getLayout() {

        return R.layout.activity_edit_device_airfruit_info;
    }

    @Override
    public void showSuccessMsg(String msg) {

        showSnackBarShort(msg);
    }

    @Override
    public void showFailedMsg(String msg) {

        showSnackBarLong(msg);
    }

    @Override
    public void showExceptionMsg(String msg) {

        showSnackBarLong(msg);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_name:

                // The dialog is prefilled with airDeviceName, which is never changed after a
                // rename. Reopening it after a successful rename therefore still shows the name
                // from the extras.
                DialogUtils.showInputAndClickDialog(this, addDialog, mContext.getString(R.string.changeDevName), airDeviceName, 30, new DialogInputOkClickListener() {
                    @Override
                    public void getInputEdit(String editText) {
                        newName = editText;
                        presenter.updateSmartDeviceName(airDeviceId, editText);
                    }
                });

                break;

            case R.id.edit_device_delete:

                // There is no confirmation step; the delete request is sent on the first tap.
                presenter.deleteSmartDevice(airDeviceId);
                break;
        }
    }

    @Override
    public void updateDeviceNameSuccess() {
        // Posted to the UI thread because this is reached from the network response listener
        // chain, not from a click.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                edit_device_name.setText(newName);
            }
        });
    }

    @Override
    public void deleteSuccess() {

        // Sends the refresh notice both through LocalBroadcastManager and as a global broadcast,
        // so receivers registered either way for this action get the "refresh_smartdevlist" data.
        // It then opens MainActivity and finishes, so back navigation does not return to the
        // deleted device.
        Intent intent = new Intent("android.intent.action.CART_BROADCAST");
        intent.putExtra("data", "refresh_smartdevlist");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        mContext.sendBroadcast(intent);
        readyGo(MainActivity.class);
        finish();

    }
}
