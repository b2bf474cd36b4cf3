/*
 * Binds each CommonProblemEn to an item_common_problem row, writing only its title into
 * common_title. The list given to the constructor becomes the adapter's data, so changes the
 * caller makes to it show after a notify call.
 */
package com.zenrato.zenrato.activity.set.problem;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.zenrato.R;
import com.zenrato.zenrato.entity.CommonProblemEn;

import java.util.List;

public class CommonProblemAdapter extends BaseQuickAdapter<CommonProblemEn,BaseViewHolder> {
    public CommonProblemAdapter(@LayoutRes int layoutResId, @Nullable List<CommonProblemEn> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonProblemEn item) {
        helper.setText(R.id.common_title, item.getTitle());
    }
}
