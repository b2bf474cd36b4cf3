/*
 * Binds a list of RoomSubDev rows into a RecyclerView, where each row card shows a device name,
 * its online state and one panel per kind of sub-device the row holds. Every row inflates the same
 * layout, and onBindViewHolder shows each panel when the row has data for it and hides it
 * otherwise. Lights, curtains and VRV units appear as horizontal nested lists drawn by the inner
 * CommonItemAdapter, each with a master switch, and the scroll offset of each nested list is saved
 * into the row model so it can be restored when a holder is rebound. The other panels draw power,
 * wind speed, temperature and mode from a single entity and turn taps into listener calls carrying
 * the row position and a fixed action code. Listeners arrive through setter methods and must be
 * set before the user can touch the matching panel.
 */
package com.zenrato.modules.smartdevice.subdevice.fragment;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.db.entity.CurtainItemEn;
import com.zenrato.db.entity.LightDeviceEn;
import com.zenrato.modules.floorheat.bean.FloorHeatEn;
import com.zenrato.modules.freshair.bean.FreshAirInfoEn;
import com.zenrato.modules.room.bean.RoomSubDev;
import com.zenrato.modules.smartdevice.common.subdevlistener.CurtainSubDevItemClickLisener;
import com.zenrato.modules.smartdevice.common.subdevlistener.FloorHeatSubDevItemClickLisener;
import com.zenrato.modules.smartdevice.common.subdevlistener.FreshAirSubDevItemClickLisener;
import com.zenrato.modules.smartdevice.common.subdevlistener.LightSubDevItemClickLisener;
import com.zenrato.modules.smartdevice.common.subdevlistener.ScreenSubDevItemClickLisener;
import com.zenrato.modules.smartdevice.common.subdevlistener.VrvSubDevItemClickLisener;
import com.zenrato.modules.smartdevice.common.subdevlistener.WaterSysSubDevItemClickLisener;
import com.zenrato.modules.smartdevice.common.subdevlistener.WindPipe2SubDevItemClickLisener;
import com.zenrato.modules.smartdevice.common.subdevlistener.WindPipeSubDevItemClickLisener;
import com.zenrato.modules.vrv.bean.VRVEn;
import com.zenrato.modules.watersys.bean.WaterSysEn;
import com.zenrato.modules.windpipe.bean.WindPipeEn;
import com.zenrato.modules.windpipe2.bean.WindPipeEn2;
import com.zenrato.zenrato.R;
import com.zenrato.utils.ListUtil;
import com.zenrato.utils.StringUtil;

import java.util.List;

