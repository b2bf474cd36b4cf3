/*
 * Binds an air-quality screen made of two MyAirView gauges, for temperature and humidity, and six
 * attribute rows. Each row is a container holding a name, a value, a LineView and a grade button.
 * getInstance hands out a single shared instance, and setAirDeviceId gives it a device id.
 * initView only looks up widgets and sets the gauges' initial profiles. Filling them goes through
 * the private helpers: setItem picks a row by number, then delegates to setTextView for the value
 * and to setButton for the grade background.
 */
package com.zenrato.modules.smartdevice.airfruit.fragment.wifi.single.fragment;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrato.common.BaseFragment;
import com.zenrato.common.BasePresenter;
import com.zenrato.modules.smartdevice.airfruit.custview.airview.MyAirView;
import com.zenrato.modules.smartdevice.airfruit.custview.lineview.LineView;
import com.zenrato.zenrato.R;

public class WifiAirFruitFragment2 extends BaseFragment  {

    private String airDeviceId;
    private static WifiAirFruitFragment2 mInstance;

    MyAirView myAirView1;
    MyAirView myAirView2;
    Button air_attr_ll_1_btn;
    Button air_attr_ll_2_btn;
    Button air_attr_ll_3_btn;
    Button air_attr_ll_4_btn;
    Button air_attr_ll_5_btn;
    Button air_attr_ll_6_btn;
    TextView air_attr_ll_1_attrname;
    TextView air_attr_ll_1_attrvalue;
    TextView air_attr_ll_2_attrname;
    TextView air_attr_ll_2_attrvalue;
    TextView air_attr_ll_3_attrname;
    TextView air_attr_ll_3_attrvalue;
    TextView air_attr_ll_4_attrname;
    TextView air_attr_ll_4_attrvalue;
    TextView air_attr_ll_5_attrname;
    TextView air_attr_ll_5_attrvalue;
    TextView air_attr_ll_6_attrname;
    TextView air_attr_ll_6_attrvalue;
    LineView air_attr_ll_1_lineView;
    LineView air_attr_ll_2_lineView;
    LineView air_attr_ll_3_lineView;
    LineView air_attr_ll_4_lineView;
    LineView air_attr_ll_5_lineView;
    LineView air_attr_ll_6_lineView;
    LinearLayout air_attr_ll_1;
    LinearLayout air_attr_ll_2;
    LinearLayout air_attr_ll_3;
    LinearLayout air_attr_ll_4;
    LinearLayout air_attr_ll_5;
    LinearLayout air_attr_ll_6;

    /**
     * Lazily creates one instance, held in a static field, using double-checked locking. Every
     * caller and every attach gets the same object, so the device id and the bound views are
     * shared state.
     */
    public static WifiAirFruitFragment2 getInstance() {
        if (mInstance == null) {
            synchronized (WifiAirFruitFragment2.class) {
                if (mInstance == null) {
                    mInstance = new WifiAirFruitFragment2();
                }
            }
        }
        return mInstance;
    }

    /**
     * The id is stored on the shared instance, so a later call replaces it for every holder.
     */
    public void  setAirDeviceId(String airDeviceId) {
        this.airDeviceId = airDeviceId;
    }

    @Override
    public void initFragmentView(View view) {
        initView(view);
    }

