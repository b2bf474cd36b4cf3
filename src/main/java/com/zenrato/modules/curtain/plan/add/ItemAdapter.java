/*
 * Binds each curtain item to a list row, showing its name and a checkbox that reflects its checked
 * flag.
 */
package com.zenrato.modules.curtain.plan.add;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.db.entity.CurtainItemEn;
import com.zenrato.zenrato.R;

import java.util.List;

public class ItemAdapter extends BaseQuickAdapter<CurtainItemEn, BaseViewHolder> {
    public ItemAdapter(int layoutResId, List<CurtainItemEn> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CurtainItemEn item) {
        helper.setText(R.id.item_tv_dev_name, item.getCurtain_name());

        // Both branches set the box, so a recycled row never keeps the previous item's check.
        if (item.isChecked()) {
            helper.setChecked(R.id.item_cb_dev_select, true);
        } else {
            helper.setChecked(R.id.item_cb_dev_select, false);
        }
    }
}
