/*
 * Shows one air device's readings and settings on a screen, and opens the screens that change its
 * run mode, wind speed and target temperature, plus a settings screen. The device arrives as a
 * Parcelable under the "device" key of the launching intent. onCreateView stores it in
 * smartDeviceEn before initView binds the views, wires the clicks and fills the screen. Each
 * change screen is started for a result with the current device; when it returns with a result
 * code equal to its request code, the returned device replaces smartDeviceEn and is drawn again.
 * Coded strings on the device are turned into display labels by the switch helpers.
 */
package com.zenrato.modules.air.smart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.db.entity.SmartDeviceAirQEn;
import com.zenrato.modules.air.smart.runmodel.RunModelActivity;
import com.zenrato.modules.air.smart.sset.SmartSetActivity;
import com.zenrato.modules.air.smart.targettemp.TargetTempActivity;
import com.zenrato.modules.air.smart.windspeed.WindSpeedActivity;
import com.zenrato.zenrato.R;

public class SmartDeviceActivity extends BaseActivity<SmartDeviceAtyPresenter, SmartDeviceActivity> implements SmartDeviceAtyConstract.SmartDeviceAtyView, View.OnClickListener {

    /**
     * Device currently shown on screen; every child screen receives it, and results from the
     * change screens replace it. It stays null if the launching intent carried no device, and then
     * every click only shows a message.
     */
    private SmartDeviceAirQEn smartDeviceEn;
    private TextView tv_indoor_temperature;
    private TextView tv_outdoor_temperature;
    private TextView indoor_unit;
    private TextView outdoor_unit;
    private TextView tv_value_humidityInside;
    private TextView tv_value_humidityOutside;
    private TextView tv_value_pmInside;
    private TextView tv_value_pmOutside;
    private TextView tv_airCondition;
    private TextView tv_value_mode;
    private TextView tv_wind_speed;
    private RelativeLayout change_wind_speed;

    private RelativeLayout change_run_model;
    private RelativeLayout change_target_temp;
    private RelativeLayout air_quality;
    private TextView goalTem;

