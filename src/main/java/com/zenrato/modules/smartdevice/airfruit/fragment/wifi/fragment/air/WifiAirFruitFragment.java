/*
 * Shows one AirFruit reading as five wave-circle gauges plus temperature and humidity text. The
 * host creates it through newInstance, which keeps the reading in a field. When the view is built,
 * initView binds the widgets and initShow names each gauge and paints an all-zero reading. The
 * stored reading, if there is one, is then painted over that by updateShow. updateShow maps each
 * concentration to a banded level label and a pair of colour strings, and any exception sends the
 * display back to the zero state.
 */
package com.zenrato.modules.smartdevice.airfruit.fragment.wifi.fragment.air;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenrato.common.BaseFragment;
import com.zenrato.common.BasePresenter;
import com.zenrato.modules.airfruitconn.mesh.bean.AirFruit;
import com.zenrato.modules.smartdevice.airfruit.custview.wavecircleview.WaveCircleView;
import com.zenrato.zenrato.R;

public class WifiAirFruitFragment extends BaseFragment {
    WaveCircleView carbonDioxideView;
    WaveCircleView carbonMonoxideView;
    WaveCircleView pm10View;
    WaveCircleView pm25View;
    WaveCircleView formaldehydeView;
    TextView tv_tmp;
    TextView tv_humidy;
    TextView tv_ble_state;
    private AirFruit airFruit;
    Context mContext;

    private static final String      EXTRA_CONTENT = "content";

    /**
     * Overloads the framework setArguments(Bundle) with a different parameter type; the reading is
     * kept only in the airFruit field, and nothing is written to the Fragment arguments Bundle.
     */
    public void setArguments(AirFruit airFruit) {
        this.airFruit = airFruit;
    }
    /**
     * Use this factory rather than the constructor so the reading is in place before
     * initFragmentView runs; a null reading is allowed and leaves the zero state on screen.
     */
    public static WifiAirFruitFragment newInstance(AirFruit airFruit) {
        WifiAirFruitFragment fragment = new WifiAirFruitFragment();
        fragment.setArguments(airFruit);
        return fragment;
    }

    @Override
    public void initFragmentView(View view) {
        mContext = getActivity();
        initView(view);
    }

    /**
     * The lookups must come first because initShow and updateShow write straight into these
     * fields. initShow runs before updateShow, so the names are set and zeros are shown even when
     * airFruit is null.
     */
    private void initView(View view) {
        pm25View = (WaveCircleView) view.findViewById(R.id.myvavecircleview1);
        pm10View = (WaveCircleView) view.findViewById(R.id.myvavecircleview2);
        formaldehydeView = (WaveCircleView) view.findViewById(R.id.myvavecircleview3);
        carbonDioxideView = (WaveCircleView) view.findViewById(R.id.myvavecircleview4);
        carbonMonoxideView = (WaveCircleView) view.findViewById(R.id.myvavecircleview5);
        tv_tmp = (TextView) view.findViewById(R.id.tv_tmp);
        tv_humidy = (TextView) view.findViewById(R.id.tv_humidy);
        tv_ble_state = (TextView) view.findViewById(R.id.ble_tv_state);
        initShow();
        if (airFruit != null) {
            updateShow(airFruit);
        }
    }

