/*
 * List adapter for InstallRecord rows. convert fills the name, time, phone, detail and address
 * text views from the item. It also registers the more, map, call and message views for child
 * clicks, which BaseQuickAdapter passes to the listener that InstallRecordActivity sets. The data
 * list goes straight to the superclass constructor and may be null.
 */
package com.zenrato.zenrato.activity.instation.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.zenrato.R;
import com.zenrato.zenrato.entity.InstallRecord;

import java.util.List;

public class InstallRecordAdapter extends BaseQuickAdapter<InstallRecord,BaseViewHolder> {
    public InstallRecordAdapter(@LayoutRes int layoutResId, @Nullable List<InstallRecord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InstallRecord item) {
        helper
                .setText(R.id.install_name,item.getName())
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
