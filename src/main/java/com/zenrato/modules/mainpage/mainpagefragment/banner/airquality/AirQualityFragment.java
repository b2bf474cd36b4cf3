/*
 * Shows live air-sensor readings and offers a hidden spinner to reconnect the Bluetooth device or
 * open its mesh settings screen. Readings arrive as AirFruit objects, either from EventBus on the
 * main thread or from a local broadcast, and both paths end in updateShow. updateShow writes each
 * value, places CO2, CH2O and TVOC on SeekBars the user cannot drag, and picks a level label and
 * background for each reading. The init flag and counter i filter out spinner callbacks that are
 * not user choices. onDestroy unregisters from EventBus and stops the auto-connect service if it
 * is running.
 */
package com.zenrato.modules.mainpage.mainpagefragment.banner.airquality;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrato.common.BaseFragment;
import com.zenrato.common.BasePresenter;
import com.zenrato.common.Constants;
import com.zenrato.common.custview.custtoast.ToastUitl;
import com.zenrato.modules.airfruitconn.mesh.AirFruitConnMeshActivity;
import com.zenrato.modules.airfruitconn.mesh.bean.AirFruit;
import com.zenrato.modules.airfruitconn.mesh.bean.MeshSetMsgEvent;
import com.zenrato.modules.airfruitconn.service.AirFruitAutoConnectService;
import com.zenrato.modules.airfruitconn.service.AirFruitService;
import com.zenrato.modules.commom.airquality.bean.AirFruitInfoEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.AppUtils;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AirQualityFragment extends BaseFragment {


    /**
     * Only selections of position 0 that get past the init check increment this. onStop resets it
     * to 0, so after each stop the first two such selections are ignored again.
     */
    int i = 0;//重新连接的选择次数
    Context context;
    TextView pm25_value, pm25_level, jq_value, co2_value, tvoc_value, temp_value, hum_value, tv_jq_level, tv_co2_level, tv_tvoc_level;

    LinearLayout pm25_ll, jq_ll_level, co2_ll_level, tvoc_ll_level;
    SeekBar jq_sk, co2_sk, tvoc_sk;

    LinearLayout fragment_airquality_ble_ll;
    ImageView fragment_airquality_ble_imgV;
    Spinner fragment_airquality_ble_sp;

    private final static String[] m_arr = {"重新连接", "蓝牙设置"};
    AirFruitInfoEn curAirFruitInfoEn;

    /**
     * Set true in initView, onStart and onResume; the next onItemSelected call clears it and
     * returns early, so the callback the Spinner fires on its own after attaching or reappearing
     * does nothing.
     */
    boolean init;

    /**
     * The Spinner is kept invisible, so a tap on the Bluetooth row opens its choices through
     * performClick instead.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            fragment_airquality_ble_sp.performClick();
        }
    };

    @Override
    public int getLayout() {
        return R.layout.fragment_airquality;
    }

    @Override
    public View getSnackView() {
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initFragmentView(View views) {
        initView(views);
    }


    private void initView(View views) {
        pm25_ll = views.findViewById(R.id.fresh_activity_pm25_ll);
        jq_ll_level = views.findViewById(R.id.fresh_activity_jq_ll_level);
        co2_ll_level = views.findViewById(R.id.fresh_activity_co2_ll_level);
        tvoc_ll_level = views.findViewById(R.id.fresh_activity_tvoc_ll_level);

        pm25_value = views.findViewById(R.id.fresh_activity_pm25_tv_value);
        pm25_level = views.findViewById(R.id.fresh_activity_pm25_tv_level);

        jq_value = views.findViewById(R.id.fresh_activity_jq_value);
        co2_value = views.findViewById(R.id.fresh_activity_co2_value);
        tvoc_value = views.findViewById(R.id.fresh_activity_tvoc_value);
        temp_value = views.findViewById(R.id.fresh_activity_temp_value);
        hum_value = views.findViewById(R.id.fresh_activity_hum_value);
        tv_jq_level = views.findViewById(R.id.fresh_activity_jq_tv_level);
        tv_co2_level = views.findViewById(R.id.fresh_activity_co2_tv_level);
        tv_tvoc_level = views.findViewById(R.id.fresh_activity_tvoc_tv_level);

        jq_sk = views.findViewById(R.id.fresh_activity_jq_sk);
        co2_sk = views.findViewById(R.id.fresh_activity_co2_sk);
        tvoc_sk = views.findViewById(R.id.fresh_activity_tvoc_sk);

        // Each SeekBar only displays a level; updateShow still moves it with setProgress.
        forBiddenSeekBarDragger(jq_sk);
        forBiddenSeekBarDragger(co2_sk);
        forBiddenSeekBarDragger(tvoc_sk);

        fragment_airquality_ble_ll = views.findViewById(R.id.fragment_airquality_ble_ll);
        fragment_airquality_ble_imgV = views.findViewById(R.id.fragment_airquality_ble_imgV);
        fragment_airquality_ble_sp = views.findViewById(R.id.fragment_airquality_ble_sp);
        fragment_airquality_ble_sp.setVisibility(View.INVISIBLE);
        fragment_airquality_ble_ll.setOnClickListener(onClickListener);

            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                    getActivity(), android.R.layout.simple_spinner_item, m_arr);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            fragment_airquality_ble_sp.setAdapter(arrayAdapter);
        init =true;
        fragment_airquality_ble_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // AdapterView fires onItemSelected only when the new position differs from
                // mOldSelectedPosition, so resetting it to INVALID_POSITION lets the user pick the
                // same item twice in a row and still get a callback. If the field cannot be found,
                // the exception is printed and handling continues.
                try {
                    //Spinner的mOldSelectedPosition属性,设为-1
                    Field filed = AdapterView.class.getDeclaredField("mOldSelectedPosition");
                    filed.setAccessible(true);  //设置mOldSelectedPosition可访问
                    filed.setInt(fragment_airquality_ble_sp, AdapterView.INVALID_POSITION);  //设置mOldSelectedPosition的值为-1

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(init){
                    init = false;
                    return;
                }
                // Hides the Spinner again after any real choice, since it is only shown through
                // the row click.
                parent.setVisibility(View.INVISIBLE);
                if (0 == position) {
                    i++;
                    if (i <= 2) {
                        return;//去除初次滑动listSpinner显示的回调
                    }
                    // Reconnect path: show a toast, set the icon to disconnected (onMoonEvent sets
                    // it back to connected when data arrives), start the auto-connect service if
                    // it is not already running, leave idle mode, then post MeshSetMsgEvent.
                    ToastUitl.showSuccessMsg("开始连接...");
                    fragment_airquality_ble_imgV.setImageResource(R.mipmap.ble_disconnect);
                    if (!AppUtils.isServiceRunning(getActivity(), AirFruitAutoConnectService.class)) {
                        Intent  airfruitIntent = new Intent(getActivity(), AirFruitAutoConnectService.class);
                        getActivity().startService(airfruitIntent);
                        try {
                            // The 300 ms pause runs only when the service was just started,
                            // between startService and the idleMode call.
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // A NullPointerException from this call is swallowed, so the
                        // MeshSetMsgEvent below is still posted.
                        AirFruitService.Instance().idleMode(false);
                    } catch (NullPointerException e) { }

                    EventBus.getDefault().post(new MeshSetMsgEvent());
                }

                if (1 == position) {
                    readyGo(AirFruitConnMeshActivity.class);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // 没选中时的处理
                parent.setVisibility(View.INVISIBLE);
                // Reports the current position as a long toast.
                int j = parent.getSelectedItemPosition();
                Toast.makeText(getActivity(), "selectpos:"+j, Toast.LENGTH_LONG).show();
            }
        });

        // This is paired with the unregister in onDestroy. initView runs again when the pager
        // rebuilds the view, so only the first call registers.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);//订阅
    }

    /**
     * EventBus delivers each AirFruit here on the main thread, so the views can be updated
     * directly; a report marks the device as connected before the values are shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(AirFruit airfruit) {
        Log.e("airfruit","收到空气果数据上报"+airfruit.toString());
        fragment_airquality_ble_imgV.setImageResource(R.mipmap.ble_connect);
        updateShow(airfruit);
    }

    @Override
    public void onResume() {
        super.onResume();
        init = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        init = true;
    }

    /**
     * Local-broadcast path for readings, an alternative to the EventBus subscriber; this class
     * itself never calls the register or unregister method, so the receiver is active only if the
     * host calls them.
     */
    public void registerAirFruitBoradcastReceiver(){
        IntentFilter airfruitIntentFilter = new IntentFilter();
        airfruitIntentFilter.addAction("com.airfruit.data");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mAirFruitBroadcastReceiver, airfruitIntentFilter);
    }

    public void unregisterAirFruitBoradcastReceiver(){
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mAirFruitBroadcastReceiver);
    }

    private BroadcastReceiver mAirFruitBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.airfruit.data")) {
                if (intent != null) {
                    // The reading must be a Serializable AirFruit stored under "airfruit" inside
                    // the "airfruitBundle" extra; a missing bundle is ignored, while a missing or
                    // null entry reaches updateShow as null and returns there.
                    Bundle airfruit_data =
                            intent.getBundleExtra("airfruitBundle");
                    if (airfruit_data != null) {
                        final AirFruit airfruit = (AirFruit) airfruit_data
                                .getSerializable("airfruit");
                        Log.e("airfruit", "\n\n\n\n\n\n\n\n\n\n~~~~~~~~空气果数据上报~~~~~~~~~~\n" );
                        updateShow(airfruit);
                    }
                }
            }
        }
    };

    private void forBiddenSeekBarDragger(SeekBar sb){

        sb.setOnTouchListener(new View.OnTouchListener() {//让seekbar禁止滑动

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch event, so the SeekBar's own drag handling
                // never runs.
                return true;// 使之拖动无效，但可以通过setProgress等方法修改
            }
        });
    }

    /**
     * Reads each field of airfruit once and maps it to a level; a null reading changes nothing.
     */
    private void updateShow(AirFruit airfruit) {

        if(airfruit == null){
            return;
        }

        short conCO2 = airfruit.getConCO2();
        co2_value.setText(conCO2+"");
        // CO2 levels: below 600 is 1, 600–999 is 2, 1000–1600 is 3, above 1600 is 4. Progress is
        // the value itself, raised to 0 when it is not positive and capped at 1600. Example: 1200
        // gives progress 1200 and level 3 "少氧".
        if (conCO2 < 600) {//1级优
            if (conCO2 > 0) {
                co2_sk.setProgress(conCO2);
            } else {
                co2_sk.setProgress(0);
            }
            setLevel(tv_co2_level, 1, "富氧", co2_ll_level);
        } else if (conCO2 <= 999 && conCO2 >= 600) {//2级良
            co2_sk.setProgress(conCO2);
            setLevel(tv_co2_level, 2, "适宜", co2_ll_level);
        } else if (conCO2 <= 1600 && conCO2 >= 1000) {//3级差
            co2_sk.setProgress(conCO2);
            setLevel(tv_co2_level, 3,"少氧", co2_ll_level);
        } else if (conCO2 > 1600) {//4级差
            co2_sk.setProgress(1600);
            setLevel(tv_co2_level, 4, "缺氧", co2_ll_level);
        }
        short conPM2D5 = airfruit.getConPM2D5();
        pm25_value.setText(conPM2D5+"");
        // PM2.5 levels cover every short value, because the values are whole numbers: up to 35 is
        // 1, 36–75 is 2, 76–115 is 3, 116–150 is 4, 151–250 is 5, above 250 is 6. Example: 80
        // gives level 3 "轻度". PM2.5 has no SeekBar.
        if (conPM2D5 <= 35) {//优
            setPM25Level(1);
        } else if (conPM2D5 <= 75 && conPM2D5 >= 36) {//良
            setPM25Level(2);
        } else if (conPM2D5 <= 115 && conPM2D5 >= 76) {//轻度
            setPM25Level(3);
        } else if (conPM2D5 <= 150 && conPM2D5 >= 116) {//中度
            setPM25Level(4);
        } else if (conPM2D5 <= 250 && conPM2D5 >= 151) {//重度
            setPM25Level(5);
        } else if (conPM2D5 > 250) {//严重
            setPM25Level(6);
        }

        short conCH2O = airfruit.getConCH2O();
        jq_value.setText(conCH2O+"");
        // CH2O uses the same pattern with limits 80, 200 and 300; since the second branch is
        // tested first, exactly 200 is level 2, not 3. Example: 250 gives level 3 "中度"; 400 gives
        // progress 300 and level 4.
        if (conCH2O < 80) {//1级优
            if (conCH2O > 0) {
                jq_sk.setProgress(conCH2O);
            } else {
                jq_sk.setProgress(0);
            }
            setLevel(tv_jq_level, 1, "合格", jq_ll_level);
        } else if (conCH2O <= 200 && conCH2O >= 80) {//2级良
            jq_sk.setProgress(conCH2O);
            setLevel(tv_jq_level, 2, "轻度", jq_ll_level);
        } else if (conCH2O <= 300 && conCH2O >= 200) {//3级差
            jq_sk.setProgress(conCH2O);
            setLevel(tv_jq_level, 3,"中度", jq_ll_level);
        } else if (conCH2O > 300) {//4级差
            jq_sk.setProgress(300);
            setLevel(tv_jq_level, 4, "重度", jq_ll_level);
        }

        // Temperature arrives in tenths of a degree, so 235 is shown as "23.5"; humidity is shown
        // as received.
        temp_value.setText(airfruit.getTemperature() / 10f + "");
        hum_value.setText(airfruit.getHumidity()+"");

        if (Constants.showMh3Tvoc) {
            int tvoc;
            // The displayed TVOC value is 100 minus the raw value, floored at 0. Example: raw 85
            // gives 15, which is level 2 "良"; raw 100 or more gives 0, which is level 1. A
            // negative raw value gives more than 100, which is level 4.
            int conTVOC = airfruit.getConTVOC();
            if (conTVOC >= 100) {
                tvoc = 0;
            } else {
                tvoc = 100 - conTVOC;
            }
            tvoc_value.setText(tvoc + "");
            if (tvoc < 12) {//1级优
                if (tvoc > 0) {
                    tvoc_sk.setProgress(tvoc);
                } else {
                    tvoc_sk.setProgress(0);
                }
                setLevel(tv_tvoc_level, 1, "优", tvoc_ll_level);
            } else if (tvoc <= 18) {//2级良
                tvoc_sk.setProgress(tvoc);
                setLevel(tv_tvoc_level, 2, "良", tvoc_ll_level);
            } else if (tvoc <= 22) {//3级差
                tvoc_sk.setProgress(tvoc);
                setLevel(tv_tvoc_level, 3, "中", tvoc_ll_level);
            } else {//4级差
                // Level 4 always pins the bar at 30, whatever the value.
                tvoc_sk.setProgress(30);
                setLevel(tv_tvoc_level, 4, "差", tvoc_ll_level);
            }
        }
    }

    /**
     * Sets the PM2.5 label and circle color for levels 1 to 6; any other level leaves both as they
     * were.
     */
    private synchronized void setPM25Level(int level) {
        switch (level) {
            case 1:
                pm25_ll.setBackgroundResource(R.drawable.circle_bg_green);
                pm25_level.setText("优");
                break;
            case 2:
                pm25_ll.setBackgroundResource(R.drawable.circle_bg_yellow);
                pm25_level.setText("良");
                break;
            case 3:
                pm25_ll.setBackgroundResource(R.drawable.circle_bg_deepyellow);
                pm25_level.setText("轻度");
                break;
            case 4:
                pm25_ll.setBackgroundResource(R.drawable.circle_bg_red);
                pm25_level.setText("中度");
                break;
            case 5:
                pm25_ll.setBackgroundResource(R.drawable.circle_bg_purple);
                pm25_level.setText("重度");
                break;
            case 6:
                pm25_ll.setBackgroundResource(R.drawable.circle_bg_brown);
                pm25_level.setText("严重");
                break;
        }
    }

    /**
     * @param view  添加文字的tv
     * @param level 优，良，中，差 对应数字1,2,3,4
     */
    private synchronized void setLevel(TextView view, int level, String txt, LinearLayout ll) {
        // The text is always replaced, but the background changes only for levels 1 to 4.
        view.setText(txt);
        switch (level) {
            case 1:
                ll.setBackgroundResource(R.drawable.freshair_airfruit_level_bg_shape_you);
                break;
            case 2:
                ll.setBackgroundResource(R.drawable.freshair_airfruit_level_bg_shape_liang);
                break;
            case 3:
                ll.setBackgroundResource(R.drawable.freshair_airfruit_level_bg_shape_zhong);
                break;
            case 4:
                ll.setBackgroundResource(R.drawable.freshair_airfruit_level_bg_shape_cha);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the conditional register in initView; the auto-connect service started from
        // the reconnect choice is stopped here if it is still running.
        EventBus.getDefault().unregister(this);
        if(AppUtils.isServiceRunning(getActivity(), AirFruitAutoConnectService.class)){
            Intent  airfruitIntent = new Intent(getActivity(), AirFruitAutoConnectService.class);
            getActivity().stopService(airfruitIntent);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        i = 0;
    }

}
