/*
 * Binds each Mh3En into one list row: an online or offline icon, the device name, a summary of the
 * device kinds it contains, and a checkbox that shows its checked flag. The BaseQuickAdapter base
 * calls convert once per row it binds. The summary is built by adding a label and a 、 separator
 * for each flag equal to "1", then cutting off the last character.
 */
package com.zenrato.modules.room.roomlist;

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
    protected void convert(final BaseViewHolder helper, final Mh3En item) {
        // Only an on-line value of exactly "1" picks the _p icon. Any other value picks the _n
        // icon.
        if (StringUtil.parseStr(item.getOn_line()).equals("1")) {
            helper.setImageResource(R.id.item_imgv_online_state, R.mipmap.scense_icon_mh3_p);
        } else {
            helper.setImageResource(R.id.item_imgv_online_state, R.mipmap.scense_icon_mh3_n);
        }
        helper.setText(R.id.item_tv_dev_name, item.getDevice_name());
        // The prefix ends in a space. Each flag below that equals "1" appends its label followed
        // by 、, in this fixed order.
        String deviceStr = "包含: ";
        String curtian = StringUtil.parseStr(item.getCurtain());
        String new_wind = StringUtil.parseStr(item.getNew_wind());
        String light = StringUtil.parseStr(item.getLight());
        String air_conditioner = StringUtil.parseStr(item.getAir_conditioner());
        String many_online = StringUtil.parseStr(item.getMany_online());
        String wind_pipe = StringUtil.parseStr(item.getWind_pipe());
        String wind_pipe2 = StringUtil.parseStr(item.getWind_pipe2());
        String floor_heating = StringUtil.parseStr(item.getFloor_heating());
        String projector = StringUtil.parseStr(item.getProjector());
        String wiress = StringUtil.parseStr(item.getWiress());
        if (curtian.equals("1")) {
            deviceStr = deviceStr + "窗帘、";
        }
        if (new_wind.equals("1")) {
            deviceStr = deviceStr + "新风机、";
        }
        if (light.equals("1")) {
            deviceStr = deviceStr + "灯光、";
        }
        if (air_conditioner.equals("1")) {
            deviceStr = deviceStr + "空调、";
        }
        if (many_online.equals("1")) {
            deviceStr = deviceStr + "多联机、";
        }
        // Either wind-pipe flag adds the same label, and it is added only once. With both flags
        // set to "1", one 风管机 appears.
        if (wind_pipe.equals("1") || wind_pipe2.equals("1")) {
            deviceStr = deviceStr + "风管机、";
        }
        if (floor_heating.equals("1")) {
            deviceStr = deviceStr + "地暖、";
        }
        if (projector.equals("1")) {
            deviceStr = deviceStr + "屏幕、";
        }
        if (wiress.equals("1")) {
            deviceStr = deviceStr + "无线无源开关、";
        }
        // Drop the trailing separator
        deviceStr = deviceStr.substring(0, deviceStr.length() - 1);
        // Example: with only light set, "包含: 灯光、" is trimmed to "包含: 灯光". With no flag set, the
        // trim removes the prefix's trailing space and leaves "包含:".
        helper.setText(R.id.item_tv_dv_device, deviceStr);

        // Both branches set the checkbox explicitly. A recycled row would otherwise keep the check
        // state of the item it showed before.
        if (item.isChecked()) {
            helper.setChecked(R.id.item_cb_dev_select, true);
        } else {
            helper.setChecked(R.id.item_cb_dev_select, false);
        }
    }
}
