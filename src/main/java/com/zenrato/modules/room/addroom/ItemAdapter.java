/*
 * Binds each Mh3En to one list row for BaseQuickAdapter. The row shows one of two icons chosen by
 * the on_line value, the device name, a summary of which device kinds the entry flags as present,
 * and a checkbox that mirrors the entry's checked flag. convert builds every row from its own
 * entry's fields alone.
 */
package com.zenrato.modules.room.addroom;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.modules.room.bean.Mh3En;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

import java.util.List;

public class ItemAdapter extends BaseQuickAdapter<Mh3En, BaseViewHolder> {

    /**
     * Both arguments go straight to BaseQuickAdapter, which inflates the given layout for each row
     * and binds rows from the list.
     */
    public ItemAdapter(int layoutResId, List<Mh3En> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Mh3En en) {
        // Only the exact string "1" picks the _p icon. Any other value that parseStr returns picks
        // the _n icon.
        if (StringUtil.parseStr(en.getOn_line()).equals("1"))
            helper.setImageResource(R.id.item_imgv_online_state, R.mipmap.scense_icon_mh3_p);
        else
            helper.setImageResource(R.id.item_imgv_online_state, R.mipmap.scense_icon_mh3_n);
        helper.setText(R.id.item_tv_dev_name,en.getDevice_name());
        String curtain = StringUtil.parseStr(en.getCurtain());
        String new_wind = StringUtil.parseStr(en.getNew_wind());
        String light = StringUtil.parseStr(en.getLight());
        String air_conditioner = StringUtil.parseStr(en.getAir_conditioner());
        String many_online = StringUtil.parseStr(en.getMany_online());
        String wind_pipe = StringUtil.parseStr(en.getWind_pipe());
        String wind_pipe2 = StringUtil.parseStr(en.getWind_pipe2());
        String floor_heating = StringUtil.parseStr(en.getFloor_heating());
        String projector = StringUtil.parseStr(en.getProjector());
        String wiress = StringUtil.parseStr(en.getWiress());
        // Each flag equal to "1" appends its label and a 、 separator, in this fixed order. For
        // example, with curtain and light set, the text becomes 包含: 窗帘、灯光、 before the trim below.
        String text = "包含: ";
        if (curtain.equals("1")){
            text += "窗帘、";
        }
        if (new_wind.equals("1")){
            text += "新风机、";
        }

        if (light.equals("1")){
            text += "灯光、";
        }
        if (air_conditioner.equals("1")){
            text += "空调、";
        }
        if (many_online.equals("1")){
            text += "多联机、";
        }
        // Either wind-pipe flag adds the same label, so when both are set the label still appears
        // only once.
        if (wind_pipe.equals("1") || wind_pipe2.equals("1")){
            text += "风管机、";
        }
        if (floor_heating.equals("1")){
            text += "地暖、";
        }
        if (projector.equals("1")){
            text += "屏幕、";
        }
        // If no flag matched, text is still 包含: with its trailing space, so the trim below removes
        // the space and leaves 包含:.
        if (wiress.equals("1")){
            text += "无线无源开关、";
        }
        // drop the trailing separator
        helper.setText(R.id.item_tv_dv_device,text.substring(0,text.length()-1));
        // Both branches set the checkbox because RecyclerView reuses row views. A row left unset
        // would keep the state from the entry it showed before.
        if (en.isChecked())
            helper.setChecked(R.id.item_cb_dev_select,true);
        else
           helper.setChecked(R.id.item_cb_dev_select,false);
    }
}