    /**
     * For each pollutant, the reading is tested against fixed inclusive bands in order. The first
     * band that matches sets the level text and the two colour strings on that gauge. Each gauge's
     * bands together cover every short value, so negative readings fall into the lowest band.
     */
    private void updateShow(AirFruit airFruit) {

        if (airFruit == null){
            return;
        }
        try {
            //二氧化碳
            short conCO2 = airFruit.getConCO2();
            carbonDioxideView.setValue(conCO2 + "ppm");
            // Example: 850 ppm fails the first test and lands in the 600 to 999 band.
            if (conCO2 < 600) {
                carbonDioxideView.setLevel("富氧");
                carbonDioxideView.setColor("#80228b22", "#40b7d28d");
            } else if (conCO2 <= 999 && conCO2 >= 600) {
                carbonDioxideView.setLevel("适宜");
                carbonDioxideView.setColor("#8000ff02", "#40b7d28d");
            } else if (conCO2 <= 1600 && conCO2 >= 1000) {
                carbonDioxideView.setLevel("少氧");
                carbonDioxideView.setColor("#80ff0000", "#40F9D1FF");
            } else if (conCO2 > 1600) {
                carbonDioxideView.setLevel("缺氧");
                carbonDioxideView.setColor("#80c80000", "#40F9D1FF");
            }

            //PM2.5
            short conPM2D5 = airFruit.getConPM2D5();
            pm25View.setValue(conPM2D5 + "μg/m³");
            // There are six bands, with upper bounds 35, 75, 115, 150 and 250, then everything
            // above 250. For example, 120 μg/m³ falls in the 116 to 150 band.
            if (conPM2D5 <= 35 ) {
                pm25View.setLevel("优");
                pm25View.setColor("#8000ff00", "#40D4FFC8");
            } else if (conPM2D5 <= 75 && conPM2D5 >= 36) {
                pm25View.setLevel("良");
                pm25View.setColor("#80ffff00", "#40DBFFD7");
            } else if (conPM2D5 <=  115 && conPM2D5 >= 76) {
                pm25View.setLevel("轻度污染");
                pm25View.setColor("#80ff6100", "#40FFFCB6");
            } else if (conPM2D5 <= 150 && conPM2D5 >= 116) {
                pm25View.setLevel("中度污染");
                pm25View.setColor("#80ff0000", "#40F9D1FF");
            } else if (conPM2D5 <= 250 && conPM2D5 >= 151) {
                pm25View.setLevel("重度污染");
                pm25View.setColor("#80a020f0", "#40DBC0F0");
            } else if (conPM2D5 > 250) {
                pm25View.setLevel("严重污染");
                pm25View.setColor("#80991400", "#40998174");
            }

            //甲醛
            short conCH2O = airFruit.getConCH2O();
            formaldehydeView.setValue(conCH2O + "μg/m³");
            if (conCH2O < 80) {
                formaldehydeView.setLevel("符合标准");
                formaldehydeView.setColor("#80228b22", "#406D8B73");
            } else if (conCH2O <= 200 && conCH2O >= 80) {
                formaldehydeView.setLevel("轻度污染");
                formaldehydeView.setColor("#80ffff00", "#40DBFFD7");
            } else if (conCH2O <= 300 && conCH2O >= 200) {
                formaldehydeView.setLevel("中度污染");
                formaldehydeView.setColor("#80ff0000", "#40F9D1FF");
            } else if (conCH2O > 300) {
                formaldehydeView.setLevel("重度污染");
                formaldehydeView.setColor("#80c80000", "#40F9D1FF");
            }

            //一氧化碳
            short conCO = airFruit.getConCO();
            carbonMonoxideView.setValue(conCO + "ppm");
            // The level label here is fixed whatever conCO reads, and no colour is set on this
            // gauge.
            carbonMonoxideView.setLevel("符合标准");

            //PM10
            short conPMl0D0 = airFruit.getConPMl0D0();
            pm10View.setValue(conPMl0D0 + "μg/m³");
            // There are three bands: 50 and below, 51 to 150, and above 150. For example, 150
            // lands in the middle band and 151 in the last.
            if (conPMl0D0 <= 50 ) {
                pm10View.setLevel("优");
                pm10View.setColor("#80228b22", "#406D8B73");
            } else if (51 <= conPMl0D0 && conPMl0D0 <= 150) {
                pm10View.setLevel("良");
                pm10View.setColor("#80ffff00", "#40DBFFD7");
            } else if (150 < conPMl0D0) {
                pm10View.setLevel("差");
                pm10View.setColor("#80ff0000", "#40F9D1FF");
            }

            // Temperature is held in hundredths of a degree, so 2350 is shown as 23.5℃. Humidity
            // is cast to int before formatting, which drops any fractional part.
            tv_tmp.setText(airFruit.getTemperature()/100.0f + "℃");
            tv_humidy.setText((int)airFruit.getHumidity() + "%");
        } catch (Exception e) {
            initShow();
        }

    }

    /**
     * Sets the gauge names and zero text, then builds a reading with all five concentrations at
     * zero and paints it, so every gauge lands in its lowest band. Temperature and humidity are
     * not set on that fresh reading, and updateShow overwrites the 0℃ and 0% text with whatever
     * those getters return.
     */
    private void initShow() {
        tv_tmp.setText("0℃");
        tv_humidy.setText("0%");
        carbonDioxideView.setName("CO2");
        carbonMonoxideView.setName("CO");
        pm25View.setName("PM2.5");
        pm10View.setName("PM10");
        // The formaldehyde name comes from string resources; the other four names are fixed
        // literals.
        formaldehydeView.setName(getResources().getString(R.string.newW_airFruit_cho2));

        AirFruit airFruit = new AirFruit();
        airFruit.setConCO2((short) 0);
        airFruit.setConPM2D5((short) 0);
        airFruit.setConPMl0D0((short) 0);
        airFruit.setConCH2O((short) 0);
        airFruit.setConCO((short) 0);
        updateShow(airFruit);
    }

    @Override
    public int getLayout() {
        // This layout must contain every id looked up in initView.
        return R.layout.fragment_airfruit_tab_content;
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter is attached; the fragment only displays the reading it was given.
        return null;
    }

    @Override
    public View getSnackView() {
        return null;
    }



}
