/*
 * Lets the user pick one of four fixed wind speed options for the air device passed in the
 * launching intent, and sends the choice to that device. A click hands the device IMEI and the
 * option id to the presenter. The presenter later calls modifySuccess or modifyFail based on the
 * device's replies. On success the new speed is stored and returned as the activity result before
 * the screen closes.
 */
package com.zenrato.modules.air.smart.windspeed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrato.common.BaseActivity;
import com.zenrato.db.entity.SmartDeviceAirQEn;
import com.zenrato.db.entity.WindSpeedItemEn;
import com.zenrato.modules.air.smart.adapter.WindSpeedAdapter;
import com.zenrato.zenrato.R;

import java.util.ArrayList;
import java.util.List;

public class WindSpeedActivity extends BaseActivity<WindSpeedPresenterImpl, WindSpeedActivity>
        implements WindSpeedContract.WindSpeedView {

    private static final String TAG = "WindSpeedActivity";

    private WindSpeedAdapter wind_adapter;
    private RecyclerView wind_recycler;
    private List<WindSpeedItemEn> itemEns = new ArrayList<>();
    private SmartDeviceAirQEn smartDeviceAirQEn;
    /**
     * Position of the last click that sent a command. modifySuccess reads the option id at this
     * index, and the index stays valid because exhibitionWindSpeed always rebuilds the four
     * options in the same order.
     */
    private int pos;

    @Override
    public int getLayout() {
        return R.layout.activity_wind_speed;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText("修改风速");
        wind_recycler = (RecyclerView) findViewById(R.id.wind_recycler);

        smartDeviceAirQEn = getSmartDeviceAirQEn();
        wind_adapter = new WindSpeedAdapter(R.layout.recycler_wind_speed_item, itemEns);
        wind_recycler.setLayoutManager(new LinearLayoutManager(this));
        wind_recycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        wind_recycler.setAdapter(wind_adapter);

        wind_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Option ids are "1" to "4" in list order, so position + 1 is the id. Clicking
                // position 1 while the device speed is "2" counts as choosing the current speed,
                // and nothing is sent.
                if ((position + 1) == Integer.parseInt(smartDeviceAirQEn.getWind_speed())) {
                    showSnackBarLong("old");
                } else {
                    // The pending position is kept so that modifySuccess knows which id was sent,
                    // and the adapter is told about it before any reply arrives.
                    pos = position;
                    wind_adapter.setPos(position);

                    presenter.sendWindSpeedCmd(smartDeviceAirQEn.getDevice_imei(), itemEns.get(position).getId());
                }
            }
        });

        exhibitionWindSpeed(smartDeviceAirQEn);
    }

    @Override
    public WindSpeedPresenterImpl getPresenter() {
        return new WindSpeedPresenterImpl(this);
    }

    private SmartDeviceAirQEn getSmartDeviceAirQEn() {
        Intent intent = getIntent();
        if (intent == null)
            return null;
        // Returns null when there is no intent; otherwise returns the parcelable stored under the
        // "device" extra.
        return (SmartDeviceAirQEn) intent.getExtras().getParcelable("device");
    }

    private void exhibitionWindSpeed(SmartDeviceAirQEn smartDeviceAirQEn) {
        String wind_speed = smartDeviceAirQEn.getWind_speed();
        Log.e(TAG, "wind speed : " + wind_speed);
        itemEns.clear();
        WindSpeedItemEn itemEn1 = new WindSpeedItemEn();
        itemEn1.setId("1");
        itemEn1.setImg(R.mipmap.iv_speed_3);
        itemEn1.setSpeed("低速");
        itemEn1.setChecked(false);
        itemEns.add(itemEn1);

        WindSpeedItemEn itemEn2 = new WindSpeedItemEn();
        itemEn2.setId("2");
        itemEn2.setImg(R.mipmap.iv_speed_2);
        itemEn2.setSpeed("中速");
        itemEn2.setChecked(false);
        itemEns.add(itemEn2);

        WindSpeedItemEn itemEn3 = new WindSpeedItemEn();
        itemEn3.setId("3");
        itemEn3.setImg(R.mipmap.iv_speed_1);
        itemEn3.setSpeed("高速");
        itemEn3.setChecked(false);
        itemEns.add(itemEn3);

        WindSpeedItemEn itemEn4 = new WindSpeedItemEn();
        itemEn4.setId("4");
        itemEn4.setImg(R.mipmap.iv_speed_4);
        itemEn4.setSpeed("自动");
        itemEn4.setChecked(false);
        itemEns.add(itemEn4);

        // Marks the option whose id equals the device's wind_speed. A value outside "1" to "4", or
        // null, leaves all four options unchecked.
        for (int i = 0; i < itemEns.size(); i++) {
            if (itemEns.get(i).getId().equals(wind_speed)) {
                itemEns.get(i).setChecked(true);
            }
        }

        // itemEns is the same list object passed to the adapter's constructor. It is refilled in
        // place, and then the adapter is told to redraw.
        wind_adapter.notifyDataSetChanged();
    }

    @Override
    public View getSnackView() {
        return wind_recycler;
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
    public void modifySuccess() {
        // Runs after the status reply reports success. The clicked option id becomes the device's
        // speed, it is persisted through the presenter, and the list is redrawn on the UI thread.
        smartDeviceAirQEn.setWind_speed(itemEns.get(pos).getId());
        presenter.updateSmartDeviceAirQEn(smartDeviceAirQEn);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                exhibitionWindSpeed(smartDeviceAirQEn);
            }
        });

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("wind_device", smartDeviceAirQEn);
        intent.putExtras(bundle);
        // Result code 1, with the updated device under "wind_device", hands the new speed back to
        // the launching screen before this one closes.
        setResult(1, intent);
        finish();
    }

    @Override
    public void modifyFail() {
        // Rebuilding from the device object, whose speed was not changed, puts the check mark back
        // on the stored speed.
        exhibitionWindSpeed(smartDeviceAirQEn);
    }
}
