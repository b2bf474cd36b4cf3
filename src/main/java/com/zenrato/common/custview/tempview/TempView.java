/*
 * Compound temperature control that inflates a layout holding a dial, a current-value text, a
 * second number text and plus/minus buttons. Button clicks step curTemp by one within
 * minTemp..maxTemp, redraw through setTemp and report the new value to the registered
 * TempViewLisener. Clicks that come less than FAST_CLICK_DELAY_TIME after the last accepted one
 * are dropped and reported through tempTooFast. The dial value comes from curTemp times
 * slipeDigree, which setMaxAndMinTemp recomputes when the range changes.
 */
package com.zenrato.common.custview.tempview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrato.zenrato.R;

public class TempView extends LinearLayout implements View.OnClickListener {

    private PercentView percentView;
    TextView tempview_temp, tempview_temp_sn;
    ImageView tmp_add, tmp_minus;
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
    private long lastClickTime = 0;
    private Context mContext;
    private int aimPercent = 90;
    int maxTemp = 30;
    int minTemp = 17;
    // percent of the dial per degree
    int slipeDigree = 100 / (maxTemp - minTemp);
    int curTemp = 25;
    TempViewLisener tempViewLisener;

    public void setTempViewLisener(TempViewLisener tempViewLisener) {
        this.tempViewLisener = tempViewLisener;
    }

    /**
     * Returns true when less than 1000 ms have passed since the last accepted click; the timestamp
     * only advances on accepted clicks, so a burst stays rejected until a full second after the
     * click that was let through.
     */
    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < FAST_CLICK_DELAY_TIME) {
            return true;
        } else {
            lastClickTime = System.currentTimeMillis();
            return false;
        }
    }

    public TempView(Context context) {
        super(context);
    }

    /**
     * When the bounds are equal, slipeDigree keeps its old value, avoiding division by zero.
     * Integer division truncates: 17..30 gives 100/13 = 7. curTemp is not re-clamped into the new
     * range here.
     */
    public void setMaxAndMinTemp(int min, int max) {
        minTemp = min;
        maxTemp = max;
        if (max != min)
            slipeDigree = 100 / (max - min);
    }

    /**
     * Out-of-range values are ignored and leave curTemp unchanged. With 17..30, a value of 25
     * gives (25-17)*7 = 56; at the maximum the formula would give 13*7 = 91, so 100 is passed
     * instead.
     */
    public void setTemp(int temp) {
        if (temp > maxTemp || temp < minTemp)
            return;
        curTemp = temp;
        if (temp == maxTemp) {
            percentView.setAngel(360 - 260);
        } else
            percentView.setAngel((temp - minTemp) * slipeDigree);
        tempview_temp.setText(temp + "");
    }

    public void setTempSn(int tempSn) {
        tempview_temp_sn.setText(tempSn + "");
    }

    public TempView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.tempveiw, this);
        percentView = (PercentView) view.findViewById(R.id.percentview);
        tempview_temp = (TextView) view.findViewById(R.id.tempview_temp);
        tempview_temp_sn = (TextView) view.findViewById(R.id.tempview_temp_sn);
        tmp_add = (ImageView) view.findViewById(R.id.tmp_add);
        tmp_minus = (ImageView) view.findViewById(R.id.tmp_minus);
        tmp_add.setOnClickListener(this);
        tmp_minus.setOnClickListener(this);
        // These texts are set directly, not through setTemp, so the dial and curTemp are not
        // updated here.
        tempview_temp.setText("30");
        tempview_temp_sn.setText("22");
    }

    @Override
    public void onClick(View v) {
        // A rejected click changes no temperature and does not restart the timer.
        if (isFastClick()) {
            if (tempViewLisener != null) {
                tempViewLisener.tempTooFast();
            }
            return;
        }
        switch (v.getId()) {
            case R.id.tmp_add:
                // Clamping keeps curTemp in range; at the bound the listener still gets
                // tempChanged with the same value.
                curTemp++;
                if (curTemp > maxTemp)
                    curTemp = maxTemp;
                setTemp(curTemp);
                if (tempViewLisener != null) {
                    tempViewLisener.tempChanged(curTemp);
                }
                break;
            case R.id.tmp_minus:
                curTemp--;
                if (curTemp < minTemp)
                    curTemp = minTemp;
                setTemp(curTemp);
                if (tempViewLisener != null) {
                    tempViewLisener.tempChanged(curTemp);
                }
                break;
        }
    }
}
