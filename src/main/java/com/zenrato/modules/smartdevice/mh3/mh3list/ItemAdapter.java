/*
 * Binds each Mh3En to a list row: an online or offline icon chosen by on_line, the device name, a
 * summary line naming each feature flag set to "1", and the checkbox from isChecked. Each flag
 * goes through StringUtil.parseStr before the comparison, and only the exact value "1" counts as
 * set.
 */
package com.zenrato.modules.smartdevice.mh3.mh3list;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.modules.room.bean.Mh3En;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

import java.util.List;

/**
 * 房间设备列表适配器
 */
public class ItemAdapter extends BaseQuickAdapter<Mh3En, BaseViewHolder> {


    public ItemAdapter(int layoutResId, List<Mh3En> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Mh3En item) {
        // Only the string "1" selects the online icon; any other value, including a missing one
        // after parseStr, shows the offline icon.
        if (StringUtil.parseStr(item.getOn_line()).equals("1")) {
            helper.setImageResource(R.id.item_imgv_online_state, R.mipmap.scense_icon_mh3_p);
        } else {
            helper.setImageResource(R.id.item_imgv_online_state, R.mipmap.scense_icon_mh3_n);
        }

        // 设备名
        helper.setText(R.id.item_tv_dev_name, item.getDevice_name());

        // 检验一下各个数据,检查数据是否为空
        String data = "包含: ";
        String curtain = StringUtil.parseStr(item.getCurtain());
        String newWind = StringUtil.parseStr(item.getNew_wind());
        String light = StringUtil.parseStr(item.getLight());
        String air_conditioner = StringUtil.parseStr(item.getAir_conditioner());
        String many_online = StringUtil.parseStr(item.getMany_online());
        String wind_pipe = StringUtil.parseStr(item.getWind_pipe());
        String wind_pipe2 = StringUtil.parseStr(item.getWind_pipe2());
        String floor_heating = StringUtil.parseStr(item.getFloor_heating());
        String projector = StringUtil.parseStr(item.getProjector());
        String wiress = StringUtil.parseStr(item.getWiress());

        if (curtain.equals("1")) {
            data += "窗帘、";
        }
        if (newWind.equals("1")) {
            data += "新风机、";
        }
        if (light.equals("1")) {
            data += "灯光、";
        }
        if (air_conditioner.equals("1")) {
            data += "空调、";
        }
        if (many_online.equals("1")) {
            data += "多联机、";
        }
        // Either of the two duct-unit flags adds the single 风管机 label, so having both set still
        // gives one entry.
        if (wind_pipe.equals("1") || wind_pipe2.equals("1")) {
            data += "风管机、";
        }
        if (floor_heating.equals("1")) {
            data += "地暖、";
        }
        if (projector.equals("1")) {
            data += "屏幕、";
        }
        if (wiress.equals("1")) {
            data += "无线无源开关、";
        }
        // Drops the final character. With flags set, the trailing 、 goes, e.g. "包含: 窗帘、灯光、"
        // becomes "包含: 窗帘、灯光". With no flags set, it removes the space, leaving "包含:".
        data = data.substring(0, data.length() - 1);
        helper.setText(R.id.item_tv_dv_device, data);

        // Both branches are set because rows are recycled; setting only the checked case would
        // leave a reused row ticked.
        if (item.isChecked()) {
            helper.setChecked(R.id.item_cb_dev_select, true);
        } else {
            helper.setChecked(R.id.item_cb_dev_select, false);
        }
    }

}
