/*
 * Binds a list of Mh3En device entries into swipeable rows for LeftSwipeRecyclerView. Each row
 * shows an online-state icon, the device name, and a joined list of the device types whose flag is
 * "1". Holder exposes llLayout and tvDelete; the list view reads both on touch to scroll the row
 * and wire its delete button. The generic T is cast to Mh3En on bind, so the list must hold only
 * that type.
 */
package com.zenrato.modules.room.custview.leftswiperecview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrato.modules.room.bean.Mh3En;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RVAdapter<T> extends RecyclerView.Adapter<RVAdapter.Holder> {

    private List<T> list = new ArrayList<>();

    private Context context;

    /**
     * Text shown on every row's delete button.
     */
    private String deleteBtnContent = "删除";

    public RVAdapter(Context context, List<T> list){
        // The caller's list itself is kept, not a copy. Later changes to it appear once the
        // adapter is notified.
        this.list = list;
        this.context = context;
    }

    @Override
    public RVAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.recycler_room_device_selected_item,parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        // Any other element type throws ClassCastException here.
        Mh3En deviceEntry = (Mh3En) list.get(position);
        // Only an on-line value of "1" picks the first icon; any other value picks the second.
        if (StringUtil.parseStr(deviceEntry.getOn_line()).equals("1")){
            holder.item_imgv_online_state.setImageResource(R.mipmap.scense_icon_mh3_p);
        }else{
            holder.item_imgv_online_state.setImageResource(R.mipmap.scense_icon_mh3_n);
        }

        holder.item_tv_dev_name.setText(deviceEntry.getDevice_name());

        String dvStr = "包含: ";
        String curtain =  StringUtil.parseStr(deviceEntry.getCurtain());//窗帘
        String newWind = StringUtil.parseStr(deviceEntry.getNew_wind()); //新风机
        String light = StringUtil.parseStr(deviceEntry.getLight());//灯光
        String airConditioner = StringUtil.parseStr(deviceEntry.getAir_conditioner());//空调
        String manyOnline = StringUtil.parseStr(deviceEntry.getMany_online());//多联机
        String windPipe = StringUtil.parseStr(deviceEntry.getWind_pipe());//风管机
        String windPipe2 = StringUtil.parseStr(deviceEntry.getWind_pipe2());//风管机
        String floorHeating = StringUtil.parseStr(deviceEntry.getFloor_heating());//地暖
        String projector = StringUtil.parseStr(deviceEntry.getProjector());//屏幕
        String wireless = StringUtil.parseStr(deviceEntry.getWiress());//无线无源开关

        // Each flag equal to "1" appends its label followed by one separator character.
        if(curtain.equals("1")){
            dvStr += "窗帘、";
        }
        if(newWind.equals("1")){
            dvStr += "新风机、";
        }
        if(light.equals("1")){
            dvStr += "灯光、";
        }
        if(airConditioner.equals("1")){
            dvStr += "空调、";
        }
        if(manyOnline.equals("1")){
            dvStr += "多联机、";
        }

        // Either wind-pipe flag adds the same single label, even if both are set.
        if(windPipe.equals("1") || windPipe2.equals("1")){
            dvStr += "风管机、";
        }
        if(floorHeating.equals("1")){
            dvStr += "地暖、";
        }
        if(projector.equals("1")){
            dvStr += "屏幕、";
        }
        if(wireless.equals("1")){
            dvStr += "无线无源开关、";
        }

        // Drops the trailing separator. If no flag is set, it drops the space after the colon
        // instead, leaving only the prefix and colon.
        dvStr = dvStr.substring(0, dvStr.length() - 1);

        holder.item_tv_dv_device.setText(dvStr);
        //删除按键文本
        holder.tvDelete.setText(deleteBtnContent);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * View lookups run once per inflated row and are reused on every rebind. llLayout is the part
     * the list scrolls, and tvDelete is the button that scroll reveals.
     */
    static class Holder extends RecyclerView.ViewHolder{

        public TextView tvDelete;
        public LinearLayout llContent;
        public LinearLayout llLayout;

        public ImageView item_imgv_online_state;
        public TextView item_tv_dev_name;
        public TextView item_tv_dv_device;


        public Holder(View itemView) {
            super(itemView);

            llLayout = (LinearLayout) itemView.findViewById(R.id.llLayout);
            llContent = (LinearLayout) itemView.findViewById(R.id.llContent);

            item_imgv_online_state = (ImageView) itemView.findViewById(R.id.item_imgv_online_state);
            item_tv_dev_name = (TextView) itemView.findViewById(R.id.item_tv_dev_name);
            item_tv_dv_device = (TextView) itemView.findViewById(R.id.item_tv_dv_device);

            tvDelete = (TextView) itemView.findViewById(R.id.tvDelete);
        }
    }
}
