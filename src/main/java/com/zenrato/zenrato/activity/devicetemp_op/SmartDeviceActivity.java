/*
 * Shows one device's readings and settings, taken from the "device" parcelable in the launching
 * intent, and opens editing screens for run mode, wind speed and target temperature. onCreateView
 * reads the entity before initView binds the views, wires clicks and paints them, so smartDeviceEn
 * must be set first. Clicks forward that same entity under "device" to the child screens. Their
 * results come back through onActivityResult, and both that path and the presenter's
 * displayDataOnScreen repaint through exhibitionSmartDevice. Mode, air quality and wind speed
 * arrive as numeric code strings and are turned into Chinese labels before display.
 */
package com.zenrato.zenrato.activity.devicetemp_op;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.activity.devicetemp_op.runmodel.RunModelActivity;
import com.zenrato.zenrato.activity.devicetemp_op.sset.SmartSetActivity;
import com.zenrato.zenrato.activity.devicetemp_op.targettemp.TargetTempActivity;
import com.zenrato.zenrato.activity.devicetemp_op.windspeed.WindSpeedActivity;
import com.zenrato.zenrato.common.BaseActivity;
import com.zenrato.zenrato.entity.SmartDeviceAirQEn;

public class SmartDeviceActivity extends BaseActivity<SmartDeviceAtyPresenterImpl,SmartDeviceActivity> implements
        SmartDeviceAtyConstract.SmartDeviceAtyView, View.OnClickListener {

    /**
     * Each child screen is started with its code and must finish with a result code equal to that
     * same code, or onActivityResult ignores the reply; for example, wind speed needs 0x01 as both
     * request and result code.
     */
    private static final int RUN_MODEL_REQUEST_CODE = 0x02;  // 运行模式修改跳转状态码
    private static final int WIND_SPEED_REQUEST_CODE = 0X01;  // 风速修改跳转状态码
    private static final int TARGET_TEMP_REQUEST_CODE = 0x03;  // 目标温度修改跳转状态码

    private TextView tv_indoor_temperature;  //室内温度
    private TextView tv_outdoor_temperature;  //室外温度
    private TextView indoor_unit, outdoor_unit;
    private TextView tv_value_humidityInside;    //室内湿度
    private TextView tv_value_humidityOutside;   //室外湿度
    private TextView tv_value_pmInside;    //室内PM2.5
    private TextView tv_value_pmOutside;   //室外PM2.5
    private TextView tv_airCondition;  //室内空气质量
    private TextView tv_value_mode;  //运行模式
    private TextView tv_wind_speed;  //风速
    private TextView goalTem;  //目标温度
    private RelativeLayout change_run_model, change_wind_speed, change_target_temp, air_quality;
    private SmartDeviceAirQEn smartDeviceEn;

    @Override
    public void onCreateView(Bundle saveInstanceState) {
        // Read before initView because initView ends by painting this entity and onClick later
        // forwards it. It stays null when there is no intent, which exhibitionSmartDevice
        // tolerates and onClick reports.
        smartDeviceEn = getSmartDeviceEn();
        initView();
    }

    private SmartDeviceAirQEn getSmartDeviceEn() {
        // Uses the key "device", the same key onClick uses when forwarding the entity to child
        // screens.
        return getIntent() == null ? null : (SmartDeviceAirQEn) getIntent().getExtras().getParcelable("device");
    }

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
        change_target_temp = (RelativeLayout) findViewById(R.id.change_target_temp);  // 修改目标温度父级布局
        change_wind_speed = (RelativeLayout) findViewById(R.id.change_wind_speed);  // 修改风速布局
        change_run_model = (RelativeLayout) findViewById(R.id.change_run_model);   // 修改运行模式父级布局
        air_quality = (RelativeLayout) findViewById(R.id.air_quality);  // 修改空气质量父级布局

        // The right image is shown here because onClick uses it to open the settings screen.
        right_img.setVisibility(View.VISIBLE);
        // Listeners are attached before the first paint. air_quality is bound but gets no
        // listener, so tapping it opens nothing.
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
    public int getResourceId() {
        return R.layout.activity_smart_device;
    }

    @Override
    public SmartDeviceAtyPresenterImpl getPresenter() {
        return new SmartDeviceAtyPresenterImpl(this);
    }

    @Override
    public View getSnackView() {
        return goalTem;
    }

    @Override
    public void showSuccessMsg(String msg) {
        // Success messages use the short snackbar, while failures and exceptions use the long one.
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

    //模块改变回调
    @Override
    public void displayDataOnScreen(SmartDeviceAirQEn smartDeviceAirQEn) {
        // Presenter updates go through the same repaint used at start-up and after a child screen
        // returns.
        exhibitionSmartDevice(smartDeviceAirQEn);
    }

    //刷新页面数据
    private void exhibitionSmartDevice(SmartDeviceAirQEn smartDeviceAirQEn) {
        // A null entity leaves every view unchanged rather than clearing it.
        if (smartDeviceAirQEn != null) {
            title.setText(smartDeviceAirQEn.getDevice_name());
            // Mode, air quality and wind speed go through the lookup helpers below. Every other
            // value is shown exactly as the entity holds it.
            tv_value_mode.setText(modelString(smartDeviceAirQEn.getRun_model()));
            tv_indoor_temperature.setText(smartDeviceAirQEn.getCur_temp());
            tv_outdoor_temperature.setText(smartDeviceAirQEn.getOutdoor_temp());
            tv_value_pmInside.setText(smartDeviceAirQEn.getPm2d5());
            tv_value_pmOutside.setText(smartDeviceAirQEn.getOutdoor_pm2d5());
            tv_airCondition.setText(airCondition(smartDeviceAirQEn.getIn_air_quality()));
            tv_wind_speed.setText(windSpeed(smartDeviceAirQEn.getWind_speed()));
            goalTem.setText(smartDeviceAirQEn.getTarget_temp());
            tv_value_humidityInside.setText(smartDeviceAirQEn.getHumidity());
            tv_value_humidityOutside.setText(smartDeviceAirQEn.getOutdoor_humidity());
        }
    }

    @Override
    public void onClick(View v) {

        final int id = v.getId();

        // Without an entity, no child screen opens and a long snackbar shows, whatever view was
        // tapped.
        if (smartDeviceEn == null) {

            showSnackBarLong("smart device air en is null");

        } else {

            // One bundle carries the entity under "device" to whichever screen the id selects. Ids
            // outside the four cases open nothing.
            Bundle bundle = new Bundle();
            bundle.putParcelable("device", smartDeviceEn);
            switch (id) {
                // 修改运行模式
                case R.id.change_run_model:
                    readyGoForResult(RunModelActivity.class, RUN_MODEL_REQUEST_CODE, bundle);
                    break;
                // 修改风速
                case R.id.change_wind_speed:
                    readyGoForResult(WindSpeedActivity.class, WIND_SPEED_REQUEST_CODE, bundle);
                    break;
                // 修改目标温度
                case R.id.change_target_temp:
                    readyGoForResult(TargetTempActivity.class, TARGET_TEMP_REQUEST_CODE, bundle);
                    break;
                // 跳转到设备资源设置页面
                case R.id.right_img:
                    // Settings opens with readyGo, not readyGoForResult, so nothing from it
                    // reaches onActivityResult.
                    readyGo(SmartSetActivity.class, bundle);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch reads its own extra key from the returned intent: "wind_device",
        // "run_device" or "target_device". Only the views are repainted. smartDeviceEn keeps the
        // entity from the launching intent, so later clicks still forward that one.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WIND_SPEED_REQUEST_CODE && resultCode == WIND_SPEED_REQUEST_CODE) {

            SmartDeviceAirQEn smartDeviceAirQEn = data.getExtras().getParcelable("wind_device");
            exhibitionSmartDevice(smartDeviceAirQEn);

        } else if (requestCode == RUN_MODEL_REQUEST_CODE && resultCode == RUN_MODEL_REQUEST_CODE) {

            SmartDeviceAirQEn smartDeviceAirQEn = data.getExtras().getParcelable("run_device");
            exhibitionSmartDevice(smartDeviceAirQEn);

        } else if (requestCode == TARGET_TEMP_REQUEST_CODE && resultCode == TARGET_TEMP_REQUEST_CODE) {

            SmartDeviceAirQEn smartDeviceAirQEn = data.getExtras().getParcelable("target_device");
            exhibitionSmartDevice(smartDeviceAirQEn);
        }
    }

    /**
     * 运行模式 0：智能，1：强劲，2：舒适，3：节能 4:睡眠，5：制冷， 6：制热， 7：送风
     */
    private String modelString(String type) {
        // Codes "0" to "7" map to the eight run modes. Any other code, such as "8", leaves str
        // empty, and the mode view then shows blank text.
        String str = "";
        switch (type) {
            case "0":
                str = "智能";
                break;
            case "1":
                str = "强劲";
                break;
            case "2":
                str = "舒适";
                break;
            case "3":
                str = "节能";
                break;
            case "4":
                str = "睡眠";
                break;
            case "5":
                str = "制冷";
                break;
            case "6":
                str = "制热";
                break;
            case "7":
                str = "送风";
                break;
            default:
                break;
        }

        return str;
    }

    //空气质量 0：优，1：良，2：轻度污染，3中度污染，4：重度污染 5：严重污染
    private String airCondition(String air) {
        // Codes "0" to "5" map to the six quality levels, from best to worst. Unknown codes give
        // an empty label.
        String str = "";
        switch (air) {
            case "0":
                str = "优";
                break;
            case "1":
                str = "良";
                break;
            case "2":
                str = "轻度污染";
                break;
            case "3":
                str = "中度污染";
                break;
            case "4":
                str = "重度污染";
                break;
            case "5":
                str = "严重污染";
                break;
            default:
                break;
        }

        return str;
    }

    /**
     * Buckets a numeric index with strict greater-than thresholds at 50, 100, 150, 200 and 300.
     * For example, 120 passes > 100 but not > 150 and gives 轻度污染, while exactly 50 falls through
     * to 优.
     */
    private String airCondition(int air) {
        String str;
        if (air > 300) str = "严重污染";
        else if (air > 200) str = "重度污染";
        else if (air > 150) str = "中度污染";
        else if (air > 100) str = "轻度污染";
        else if (air > 50) str = "良";
        else str = "优";
        return str;
    }

    //风速
    private String windSpeed(String speed) {
        // Codes "0" to "4" run from off through low, medium and high speed to automatic. Other
        // codes give an empty label.
        String str = "";
        switch (speed) {
            case "0":
                str = "关闭";
                break;
            case "1":
                str = "低速";
                break;
            case "2":
                str = "中速";
                break;
            case "3":
                str = "高速";
                break;
            case "4":
                str = "自动";
                break;
            default:
                break;
        }

        return str;
    }
}
