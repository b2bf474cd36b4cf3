/*
 * Lets the user pick one of four fan speeds for an air-quality device passed in through the
 * intent. onCreateView reads the device, wires the list adapter and fills the list. A tap on a
 * speed other than the stored one records the row in pos and asks the presenter to send the
 * command. The presenter then calls modifySuccess, which saves the tapped speed and returns the
 * device to the caller, or modifyFail, which redraws the list from the stored speed.
 */
package com.zenrato.zenrato.activity.devicetemp_op.windspeed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrato.zenrato.R;
import com.zenrato.zenrato.activity.devicetemp_op.adapter.WindSpeedAdapter;
import com.zenrato.zenrato.common.BaseActivity;
import com.zenrato.zenrato.entity.SmartDeviceAirQEn;
import com.zenrato.zenrato.entity.WindSpeedItemEn;

import java.util.ArrayList;
import java.util.List;

public class WindSpeedActivity extends BaseActivity<WindSpeedPresenterImpl, WindSpeedActivity>
        implements WindSpeedContract.WindSpeedView {

    private static final String TAG = "WindSpeedActivity";
    private WindSpeedAdapter wind_adapter;
    private RecyclerView wind_recycler;
    /**
     * Backing list shared with the adapter; it is refilled in place rather than replaced, so the
     * adapter keeps seeing the same instance.
     */
    private List<WindSpeedItemEn> itemEns = new ArrayList<>();
    private SmartDeviceAirQEn smartDeviceAirQEn;
    /**
     * Index of the last tapped row, read by modifySuccess to know which speed id to save; a tap
     * must set it before a success reply arrives.
     */
    private int pos;

    @Override
    public void onCreateView(Bundle saveInstanceState) {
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
                // Row positions 0 to 3 map to ids "1" to "4", so position + 1 is compared with the
                // stored speed: with a stored speed of "2", tapping position 1 gives 2 == 2 and
                // only shows a message, sending nothing.
                if (position + 1 == Integer.parseInt(smartDeviceAirQEn.getWind_speed())) {
                    showSnackBarLong("old");
                } else {
                    pos = position;
                    wind_adapter.setPos(position);
                    // Sends the tapped row's id, not its position, as the new speed.
                    presenter.sendWindSpeedCmd(smartDeviceAirQEn.getDevice_imei(),
                            itemEns.get(position).getId());
                }
            }
        });

        // Initial fill; the adapter shows nothing until this runs.
        exhibitionWindSpeed(smartDeviceAirQEn);
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_wind_speed;
    }

    @Override
    public WindSpeedPresenterImpl getPresenter() {
        return new WindSpeedPresenterImpl(this);
    }

    /**
     * Reads the device parcelled under "device" in the intent extras, or null when there is no
     * intent.
     */
    private SmartDeviceAirQEn getSmartDeviceAirQEn() {
        return getIntent() == null ? null :
                (SmartDeviceAirQEn) getIntent().getExtras().getParcelable("device");
    }

    /**
     * Rebuilds the four fixed speed rows with ids "1" to "4", each unchecked, then checks the row
     * whose id equals the device's stored speed; if no id matches, no row is checked. Calling it
     * after a failure therefore drops the screen back to the saved speed.
     */
    private void exhibitionWindSpeed(SmartDeviceAirQEn smartDeviceAirQEn) {
        String wind_speed = smartDeviceAirQEn.getWind_speed();
        Log.e(TAG, "wind speed : " + wind_speed);
        itemEns.clear();

        WindSpeedItemEn low = new WindSpeedItemEn();
        low.setId("1");
        low.setImg(R.mipmap.iv_speed_3);
        low.setSpeed("低速");
        low.setChecked(false);
        itemEns.add(low);

        WindSpeedItemEn middle = new WindSpeedItemEn();
        middle.setId("2");
        middle.setImg(R.mipmap.iv_speed_2);
        middle.setSpeed("中速");
        middle.setChecked(false);
        itemEns.add(middle);

        WindSpeedItemEn high = new WindSpeedItemEn();
        high.setId("3");
        high.setImg(R.mipmap.iv_speed_1);
        high.setSpeed("高速");
        high.setChecked(false);
        itemEns.add(high);

        WindSpeedItemEn automatic = new WindSpeedItemEn();
        automatic.setId("4");
        automatic.setImg(R.mipmap.iv_speed_4);
        automatic.setSpeed("自动");
        automatic.setChecked(false);
        itemEns.add(automatic);

        for (int i = 0; i < itemEns.size(); i++) {
            if (itemEns.get(i).getId().equals(wind_speed)) {
                itemEns.get(i).setChecked(true);
            }
        }

        // Needed because the list was changed in place behind the adapter.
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
        // Saves the speed tapped last, both in the device object and through the presenter into
        // local storage, before the device is handed back.
        smartDeviceAirQEn.setWind_speed(itemEns.get(pos).getId());
        presenter.updateSmartDeviceAirQEn(smartDeviceAirQEn);
        // Runs the redraw on the main thread whatever thread delivers the reply.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                exhibitionWindSpeed(smartDeviceAirQEn);
            }
        });
        Intent intent = new Intent();//创建Intent对象
        Bundle bundle = new Bundle();
        bundle.putParcelable("wind_device", smartDeviceAirQEn);
        intent.putExtras(bundle);
        // Hands the updated device back under "wind_device" with result code 1 just before the
        // screen closes.
        setResult(1, intent);//设置要回传的intent，当onActivityResult()方法执行时，会接收回传的intent值
        finish();
    }

    @Override
    public void modifyFail() {
        // Resets the checked row to the stored speed, undoing the tapped choice on screen.
        exhibitionWindSpeed(smartDeviceAirQEn);
    }
}
