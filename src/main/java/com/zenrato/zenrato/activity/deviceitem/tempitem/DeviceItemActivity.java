/*
 * Shows a second-level screen for one thermostat device. On creation it reads the SmartDeviceEn
 * passed in the launching intent under "device", sets up a vertical RecyclerView backed by
 * smartDeviceEnList, and asks the presenter to query that device's IMEI. The presenter later calls
 * notifyChangeItem with the parsed result, which replaces the list contents on the UI thread.
 * Tapping the row opens SmartDeviceActivity with that entry. Views must be bound and the adapter
 * attached before getData runs, because the reply writes into the same list the adapter shows.
 */
package com.zenrato.zenrato.activity.deviceitem.tempitem;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrato.zenrato.R;
import com.zenrato.zenrato.activity.deviceitem.adapter.SdItemAdapter;
import com.zenrato.zenrato.activity.devicetemp_op.SmartDeviceActivity;
import com.zenrato.zenrato.common.BaseActivity;
import com.zenrato.zenrato.entity.SmartDeviceAirQEn;
import com.zenrato.zenrato.entity.SmartDeviceEn;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能恒温器第二层页面
 */

public class DeviceItemActivity extends BaseActivity<DeviceItemPresenterImpl, DeviceItemActivity> implements DeviceItemContract.DeviceItemView {

    private RecyclerView device_recycler_view; //第二层展示恒温器的列表
    /**
     * Device handed in by the previous screen; its IMEI is the key for the query sent in getData.
     */
    private SmartDeviceEn en;
    private TextView sub_title;
    /**
     * Backing list shared with the adapter by reference; after each update it holds exactly one
     * record, the latest.
     */
    private List<SmartDeviceAirQEn> smartDeviceEnList = new ArrayList<>();
    private SdItemAdapter sdItemAdapter;

    @Override
    public void onCreateView(Bundle saveInstanceState) {
        sub_title = (TextView) findViewById(R.id.sub_title);
        title.setText("智能恒温器");
        sub_title.setText("智能恒温器");
        en = getSmartDeviceEn();
        device_recycler_view = (RecyclerView) findViewById(R.id.device_recycler);
        device_recycler_view.setLayoutManager(new LinearLayoutManager(this));
        device_recycler_view.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter gets this same list instance, so later clear/add calls followed by
        // notifyDataSetChanged are what refresh the rows.
        sdItemAdapter = new SdItemAdapter(R.layout.recycler_smart_device_item, smartDeviceEnList);
        device_recycler_view.setAdapter(sdItemAdapter);
        sdItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //item点击，进入智能恒温器主页
                Bundle bundle = new Bundle();
                // The tapped entry is passed on as "device"; the cast requires the entity to be
                // Parcelable, otherwise it throws ClassCastException.
                bundle.putParcelable("device", (Parcelable) smartDeviceEnList.get(position));
                readyGo(SmartDeviceActivity.class, bundle);
            }
        });
        // Runs last, after the adapter is attached, so a reply has somewhere to be shown.
        getData();
    }

    private SmartDeviceEn getSmartDeviceEn() {
        // Reads the "device" extra from the launching intent, and returns null when there is no
        // intent.
        return null == getIntent() ? null : (SmartDeviceEn) getIntent().getExtras().getParcelable("device");
    }

    private void getData() {
        // Passes the IMEI to the presenter, which builds and sends the query and answers through
        // notifyChangeItem.
        presenter.queryDevice(en.getDevice_imei());
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_device_item;
    }

    @Override
    public DeviceItemPresenterImpl getPresenter() {
        return new DeviceItemPresenterImpl(this);
    }

    @Override
    public View getSnackView() {
        // Snackbar messages are anchored on the subtitle view.
        return sub_title;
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

    /**
     * 通知item变化
     */
    @Override
    public void notifyChangeItem(final SmartDeviceAirQEn en) {
        // Moves to the UI thread before touching the list and adapter, since Android allows view
        // updates only there and this call arrives through the presenter's response callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                smartDeviceEnList.clear();
                smartDeviceEnList.add(en);
                sdItemAdapter.notifyDataSetChanged();
            }
        });
    }
}
