/*
 * Binds InstallRecordEn rows to a list item layout through BaseQuickAdapter. convert copies five
 * text fields into the item's views and registers four child ids as clickable. Taps on those four
 * views reach the adapter's item-child click listener, not a per-row handler.
 */
package com.zenrato.modules.user.instation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.db.entity.InstallRecordEn;
import com.zenrato.zenrato.R;

import java.util.List;

/**
 *      如果要修改adapter内容，修改convert方法和layout内容
 */
public class InstallRecordAdapter extends BaseQuickAdapter<InstallRecordEn,BaseViewHolder> {



    /**
     * The layout passed here must contain every view id referenced in convert, and the list is
     * passed to the superclass as given.
     */
    public InstallRecordAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, InstallRecordEn item) {

        helper.setText(R.id.install_name,item.getName())
            .setText(R.id.install_time,item.getTime())
            .setText(R.id.install_phone,item.getPhone())
            .setText(R.id.install_detail,item.getDetail())
            .setText(R.id.install_address,item.getAddress())
            .addOnClickListener(R.id.install_more)
            .addOnClickListener(R.id.install_map)
            .addOnClickListener(R.id.install_call)
            .addOnClickListener(R.id.install_msg);
    }
}
