/*
 * Binds each VRVEn zone record to one list row. It picks a status icon from the online and power
 * flags, shows the zone name, and turns the numeric run-mode and wind-speed codes into Chinese
 * labels. BaseQuickAdapter calls convert once per bound row. trans turns each code string into an
 * int, and a null or StringUtil-empty code becomes 0.
 */
package com.zenrato.modules.vrv;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.modules.vrv.bean.VRVEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

import java.util.List;

public class VrvItemAdapter extends BaseQuickAdapter<VRVEn, BaseViewHolder>{

    public VrvItemAdapter(int layoutResId, List<VRVEn> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VRVEn item) {
        //连接状态  1=在线  0=断开
       if (item.getArea_on_line().equals("0")){
           holder.setImageResource(R.id.vrv_item_imgV,R.mipmap.ico_vrv_discnct);
       }else {
           // 1=开机 0=关机
           if (item.getPower().equals("1")){
               holder.setImageResource(R.id.vrv_item_imgV,R.mipmap.ico_vrv_open);
           }else if (item.getPower().equals("0")){
               holder.setImageResource(R.id.vrv_item_imgV,R.mipmap.ico_vrv_close);
           }
       }
        // The concatenation turns a null area name into the text "null" rather than failing.
        holder.setText(R.id.vrv_item_name,"" + (item.getArea_name()));

       // 运行模式  0=智能  1=强劲  2=舒适  3=节能  4=睡眠  5=制冷  6=制热 7=送风  8=除湿
        int speedmodel = trans(item.getRun_mode());
        if (speedmodel == 0) {
            holder.setText(R.id.vrv_item_mode,"模式：智能");
        } else if (speedmodel == 1) {
            holder.setText(R.id.vrv_item_mode,"模式：强劲");
        } else if (speedmodel == 2) {
            holder.setText(R.id.vrv_item_mode,"模式：舒适");
        } else if (speedmodel == 3) {
            holder.setText(R.id.vrv_item_mode,"模式：节能");
        } else if (speedmodel == 4) {
            holder.setText(R.id.vrv_item_mode,"模式：睡眠");
        } else if (speedmodel == 5) {
            holder.setText(R.id.vrv_item_mode,"模式：制冷");
        } else if (speedmodel == 6) {
            holder.setText(R.id.vrv_item_mode,"模式：制热");
        } else if (speedmodel == 7) {
            holder.setText(R.id.vrv_item_mode,"模式：送风");
        } else if (speedmodel == 8) {
            holder.setText(R.id.vrv_item_mode,"模式：除湿");
        }

        //风速  1=低速  2=中速  3=高速  4=自动
        int speed = trans(item.getWind_speed());
        if (speed == 1){
            holder.setText(R.id.vrv_item_speed,"风速：低速");
        }else if (speed == 2){
            holder.setText(R.id.vrv_item_speed,"风速：中速");
        }else if (speed == 3){
            holder.setText(R.id.vrv_item_speed,"风速：高速");
        }else if (speed == 4){
            holder.setText(R.id.vrv_item_speed,"风速：自动");
        }
    }

    /**
     * Returns 0 for null or empty input. Otherwise it trims and parses the string, and non-numeric
     * text throws NumberFormatException to the caller.
     */
    private int trans(String st_s) {
        if (st_s == null) {
            return 0;
        }

        if (StringUtil.isEmpty(st_s)) {
            return 0;
        }

        String st = st_s.trim();
        int index = Integer.parseInt(st);
        return index;
    }
}
