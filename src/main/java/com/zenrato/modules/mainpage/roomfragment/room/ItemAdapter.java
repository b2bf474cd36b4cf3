/*
 * Binds a list of RoomSubDev rows to a RecyclerView: each row becomes one card with a header
 * showing the row's name and online state, followed by one panel per device group the row holds.
 * Panels whose data is null or whose list is empty are hidden with GONE. Four groups
 * (getLightList, getCurtainList, getVrvList, getWirelessList) are shown as nested horizontal
 * RecyclerViews driven by CommonItemAdapter, while the other six groups use fixed button panels.
 * Every tap is forwarded, with the row position and a child index or button code, to a listener
 * that callers install through the setters. The adapter writes only the horizontal scroll offsets
 * back into the shared list.
 */
package com.zenrato.modules.mainpage.roomfragment.room;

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
import com.zenrato.modules.mainpage.roomfragment.room.subdevlistener.CurtainSubDevItemClickLisener;
import com.zenrato.modules.mainpage.roomfragment.room.subdevlistener.FloorHeatSubDevItemClickLisener;
import com.zenrato.modules.mainpage.roomfragment.room.subdevlistener.FreshAirSubDevItemClickLisener;
import com.zenrato.modules.mainpage.roomfragment.room.subdevlistener.LightSubDevItemClickLisener;
import com.zenrato.modules.mainpage.roomfragment.room.subdevlistener.ScreenSubDevItemClickLisener;
import com.zenrato.modules.mainpage.roomfragment.room.subdevlistener.VrvSubDevItemClickLisener;
import com.zenrato.modules.mainpage.roomfragment.room.subdevlistener.WaterSysSubDevItemClickLisener;
import com.zenrato.modules.mainpage.roomfragment.room.subdevlistener.WindPipe2SubDevItemClickLisener;
import com.zenrato.modules.mainpage.roomfragment.room.subdevlistener.WindPipeSubDevItemClickLisener;
import com.zenrato.modules.room.bean.RoomSubDev;
import com.zenrato.modules.smartdevice.common.subdevlistener.WiressSubDevItemClickLisener;
import com.zenrato.modules.vrv.bean.VRVEn;
import com.zenrato.modules.watersys.bean.WaterSysEn;
import com.zenrato.modules.windpipe.bean.WindPipeEn;
import com.zenrato.modules.windpipe2.bean.WindPipeEn2;
import com.zenrato.modules.wireless.bean.WirelessEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.ListUtil;
import com.zenrato.utils.StringUtil;

import java.util.List;