/**
 * Uses a single view type, so every holder owns views for every panel; each bind of a recycled
 * holder has to reset every panel's visibility, text, image and listeners, or values from the row
 * it showed before stay on screen.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.MyViewHolder> {

    /**
     * Used for string, color and drawable lookups during binding and as the context of the nested
     * lists' layout managers.
     */
    private Context mContext;
    /**
     * Held by reference and read by position on every bind; the scroll listeners also write
     * offsets back into its elements, so the caller's list and this adapter share the same row
     * objects.
     */
    List<RoomSubDev> roomSubDevList;
    /**
     * Created once from mContext in the constructor and reused by every onCreateViewHolder call.
     */
    private LayoutInflater inflater;
    private int layoutResId;
    /**
     * Each listener field is null until its setter runs, and the callbacks below call it directly,
     * so the setter must be called before the user can tap or toggle the matching panel.
     */
    private LightSubDevItemClickLisener lightSubDevItemClickLisener;
    private CurtainSubDevItemClickLisener curtainSubDevItemClickLisener;
    private VrvSubDevItemClickLisener vrvSubDevItemClickLisener;
    private FloorHeatSubDevItemClickLisener floorHeatSubDevItemClickLisener;
    private FreshAirSubDevItemClickLisener freshAirSubDevItemClickLisener;
    private WaterSysSubDevItemClickLisener waterSysSubDevItemClickLisener;
    private WindPipeSubDevItemClickLisener windPipeSubDevItemClickLisener;
    private WindPipe2SubDevItemClickLisener windPipe2SubDevItemClickLisener;
    private ScreenSubDevItemClickLisener screenSubDevItemClickLisener;

    /**
     * Keeps the given list object rather than a copy; getItemCount and onBindViewHolder read it
     * live, so after changing it the caller has to notify the adapter for the rows on screen to
     * follow.
     */
    public ItemAdapter(int layoutResId, List<RoomSubDev> data,Context mContext) {
        this.layoutResId = layoutResId;
        this.mContext = mContext;
        this.roomSubDevList = data;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list simply shows no rows.
        return roomSubDevList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Always inflates the same row layout whatever viewType is, with attachToRoot false
        // because RecyclerView adds the view to its parent itself.
        View view = inflater.inflate(R.layout.recycler_room_mh3_item, parent, false);
        // All findViewById lookups happen once in the holder constructor, so binding only touches
        // cached fields.
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // roomSubDev and position are final because the anonymous listeners below capture them;
        // each listener keeps the values of the bind that created it until a later bind replaces
        // it.
        final RoomSubDev roomSubDev = roomSubDevList.get(position);
        holder.tv_mh3_name.setText(""+roomSubDev.getDevice_name());
        // Only the exact text "1" counts as online; every other value shows the offline icon, the
        // lixian text and red color. getOnline_status must not return null, since equals is called
        // on its result.
        if(roomSubDev.getOnline_status().equals("1")){

            holder.item_imgv_online_state.setImageResource(R.mipmap.icon100);
            holder.tv_mh3_online_state.setText(mContext.getString(R.string.zaixian));
            holder.tv_mh3_online_state.setTextColor(mContext.getResources().getColor(R.color.font_green));
        }else {
            holder.item_imgv_online_state.setImageResource(R.mipmap.icon100_unclick);
            holder.tv_mh3_online_state.setText(mContext.getString(R.string.lixian));
            holder.tv_mh3_online_state.setTextColor(mContext.getResources().getColor(R.color.red));
        }

        // The light panel appears only when ListUtil.isEmpty reports the light list non-empty; the
        // else branch hides it, which matters when a recycled holder showed lights for an earlier
        // row.
        if (!ListUtil.isEmpty(roomSubDev.getLightList())){

            // Set on every bind because the same holder may have hidden this card for a previous
            // row.
            holder.lgt_cardview.setVisibility(View.VISIBLE);
            //状态
            holder.lgt_cardview_swt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a change that differs from the model flag reaches the listener; this
                    // method does not change the flag itself, so roomSubDev keeps its old value
                    // until the data behind the row is updated.
                    if (roomSubDev.isAllLightChecked()!= isChecked){
                        // Passes the position captured at this bind together with the new checked
                        // state.
                        lightSubDevItemClickLisener.onLightAllOpenCloseClick(position,isChecked);
                    }
                }
            });
            // This runs after the new listener is attached. setChecked calls the listener only
            // when the state really changes, and the guard above then makes that programmatic
            // change send nothing. If setChecked ran first, the listener left from the holder's
            // previous row would fire: with an old row all on and a new row all off,
            // setChecked(false) would call onLightAllOpenCloseClick for the old row's position.
            if (roomSubDev.isAllLightChecked())
                holder.lgt_cardview_swt.setChecked(true);
            else
                holder.lgt_cardview_swt.setChecked(false);

            // A new horizontal LinearLayoutManager replaces the previous one on every bind, so the
            // strip always lays items out left to right.
            holder.lgt_cardview_recv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));

            // The nested adapter is created only the first time this holder shows lights; later
            // binds of the same holder take the else branch, so the click and scroll listeners
            // below are registered once per holder and must find the row through
            // getAdapterPosition instead of the captured position.
            if (holder.lgt_cardview_recv.getAdapter() == null){
                // Type code 1 makes CommonItemAdapter.convert cast each item to LightDeviceEn; the
                // same item layout serves all three nested lists.
                CommonItemAdapter lightAdapter = new CommonItemAdapter(1,R.layout.recycler_room_mh3_subdev_common_item,roomSubDev.getLightList());
                holder.lgt_cardview_recv.setAdapter(lightAdapter);
                lightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        // Passes the holder's current row position and the tapped index
                        // within the light list.
                        int pos = holder.getAdapterPosition();
                        // getAdapterPosition returns NO_POSITION when the holder has no place in
                        // the adapter, for example while its row is being removed, and the tap is
                        // then dropped.
                        if (pos != RecyclerView.NO_POSITION)
                            lightSubDevItemClickLisener.onLightSingleOpenCloseClick(pos,i);
                    }
                });
                // Records how far the light strip is scrolled into the row model, so the offset
                // outlives this holder being reused for other rows.
                holder.lgt_cardview_recv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        // computeHorizontalScrollOffset reports the strip's current horizontal
                        // scroll in pixels; after two 120 px items have moved past the left edge
                        // it is 240.
                        int scrollX = holder.lgt_cardview_recv.computeHorizontalScrollOffset();
                        // Reads the position at scroll time because this listener stays on the
                        // holder across binds of different rows.
                        int pos = holder.getAdapterPosition();
                        // Skips the write when the holder has no row, which keeps get from being
                        // called with -1.
                        if (pos != RecyclerView.NO_POSITION)
                            roomSubDevList.get(pos).HORIZONTAL_VIEW_X_Light = scrollX;
                    }
                });
            }else {
                ((CommonItemAdapter) holder.lgt_cardview_recv.getAdapter()).setNewData(roomSubDev.getLightList());
                // After setNewData has swapped in this row's lights, scrolls the reused strip by
                // the offset saved for this row in HORIZONTAL_VIEW_X_Light, which the scroll
                // listener above keeps up to date.
                holder.lgt_cardview_recv.scrollBy(roomSubDevList.get(position).HORIZONTAL_VIEW_X_Light,0);
            }
        }else
            holder.lgt_cardview.setVisibility(View.GONE);

        // The curtain panel follows the light pattern and shows only when the curtain list has
        // entries.
        if (!ListUtil.isEmpty(roomSubDev.getCurtainList())){

            holder.cur_cardview.setVisibility(View.VISIBLE);
            //状态
            holder.cur_cardview_swt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Same guard as the light switch: the programmatic setChecked below, matching
                    // isAllCurtainChecked, produces no call, and only a user toggle reaches
                    // onCurtainAllOpenCloseClick.
                    if (roomSubDev.isAllCurtainChecked() != isChecked){
                        curtainSubDevItemClickLisener.onCurtainAllOpenCloseClick(position,isChecked);
                    }
                }
            });
            // Runs after the listener above is attached, for the same reason as the light switch.
            if (roomSubDev.isAllCurtainChecked() )
                holder.cur_cardview_swt.setChecked(true);
            else
                holder.cur_cardview_swt.setChecked(false);

            holder.cur_cardview_recv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));

            // Created once per holder, as with the light strip; later binds feed new data into the
            // existing adapter.
            if (holder.cur_cardview_recv.getAdapter() == null){
                // Type code 2 makes convert treat items as CurtainItemEn and pick the icon from
                // open_prop instead of a power flag.
                CommonItemAdapter curtainAdapter = new CommonItemAdapter(2,R.layout.recycler_room_mh3_subdev_common_item,roomSubDev.getCurtainList());
                holder.cur_cardview_recv.setAdapter(curtainAdapter);
                curtainAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        // Passes the holder's current row position and the tapped index
                        // within the curtain list.
                        int pos = holder.getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION)
                            curtainSubDevItemClickLisener.onCurtainSingleOpenCloseClick(pos,i);
                    }
                });
                // Saves the curtain offset into HORIZONTAL_VIEW_X_Curtain, separate from the light
                // and VRV offsets, so each strip in a row restores independently.
                holder.cur_cardview_recv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        int scrollX = holder.cur_cardview_recv.computeHorizontalScrollOffset();
                        int pos = holder.getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION)
                            roomSubDevList.get(pos).HORIZONTAL_VIEW_X_Curtain = scrollX;
                    }
                });
            }else {
                ((CommonItemAdapter) holder.cur_cardview_recv.getAdapter()).setNewData(roomSubDev.getCurtainList());
                // Restores the curtain strip by this row's saved offset after the data swap above.
                holder.cur_cardview_recv.scrollBy(roomSubDevList.get(position).HORIZONTAL_VIEW_X_Curtain,0);
            }
        }else
            holder.cur_cardview.setVisibility(View.GONE);

        // The VRV panel follows the light pattern; its nested items are VRVEn entries labelled
        // with their area name.
        if (!ListUtil.isEmpty(roomSubDev.getVrvList())){

            holder.vrv_cardview.setVisibility(View.VISIBLE);

            //状态
            holder.vrv_cardview_swt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Same guard as the light switch, compared against isAllVrvChecked.
                    if (roomSubDev.isAllVrvChecked()!= isChecked ){
                        vrvSubDevItemClickLisener.onVrvAllOpenCloseClick(position,isChecked);
                    }
                }
            });
            // Runs after the listener above is attached, so this programmatic update sends no
            // call.
            if (roomSubDev.isAllVrvChecked())
                holder.vrv_cardview_swt.setChecked(true);
            else
                holder.vrv_cardview_swt.setChecked(false);


            holder.vrv_cardview_recv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));

            // Created once per holder; the else branch reuses it for later rows.
            if (holder.vrv_cardview_recv.getAdapter() == null){
                // Type code 3 selects the VRVEn branch in convert.
                CommonItemAdapter vrvAdapter = new CommonItemAdapter(3,R.layout.recycler_room_mh3_subdev_common_item,roomSubDev.getVrvList());
                holder.vrv_cardview_recv.setAdapter(vrvAdapter);
                vrvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        // Passes the holder's current row position and the tapped index
                        // within the VRV list.
                        int pos = holder.getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION)
                            vrvSubDevItemClickLisener.onVrvSingleOpenCloseClick(pos,i);
                    }
                });
                // Keeps the VRV strip offset in HORIZONTAL_VIEW_X_VRV for the row the holder
                // currently shows.
                holder.vrv_cardview_recv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        int scrollX = holder.vrv_cardview_recv.computeHorizontalScrollOffset();
                        int pos = holder.getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION)
                            roomSubDevList.get(pos).HORIZONTAL_VIEW_X_VRV = scrollX;
                    }
                });
            }else {
                ((CommonItemAdapter) holder.vrv_cardview_recv.getAdapter()).setNewData(roomSubDev.getVrvList());
                // Restores the VRV strip by the offset saved for this row.
                holder.vrv_cardview_recv.scrollBy(roomSubDevList.get(position).HORIZONTAL_VIEW_X_VRV,0);
            }
        }else
            holder.vrv_cardview.setVisibility(View.GONE);

        //风管
        if(roomSubDev.getWindPipeEn() != null){
            // A non-null WindPipeEn is enough to show this panel, with no emptiness test as for
            // the list panels; the else branch hides the card for rows without one.
            holder.wp_cardview.setVisibility(View.VISIBLE);
            final WindPipeEn windPipeEn = roomSubDev.getWindPipeEn();

            //开关
            holder.ll_mh3_subdev_wp_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action code 0 tells the listener which control was tapped; the wind pipe
                    // codes are 0 power, 1 wind speed, 2 temperature, 3 mode and 4 the dot
                    // control, and the receiving listener has to use the same numbering.
                    windPipeSubDevItemClickLisener.onWindPipeClick(position,0);
                }
            });
            // Only "1" shows the on icon and the open text; every other value shows off. getPower
            // must not return null, since equals is called on it.
            if(windPipeEn.getPower().equals("1")){
                holder.img_mh3_subdev_wp_open.setImageResource(R.mipmap.detail_switch_p);
                holder.tv_mh3_subdev_name_wp_open.setText(mContext.getResources().getString(R.string.open));
            }else{
                holder.img_mh3_subdev_wp_open.setImageResource(R.mipmap.detail_switch_n);
                holder.tv_mh3_subdev_name_wp_open.setText(mContext.getResources().getString(R.string.close));
            }
            //风速设定
            holder.ll_mh3_subdev_wp_windspeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    windPipeSubDevItemClickLisener.onWindPipeClick(position,1);
                }
            });
            // StringUtil.parseInt turns the stored speed text into a number; 1, 2 and 3 pick
            // wind2, wind3 and wind4 with disu, zhongsu and gaosu, and any other result falls to
            // wind1 with zidong, so the icon number runs one ahead of the speed value.
            int windSpeedType = StringUtil.parseInt(windPipeEn.getWind_speed());
            if(windSpeedType == 1){
                holder.img_mh3_subdev_wp_windspeed.setImageResource(R.mipmap.wind2);
                holder.tv_mh3_subdev_name_wp_windspeed.setText(mContext.getResources().getString(R.string.disu));
            }else if(windSpeedType == 2){
                holder.img_mh3_subdev_wp_windspeed.setImageResource(R.mipmap.wind3);
                holder.tv_mh3_subdev_name_wp_windspeed.setText(mContext.getResources().getString(R.string.zhongsu));
            }else if(windSpeedType == 3){
                holder.img_mh3_subdev_wp_windspeed.setImageResource(R.mipmap.wind4);
                holder.tv_mh3_subdev_name_wp_windspeed.setText(mContext.getResources().getString(R.string.gaosu));
            }else {
                holder.img_mh3_subdev_wp_windspeed.setImageResource(R.mipmap.wind1);
                holder.tv_mh3_subdev_name_wp_windspeed.setText(mContext.getResources().getString(R.string.zidong));
            }

            //温度设定
            holder.ll_mh3_subdev_wp_temp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    windPipeSubDevItemClickLisener.onWindPipeClick(position,2);
                }
            });
            // The stored target is divided by ten in float arithmetic before display; a stored 255
            // shows as "25.5" and 250 as "25.0".
            float tempFloat = windPipeEn.getTarget_temp();
            holder.tv_mh3_subdev_name_wp_temp.setText(""+tempFloat/10);

            //模式
            holder.ll_mh3_subdev_wp_mode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    windPipeSubDevItemClickLisener.onWindPipeClick(position,3);
                }
            });
            // Mode values 1 to 8 each pick an icon numbered one above the mode, e.g. run_mode "5"
            // parses to 5 and shows mode6 with R.string.zhileng; any other result shows mode1 with
            // R.string.zhineng.
            int modeType = StringUtil.parseInt(windPipeEn.getRun_mode());
            if(modeType == 1){
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode2);
                holder.tv_mh3_subdev_name_wp_mode.setText(mContext.getResources().getString(R.string.qiangjin));
            }else if(modeType == 2){
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode3);
                holder.tv_mh3_subdev_name_wp_mode.setText(mContext.getResources().getString(R.string.shushi));
            }else if(modeType == 3){
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode4);
                holder.tv_mh3_subdev_name_wp_mode.setText(mContext.getResources().getString(R.string.jieneng));
            }else if(modeType == 4){
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode5);
                holder.tv_mh3_subdev_name_wp_mode.setText(mContext.getResources().getString(R.string.shuimian));
            }else if(modeType == 5){
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode6);
                holder.tv_mh3_subdev_name_wp_mode.setText(mContext.getResources().getString(R.string.zhileng));
            }else if(modeType == 6){
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode7);
                holder.tv_mh3_subdev_name_wp_mode.setText(mContext.getResources().getString(R.string.zhire));
            }else if(modeType == 7){
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode8);
                holder.tv_mh3_subdev_name_wp_mode.setText(mContext.getResources().getString(R.string.songfeng));
            }else if(modeType == 8){
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode9);
                holder.tv_mh3_subdev_name_wp_mode.setText(mContext.getResources().getString(R.string.chushi));
            }else{
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode1);
                holder.tv_mh3_subdev_name_wp_mode.setText(mContext.getResources().getString(R.string.zhineng));
            }
            // The dot control sends code 4, the last of the five wind pipe codes.
            holder.ll_mh3_subdev_wp_dot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    windPipeSubDevItemClickLisener.onWindPipeClick(position,4);
                }
            });
        }else{
            // Hiding the card here clears what a recycled holder may still show from an earlier
            // row with a wind pipe.
            holder.wp_cardview.setVisibility(View.GONE);
        }

        //一体风管
        if(roomSubDev.getWindPipeEn2() != null){
            // Mirrors the wind pipe panel for WindPipeEn2, with the same 0 to 4 action codes but
            // reported through onWindPipe2Click on its own listener.
            holder.wp2_cardview.setVisibility(View.VISIBLE);
            final WindPipeEn2 windPipeEn2 = roomSubDev.getWindPipeEn2();

            //开关
            holder.ll_mh3_subdev_wp2_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    windPipe2SubDevItemClickLisener.onWindPipe2Click(position,0);
                }
            });
            // Same rule as the wind pipe power: only "1" shows on.
            if(windPipeEn2.getPower().equals("1")){
                holder.img_mh3_subdev_wp2_open.setImageResource(R.mipmap.detail_switch_p);
                holder.tv_mh3_subdev_name_wp2_open.setText(mContext.getResources().getString(R.string.open));
            }else{
                holder.img_mh3_subdev_wp2_open.setImageResource(R.mipmap.detail_switch_n);
                holder.tv_mh3_subdev_name_wp2_open.setText(mContext.getResources().getString(R.string.close));
            }
            //风速设定
            holder.ll_mh3_subdev_wp2_windspeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    windPipe2SubDevItemClickLisener.onWindPipe2Click(position,1);
                }
            });
            // Same speed table as the wind pipe panel; a change to one table leaves the other
            // panels showing the old mapping.
            int windSpeedType = StringUtil.parseInt(windPipeEn2.getWind_speed());
            if(windSpeedType == 1){
                holder.img_mh3_subdev_wp2_windspeed.setImageResource(R.mipmap.wind2);
                holder.tv_mh3_subdev_name_wp2_windspeed.setText(mContext.getResources().getString(R.string.disu));
            }else if(windSpeedType == 2){
                holder.img_mh3_subdev_wp2_windspeed.setImageResource(R.mipmap.wind3);
                holder.tv_mh3_subdev_name_wp2_windspeed.setText(mContext.getResources().getString(R.string.zhongsu));
            }else if(windSpeedType == 3){
                holder.img_mh3_subdev_wp2_windspeed.setImageResource(R.mipmap.wind4);
                holder.tv_mh3_subdev_name_wp2_windspeed.setText(mContext.getResources().getString(R.string.gaosu));
            }else {
                holder.img_mh3_subdev_wp2_windspeed.setImageResource(R.mipmap.wind1);
                holder.tv_mh3_subdev_name_wp2_windspeed.setText(mContext.getResources().getString(R.string.zidong));
            }

            //温度设定
            holder.ll_mh3_subdev_wp2_temp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    windPipe2SubDevItemClickLisener.onWindPipe2Click(position,2);
                }
            });
            // Divided by ten for display like the wind pipe target, e.g. 240 shows "24.0".
            float tempFloat = windPipeEn2.getTarget_temp();
            holder.tv_mh3_subdev_name_wp2_temp.setText(""+tempFloat/10);

            //模式
            holder.ll_mh3_subdev_wp2_mode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    windPipe2SubDevItemClickLisener.onWindPipe2Click(position,3);
                }
            });
            // Same 1 to 8 mode table as the wind pipe panel, with mode1 and zhineng for every
            // other value.
            int modeType = StringUtil.parseInt(windPipeEn2.getRun_mode());
            if(modeType == 1){
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode2);
                holder.tv_mh3_subdev_name_wp2_mode.setText(mContext.getResources().getString(R.string.qiangjin));
            }else if(modeType == 2){
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode3);
                holder.tv_mh3_subdev_name_wp2_mode.setText(mContext.getResources().getString(R.string.shushi));
            }else if(modeType == 3){
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode4);
                holder.tv_mh3_subdev_name_wp2_mode.setText(mContext.getResources().getString(R.string.jieneng));
            }else if(modeType == 4){
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode5);
                holder.tv_mh3_subdev_name_wp2_mode.setText(mContext.getResources().getString(R.string.shuimian));
            }else if(modeType == 5){
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode6);
                holder.tv_mh3_subdev_name_wp2_mode.setText(mContext.getResources().getString(R.string.zhileng));
            }else if(modeType == 6){
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode7);
                holder.tv_mh3_subdev_name_wp2_mode.setText(mContext.getResources().getString(R.string.zhire));
            }else if(modeType == 7){
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode8);
                holder.tv_mh3_subdev_name_wp2_mode.setText(mContext.getResources().getString(R.string.songfeng));
            }else if(modeType == 8){
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode9);
                holder.tv_mh3_subdev_name_wp2_mode.setText(mContext.getResources().getString(R.string.chushi));
            }else{
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode1);
                holder.tv_mh3_subdev_name_wp2_mode.setText(mContext.getResources().getString(R.string.zhineng));
            }
            holder.ll_mh3_subdev_wp2_dot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code 4 is the dot control, as on the wind pipe panel.
                    windPipe2SubDevItemClickLisener.onWindPipe2Click(position,4);
                }
            });
        }else{
            // Hides the card for rows without a WindPipeEn2 so a recycled holder does not keep it.
            holder.wp2_cardview.setVisibility(View.GONE);
        }

        //水系统
        if(roomSubDev.getWaterSysEn() != null){
            // The water system panel has the same five controls and codes 0 to 4 as the wind pipe
            // panels, reported through onWaterSysClick.
            holder.ws_cardview.setVisibility(View.VISIBLE);
            final WaterSysEn waterSysEn = roomSubDev.getWaterSysEn();

            //开关
            holder.ll_mh3_subdev_ws_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    waterSysSubDevItemClickLisener.onWaterSysClick(position,0);
                }
            });
            // Only "1" shows the on state; getPower must not return null.
            if(waterSysEn.getPower().equals("1")){
                holder.img_mh3_subdev_ws_open.setImageResource(R.mipmap.detail_switch_p);
                holder.tv_mh3_subdev_name_ws_open.setText(mContext.getResources().getString(R.string.open));
            }else{
                holder.img_mh3_subdev_ws_open.setImageResource(R.mipmap.detail_switch_n);
                holder.tv_mh3_subdev_name_ws_open.setText(mContext.getResources().getString(R.string.close));
            }
            //风速设定
            holder.ll_mh3_subdev_ws_windspeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    waterSysSubDevItemClickLisener.onWaterSysClick(position,1);
                }
            });
            // Same speed table as the wind pipe panel: 1 to 3 map to wind2 to wind4, everything
            // else to wind1.
            int windSpeedType = StringUtil.parseInt(waterSysEn.getWind_speed());
            if(windSpeedType == 1){
                holder.img_mh3_subdev_ws_windspeed.setImageResource(R.mipmap.wind2);
                holder.tv_mh3_subdev_name_ws_windspeed.setText(mContext.getResources().getString(R.string.disu));
            }else if(windSpeedType == 2){
                holder.img_mh3_subdev_ws_windspeed.setImageResource(R.mipmap.wind3);
                holder.tv_mh3_subdev_name_ws_windspeed.setText(mContext.getResources().getString(R.string.zhongsu));
            }else if(windSpeedType == 3){
                holder.img_mh3_subdev_ws_windspeed.setImageResource(R.mipmap.wind4);
                holder.tv_mh3_subdev_name_ws_windspeed.setText(mContext.getResources().getString(R.string.gaosu));
            }else {
                holder.img_mh3_subdev_ws_windspeed.setImageResource(R.mipmap.wind1);
                holder.tv_mh3_subdev_name_ws_windspeed.setText(mContext.getResources().getString(R.string.zidong));
            }

            //温度设定
            holder.ll_mh3_subdev_ws_temp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    waterSysSubDevItemClickLisener.onWaterSysClick(position,2);
                }
            });
            // Divided by ten for display, e.g. 265 shows "26.5".
            float tempFloat = waterSysEn.getTarget_temp();
            holder.tv_mh3_subdev_name_ws_temp.setText(""+tempFloat/10);

            //模式
            holder.ll_mh3_subdev_ws_mode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    waterSysSubDevItemClickLisener.onWaterSysClick(position,3);
                }
            });
            // Same mode table as the air panels above.
            int modeType = StringUtil.parseInt(waterSysEn.getRun_mode());
            if(modeType == 1){
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode2);
                holder.tv_mh3_subdev_name_ws_mode.setText(mContext.getResources().getString(R.string.qiangjin));
            }else if(modeType == 2){
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode3);
                holder.tv_mh3_subdev_name_ws_mode.setText(mContext.getResources().getString(R.string.shushi));
            }else if(modeType == 3){
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode4);
                holder.tv_mh3_subdev_name_ws_mode.setText(mContext.getResources().getString(R.string.jieneng));
            }else if(modeType == 4){
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode5);
                holder.tv_mh3_subdev_name_ws_mode.setText(mContext.getResources().getString(R.string.shuimian));
            }else if(modeType == 5){
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode6);
                holder.tv_mh3_subdev_name_ws_mode.setText(mContext.getResources().getString(R.string.zhileng));
            }else if(modeType == 6){
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode7);
                holder.tv_mh3_subdev_name_ws_mode.setText(mContext.getResources().getString(R.string.zhire));
            }else if(modeType == 7){
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode8);
                holder.tv_mh3_subdev_name_ws_mode.setText(mContext.getResources().getString(R.string.songfeng));
            }else if(modeType == 8){
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode9);
                holder.tv_mh3_subdev_name_ws_mode.setText(mContext.getResources().getString(R.string.chushi));
            }else{
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode1);
                holder.tv_mh3_subdev_name_ws_mode.setText(mContext.getResources().getString(R.string.zhineng));
            }
            holder.ll_mh3_subdev_ws_dot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code 4 is the dot control here too.
                    waterSysSubDevItemClickLisener.onWaterSysClick(position,4);
                }
            });
        }else{
            // Hidden for rows without a WaterSysEn so a recycled holder does not keep showing it.
            holder.ws_cardview.setVisibility(View.GONE);
        }

        //新风
        if(roomSubDev.getFreshAirInfoEn() != null){
            // The fresh air panel has only power and wind speed, so its codes are shorter: 0
            // power, 1 wind speed and 2 the dot control.
            holder.nw_cardview.setVisibility(View.VISIBLE);
            final FreshAirInfoEn freshAirInfoEn = roomSubDev.getFreshAirInfoEn();

            //开关
            holder.ll_mh3_subdev_nw_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    freshAirSubDevItemClickLisener.onFreshAirClick(position,0);
                }
            });
            // Same on/off rule as the other panels: only "1" shows on.
            if(freshAirInfoEn.getPower().equals("1")){
                holder.img_mh3_subdev_nw_open.setImageResource(R.mipmap.detail_switch_p);
                holder.tv_mh3_subdev_name_nw_open.setText(mContext.getResources().getString(R.string.open));
            }else{
                holder.img_mh3_subdev_nw_open.setImageResource(R.mipmap.detail_switch_n);
                holder.tv_mh3_subdev_name_nw_open.setText(mContext.getResources().getString(R.string.close));
            }
            //风速设定
            holder.ll_mh3_subdev_nw_windspeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    freshAirSubDevItemClickLisener.onFreshAirClick(position,1);
                }
            });
            // Speed mapping matches the wind pipe panel; this panel has no temperature or mode
            // display.
            int windSpeedType = StringUtil.parseInt(freshAirInfoEn.getWind_speed());
            if(windSpeedType == 1){
                holder.img_mh3_subdev_nw_windspeed.setImageResource(R.mipmap.wind2);
                holder.tv_mh3_subdev_name_nw_windspeed.setText(mContext.getResources().getString(R.string.disu));
            }else if(windSpeedType == 2){
                holder.img_mh3_subdev_nw_windspeed.setImageResource(R.mipmap.wind3);
                holder.tv_mh3_subdev_name_nw_windspeed.setText(mContext.getResources().getString(R.string.zhongsu));
            }else if(windSpeedType == 3){
                holder.img_mh3_subdev_nw_windspeed.setImageResource(R.mipmap.wind4);
                holder.tv_mh3_subdev_name_nw_windspeed.setText(mContext.getResources().getString(R.string.gaosu));
            }else {
                holder.img_mh3_subdev_nw_windspeed.setImageResource(R.mipmap.wind1);
                holder.tv_mh3_subdev_name_nw_windspeed.setText(mContext.getResources().getString(R.string.zidong));
            }

            // Code 2 means the dot control here, not temperature as on the wind pipe panels, so
            // the fresh air listener has its own numbering.
            holder.ll_mh3_subdev_nw_dot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    freshAirSubDevItemClickLisener.onFreshAirClick(position,2);
                }
            });
        }else{
            // Hidden for rows without a FreshAirInfoEn.
            holder.nw_cardview.setVisibility(View.GONE);
        }

        //地暖
        if(roomSubDev.getFloorHeatEn() != null){
            // Floor heating has no wind speed control, so its codes shift: 0 power, 1 temperature,
            // 2 mode and 3 the dot control.
            holder.dn_cardview.setVisibility(View.VISIBLE);
            final FloorHeatEn floorHeatEn = roomSubDev.getFloorHeatEn();

            //开关
            holder.ll_mh3_subdev_fh_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    floorHeatSubDevItemClickLisener.onFloorHeatClick(position,0);
                }
            });
            // Only "1" shows on; getPower must not return null.
            if(floorHeatEn.getPower().equals("1")){
                holder.img_mh3_subdev_fh_open.setImageResource(R.mipmap.detail_switch_p);
                holder.tv_mh3_subdev_name_fh_open.setText(mContext.getResources().getString(R.string.open));
            }else{
                holder.img_mh3_subdev_fh_open.setImageResource(R.mipmap.detail_switch_n);
                holder.tv_mh3_subdev_name_fh_open.setText(mContext.getResources().getString(R.string.close));
            }

            //温度设定
            holder.ll_mh3_subdev_fh_temp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    floorHeatSubDevItemClickLisener.onFloorHeatClick(position,1);
                }
            });
            // Same divide-by-ten display; a stored 220 shows "22.0".
            float tempFloat = floorHeatEn.getTarget_temp();
            holder.tv_mh3_subdev_name_fh_temp.setText(""+tempFloat/10);

            //模式
            holder.ll_mh3_subdev_fh_mode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    floorHeatSubDevItemClickLisener.onFloorHeatClick(position,2);
                }
            });
            // Same 1 to 8 mode table as the air panels, with mode1 and zhineng as the fallback.
            int modeType = StringUtil.parseInt(floorHeatEn.getRun_mode());
            if(modeType == 1){
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode2);
                holder.tv_mh3_subdev_name_fh_mode.setText(mContext.getResources().getString(R.string.qiangjin));
            }else if(modeType == 2){
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode3);
                holder.tv_mh3_subdev_name_fh_mode.setText(mContext.getResources().getString(R.string.shushi));
            }else if(modeType == 3){
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode4);
                holder.tv_mh3_subdev_name_fh_mode.setText(mContext.getResources().getString(R.string.jieneng));
            }else if(modeType == 4){
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode5);
                holder.tv_mh3_subdev_name_fh_mode.setText(mContext.getResources().getString(R.string.shuimian));
            }else if(modeType == 5){
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode6);
                holder.tv_mh3_subdev_name_fh_mode.setText(mContext.getResources().getString(R.string.zhileng));
            }else if(modeType == 6){
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode7);
                holder.tv_mh3_subdev_name_fh_mode.setText(mContext.getResources().getString(R.string.zhire));
            }else if(modeType == 7){
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode8);
                holder.tv_mh3_subdev_name_fh_mode.setText(mContext.getResources().getString(R.string.songfeng));
            }else if(modeType == 8){
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode9);
                holder.tv_mh3_subdev_name_fh_mode.setText(mContext.getResources().getString(R.string.chushi));
            }else{
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode1);
                holder.tv_mh3_subdev_name_fh_mode.setText(mContext.getResources().getString(R.string.zhineng));
            }
            holder.ll_mh3_subdev_fh_dot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code 3 is the dot control on this panel.
                    floorHeatSubDevItemClickLisener.onFloorHeatClick(position,3);
                }
            });
        }else{
            // Hidden for rows without a FloorHeatEn.
            holder.dn_cardview.setVisibility(View.GONE);
        }

        //投影仪
        if(roomSubDev.getScreenEn() != null){
            // The screen panel draws no state from its entity; it only wires four buttons, sending
            // 0 open, 1 pause, 2 close and 3 the dot control to onScreenClick.
            holder.prj_cardview.setVisibility(View.VISIBLE);
            roomSubDev.getScreenEn();
            //打开电动幕
            holder.ll_mh3_subdev_sc_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    screenSubDevItemClickLisener.onScreenClick(position,0);
                }
            });
            //暂停电动幕
            holder.ll_mh3_subdev_sc_pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    screenSubDevItemClickLisener.onScreenClick(position,1);
                }
            });
            //关闭电动幕
            holder.ll_mh3_subdev_sc_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    screenSubDevItemClickLisener.onScreenClick(position,2);
                }
            });
            holder.ll_mh3_subdev_sc_dot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    screenSubDevItemClickLisener.onScreenClick(position,3);
                }
            });
        }else {
            // Hidden for rows without a screen entity, so a recycled holder does not keep the
            // buttons.
            holder.prj_cardview.setVisibility(View.GONE);
        }


    }

    //用于RecyclerView的CardView That is the MyViewHolder
    class MyViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Fields are filled once in the constructor and reused on every bind; they are grouped per
         * panel in the same order onBindViewHolder walks them.
         */
        private ImageView item_imgv_online_state;
        private TextView tv_mh3_name;
        private TextView tv_mh3_online_state;

        //灯光
        private CardView lgt_cardview;
        /**
         * Master switch of the light panel, driven from isAllLightChecked on each bind.
         */
        private Switch lgt_cardview_swt;
        /**
         * Nested horizontal list whose adapter is created on the holder's first light bind and
         * kept afterwards.
         */
        private RecyclerView lgt_cardview_recv;
        //窗帘
        private CardView cur_cardview;
        private Switch cur_cardview_swt;
        private RecyclerView cur_cardview_recv;
        //Vrv
        private CardView vrv_cardview;
        private Switch vrv_cardview_swt;
        private RecyclerView vrv_cardview_recv;
        //风管机
        private CardView wp_cardview;
        private LinearLayout ll_mh3_subdev_wp_open;
        private ImageView img_mh3_subdev_wp_open;
        private TextView tv_mh3_subdev_name_wp_open;
        private LinearLayout ll_mh3_subdev_wp_windspeed;
        private ImageView img_mh3_subdev_wp_windspeed;
        private TextView tv_mh3_subdev_name_wp_windspeed;
        private LinearLayout ll_mh3_subdev_wp_temp;
        private ImageView img_mh3_subdev_wp_temp;
        private TextView tv_mh3_subdev_name_wp_temp;
        private LinearLayout ll_mh3_subdev_wp_mode;
        private ImageView img_mh3_subdev_wp_mode;
        private TextView tv_mh3_subdev_name_wp_mode;
        /**
         * Dot control of the wind pipe panel, reported as code 4.
         */
        private LinearLayout ll_mh3_subdev_wp_dot;
        //一体风管机
        private CardView wp2_cardview;
        private LinearLayout ll_mh3_subdev_wp2_open;
        private ImageView img_mh3_subdev_wp2_open;
        private TextView tv_mh3_subdev_name_wp2_open;
        private LinearLayout ll_mh3_subdev_wp2_windspeed;
        private ImageView img_mh3_subdev_wp2_windspeed;
        private TextView tv_mh3_subdev_name_wp2_windspeed;
        private LinearLayout ll_mh3_subdev_wp2_temp;
        private ImageView img_mh3_subdev_wp2_temp;
        private TextView tv_mh3_subdev_name_wp2_temp;
        private LinearLayout ll_mh3_subdev_wp2_mode;
        private ImageView img_mh3_subdev_wp2_mode;
        private TextView tv_mh3_subdev_name_wp2_mode;
        private LinearLayout ll_mh3_subdev_wp2_dot;
        //水系统
        private CardView ws_cardview;
        private LinearLayout ll_mh3_subdev_ws_open;
        private ImageView img_mh3_subdev_ws_open;
        private TextView tv_mh3_subdev_name_ws_open;
        private LinearLayout ll_mh3_subdev_ws_windspeed;
        private ImageView img_mh3_subdev_ws_windspeed;
        private TextView tv_mh3_subdev_name_ws_windspeed;
        private LinearLayout ll_mh3_subdev_ws_temp;
        private ImageView img_mh3_subdev_ws_temp;
        private TextView tv_mh3_subdev_name_ws_temp;
        private LinearLayout ll_mh3_subdev_ws_mode;
        private ImageView img_mh3_subdev_ws_mode;
        private TextView tv_mh3_subdev_name_ws_mode;
        private LinearLayout ll_mh3_subdev_ws_dot;
        //新风
        private CardView nw_cardview;
        private LinearLayout ll_mh3_subdev_nw_open;
        private ImageView img_mh3_subdev_nw_open;
        private TextView tv_mh3_subdev_name_nw_open;
        private LinearLayout ll_mh3_subdev_nw_windspeed;
        private ImageView img_mh3_subdev_nw_windspeed;
        private TextView tv_mh3_subdev_name_nw_windspeed;
        /**
         * Dot control of the fresh air panel, reported as code 2.
         */
        private LinearLayout ll_mh3_subdev_nw_dot;
        //地暖
        private CardView dn_cardview;
        private LinearLayout ll_mh3_subdev_fh_open;
        private ImageView img_mh3_subdev_fh_open;
        private TextView tv_mh3_subdev_name_fh_open;
        private LinearLayout ll_mh3_subdev_fh_temp;
        private ImageView img_mh3_subdev_fh_temp;
        private TextView tv_mh3_subdev_name_fh_temp;
        private LinearLayout ll_mh3_subdev_fh_mode;
        private ImageView img_mh3_subdev_fh_mode;
        private TextView tv_mh3_subdev_name_fh_mode;
        /**
         * Dot control of the floor heating panel, reported as code 3.
         */
        private LinearLayout ll_mh3_subdev_fh_dot;
        //投影仪，电动幕
        private CardView prj_cardview;
        private LinearLayout ll_mh3_subdev_sc_open;
        private LinearLayout ll_mh3_subdev_sc_pause;
        private LinearLayout ll_mh3_subdev_sc_close;
        /**
         * Dot control of the screen panel, reported as code 3.
         */
        private LinearLayout ll_mh3_subdev_sc_dot;


        /**
         * Casts each findViewById result to the widget type the bind code expects; a widget of
         * another type throws ClassCastException here, while an id absent from the inflated row
         * leaves its field null.
         */
        public MyViewHolder(View view)
        {
            super(view);
            item_imgv_online_state = (ImageView) view.findViewById(R.id.item_imgv_online_state);
            tv_mh3_name = (TextView) view.findViewById(R.id.tv_mh3_name);
            tv_mh3_online_state = (TextView) view.findViewById(R.id.tv_mh3_online_state);

            lgt_cardview = (CardView) view.findViewById(R.id.lgt_cardview);
            lgt_cardview_swt = (Switch) view.findViewById(R.id.lgt_cardview_swt);
            lgt_cardview_recv = (RecyclerView) view.findViewById(R.id.lgt_cardview_recv);

            cur_cardview = (CardView) view.findViewById(R.id.cur_cardview);
            cur_cardview_swt = (Switch) view.findViewById(R.id.cur_cardview_swt);
            cur_cardview_recv = (RecyclerView) view.findViewById(R.id.cur_cardview_recv);

            vrv_cardview = (CardView) view.findViewById(R.id.vrv_cardview);
            vrv_cardview_swt = (Switch) view.findViewById(R.id.vrv_cardview_swt);
            vrv_cardview_recv = (RecyclerView) view.findViewById(R.id.vrv_cardview_recv);

            wp_cardview = (CardView) view.findViewById(R.id.wp_cardview);
            ll_mh3_subdev_wp_open = (LinearLayout) view.findViewById(R.id.ll_mh3_subdev_wp_open);
            img_mh3_subdev_wp_open = (ImageView) view.findViewById(R.id.img_mh3_subdev_wp_open);
            tv_mh3_subdev_name_wp_open = (TextView) view.findViewById(R.id.tv_mh3_subdev_name_wp_open);
            ll_mh3_subdev_wp_windspeed = (LinearLayout) view.findViewById(R.id.ll_mh3_subdev_wp_windspeed);
            img_mh3_subdev_wp_windspeed = (ImageView) view.findViewById(R.id.img_mh3_subdev_wp_windspeed);
            tv_mh3_subdev_name_wp_windspeed = (TextView) view.findViewById(R.id.tv_mh3_subdev_name_wp_windspeed);
            ll_mh3_subdev_wp_temp = (LinearLayout) view.findViewById(R.id.ll_mh3_subdev_wp_temp);
            img_mh3_subdev_wp_temp = (ImageView) view.findViewById(R.id.img_mh3_subdev_wp_temp);
            tv_mh3_subdev_name_wp_temp = (TextView) view.findViewById(R.id.tv_mh3_subdev_name_wp_temp);
            ll_mh3_subdev_wp_mode = (LinearLayout) view.findViewById(R.id.ll_mh3_subdev_wp_mode);
            img_mh3_subdev_wp_mode = (ImageView) view.findViewById(R.id.img_mh3_subdev_wp_mode);
            tv_mh3_subdev_name_wp_mode = (TextView) view.findViewById(R.id.tv_mh3_subdev_name_wp_mode);
            ll_mh3_subdev_wp_dot = (LinearLayout) view.findViewById(R.id.ll_mh3_subdev_wp_dot);

            wp2_cardview = (CardView) view.findViewById(R.id.wp2_cardview);
            ll_mh3_subdev_wp2_open = (LinearLayout) view.findViewById(R.id.ll_mh3_subdev_wp2_open);
            img_mh3_subdev_wp2_open = (ImageView) view.findViewById(R.id.img_mh3_subdev_wp2_open);
            tv_mh3_subdev_name_wp2_open = (TextView) view.findViewById(R.id.tv_mh3_subdev_name_wp2_open);
            ll_mh3_subdev_wp2_windspeed = (LinearLayout) view.findViewById(R.id.ll_mh3_subdev_wp2_windspeed);
            img_mh3_subdev_wp2_windspeed = (ImageView) view.findViewById(R.id.img_mh3_subdev_wp2_windspeed);
            tv_mh3_subdev_name_wp2_windspeed = (TextView) view.findViewById(R.id.tv_mh3_subdev_name_wp2_windspeed);
            ll_mh3_subdev_wp2_temp = (LinearLayout) view.findViewById(R.id.ll_mh3_subdev_wp2_temp);
            img_mh3_subdev_wp2_temp = (ImageView) view.findViewById(R.id.img_mh3_subdev_wp2_temp);
            tv_mh3_subdev_name_wp2_temp = (TextView) view.findViewById(R.id.tv_mh3_subdev_name_wp2_temp);
            ll_mh3_subdev_wp2_mode = (LinearLayout) view.findViewById(R.id.ll_mh3_subdev_wp2_mode);
            img_mh3_subdev_wp2_mode = (ImageView) view.findViewById(R.id.img_mh3_subdev_wp2_mode);
            tv_mh3_subdev_name_wp2_mode = (TextView) view.findViewById(R.id.tv_mh3_subdev_name_wp2_mode);
            ll_mh3_subdev_wp2_dot = (LinearLayout) view.findViewById(R.id.ll_mh3_subdev_wp2_dot);

            ws_cardview = (CardView) view.findViewById(R.id.ws_cardview);
            ll_mh3_subdev_ws_open = (LinearLayout) view.findViewById(R.id.ll_mh3_subdev_ws_open);
            img_mh3_subdev_ws_open = (ImageView) view.findViewById(R.id.img_mh3_subdev_ws_open);
            tv_mh3_subdev_name_ws_open = (TextView) view.findViewById(R.id.tv_mh3_subdev_name_ws_open);
            ll_mh3_subdev_ws_windspeed = (LinearLayout) view.findViewById(R.id.ll_mh3_subdev_ws_windspeed);
            img_mh3_subdev_ws_windspeed = (ImageView) view.findViewById(R.id.img_mh3_subdev_ws_windspeed);
            tv_mh3_subdev_name_ws_windspeed = (TextView) view.findViewById(R.id.tv_mh3_subdev_name_ws_windspeed);
            ll_mh3_subdev_ws_temp = (LinearLayout) view.findViewById(R.id.ll_mh3_subdev_ws_temp);
            img_mh3_subdev_ws_temp = (ImageView) view.findViewById(R.id.img_mh3_subdev_ws_temp);
            tv_mh3_subdev_name_ws_temp = (TextView) view.findViewById(R.id.tv_mh3_subdev_name_ws_temp);
            ll_mh3_subdev_ws_mode = (LinearLayout) view.findViewById(R.id.ll_mh3_subdev_ws_mode);
            img_mh3_subdev_ws_mode = (ImageView) view.findViewById(R.id.img_mh3_subdev_ws_mode);
            tv_mh3_subdev_name_ws_mode = (TextView) view.findViewById(R.id.tv_mh3_subdev_name_ws_mode);
            ll_mh3_subdev_ws_dot = (LinearLayout) view.findViewById(R.id.ll_mh3_subdev_ws_dot);

            nw_cardview = (CardView) view.findViewById(R.id.nw_cardview);
            ll_mh3_subdev_nw_open = (LinearLayout) view.findViewById(R.id.ll_mh3_subdev_nw_open);
            img_mh3_subdev_nw_open = (ImageView) view.findViewById(R.id.img_mh3_subdev_nw_open);
            tv_mh3_subdev_name_nw_open = (TextView) view.findViewById(R.id.tv_mh3_subdev_name_nw_open);
            ll_mh3_subdev_nw_windspeed = (LinearLayout) view.findViewById(R.id.ll_mh3_subdev_nw_windspeed);
            img_mh3_subdev_nw_windspeed = (ImageView) view.findViewById(R.id.img_mh3_subdev_nw_windspeed);
            tv_mh3_subdev_name_nw_windspeed = (TextView) view.findViewById(R.id.tv_mh3_subdev_name_nw_windspeed);
            ll_mh3_subdev_nw_dot = (LinearLayout) view.findViewById(R.id.ll_mh3_subdev_nw_dot);


            // The floor heating card is found through R.id.fh_cardview although its field is named
            // dn_cardview; search the layout by the id, not the field name.
            dn_cardview = (CardView) view.findViewById(R.id.fh_cardview);
            ll_mh3_subdev_fh_open = (LinearLayout) view.findViewById(R.id.ll_mh3_subdev_fh_open);
            img_mh3_subdev_fh_open = (ImageView) view.findViewById(R.id.img_mh3_subdev_fh_open);
            tv_mh3_subdev_name_fh_open = (TextView) view.findViewById(R.id.tv_mh3_subdev_name_fh_open);
            ll_mh3_subdev_fh_temp = (LinearLayout) view.findViewById(R.id.ll_mh3_subdev_fh_temp);
            img_mh3_subdev_fh_temp = (ImageView) view.findViewById(R.id.img_mh3_subdev_fh_temp);
            tv_mh3_subdev_name_fh_temp = (TextView) view.findViewById(R.id.tv_mh3_subdev_name_fh_temp);
            ll_mh3_subdev_fh_mode = (LinearLayout) view.findViewById(R.id.ll_mh3_subdev_fh_mode);
            img_mh3_subdev_fh_mode = (ImageView) view.findViewById(R.id.img_mh3_subdev_fh_mode);
            tv_mh3_subdev_name_fh_mode = (TextView) view.findViewById(R.id.tv_mh3_subdev_name_fh_mode);
            ll_mh3_subdev_fh_dot = (LinearLayout) view.findViewById(R.id.ll_mh3_subdev_fh_dot);
            
            // Likewise prj_cardview is bound to R.id.sc_cardview.
            prj_cardview = (CardView) view.findViewById(R.id.sc_cardview);
            ll_mh3_subdev_sc_open = (LinearLayout) view.findViewById(R.id.ll_mh3_subdev_sc_open);
            ll_mh3_subdev_sc_pause = (LinearLayout) view.findViewById(R.id.ll_mh3_subdev_sc_pause);
            ll_mh3_subdev_sc_close = (LinearLayout) view.findViewById(R.id.ll_mh3_subdev_sc_close);
            ll_mh3_subdev_sc_dot = (LinearLayout) view.findViewById(R.id.ll_mh3_subdev_sc_dot);



        }
    }

    /**
     * Draws one entry of a nested strip; the subDevType code given at construction decides how
     * each item is cast and which icon it gets, so one class serves lights, curtains and VRV
     * units.
     */
    class CommonItemAdapter<T> extends BaseQuickAdapter<T,BaseViewHolder>{

        /**
         * 1 light, 2 curtain and 3 VRV, matching the codes used in onBindViewHolder; any other
         * value makes convert draw nothing.
         */
        int subDevType;

        /**
         * The list goes straight to BaseQuickAdapter; onBindViewHolder later replaces it through
         * setNewData when the outer holder is rebound.
         */
        public CommonItemAdapter(int subDevType,int layoutResId, List<T> deskList) {
            super(layoutResId, deskList);
            this.subDevType = subDevType;
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {

            // Items are cast without a type check, so a list whose element type does not match
            // subDevType throws ClassCastException on its first bind.
            switch (subDevType){
                case 1:
                    LightDeviceEn light_item = (LightDeviceEn) item;
                    // Only the power values "0", "1" and "2" set an icon; the label below is set
                    // for every item whatever its power value.
                    if(light_item.getPower().equals("0")){ //关闭
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_n);
                    }else if(light_item.getPower().equals("1")){ //开启
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_p);
                    }else if(light_item.getPower().equals("2")){
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.room_btn_more);
                    }
                    // Concatenation with an empty string makes the label accept any name value as
                    // text.
                    helper.setText(R.id.tv_mh3_subdev_name, ""+light_item.getLight_name());

                    break;

                case 2:
                    CurtainItemEn curtain_item = (CurtainItemEn) item;
                    // "200" is tested first, so it gets the more icon even though as a number it
                    // would count as open; isClose then separates zero from every other number,
                    // e.g. "0" shows off and "45" shows on.
                    if (curtain_item.getOpen_prop().equals("200")) { //暂停
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.room_btn_more);
                    } else if (isClose(curtain_item.getOpen_prop())) { //关闭
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_n);
                    } else { //开启
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_p);
                    }
                    helper.setText(R.id.tv_mh3_subdev_name, "" + curtain_item.getCurtain_name());
                    break;

                case 3:
                    VRVEn data = (VRVEn) item;
                    // VRV power uses the same three values as lights.
                    if (data.getPower().equals("0")) { //关闭
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_n);
                    }else if (data.getPower().equals("1")) { //开启
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_p);
                    } else if (data.getPower().equals("2")) {//暂停
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.room_btn_more);
                    }
                    // VRV entries are labelled with their area name instead of a device name.
                    helper.setText(R.id.tv_mh3_subdev_name, "" + data.getArea_name());
                    break;
            }
        }

    }



    /**
     * Returns false for text StringUtil.isEmpty reports empty; otherwise parses the trimmed text
     * as an int and returns true only for zero, so " 0 " and "00" give true, "30" gives false, and
     * non-numeric text throws NumberFormatException to convert.
     */
    private boolean isClose(String data){
        if (StringUtil.isEmpty(data))
            return false;
        return Integer.parseInt(data.trim()) == 0 ? true : false;
    }


    /**
     * Each setter keeps only the latest listener; rows bound before the call still reach it,
     * because the callbacks read the field when tapped, not when bound. This one serves both the
     * light master switch and single light taps.
     */
    public void setLightSubDevItemClickLisener(LightSubDevItemClickLisener lightSubDevItemClickLisener) {
        this.lightSubDevItemClickLisener = lightSubDevItemClickLisener;
    }

    /**
     * Serves both the curtain master switch and each curtain item tap.
     */
    public void setCurtainSubDevItemClickLisener(CurtainSubDevItemClickLisener curtainSubDevItemClickLisener) {
        this.curtainSubDevItemClickLisener = curtainSubDevItemClickLisener;
    }

    /**
     * Serves both the VRV master switch and each VRV item tap.
     */
    public void setVrvSubDevItemClickLisener(VrvSubDevItemClickLisener vrvSubDevItemClickLisener) {
        this.vrvSubDevItemClickLisener = vrvSubDevItemClickLisener;
    }

    /**
     * Receives codes 0 to 3 from the floor heating panel.
     */
    public void setFloorHeatSubDevItemClickLisener(FloorHeatSubDevItemClickLisener floorHeatSubDevItemClickLisener) {
        this.floorHeatSubDevItemClickLisener = floorHeatSubDevItemClickLisener;
    }

    /**
     * Receives codes 0 to 2 from the fresh air panel.
     */
    public void setFreshAirSubDevItemClickLisener(FreshAirSubDevItemClickLisener freshAirSubDevItemClickLisener) {
        this.freshAirSubDevItemClickLisener = freshAirSubDevItemClickLisener;
    }

    /**
     * Receives codes 0 to 4 from the water system panel.
     */
    public void setWaterSysSubDevItemClickLisener(WaterSysSubDevItemClickLisener waterSysSubDevItemClickLisener) {
        this.waterSysSubDevItemClickLisener = waterSysSubDevItemClickLisener;
    }

    /**
     * Receives codes 0 to 4 from the wind pipe panel.
     */
    public void setWindPipeSubDevItemClickLisener(WindPipeSubDevItemClickLisener windPipeSubDevItemClickLisener) {
        this.windPipeSubDevItemClickLisener = windPipeSubDevItemClickLisener;
    }

    /**
     * Receives codes 0 to 4 from the WindPipeEn2 panel, through onWindPipe2Click.
     */
    public void setWindPipe2SubDevItemClickLisener(WindPipe2SubDevItemClickLisener windPipe2SubDevItemClickLisener) {
        this.windPipe2SubDevItemClickLisener = windPipe2SubDevItemClickLisener;
    }

    /**
     * Receives codes 0 to 3 from the screen panel's open, pause, close and dot buttons.
     */
    public void setScreenSubDevItemClickLisener(ScreenSubDevItemClickLisener screenSubDevItemClickLisener) {
        this.screenSubDevItemClickLisener = screenSubDevItemClickLisener;
    }
}
