/*
 * Shows four wind speed rows (auto, low, medium, high), inflated from a layout into this
 * LinearLayout, each holding a CheckBox and a TextView. A tap on a row first passes a one second
 * debounce. A rejected tap calls speedTooFast on the listener. An accepted tap maps the row to an
 * index (1 low, 2 medium, 3 high, 4 auto) and hands it to parse. parse is also reached from
 * setSelectIndex; it notifies the listener, then checks only the chosen row and colors its text
 * colorPrimary and the other three colorGray.
 */
package com.zenrato.common.custview.windspeedswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrato.zenrato.R;

  //风速切换

public class WindSpeedSwich extends LinearLayout implements View.OnClickListener {
    /**
     * Receives every index that parse accepts and every rejected tap. It is called without a null
     * check, so it has to be set before the first tap or setSelectIndex call.
     */
    WindSpeedSwichLisener windSpeedSwichLisener;

    public void setWindSpeedSwichLisener(WindSpeedSwichLisener windSpeedSwichLisener){
        this.windSpeedSwichLisener=windSpeedSwichLisener;
    }

    /**
     * Clickable rows; the constructor routes all four to onClick, which tells them apart by view
     * id.
     */
    LinearLayout windspeed_switch_zd_ll;    //自动
    LinearLayout windspeed_switch_di_ll;    //低
    LinearLayout windspeed_switch_z_ll;     //中
    LinearLayout windspeed_switch_gao_ll;   //高

    /**
     * Only these CheckBoxes show the selection, and parse leaves exactly one of them checked after
     * any index from 1 to 4.
     */
    CheckBox windspeed_switch_zd_cb;//自动
    CheckBox windspeed_switch_di_cb;//低
    CheckBox windspeed_switch_z_cb; //中
    CheckBox windspeed_switch_gao_cb;//高

    /**
     * Labels that parse recolors to mark the selected row.
     */
    TextView windspeed_switch_zd_tv;
    TextView windspeed_switch_di_tv;
    TextView windspeed_switch_z_tv;
    TextView windspeed_switch_gao_tv;

    //快速操作的策反 防抖动
    private long lastClickTime = 0;
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
    /**
     * Used by parse to look up the colorPrimary and colorGray resources.
     */
    private Context mContext;

    public WindSpeedSwich(Context context) {
        this(context, null);
    }

    public WindSpeedSwich(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's views to this LinearLayout, so the
        // lookups below find them among its children.
        View view = mInflater.inflate(R.layout.windspeedstwich, this);
        windspeed_switch_zd_ll=(LinearLayout) view.findViewById(R.id.windspeed_switch_zd_ll);
        windspeed_switch_di_ll=(LinearLayout) view.findViewById(R.id.windspeed_switch_di_ll);
        windspeed_switch_z_ll=(LinearLayout) view.findViewById(R.id.windspeed_switch_z_ll);
        windspeed_switch_gao_ll=(LinearLayout) view.findViewById(R.id.windspeed_switch_gao_ll);

        windspeed_switch_zd_cb=(CheckBox) view.findViewById(R.id.windspeed_switch_zd_cb);
        windspeed_switch_di_cb=(CheckBox) view.findViewById(R.id.windspeed_switch_di_cb);
        windspeed_switch_z_cb=(CheckBox) view.findViewById(R.id.windspeed_switch_z_cb);
        windspeed_switch_gao_cb=(CheckBox) view.findViewById(R.id.windspeed_switch_gao_cb);

        windspeed_switch_zd_tv=(TextView) view.findViewById(R.id.windspeed_switch_zd_tv);
        windspeed_switch_di_tv=(TextView) view.findViewById(R.id.windspeed_switch_di_tv);
        windspeed_switch_z_tv=(TextView) view.findViewById(R.id.windspeed_switch_z_tv);
        windspeed_switch_gao_tv=(TextView) view.findViewById(R.id.windspeed_switch_gao_tv);

        //监听事件
        windspeed_switch_zd_ll.setOnClickListener(this);
        windspeed_switch_di_ll.setOnClickListener(this);
        windspeed_switch_z_ll.setOnClickListener(this);
        windspeed_switch_gao_ll.setOnClickListener(this);

    }
    /**
     * @return
     * 策反快速操作，防止多次点击
     * */
    private boolean isFastClick() {
        // The window counts from the last accepted tap, because lastClickTime is only updated
        // below. If a tap is accepted at 0 ms, a tap at 600 ms is rejected and one at 1100 ms is
        // accepted. The first tap passes because lastClickTime starts at 0.
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        return false;
    }

    /**
     * 设置选中的索引
     * @param index 1低风 2 中风 3 高风 4 自动
     * */
    public  void setSelectIndex(int index){
        // Goes through parse, so a selection made from code also fires stateChanged on the
        // listener.
        parse(index);
    }

    /**
     * @param index 1低风 2 中风 3 高风 4 自动, -1 忽略
     * **/
    private void parse(int index){
        // -1 leaves the rows unchanged and sends no callback.
        if (-1 == index){
            return;
        }

        // The listener hears the index before the rows change. An index outside 1 to 4 still
        // reaches it, although no branch below matches it.
        windSpeedSwichLisener.stateChanged(index);

        if (index == 3){
            windspeed_switch_gao_cb.setChecked(true);
            windspeed_switch_z_cb.setChecked(false);
            windspeed_switch_di_cb.setChecked(false);
            windspeed_switch_zd_cb.setChecked(false);

            windspeed_switch_gao_tv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            windspeed_switch_z_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            windspeed_switch_di_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            windspeed_switch_zd_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
        }else if (index == 2){
            windspeed_switch_gao_cb.setChecked(false);
            windspeed_switch_z_cb.setChecked(true);
            windspeed_switch_di_cb.setChecked(false);
            windspeed_switch_zd_cb.setChecked(false);

            windspeed_switch_gao_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            windspeed_switch_z_tv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            windspeed_switch_di_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            windspeed_switch_zd_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
        }else if (index == 1){
            windspeed_switch_gao_cb.setChecked(false);
            windspeed_switch_z_cb.setChecked(false);
            windspeed_switch_di_cb.setChecked(true);
            windspeed_switch_zd_cb.setChecked(false);

            windspeed_switch_gao_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            windspeed_switch_z_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            windspeed_switch_di_tv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            windspeed_switch_zd_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
        }else if (index == 4){
            windspeed_switch_gao_cb.setChecked(false);
            windspeed_switch_z_cb.setChecked(false);
            windspeed_switch_di_cb.setChecked(false);
            windspeed_switch_zd_cb.setChecked(true);

            windspeed_switch_gao_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            windspeed_switch_z_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            windspeed_switch_di_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            windspeed_switch_zd_tv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }

    }

    @Override
    public void onClick(View view) {
        // A rejected tap changes no row and sends only speedTooFast.
        if (isFastClick()){
            windSpeedSwichLisener.speedTooFast();
            return;//防抖动

        }

        // The auto row maps to 4, after the three speeds 1 to 3, matching the numbering parse
        // expects.
        switch (view.getId()) {
            case R.id.windspeed_switch_zd_ll:   //自动
                parse(4);
                break;
            case R.id.windspeed_switch_di_ll:   //低
                parse(1);
                break;
            case R.id.windspeed_switch_z_ll:    //中
                parse(2);
                break;
            case R.id.windspeed_switch_gao_ll:  //高
                parse(3);
                break;
        }
    }
}