/**
 * Outer adapter with a single view type, one item per entry of the caller's list. Because
 * getItemCount and onBindViewHolder both read that same list, callers that change the list must
 * notify the adapter afterwards, as RecyclerView requires.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.MyViewHolder>
{
    /**
     * Context used to build the horizontal layout managers and to look up colours and strings
     * during each bind.
     */
    private Context mContext;
    private int layoutResId;
    /**
     * Created once in the constructor and reused by every onCreateViewHolder call.
     */
    private LayoutInflater inflater;
    /**
     * Shared with the caller, not copied. The scroll listeners write each child list's horizontal
     * offset into its elements, and bind reads those offsets back.
     */
    List<RoomSubDev> roomSubDevList;
    /**
     * The listener fields stay null until the matching setter runs. Tap handlers call them without
     * a null check, so each setter must be called before the user can tap a visible panel of that
     * group.
     */
    private LightSubDevItemClickLisener lightSubDevItemClickLisener;
    private CurtainSubDevItemClickLisener curtainSubDevItemClickLisener;
    private VrvSubDevItemClickLisener vrvSubDevItemClickLisener;
    private WindPipeSubDevItemClickLisener windPipeSubDevItemClickLisener;
    private WindPipe2SubDevItemClickLisener windPipe2SubDevItemClickLisener;
    private WaterSysSubDevItemClickLisener waterSysSubDevItemClickLisener;
    private FreshAirSubDevItemClickLisener freshAirSubDevItemClickLisener;
    private FloorHeatSubDevItemClickLisener floorHeatSubDevItemClickLisener;
    private ScreenSubDevItemClickLisener screenSubDevItemClickLisener;
    private WiressSubDevItemClickLisener wiressSubDevItemClickLisener;

    /**
     * Keeps the given list reference, so later changes the caller makes to the list are what the
     * adapter shows on its next bind.
     */
    public ItemAdapter(int layoutResId, List<RoomSubDev> roomSubDevList, Context context) {
        this.layoutResId = layoutResId;
        this.mContext = context;
        this.roomSubDevList = roomSubDevList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Read on every call, so the count always matches the current size of the shared list.
        return roomSubDevList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Always inflates the same row layout whatever viewType is. attachToRoot is false because
        // RecyclerView attaches the view itself.
        View view = inflater.inflate(R.layout.recycler_room_mh3_item, parent,false);
        // The holder looks up every panel view once here, so binds never need to call
        // findViewById.
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The row for this position. Every panel below is driven from this one RoomSubDev.
        final RoomSubDev roomSubDev = roomSubDevList.get(position);
        // String concatenation turns a null device name into the text "null" rather than throwing.
        holder.tv_mh3_name.setText(""+roomSubDev.getDevice_name());

        // Only the exact string "1" counts as online. Any other value, including an empty string,
        // takes the offline branch. The value must not be null, because equals is called on it.
        if (roomSubDev.getOnline_status().equals("1"))//在线
        {
            holder.item_imgv_online_state.setImageResource(R.mipmap.icon100);
            // The label is cleared explicitly, because a recycled holder may still show the
            // offline text from the row it displayed before.
            holder.tv_mh3_online_state.setText("");
            holder.tv_mh3_online_state.setTextColor(mContext.getResources().getColor(R.color.font_green));
        } else {//离线
            holder.item_imgv_online_state.setImageResource(R.mipmap.icon100_unclick);
            holder.tv_mh3_online_state.setText(mContext.getString(R.string.lixian));
            holder.tv_mh3_online_state.setTextColor(mContext.getResources().getColor(R.color.red));
        }

        // The panel is shown only when ListUtil reports the list as non-empty. Otherwise the else
        // branch hides the whole card.
        if (!ListUtil.isEmpty(roomSubDev.getLightList()))
        {
            holder.lgt_cardview.setVisibility(View.VISIBLE);

            //开关开合
            holder.lgt_cardview_swt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton a, boolean b)
                {
                    // setChecked below fires this listener too. Returning when the new state
                    // already equals the model value stops programmatic updates from being
                    // reported as user taps. Only a real change, such as the user flipping the
                    // switch while isAllLightChecked is false, reaches the callback.
                    if (roomSubDev.isAllLightChecked() == b)
                        return;
                    // Reports the position this bind received, together with the requested state.
                    // The adapter itself does not change isAllLightChecked; the receiver must
                    // update the model and rebind.
                    lightSubDevItemClickLisener.onLightAllOpenCloseClick(position, b);
                }
            });

            // The listener is replaced before the switch is set, so the guard compares against
            // this row's model and not the one the holder showed before.
            if (roomSubDev.isAllLightChecked())
                holder.lgt_cardview_swt.setChecked(true);
            else
                holder.lgt_cardview_swt.setChecked(false);

            // A new horizontal layout manager is attached on every bind, so the child list always
            // lays its items out left to right.
            holder.lgt_cardview_recv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // The tag carries the current row index. The click and scroll listeners are created
            // only on the first bind of a holder, so they read this tag instead of capturing a
            // position that becomes stale when the holder is reused.
            holder.lgt_cardview_recv.setTag(position);

            // Assigned only in the first-bind branch. Later binds reach the existing adapter
            // through getAdapter().
            final CommonItemAdapter commonItemAdapter;
            // 子列表的适配器只创建一次，之后仅刷新数据并恢复横向滚动位置
            if (holder.lgt_cardview_recv.getAdapter() == null)
            {
                // The light type constant makes CommonItemAdapter.convert cast each item to
                // LightDeviceEn and draw its power icon.
                commonItemAdapter = new CommonItemAdapter(holder.RECV_ITEM_TYPE_Light, R.layout.recycler_room_mh3_subdev_common_item,
                        roomSubDev.getLightList());
                // Once an adapter is set, getAdapter() is non-null, so this branch and its
                // listener registrations run once per holder.
                holder.lgt_cardview_recv.setAdapter(commonItemAdapter);
                // Added only once per holder, so one click always produces exactly one callback.
                commonItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position2)
                    {
                        // Passes the row read from the tag and the tapped child index. For
                        // example, a holder currently showing row 3 that has its third light
                        // tapped reports (3, 2).
                        lightSubDevItemClickLisener.onLightSingleOpenCloseClick((Integer) holder.lgt_cardview_recv.getTag(), position2);
                    }
                });
                // Added only on first bind, so each child list carries a single scroll listener
                // for as long as the holder lives.
                holder.lgt_cardview_recv.addOnScrollListener(new RecyclerView.OnScrollListener()
                {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                    {
                        super.onScrolled(recyclerView, dx, dy);
                        // computeHorizontalScrollOffset returns the absolute pixel distance from
                        // the start of the child list, not the dx of this event.
                        int x = holder.lgt_cardview_recv.computeHorizontalScrollOffset();
                        // Stored on whichever row the tag names when the scroll happens, so a
                        // reused holder saves its offset to the row it now shows.
                        roomSubDevList.get((Integer) holder.lgt_cardview_recv.getTag()).HORIZONTAL_VIEW_X_Light = x;
                    }
                });

            }
            else
            {
                // Gives this row's list to the existing child adapter and redraws it, because the
                // holder may show another row or the power icons may have changed since the last bind.
                ((CommonItemAdapter) holder.lgt_cardview_recv.getAdapter()).setNewData(roomSubDev.getLightList());
                // scrollBy moves relative to the child list's current position by the saved pixel
                // count. For example, a saved value of 240 shifts the list 240 px further right
                // from wherever it is now.
                holder.lgt_cardview_recv.scrollBy(roomSubDevList.get(position).HORIZONTAL_VIEW_X_Light, 0);
            }
        }
        else
        {
            // GONE removes the card from layout, so groups that are absent take no space in the
            // row.
            holder.lgt_cardview.setVisibility(View.GONE);
        }
        // The curtain group follows the same pattern as the light group: show the card, wire the
        // master switch, then create or refresh the nested list.
        if (!ListUtil.isEmpty(roomSubDev.getCurtainList()))
        {
            holder.cur_cardview.setVisibility(View.VISIBLE);

            //开关开合
            holder.cur_cardview_swt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton a, boolean b)
                {
                    // Same echo guard as the light switch: a setChecked call that matches
                    // isAllCurtainChecked returns here without notifying the curtain listener.
                    if (roomSubDev.isAllCurtainChecked() == b)
                        return;
                    curtainSubDevItemClickLisener.onCurtainAllOpenCloseClick(position, b);
                }
            });

            // The listener is set first, so this programmatic update is filtered by the guard
            // above.
            if (roomSubDev.isAllCurtainChecked())
                holder.cur_cardview_swt.setChecked(true);
            else
                holder.cur_cardview_swt.setChecked(false);

            holder.cur_cardview_recv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // The row index goes into the curtain list's own tag, which is separate from the light
            // list's tag.
            holder.cur_cardview_recv.setTag(position);

            final CommonItemAdapter commonItemAdapter;
            if (holder.cur_cardview_recv.getAdapter() == null)
            {
                // The curtain type constant selects the branch in convert that reads getOpen_prop
                // and getCurtain_name.
                commonItemAdapter = new CommonItemAdapter(holder.RECV_ITEM_TYPE_Curtain, R.layout.recycler_room_mh3_subdev_common_item,
                        roomSubDev.getCurtainList());
                holder.cur_cardview_recv.setAdapter(commonItemAdapter);
                commonItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position2)
                    {
                        // Reports the curtain row from the tag and the tapped child index, for
                        // example (0, 1) for the second curtain of the first row.
                        curtainSubDevItemClickLisener.onCurtainSingleOpenCloseClick((Integer) holder.cur_cardview_recv.getTag(), position2);
                    }
                });
                holder.cur_cardview_recv.addOnScrollListener(new RecyclerView.OnScrollListener()
                {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                    {
                        super.onScrolled(recyclerView, dx, dy);
                        int x = holder.cur_cardview_recv.computeHorizontalScrollOffset();
                        // Saves into HORIZONTAL_VIEW_X_Curtain, the curtain list's own field, so
                        // each group keeps an independent offset.
                        roomSubDevList.get((Integer) holder.cur_cardview_recv.getTag()).HORIZONTAL_VIEW_X_Curtain = x;
                    }
                });
            }
            else
            {
                ((CommonItemAdapter) holder.cur_cardview_recv.getAdapter()).setNewData(roomSubDev.getCurtainList());
                // Shifts the curtain list by the saved pixel count for this row on every rebind
                // after the first.
                holder.cur_cardview_recv.scrollBy(roomSubDevList.get(position).HORIZONTAL_VIEW_X_Curtain, 0);
            }
        }
        else
        {
            // Hides the curtain card when the row has no curtain entries.
            holder.cur_cardview.setVisibility(View.GONE);
        }
        // The VRV group uses the same nested list pattern. Items are VRVEn and are labelled with
        // getArea_name.
        if (!ListUtil.isEmpty(roomSubDev.getVrvList()))
        {
            holder.vrv_cardview.setVisibility(View.VISIBLE);

            //开关开合
            holder.vrv_cardview_swt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton a, boolean b)
                {
                    // Echo guard against isAllVrvChecked, so the setChecked call below reaches the
                    // listener only when the state differs.
                    if (roomSubDev.isAllVrvChecked() == b)
                        return;
                    vrvSubDevItemClickLisener.onVrvAllOpenCloseClick(position, b);
                }
            });

            // Runs after the listener swap, so the guard compares against this row's VRV state.
            if (roomSubDev.isAllVrvChecked())
                holder.vrv_cardview_swt.setChecked(true);
            else
                holder.vrv_cardview_swt.setChecked(false);

            holder.vrv_cardview_recv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            holder.vrv_cardview_recv.setTag(position);

            final CommonItemAdapter commonItemAdapter;
            if (holder.vrv_cardview_recv.getAdapter() == null)
            {
                // The VRV type constant makes convert cast each item to VRVEn.
                commonItemAdapter = new CommonItemAdapter(holder.RECV_ITEM_TYPE_Vrv, R.layout.recycler_room_mh3_subdev_common_item,
                        roomSubDev.getVrvList());
                holder.vrv_cardview_recv.setAdapter(commonItemAdapter);
                commonItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position2)
                    {
                        // Sends the tagged row and the child index to the VRV listener.
                        vrvSubDevItemClickLisener.onVrvSingleOpenCloseClick((Integer) holder.vrv_cardview_recv.getTag(), position2);
                    }
                });
                holder.vrv_cardview_recv.addOnScrollListener(new RecyclerView.OnScrollListener()
                {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                    {
                        super.onScrolled(recyclerView, dx, dy);
                        int x = holder.vrv_cardview_recv.computeHorizontalScrollOffset();
                        // Stored in HORIZONTAL_VIEW_X_VRV, which is read back in the else branch
                        // below.
                        roomSubDevList.get((Integer) holder.vrv_cardview_recv.getTag()).HORIZONTAL_VIEW_X_VRV = x;
                    }
                });
            }
            else
            {
                ((CommonItemAdapter) holder.vrv_cardview_recv.getAdapter()).setNewData(roomSubDev.getVrvList());
                // Replays the saved VRV offset as a relative scroll after the child data is
                // swapped.
                holder.vrv_cardview_recv.scrollBy(roomSubDevList.get(position).HORIZONTAL_VIEW_X_VRV, 0);
            }
        }
        else
        {
            // Hides the VRV card when the row's list is empty.
            holder.vrv_cardview.setVisibility(View.GONE);
        }

        // The first fixed-button panel is shown only when the row carries a WindPipeEn. Its five
        // buttons report codes 0 to 4 to the same listener method.
        if (roomSubDev.getWindPipeEn() != null)
        {
            holder.wp_cardview.setVisibility(View.VISIBLE);

            // Read once, so all four status displays below come from one object.
            WindPipeEn windPipeEn = roomSubDev.getWindPipeEn();

            //开关
            holder.ll_mh3_subdev_wp_open.setOnClickListener(new View.OnClickListener() {
                public void onClick(View a)
                {
                    // Code 0 is the power button. Codes are positional, and the receiver must use
                    // this panel's numbering: 0 power, 1 speed, 2 temperature, 3 mode, 4 the dot
                    // button.
                    windPipeSubDevItemClickLisener.onWindPipeClick(position, 0);
                }
            });

            // Only the exact string "1" shows detail_switch_p and the open string. Any other value
            // shows the closed pair. A null power value would throw on equals.
            if (windPipeEn.getPower().equals("1"))//开
            {
                holder.img_mh3_subdev_wp_open.setImageResource(R.mipmap.detail_switch_p);
                holder.tv_mh3_subdev_name_wp_open.setText("" + mContext.getResources().getString(R.string.open));
            } else {
                holder.img_mh3_subdev_wp_open.setImageResource(R.mipmap.detail_switch_n);
                holder.tv_mh3_subdev_name_wp_open.setText("" + mContext.getResources().getString(R.string.close));
            }

            //风速
            holder.ll_mh3_subdev_wp_windspeed.setOnClickListener(new View.OnClickListener() {
                public void onClick(View a)
                {
                    // Code 1 is the speed button of this panel.
                    windPipeSubDevItemClickLisener.onWindPipeClick(position, 1);
                }
            });

            // StringUtil.parseInt converts the speed text. Only 1, 2 and 3 have their own icon and
            // label.
            int windspeed = StringUtil.parseInt(windPipeEn.getWind_speed());
            if (windspeed == 1)
            {
                holder.img_mh3_subdev_wp_windspeed.setImageResource(R.mipmap.wind2);
                holder.tv_mh3_subdev_name_wp_windspeed.setText(mContext.getResources().getString(R.string.disu));
            } else if (windspeed == 2)
            {
                holder.img_mh3_subdev_wp_windspeed.setImageResource(R.mipmap.wind3);
                holder.tv_mh3_subdev_name_wp_windspeed.setText(mContext.getResources().getString(R.string.zhongsu));
            } else if (windspeed == 3)
            {
                holder.img_mh3_subdev_wp_windspeed.setImageResource(R.mipmap.wind4);
                holder.tv_mh3_subdev_name_wp_windspeed.setText(mContext.getResources().getString(R.string.gaosu));
            } else
            {
                // Every value other than 1 to 3 lands here and shows wind1 with the zidong string.
                holder.img_mh3_subdev_wp_windspeed.setImageResource(R.mipmap.wind1);
                holder.tv_mh3_subdev_name_wp_windspeed.setText(mContext.getResources().getString(R.string.zidong));
            }

            //温度
            holder.ll_mh3_subdev_wp_temp.setOnClickListener(new View.OnClickListener() {
                public void onClick(View a)
                {
                    // Code 2 is the temperature button.
                    windPipeSubDevItemClickLisener.onWindPipeClick(position, 2);
                }
            });

            // The stored target is read as a float so the division below keeps its fraction.
            float tempFloat = windPipeEn.getTarget_temp();
            // Shown in tenths: a stored 255 becomes the text "25.5" and 260 becomes "26.0". Only
            // the label is set; the temperature icon is left as the layout defines it.
            holder.tv_mh3_subdev_name_wp_temp.setText("" + (tempFloat / 10));

            //模式
            holder.ll_mh3_subdev_wp_mode.setOnClickListener(new View.OnClickListener() {
                public void onClick(View a) {
                    // Code 3 is the mode button.
                    windPipeSubDevItemClickLisener.onWindPipeClick(position, 3);
                }
            });

            // Modes 1 to 8 map to icons mode2 to mode9 with their own strings. For example,
            // run_mode "5" shows mode6 with zhileng.
            int windmode = StringUtil.parseInt(windPipeEn.getRun_mode());
            if (windmode == 1)
            {
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode2);
                holder.tv_mh3_subdev_name_wp_mode.setText(mContext.getResources().getString(R.string.qiangjin));
            } else if (windmode == 2)
            {
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode3);
                holder.tv_mh3_subdev_name_wp_mode.setText(mContext.getResources().getString(R.string.shushi));
            } else if (windmode == 3)
            {
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode4);
                holder.tv_mh3_subdev_name_wp_mode.setText(mContext.getResources().getString(R.string.jieneng));
            } else if (windmode == 4)
            {
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode5);
                holder.tv_mh3_subdev_name_wp_mode.setText(mContext.getResources().getString(R.string.shuimian));
            } else if (windmode == 5)
            {
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode6);
                holder.tv_mh3_subdev_name_wp_mode.setText(mContext.getResources().getString(R.string.zhileng));
            } else if (windmode == 6)
            {
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode7);
                holder.tv_mh3_subdev_name_wp_mode.setText(mContext.getResources().getString(R.string.zhire));
            } else if (windmode == 7)
            {
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode8);
                holder.tv_mh3_subdev_name_wp_mode.setText(mContext.getResources().getString(R.string.songfeng));
            } else if (windmode == 8)
            {
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode9);
                holder.tv_mh3_subdev_name_wp_mode.setText(mContext.getResources().getString(R.string.chushi));
            } else
            {
                // Any mode outside 1 to 8 shows mode1 with the zhineng string.
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode1);
                holder.tv_mh3_subdev_name_wp_mode.setText(mContext.getResources().getString(R.string.zhineng));
            }

            //高级设置
            holder.ll_mh3_subdev_wp_dot.setOnClickListener(new View.OnClickListener() {
                public void onClick(View a) {
                    // Code 4 is the dot button, the last one on this panel.
                    windPipeSubDevItemClickLisener.onWindPipeClick(position, 4);
                }
            });

        }
        else
        {
            // Hides the panel when the row has no WindPipeEn.
            holder.wp_cardview.setVisibility(View.GONE);
        }

        // The WindPipeEn2 panel mirrors the first wind pipe panel field for field, with its own
        // views and listener.
        if (roomSubDev.getWindPipeEn2() != null)
        {
            holder.wp2_cardview.setVisibility(View.VISIBLE);

            WindPipeEn2 windPipeEn2 = roomSubDev.getWindPipeEn2();

            //开关
            holder.ll_mh3_subdev_wp2_open.setOnClickListener(new View.OnClickListener() {
                public void onClick(View a) {
                    // Reports code 0 through onWindPipe2Click. The codes follow the same 0 to 4
                    // order as the first wind pipe panel.
                    windPipe2SubDevItemClickLisener.onWindPipe2Click(position, 0);
                }
            });

            // Same power mapping: only "1" shows the switched-on icon and text.
            if (windPipeEn2.getPower().equals("1"))//开
            {
                holder.img_mh3_subdev_wp2_open.setImageResource(R.mipmap.detail_switch_p);
                holder.tv_mh3_subdev_name_wp2_open.setText("" + mContext.getResources().getString(R.string.open));
            } else {
                holder.img_mh3_subdev_wp2_open.setImageResource(R.mipmap.detail_switch_n);
                holder.tv_mh3_subdev_name_wp2_open.setText("" + mContext.getResources().getString(R.string.close));
            }

            //风速
            holder.ll_mh3_subdev_wp2_windspeed.setOnClickListener(new View.OnClickListener() {
                public void onClick(View a)
                {
                    windPipe2SubDevItemClickLisener.onWindPipe2Click(position, 1);
                }
            });

            // Speed values 1 to 3 pick wind2 to wind4. All other values fall to wind1.
            int windspeed = StringUtil.parseInt(windPipeEn2.getWind_speed());
            if (windspeed == 1)
            {
                holder.img_mh3_subdev_wp2_windspeed.setImageResource(R.mipmap.wind2);
                holder.tv_mh3_subdev_name_wp2_windspeed.setText(mContext.getResources().getString(R.string.disu));
            } else if (windspeed == 2)
            {
                holder.img_mh3_subdev_wp2_windspeed.setImageResource(R.mipmap.wind3);
                holder.tv_mh3_subdev_name_wp2_windspeed.setText(mContext.getResources().getString(R.string.zhongsu));
            } else if (windspeed == 3)
            {
                holder.img_mh3_subdev_wp2_windspeed.setImageResource(R.mipmap.wind4);
                holder.tv_mh3_subdev_name_wp2_windspeed.setText(mContext.getResources().getString(R.string.gaosu));
            } else
            {
                holder.img_mh3_subdev_wp2_windspeed.setImageResource(R.mipmap.wind1);
                holder.tv_mh3_subdev_name_wp2_windspeed.setText(mContext.getResources().getString(R.string.zidong));
            }

            //温度
            holder.ll_mh3_subdev_wp2_temp.setOnClickListener(new View.OnClickListener() {
                public void onClick(View a)
                {
                    windPipe2SubDevItemClickLisener.onWindPipe2Click(position, 2);
                }
            });

            float tempFloat = windPipeEn2.getTarget_temp();
            // Temperature in tenths again: a stored 180 shows as "18.0".
            holder.tv_mh3_subdev_name_wp2_temp.setText("" + (tempFloat / 10));

            //模式
            holder.ll_mh3_subdev_wp2_mode.setOnClickListener(new View.OnClickListener() {
                public void onClick(View a) {
                    windPipe2SubDevItemClickLisener.onWindPipe2Click(position, 3);
                }
            });

            // Same eight-mode table as the first wind pipe panel, with mode1 as the fallback.
            int windmode = StringUtil.parseInt(windPipeEn2.getRun_mode());
            if (windmode == 1)
            {
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode2);
                holder.tv_mh3_subdev_name_wp2_mode.setText(mContext.getResources().getString(R.string.qiangjin));
            } else if (windmode == 2)
            {
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode3);
                holder.tv_mh3_subdev_name_wp2_mode.setText(mContext.getResources().getString(R.string.shushi));
            } else if (windmode == 3)
            {
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode4);
                holder.tv_mh3_subdev_name_wp2_mode.setText(mContext.getResources().getString(R.string.jieneng));
            } else if (windmode == 4)
            {
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode5);
                holder.tv_mh3_subdev_name_wp2_mode.setText(mContext.getResources().getString(R.string.shuimian));
            } else if (windmode == 5)
            {
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode6);
                holder.tv_mh3_subdev_name_wp2_mode.setText(mContext.getResources().getString(R.string.zhileng));
            } else if (windmode == 6)
            {
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode7);
                holder.tv_mh3_subdev_name_wp2_mode.setText(mContext.getResources().getString(R.string.zhire));
            } else if (windmode == 7)
            {
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode8);
                holder.tv_mh3_subdev_name_wp2_mode.setText(mContext.getResources().getString(R.string.songfeng));
            } else if (windmode == 8)
            {
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode9);
                holder.tv_mh3_subdev_name_wp2_mode.setText(mContext.getResources().getString(R.string.chushi));
            } else
            {
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode1);
                holder.tv_mh3_subdev_name_wp2_mode.setText(mContext.getResources().getString(R.string.zhineng));
            }

            //高级设置
            holder.ll_mh3_subdev_wp2_dot.setOnClickListener(new View.OnClickListener() {
                public void onClick(View a) {
                    // Code 4, the dot button of this panel.
                    windPipe2SubDevItemClickLisener.onWindPipe2Click(position, 4);
                }
            });

        }
        else
        {
            // Hidden when getWindPipeEn2 returns null.
            holder.wp2_cardview.setVisibility(View.GONE);
        }

        // The water system panel has the same five controls and code order as the wind pipe
        // panels, reported through onWaterSysClick.
        if (roomSubDev.getWaterSysEn() != null)
        {
            holder.ws_cardview.setVisibility(View.VISIBLE);

            WaterSysEn waterSysEn = roomSubDev.getWaterSysEn();

            //开关
            holder.ll_mh3_subdev_ws_open.setOnClickListener(new View.OnClickListener() {
                public void onClick(View a)
                {
                    // Code 0, the power button.
                    waterSysSubDevItemClickLisener.onWaterSysClick(position, 0);
                }
            });

            // Only "1" counts as on for the icon and label.
            if (waterSysEn.getPower().equals("1"))//开
            {
                holder.img_mh3_subdev_ws_open.setImageResource(R.mipmap.detail_switch_p);
                holder.tv_mh3_subdev_name_ws_open.setText("" + mContext.getResources().getString(R.string.open));
            } else {
                holder.img_mh3_subdev_ws_open.setImageResource(R.mipmap.detail_switch_n);
                holder.tv_mh3_subdev_name_ws_open.setText("" + mContext.getResources().getString(R.string.close));
            }

            //风速
            holder.ll_mh3_subdev_ws_windspeed.setOnClickListener(new View.OnClickListener() {
                public void onClick(View a)
                {
                    waterSysSubDevItemClickLisener.onWaterSysClick(position, 1);
                }
            });

            // Speed parsing and mapping match the other panels: 1, 2 and 3 are distinct, and
            // everything else shows wind1.
            int windspeed = StringUtil.parseInt(waterSysEn.getWind_speed());
            if (windspeed == 1)
            {
                holder.img_mh3_subdev_ws_windspeed.setImageResource(R.mipmap.wind2);
                holder.tv_mh3_subdev_name_ws_windspeed.setText(mContext.getResources().getString(R.string.disu));
            } else if (windspeed == 2)
            {
                holder.img_mh3_subdev_ws_windspeed.setImageResource(R.mipmap.wind3);
                holder.tv_mh3_subdev_name_ws_windspeed.setText(mContext.getResources().getString(R.string.zhongsu));
            } else if (windspeed == 3)
            {
                holder.img_mh3_subdev_ws_windspeed.setImageResource(R.mipmap.wind4);
                holder.tv_mh3_subdev_name_ws_windspeed.setText(mContext.getResources().getString(R.string.gaosu));
            } else
            {
                holder.img_mh3_subdev_ws_windspeed.setImageResource(R.mipmap.wind1);
                holder.tv_mh3_subdev_name_ws_windspeed.setText(mContext.getResources().getString(R.string.zidong));
            }

            //温度
            holder.ll_mh3_subdev_ws_temp.setOnClickListener(new View.OnClickListener() {
                public void onClick(View a)
                {
                    waterSysSubDevItemClickLisener.onWaterSysClick(position, 2);
                }
            });

            float tempFloat = waterSysEn.getTarget_temp();
            // Tenths again: a stored 235 displays "23.5".
            holder.tv_mh3_subdev_name_ws_temp.setText("" + (tempFloat / 10));

            //模式
            holder.ll_mh3_subdev_ws_mode.setOnClickListener(new View.OnClickListener() {
                public void onClick(View a)
                {
                    waterSysSubDevItemClickLisener.onWaterSysClick(position, 3);
                }
            });

            // Modes 1 to 8 select mode2 to mode9. Other values show mode1 and zhineng.
            int windmode = StringUtil.parseInt(waterSysEn.getRun_mode());
            if (windmode == 1)
            {
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode2);
                holder.tv_mh3_subdev_name_ws_mode.setText(mContext.getResources().getString(R.string.qiangjin));
            } else if (windmode == 2)
            {
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode3);
                holder.tv_mh3_subdev_name_ws_mode.setText(mContext.getResources().getString(R.string.shushi));
            } else if (windmode == 3)
            {
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode4);
                holder.tv_mh3_subdev_name_ws_mode.setText(mContext.getResources().getString(R.string.jieneng));
            } else if (windmode == 4)
            {
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode5);
                holder.tv_mh3_subdev_name_ws_mode.setText(mContext.getResources().getString(R.string.shuimian));
            } else if (windmode == 5)
            {
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode6);
                holder.tv_mh3_subdev_name_ws_mode.setText(mContext.getResources().getString(R.string.zhileng));
            } else if (windmode == 6)
            {
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode7);
                holder.tv_mh3_subdev_name_ws_mode.setText(mContext.getResources().getString(R.string.zhire));
            } else if (windmode == 7)
            {
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode8);
                holder.tv_mh3_subdev_name_ws_mode.setText(mContext.getResources().getString(R.string.songfeng));
            } else if (windmode == 8)
            {
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode9);
                holder.tv_mh3_subdev_name_ws_mode.setText(mContext.getResources().getString(R.string.chushi));
            } else
            {
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode1);
                holder.tv_mh3_subdev_name_ws_mode.setText(mContext.getResources().getString(R.string.zhineng));
            }

            //高级设置
            holder.ll_mh3_subdev_ws_dot.setOnClickListener(new View.OnClickListener() {
                public void onClick(View a)
                {
                    // Code 4, the dot button.
                    waterSysSubDevItemClickLisener.onWaterSysClick(position, 4);
                }
            });
        }
        else
        {
            // Hidden when the row has no WaterSysEn.
            holder.ws_cardview.setVisibility(View.GONE);
        }

        // The fresh air panel has only power, speed and the dot button, so its codes run 0 to 2.
        // Code 2 therefore means the dot button here, not temperature as on the wind pipe panels.
        if (roomSubDev.getFreshAirInfoEn() != null)
        {
            holder.nw_cardview.setVisibility(View.VISIBLE);

            FreshAirInfoEn freshAirInfoEn = roomSubDev.getFreshAirInfoEn();

            //开关
            holder.ll_mh3_subdev_nw_open.setOnClickListener(new View.OnClickListener() {
                public void onClick(View a)
                {
                    // Code 0, power.
                    freshAirSubDevItemClickLisener.onFreshAirClick(position, 0);
                }
            });

            if (freshAirInfoEn.getPower().equals("1"))//开
            {
                holder.img_mh3_subdev_nw_open.setImageResource(R.mipmap.detail_switch_p);
                holder.tv_mh3_subdev_name_nw_open.setText("" + mContext.getResources().getString(R.string.open));
            } else {
                holder.img_mh3_subdev_nw_open.setImageResource(R.mipmap.detail_switch_n);
                holder.tv_mh3_subdev_name_nw_open.setText("" + mContext.getResources().getString(R.string.close));
            }

            //风速
            holder.ll_mh3_subdev_nw_windspeed.setOnClickListener(new View.OnClickListener() {
                public void onClick(View a)
                {
                    freshAirSubDevItemClickLisener.onFreshAirClick(position, 1);
                }
            });

            // Same speed table: 1 to 3 map to wind2 to wind4, anything else maps to wind1.
            int windspeed = StringUtil.parseInt(freshAirInfoEn.getWind_speed());
            if (windspeed == 1)
            {
                holder.img_mh3_subdev_nw_windspeed.setImageResource(R.mipmap.wind2);
                holder.tv_mh3_subdev_name_nw_windspeed.setText(mContext.getResources().getString(R.string.disu));
            } else if (windspeed == 2)
            {
                holder.img_mh3_subdev_nw_windspeed.setImageResource(R.mipmap.wind3);
                holder.tv_mh3_subdev_name_nw_windspeed.setText(mContext.getResources().getString(R.string.zhongsu));
            } else if (windspeed == 3)
            {
                holder.img_mh3_subdev_nw_windspeed.setImageResource(R.mipmap.wind4);
                holder.tv_mh3_subdev_name_nw_windspeed.setText(mContext.getResources().getString(R.string.gaosu));
            } else
            {
                holder.img_mh3_subdev_nw_windspeed.setImageResource(R.mipmap.wind1);
                holder.tv_mh3_subdev_name_nw_windspeed.setText(mContext.getResources().getString(R.string.zidong));
            }

            //高级设置
            holder.ll_mh3_subdev_nw_dot.setOnClickListener(new View.OnClickListener() {
                public void onClick(View a)
                {
                    // Code 2 is this panel's dot button, because it has no temperature or mode
                    // controls.
                    freshAirSubDevItemClickLisener.onFreshAirClick(position, 2);
                }
            });
        }
        else
        {
            // Hidden when getFreshAirInfoEn returns null.
            holder.nw_cardview.setVisibility(View.GONE);
        }

        // The floor heat panel has no speed control, so its codes are 0 power, 1 temperature, 2
        // mode and 3 dot, shifted from the wind pipe numbering.
        if (roomSubDev.getFloorHeatEn() != null)
        {
            holder.dn_cardview.setVisibility(View.VISIBLE);

            FloorHeatEn floorHeatEn = roomSubDev.getFloorHeatEn();

            //开关
            holder.ll_mh3_subdev_fh_open.setOnClickListener(new View.OnClickListener() {
                public void onClick(View a)
                {
                    // Code 0, power.
                    floorHeatSubDevItemClickLisener.onFloorHeatClick(position, 0);
                }
            });

            if (floorHeatEn.getPower().equals("1"))//开
            {
                holder.img_mh3_subdev_fh_open.setImageResource(R.mipmap.detail_switch_p);
                holder.tv_mh3_subdev_name_fh_open.setText("" + mContext.getResources().getString(R.string.open));
            } else {
                holder.img_mh3_subdev_fh_open.setImageResource(R.mipmap.detail_switch_n);
                holder.tv_mh3_subdev_name_fh_open.setText("" + mContext.getResources().getString(R.string.close));
            }

            //温度
            holder.ll_mh3_subdev_fh_temp.setOnClickListener(new View.OnClickListener() {
                public void onClick(View a)
                {
                    // Code 1 is temperature on this panel, where the wind pipe panels use 2.
                    floorHeatSubDevItemClickLisener.onFloorHeatClick(position, 1);
                }
            });

            float tempFloat = floorHeatEn.getTarget_temp();
            // Tenths: a stored 300 shows "30.0".
            holder.tv_mh3_subdev_name_fh_temp.setText("" + (tempFloat / 10));

            //模式
            holder.ll_mh3_subdev_fh_mode.setOnClickListener(new View.OnClickListener() {
                public void onClick(View a)
                {
                    floorHeatSubDevItemClickLisener.onFloorHeatClick(position, 2);
                }
            });

            // The same eight-mode mapping as the other panels, stored in a variable that is reused
            // for the floor heat mode.
            int windmode = StringUtil.parseInt(floorHeatEn.getRun_mode());
            if (windmode == 1)
            {
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode2);
                holder.tv_mh3_subdev_name_fh_mode.setText(mContext.getResources().getString(R.string.qiangjin));
            } else if (windmode == 2)
            {
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode3);
                holder.tv_mh3_subdev_name_fh_mode.setText(mContext.getResources().getString(R.string.shushi));
            } else if (windmode == 3)
            {
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode4);
                holder.tv_mh3_subdev_name_fh_mode.setText(mContext.getResources().getString(R.string.jieneng));
            } else if (windmode == 4)
            {
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode5);
                holder.tv_mh3_subdev_name_fh_mode.setText(mContext.getResources().getString(R.string.shuimian));
            } else if (windmode == 5)
            {
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode6);
                holder.tv_mh3_subdev_name_fh_mode.setText(mContext.getResources().getString(R.string.zhileng));
            } else if (windmode == 6)
            {
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode7);
                holder.tv_mh3_subdev_name_fh_mode.setText(mContext.getResources().getString(R.string.zhire));
            } else if (windmode == 7)
            {
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode8);
                holder.tv_mh3_subdev_name_fh_mode.setText(mContext.getResources().getString(R.string.songfeng));
            } else if (windmode == 8)
            {
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode9);
                holder.tv_mh3_subdev_name_fh_mode.setText(mContext.getResources().getString(R.string.chushi));
            } else
            {
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode1);
                holder.tv_mh3_subdev_name_fh_mode.setText(mContext.getResources().getString(R.string.zhineng));
            }

            //高级设置
            holder.ll_mh3_subdev_fh_dot.setOnClickListener(new View.OnClickListener() {
                public void onClick(View a)
                {
                    // Code 3 is this panel's dot button.
                    floorHeatSubDevItemClickLisener.onFloorHeatClick(position, 3);
                }
            });
        }
        else
        {
            // Hidden when the row has no FloorHeatEn. The card comes from R.id.fh_cardview, as
            // wired in the holder.
            holder.dn_cardview.setVisibility(View.GONE);
        }

        // The screen panel shows no device state and only forwards four buttons: codes 0, 1, 2 and
        // 3 in layout order, open, pause, close and dot.
        if (roomSubDev.getScreenEn() != null)
        {
            holder.prj_cardview.setVisibility(View.VISIBLE);

            roomSubDev.getScreenEn();

            //开
            holder.ll_mh3_subdev_sc_open.setOnClickListener(new View.OnClickListener() {
                public void onClick(View a)
                {
                    // Code 0 is the open button.
                    screenSubDevItemClickLisener.onScreenClick(position, 0);
                }
            });

            //停
            holder.ll_mh3_subdev_sc_pause.setOnClickListener(new View.OnClickListener() {
                public void onClick(View a)
                {
                    // Code 1 is the pause button.
                    screenSubDevItemClickLisener.onScreenClick(position, 1);
                }
            });

            //关
            holder.ll_mh3_subdev_sc_close.setOnClickListener(new View.OnClickListener() {
                public void onClick(View a)
                {
                    // Code 2 is the close button.
                    screenSubDevItemClickLisener.onScreenClick(position, 2);
                }
            });

            //高级设置
            holder.ll_mh3_subdev_sc_dot.setOnClickListener(new View.OnClickListener() {
                public void onClick(View a)
                {
                    // Code 3 is the dot button.
                    screenSubDevItemClickLisener.onScreenClick(position, 3);
                }
            });
        }
        else
        {
            // Hidden when getScreenEn returns null. The card is the view found by
            // R.id.sc_cardview.
            holder.prj_cardview.setVisibility(View.GONE);
        }

        // The wireless group reuses the nested list pattern. Its listener interface exposes
        // methods named like the light ones, and these calls use them.
        if (!ListUtil.isEmpty(roomSubDev.getWirelessList()))
        {
            holder.wl_cardview.setVisibility(View.VISIBLE);

            //开关开合
            holder.wl_cardview_swt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton a, boolean b)
                {
                    // Echo guard against isAllWiressChecked, so setChecked from bind does not
                    // report a tap.
                    if (roomSubDev.isAllWiressChecked() == b)
                        return;
                    // Calls onLightAllOpenCloseClick on the wireless listener, which is a
                    // different object from the light listener.
                    wiressSubDevItemClickLisener.onLightAllOpenCloseClick(position, b);
                }
            });

            if (roomSubDev.isAllWiressChecked())
                holder.wl_cardview_swt.setChecked(true);
            else
                holder.wl_cardview_swt.setChecked(false);

            holder.wl_cardview_recv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            holder.wl_cardview_recv.setTag(position);

            final CommonItemAdapter commonItemAdapter;
            if (holder.wl_cardview_recv.getAdapter() == null)
            {
                // The wireless type constant makes convert cast each item to WirelessEn and label
                // it with getSwitch_name.
                commonItemAdapter = new CommonItemAdapter(holder.RECV_ITEM_TYPE_Wiress, R.layout.recycler_room_mh3_subdev_common_item,
                        roomSubDev.getWirelessList());
                holder.wl_cardview_recv.setAdapter(commonItemAdapter);
                commonItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position2)
                    {
                        // Child taps go to the wireless listener's onLightSingleOpenCloseClick
                        // with the tagged row and child index.
                        wiressSubDevItemClickLisener.onLightSingleOpenCloseClick((Integer) holder.wl_cardview_recv.getTag(), position2);
                    }
                });
                holder.wl_cardview_recv.addOnScrollListener(new RecyclerView.OnScrollListener()
                {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                    {
                        super.onScrolled(recyclerView, dx, dy);
                        int x = holder.wl_cardview_recv.computeHorizontalScrollOffset();
                        // Stored in HORIZONTAL_VIEW_X_Wiress for this group.
                        roomSubDevList.get((Integer) holder.wl_cardview_recv.getTag()).HORIZONTAL_VIEW_X_Wiress = x;
                    }
                });

            }
            else
            {
                ((CommonItemAdapter) holder.wl_cardview_recv.getAdapter()).setNewData(roomSubDev.getWirelessList());
                // Replays the saved wireless offset as a relative scroll.
                holder.wl_cardview_recv.scrollBy(roomSubDevList.get(position).HORIZONTAL_VIEW_X_Wiress, 0);
            }
        }
        else
        {
            // Hidden when the wireless list is empty.
            holder.wl_cardview.setVisibility(View.GONE);
        }
    }


    /**
     * Renders one child item for the nested lists. The subDevType passed at construction decides
     * which entity class every item is cast to, so the list given must hold that class only, or
     * the cast in convert throws ClassCastException.
     */
    class CommonItemAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

        /**
         * One of the MyViewHolder RECV_ITEM_TYPE constants. Any other value reaches the default
         * branch and draws nothing.
         */
        int subDevType;

        /**
         * The layout id and data go to BaseQuickAdapter, which inflates the layout and calls
         * convert for each item.
         */
        public CommonItemAdapter(int subDevType, int layoutResId, List<T> data) {
            super(layoutResId, data);
            this.subDevType = subDevType;
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {

            // The switch cases need compile-time constants, which is why the RECV_ITEM_TYPE fields
            // are static final ints.
            switch (subDevType) {
                case MyViewHolder.RECV_ITEM_TYPE_Curtain:
                    CurtainItemEn curtain = (CurtainItemEn) item;
                    // Checked in order: "200" shows room_btn_more, a value isClose reports as zero
                    // shows detail_switch_n, and anything else shows detail_switch_p. For example,
                    // "0" shows switch_n and "45" shows switch_p. open_prop must not be null,
                    // because equals runs before isClose's empty check.
                    if (curtain.getOpen_prop().equals("200"))
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.room_btn_more);
                    else  if (isClose(curtain.getOpen_prop()))
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_n);
                    else
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_p);

                    // The curtain name goes into the shared label view, and concatenation turns
                    // null into "null".
                    helper.setText(R.id.tv_mh3_subdev_name, "" + curtain.getCurtain_name());
                    break;
                case MyViewHolder.RECV_ITEM_TYPE_Light:
                    LightDeviceEn lightDeviceEn = (LightDeviceEn) item;
                    // Power "0", "1" and "2" each pick an icon. Any other value calls no
                    // setImageResource, so the view keeps the image it already had.
                    if (lightDeviceEn.getPower().equals("0"))
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_n);
                    else if (lightDeviceEn.getPower().equals("1"))
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_p);
                    else if (lightDeviceEn.getPower().equals("2"))
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.room_btn_more);
                    // Labels the light with getLight_name.
                    helper.setText(R.id.tv_mh3_subdev_name, "" + lightDeviceEn.getLight_name());
                    break;
                case MyViewHolder.RECV_ITEM_TYPE_Vrv:
                    VRVEn vrvEn = (VRVEn) item;
                    // Same three-way power mapping as lights. Unmatched values leave the image
                    // unchanged.
                    if (vrvEn.getPower().equals("0"))
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_n);
                    else if (vrvEn.getPower().equals("1"))
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_p);
                    else if (vrvEn.getPower().equals("2"))
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.room_btn_more);
                    // VRV items are labelled by area name rather than a device name.
                    helper.setText(R.id.tv_mh3_subdev_name, "" + vrvEn.getArea_name());
                    break;
                case MyViewHolder.RECV_ITEM_TYPE_Wiress:
                    WirelessEn wirelessEn = (WirelessEn) item;
                    // Same power mapping again, for wireless switches.
                    if (wirelessEn.getPower().equals("0"))
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_n);
                    else if (wirelessEn.getPower().equals("1"))
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_p);
                    else if (wirelessEn.getPower().equals("2"))
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.room_btn_more);
                    // Labels the wireless item with getSwitch_name.
                    helper.setText(R.id.tv_mh3_subdev_name, "" + wirelessEn.getSwitch_name());
                    break;
                // An unknown type leaves both the icon and the label as the layout or a previous
                // bind left them.
                default:
                    break;
            }
        }
    }

    /**
     * Holds every view of the row layout so bind can update them directly. Each card and its
     * controls are found by id once, in the constructor.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView item_imgv_online_state;
        private TextView tv_mh3_name;
        private TextView tv_mh3_online_state;

        private CardView lgt_cardview;
        private Switch lgt_cardview_swt;
        private RecyclerView lgt_cardview_recv;

        /**
         * Type tag for light child lists, read by CommonItemAdapter.convert.
         */
        final static int RECV_ITEM_TYPE_Light = 1;//灯光

        private CardView cur_cardview;
        private Switch cur_cardview_swt;
        private RecyclerView cur_cardview_recv;

        /**
         * Type tag for curtain child lists.
         */
        final static int RECV_ITEM_TYPE_Curtain = 2;//窗帘

        private CardView vrv_cardview;
        private Switch vrv_cardview_swt;
        private RecyclerView vrv_cardview_recv;

        /**
         * Type tag for VRV child lists.
         */
        final static int RECV_ITEM_TYPE_Vrv = 3;//VRV

        /**
         * The card for the first wind pipe panel. Each control is a clickable LinearLayout with an
         * icon and a label.
         */
        private CardView wp_cardview;
        // 风机盘管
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

        private LinearLayout ll_mh3_subdev_wp_dot;

        private CardView wp2_cardview;
        //风机盘管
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

        private CardView ws_cardview;
        // 供水盘管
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


        private CardView nw_cardview;
        // 新风
        private LinearLayout ll_mh3_subdev_nw_open;
        private ImageView img_mh3_subdev_nw_open;
        private TextView tv_mh3_subdev_name_nw_open;

        private LinearLayout ll_mh3_subdev_nw_windspeed;
        private ImageView img_mh3_subdev_nw_windspeed;
        private TextView tv_mh3_subdev_name_nw_windspeed;

        private LinearLayout ll_mh3_subdev_nw_dot;

        private CardView dn_cardview;
        // 地暖
        private LinearLayout ll_mh3_subdev_fh_open;
        private ImageView img_mh3_subdev_fh_open;
        private TextView tv_mh3_subdev_name_fh_open;

        private LinearLayout ll_mh3_subdev_fh_temp;
        private ImageView img_mh3_subdev_fh_temp;
        private TextView tv_mh3_subdev_name_fh_temp;

        private LinearLayout ll_mh3_subdev_fh_mode;
        private ImageView img_mh3_subdev_fh_mode;
        private TextView tv_mh3_subdev_name_fh_mode;

        private LinearLayout ll_mh3_subdev_fh_dot;

        private CardView prj_cardview;
        // 投影
        private LinearLayout ll_mh3_subdev_sc_open;
        private LinearLayout ll_mh3_subdev_sc_pause;
        private LinearLayout ll_mh3_subdev_sc_close;
        private LinearLayout ll_mh3_subdev_sc_dot;

        private CardView wl_cardview;
        private Switch wl_cardview_swt;
        private RecyclerView wl_cardview_recv;

        /**
         * Type tag for wireless child lists. All four tags are distinct, so each one selects a
         * single branch in convert.
         */
        final static int RECV_ITEM_TYPE_Wiress = 4;//感应开关


        /**
         * Casts each lookup to its widget class, so a layout id bound to a different widget type
         * fails here with ClassCastException.
         */
        public MyViewHolder(View holderView) {
            super(holderView);
            item_imgv_online_state = (ImageView) holderView.findViewById(R.id.item_imgv_online_state);
            tv_mh3_name = (TextView) holderView.findViewById(R.id.tv_mh3_name);
            tv_mh3_online_state = (TextView) holderView.findViewById(R.id.tv_mh3_online_state);

            lgt_cardview = (CardView) holderView.findViewById(R.id.lgt_cardview);
            lgt_cardview_swt = (Switch) holderView.findViewById(R.id.lgt_cardview_swt);
            lgt_cardview_recv = (RecyclerView) holderView.findViewById(R.id.lgt_cardview_recv);

            cur_cardview = (CardView) holderView.findViewById(R.id.cur_cardview);
            cur_cardview_swt = (Switch) holderView.findViewById(R.id.cur_cardview_swt);
            cur_cardview_recv = (RecyclerView) holderView.findViewById(R.id.cur_cardview_recv);

            vrv_cardview = (CardView) holderView.findViewById(R.id.vrv_cardview);
            vrv_cardview_swt = (Switch) holderView.findViewById(R.id.vrv_cardview_swt);
            vrv_cardview_recv = (RecyclerView) holderView.findViewById(R.id.vrv_cardview_recv);

            wp_cardview = (CardView) holderView.findViewById(R.id.wp_cardview);
            // 风机盘管
            ll_mh3_subdev_wp_open = (LinearLayout) holderView.findViewById(R.id.ll_mh3_subdev_wp_open);
            img_mh3_subdev_wp_open = (ImageView) holderView.findViewById(R.id.img_mh3_subdev_wp_open);
            tv_mh3_subdev_name_wp_open = (TextView) holderView.findViewById(R.id.tv_mh3_subdev_name_wp_open);

            ll_mh3_subdev_wp_windspeed = (LinearLayout) holderView.findViewById(R.id.ll_mh3_subdev_wp_windspeed);
            img_mh3_subdev_wp_windspeed = (ImageView) holderView.findViewById(R.id.img_mh3_subdev_wp_windspeed);
            tv_mh3_subdev_name_wp_windspeed = (TextView) holderView.findViewById(R.id.tv_mh3_subdev_name_wp_windspeed);

            ll_mh3_subdev_wp_temp = (LinearLayout) holderView.findViewById(R.id.ll_mh3_subdev_wp_temp);
            img_mh3_subdev_wp_temp = (ImageView) holderView.findViewById(R.id.img_mh3_subdev_wp_temp);
            tv_mh3_subdev_name_wp_temp = (TextView) holderView.findViewById(R.id.tv_mh3_subdev_name_wp_temp);

            ll_mh3_subdev_wp_mode = (LinearLayout) holderView.findViewById(R.id.ll_mh3_subdev_wp_mode);
            img_mh3_subdev_wp_mode = (ImageView) holderView.findViewById(R.id.img_mh3_subdev_wp_mode);
            tv_mh3_subdev_name_wp_mode = (TextView) holderView.findViewById(R.id.tv_mh3_subdev_name_wp_mode);

            ll_mh3_subdev_wp_dot = (LinearLayout) holderView.findViewById(R.id.ll_mh3_subdev_wp_dot);

            wp2_cardview = (CardView) holderView.findViewById(R.id.wp2_cardview);
            //风机盘管
            ll_mh3_subdev_wp2_open = (LinearLayout) holderView.findViewById(R.id.ll_mh3_subdev_wp2_open);
            img_mh3_subdev_wp2_open = (ImageView) holderView.findViewById(R.id.img_mh3_subdev_wp2_open);
            tv_mh3_subdev_name_wp2_open = (TextView) holderView.findViewById(R.id.tv_mh3_subdev_name_wp2_open);

            ll_mh3_subdev_wp2_windspeed = (LinearLayout) holderView.findViewById(R.id.ll_mh3_subdev_wp2_windspeed);
            img_mh3_subdev_wp2_windspeed = (ImageView) holderView.findViewById(R.id.img_mh3_subdev_wp2_windspeed);
            tv_mh3_subdev_name_wp2_windspeed = (TextView) holderView.findViewById(R.id.tv_mh3_subdev_name_wp2_windspeed);

            ll_mh3_subdev_wp2_temp = (LinearLayout) holderView.findViewById(R.id.ll_mh3_subdev_wp2_temp);
            img_mh3_subdev_wp2_temp = (ImageView) holderView.findViewById(R.id.img_mh3_subdev_wp2_temp);
            tv_mh3_subdev_name_wp2_temp = (TextView) holderView.findViewById(R.id.tv_mh3_subdev_name_wp2_temp);

            ll_mh3_subdev_wp2_mode = (LinearLayout) holderView.findViewById(R.id.ll_mh3_subdev_wp2_mode);
            img_mh3_subdev_wp2_mode = (ImageView) holderView.findViewById(R.id.img_mh3_subdev_wp2_mode);
            tv_mh3_subdev_name_wp2_mode = (TextView) holderView.findViewById(R.id.tv_mh3_subdev_name_wp2_mode);

            ll_mh3_subdev_wp2_dot = (LinearLayout) holderView.findViewById(R.id.ll_mh3_subdev_wp2_dot);

            ws_cardview = (CardView) holderView.findViewById(R.id.ws_cardview);
            // 供水盘管
            ll_mh3_subdev_ws_open = (LinearLayout) holderView.findViewById(R.id.ll_mh3_subdev_ws_open);
            img_mh3_subdev_ws_open = (ImageView) holderView.findViewById(R.id.img_mh3_subdev_ws_open);
            tv_mh3_subdev_name_ws_open = (TextView) holderView.findViewById(R.id.tv_mh3_subdev_name_ws_open);

            ll_mh3_subdev_ws_windspeed = (LinearLayout) holderView.findViewById(R.id.ll_mh3_subdev_ws_windspeed);
            img_mh3_subdev_ws_windspeed = (ImageView) holderView.findViewById(R.id.img_mh3_subdev_ws_windspeed);
            tv_mh3_subdev_name_ws_windspeed = (TextView) holderView.findViewById(R.id.tv_mh3_subdev_name_ws_windspeed);

            ll_mh3_subdev_ws_temp = (LinearLayout) holderView.findViewById(R.id.ll_mh3_subdev_ws_temp);
            img_mh3_subdev_ws_temp = (ImageView) holderView.findViewById(R.id.img_mh3_subdev_ws_temp);
            tv_mh3_subdev_name_ws_temp = (TextView) holderView.findViewById(R.id.tv_mh3_subdev_name_ws_temp);

            ll_mh3_subdev_ws_mode = (LinearLayout) holderView.findViewById(R.id.ll_mh3_subdev_ws_mode);
            img_mh3_subdev_ws_mode = (ImageView) holderView.findViewById(R.id.img_mh3_subdev_ws_mode);
            tv_mh3_subdev_name_ws_mode = (TextView) holderView.findViewById(R.id.tv_mh3_subdev_name_ws_mode);

            ll_mh3_subdev_ws_dot = (LinearLayout) holderView.findViewById(R.id.ll_mh3_subdev_ws_dot);

            nw_cardview = (CardView) holderView.findViewById(R.id.nw_cardview);
            // 新风
            ll_mh3_subdev_nw_open = (LinearLayout) holderView.findViewById(R.id.ll_mh3_subdev_nw_open);
            img_mh3_subdev_nw_open = (ImageView) holderView.findViewById(R.id.img_mh3_subdev_nw_open);
            tv_mh3_subdev_name_nw_open = (TextView) holderView.findViewById(R.id.tv_mh3_subdev_name_nw_open);

            ll_mh3_subdev_nw_windspeed = (LinearLayout) holderView.findViewById(R.id.ll_mh3_subdev_nw_windspeed);
            img_mh3_subdev_nw_windspeed = (ImageView) holderView.findViewById(R.id.img_mh3_subdev_nw_windspeed);
            tv_mh3_subdev_name_nw_windspeed = (TextView) holderView.findViewById(R.id.tv_mh3_subdev_name_nw_windspeed);

            ll_mh3_subdev_nw_dot = (LinearLayout) holderView.findViewById(R.id.ll_mh3_subdev_nw_dot);

            // The field named dn_cardview is bound to the view with id fh_cardview, and bind shows
            // and hides it for the floor heat data.
            dn_cardview = (CardView) holderView.findViewById(R.id.fh_cardview);
            // 地暖
            ll_mh3_subdev_fh_open = (LinearLayout) holderView.findViewById(R.id.ll_mh3_subdev_fh_open);
            img_mh3_subdev_fh_open = (ImageView) holderView.findViewById(R.id.img_mh3_subdev_fh_open);
            tv_mh3_subdev_name_fh_open = (TextView) holderView.findViewById(R.id.tv_mh3_subdev_name_fh_open);

            ll_mh3_subdev_fh_temp = (LinearLayout) holderView.findViewById(R.id.ll_mh3_subdev_fh_temp);
            img_mh3_subdev_fh_temp = (ImageView) holderView.findViewById(R.id.img_mh3_subdev_fh_temp);
            tv_mh3_subdev_name_fh_temp = (TextView) holderView.findViewById(R.id.tv_mh3_subdev_name_fh_temp);

            ll_mh3_subdev_fh_mode = (LinearLayout) holderView.findViewById(R.id.ll_mh3_subdev_fh_mode);
            img_mh3_subdev_fh_mode = (ImageView) holderView.findViewById(R.id.img_mh3_subdev_fh_mode);
            tv_mh3_subdev_name_fh_mode = (TextView) holderView.findViewById(R.id.tv_mh3_subdev_name_fh_mode);

            ll_mh3_subdev_fh_dot = (LinearLayout) holderView.findViewById(R.id.ll_mh3_subdev_fh_dot);

            // The field named prj_cardview is bound to the id sc_cardview and is toggled by the
            // getScreenEn check.
            prj_cardview = (CardView) holderView.findViewById(R.id.sc_cardview);
            // 投影
            ll_mh3_subdev_sc_open = (LinearLayout) holderView.findViewById(R.id.ll_mh3_subdev_sc_open);
            ll_mh3_subdev_sc_pause = (LinearLayout) holderView.findViewById(R.id.ll_mh3_subdev_sc_pause);
            ll_mh3_subdev_sc_close = (LinearLayout) holderView.findViewById(R.id.ll_mh3_subdev_sc_close);
            ll_mh3_subdev_sc_dot = (LinearLayout) holderView.findViewById(R.id.ll_mh3_subdev_sc_dot);

            wl_cardview = (CardView) holderView.findViewById(R.id.wl_cardview);
            wl_cardview_swt = (Switch) holderView.findViewById(R.id.wl_cardview_swt);
            wl_cardview_recv = (RecyclerView) holderView.findViewById(R.id.wl_cardview_recv);
        }
    }

    /**
     * Each setter simply stores its listener. They can be called before or after the adapter is
     * attached, but each one must run before the first tap on its panel.
     */
    public void setLightSubDevItemClickLisener(LightSubDevItemClickLisener lightSubDevItemClickLisener) {
        this.lightSubDevItemClickLisener = lightSubDevItemClickLisener;
    }

    public void setCurtainSubDevItemClickLisener(CurtainSubDevItemClickLisener curtainSubDevItemClickLisener) {
        this.curtainSubDevItemClickLisener = curtainSubDevItemClickLisener;
    }

    public void setVrvSubDevItemClickLisener(VrvSubDevItemClickLisener vrvSubDevItemClickLisener) {
       this.vrvSubDevItemClickLisener = vrvSubDevItemClickLisener;
    }

    public void setFloorHeatSubDevItemClickLisener(FloorHeatSubDevItemClickLisener floorHeatSubDevItemClickLisener) {
        this.floorHeatSubDevItemClickLisener = floorHeatSubDevItemClickLisener;
    }

    public void setFreshAirSubDevItemClickLisener(FreshAirSubDevItemClickLisener freshAirSubDevItemClickLisener) {
        this.freshAirSubDevItemClickLisener = freshAirSubDevItemClickLisener;
    }

    public void setWaterSysSubDevItemClickLisener(WaterSysSubDevItemClickLisener waterSysSubDevItemClickLisener) {
        this.waterSysSubDevItemClickLisener = waterSysSubDevItemClickLisener;
    }

    public void setWindPipeSubDevItemClickLisener(WindPipeSubDevItemClickLisener windPipeSubDevItemClickLisener) {
        this.windPipeSubDevItemClickLisener = windPipeSubDevItemClickLisener;
    }

    public void setWindPipe2SubDevItemClickLisener(WindPipe2SubDevItemClickLisener windPipe2SubDevItemClickLisener) {
        this.windPipe2SubDevItemClickLisener = windPipe2SubDevItemClickLisener;
    }

    public void setScreenSubDevItemClickLisener(ScreenSubDevItemClickLisener screenSubDevItemClickLisener) {
        this.screenSubDevItemClickLisener = screenSubDevItemClickLisener;
    }

    /**
     * Installs the listener for the wireless master switch and the wireless child taps.
     */
    public void setWiressSubDevItemClickLisener(WiressSubDevItemClickLisener wiressSubDevItemClickLisener) {
        this.wiressSubDevItemClickLisener = wiressSubDevItemClickLisener;
    }

    //窗帘是否关闭
    private boolean isClose(String curtainPosition) {
        // A null or empty position, as judged by StringUtil.isEmpty, counts as not closed, so
        // convert shows the detail_switch_p icon.
        if (StringUtil.isEmpty(curtainPosition)) {
            return false;
        }
        // Surrounding spaces are trimmed before parsing: " 0 " gives true and "50" gives false.
        // Non-numeric text makes Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(curtainPosition.trim()) == 0;
    }

}
