/*
 * Binds each AirFruitInfoEn to a BaseQuickAdapter row by writing only its sensor name into the
 * item layout given to the constructor.
 */
package com.zenrato.modules.freshair.airfruit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.modules.commom.airquality.bean.AirFruitInfoEn;
import com.zenrato.zenrato.R;

import java.util.List;

/**
 * 新风列表适配器
 */
public class AirFruitItemAdapter extends BaseQuickAdapter<AirFruitInfoEn, BaseViewHolder> {


    public AirFruitItemAdapter(int layoutResId, List<AirFruitInfoEn> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AirFruitInfoEn item) {
        // Concatenating with "" turns a null name into the text "null" instead of passing null to
        // setText.
        helper.setText(R.id.freshair_airfuit_item_name, "" + item.getSen_device_name());
    }

}
