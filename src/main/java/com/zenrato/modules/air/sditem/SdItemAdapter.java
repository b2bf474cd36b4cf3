/*
 * Binds each SmartDeviceAirQEn to a row layout chosen by the caller. Each row shows the device
 * name, humidity, current temperature and TVOC, taken as text straight from the record's string
 * fields without formatting.
 */
package com.zenrato.modules.air.sditem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.db.entity.SmartDeviceAirQEn;
import com.zenrato.zenrato.R;

import java.util.List;

public class SdItemAdapter extends BaseQuickAdapter<SmartDeviceAirQEn,BaseViewHolder> {

    public SdItemAdapter(int layoutResId, List<SmartDeviceAirQEn> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmartDeviceAirQEn item) {
        helper.setText(R.id.sd_name,item.getDevice_name())
                .setText(R.id.sd_humidity,item.getHumidity())
                .setText(R.id.sd_temp,item.getCur_temp())
                .setText(R.id.sd_voc,item.getTvoc());
    }
}
