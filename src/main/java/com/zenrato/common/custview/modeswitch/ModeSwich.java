/*
 * Presents nine mode rows, each a LinearLayout holding a CheckBox and a TextView, and marks one of
 * them as selected. A tap on a row first passes a one-second throttle in isFastClick. onClick then
 * maps the row to an index from 0 to 8 and hands it to parse. parse notifies the registered
 * ModeSwichLisener, checks that row's box, colours its label colorPrimary, and resets the other
 * eight to unchecked and colorGray. setSelectIndex drives the same parse path from code, and
 * setAirType chooses which rows are made visible. The views are found only in the two-argument
 * constructor, so that constructor must build the instance before any other method is called.
 */
package com.zenrato.common.custview.modeswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrato.zenrato.R;

/**
 * Handles the clicks of all nine rows itself, so the row's view id is the only thing onClick uses
 * to tell them apart.
 */
public class ModeSwich extends LinearLayout implements View.OnClickListener {
    /** 快速点击的卡口时间间隔 **/
    private static final int FAST_CLICK_DELAY_TIME = 1000;
    /** 上次点击的时间 **/
    private long lastClickTime = 0;

    /**
     * Nine clickable rows, whose declaration order matches the indexes onClick passes to parse: zd
     * is 0 and cs is 8.
     */
    LinearLayout mode_switch_zd_ll, mode_switch_qj_ll, mode_switch_ss_ll, mode_switch_jn_ll, mode_switch_sm_ll, mode_switch_zn_ll, mode_switch_zr_ll, mode_switch_sf_ll, mode_switch_cs_ll;
    /**
     * Check boxes in the same order as the rows; parse checks the one at the selected index and
     * unchecks the rest.
     */
    CheckBox mode_switch_zd_cb, mode_switch_qj_cb, mode_switch_ss_cb, mode_switch_jn_cb, mode_switch_sm_cb, mode_switch_zn_cb, mode_switch_zr_cb, mode_switch_sf_cb, mode_switch_cs_cb;
    /**
     * Labels in the same order as the rows; parse colours the selected one colorPrimary and the
     * others colorGray.
     */
    TextView mode_switch_zd_tv, mode_switch_qj_tv, mode_switch_ss_tv, mode_switch_jn_tv, mode_switch_sm_tv, mode_switch_zn_tv, mode_switch_zr_tv, mode_switch_sf_tv, mode_switch_cs_tv;
    /**
     * May be null; parse and onClick test it before each callback, so the view works without a
     * listener.
     */
    ModeSwichLisener modeSwichLisener;
    /**
     * Holds the last value passed to setAirType and starts at 1.
     */
    private int airType = 1;
    /**
     * Set only by the two-argument constructor; parse reads colours through it, so it must be
     * non-null before any selection is made.
     */
    private Context mContext;
    /**
     * Replaces any earlier listener; passing null turns the callbacks off.
     */
    public void setModeSwichLisener(ModeSwichLisener modeSwichLisener) {
        this.modeSwichLisener = modeSwichLisener;
    }
    /**
     * Leaves mContext and every view field null and registers no row listeners, so setAirType and
     * setSelectIndex on such an instance would reach null fields.
     */
    public ModeSwich(Context context) {
        super(context);

    }

