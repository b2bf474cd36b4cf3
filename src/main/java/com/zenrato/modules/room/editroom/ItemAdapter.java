/*
 * Fills one device row in a BaseQuickAdapter list. It shows an online or offline icon depending on
 * whether on_line is "1", then the device name. Next comes a line naming each feature whose flag
 * is "1", and the checkbox state is taken from isChecked.
 */
package com.zenrato.modules.room.editroom;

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

    @Override protected void convert(BaseViewHolder helper, Mh3En item) {
        if (StringUtil.parseStr(item.getOn_line()).equals("1")) {
            helper.setImageResource(R.id.item_imgv_online_state, R.mipmap.scense_icon_mh3_p);
        } else {
            helper.setImageResource(R.id.item_imgv_online_state, R.mipmap.scense_icon_mh3_n);
        }

        helper.setText(R.id.item_tv_dev_name, item.getDevice_name());

        // Each flagged feature appends its label followed by "、".
        String strContent = "包含: ";

        String curtain  = StringUtil.parseStr(item.getCurtain());
        String new_wind = StringUtil.parseStr(item.getNew_wind());
        String light = StringUtil.parseStr(item.getLight());
        String air_conditioner = StringUtil.parseStr(item.getAir_conditioner());
        String many_online = StringUtil.parseStr(item.getMany_online());
        String wind_pipe = StringUtil.parseStr(item.getWind_pipe());
        String wind_pipe2 = StringUtil.parseStr(item.getWind_pipe2());
        String floor_heating = StringUtil.parseStr(item.getFloor_heating());
        String projector   =  StringUtil.parseStr((item.getProjector()));
        String wiress   =  StringUtil.parseStr((item.getWiress()));

        if (curtain.equals("1")) {
            strContent += "窗帘、";
        }
        if (new_wind.equals("1")) {
            strContent += "新风机、";
        }
        if (light.equals("1")) {
            strContent += "灯光、";
        }
        if (air_conditioner.equals("1")) {
            strContent += "空调、";
        }
        if (many_online.equals("1")) {
            strContent += "多联机、";
        }
        // Either of the two wind pipe flags adds the same single label.
        if (wind_pipe.equals("1") || wind_pipe2.equals("1")) {
            strContent += "风管机、";
        }
        if (floor_heating.equals("1")) {
            strContent += "地暖、";
        }
        if (projector.equals("1")) {
            strContent += "屏幕、";
        }
        if (wiress.equals("1")) {
            strContent += "无线无源开关、";
        }

        // Drops the last character, which is the trailing "、". Example: curtain and light set
        // gives "包含: 窗帘、灯光". With no flag set, it trims the prefix's trailing space instead.
        helper.setText(R.id.item_tv_dv_device, strContent.substring(0, strContent.length() - 1));


        if (item.isChecked()) {
            helper.setChecked(R.id.item_cb_dev_select, true);
        } else {
            helper.setChecked(R.id.item_cb_dev_select, false);
        }
    }
}
