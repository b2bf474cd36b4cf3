/*
 * Binds each WirelessEn to a list row: the switch name goes into the text view, and the power
 * string picks the row's opacity and its on or off icon.
 */
package com.zenrato.modules.wireless.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.modules.wireless.bean.WirelessEn;
import com.zenrato.zenrato.R;

import java.util.List;

public class WiressAdapter extends BaseQuickAdapter<WirelessEn,BaseViewHolder> {


    public WiressAdapter(int layoutResId, List<WirelessEn> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WirelessEn item) {
        helper.setText(R.id.smr_wl_tv_1,""+item.getSwitch_name());

        // Only the exact string "1" counts as powered, and any other value gives a dimmed row.
        // Power must not be null, because equals is called on it.
        if (item.getPower().equals("1")){
            helper.setAlpha(R.id.wl_cardview_rl_1,1);
            helper.setImageResource(R.id.smr_wl_power_img,R.mipmap.detail_switch_p);
        }else {
            helper.setAlpha(R.id.wl_cardview_rl_1,0.6f);
            helper.setImageResource(R.id.smr_wl_power_img,R.mipmap.detail_switch_n);
        }

    }
}