    /**
     * Used when the view is inflated from XML, since it receives the attribute set.
     */
    public ModeSwich(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, so the returned view is this and the lookups below search those new
        // children.
        View view = inflater.inflate(R.layout.airmodestwich, this);

        // All 27 lookups must find their ids in the layout before the listeners below are
        // attached; an id the layout lacks leaves a null field that fails on first use.
        mode_switch_zd_ll = view.findViewById(R.id.mode_switch_zd_ll);
        mode_switch_qj_ll = view.findViewById(R.id.mode_switch_qj_ll);
        mode_switch_ss_ll = view.findViewById(R.id.mode_switch_ss_ll);
        mode_switch_jn_ll = view.findViewById(R.id.mode_switch_jn_ll);
        mode_switch_sm_ll = view.findViewById(R.id.mode_switch_sm_ll);
        mode_switch_zn_ll = view.findViewById(R.id.mode_switch_zn_ll);
        mode_switch_zr_ll = view.findViewById(R.id.mode_switch_zr_ll);
        mode_switch_sf_ll = view.findViewById(R.id.mode_switch_sf_ll);
        mode_switch_cs_ll = view.findViewById(R.id.mode_switch_cs_ll);

        mode_switch_zd_cb = view.findViewById(R.id.mode_switch_zd_cb);
        mode_switch_qj_cb = view.findViewById(R.id.mode_switch_qj_cb);
        mode_switch_ss_cb = view.findViewById(R.id.mode_switch_ss_cb);
        mode_switch_jn_cb = view.findViewById(R.id.mode_switch_jn_cb);
        mode_switch_sm_cb = view.findViewById(R.id.mode_switch_sm_cb);
        mode_switch_zn_cb = view.findViewById(R.id.mode_switch_zn_cb);
        mode_switch_zr_cb = view.findViewById(R.id.mode_switch_zr_cb);
        mode_switch_sf_cb = view.findViewById(R.id.mode_switch_sf_cb);
        mode_switch_cs_cb = view.findViewById(R.id.mode_switch_cs_cb);

        mode_switch_zd_tv = view.findViewById(R.id.mode_switch_zd_tv);
        mode_switch_qj_tv = view.findViewById(R.id.mode_switch_qj_tv);
        mode_switch_ss_tv = view.findViewById(R.id.mode_switch_ss_tv);
        mode_switch_jn_tv = view.findViewById(R.id.mode_switch_jn_tv);
        mode_switch_sm_tv = view.findViewById(R.id.mode_switch_sm_tv);
        mode_switch_zn_tv = view.findViewById(R.id.mode_switch_zn_tv);
        mode_switch_zr_tv = view.findViewById(R.id.mode_switch_zr_tv);
        mode_switch_sf_tv = view.findViewById(R.id.mode_switch_sf_tv);
        mode_switch_cs_tv = view.findViewById(R.id.mode_switch_cs_tv);


        // Only the rows receive clicks; the check boxes and labels inside them get no listeners
        // here, and onClick acts on row ids only.
        mode_switch_zd_ll.setOnClickListener(this);
        mode_switch_qj_ll.setOnClickListener(this);
        mode_switch_ss_ll.setOnClickListener(this);
        mode_switch_jn_ll.setOnClickListener(this);
        mode_switch_sm_ll.setOnClickListener(this);
        mode_switch_zn_ll.setOnClickListener(this);
        mode_switch_zr_ll.setOnClickListener(this);
        mode_switch_sf_ll.setOnClickListener(this);
        mode_switch_cs_ll.setOnClickListener(this);
    }

    /**
     *  快速点击判断
     * @return true 为快速点击, false 否
     */