    /**
     * onActivityResult checks each of these values as both the request code and the result code,
     * so a child screen must finish with the same number as its result code for its update to be
     * applied.
     */
    private static final int WIND_SPEED_REQUEST_CODE = 1;
    private static final int RUN_MODEL_REQUEST_CODE = 2;
    private static final int TARGET_TEMP_REQUEST_CODE = 3;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // Must run before initView, because initView ends by displaying smartDeviceEn.
        smartDeviceEn = getSmartDeviceEn();
        initView();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_smart_device;
    }


    /**
     * Reads the device Parcelable stored under "device" in the launching intent's extras, and
     * returns null when there is no intent.
     */
    private SmartDeviceAirQEn getSmartDeviceEn() {
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            SmartDeviceAirQEn airQEn = extras.getParcelable("device");
            return airQEn;
        }
        return null;
    }

    /**
     * Views are bound first because addListener and exhibitionSmartDevice both use these fields.
     */
    private void initView() {
        tv_indoor_temperature = (TextView) findViewById(R.id.tv_indoor_temperature);
        tv_outdoor_temperature = (TextView) findViewById(R.id.tv_outdoor_temperature);
        indoor_unit = (TextView) findViewById(R.id.indoor_unit);
        outdoor_unit = (TextView) findViewById(R.id.outdoor_unit);
        tv_value_humidityInside = (TextView) findViewById(R.id.tv_value_humidityInside);
        tv_value_humidityOutside = (TextView) findViewById(R.id.tv_value_humidityOutside);
        tv_value_pmInside = (TextView) findViewById(R.id.tv_value_pmInside);
        tv_value_pmOutside = (TextView) findViewById(R.id.tv_value_pmOutside);
        tv_airCondition = (TextView) findViewById(R.id.tv_airCondition);
        tv_value_mode = (TextView) findViewById(R.id.tv_value_mode);
        tv_wind_speed = (TextView) findViewById(R.id.tv_wind_speed);
        goalTem = (TextView) findViewById(R.id.goalTem);
        change_target_temp = (RelativeLayout) findViewById(R.id.change_target_temp);
        change_wind_speed = (RelativeLayout) findViewById(R.id.change_wind_speed);
        change_run_model = (RelativeLayout) findViewById(R.id.change_run_model);
        air_quality = (RelativeLayout) findViewById(R.id.air_quality);
        // right_img is shown because onClick uses it to open the settings screen.
        right_img.setVisibility(View.VISIBLE);
        addListener();
        exhibitionSmartDevice(smartDeviceEn);
    }

    private void addListener() {
        change_run_model.setOnClickListener(this);
        change_wind_speed.setOnClickListener(this);
        change_target_temp.setOnClickListener(this);
        right_img.setOnClickListener(this);
    }

    private SmartDeviceAirQEn getEn() {
        SmartDeviceAirQEn en = new SmartDeviceAirQEn();
        return en;
    }


    @Override
    public SmartDeviceAtyPresenter getPresenter() {
        // Each call builds a new presenter, with this activity passed as its Context.
        return new SmartDeviceAtyPresenter(this);
    }


    /**
     * Snackbars are anchored to the target temperature view.
     */
    @Override
    public View getSnackView() {
        return goalTem;
    }


    /**
     * Success messages use a short snackbar; failure and exception messages use a long one.
     */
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
     * Redraws the screen with the given device without replacing smartDeviceEn, so later clicks
     * still pass the stored device to child screens.
     */
    @Override
    public void displayDataOnScreen(SmartDeviceAirQEn en) {
        exhibitionSmartDevice(en);
    }

    /**
     * Writes the entity's fields to their views. Run mode, indoor air quality and wind speed codes
     * pass through the label helpers, and the other values are shown as they are. A null device
     * returns early, so the previous values stay on screen.
     */
    private void exhibitionSmartDevice(SmartDeviceAirQEn en) {
        if (en == null) {
            return;
        }
        title.setText(en.getDevice_name());
        tv_value_mode.setText(modelString(en.getRun_model()));
        tv_indoor_temperature.setText(en.getCur_temp());
        tv_outdoor_temperature.setText(en.getOutdoor_temp());
        tv_value_pmInside.setText(en.getPm2d5());
        tv_value_pmOutside.setText(en.getOutdoor_pm2d5());
        tv_airCondition.setText(airCondition(en.getIn_air_quality()));
        tv_wind_speed.setText(windSpeed(en.getWind_speed()));
        goalTem.setText(en.getTarget_temp());
        tv_value_humidityInside.setText(en.getHumidity());
        tv_value_humidityOutside.setText(en.getOutdoor_humidity());
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();


        // Without a device there is nothing to hand to the child screens, so every click stops
        // here.
        if (smartDeviceEn == null) {
            showSnackBarLong("smart device air en is null");
            return;
        }

        Bundle b = null;

        // Every branch puts the current device under "device" in a new bundle. The three change
        // screens are started for a result with their request codes; the settings screen is
        // started with readyGo, so no result is handled for it.
        switch (id) {
            case R.id.change_run_model:
                b= new Bundle();
                b.putParcelable("device", smartDeviceEn);
                readyGoForResult(RunModelActivity.class, RUN_MODEL_REQUEST_CODE, b);
                break;
            case R.id.change_wind_speed:
                b= new Bundle();
                b.putParcelable("device", smartDeviceEn);
                readyGoForResult(WindSpeedActivity.class, WIND_SPEED_REQUEST_CODE, b);
                break;
            case R.id.change_target_temp:
                b= new Bundle();
                b.putParcelable("device", smartDeviceEn);
                readyGoForResult(TargetTempActivity.class, TARGET_TEMP_REQUEST_CODE, b);
                break;
            case R.id.right_img:
                b = new Bundle();
                b.putParcelable("device",smartDeviceEn);
                readyGo(SmartSetActivity.class, b);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each change screen returns its device under its own key: "wind_device", "run_device" or
        // "target_device". smartDeviceEn is replaced only when that device is non-null, and
        // exhibitionSmartDevice ignores null. Example: the wind speed screen finishes with result
        // code 1 and a device whose wind speed is "3", so tv_wind_speed shows the label for "3".
        if (requestCode==WIND_SPEED_REQUEST_CODE && resultCode== WIND_SPEED_REQUEST_CODE){
            Bundle extras = data.getExtras();
            SmartDeviceAirQEn device = extras.getParcelable("wind_device");
            if (device != null) smartDeviceEn = device;
            exhibitionSmartDevice(device);
        }else if(requestCode==RUN_MODEL_REQUEST_CODE && resultCode==RUN_MODEL_REQUEST_CODE){
            Bundle extras = data.getExtras();
            SmartDeviceAirQEn device = extras.getParcelable("run_device");
            if (device != null) smartDeviceEn = device;
            exhibitionSmartDevice(device);
        }else if(requestCode==TARGET_TEMP_REQUEST_CODE && resultCode==TARGET_TEMP_REQUEST_CODE){
            Bundle extras = data.getExtras();
            SmartDeviceAirQEn device = extras.getParcelable("target_device");
            if (device != null) smartDeviceEn = device;
            exhibitionSmartDevice(device);
        }
    }

    /**
     * Maps run mode codes "0" to "7" to labels; any other string gives an empty label. Switching
     * on a null String throws NullPointerException.
     */
    private String modelString(String dataArea) {
        String s = "";
        switch (dataArea) {
            case "0":
                s = "智能";
                break;
            case "1":
                s = "强劲";
                break;
            case "2":
                s = "舒适";
                break;
            case "3":
                s = "节能";
                break;
            case "4":
                s = "睡眠";
                break;
            case "5":
                s = "制冷";
                break;
            case "6":
                s = "制热";
                break;
            case "7":
                s = "送风";
                break;
            default:
                break;
        }
        return s;
    }

    /**
     * Maps indoor air quality codes "0" to "5" to grade labels; any other code gives an empty
     * label.
     */
    private String airCondition(String dataArea) {
        String s = "";
        switch (dataArea) {
            case "0":
                s = "优";
                break;
            case "1":
                s = "良";
                break;
            case "2":
                s = "轻度污染";
                break;
            case "3":
                s = "中度污染";
                break;
            case "4":
                s = "重度污染";
                break;
            case "5":
                s = "严重污染";
                break;
            default:
                break;
        }
        return s;
    }

    /**
     * Maps wind speed codes "0" to "4" to labels; any other code gives an empty label.
     */
    private String windSpeed(String dataArea) {
        String s = "";
        switch (dataArea) {
            case "0":
                s = "关闭";
                break;
            case "1":
                s = "低速";
                break;
            case "2":
                s = "中速";
                break;
            case "3":
                s = "高速";
                break;
            case "4":
                s = "自动";
                break;
            default:
                break;
        }
        return s;
    }


    /**
     * Grades a PM2.5 number against exclusive thresholds 300, 200, 150, 100 and 50. For example,
     * 150 falls in the ">100" grade and 151 in the ">150" grade. The labels match codes "5" down
     * to "0" of the String overload.
     */
    private String airCondition(int pm2d5) {
        String s = "";
        if (pm2d5 > 300) {
            s = "严重污染";
        } else if (pm2d5 > 200) {
            s = "重度污染";
        } else if (pm2d5 > 150) {
            s = "中度污染";
        } else if (pm2d5 > 100) {
            s = "轻度污染";
        } else if (pm2d5 > 50) {
            s = "良";
        } else {
            s = "优";
        }
        return s;
    }
}
