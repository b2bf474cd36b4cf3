/*
 * Renders each CommonProblemEn as one item_common_problem row; convert writes only the entry's
 * title into common_title, so content and time appear only on the detail screen.
 */
package com.zenrato.modules.user.set.problem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.db.entity.CommonProblemEn;
import com.zenrato.zenrato.R;

import java.util.List;

public class CommonProblemAdapter extends BaseQuickAdapter<CommonProblemEn, BaseViewHolder> {

    public CommonProblemAdapter(int layoutResId, List<CommonProblemEn> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonProblemEn item) {
        helper.setText(R.id.common_title, item.getTitle());
    }
}
