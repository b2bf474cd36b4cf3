/*
 * Shows a grid of eight fixed run modes for the device passed in under the "device" extra, and
 * asks the presenter to switch the device to the tapped mode. Tapping the mode the device already
 * has sends nothing. Otherwise the tapped index is kept in pos until the presenter calls
 * modifySuccess after the server confirms the change. modifySuccess writes the new mode into the
 * device record, saves it through the presenter, and finishes with result code 2 and the updated
 * record under "run_device".
 */
package com.zenrato.zenrato.activity.devicetemp_op.runmodel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.activity.devicetemp_op.adapter.RunModelAdapter;
import com.zenrato.zenrato.common.BaseActivity;
import com.zenrato.zenrato.entity.RunModelItemEn;
import com.zenrato.zenrato.entity.SmartDeviceAirQEn;

import java.util.ArrayList;
import java.util.List;

/**
 * 模式设置
 */
public class RunModelActivity extends BaseActivity<RunModelPresenterImpl,RunModelActivity>
        implements RumModelContract.RunModelView {
    private GridView gv_runMode;
    private RunModelAdapter modelAdapter;
    private List<RunModelItemEn> runModelItemEns = new ArrayList<>();
    private SmartDeviceAirQEn smartDeviceAirQEn;
    /**
     * Index of the most recently tapped grid item. modifySuccess reads it later, so a second tap
     * before the reply arrives changes which mode gets saved.
     */
    private int pos;
    private String TAG = RunModelActivity.class.getSimpleName();
    @Override
    public void onCreateView(Bundle saveInstanceState) {
        title.setText(getString(R.string.run_model_title));
        gv_runMode = (GridView) findViewById(R.id.gv_runMode);
        //获取传递过来的SmartDeviceAirQEn
        smartDeviceAirQEn = getSmartDeviceAirQEn();
        // The adapter is given runModelItemEns, the same list that notifyGridView refills in place
        // before notifying the adapter.
        modelAdapter = new RunModelAdapter(runModelItemEns, RunModelActivity.this);
        gv_runMode.setAdapter(modelAdapter);
        notifyGridView(getData());
        gv_runMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item's run-model value is turned into a string with ""+ so it can be
                // compared with the device's stored run_model; when they match, no command is
                // sent.
                if(smartDeviceAirQEn.getRun_model().equals(""+runModelItemEns.get(position).getRunModel()))
                    return;
                    // Kept for modifySuccess, which runs only after the server reports the change;
                    // the device record is not touched here.
                    pos = position;
                    //发送指令到后台
                    presenter.modifyRunModel(smartDeviceAirQEn.getDevice_imei(),
                            runModelItemEns.get(position).getRunModel());
            }
        });
    }

    /**
     * Clears and refills the list the adapter already holds instead of assigning a new list, so
     * the adapter sees the new items when notified.
     */
    private void notifyGridView(List<RunModelItemEn> runModelItemEnList) {
        runModelItemEns.clear();
        runModelItemEns.addAll(runModelItemEnList);
        modelAdapter.notifyDataSetChanged();
    }
    /**
     * Returns null when there is no intent; otherwise returns the device Parcelable the caller
     * stored under "device".
     */
    private SmartDeviceAirQEn getSmartDeviceAirQEn() {
        if(getIntent()==null)
            return null;
        return getIntent().getExtras().getParcelable("device");
    }

    /**
     * Builds the eight modes in display order, so each item's list index equals the grid position
     * that pos stores and modifySuccess reads back.
     */
    private ArrayList<RunModelItemEn> getData(){
        ArrayList<RunModelItemEn> itemEnList = new ArrayList<>();
        RunModelItemEn item0 = new RunModelItemEn(1,"0",getString(R.string.runModel0), R.mipmap.bg_intelligent,"25.0",1,true,false);
        itemEnList.add(item0);
        RunModelItemEn item1 = new RunModelItemEn(2,"1",getString(R.string.runModel1),R.mipmap.bg_powerful,"25.0",2,true,false);
        itemEnList.add(item1);
        RunModelItemEn item2 = new RunModelItemEn(3,"2",getString(R.string.runModel2),R.mipmap.bg_comfortable,"25.0",4,true,false);
        itemEnList.add(item2);
        RunModelItemEn item3 = new RunModelItemEn(4,"3",getString(R.string.runModel3),R.mipmap.bg_jieneng,"25.0",3,true,false);
        itemEnList.add(item3);
        RunModelItemEn item4 = new RunModelItemEn(5,"4",getString(R.string.runModel4),R.mipmap.bg_sleep,"25.0",2,true,false);
        itemEnList.add(item4);
        RunModelItemEn item5 = new RunModelItemEn(6,"5",getString(R.string.runModel5),R.mipmap.bg_cold,"25.0",1,true,false);
        itemEnList.add(item5);
        RunModelItemEn item6 = new RunModelItemEn(7,"6",getString(R.string.runModel6),R.mipmap.bg_hot,"25.0",1,true,false);
        itemEnList.add(item6);
        RunModelItemEn item7 = new RunModelItemEn(8,"7",getString(R.string.runModel7),R.mipmap.bg_wind,"25.0",1,true,false);
        itemEnList.add(item7);
        return itemEnList;
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_run_model;
    }

    @Override
    public RunModelPresenterImpl getPresenter(){
        return new RunModelPresenterImpl(RunModelActivity.this);
    }

    @Override
    public View getSnackView() {
        return gv_runMode;
    }

    @Override
    public void showSuccessMsg(String info) {
        showSnackBarShort(info);
    }

    @Override
    public void showFailedMsg(String info) {
        showSnackBarLong(info);
    }

    @Override
    public void showExceptionMsg(String info) {
        showSnackBarLong(info);
    }

    /**
     * Called by the presenter once the server reports the mode change succeeded. It applies the
     * item at pos, saves the record and hands it back to the caller.
     */
    @Override
    public void modifySuccess() {
        RunModelItemEn modelItemEn = runModelItemEns.get(pos);
        //更新数据库
        smartDeviceAirQEn.setRun_model(""+modelItemEn.getRunModel());
        presenter.updateSmartDeviceAirQEn(smartDeviceAirQEn);
        //回传值
        Intent backIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("run_device", smartDeviceAirQEn);
        backIntent.putExtras(bundle);
        // The calling screen receives result code 2 and must read the updated device from the
        // "run_device" extra.
        setResult(2,backIntent);
        finish();
    }
}
