/*
 * Shows a list of room sub-device entries in a RecyclerView, with each row giving an online-state
 * icon, a device name and a multi-line text summary of the sub-devices selected in that entry. The
 * Holder looks up a row's views once when the row is inflated, and binding then fills them for
 * each position. Binding builds the summary one block per selected device type, in a fixed order.
 * The helpers getTemp, getWindSpeed and getMode turn raw numeric fields into display text. The
 * list must hold RoomSubDev objects whatever T is, because binding casts each element to that
 * type.
 */
package com.zenrato.modules.room.custview.leftswiperecview3;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrato.db.entity.CurtainItemEn;
import com.zenrato.db.entity.LightDeviceEn;
import com.zenrato.modules.floorheat.bean.FloorHeatEn;
import com.zenrato.modules.freshair.bean.FreshAirInfoEn;
import com.zenrato.modules.room.bean.RoomSubDev;
import com.zenrato.modules.screen.bean.ScreenEn;
import com.zenrato.modules.vrv.bean.VRVEn;
import com.zenrato.modules.watersys.bean.WaterSysEn;
import com.zenrato.modules.windpipe.bean.WindPipeEn;
import com.zenrato.modules.windpipe2.bean.WindPipeEn2;
import com.zenrato.modules.wireless.bean.WirelessEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * T is not checked at compile time: onBindViewHolder casts every element to RoomSubDev, so any
 * other element type throws ClassCastException when its row is bound.
 */
public class RVAdapter3<T> extends RecyclerView.Adapter<RVAdapter3.Holder> {

    /**
     * The constructor replaces this empty list with the caller's list reference, so later changes
     * the caller makes show up in getItemCount, but the caller must notify the adapter itself.
     */
    private List<T> list = new ArrayList<>();
    /**
     * Used both to inflate rows and to read string resources in the helper methods, so it must
     * stay valid for as long as the adapter is in use.
     */
    private Context context;