    /**
     * This must run before any of the set helpers, because they dereference these fields without
     * null checks.
     */
    private void initView(View view) {
        myAirView1 = (MyAirView) view.findViewById(R.id.myAirView1);
        myAirView2 = (MyAirView) view.findViewById(R.id.myAirView2);

        // The two gauges get different numeric profiles and a different order of the three
        // colours.
        myAirView1.setInitalWithProfile(0, 47, 57, 80, 80.0, Color.BLUE, Color.GREEN, Color.RED);
        myAirView2.setInitalWithProfile(0, 44, 70, 100, 100.0, Color.RED, Color.GREEN, Color.BLUE);

        //初始化6个组件
        air_attr_ll_1                = (LinearLayout) view.findViewById(R.id.air_attr_ll_1);
        air_attr_ll_1_attrname       = (TextView) view.findViewById(R.id.air_attr_ll_1_attrname);
        air_attr_ll_1_attrvalue      = (TextView) view.findViewById(R.id.air_attr_ll_1_attrvalue);
        air_attr_ll_1_lineView       = (LineView) view.findViewById(R.id.air_attr_ll_1_lineView);
        air_attr_ll_1_btn            = (Button) view.findViewById(R.id.air_attr_ll_1_btn);

        air_attr_ll_2                = (LinearLayout) view.findViewById(R.id.air_attr_ll_2);
        air_attr_ll_2_attrname       = (TextView) view.findViewById(R.id.air_attr_ll_2_attrname);
        air_attr_ll_2_attrvalue      = (TextView) view.findViewById(R.id.air_attr_ll_2_attrvalue);
        air_attr_ll_2_lineView       = (LineView) view.findViewById(R.id.air_attr_ll_2_lineView);
        air_attr_ll_2_btn            = (Button) view.findViewById(R.id.air_attr_ll_2_btn);

        air_attr_ll_3                = (LinearLayout) view.findViewById(R.id.air_attr_ll_3);
        air_attr_ll_3_attrname       = (TextView) view.findViewById(R.id.air_attr_ll_3_attrname);
        air_attr_ll_3_attrvalue      = (TextView) view.findViewById(R.id.air_attr_ll_3_attrvalue);
        air_attr_ll_3_lineView       = (LineView) view.findViewById(R.id.air_attr_ll_3_lineView);
        air_attr_ll_3_btn            = (Button) view.findViewById(R.id.air_attr_ll_3_btn);

        air_attr_ll_4                = (LinearLayout) view.findViewById(R.id.air_attr_ll_4);
        air_attr_ll_4_attrname       = (TextView) view.findViewById(R.id.air_attr_ll_4_attrname);
        air_attr_ll_4_attrvalue      = (TextView) view.findViewById(R.id.air_attr_ll_4_attrvalue);
        air_attr_ll_4_lineView       = (LineView) view.findViewById(R.id.air_attr_ll_4_lineView);
        air_attr_ll_4_btn            = (Button) view.findViewById(R.id.air_attr_ll_4_btn);

        air_attr_ll_5                = (LinearLayout) view.findViewById(R.id.air_attr_ll_5);
        air_attr_ll_5_attrname       = (TextView) view.findViewById(R.id.air_attr_ll_5_attrname);
        air_attr_ll_5_attrvalue      = (TextView) view.findViewById(R.id.air_attr_ll_5_attrvalue);
        air_attr_ll_5_lineView       = (LineView) view.findViewById(R.id.air_attr_ll_5_lineView);
        air_attr_ll_5_btn            = (Button) view.findViewById(R.id.air_attr_ll_5_btn);

        air_attr_ll_6                = (LinearLayout) view.findViewById(R.id.air_attr_ll_6);
        air_attr_ll_6_attrname       = (TextView) view.findViewById(R.id.air_attr_ll_6_attrname);
        air_attr_ll_6_attrvalue      = (TextView) view.findViewById(R.id.air_attr_ll_6_attrvalue);
        air_attr_ll_6_lineView       = (LineView) view.findViewById(R.id.air_attr_ll_6_lineView);
        air_attr_ll_6_btn            = (Button) view.findViewById(R.id.air_attr_ll_6_btn);
    }

