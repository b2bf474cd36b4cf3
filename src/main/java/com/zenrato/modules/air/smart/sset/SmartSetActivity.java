/*
 * Settings screen for the device record passed under "device": two switches drive power and
 * automatic purify commands through the presenter, and a row opens the parameter screen. Each
 * toggle reloads the record from the database, remembers the requested state and sends it. The
 * presenter then calls either a revert callback, which resets the switch from the stored record,
 * or a success callback, which stores the requested state and saves the record. The reverting flag
 * keeps switch changes made by a revert from sending a new command.
 */
package com.zenrato.modules.air.smart.sset;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.ToggleButton;

import com.zenrato.common.BaseActivity;
import com.zenrato.db.entity.SmartDeviceAirQEn;
import com.zenrato.modules.air.smart.paremeter.ParemeterActivity;
import com.zenrato.zenrato.R;

public class SmartSetActivity extends BaseActivity<SmartSetPresenterImpl, SmartSetActivity> implements SmartSetContract.SmartSetView,View.OnClickListener {
    private RelativeLayout regulated_item;
    private RelativeLayout temp_unit_rela;
    private RelativeLayout shutdown_rela;
    private RelativeLayout device_type;
    private RelativeLayout energy_habit;
    private RelativeLayout energy_plan;
    private SmartDeviceAirQEn smartDeviceAirQEn;
    private Switch purify_switch;
    private Switch shutdown_switch;
    private ToggleButton tem_unit;
    /**
     * powerOn and autoClearOn hold the state the user asked for between sending a command and
     * receiving its reply.
     */
    private boolean powerOn;
    private boolean autoClearOn;
    /**
     * True only while a revert callback sets a switch, so the change listeners that setChecked
     * triggers return at once.
     */
    private boolean reverting;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText("参数设置");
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
        // The switches are set before addListener runs, so showing the stored state sends no
        // command; "1" means on and any other value means off.
        if(smartDeviceAirQEn != null){
            if(smartDeviceAirQEn.getPower().equals("1")){
                shutdown_switch.setChecked(true);
            }else{
                shutdown_switch.setChecked(false);
            }
            if(smartDeviceAirQEn.getAuto_clean().equals("1")){
                purify_switch.setChecked(true);
            }else{
                purify_switch.setChecked(false);
            }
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
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(reverting){
                    return;
                }
                // Reloads the record for the same imei before sending, so the revert and success
                // callbacks read and update the database copy rather than the one from the intent.
                smartDeviceAirQEn = presenter.getSmartDeviceAir(smartDeviceAirQEn.getDevice_imei());
                powerOn = b;
                if(b){
                    // The power command carries "1" for on and "0" for off, the same values
                    // compared against getPower when the screen opens.
                    presenter.switchDevicePower(smartDeviceAirQEn.getDevice_imei(), "1");
                }else{
                    presenter.switchDevicePower(smartDeviceAirQEn.getDevice_imei(), "0");
                }
            }
        });
        purify_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(reverting){
                    return;
                }
                smartDeviceAirQEn = presenter.getSmartDeviceAir(smartDeviceAirQEn.getDevice_imei());
                autoClearOn = b;
                if(b){
                    presenter.switchDeviceAutoPurify(smartDeviceAirQEn.getDevice_imei(), "1");
                }else{
                    presenter.switchDeviceAutoPurify(smartDeviceAirQEn.getDevice_imei(), "0");
                }

            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_smart_set;
    }

    @Override
    public SmartSetPresenterImpl getPresenter() {
        return new SmartSetPresenterImpl(this);
    }

    @Override
    public View getSnackView() {
        return this.title;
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
    public void onClick(View view) {
        int id = view.getId();
        Bundle bundle = new Bundle();
        bundle.putParcelable("device",smartDeviceAirQEn);
        // Only the regulated_item row reacts; clicks on the other registered rows and on the
        // toggle build the bundle and do nothing else.
        switch (id){
            case R.id.regulated_item:
                readyGo(ParemeterActivity.class, bundle);
                break;
        }
    }

    private SmartDeviceAirQEn getSmartDeviceAirQEn() {
        if(getIntent()==null){
            return null;
        }
        Bundle extras = getIntent().getExtras();
        SmartDeviceAirQEn deviceAirQEn = extras.getParcelable("device");
        return deviceAirQEn;
    }

    @Override
    public void takePowerSwitch() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reverting = true;
                // Setting reverting inside the same UI-thread runnable covers the listener call
                // that setChecked makes synchronously; without it the listener would send the
                // reverted state as a new command.
                shutdown_switch.setChecked(smartDeviceAirQEn.getPower().equals("1") ? true : false);
                reverting = false;
            }
        });
    }

    @Override
    public void takePowerSwitchSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // There is no reverting flag here: the switch normally already shows powerOn from
                // the user's tap, and setChecked with an unchanged state does not call the
                // listener.
                shutdown_switch.setChecked(powerOn);
            }
        });
        // The record update and save run on the calling thread, not inside the runnable posted
        // above.
        if(powerOn){
            smartDeviceAirQEn.setPower("1");
        }else{
            smartDeviceAirQEn.setPower("0");
        }
        presenter.updateSmartDeviceAir(smartDeviceAirQEn);
    }

    @Override
    public void takeAutoPurifySwitch() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reverting = true;
                purify_switch.setChecked(smartDeviceAirQEn.getAuto_clean().equals("1") ? true : false);
                reverting = false;
            }
        });
    }

    @Override
    public void takeAutoPurifySwitchSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                purify_switch.setChecked(autoClearOn);
            }
        });
        // This mirrors the power path: the requested autoClearOn is written as "1" or "0" into
        // auto_clean and the record is saved through the presenter.
        if(autoClearOn){
            smartDeviceAirQEn.setAuto_clean("1");
        }else{
            smartDeviceAirQEn.setAuto_clean("0");
        }
        presenter.updateSmartDeviceAir(smartDeviceAirQEn);
    }
}
