/*
 * Shows one air sensor's readings as five wave-circle gauges plus temperature and humidity, and
 * reloads them from the server through AirQualityPresenter. onCreateView binds the views and draws
 * zero readings, takes the target sensor and its imei from the intent extras, then starts a query.
 * The presenter answers through queryAirFruitSuccees, which picks the entry equal to the sensor
 * passed in, copies it into an AirFruit and hands it to updateShow. Pull-to-refresh repeats the
 * same query.
 */
package com.zenrato.modules.commom.airquality;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.modules.airfruitconn.mesh.bean.AirFruit;
import com.zenrato.modules.commom.airquality.bean.AirFruitInfoEn;
import com.zenrato.modules.smartdevice.airfruit.custview.wavecircleview.WaveCircleView;
import com.zenrato.zenrato.R;

import java.util.List;

/**
 * 作    用：空气质量
 * 补充说明 ：Presenter层：AirQualityPresenter
 */
@SuppressWarnings("ALL")
public class AirQualityActivity extends BaseActivity<AirQualityPresenter, AirQualityActivity> implements AirQualityContract.AirFruitView, SwipeRefreshLayout.OnRefreshListener {
    private String TAG = "AirQualityActivity";

    Context mContext;

    private AirFruit  airFruit;

    private SwipeRefreshLayout swipeLayout;


    WaveCircleView pm25, pm10, formaldehyde, co2, co;

    TextView tv_tmp, tv_humidy;

    TextView tv_ble_state;

    private String imei = "";

    /**
     * The sensor this screen displays; incoming lists are matched against it with equals, and it
     * is replaced by the matching entry after each match.
     */
    AirFruitInfoEn curAirFruitInfoEn;


    @Override
    public void onCreateView(Bundle savedInstanceState) {
        mContext = this;
        title.setText(getString(R.string.newW_airFruit));

        // Views must be bound before getData can deliver a result, and getIntentData must run
        // before getData because the presenter drops the query when imei is still empty.
        initView();
        getIntentData();

        initSwipeRefresh();
        getData();
    }

    private void initSwipeRefresh() {
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The spinner scales while appearing and travels from 100 to 500 pixels from the top; a
        // 300-pixel drag is needed to trigger onRefresh.
        swipeLayout.setProgressViewOffset(true, 100, 500);
        swipeLayout.setDistanceToTriggerSync(300);
    }

