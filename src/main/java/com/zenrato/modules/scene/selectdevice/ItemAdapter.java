/*
 * Binds one row of the scene device list. The row shows an online-state icon, the device name, and
 * a line naming which kinds of appliance the device carries. Each kind comes in as a flag string
 * and counts only when it equals "1".
 */
package com.zenrato.modules.scene.selectdevice;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.modules.room.bean.Mh3En;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

import java.util.List;

public class ItemAdapter extends BaseQuickAdapter<Mh3En, BaseViewHolder> {
    public ItemAdapter(int layoutResId, List<Mh3En> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Mh3En item) {
        // Only the string "1" counts as online. Any other value, including an empty one, gets the
        // offline icon.
        if(StringUtil.parseStr(item.getOn_line()).equals("1")){
            baseViewHolder.setImageResource(R.id.item_imgv_online_state, R.mipmap.scense_icon_mh3_p);
        }else{
            baseViewHolder.setImageResource(R.id.item_imgv_online_state, R.mipmap.scense_icon_mh3_n);
        }
        baseViewHolder.setText(R.id.item_tv_dev_name, item.getDevice_name());
        String  dvDevice =  "包含: ";
        String curtain = StringUtil.parseStr(item.getCurtain());
        String new_wind = StringUtil.parseStr(item.getNew_wind());
        String light = StringUtil.parseStr(item.getLight());
        String air_conditioner = StringUtil.parseStr(item.getAir_conditioner());
        String many_online = StringUtil.parseStr(item.getMany_online());
        String wind_pipe = StringUtil.parseStr(item.getWind_pipe());
        String wind_pipe2 = StringUtil.parseStr(item.getWind_pipe2());
        String floor_heating = StringUtil.parseStr(item.getFloor_heating());
        String projector = StringUtil.parseStr(item.getProjector());
        String wiress = StringUtil.parseStr(item.getWiress());


        if(curtain.equals("1")){
            dvDevice += "窗帘、";
        }
        if(new_wind.equals("1")){
            dvDevice += "新风机、";
        }
        if(light.equals("1")){
            dvDevice += "灯光、";
        }
        if(air_conditioner.equals("1")){
            dvDevice += "空调、";
        }
        if(many_online.equals("1")){
            dvDevice += "多联机、";
        }
        // Either wind-pipe flag adds the same single label, so that label never appears twice.
        if(wind_pipe.equals("1") || wind_pipe2.equals("1")){
            dvDevice += "风管机、";
        }
        if(floor_heating.equals("1")){
            dvDevice += "地暖、";
        }
        if(projector.equals("1")){
            dvDevice += "屏幕、";
        }
        if(wiress.equals("1")){
            dvDevice += "无线无源开关、";
        }
        // Every label ends with the "、" separator, so dropping the last character removes the
        // trailing one. With no flags set it drops the trailing space instead, which leaves just
        // "包含:".
        baseViewHolder.setText(R.id.item_tv_dv_device, dvDevice.substring(0, dvDevice.length() - 1));
    }
}
