/*
 * Binds each VRVEn to a list row. The background shows whether the entry is selected, the icon
 * shows whether it is connected and powered, and the text shows its name, run mode and wind speed.
 * Mode and speed arrive as numeric strings, which trans converts to ints before they are matched
 * to fixed labels.
 */
package com.zenrato.modules.vrv.group;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.modules.vrv.bean.VRVEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

import java.util.List;

public class VrvGroupOperationItemAdapter extends BaseQuickAdapter<VRVEn, BaseViewHolder> {

    public VrvGroupOperationItemAdapter(int layoutResId, List<VRVEn> data) {
        super(layoutResId, data);
    }

    /**
     * The icon rules are checked in order, so area_on_line "0" shows the disconnected icon
     * whatever the power value is. A connected entry whose power is neither "1" nor "0" gets no
     * icon set by this method.
     */
    @Override
    protected void convert(BaseViewHolder helper, VRVEn item) {
        // This highlight marks the same isChecked flag that the presenter reads to decide which
        // sub-device ids go into a group command.
        if(item.isChecked()){
            helper.setBackgroundColor(R.id.vrv_item_mainLL, Color.parseColor("#7fd3c8"));
        }else{
            helper.setBackgroundColor(R.id.vrv_item_mainLL, Color.parseColor("#FFFFFF"));
        }
        //判断开关状态
        if(item.getArea_on_line().equals("0")){
            //画个断开连接的图
            helper.setImageResource(R.id.vrv_item_imgV,R.mipmap.ico_vrv_discnct);
        }else if(item.getPower().equals("1")){
            //开机
            helper.setImageResource(R.id.vrv_item_imgV,R.mipmap.ico_vrv_open);
        }else if(item.getPower().equals("0")){
            //关机
            helper.setImageResource(R.id.vrv_item_imgV,R.mipmap.ico_vrv_close);
        }
        //名称
        helper.setText(R.id.vrv_item_name, "" + item.getArea_name());

        //模式 //0：智能；1：强劲；2：舒适；3：节能；4：睡眠；5：制冷；6：制热；7：送风；8：除湿。
        int runMode_trans = trans(item.getRun_mode());
        // A missing or empty run_mode becomes 0 through trans and so shows the first label. A
        // value outside 0 to 8 sets no mode text.
        if(runMode_trans == 0){
            helper.setText(R.id.vrv_item_mode, "模式：智能");
        }else if(runMode_trans == 1){
            helper.setText(R.id.vrv_item_mode, "模式：强劲");
        }else if(runMode_trans == 2){
            helper.setText(R.id.vrv_item_mode, "模式：舒适");
        }else if(runMode_trans == 3){
            helper.setText(R.id.vrv_item_mode, "模式：节能");
        }else if(runMode_trans == 4){
            helper.setText(R.id.vrv_item_mode, "模式：睡眠");
        }else if(runMode_trans == 5){
            helper.setText(R.id.vrv_item_mode, "模式：制冷");
        }else if(runMode_trans == 6){
            helper.setText(R.id.vrv_item_mode, "模式：制热");
        }else if(runMode_trans == 7){
            helper.setText(R.id.vrv_item_mode, "模式：送风");
        }else if(runMode_trans == 8){
            helper.setText(R.id.vrv_item_mode, "模式：除湿");
        }

        int windSpeed_trans = trans(item.getWind_speed());
        // Wind speed uses 1 to 4 only, so a missing value, which trans turns into 0, sets no speed
        // text.
        if(windSpeed_trans == 1){
            helper.setText(R.id.vrv_item_speed, "风速：低速");
        }else if(windSpeed_trans == 2){
            helper.setText(R.id.vrv_item_speed, "风速：中速");
        }else if(windSpeed_trans == 3){
            helper.setText(R.id.vrv_item_speed, "风速：高速");
        }else if(windSpeed_trans == 4){
            helper.setText(R.id.vrv_item_speed, "风速：自动");
        }
    }

    /**
     * Returns 0 for null or empty input. Otherwise it trims and parses, so " 3 " gives 3.
     */
    private int trans(String str){
        if(str == null) return 0;
        if(StringUtil.isEmpty(str)) return 0;
        // Integer.parseInt throws NumberFormatException for non-numeric text such as "a", and that
        // exception propagates out of convert.
        return Integer.parseInt(str.trim());
    }


}
