/*
 * Binds each StrainerEn to one row of the filter list, filling the name, remaining amount and
 * cleaning method views.
 */
package com.zenrato.modules.freshair.filter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.modules.freshair.bean.StrainerEn;
import com.zenrato.zenrato.R;

import java.util.List;

public class FreshAirFilterItemAdapter extends BaseQuickAdapter<StrainerEn, BaseViewHolder> {
    public FreshAirFilterItemAdapter(int layoutResId, List<StrainerEn> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StrainerEn item) {
        // Concatenating with an empty string turns a null name or method into the text "null" and
        // the int remain into its decimal text.
        helper.setText(R.id.freshair_filter_item_statername, ""+item.getStrainer_name());
        helper.setText(R.id.freshair_filter_item_leaveday, ""+item.getRemain());
        helper.setText(R.id.freshair_filter_item_swipeway, ""+item.getCleaning_method());
    }
}
