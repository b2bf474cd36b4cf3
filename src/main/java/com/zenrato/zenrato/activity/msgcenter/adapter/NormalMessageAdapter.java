/*
 * Binds each normal message to one list row, showing its title and time and a red dot while it has
 * not been looked at. The base adapter adds drag and swipe support.
 */
package com.zenrato.zenrato.activity.msgcenter.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.zenrato.R;
import com.zenrato.zenrato.entity.NormalMessage;

import java.util.List;

public class NormalMessageAdapter extends BaseItemDraggableAdapter<NormalMessage, BaseViewHolder> {

    public NormalMessageAdapter(int layoutResId, List<NormalMessage> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, NormalMessage item) {
        helper.setText(R.id.normal_msg_title, item.getTitle());
        helper.setText(R.id.normal_msg_time, item.getTime());
        // Visibility is set in both branches because recycled row holders keep the dot state of
        // the message they showed before.
        if (item.getLooked()) {
            helper.setVisible(R.id.normal_msg_red_dot, false);
        } else {
            helper.setVisible(R.id.normal_msg_red_dot, true);
        }
    }
}
