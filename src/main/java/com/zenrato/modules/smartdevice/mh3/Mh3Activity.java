/*
 * Shows one device's screen. The device passed in the launching intent gives the title and the id
 * and name for an embedded Mh3Fragment. The title-bar menu asks the presenter for that device's
 * base info, and the reply comes back through queryMH3BaseInfoSuccess, which re-enables the menu
 * and, for a matched device, opens EditDeviceInfoActivity. A local broadcast carrying the data
 * extra "refresh_mh3" rebuilds the fragment, and onDestroy unregisters that receiver and removes
 * the fragment.
 */
package com.zenrato.modules.smartdevice.mh3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.zenrato.common.BaseActivity;
import com.zenrato.db.entity.SmartDeviceEn;
import com.zenrato.modules.air.smart.edit.EditDeviceInfoActivity;
import com.zenrato.modules.mainpage.smartdevicefragment.fragment.entity.SmartDevice;
import com.zenrato.modules.smartdevice.mh3.fragment.mh3.Mh3Fragment;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

public class Mh3Activity extends BaseActivity<Mh3Presenter, Mh3Activity> implements Mh3Contract.Mh3View,View.OnClickListener {

    /**
     * Device read from the intent extra "smartdev" in onCreateView; its id and name feed the
     * fragment, and its id is what the menu query sends.
     */
    SmartDevice smartDevice;
    @Override
    public Mh3Presenter getPresenter() {
        return new Mh3Presenter(this);
    }

    @Override
    public View getSnackView() {
        return title;
    }

    @Override
    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }

    /**
     * Re-enables the menu that onClick disabled, so a failed query can be tried again.
     */
    @Override
    public void showFailedMsg(String msg) {
        right_img_menu.setClickable(true);
        showSnackBarLong(msg);
    }

    /**
     * Like showFailedMsg, this must make the menu clickable again or it stays disabled after an
     * error reply.
     */
    @Override
    public void showExceptionMsg(String msg) {
        right_img_menu.setClickable(true);
        showSnackBarLong(msg);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // The title falls back to the string resource when no device came with the intent.
        smartDevice = getIntentData();
        if (smartDevice != null){
            title.setText(StringUtil.parseStr(smartDevice.getItemName()));
        }else{
            title.setText(getResources().getString(R.string.devmh3));
        }
        // The menu is shown and wired here; onClick starts the base-info query from it.
        right_img_menu.setVisibility(View.VISIBLE);
        right_img_menu.setOnClickListener(Mh3Activity.this);
        subDeviceFragment = Mh3Fragment.newInstance(StringUtil.parseStr(smartDevice.getDeviceID()),StringUtil.parseStr(smartDevice.getItemName()));
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, subDeviceFragment).commit();

        // The receiver is registered on the LocalBroadcastManager, so only broadcasts sent through
        // it in this process with this action reach it.
        intentFilter.addAction("android.intent.action.CART_BROADCAST");
        mItemViewListClickReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String data = intent.getStringExtra("data");
                int index = intent.getIntExtra("index",-1);
                // On "refresh_mh3" the old fragment is removed and a new one for the same device
                // takes the container; commitAllowingStateLoss lets this run even after the
                // activity's state has been saved.
                if ("refresh_mh3".equals(data)){
                    try {
                        getSupportFragmentManager().beginTransaction().remove(subDeviceFragment).commitAllowingStateLoss();
                        subDeviceFragment = Mh3Fragment.newInstance(StringUtil.parseStr(smartDevice.getDeviceID()),StringUtil.parseStr(smartDevice.getItemName()));
                        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,subDeviceFragment).commitAllowingStateLoss();
                    }catch (Exception e){

                    }

                }
            }
        };
        broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(mItemViewListClickReceiver,
                intentFilter);
    }

    /**
     * Returns null when there is no intent; otherwise casts the "smartdev" parcelable from the
     * extras.
     */
    private SmartDevice getIntentData(){
        if (getIntent() == null){
            return null;
        }
        Bundle extras = getIntent().getExtras();
        return (SmartDevice) extras.getParcelable("smartdev");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_img_menu:
                // The menu is disabled until the query's reply re-enables it, so repeated
                // taps don't send repeated queries.
                getData(smartDevice.getDeviceID());
                right_img_menu.setClickable(false);
            default:
                break;
        }
    }

    @Override
    public int getLayout() {

        return R.layout.activity_smartdevice_subdev;
    }


    Mh3Fragment subDeviceFragment;
    LocalBroadcastManager broadcastManager;
    BroadcastReceiver mItemViewListClickReceiver ;
    /**
     * Filter for the receiver; onCreateView adds its action before registering.
     */
    IntentFilter intentFilter = new IntentFilter();

    /**
     * Undoes the registration made in onCreateView and drops the fragment; any exception from
     * either step is swallowed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            broadcastManager.unregisterReceiver(mItemViewListClickReceiver);
            if (subDeviceFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(subDeviceFragment).commitAllowingStateLoss();
                subDeviceFragment = null;
            }
        }catch (Exception e){
            
        }
    }

    /**
     * The device id is sent to the presenter as its imei.
     */
    private void getData(String imei) {
        presenter.queryMH3BaseInfo(imei);
    }
    /**
     * Called from the presenter's reply callback, so UI work is posted with runOnUiThread. A null
     * device means no entry matched, and only the menu is re-enabled.
     */
    @Override
    public void queryMH3BaseInfoSuccess(SmartDeviceEn device) {
        if (device == null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    right_img_menu.setClickable(true);
                }
            });
            return;
        }
        // The matched device goes to the edit screen under the key "device".
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                right_img_menu.setClickable(true);
                Bundle bundle = new Bundle();
                bundle.putParcelable("device",device);
                readyGo(EditDeviceInfoActivity.class,bundle);
            }
        });
    }
}
