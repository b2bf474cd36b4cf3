/*
 * Binds each WindSpeedItemEn to a list row: convert copies the item's speed text, image resource
 * and checked flag into the row's wind_text, wind_img and wind_check views. Callers can also store
 * a position through setPos.
 */
package com.zenrato.zenrato.activity.devicetemp_op.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.zenrato.R;
import com.zenrato.zenrato.entity.WindSpeedItemEn;

import java.util.List;

public class WindSpeedAdapter extends BaseQuickAdapter<WindSpeedItemEn, BaseViewHolder> {


    public WindSpeedAdapter(@LayoutRes int layoutResId, @Nullable List<WindSpeedItemEn> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WindSpeedItemEn item) {
        helper.getLayoutPosition();
        helper.setText(R.id.wind_text,item.getSpeed());
        helper.setImageResource(R.id.wind_img,item.getImg());
        helper.setChecked(R.id.wind_check,item.getChecked());
        
    }

    private int pos;

    /**
     * Storing a new position redraws every visible row at once through notifyDataSetChanged.
     */
    public void setPos(int pos) {
        this.pos = pos;
        //刷新数据
        notifyDataSetChanged();
    }

    public int getPos() {
        return pos;
    }

    
}