    private boolean isFastClick() {
        // Returns true when the last accepted click was under 1000 ms ago. Example: after a click
        // accepted at t=5000, a click at 5600 returns true and leaves lastClickTime at 5000. A
        // click at 6100 then returns false and moves it to 6100, so rapid taps are measured from
        // the last accepted one, not from the last tap.
        boolean flag = false;
        if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
            flag = true;
        } else {
            // Updated only on the accepted path, so rejected taps do not extend the window.
            lastClickTime = System.currentTimeMillis();
        }
        return flag;
    }
    /**设置类型**/
    public void setAirType(int type) {
        // Stores the type, then only sets rows to VISIBLE, because no branch hides a row. Rows
        // outside the chosen set keep the visibility they got from the layout or from an earlier
        // call. A type other than 1 to 4 is stored without changing any row.
        this.airType = type;
        if (type == 1) {
            // Type 1 shows rows zd, zn, zr, sf and cs; type 4 below makes the same five rows
            // visible.
            mode_switch_zd_ll.setVisibility(VISIBLE);
            mode_switch_zn_ll.setVisibility(VISIBLE);
            mode_switch_zr_ll.setVisibility(VISIBLE);
            mode_switch_sf_ll.setVisibility(VISIBLE);
            mode_switch_cs_ll.setVisibility(VISIBLE);
        } else if (type == 2) {
            // Type 2 shows the type 1 set without zd.
            mode_switch_zn_ll.setVisibility(VISIBLE);
            mode_switch_zr_ll.setVisibility(VISIBLE);
            mode_switch_sf_ll.setVisibility(VISIBLE);
            mode_switch_cs_ll.setVisibility(VISIBLE);
        } else if (type == 3) {
            // Type 3 shows zd, jn and sm. Rows made visible by an earlier call with another type
            // stay visible afterwards.
            mode_switch_zd_ll.setVisibility(VISIBLE);
            mode_switch_jn_ll.setVisibility(VISIBLE);
            mode_switch_sm_ll.setVisibility(VISIBLE);
        } else if (type == 4) {
            mode_switch_zd_ll.setVisibility(VISIBLE);
            mode_switch_zn_ll.setVisibility(VISIBLE);
            mode_switch_zr_ll.setVisibility(VISIBLE);
            mode_switch_sf_ll.setVisibility(VISIBLE);
            mode_switch_cs_ll.setVisibility(VISIBLE);
        }


    }

    /**
     * Selects a row from code through the same path as a click but skips the fast-click check, so
     * it also fires modeStateChanged; -1 is ignored.
     */
    public void setSelectIndex(int index){
        parse(index);
    }

    /**
     * Applies an index from 0 to 8 as the single selection. Example: parse(3) checks
     * mode_switch_jn_cb and colours mode_switch_jn_tv colorPrimary. It also sets the other eight
     * boxes unchecked and their labels colorGray.
     */
    private void parse(int index) {
        // -1 returns before the listener is told, so it means no change at all.
        if (-1 == index) return;
        // The listener is called before the views change, and for every index except -1. That
        // includes values above 8 or below -1, which match no branch and leave every box and label
        // as they were.
        if (null != modeSwichLisener) {
            modeSwichLisener.modeStateChanged(index);
        }
        // Each branch writes all nine boxes and all nine labels, so the result depends only on the
        // index and not on the previous selection.
        if (index == 0) {
            mode_switch_zd_cb.setChecked(true);
            mode_switch_qj_cb.setChecked(false);
            mode_switch_ss_cb.setChecked(false);
            mode_switch_jn_cb.setChecked(false);
            mode_switch_sm_cb.setChecked(false);
            mode_switch_zn_cb.setChecked(false);
            mode_switch_zr_cb.setChecked(false);
            mode_switch_sf_cb.setChecked(false);
            mode_switch_cs_cb.setChecked(false);

            // Colours are fetched from resources through mContext on every call.
            mode_switch_zd_tv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            mode_switch_qj_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_ss_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_jn_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_sm_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_zn_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_zr_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_sf_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_cs_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));

        } else if (index == 1) {
            mode_switch_zd_cb.setChecked(false);
            mode_switch_qj_cb.setChecked(true);
            mode_switch_ss_cb.setChecked(false);
            mode_switch_jn_cb.setChecked(false);
            mode_switch_sm_cb.setChecked(false);
            mode_switch_zn_cb.setChecked(false);
            mode_switch_zr_cb.setChecked(false);
            mode_switch_sf_cb.setChecked(false);
            mode_switch_cs_cb.setChecked(false);

            mode_switch_zd_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_qj_tv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            mode_switch_ss_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_jn_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_sm_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_zn_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_zr_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_sf_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_cs_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
        } else if (index == 2) {
            mode_switch_zd_cb.setChecked(false);
            mode_switch_qj_cb.setChecked(false);
            mode_switch_ss_cb.setChecked(true);
            mode_switch_jn_cb.setChecked(false);
            mode_switch_sm_cb.setChecked(false);
            mode_switch_zn_cb.setChecked(false);
            mode_switch_zr_cb.setChecked(false);
            mode_switch_sf_cb.setChecked(false);
            mode_switch_cs_cb.setChecked(false);

            mode_switch_zd_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_qj_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_ss_tv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            mode_switch_jn_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_sm_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_zn_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_zr_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_sf_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_cs_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
        } else if (index == 3) {
            mode_switch_zd_cb.setChecked(false);
            mode_switch_qj_cb.setChecked(false);
            mode_switch_ss_cb.setChecked(false);
            mode_switch_jn_cb.setChecked(true);
            mode_switch_sm_cb.setChecked(false);
            mode_switch_zn_cb.setChecked(false);
            mode_switch_zr_cb.setChecked(false);
            mode_switch_sf_cb.setChecked(false);
            mode_switch_cs_cb.setChecked(false);

            mode_switch_zd_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_qj_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_ss_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_jn_tv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            mode_switch_sm_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_zn_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_zr_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_sf_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_cs_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
        } else if (index == 4) {
            mode_switch_zd_cb.setChecked(false);
            mode_switch_qj_cb.setChecked(false);
            mode_switch_ss_cb.setChecked(false);
            mode_switch_jn_cb.setChecked(false);
            mode_switch_sm_cb.setChecked(true);
            mode_switch_zn_cb.setChecked(false);
            mode_switch_zr_cb.setChecked(false);
            mode_switch_sf_cb.setChecked(false);
            mode_switch_cs_cb.setChecked(false);

            mode_switch_zd_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_qj_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_ss_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_jn_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_sm_tv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            mode_switch_zn_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_zr_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_sf_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_cs_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
        } else if (index == 5) {
            mode_switch_zd_cb.setChecked(false);
            mode_switch_qj_cb.setChecked(false);
            mode_switch_ss_cb.setChecked(false);
            mode_switch_jn_cb.setChecked(false);
            mode_switch_sm_cb.setChecked(false);
            mode_switch_zn_cb.setChecked(true);
            mode_switch_zr_cb.setChecked(false);
            mode_switch_sf_cb.setChecked(false);
            mode_switch_cs_cb.setChecked(false);

            mode_switch_zd_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_qj_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_ss_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_jn_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_sm_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_zn_tv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            mode_switch_zr_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_sf_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_cs_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
        } else if (index == 6) {
            mode_switch_zd_cb.setChecked(false);
            mode_switch_qj_cb.setChecked(false);
            mode_switch_ss_cb.setChecked(false);
            mode_switch_jn_cb.setChecked(false);
            mode_switch_sm_cb.setChecked(false);
            mode_switch_zn_cb.setChecked(false);
            mode_switch_zr_cb.setChecked(true);
            mode_switch_sf_cb.setChecked(false);
            mode_switch_cs_cb.setChecked(false);

            mode_switch_zd_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_qj_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_ss_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_jn_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_sm_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_zn_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_zr_tv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            mode_switch_sf_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_cs_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
        } else if (index == 7) {
            mode_switch_zd_cb.setChecked(false);
            mode_switch_qj_cb.setChecked(false);
            mode_switch_ss_cb.setChecked(false);
            mode_switch_jn_cb.setChecked(false);
            mode_switch_sm_cb.setChecked(false);
            mode_switch_zn_cb.setChecked(false);
            mode_switch_zr_cb.setChecked(false);
            mode_switch_sf_cb.setChecked(true);
            mode_switch_cs_cb.setChecked(false);

            mode_switch_zd_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_qj_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_ss_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_jn_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_sm_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_zn_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_zr_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_sf_tv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            mode_switch_cs_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
        } else if (index == 8) {
            mode_switch_zd_cb.setChecked(false);
            mode_switch_qj_cb.setChecked(false);
            mode_switch_ss_cb.setChecked(false);
            mode_switch_jn_cb.setChecked(false);
            mode_switch_sm_cb.setChecked(false);
            mode_switch_zn_cb.setChecked(false);
            mode_switch_zr_cb.setChecked(false);
            mode_switch_sf_cb.setChecked(false);
            mode_switch_cs_cb.setChecked(true);

            mode_switch_zd_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_qj_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_ss_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_jn_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_sm_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_zn_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_zr_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_sf_tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
            mode_switch_cs_tv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }

    }


    @Override
    public void onClick(View view) {
        // The throttle runs before the id is read, so it spans all nine rows: tapping a second row
        // within 1000 ms of an accepted tap on another row is rejected as well.
        if (isFastClick()) {
            if (null != modeSwichLisener) {
                // Rejected taps report only modeTooFast and never reach parse, so the selection
                // stays the same and modeStateChanged is not called.
                modeSwichLisener.modeTooFast();
            }
            return;
        }
        // Each case passes the index matching the row's position in the field lists. An id not
        // listed falls out of the switch, though isFastClick has already moved lastClickTime by
        // then.
        switch (view.getId()) {
            case R.id.mode_switch_zd_ll:
                parse(0);
                break;
            case R.id.mode_switch_qj_ll:
                parse(1);
                break;
            case R.id.mode_switch_ss_ll:
                parse(2);
                break;
            case R.id.mode_switch_jn_ll:
                parse(3);
                break;
            case R.id.mode_switch_sm_ll:
                parse(4);
                break;
            case R.id.mode_switch_zn_ll:
                parse(5);
                break;
            case R.id.mode_switch_zr_ll:
                parse(6);
                break;
            case R.id.mode_switch_sf_ll:
                parse(7);
                break;
            case R.id.mode_switch_cs_ll:
                parse(8);
                break;
        }

    }
}
