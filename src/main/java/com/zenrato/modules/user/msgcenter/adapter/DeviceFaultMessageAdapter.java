/*
 * Binds each DeviceFaultMessageEn to a row of a swipeable list by setting its title and time text.
 * The red dot is shown only when the item's looked flag is false. The base adapter calls convert
 * once for each row it displays.
 */
package com.zenrato.modules.user.msgcenter.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.db.entity.DeviceFaultMessageEn;
import com.zenrato.zenrato.R;

import java.util.List;

public class DeviceFaultMessageAdapter  extends BaseItemDraggableAdapter<DeviceFaultMessageEn, BaseViewHolder> {

    public DeviceFaultMessageAdapter(int layoutResId, List<DeviceFaultMessageEn> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceFaultMessageEn item) {
        helper.setText(R.id.normal_msg_title, item.getTitle());
        helper.setText(R.id.normal_msg_time, item.getTime());
        // Visibility is set in both branches because rows are recycled; setting only one case
        // would leave a dot left over from an earlier item.
        if (item.getLooked()){
            helper.setVisible(R.id.normal_msg_red_dot,false);
        }else {
            helper.setVisible(R.id.normal_msg_red_dot,true);
        }
    }
}
