/*
 * A wifi/bluetooth variant of the two-image toggle, using its own layout and image resources. Taps
 * pass through a shared one-second gate, flip the selection flags, notify ThirdStateSwichLisener2
 * and swap the images. Unlike the first variant, the programmatic setter setCheaked also notifies
 * the listener. It returns early when the requested side is already selected, so the listener only
 * hears about real changes.
 */
package com.zenrato.common.custview.thirdstateswitch2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenrato.zenrato.R;

public class ThirdStateSwich2 extends LinearLayout {

    ImageView img_thirdstate_lef;
    ImageView img_thirdstate_rht;
    /**
     * The tap handlers and setCheaked all call this unchecked, so it must be assigned before any
     * tap or setCheaked call.
     */
    ThirdStateSwichLisener2 thirdStateSwichLisener;
    //双击失效
    private static final int FAST_CLICK_DELAY_TIME = 1000;// 快速点击间隔
    /**
     * Both images share this gate. A tap on the other side within a second of an accepted tap is
     * rejected as too fast.
     */
    private long lastClickTime = 0;
    private Context mContext;

    public ThirdStateSwich2(Context context) {
        super(context);
    }

    boolean isLeftSelected = false;
    boolean isRightSelected = false;

    public ThirdStateSwich2(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the children here, so the lookups below find
        // the two images.
        View layout = inflater.inflate(R.layout.thirdstatestwich2, this);

        img_thirdstate_lef = layout.findViewById(R.id.img_thirdstate_lef);
        img_thirdstate_rht = layout.findViewById(R.id.img_thirdstate_rht);

        img_thirdstate_lef.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    thirdStateSwichLisener.tooFast();
                    return;
                }
                // Re-tapping the selected side is ignored. stateChanged(true) means the left
                // (wifi) side was just chosen.
                if (!isLeftSelected) {
                    isLeftSelected = true; //第一个等于开，相关的信号为开
                    isRightSelected = false;
                    thirdStateSwichLisener.stateChanged(true);
                    img_thirdstate_lef.setImageResource(R.mipmap.btn_wifi_p);
                    img_thirdstate_rht.setImageResource(R.mipmap.btn_lanya);

                }
            }
        });

        img_thirdstate_rht.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    thirdStateSwichLisener.tooFast();
                    return;
                }
                // stateChanged(false) means the right (bluetooth) side was just chosen.
                if (!isRightSelected) {
                    isRightSelected = true;
                    isLeftSelected = false;
                    thirdStateSwichLisener.stateChanged(false);
                    img_thirdstate_lef.setImageResource(R.mipmap.btn_wifi);
                    img_thirdstate_rht.setImageResource(R.mipmap.btn_lanya_p);

                }
            }
        });

    }

    public void setThirdStateSwichLisener(ThirdStateSwichLisener2 thirdStateSwichLisener) {
        this.thirdStateSwichLisener = thirdStateSwichLisener;
    }

    //减少快速点击导致事件错误而加的防丢包的。
    private boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        // Rejected taps do not update lastClickTime, so a burst of taps stays blocked until a full
        // second after the last accepted one.
        if ((currentTime - lastClickTime) < FAST_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        return false;
    }

    /**
     * Applies a selection from code without the tap gate. It fires stateChanged exactly as a tap
     * would, but only when the side actually changes, so calling it twice with true notifies once.
     */
    public void setCheaked(boolean isCheacked) {
        if (isCheacked) {
            if (isLeftSelected) return;
            isLeftSelected = true;
            isRightSelected = false;
            thirdStateSwichLisener.stateChanged(true);
            img_thirdstate_lef.setImageResource(R.mipmap.btn_wifi_p);
            img_thirdstate_rht.setImageResource(R.mipmap.btn_lanya);
        } else {
            if (!isRightSelected) {
                isRightSelected = true;
                isLeftSelected = false;
                thirdStateSwichLisener.stateChanged(false);
                img_thirdstate_lef.setImageResource(R.mipmap.btn_wifi);
                img_thirdstate_rht.setImageResource(R.mipmap.btn_lanya_p);
            }
        }
    }


}
