/*
 * Binds each device fault message to one list row, showing its title and time and a red dot while
 * it has not been looked at. The base adapter adds the drag and swipe support that the fault
 * message screen turns on.
 */
package com.zenrato.zenrato.activity.msgcenter.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.zenrato.R;
import com.zenrato.zenrato.entity.DeviceFaultMessage;

import java.util.List;

public class DeviceFaultMessageAdapter extends BaseItemDraggableAdapter<DeviceFaultMessage, BaseViewHolder> {

    public DeviceFaultMessageAdapter(int layoutResId, List<DeviceFaultMessage> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceFaultMessage item) {
        helper.setText(R.id.normal_msg_title, item.getTitle());
        helper.setText(R.id.normal_msg_time, item.getTime());
        // Both branches set visibility explicitly because row holders are reused, so a row that
        // showed an unread message must lose its dot when rebound to a read one.
        if (item.getLooked()) {
            helper.setVisible(R.id.normal_msg_red_dot, false);
        } else {
            helper.setVisible(R.id.normal_msg_red_dot, true);
        }
    }
}