    public RVAdapter3(Context context, List<T> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout params resolve against it.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_room_list_item2, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {

        RoomSubDev room = (RoomSubDev) list.get(position);
        // Only the exact string "1" counts as online; every other value shows the unclick icon.
        if (room.getOnline_status().equals("1")) {
            holder.item_imgv_online_state.setImageResource(R.mipmap.icon100);
        } else {
            holder.item_imgv_online_state.setImageResource(R.mipmap.icon100_unclick);
        }
        holder.item_tv_room_name.setText(room.getDevice_name());

        // Summary of the selected sub-devices, one line per device type
        String str5="";
        // Each selected type appends a label, its entries and a newline to str5. If nothing is
        // selected, str5 stays empty, and setText("") clears any text left from an earlier binding
        // of this recycled holder.
        if (room.isLightSelected() == true) {
            List<LightDeviceEn> lightList = room.getLightList();
            String str1="灯光：";

            for (int i = 0; i < lightList.size(); i++) {
                LightDeviceEn lightDeviceEn = lightList.get(i);
                // Power "0" shows 关 and any other value shows 开. For example, lights A (power "1")
                // and B (power "0") give "灯光：A-开  B-关  " before the newline.
                str1 +=  lightDeviceEn.getLight_name() + "-" + (lightDeviceEn.getPower().equals("0")?"关":"开") + "  ";
            }
            str1 += "\n";
            str5+=str1;
        }
        if (room.isCurtainSelected() == true) {
            List<CurtainItemEn> curtainlist = room.getCurtainList();
            String str2="窗帘：";

            for (int i = 0; i < curtainlist.size(); i++) {
                CurtainItemEn curtainItemEn = curtainlist.get(i);
                // Curtains use open_prop instead of power, so only an exact "0" shows 关; any other
                // value, such as a partial opening, shows 开.
                str2 +=  curtainItemEn.getCurtain_name() + "-" + (curtainItemEn.getOpen_prop().equals("0")?"关":"开") + "  ";
            }
            str2 += "\n";
            str5+=str2;
        }
        if (room.isVrvSelected() == true) {
            List<VRVEn> vrvlist = room.getVrvList();
            String str3="多联机：";

            for (int i = 0; i < vrvlist.size(); i++) {
                VRVEn vrvEn = vrvlist.get(i);
                str3 +=  vrvEn.getArea_name() + "-" + (vrvEn.getPower().equals("0")?"关":"开") + "  ";
            }
            str3 += "\n";
            str5+=str3;
        }
        if (room.isfreshAirSelected() == true) {
            // From here on, each type holds a single device object rather than a list, so its
            // block has one state and no per-device names.
            FreshAirInfoEn freshAirInfoEn =room.getFreshAirInfoEn();
            String str6="新风机：";
            str6+=(freshAirInfoEn.getPower().equals("0")?"关":"开") + "  ";
            // The wind speed arrives as a string and is converted to an int before being mapped to
            // text.
            str6+=this.getWindSpeed(StringUtil.parseInt(freshAirInfoEn.getWind_speed()))+"\n";
            str5+=str6;
        }

        if (room.isfloorHeatSelected() == true) {
            FloorHeatEn floorHeatEn =room.getFloorHeatEn();
            String str7="地暖：";
            str7+=(floorHeatEn.getPower().equals("0")?"关":"开") + "  ";
            // getTemp divides by ten, so the target temperature is stored in tenths of a degree.
            str7+=this.getTemp(floorHeatEn.getTarget_temp())+"  ";
            str7+=this.getMode(StringUtil.parseInt(floorHeatEn.getRun_mode()))+"\n";
            str5+=str7;
        }

        if (room.iswindPipeSelected() == true) {
            WindPipeEn windPipeEn =room.getWindPipeEn();
            String str8="风管机：";
            str8+=(windPipeEn.getPower().equals("0")?"关":"开") + "  ";
            str8+=this.getWindSpeed(StringUtil.parseInt(windPipeEn.getWind_speed()))+"  ";
            str8+=this.getTemp(windPipeEn.getTarget_temp())+"  ";
            str8+=this.getMode(StringUtil.parseInt(windPipeEn.getRun_mode()))+"\n";
            str5+=str8;
        }
        if (room.iswindPipe2Selected() == true) {
            WindPipeEn2 windPipeEn2 =room.getWindPipeEn2();
            // This block reuses the 风管机 label, so if both wind pipe types are selected, their two
            // lines start with the same text.
            String str8="风管机：";
            str8+=(windPipeEn2.getPower().equals("0")?"关":"开") + "  ";
            str8+=this.getWindSpeed(StringUtil.parseInt(windPipeEn2.getWind_speed()))+"  ";
            str8+=this.getTemp(windPipeEn2.getTarget_temp())+"  ";
            str8+=this.getMode(StringUtil.parseInt(windPipeEn2.getRun_mode()))+"\n";
            str5+=str8;
        }

        if (room.iswaterSysSelected() == true) {
            WaterSysEn waterSysEn =room.getWaterSysEn();
            String str9="水系统中央空调：";
            str9+=(waterSysEn.getPower().equals("0")?"关":"开") + "  ";
            str9+=this.getWindSpeed(StringUtil.parseInt(waterSysEn.getWind_speed()))+"  ";
            str9+=this.getTemp(waterSysEn.getTarget_temp())+"  ";
            str9+=this.getMode(StringUtil.parseInt(waterSysEn.getRun_mode()))+"\n";
            str5+=str9;
        }

        if (room.isscreenSelected() == true) {
            ScreenEn screenEn =room.getScreenEn();
            String str10="屏幕：";
            // Screen open_prop is compared as a number with 0, unlike the string comparisons used
            // for the other types.
            str10+=(screenEn.getOpen_prop()==0?"关":"开") + "\n";
            str5+=str10;
        }

        if (room.isWiressSelected() == true) {
            List<WirelessEn> wrilesslist = room.getWirelessList();
            String str4="CW02：";

            for (int i = 0; i < wrilesslist.size(); i++) {
                WirelessEn wirelessEn = wrilesslist.get(i);
                str4 += wirelessEn.getSwitch_name() + "-" + (wirelessEn.getPower().equals("0")?"关":"开") + "  ";
            }
            str4 += "\n";
            str5+=str4;
        }

        // The full summary goes into one TextView, so each block's trailing newline is what puts
        // every type on its own line.
        holder.item_tv_selected_subdev.setText(str5);
        // The delete label is set again on every bind from the current resources.
        holder.tvDelete.setText(context.getResources().getString(R.string.delete));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Float division keeps one decimal place: 255 gives "25.5℃" and 250 gives "25.0℃".
     */
    public String getTemp(float temp){
        return temp/10 + "℃";
    }

    /**
     * Speeds 1, 2 and 3 map to disu, zhongsu and gaosu. Any other value, including 0 or a negative
     * number, falls through to zidong.
     */
    public String getWindSpeed(int speed){
        String windSpeed = "";
        if(speed == 1){
            windSpeed += context.getResources().getString(R.string.disu);
        }else if(speed == 2){
            windSpeed += context.getResources().getString(R.string.zhongsu);
        }else if(speed == 3){
            windSpeed += context.getResources().getString(R.string.gaosu);
        }else {
            windSpeed += context.getResources().getString(R.string.zidong);
        }
        return windSpeed;
    }

    /**
     * Values 1 to 8 each map to their own string resource. Any value outside that range, including
     * 0, falls through to zhineng.
     */
    public String getMode(int windMode){
        String mode = "";
        if(windMode == 1){
            mode += context.getResources().getString(R.string.qiangjin);
        }else if(windMode == 2){
            mode += context.getResources().getString(R.string.shushi);
        }else if(windMode == 3){
            mode += context.getResources().getString(R.string.jieneng);
        }else if(windMode == 4){
            mode += context.getResources().getString(R.string.shuimian);
        }else if(windMode == 5){
            mode += context.getResources().getString(R.string.zhileng);
        }else if(windMode == 6){
            mode += context.getResources().getString(R.string.zhire);
        }else if(windMode == 7){
            mode += context.getResources().getString(R.string.songfeng);
        }else if(windMode == 8){
            mode += context.getResources().getString(R.string.chushi);
        }else {
            mode += context.getResources().getString(R.string.zhineng);
        }
        return mode;
    }

    /**
     * The class is static, so it keeps no reference to the adapter. Its view references are looked
     * up once here and reused each time the row is bound to another position.
     */
    static class Holder extends RecyclerView.ViewHolder {
        public LinearLayout llLayout;
        public LinearLayout llContent;
        public TextView item_tv_room_name;
        public TextView item_tv_selected_subdev;
        public ImageView item_imgv_online_state;
        public TextView tvDelete;

        public Holder(View itemView) {
            super(itemView);
            /**
             * Binding subviews
             */
            llLayout = (LinearLayout) itemView.findViewById(R.id.llLayout);
            llContent = (LinearLayout) itemView.findViewById(R.id.llContent);
            item_imgv_online_state = (ImageView) itemView.findViewById(R.id.item_imgv_online_state);
            item_tv_room_name = (TextView) itemView.findViewById(R.id.item_tv_room_name);
            item_tv_selected_subdev = (TextView) itemView.findViewById(R.id.item_tv_selected_subdev);
            tvDelete = (TextView) itemView.findViewById(R.id.tvDelete);
        }
    }


}
