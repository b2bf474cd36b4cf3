/*
 * Shows one air-quality device on a pull-to-refresh page with two dial views for temperature and
 * humidity, an update-time label and up to six attribute rows. When the view is built, it binds
 * every widget, shows the loading view and asks the presenter for data for airDeviceId. A swipe
 * sends the same request again. The presenter answers through getRoomDataSuccess or
 * getRoomDataFail. On success the data goes to the host activity, and then, on the UI thread, the
 * time, the dials and each row named in the item array are filled. Rows become visible only when
 * an item names their index.
 */
package com.zenrato.modules.smartdevice.airfruit.fragment.wifi.single.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrato.common.BaseFragment;
import com.zenrato.modules.smartdevice.airfruit.custview.airview.MyAirView;
import com.zenrato.modules.smartdevice.airfruit.custview.lineview.LineView;
import com.zenrato.modules.smartdevice.airfruit.fragment.wifi.single.SingleWifiAirFruitActivity;
import com.zenrato.modules.smartdevice.airfruit.fragment.wifi.single.entity.AirFruitData;
import com.zenrato.zenrato.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WifiAirFruitFragment3 extends BaseFragment<WifiAirFruitFragment3Presenter,WifiAirFruitFragment3> implements WifiAirFruitFragment3Contract.WifiAirFruitListView, SwipeRefreshLayout.OnRefreshListener{

    /**
     * Single shared instance handed out by getInstance. It is static and never cleared here, so
     * airDeviceId and the bound view fields stay with it across uses.
     */
    private static WifiAirFruitFragment3 mInstance = null;
    SwipeRefreshLayout swipeLayout;
    boolean isOnRefresh=false;

    /**
     * Creates the shared fragment lazily. The second null check inside the lock keeps two threads
     * that both saw null from each building one.
     */
    public static WifiAirFruitFragment3 getInstance(){
        if(mInstance == null){
            synchronized (WifiAirFruitFragment3.class){
                if(mInstance == null){
                    mInstance = new WifiAirFruitFragment3();
                }
            }
        }
        return mInstance;
    }

    /**
     * Device that every request asks for. It is null until setAirDeviceId runs, and it should be
     * set before initFragmentView, which requests at once.
     */
    private String airDeviceId;

    public void setAirDeviceId(String airDeviceId){
        this.airDeviceId=airDeviceId;
    }


    @Override
    public void initFragmentView(View rootView) {
        // Widgets are bound before the request so that a reply can write to them.
        initView(rootView);

        showLoadingView();
        getAirFruitData();
    }

    TextView tv_updatetime;
    MyAirView myAirView1,myAirView2;

    /**
     * Six attribute rows, each made of a container, a name label, a value label, a line view and a
     * grade button. setItem addresses them by index 0 to 5 and writes all of them except the line
     * view.
     */
    LinearLayout air_attr_ll_1;LinearLayout air_attr_ll_2;LinearLayout air_attr_ll_3;
    LinearLayout air_attr_ll_4;LinearLayout air_attr_ll_5;LinearLayout air_attr_ll_6;
    TextView air_attr_ll_1_attrname;TextView air_attr_ll_2_attrname;TextView air_attr_ll_3_attrname;
    TextView air_attr_ll_4_attrname;TextView air_attr_ll_5_attrname;TextView air_attr_ll_6_attrname;
    TextView air_attr_ll_1_attrvalue;TextView air_attr_ll_2_attrvalue;TextView air_attr_ll_3_attrvalue;
    TextView air_attr_ll_4_attrvalue;TextView air_attr_ll_5_attrvalue;TextView air_attr_ll_6_attrvalue;
    Button air_attr_ll_1_btn;Button air_attr_ll_2_btn;Button air_attr_ll_3_btn;
    Button air_attr_ll_4_btn;Button air_attr_ll_5_btn;Button air_attr_ll_6_btn;

    LineView air_attr_ll_1_lineView;LineView air_attr_ll_2_lineView;LineView air_attr_ll_3_lineView;
    LineView air_attr_ll_4_lineView;LineView air_attr_ll_5_lineView;LineView air_attr_ll_6_lineView;

    private void initView(View view){
        initSwipeRefresh(view);
        //获取数据时间
        tv_updatetime = (TextView) view.findViewById(R.id.tv_updatetime);
        //温度
        myAirView1 = (MyAirView) view.findViewById(R.id.myAirView1);
        myAirView2 = (MyAirView) view.findViewById(R.id.myAirView2);
        // The two dials take the same kind of profile but with different bounds and with the end
        // colours in reverse order.
        myAirView1.setInitalWithProfile(0, 47, 57, 80, 80.0, Color.BLUE, Color.GREEN, Color.RED);
        myAirView2.setInitalWithProfile(0, 44, 70, 100, 100.0, Color.RED, Color.GREEN, Color.BLUE);
        //设备属性值
        air_attr_ll_1 = (LinearLayout) view.findViewById(R.id.air_attr_ll_1);
        air_attr_ll_1_attrname = (TextView) view.findViewById(R.id.air_attr_ll_1_attrname);
        air_attr_ll_1_attrvalue = (TextView) view.findViewById(R.id.air_attr_ll_1_attrvalue);
        air_attr_ll_1_lineView = (LineView) view.findViewById(R.id.air_attr_ll_1_lineView);
        air_attr_ll_1_btn = (Button) view.findViewById(R.id.air_attr_ll_1_btn);

        air_attr_ll_2 = (LinearLayout) view.findViewById(R.id.air_attr_ll_2);
        air_attr_ll_2_attrname = (TextView) view.findViewById(R.id.air_attr_ll_2_attrname);
        air_attr_ll_2_attrvalue = (TextView) view.findViewById(R.id.air_attr_ll_2_attrvalue);
        air_attr_ll_2_lineView = (LineView) view.findViewById(R.id.air_attr_ll_2_lineView);
        air_attr_ll_2_btn = (Button) view.findViewById(R.id.air_attr_ll_2_btn);

        air_attr_ll_3 = (LinearLayout) view.findViewById(R.id.air_attr_ll_3);
        air_attr_ll_3_attrname = (TextView) view.findViewById(R.id.air_attr_ll_3_attrname);
        air_attr_ll_3_attrvalue = (TextView) view.findViewById(R.id.air_attr_ll_3_attrvalue);
        air_attr_ll_3_lineView = (LineView) view.findViewById(R.id.air_attr_ll_3_lineView);
        air_attr_ll_3_btn = (Button) view.findViewById(R.id.air_attr_ll_3_btn);

        air_attr_ll_4 = (LinearLayout) view.findViewById(R.id.air_attr_ll_4);
        air_attr_ll_4_attrname = (TextView) view.findViewById(R.id.air_attr_ll_4_attrname);
        air_attr_ll_4_attrvalue = (TextView) view.findViewById(R.id.air_attr_ll_4_attrvalue);
        air_attr_ll_4_lineView = (LineView) view.findViewById(R.id.air_attr_ll_4_lineView);
        air_attr_ll_4_btn = (Button) view.findViewById(R.id.air_attr_ll_4_btn);

        air_attr_ll_5 = (LinearLayout) view.findViewById(R.id.air_attr_ll_5);
        air_attr_ll_5_attrname = (TextView) view.findViewById(R.id.air_attr_ll_5_attrname);
        air_attr_ll_5_attrvalue = (TextView) view.findViewById(R.id.air_attr_ll_5_attrvalue);
        air_attr_ll_5_lineView = (LineView) view.findViewById(R.id.air_attr_ll_5_lineView);
        air_attr_ll_5_btn = (Button) view.findViewById(R.id.air_attr_ll_5_btn);

        air_attr_ll_6 = (LinearLayout) view.findViewById(R.id.air_attr_ll_6);
        air_attr_ll_6_attrname = (TextView) view.findViewById(R.id.air_attr_ll_6_attrname);
        air_attr_ll_6_attrvalue = (TextView) view.findViewById(R.id.air_attr_ll_6_attrvalue);
        air_attr_ll_6_lineView = (LineView) view.findViewById(R.id.air_attr_ll_6_lineView);
        air_attr_ll_6_btn = (Button) view.findViewById(R.id.air_attr_ll_6_btn);


    }

    private void getAirFruitData(){
        presenter.getAirFruitData(airDeviceId);
    }

    private void setUpdateTime(String updateTime){
        // Concatenating with an empty string turns a null time into the text "null" instead of
        // failing.
        tv_updatetime.setText(""+updateTime);
    }

    private void setTmep(double temp){
        myAirView1.setValue_XiaoShu("温度",temp,"℃");
    }
    //湿度
    private void setHumidity(double humidity){
        myAirView2.setValue("湿度",humidity,"%");
    }

    /**
     * Fills one row from an item: index 0 to 5 picks rows 1 to 6, and any other index is ignored
     * without error. The row is made visible and its name, value-with-unit text and grade button
     * are set. Nothing here hides or clears a row, so a row filled by an earlier reply keeps its
     * content until an item with the same index overwrites it.
     */
    private void setItem(int index, String type, String value, String unit, String gradeText, String gradeCode){

        switch (index){
            case 0:
                air_attr_ll_1.setVisibility(View.VISIBLE);
                air_attr_ll_1_attrname.setText(type);
                setTextView(air_attr_ll_1_attrvalue, value, unit);
                setButton(air_attr_ll_1_btn, gradeText, gradeCode);
                break;
            case 1:
                air_attr_ll_2.setVisibility(View.VISIBLE);
                air_attr_ll_2_attrname.setText(type);
                setTextView(air_attr_ll_2_attrvalue, value, unit);
                setButton(air_attr_ll_2_btn, gradeText, gradeCode);
                break;
            case 2:
                air_attr_ll_3.setVisibility(View.VISIBLE);
                air_attr_ll_3_attrname.setText(type);
                setTextView(air_attr_ll_3_attrvalue, value, unit);
                setButton(air_attr_ll_3_btn, gradeText, gradeCode);
                break;
            case 3:
                air_attr_ll_4.setVisibility(View.VISIBLE);
                air_attr_ll_4_attrname.setText(type);
                setTextView(air_attr_ll_4_attrvalue, value, unit);
                setButton(air_attr_ll_4_btn, gradeText, gradeCode);
                break;
            case 4:
                air_attr_ll_5.setVisibility(View.VISIBLE);
                air_attr_ll_5_attrname.setText(type);
                setTextView(air_attr_ll_5_attrvalue, value, unit);
                setButton(air_attr_ll_5_btn, gradeText, gradeCode);
                break;
            case 5:
                air_attr_ll_6.setVisibility(View.VISIBLE);
                air_attr_ll_6_attrname.setText(type);
                setTextView(air_attr_ll_6_attrvalue, value, unit);
                setButton(air_attr_ll_6_btn, gradeText, gradeCode);
                break;
        }
    }

    /**
     * Sets the grade label, then picks a background drawable by an exact match on gradeCode. An
     * unknown code keeps the button's current background. gradeCode must not be null because
     * equals is called on it.
     */
    private void setButton(Button button, String gradeText, String gradeCode){
        button.setText(gradeText);
        if(gradeCode.equals("00f")){
            button.setBackgroundResource(R.drawable.airfruit_grade_shape_00f);
        }else if(gradeCode.equals("228")){
            button.setBackgroundResource(R.drawable.airfruit_grade_shape_228);
        }else if(gradeCode.equals("991")){
            button.setBackgroundResource(R.drawable.airfruit_grade_shape_991);
        }else if(gradeCode.equals("a02")){
            button.setBackgroundResource(R.drawable.airfruit_grade_shape_a02);
        }else if(gradeCode.equals("c80")){
            button.setBackgroundResource(R.drawable.airfruit_grade_shape_c80);
        }else if(gradeCode.equals("ff0")){
            button.setBackgroundResource(R.drawable.airfruit_grade_shape_ff0);
        }else if(gradeCode.equals("ff6")){
            button.setBackgroundResource(R.drawable.airfruit_grade_shape_ff6);
        }else if(gradeCode.equals("fff")){
            button.setBackgroundResource(R.drawable.airfruit_grade_shape_fff);
        }
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_airquality_wifi_v2;
    }

    @Override
    public WifiAirFruitFragment3Presenter getPresenter() {
        // Builds a new presenter, bound to the current activity, on every call.
        return new WifiAirFruitFragment3Presenter(getActivity());
    }

    @Override
    public View getSnackView() {
        // Snackbars anchor on the update-time label, so it must be bound before any message is
        // shown.
        return tv_updatetime;
    }

    private void initSwipeRefresh(View view) {
        //refresh
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(
                android.R.color.holo_orange_dark,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The spinner scales in and sits between 100 and 500 px from the top, and a pull of 300 px
        // triggers a refresh.
        swipeLayout.setProgressViewOffset(true, 100, 500);
        swipeLayout.setDistanceToTriggerSync(300);
    }

    @Override
    public void onRefresh() {
        // Requests again, then hides the spinner after a fixed 2000 ms whatever the outcome, so
        // the spinner is not tied to the reply.
        getAirFruitData();
        isOnRefresh=true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 2000);
    }

    /**
     * Fills the page from one reply. Each item needs the keys intemIndex, type, value, unit,
     * gradeText and gradeCode. A missing key or a wrong type throws JSONException and ends the
     * loop, so earlier rows are updated and later ones are left unchanged. A null item array
     * leaves every row as it was.
     */
    private void refreshAirView(AirFruitData airFruitData) throws JSONException {

        setUpdateTime(airFruitData.getUpdateTime());
        setTmep(airFruitData.getTemp());
        setHumidity(airFruitData.getHumidity());

        JSONArray itemJsonArray=airFruitData.getItemJsonArray();
        if(itemJsonArray!=null){
            for(int i=0;i<itemJsonArray.length();i++){
                JSONObject item=itemJsonArray.getJSONObject(i);
                setItem(item.getInt("intemIndex"),item.getString("type"),item.getString("value"),item.getString("unit"),item.getString("gradeText"),item.getString("gradeCode"));
            }
        }

    }


    /**
     * Joins value and unit and shrinks only the unit. For example, value "35" with unit "%" gives
     * "35%", with characters 0 to 2 at full size and 2 to 3 at 0.6 size. An empty unit gives an
     * empty second span.
     */
    private void setTextView(TextView textView, String value, String unit){
        String defaultStr=value+unit;
        SpannableString sp = new SpannableString(defaultStr);

        sp.setSpan(new RelativeSizeSpan(1f), 0, value.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  //设置为1.0为原字体大小。
        sp.setSpan(new RelativeSizeSpan(0.6f), value.length(), sp.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(sp);
    }

    @Override
    public void getRoomDataSuccess(final AirFruitData airFruitData) {
        final Activity activity = getActivity();
        // A detached fragment returns here. Otherwise the host must be a
        // SingleWifiAirFruitActivity for the cast below, and it receives the reply even when that
        // reply is null.
        if(activity == null) return;
        ((SingleWifiAirFruitActivity)activity).setGlobeData(airFruitData);
        // Widget updates run through runOnUiThread, so they happen on the UI thread whichever
        // thread delivered the reply.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The loading view closes even when the reply is null or parsing fails.
                closeLoadingView();
                try {
                    if(airFruitData!=null)
                        refreshAirView(airFruitData);
                } catch (JSONException e) {
                    // A parse error is only logged, and no failure message is shown.
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void getRoomDataFail() {
        final Activity activity = getActivity();
        // A detached fragment has no activity to load the message string from, so it shows
        // nothing.
        if(activity == null) return;
        // Posted through the page's view: a failure reported while the page is still being built
        // shows once it is attached, where the snackbar can find its parent.
        tv_updatetime.post(new Runnable() {
            @Override
            public void run() {
                // The loading view is closed on failure and a long snackbar is shown.
                closeLoadingView();
                showFailedMsg(activity.getString(R.string.getairfuitDataFail));
            }
        });
    }

    @Override
    public void showSuccessMsg(String msg) {
        // Success messages use a short snackbar, while failures and exceptions use the long one.
        showSnackBarShort(msg);
    }

    @Override
    public void showFailedMsg(String msg) {
        showSnackBarLong(msg);
    }

    @Override
    public void showExceptionMsg(String msg){
        showSnackBarLong(msg);
    }

}
