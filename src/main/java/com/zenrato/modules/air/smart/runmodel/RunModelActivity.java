/*
 * Shows eight fixed run modes in a grid for the device record passed in the launching intent under
 * "device". A tap on a mode other than the stored one asks the presenter to send it, and pos
 * remembers the tapped item. When the presenter calls modifySuccess, it writes the new run_model
 * into the record, persists it, returns it to the caller under "run_device" with result code 2 and
 * closes the screen.
 */
package com.zenrato.modules.air.smart.runmodel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenrato.common.BaseActivity;
import com.zenrato.db.entity.RunModelItemEn;
import com.zenrato.db.entity.SmartDeviceAirQEn;
import com.zenrato.modules.air.smart.adapter.RunModelAdapter;
import com.zenrato.zenrato.R;

import java.util.ArrayList;
import java.util.List;

public class RunModelActivity extends BaseActivity<RunModelPresenterImpl, RunModelActivity> implements RumModelContract.RunModelView {
    /**
     * The adapter receives this list object once; notifyGridView clears and refills it rather than
     * reassigning the field, so the reference the adapter was given is the one that gets updated.
     */
    private List<RunModelItemEn> runModelItemEns = new ArrayList<>();
    private GridView gv_runMode;
    private SmartDeviceAirQEn smartDeviceAirQEn;
    private RunModelAdapter modelAdapter;
    /**
     * Index of the last tapped item, kept from sending the request until modifySuccess; a second
     * tap before the reply overwrites it.
     */
    private int pos;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getString(R.string.run_model_title));
        gv_runMode = (GridView) findViewById(R.id.gv_runMode);
        // This is null only when there is no intent; the click handler and modifySuccess use the
        // record without a check, so this screen expects a "device" parcelable in the extras.
        smartDeviceAirQEn = getSmartDeviceAirQEn();
        modelAdapter = new RunModelAdapter(runModelItemEns, this);
        gv_runMode.setAdapter(modelAdapter);
        notifyGridView(getData());
        gv_runMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Tapping the item whose runModel matches the stored run_model sends nothing.
                if(smartDeviceAirQEn.getRun_model().equals(runModelItemEns.get(position).getRunModel()+"")) return;
                pos = position;
                // The int run mode is sent as its decimal string, for example 3 becomes "3", which
                // is the same form compared against run_model above.
                presenter.modifyRunModel(smartDeviceAirQEn.getDevice_imei(), runModelItemEns.get(position).getRunModel() + "");
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_run_model;
    }

    @Override
    public RunModelPresenterImpl getPresenter() {
        return new RunModelPresenterImpl(this);
    }

    @Override
    public View getSnackView() {
        return gv_runMode;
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

    private void notifyGridView(List<RunModelItemEn> list) {
        runModelItemEns.clear();
        runModelItemEns.addAll(list);
        modelAdapter.notifyDataSetChanged();
    }

    private SmartDeviceAirQEn getSmartDeviceAirQEn() {
        if (getIntent() == null) {
            return null;
        }
        Bundle extras = getIntent().getExtras();
        SmartDeviceAirQEn deviceAirQEn = extras.getParcelable("device");
        return deviceAirQEn;
    }

    private ArrayList<RunModelItemEn> getData() {
        ArrayList<RunModelItemEn> list = new ArrayList<>();
        list.add(new RunModelItemEn(1, 0, getString(R.string.runModel0), R.mipmap.bg_intelligent, "25.0", 1, true, false));
        list.add(new RunModelItemEn(2, 1, getString(R.string.runModel1), R.mipmap.bg_powerful, "25.0", 2, true, false));
        list.add(new RunModelItemEn(3, 2, getString(R.string.runModel2), R.mipmap.bg_comfortable, "25.0", 4, true, false));
        list.add(new RunModelItemEn(4, 3, getString(R.string.runModel3), R.mipmap.bg_jieneng, "25.0", 3, true, false));
        list.add(new RunModelItemEn(5, 4, getString(R.string.runModel4), R.mipmap.bg_sleep, "25.0", 2, true, false));
        list.add(new RunModelItemEn(6, 5, getString(R.string.runModel5), R.mipmap.bg_cold, "25.0", 1, true, false));
        list.add(new RunModelItemEn(7, 6, getString(R.string.runModel6), R.mipmap.bg_hot, "25.0", 1, true, false));
        list.add(new RunModelItemEn(8, 7, getString(R.string.runModel7), R.mipmap.bg_wind, "25.0", 1, true, false));
        return list;
    }

    /**
     * The presenter calls this once the server reports the mode change applied. The stored string
     * is built the same way as the one sent, so a later tap on this item is skipped by the
     * equality check.
     */
    @Override
    public void modifySuccess() {
        RunModelItemEn runModelItemEn = runModelItemEns.get(pos);
        smartDeviceAirQEn.setRun_model(runModelItemEn.getRunModel() + "");
        presenter.updateSmartDeviceAirQEn(smartDeviceAirQEn);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("run_device", smartDeviceAirQEn);
        intent.putExtras(bundle);
        setResult(2, intent);
        finish();
    }
}
