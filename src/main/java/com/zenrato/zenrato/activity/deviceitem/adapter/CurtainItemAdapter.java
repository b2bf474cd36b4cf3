/*
 * Binds each CurtainItemEn to a row of the curtain list, showing its name, two percentage labels
 * and a state icon.
 */
package com.zenrato.zenrato.activity.deviceitem.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.zenrato.R;
import com.zenrato.zenrato.entity.CurtainItemEn;

import java.util.List;

public class CurtainItemAdapter extends BaseQuickAdapter<CurtainItemEn, BaseViewHolder> {
    public CurtainItemAdapter(@LayoutRes int layoutResId, @Nullable List<CurtainItemEn> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CurtainItemEn item) {
        // Both the left ("左侧") and right ("右侧") labels are filled from getOpen_prop with a percent
        // sign appended, so 40 shows as 左侧:40%. The state icon is set to curtain_close for every
        // row.
        helper.setText(R.id.curtain_name,item.getCurtain_name())
        .setText(R.id.curtain_brightness, String.format("左侧:%1$s",item.getOpen_prop())+"%")
        .setText(R.id.curtain_color,String.format("右侧:%1$s",item.getOpen_prop())+"%")
        .setImageResource(R.id.curtain_state,R.mipmap.curtain_close);
    }
}
