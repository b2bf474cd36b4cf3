/*
 * Hosts one SubDeviceFragment for a sub-device type read from the launching intent, with a title
 * chosen from that type. onCreateView reads the type, sets the title, adds the fragment to
 * fragment_container and registers a local broadcast receiver that rebuilds the fragment on a
 * refresh message. onDestroy unregisters that receiver and removes the fragment. Messages from the
 * presenter show as short snack bars on success and long ones on failure or exception.
 */
package com.zenrato.modules.smartdevice.subdevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.zenrato.common.BaseActivity;
import com.zenrato.modules.smartdevice.subdevice.fragment.SubDeviceFragment;
import com.zenrato.zenrato.R;

public class SubDeviceActivity extends BaseActivity<SubDevicePresenter, SubDeviceActivity> implements SubDeviceContract.SubDeviceView, View.OnClickListener {

    LocalBroadcastManager broadcastManager;
    IntentFilter intentFilter=new IntentFilter();
    BroadcastReceiver mItemViewListClickReceiver;
    /**
     * Set by getIntentData, then reused for the title and for every fragment built, including
     * refreshed ones.
     */
    int subDevType;
    /**
     * The fragment currently in fragment_container; it is replaced on each refresh and set to null
     * in onDestroy.
     */
    SubDeviceFragment subDeviceFragment;

    @Override
    public int getLayout() {
        return R.layout.activity_smartdevice_subdev;
    }

    @Override
    public SubDevicePresenter getPresenter() {
        return new SubDevicePresenter(this);
    }

    @Override
    public View getSnackView() {
        return title;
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
    public void onCreateView(Bundle savedInstanceState) {
        // This must run first, because initTitle and newInstance both read subDevType.
        getIntentData();

        //根据类型设置标题显示
        initTitle(subDevType);

        subDeviceFragment=SubDeviceFragment.newInstance(subDevType);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, subDeviceFragment).commit();

        // The receiver only sees local broadcasts with this action, and it acts only when the data
        // extra equals "refresh_subdev"; other extras are ignored.
        intentFilter.addAction("android.intent.action.CART_BROADCAST");
        mItemViewListClickReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if ("refresh_subdev".equals(intent.getStringExtra("data"))) {
                    try {
                        // A refresh removes the old fragment and puts a new one of the same type
                        // in its place; commitAllowingStateLoss lets this run even after state is
                        // saved, and any exception is swallowed.
                        getSupportFragmentManager().beginTransaction().remove(subDeviceFragment).commitAllowingStateLoss();
                        subDeviceFragment=SubDeviceFragment.newInstance(subDevType);
                        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, subDeviceFragment).commitAllowingStateLoss();
                    }catch ( Exception e){
                    }
                }
            }
        };
        broadcastManager=LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(mItemViewListClickReceiver,intentFilter);
    }

    /**
     * Types 1 to 8 each pick a title string; any other value, such as 0, leaves the title as it
     * is.
     */
    private void initTitle( int devType) {
        switch (devType) {
            case 1:
                title.setText(getResources().getString(R.string.dev_centerWs));
                break;
            case 2:
                title.setText(getResources().getString(R.string.dev_windPipe));
                break;
            case 3:
                title.setText(getResources().getString(R.string.dev_multi));
                break;
            case 4:
                title.setText(getResources().getString(R.string.dev_newWind));
                break;
            case 5:
                title.setText(getResources().getString(R.string.dev_light));
                break;
            case 6:
                title.setText(getResources().getString(R.string.dev_curtain));
                break;
            case 7:
                title.setText(getResources().getString(R.string.dev_floorHeat));
                break;
            case 8:
                title.setText(getResources().getString(R.string.dev_screen));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // This unregisters the receiver added in onCreateView, before the removal, so a
            // throwing removal does not skip it. Any exception is discarded.
            broadcastManager.unregisterReceiver(mItemViewListClickReceiver);
            if(subDeviceFragment!=null){
                getSupportFragmentManager().beginTransaction().remove(subDeviceFragment).commitAllowingStateLoss();
                subDeviceFragment=null;
            }
        }catch (Exception e){}
    }

    /**
     * A missing intent or missing extras give type 1, but extras without a subDevType key give
     * getInt's default of 0, which matches no title case. For example, extras holding subDevType 4
     * yield 4 and the dev_newWind title.
     */
    public void getIntentData() {
        if (this.getIntent() == null) {
            subDevType = 1;
        } else {
            Bundle extras = this.getIntent().getExtras();
            subDevType = extras != null ? extras.getInt("subDevType") : 1;
        }
    }

}
