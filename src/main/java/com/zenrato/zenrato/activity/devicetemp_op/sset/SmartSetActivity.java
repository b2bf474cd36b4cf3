/*
 * Runs the device settings screen. Two switches drive power and auto-purify commands for the
 * device passed under "device", and the regulated item opens ParemeterActivity with the same
 * device. A switch change stores the requested state in powerOn or autoClearOn and asks the
 * presenter to send it. The view callbacks then either keep that state and save it to the record
 * and database, or put the switch back to the record's stored value. The record changes only on
 * success, which lets a failure restore the previous state from it.
 */
package com.zenrato.zenrato.activity.devicetemp_op.sset;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.ToggleButton;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.activity.devicetemp_op.paremeter.ParemeterActivity;
import com.zenrato.zenrato.common.BaseActivity;
import com.zenrato.zenrato.entity.SmartDeviceAirQEn;

/**
 *参数设置
 */
public class SmartSetActivity extends BaseActivity<SmartSetPresenterImpl,SmartSetActivity>
        implements SmartSetContract.SmartSetView , View.OnClickListener{
    private Switch shutdown_switch,purify_switch;
    private RelativeLayout temp_unit_rela,shutdown_rela,regulated_item,device_type,energy_habit,energy_plan;
    private ToggleButton tem_unit;
    private SmartDeviceAirQEn smartDeviceAirQEn;
    /**
     * Holds the state asked for by the last power toggle until takePowerSwitchSuccess copies it
     * into the record.
     */
    private boolean powerOn;//设备开关机状态
    private boolean autoClearOn;//设备空气净化状态
    private boolean reverting;//恢复开关原状时不发送指令

    @Override
    public void onCreateView(Bundle saveInstanceState) {
        title.setText("参数设置");
        //获取传递过来的SmartDeviceAirQEn
        smartDeviceAirQEn = getSmartDeviceAirQEn();
        temp_unit_rela = (RelativeLayout) findViewById(R.id.temp_unit_rela);
        tem_unit = (ToggleButton) findViewById(R.id.tem_unit);
        shutdown_rela = (RelativeLayout) findViewById(R.id.shutdown_rela);
        regulated_item = (RelativeLayout) findViewById(R.id.regulated_item);
        device_type = (RelativeLayout) findViewById(R.id.device_type);
        energy_habit = (RelativeLayout) findViewById(R.id.energy_habit);
        energy_plan = (RelativeLayout) findViewById(R.id.energy_plan);
        shutdown_switch = (Switch) findViewById(R.id.shutdown_switch);
        purify_switch = (Switch) findViewById(R.id.purify_switch);
        // The switches are set before addListener runs, so this initial state sends no command.
        // "1" means on and any other value means off.
        if (smartDeviceAirQEn != null) {
            //开关机状态指令的刷新，以设备实际状态来改变本地app的状态
            if(smartDeviceAirQEn.getPower().equals("1"))
                shutdown_switch.setChecked(true);
            else
                shutdown_switch.setChecked(false);
            //空气净化开关指令更改
            if(smartDeviceAirQEn.getAuto_clean().equals("1"))
                purify_switch.setChecked(true);
            else
                purify_switch.setChecked(false);
        }
        addListener();
    }

    private void addListener() {
        temp_unit_rela.setOnClickListener(this);
        tem_unit.setOnClickListener(this);
        shutdown_rela.setOnClickListener(this);
        regulated_item.setOnClickListener(this);
        device_type.setOnClickListener(this);
        energy_habit.setOnClickListener(this);
        energy_plan.setOnClickListener(this);
        shutdown_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //刷新Device信息
                if(reverting)
                    return;
                // Before each command the record is reloaded from the database by imei, so a later
                // success or revert works on the stored copy rather than the one from the intent.
                smartDeviceAirQEn = presenter.getSmartDeviceAir(smartDeviceAirQEn.getDevice_imei());
                powerOn = isChecked;
                // Sends "1" to turn the device on and "0" to turn it off.
                if(isChecked)
                    presenter.switchDevicePower(smartDeviceAirQEn.getDevice_imei(),"1");
                else
                    presenter.switchDevicePower(smartDeviceAirQEn.getDevice_imei(),"0");
            }
        });
        purify_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //刷新Device信息
                if(reverting)
                    return;
                // Same reload-then-send sequence as the power switch, with "1" and "0" for
                // auto-purify on and off.
                smartDeviceAirQEn = presenter.getSmartDeviceAir(smartDeviceAirQEn.getDevice_imei());
                autoClearOn = isChecked;
                //切换自动净化
                if(isChecked)
                    presenter.switchDeviceAutoPurify(smartDeviceAirQEn.getDevice_imei(),"1");
                else
                    presenter.switchDeviceAutoPurify(smartDeviceAirQEn.getDevice_imei(),"0");

            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every click builds the bundle, but only regulated_item navigates; clicks on the other
        // rows and on the unit toggle do nothing here.
        Bundle bundle = new Bundle();
        bundle.putParcelable("device",smartDeviceAirQEn);
        switch (id){
            case R.id.regulated_item:
                readyGo(ParemeterActivity.class,bundle);
                break;

        }
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_smart_set;
    }

    private SmartDeviceAirQEn getSmartDeviceAirQEn() {
        if(getIntent() == null)
            return null;
        return getIntent().getExtras().getParcelable("device");
    }

    @Override
    public SmartSetPresenterImpl getPresenter() {
        return new SmartSetPresenterImpl(SmartSetActivity.this);
    }

    @Override
    public View getSnackView() {
        // Snackbar messages are anchored to the title view.
        return title;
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

    @Override
    public void takePowerSwitch() {
        //状态返回失败户，状态恢复原状
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // setChecked calls onCheckedChanged synchronously when the state changes. The flag
                // makes that call return early, so restoring the switch does not send the opposite
                // command.
                reverting = true;
                // The record still holds the pre-request power value because it is only updated on
                // success. For example, power "1" puts the switch back on after a failed turn-off.
                shutdown_switch.setChecked(smartDeviceAirQEn.getPower().equals("1"));
                reverting = false;
            }
        });
    }

    @Override
    public void takePowerSwitchSuccess() {
        //状态返回成功后，改变原状
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The switch update is posted to the UI thread, while the record update and
                // database write below run at once on the calling thread.
                shutdown_switch.setChecked(powerOn);
            }
        });
        if(powerOn){
            //修改设备状态
            smartDeviceAirQEn.setPower("1");
        }
        else{
            //修改设备状态
            smartDeviceAirQEn.setPower("0");
        }
        //数据库更新
        presenter.updateSmartDeviceAir(smartDeviceAirQEn);
    }

    @Override
    public void takeAutoPurifySwitch() {
        //状态返回失败后，状态恢复原状
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reverting = true;
                // Restores from auto_clean, which is unchanged since the request because only
                // takeAutoPurifySwitchSuccess writes it.
                purify_switch.setChecked(smartDeviceAirQEn.getAuto_clean().equals("1"));
                reverting = false;
            }
        });
    }

    @Override
    public void takeAutoPurifySwitchSuccess() {
        //状态返回成功后，改变原状
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                purify_switch.setChecked(autoClearOn);
            }
        });
        // As with power, "1" stores purification on and "0" stores it off, then the whole record
        // is written to the database.
        if(autoClearOn){
            //修改设备状态
            smartDeviceAirQEn.setAuto_clean("1");
        }
        else{
            //修改设备状态
            smartDeviceAirQEn.setAuto_clean("0");
        }
        //数据库更新
        presenter.updateSmartDeviceAir(smartDeviceAirQEn);
    }
}
