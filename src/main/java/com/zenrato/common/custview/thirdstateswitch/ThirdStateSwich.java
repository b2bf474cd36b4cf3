/*
 * A toggle view of two images in which at most one side is selected at a time. Each tap first
 * passes a shared one-second gate in isFastClick. If the tapped side is not already selected, the
 * handler flips both flags, reports the side to ThirdStateSwichLisener and swaps both image
 * resources. setStateAllopen sets the same state from code.
 */
package com.zenrato.common.custview.thirdstateswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenrato.zenrato.R;

public class ThirdStateSwich extends LinearLayout {

    ImageView img_thirdstate_lef;
    ImageView img_thirdstate_rht;
    /**
     * Both click handlers call this with no null check, so it must be set before the first tap.
     */
    ThirdStateSwichLisener thirdStateSwichLisener;
    //双击失效
    private static final int FAST_CLICK_DELAY_TIME = 1000;// 快速点击间隔
    /**
     * Holds the time of the last accepted tap. It starts at 0, so the first tap always passes.
     * Both images share it, so a tap on either side blocks the other.
     */
    private long lastClickTime = 0;
    private Context mContext;

    public ThirdStateSwich(Context context) {
        super(context);
    }

    boolean isLeftSelected = false;
    boolean isRightSelected = false;

    public ThirdStateSwich(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this as the root, the children attach to this LinearLayout and the call returns
        // this view.
        View layout = inflater.inflate(R.layout.thirdstatestwich, this);

        img_thirdstate_lef = layout.findViewById(R.id.img_thirdstate_lef);
        img_thirdstate_rht = layout.findViewById(R.id.img_thirdstate_rht);

        img_thirdstate_lef.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rejected tap reports tooFast but leaves the flags and images unchanged.
                if (isFastClick()) {
                    thirdStateSwichLisener.tooFast();
                    return;
                }
                if (!isLeftSelected) {
                    isLeftSelected = true; //第一个等于开，相关的信号为开
                    isRightSelected = false;
                    thirdStateSwichLisener.stateChanged(true);
                    img_thirdstate_lef.setImageResource(R.mipmap.tab_open_p);
                    img_thirdstate_rht.setImageResource(R.mipmap.tab_close);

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
                if (!isRightSelected) {
                    isRightSelected = true;
                    isLeftSelected = false;
                    thirdStateSwichLisener.stateChanged(false);
                    img_thirdstate_lef.setImageResource(R.mipmap.tab_open);
                    img_thirdstate_rht.setImageResource(R.mipmap.tab_close_p);

                }
            }
        });

    }

    public void setThirdStateSwichLisener(ThirdStateSwichLisener thirdStateSwichLisener) {
        this.thirdStateSwichLisener = thirdStateSwichLisener;
    }

    //减少快速点击导致事件错误而加的防丢包的。
    private boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        // Only accepted taps move lastClickTime. After an accepted tap at T, a tap at T+600 is
        // rejected and one at T+1000 is accepted, since 1000 is not below 1000.
        if ((currentTime - lastClickTime) < FAST_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        return false;
    }

    //两个状态默认是都是这个状态
    public void setStateAllopen(boolean isCheacked) {
        // True selects the left image and false the right one. Neither the gate nor stateChanged
        // is involved, and the images are set again even if nothing changed.
        if (isCheacked) {
            isLeftSelected = true;
            isRightSelected = false;
            img_thirdstate_lef.setImageResource(R.mipmap.tab_open_p);
            img_thirdstate_rht.setImageResource(R.mipmap.tab_close);
        } else {
            isRightSelected = true;
            isLeftSelected = false;
            img_thirdstate_lef.setImageResource(R.mipmap.tab_open);
            img_thirdstate_rht.setImageResource(R.mipmap.tab_close_p);
        }
    }


}
