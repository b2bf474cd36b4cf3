/*
 * Binds each SmartDeviceAirQEn to an air-quality row, placing its device name, humidity, current
 * temperature and TVOC reading in their text views.
 */
package com.zenrato.zenrato.activity.deviceitem.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.zenrato.R;
import com.zenrato.zenrato.entity.SmartDeviceAirQEn;

import java.util.List;

public class SdItemAdapter extends BaseQuickAdapter<SmartDeviceAirQEn, BaseViewHolder>  {
    public SdItemAdapter(@LayoutRes int layoutResId, @Nullable List<SmartDeviceAirQEn> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmartDeviceAirQEn item) {
        // The values are shown as the getters return them, with no label, unit or formatting
        // added.
        helper.setText(R.id.sd_name,item.getDevice_name())
                .setText(R.id.sd_humidity,item.getHumidity())
                .setText(R.id.sd_temp,item.getCur_temp())
                .setText(R.id.sd_voc,item.getTvoc());
    }
}
