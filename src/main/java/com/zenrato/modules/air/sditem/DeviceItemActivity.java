/*
 * Screen that shows the latest readings of one device, which arrives as a Parcelable under
 * "device" in the intent extras. onCreateView wires a vertical RecyclerView to smartDeviceEnList
 * and then asks the presenter to query the device by its IMEI. The presenter later calls
 * notifyChangeItem, which replaces the list contents with the returned record and refreshes the
 * adapter. Tapping a row opens SmartDeviceActivity and passes that row's record under the same
 * "device" key.
 */
package com.zenrato.modules.air.sditem;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrato.common.BaseActivity;
import com.zenrato.db.entity.SmartDeviceAirQEn;
import com.zenrato.db.entity.SmartDeviceEn;
import com.zenrato.modules.air.smart.SmartDeviceActivity;
import com.zenrato.zenrato.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceItemActivity extends BaseActivity<DeviceItemPresenter,DeviceItemActivity> implements DeviceItemContract.DeviceItemView {

    private TextView sub_title;
    private SmartDeviceEn en;
    private RecyclerView device_recycler_view;
    private SdItemAdapter sdItemAdapter;
    /**
     * This list instance is shared with sdItemAdapter, and notifyChangeItem mutates it in place.
     * Reassigning the field would leave the adapter showing the old list.
     */
    private List<SmartDeviceAirQEn> smartDeviceEnList = new ArrayList<>();

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText("智能温控器");
        sub_title = (TextView) findViewById(R.id.sub_title);
        sub_title.setVisibility(View.VISIBLE);
        sub_title.setText("智能温控器");
        // This must run before getData, which reads the IMEI from en.
        en = getSmartDeviceEn();

        device_recycler_view = (RecyclerView) findViewById(R.id.device_recycler);
        device_recycler_view.setLayoutManager(new LinearLayoutManager(this));
        device_recycler_view.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        sdItemAdapter = new SdItemAdapter(R.layout.recycler_smart_device_item,smartDeviceEnList);
        device_recycler_view.setAdapter(sdItemAdapter);

        sdItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The cast requires the list element to be Parcelable. position indexes the same
                // list the adapter displays.
                bundle.putParcelable("device",(Parcelable) smartDeviceEnList.get(position));
                readyGo(SmartDeviceActivity.class,bundle);
            }
        });

        // Runs last so the adapter and click listener already exist when the presenter delivers a
        // result.
        getData();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_device_item;
    }

    private SmartDeviceEn getSmartDeviceEn(){
        if (getIntent() == null) return null;
        return getIntent().getExtras().getParcelable("device");
    }

    private void getData(){
        presenter.queryDevice(en.getDevice_imei());
    }

    @Override
    public DeviceItemPresenter getPresenter() {
        return new DeviceItemPresenter(this);
    }

    @Override
    public View getSnackView() {
        // Snackbar messages are anchored to the subtitle view.
        return sub_title;
    }

    @Override
    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }

    @Override
    public void showFailedMsg(String msg) {
        // Failures and exceptions use the long Snackbar, while successes use the short one.
        showSnackBarLong(msg);
    }

    @Override
    public void showExceptionMsg(String msg) {
        showSnackBarLong(msg);
    }

    @Override
    public void notifyChangeItem(SmartDeviceAirQEn airQEn) {
        // Clearing before adding keeps at most one record on screen, so each response replaces the
        // previous one instead of appending to it.
        smartDeviceEnList.clear();
        smartDeviceEnList.add(airQEn);
        sdItemAdapter.notifyDataSetChanged();
    }
}
