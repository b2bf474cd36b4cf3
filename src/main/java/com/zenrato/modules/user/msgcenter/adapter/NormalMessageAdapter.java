/*
 * Binds each NormalMessageEn to a row, using the same view ids as the device fault adapter: title,
 * time, and a red dot that shows only when looked is false. The base adapter calls convert once
 * for each displayed row.
 */
package com.zenrato.modules.user.msgcenter.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.db.entity.NormalMessageEn;
import com.zenrato.zenrato.R;

import java.util.List;

public class NormalMessageAdapter extends BaseItemDraggableAdapter<NormalMessageEn, BaseViewHolder> {

    public NormalMessageAdapter(int layoutResId, List<NormalMessageEn> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NormalMessageEn item) {
        helper.setText(R.id.normal_msg_title, item.getTitle());
        helper.setText(R.id.normal_msg_time, item.getTime());
        // Both branches set visibility so that a recycled row never keeps the dot state of the
        // item it showed before.
        if (item.getLooked()){
            helper.setVisible(R.id.normal_msg_red_dot,false);
        }else {
            helper.setVisible(R.id.normal_msg_red_dot,true);
        }
    }
}
