/*
 * Binds each WindSpeedItemEn to a list row, taking the row's text, image and checked state from
 * the item itself. A separate pos value can be stored and read back, and storing it redraws the
 * list.
 */
package com.zenrato.modules.air.smart.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.db.entity.WindSpeedItemEn;
import com.zenrato.zenrato.R;

import java.util.List;

public class WindSpeedAdapter extends BaseQuickAdapter<WindSpeedItemEn, BaseViewHolder> {
    private int pos;
    public WindSpeedAdapter(int layoutResId, List<WindSpeedItemEn> data) {
        super(layoutResId, data);
    }

    /**
     * Every row's checked state comes from its own item, so a caller changes the checks by
     * updating items.
     */
    @Override
    protected void convert(BaseViewHolder helper, final WindSpeedItemEn item) {
        int layoutPosition = helper.getLayoutPosition();
        helper.setText(R.id.wind_text,item.getSpeed());
        helper.setImageResource(R.id.wind_img,item.getImg());
        helper.setChecked(R.id.wind_check,item.getChecked());
    }

    /**
     * Stores pos, then asks the list to rebind every visible row through convert.
     */
    public void setPos(int pos){
        this.pos =pos;
        notifyDataSetChanged();
    }
    public int getPos() {
        return pos;
    }
}
