/*
 * Compound view that inflates a layout holding a half-circle scale view and three labels for an
 * attribute's name, value and unit. Construction finds those children and pushes the stored range
 * profile (defaults 0, 47, 57, 80, progress 80, blue, green, red) to the scale view.
 * setInitalWithProfile overwrites the profile and repeats both steps. The two setValue methods
 * fill the labels and move the scale.
 */
package com.zenrato.modules.smartdevice.airfruit.custview.airview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrato.modules.smartdevice.airfruit.custview.airview.halfCircleScaleView.MyHalfCricularSlideWithScaleView;
import com.zenrato.zenrato.R;

import java.text.DecimalFormat;

/**
 * 空气之果 温度 ，湿度， 二氧化碳， PM2.5统一view
 */

public class MyAirView extends LinearLayout {
    MyHalfCricularSlideWithScaleView myHalfCricularSlideWithScaleView;

    TextView tv_atrr_name,tv_atrr_value,tv_atrr_unit;

    /**
     * 进度条 进度 默认值
     */
    int minProgress = 0;
    int midProgress1 = 47;
    int midProgress2 = 57;
    int maxProgress = 80;
    double progressNum = 80;

    int midProgress1Corlor = Color.BLUE;
    int midProgress2Corlor = Color.GREEN;
    int maxProgressCorlor = Color.RED;

    private Context mContext;

    public MyAirView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        // Inflating with this as root attaches the layout's children here, so init can only find
        // them after this call.
        LayoutInflater.from(context).inflate(R.layout.airfruit_myairview, this);
        initMyAirView();
    }

    private void initMyAirView() {
        // init must come first, because addProgressListener reads the scale view field that init
        // sets.
        init();
        addProgressListener();
    }


    /**
     * 初始化组件
     */
    private void init() {
        myHalfCricularSlideWithScaleView = (MyHalfCricularSlideWithScaleView) findViewById(R.id.half_circular_scale_view);

        tv_atrr_name = (TextView) findViewById(R.id.tv_atrr_name);
        tv_atrr_value = (TextView) findViewById(R.id.tv_atrr_value);
        tv_atrr_unit = (TextView) findViewById(R.id.tv_atrr_unit);
    }


    /**
     * 进度条初始化
     */
    private void addProgressListener() {
        myHalfCricularSlideWithScaleView.setInitalWithProfile(minProgress, midProgress1, midProgress2, maxProgress, progressNum, midProgress1Corlor, midProgress2Corlor, maxProgressCorlor);
    }

    public void setInitalWithProfile(int minProgress, int midProgress1, int midProgress2, int maxProgress, double progressNum, int midProgress1Corlor, int midProgress2Corlor, int maxProgressCorlor) {
        this.minProgress = minProgress;
        this.midProgress1 = midProgress1;
        this.midProgress2 = midProgress2;
        this.maxProgress = maxProgress;
        this.progressNum = progressNum;
        this.midProgress1Corlor = midProgress1Corlor;
        this.midProgress2Corlor = midProgress2Corlor;
        this.maxProgressCorlor = maxProgressCorlor;

        initMyAirView();
    }

    private void setProgress(double progressNum){
        myHalfCricularSlideWithScaleView.setProgress(progressNum);
    }

    public void setValue(String valueName,double value,String unit) {
        tv_atrr_name.setText(valueName);
        // The cast truncates toward zero, so 23.7 shows "23" while the scale still gets 23.7.
        tv_atrr_value.setText(""+(int)value);
        tv_atrr_unit.setText(unit);
        setProgress(value);
    }
    /*保留一位小数的方式*/
    public void setValue_XiaoShu(String valueName,double value,String unit) {
        // The pattern #.0 keeps one decimal and drops a zero integer part: 21.46 becomes "21.5"
        // and 0.5 becomes ".5".
        DecimalFormat df   = new   DecimalFormat("#.0");
        String last_xiaoshu_value =  df.format(value);

        tv_atrr_name.setText(valueName);
        tv_atrr_value.setText(""+last_xiaoshu_value);
        tv_atrr_unit.setText(unit);
        // The scale gets value plus 30, truncated to an int: 21.46 gives 51 and -5.6 gives 24.
        setProgress( (int) (value+30));
    }


}
