/*
 * Binds each LightDeviceEn to a row that shows its light name and a checkbox mirroring the item's
 * checked flag.
 */
package com.zenrato.modules.light.plan.add;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.db.entity.LightDeviceEn;
import com.zenrato.zenrato.R;

import java.util.List;

public class ItemAdapter extends BaseQuickAdapter<LightDeviceEn, BaseViewHolder> {

    public ItemAdapter(int layoutResId, List<LightDeviceEn> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LightDeviceEn item) {
        helper.setText(R.id.item_tv_dev_name,item.getLight_name());
        // Both branches set the checkbox explicitly because recycled rows still hold the previous
        // item's state.
        if(item.isChecked()){
            helper.setChecked(R.id.item_cb_dev_select,true);
        }else{
            helper.setChecked(R.id.item_cb_dev_select,false);
        }

    }
}
