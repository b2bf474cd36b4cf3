/*
 * Screen that fills R.id.fragment_container with either a list fragment or a single-device
 * fragment, chosen by the inherited three-state switch that takes the title's place. The switch
 * listener calls togleView, which swaps fragments on the UI thread. A local broadcast receiver,
 * registered in onCreateView, rebuilds the list fragment for an index sent with the "refresh_air"
 * data. The list fragment is shared through subDeviceFragment by the receiver, togleView and
 * onDestroy, and onDestroy unregisters the receiver.
 */
package com.zenrato.modules.smartdevice.airfruit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.BasePresenter;
import com.zenrato.common.custview.thirdstateswitch2.ThirdStateSwichLisener2;
import com.zenrato.modules.smartdevice.airfruit.fragment.wifi.fragment.WifiAirFruitListFragment;
import com.zenrato.modules.smartdevice.airfruit.fragment.wifi.single.fragment.WifiAirFruitFragment2;
import com.zenrato.zenrato.R;

public class AirfruitActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setVisibility(View.GONE);
        thirdStateSwich2.setVisibility(View.VISIBLE);
        thirdStateSwich2.setThirdStateSwichLisener(thirdStateSwichLisener);
        thirdStateSwich2.setCheaked(false);

        // The action is added to the field filter here, before registration; LocalBroadcastManager
        // delivers only intents sent through it inside this process.
        intentFilter.addAction("android.intent.action.CART_BROADCAST");
        mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String data = intent.getStringExtra("data");
                // A missing index extra yields -1, the same value togleView uses when it shows the
                // list.
                int position = intent.getIntExtra("index", -1);
                if ("refresh_air".equals(data)) {
                    try {
                        // The old list fragment is removed before a new one for the index is put
                        // in; commitAllowingStateLoss lets both commits run even after the
                        // activity has saved its state. Any exception leaves the current fragment
                        // in place.
                        getSupportFragmentManager().beginTransaction().remove(subDeviceFragment).commitAllowingStateLoss();
                        subDeviceFragment = WifiAirFruitListFragment.getInstance(position);
                        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, subDeviceFragment).commitAllowingStateLoss();
                    } catch (Exception e) {
                    }
                }

            }
        };
        broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);
    }

    @Override
    public View getSnackView() {
        return null;
    }

    /**
     * Only the list fragment is kept here; the single-device fragment from togleView is never
     * stored, so the receiver and onDestroy do not touch it.
     */
    WifiAirFruitListFragment subDeviceFragment;


    @Override
    public int getLayout() {
        return R.layout.activity_smartdevice_airfuit;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }

    BroadcastReceiver mItemViewListClickReceiver;
    LocalBroadcastManager broadcastManager;
    IntentFilter intentFilter = new IntentFilter();

    ThirdStateSwichLisener2 thirdStateSwichLisener = new ThirdStateSwichLisener2() {
        @Override
        public void stateChanged(boolean left) {
            togleView(left);
        }

        @Override
        public void tooFast() {
            showSuccessMsg(getResources().getString(R.string.clicktoofast));

        }
    };

    /**
     * 列表形式和单个展示形式切换
     */
    private void togleView(final boolean left) {
        // runOnUiThread makes the fragment swap run on the UI thread, whichever thread calls the
        // switch listener.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // left selects the list built with index -1; otherwise a single-device
                    // fragment replaces whatever is in the container.
                    if (left) {
                        subDeviceFragment = WifiAirFruitListFragment.getInstance(-1);
                        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, subDeviceFragment).commitAllowingStateLoss();
                    } else {
                        WifiAirFruitFragment2 airFruitFragment2 = WifiAirFruitFragment2.getInstance();
                        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, airFruitFragment2).commitAllowingStateLoss();
                    }
                } catch (Exception e) {
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal and unregistering share one try block. The receiver is unregistered first, so a
        // throwing removal does not skip it.
        try {
            broadcastManager.unregisterReceiver(mItemViewListClickReceiver);
            // subDeviceFragment is null until the list has been shown once; clearing it afterwards
            // drops the reference to the removed fragment.
            if (subDeviceFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(subDeviceFragment).commitAllowingStateLoss();
                subDeviceFragment = null;
            }
        } catch (Exception e) {
        }
    }
}