    private void getIntentData() {
        if (getIntent() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        // The "airfruit" extra is the reference sensor for matching query results; "imei" is sent
        // with every query.
        curAirFruitInfoEn = (AirFruitInfoEn) bundle.getSerializable("airfruit");
        imei = bundle.getString("imei");
    }


    private void initView() {
        pm25 = (WaveCircleView) findViewById(R.id.myvavecircleview1);
        pm10 = (WaveCircleView) findViewById(R.id.myvavecircleview2);
        formaldehyde = (WaveCircleView) findViewById(R.id.myvavecircleview3);
        co2 = (WaveCircleView) findViewById(R.id.myvavecircleview4);
        co = (WaveCircleView) findViewById(R.id.myvavecircleview5);

        tv_tmp = (TextView) findViewById(R.id.tv_tmp);
        tv_humidy = (TextView) findViewById(R.id.tv_humidy);
        tv_ble_state = (TextView) findViewById(R.id.ble_tv_state);

        initShow();
    }


    /**
     * Resets the labels and draws an AirFruit with all five concentrations at zero, so each gauge
     * lands in its lowest band, for example CO2 0 gives "富氧".
     */
    private void initShow() {
        tv_tmp.setText("0℃");
        tv_humidy.setText("0%");

        co2.setName("CO2");
        co.setName("CO");
        pm25.setName("PM2.5");
        pm10.setName("PM10");
        formaldehyde.setName(getResources().getString(R.string.newW_airFruit_cho2));

        AirFruit airFruit = new AirFruit();
        airFruit.setConCO2((short)0);
        airFruit.setConPM2D5((short)0);
        airFruit.setConPMl0D0((short)0);
        airFruit.setConCH2O((short)0);
        airFruit.setConCO((short)0);
        updateShow(airFruit);
    }


    /**
     * Writes each reading with its unit, then picks a level label and a pair of ARGB colours from
     * fixed bands; a null argument leaves the screen as it is.
     */
    private void updateShow(AirFruit airFruit) {
        if(airFruit == null){
            return;
        }
        try {
            short co2Value = airFruit.getConCO2();
            co2.setValue(co2Value + "ppm");
            // CO2 bands are below 600, 600 to 999, 1000 to 1600 and above 1600; for example 1200
            // fails the first two tests and shows "少氧".
            if (co2Value < 600) {
                co2.setLevel("富氧");
                co2.setColor("#80228b22", "#40b7d28d");
            } else if (co2Value <= 999 && co2Value >= 600) {
                co2.setLevel("适宜");
                co2.setColor("#8000ff02", "#40b7d28d");
            } else if (co2Value <= 1600 && co2Value >= 1000) {
                co2.setLevel("少氧");
                co2.setColor("#80ff0000", "#40F9D1FF");
            } else if (co2Value > 1600) {
                co2.setLevel("缺氧");
                co2.setColor("#80c80000", "#40F9D1FF");
            }

            //pm2.5
            short pm25Value = airFruit.getConPM2D5();
            pm25.setValue(pm25Value + "μg/m³");
            // PM2.5 bands are up to 35, 36 to 75, 76 to 115, 116 to 150, 151 to 250 and above 250;
            // a reading of 80 shows "轻度污染".
            if (pm25Value <= 35 ) {
                pm25.setLevel("优");
                pm25.setColor("#8000ff00", "#40D4FFC8");
            } else if (36 <= pm25Value && pm25Value <= 75) {
                pm25.setLevel("良");
                pm25.setColor("#80ffff00", "#40DBFFD7");
            } else if (76 <= pm25Value && pm25Value <= 115) {
                pm25.setLevel("轻度污染");
                pm25.setColor("#80ff6100", "#40FFFCB6");
            } else if (116 <= pm25Value && pm25Value <= 150) {
                pm25.setLevel("中度污染");
                pm25.setColor("#80ff0000", "#40F9D1FF");
            } else if (151 <= pm25Value && pm25Value <= 250) {
                pm25.setLevel("重度污染");
                pm25.setColor("#80a020f0", "#40DBC0F0");
            } else if (250 < pm25Value) {
                pm25.setLevel("严重污染");
                pm25.setColor("#80991400", "#40998174");
            }

            short cho2Value = airFruit.getConCH2O();

            formaldehyde.setValue(cho2Value + "μg/m³");
            if(cho2Value < 80){
                formaldehyde.setLevel("符合标准");
                formaldehyde.setColor("#80228b22", "#406D8B73");
            } else if (80 <= cho2Value && cho2Value <= 200) {
                formaldehyde.setLevel("轻度污染");
                formaldehyde.setColor("#80ffff00", "#40DBFFD7");
            } else if (200 <= cho2Value && cho2Value <= 300) {
                formaldehyde.setLevel("中度污染");
                formaldehyde.setColor("#80ff0000", "#40F9D1FF");
            } else if (300 < cho2Value) {
                formaldehyde.setLevel("重度污染");
                formaldehyde.setColor("#80c80000", "#40F9D1FF");
            }


            //co
            short coValue = airFruit.getConCO();
            co.setValue(coValue + "ppm");
            // CO gets a fixed label and no setColor call, so its gauge keeps whatever colours it
            // already has.
            co.setLevel("符合标准");

            //pm10
            short pm10Value = airFruit.getConPMl0D0();

            pm10.setValue(pm10Value + "μg/m³");

            // PM10 bands are up to 50, 51 to 150 and above 150.
            if( pm10Value <= 50){
                pm10.setLevel("优");
                pm10.setColor("#80228b22", "#406D8B73");
            } else if (51 <= pm10Value && pm10Value <= 150) {
                pm10.setLevel("良");
                pm10.setColor("#80ffff00", "#40DBFFD7");
            } else if (150 < pm10Value) {
                pm10.setLevel("差");
                pm10.setColor("#80ff0000", "#40F9D1FF");
            }

            // Temperature arrives in tenths of a degree, so 235 is shown as 23.5℃; humidity is
            // shown unscaled.
            tv_tmp.setText(airFruit.getTemperature() / 10.0f + "℃");
            tv_humidy.setText(airFruit.getHumidity() + "%");
        } catch (Exception e) {
            // On any exception while drawing, the screen falls back to zero readings.
            initShow();
        }

    }


    @Override
    public AirQualityPresenter getPresenter() {
        return new AirQualityPresenter(this);
    }


    @Override
    public void queryAirFruitSuccees(final List<AirFruitInfoEn> airFruitInfoEns) {
        if(airFruitInfoEns == null){
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for(AirFruitInfoEn airFruitInfoEn: airFruitInfoEns){
                    //查找当前设备，查到即停止
                    if(curAirFruitInfoEn.equals(airFruitInfoEn)){
                        // Storing the matched entry keeps the freshest data as the reference for
                        // the next refresh.
                        curAirFruitInfoEn = airFruitInfoEn;
                        try{
                            AirFruit fruit = new AirFruit();
                            // Each int field is narrowed to short, and humidity to byte, to fit
                            // AirFruit; exceptions during the copy are swallowed and the screen
                            // keeps its old values.
                            fruit.setConCO2((short) curAirFruitInfoEn.getCo2());
                            fruit.setConPM2D5((short) curAirFruitInfoEn.getPm25());
                            fruit.setConPMl0D0((short) curAirFruitInfoEn.getPm10());
                            fruit.setConCH2O((short) curAirFruitInfoEn.getCh2o());
                            fruit.setTemperature((short)curAirFruitInfoEn.getTemp());
                            fruit.setHumidity((byte) curAirFruitInfoEn.getHumidity());
                            fruit.setConCO((short) curAirFruitInfoEn.getCo());
                            updateShow(fruit);
                        }catch (Exception e){

                        }
                        // Only the first equal entry is drawn; if none matches, nothing changes.
                        break;
                    }
                }
            }
        });
    }

    @Override
    public View getSnackView() {
        // Snackbars for this screen are anchored to the title view.
        return title;
    }

    @Override
    public void showSuccessMsg(String msg) {
        // Success messages use the short snackbar; failure and exception messages use the long
        // one.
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
    public int getLayout() {
        return R.layout.freshair_activity_airquality2;
    }

    @Override
    public void onRefresh() {
        getData();
        // The spinner is cleared after a fixed 2000 ms, whether or not a reply has arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 2000);

    }

    private void getData() {
        // Sends imei as read from the intent; the presenter ignores it when empty.
        presenter.queryAirFruitInfo(imei);
    }
}