    @Override
    public int getLayout() {
        // The layout must hold every id looked up in initView; findViewById returns null for a
        // missing id, and the helpers would then fail on that field.
        return R.layout.fragment_airquality_wifi_v2;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public View getSnackView() {
        return null;
    }

    /**
     * This and the other lifecycle overrides below only delegate to the base class; no refresh is
     * tied to resume, start or stop.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Temperature goes through setValue_XiaoShu on the first gauge, while humidity uses setValue
     * on the second; both use fixed labels and units.
     */
    private void setTmep(double tmep) {
        myAirView1.setValue_XiaoShu("温度", tmep, "℃");
    }

    private void setHumidity(double humidity) {
        myAirView2.setValue("湿度", humidity, "%");
    }

    /**
     * id selects one of the six rows, 1 to 6; any other id falls through the switch and changes
     * nothing. A matched row is made visible, its name is set, and its value and grade are filled
     * in. For example, id 2 with num "35", unit "μg/m³" and bgcolor "228" shows row 2 with that
     * value and the 228 grade background.
     */
    private void setItem(int id, String name, String num, String unit, String state, String bgcolor) {
        switch(id) {
            case 1:
                air_attr_ll_1.setVisibility(View.VISIBLE);
                air_attr_ll_1_attrname.setText(name);
                setTextView(air_attr_ll_1_attrvalue, num, unit);
                setButton(air_attr_ll_1_btn, state, bgcolor);
                break;
            case 2:
                air_attr_ll_2.setVisibility(View.VISIBLE);
                air_attr_ll_2_attrname.setText(name);
                setTextView(air_attr_ll_2_attrvalue, num, unit);
                setButton(air_attr_ll_2_btn, state, bgcolor);
                break;
            case 3:
                air_attr_ll_3.setVisibility(View.VISIBLE);
                air_attr_ll_3_attrname.setText(name);
                setTextView(air_attr_ll_3_attrvalue, num, unit);
                setButton(air_attr_ll_3_btn, state, bgcolor);
                break;
            case 4:
                air_attr_ll_4.setVisibility(View.VISIBLE);
                air_attr_ll_4_attrname.setText(name);
                setTextView(air_attr_ll_4_attrvalue, num, unit);
                setButton(air_attr_ll_4_btn, state, bgcolor);
                break;
            case 5:
                air_attr_ll_5.setVisibility(View.VISIBLE);
                air_attr_ll_5_attrname.setText(name);
                setTextView(air_attr_ll_5_attrvalue, num, unit);
                setButton(air_attr_ll_5_btn, state, bgcolor);
                break;
            case 6:
                air_attr_ll_6.setVisibility(View.VISIBLE);
                air_attr_ll_6_attrname.setText(name);
                setTextView(air_attr_ll_6_attrvalue, num, unit);
                setButton(air_attr_ll_6_btn, state, bgcolor);
                break;
        }
    }

    /**
     * The text is always set first. bgcolor is then compared by exact string against eight codes,
     * each mapped to its own drawable. An unknown code leaves the current background in place, and
     * a null bgcolor throws on equals.
     */
    private void setButton(Button btn, String state, String bgcolor) {
        btn.setText(state);
        if (bgcolor.equals("00f")) {
            btn.setBackgroundResource(R.drawable.airfruit_grade_shape_00f);
        } else if (bgcolor.equals("228")) {
            btn.setBackgroundResource(R.drawable.airfruit_grade_shape_228);
        } else if (bgcolor.equals("991")) {
            btn.setBackgroundResource(R.drawable.airfruit_grade_shape_991);
        } else if (bgcolor.equals("a02")) {
            btn.setBackgroundResource(R.drawable.airfruit_grade_shape_a02);
        } else if (bgcolor.equals("c80")) {
            btn.setBackgroundResource(R.drawable.airfruit_grade_shape_c80);
        } else if (bgcolor.equals("ff0")) {
            btn.setBackgroundResource(R.drawable.airfruit_grade_shape_ff0);
        } else if (bgcolor.equals("ff6")) {
            btn.setBackgroundResource(R.drawable.airfruit_grade_shape_ff6);
        } else if (bgcolor.equals("fff")) {
            btn.setBackgroundResource(R.drawable.airfruit_grade_shape_fff);
        }
    }

    //为TextView设置值和单位，单位以0.6倍大小显示
    private void setTextView(TextView tv, String num, String unit) {

        String values = num + unit;

        //取得要显示的字符串
        SpannableString ss = new SpannableString(values);

        // The explicit 1f span keeps the number at normal size; SPAN_INCLUSIVE_EXCLUSIVE only
        // affects text inserted later at the span edges.
        ss.setSpan(new RelativeSizeSpan(1f), 0, num.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(0.6f), num.length(), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(ss);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * mInstance is never cleared here, so the next getInstance after destruction returns this same
     * object.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
