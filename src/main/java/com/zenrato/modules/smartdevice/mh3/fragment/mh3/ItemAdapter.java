/*
 * Binds a list of RoomSubDev rows into a RecyclerView, where each row is one card layout with a
 * section for each kind of sub-device. onBindViewHolder shows or hides every section by whether
 * the row has data for it. It fills icons and labels from the device fields and routes taps to
 * listener interfaces that the owner installs through the setters. Lights, curtains, VRV units and
 * wireless switches appear as horizontal inner lists run by the nested CommonItemAdapter, whose
 * type code decides how an item is cast and drawn. Scroll offsets of those inner lists are written
 * back into the RoomSubDev objects so that a rebound row can return to them.
 */
package com.zenrato.modules.smartdevice.mh3.fragment.mh3;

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
import android.widget.RelativeLayout;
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
 * Row adapter over a list the caller owns. The constructor keeps the list reference, getItemCount
 * reads its size and onBindViewHolder reads items by position. After changing the list, or the
 * RoomSubDev objects in it, the owner must call the RecyclerView notify methods before the cards
 * show the new state. The adapter never edits device state itself: taps only report a row index
 * and a control code to the installed listeners.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.MyViewHolder> {

    /**
     * Used during binding for string, color and image lookups, and to build the layout managers of
     * the inner horizontal lists.
     */
    private Context mContext;
    /**
     * Created once from the constructor's context and reused by onCreateViewHolder for every new
     * holder.
     */
    private LayoutInflater inflater;
    private int layoutResId;
    /**
     * The same list object the caller passed in. Binding reads it by position, and the inner
     * scroll listeners write HORIZONTAL_VIEW_X_* offsets back into its items, so the list is both
     * the data source and the store for scroll positions.
     */
    List<RoomSubDev> roomSubDevList;
    /**
     * The listener fields below start as null and are set through the matching setters. The bound
     * click and check handlers call them without a null check, so each one must be set before its
     * card can be tapped.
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
    /**
     * Receives the wireless switch card's events through the light-named methods
     * onLightAllOpenCloseClick and onLightSingleOpenCloseClick.
     */
    private WiressSubDevItemClickLisener wiressSubDevItemClickLisener;


    /**
     * Stores the arguments and builds the LayoutInflater from context. The list is assigned, not
     * copied, so later edits to the caller's list reach the adapter and become visible after a
     * notify call.
     */
    public ItemAdapter(int layoutResId, List<RoomSubDev> roomSubDevList, Context context) {
        this.layoutResId = layoutResId;
        this.mContext = context;
        this.roomSubDevList = roomSubDevList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The row count is the held list's size. The list must be non-null, because its size is read
     * without a check.
     */
    @Override
    public int getItemCount() {
        return roomSubDevList.size();
    }

    /**
     * Inflates R.layout.recycler_room_mh3_item2 for every holder, whatever viewType is. This class
     * does not override getItemViewType, so all rows share one holder type, and a row's sections
     * differ only by visibility, set during binding.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycler_room_mh3_item2, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Rebinds every section of a holder that may be recycled. Each section's branch either fills
     * and shows its card or sets it GONE, so no card keeps the visibility it had for the previous
     * row. Handlers created here capture position and roomSubDev as final locals and pass position
     * to the listener callbacks as the row index.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Read once per bind. The check and click handlers below close over this object, while the
        // scroll listeners read roomSubDevList.get(position) again at scroll time.
        final RoomSubDev roomSubDev = roomSubDevList.get(position);
        /*设备名字*/
        holder.tv_mh3_name.setText(roomSubDev.getDevice_name() + "");
        /*子设备在线或离线*/
        if (roomSubDev.getOnline_status().equals("1")) {
            // Status "1" selects R.mipmap.icon100, R.string.zaixian and R.color.font_green. Any
            // other value, such as "0" or "", takes the else branch with R.mipmap.icon100_unclick,
            // R.string.lixian and R.color.red. getOnline_status() must be non-null, because equals
            // is called on it.
            holder.item_imgv_online_state.setImageResource(R.mipmap.icon100);
            holder.tv_mh3_online_state.setText(mContext.getString(R.string.zaixian));
            holder.tv_mh3_online_state.setTextColor(mContext.getResources().getColor(R.color.font_green));
        } else {
            holder.item_imgv_online_state.setImageResource(R.mipmap.icon100_unclick);
            holder.tv_mh3_online_state.setText(mContext.getString(R.string.lixian));
            holder.tv_mh3_online_state.setTextColor(mContext.getResources().getColor(R.color.red));
        }

        /*子设备 灯光*/
        if (!ListUtil.isEmpty(roomSubDev.getLightList())) {
            // The light card appears only when ListUtil.isEmpty reports that getLightList() has
            // items; otherwise the else branch hides it.
            holder.lgt_cardview.setVisibility(View.VISIBLE);

            // The listener is installed before the setChecked call below, so that call also
            // reaches it. The comparison with isAllLightChecked() filters that case out, because
            // the switch is set to exactly that value. Only a toggle that differs from the model
            // calls onLightAllOpenCloseClick. Example: the model is true and the user turns the
            // switch off, so ischecked is false and the callback gets (position, false). Replacing
            // the listener on each bind keeps a recycled Switch from reporting against its
            // previous row.
            holder.lgt_cardview_swt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {
                    if (roomSubDev.isAllLightChecked() != ischecked) {
                        lightSubDevItemClickLisener.onLightAllOpenCloseClick(position, ischecked);
                    }
                }
            });

            // Sets the switch from the model after the listener is replaced, so the recycled
            // Switch shows this row's state, not the state of the row it displayed before.
            if (roomSubDev.isAllLightChecked()) {
                holder.lgt_cardview_swt.setChecked(true);
            } else {
                holder.lgt_cardview_swt.setChecked(false);
            }

            // A new horizontal LinearLayoutManager is set on every bind, so the inner list lays
            // out from its first item until the else branch below scrolls it by the saved offset.
            holder.lgt_cardview_recv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // The inner adapter, its click listener and its scroll listener are attached when this
            // holder first shows lights or last showed another row's list. Later binds of the same
            // list reuse them and only refresh in the else branch.
            if (holder.lgt_cardview_recv.getAdapter() == null
                    || ((CommonItemAdapter) holder.lgt_cardview_recv.getAdapter()).getData() != roomSubDev.getLightList()) {
                // Type code 1 makes CommonItemAdapter.convert cast each element to LightDeviceEn,
                // so getLightList() must hold only that class. The adapter is built over
                // getLightList(), and the reference check above compares against it on later
                // binds: replacing the list object forces a new adapter, while edits inside the
                // same list only trigger a refresh.
                final CommonItemAdapter adapter = new CommonItemAdapter(1, R.layout.recycler_room_mh3_subdev_common_item, roomSubDev.getLightList());
                holder.lgt_cardview_recv.setAdapter(adapter);
                // i is the tapped item's index in the inner list. Together with the outer
                // position, it tells the listener which light of which row was tapped. The adapter
                // does not change the item's icon here; the change appears only after the owner
                // updates the data and rebinds.
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        lightSubDevItemClickLisener.onLightSingleOpenCloseClick(position, i);
                    }
                });
                // Clearing first removes the scroll listener that an earlier bind attached to this
                // RecyclerView. That listener captured another row's position and would keep
                // writing its offset into that row.
                holder.lgt_cardview_recv.clearOnScrollListeners();
                holder.lgt_cardview_recv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // computeHorizontalScrollOffset gives the total offset from the start as
                        // the layout manager computes it, not the step dx. Storing the absolute
                        // value, for example 240 after a few swipes, lets the else branch replay
                        // it later with one scrollBy call.
                        int x = holder.lgt_cardview_recv.computeHorizontalScrollOffset();
                        roomSubDevList.get(position).HORIZONTAL_VIEW_X_Light = x;
                    }
                });
            } else {
                // Reached when the holder already shows this exact list object. Only the item
                // views are redrawn, and the adapter, click listener and scroll listener attached
                // on an earlier bind are kept.
                holder.lgt_cardview_recv.getAdapter().notifyDataSetChanged();//更新RecycleView数据
                int scrollX = roomSubDevList.get(position).HORIZONTAL_VIEW_X_Light;
                // The freshly set layout manager starts at the first item, so scrolling by the
                // stored offset puts the list back where it was left. Example: a saved 240 moves
                // it 240 along from its start, and a saved 0 leaves it at the first item.
                holder.lgt_cardview_recv.scrollBy(scrollX, 0);
            }
        } else {
            // A hidden card keeps its inner adapter and listeners. They are replaced or refreshed
            // the next time this holder binds a row that has lights.
            holder.lgt_cardview.setVisibility(View.GONE);
        }
        /*子设备 窗帘*/
        if (!ListUtil.isEmpty(roomSubDev.getCurtainList())) {
            // The curtain card follows the light card's pattern with isAllCurtainChecked, type
            // code 2 and HORIZONTAL_VIEW_X_Curtain. See the light section for why the listener is
            // installed before setChecked and when the inner adapter is reused.
            holder.cur_cardview.setVisibility(View.VISIBLE);

            holder.cur_cardview_swt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {
                    // As with lights, the setChecked call during binding cannot reach
                    // onCurtainAllOpenCloseClick, because the switch is set to
                    // isAllCurtainChecked() itself.
                    if (roomSubDev.isAllCurtainChecked() != ischecked) {
                        curtainSubDevItemClickLisener.onCurtainAllOpenCloseClick(position, ischecked);
                    }
                }
            });

            if (roomSubDev.isAllCurtainChecked()) {
                holder.cur_cardview_swt.setChecked(true);
            } else {
                holder.cur_cardview_swt.setChecked(false);
            }

            holder.cur_cardview_recv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            if (holder.cur_cardview_recv.getAdapter() == null
                    || ((CommonItemAdapter) holder.cur_cardview_recv.getAdapter()).getData() != roomSubDev.getCurtainList()) {
                // Type code 2 makes convert cast each element to CurtainItemEn and choose its icon
                // from getOpen_prop() rather than from a power flag.
                final CommonItemAdapter adapter = new CommonItemAdapter(2, R.layout.recycler_room_mh3_subdev_common_item, roomSubDev.getCurtainList());
                holder.cur_cardview_recv.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        curtainSubDevItemClickLisener.onCurtainSingleOpenCloseClick(position, i);
                    }
                });
                // Removes the previous row's scroll listener before adding one bound to this
                // position, as in the light section.
                holder.cur_cardview_recv.clearOnScrollListeners();
                holder.cur_cardview_recv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        int x = holder.cur_cardview_recv.computeHorizontalScrollOffset();
                        roomSubDevList.get(position).HORIZONTAL_VIEW_X_Curtain = x;
                    }
                });
            } else {
                // Same list object as the last bind: redraw the items, then scroll the freshly
                // laid-out list by HORIZONTAL_VIEW_X_Curtain.
                holder.cur_cardview_recv.getAdapter().notifyDataSetChanged();//更新RecycleView数据
                int scrollX = roomSubDevList.get(position).HORIZONTAL_VIEW_X_Curtain;
                holder.cur_cardview_recv.scrollBy(scrollX, 0);
            }
        } else {
            holder.cur_cardview.setVisibility(View.GONE);
        }
        /*子设备 空调*/
        if (!ListUtil.isEmpty(roomSubDev.getVrvList())) {
            // The VRV card follows the light card's pattern with isAllVrvChecked, type code 3 and
            // HORIZONTAL_VIEW_X_VRV. Its items are VRVEn objects labelled by getArea_name().
            holder.vrv_cardview.setVisibility(View.VISIBLE);

            holder.vrv_cardview_swt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {
                    if (roomSubDev.isAllVrvChecked() != ischecked) {
                        vrvSubDevItemClickLisener.onVrvAllOpenCloseClick(position, ischecked);
                    }
                }
            });

            if (roomSubDev.isAllVrvChecked()) {
                holder.vrv_cardview_swt.setChecked(true);
            } else {
                holder.vrv_cardview_swt.setChecked(false);
            }

            holder.vrv_cardview_recv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            if (holder.vrv_cardview_recv.getAdapter() == null
                    || ((CommonItemAdapter) holder.vrv_cardview_recv.getAdapter()).getData() != roomSubDev.getVrvList()) {
                // Type code 3 makes convert cast to VRVEn, so getVrvList() must hold only that
                // class.
                final CommonItemAdapter adapter = new CommonItemAdapter(3, R.layout.recycler_room_mh3_subdev_common_item, roomSubDev.getVrvList());
                holder.vrv_cardview_recv.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        // Reports the outer row and the inner index of the tapped VRV item; the
                        // icon itself changes only after a rebind with new data.
                        vrvSubDevItemClickLisener.onVrvSingleOpenCloseClick(position, i);
                    }
                });
                holder.vrv_cardview_recv.clearOnScrollListeners();
                holder.vrv_cardview_recv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        int x = holder.vrv_cardview_recv.computeHorizontalScrollOffset();
                        roomSubDevList.get(position).HORIZONTAL_VIEW_X_VRV = x;
                    }
                });
            } else {
                // Same list object as the last bind: refresh the items and replay the saved VRV
                // offset on the new layout manager.
                holder.vrv_cardview_recv.getAdapter().notifyDataSetChanged();//更新RecycleView数据
                int scrollX = roomSubDevList.get(position).HORIZONTAL_VIEW_X_VRV;
                holder.vrv_cardview_recv.scrollBy(scrollX, 0);
            }
        } else {
            holder.vrv_cardview.setVisibility(View.GONE);
        }
        /*子设备 风管*/
        if (roomSubDev.getWindPipeEn() != null) {
            // The WindPipeEn card shows a single object, not a list, so it has no inner adapter;
            // it appears whenever getWindPipeEn() is non-null. Its five tap areas call
            // onWindPipeClick with codes 0 to 4, in order: the open area, wind speed, temperature,
            // mode and the dot area.
            holder.wp_cardview.setVisibility(View.VISIBLE);
            WindPipeEn windPipeEn = roomSubDev.getWindPipeEn();
            // 风管 开关
            holder.ll_mh3_subdev_wp_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    windPipeSubDevItemClickLisener.onWindPipeClick(position, 0);
                }
            });
            // Power "1" shows detail_switch_p with R.string.open. Any other string, such as "0",
            // shows detail_switch_n with R.string.close. getPower() must be non-null.
            if (windPipeEn.getPower().equals("1")) {
                holder.img_mh3_subdev_wp_open.setImageResource(R.mipmap.detail_switch_p);
                holder.tv_mh3_subdev_name_wp_open.setText (
                        mContext.getResources().getString(R.string.open));
            } else {
                holder.img_mh3_subdev_wp_open.setImageResource(R.mipmap.detail_switch_n);
                holder.tv_mh3_subdev_name_wp_open.setText(
                        mContext.getResources().getString(R.string.close));
            }
            // 风速
            holder.ll_mh3_subdev_wp_windspeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    windPipeSubDevItemClickLisener.onWindPipeClick(position, 1);
                }
            });
            // StringUtil.parseInt turns the string into a number for the branches below. Values 1,
            // 2 and 3 map to wind2, wind3 and wind4 with disu, zhongsu and gaosu. Any other result
            // falls through to wind1 with zidong. Example: "2" gives wind3 and R.string.zhongsu.
            int windSpeed = StringUtil.parseInt(windPipeEn.getWind_speed());
            if (windSpeed == 1) {
                holder.img_mh3_subdev_wp_windspeed.setImageResource(R.mipmap.wind2);
                holder.tv_mh3_subdev_name_wp_windspeed.setText(
                        mContext.getResources().getString(R.string.disu));
            } else if (windSpeed == 2) {
                holder.img_mh3_subdev_wp_windspeed.setImageResource(R.mipmap.wind3);
                holder.tv_mh3_subdev_name_wp_windspeed.setText(
                        mContext.getResources().getString(R.string.zhongsu));
            } else if (windSpeed == 3) {
                holder.img_mh3_subdev_wp_windspeed.setImageResource(R.mipmap.wind4);
                holder.tv_mh3_subdev_name_wp_windspeed.setText(
                        mContext.getResources().getString(R.string.gaosu));
            } else {
                holder.img_mh3_subdev_wp_windspeed.setImageResource(R.mipmap.wind1);
                holder.tv_mh3_subdev_name_wp_windspeed.setText(
                        mContext.getResources().getString(R.string.zidong));
            }
            //温度
            holder.ll_mh3_subdev_wp_temp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    windPipeSubDevItemClickLisener.onWindPipeClick(position, 2);
                }
            });
            // The stored value is divided by 10 for display, so it is held ten times larger than
            // the shown number.
            float targetTemp = windPipeEn.getTarget_temp();
            // Float division followed by string concatenation gives one decimal for whole tenths:
            // 255 shows "25.5" and 260 shows "26.0". Only the text changes here;
            // img_mh3_subdev_wp_temp is left as the layout set it.
            holder.tv_mh3_subdev_name_wp_temp.setText(targetTemp / 10f + "");
            //运行模式
            holder.ll_mh3_subdev_wp_mode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    windPipeSubDevItemClickLisener.onWindPipeClick(position, 3);
                }
            });
            // Run modes 1 to 8 pick icons mode2 to mode9, always one index above the mode value.
            // The strings are qiangjin, shushi, jieneng, shuimian, zhileng, zhire, songfeng and
            // chushi, in that order. Any other result, including 0, shows mode1 with zhineng.
            // Example: "5" gives mode6 and R.string.zhileng.
            int runMode = StringUtil.parseInt(windPipeEn.getRun_mode());
            if (runMode == 1) {
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode2);
                holder.tv_mh3_subdev_name_wp_mode.setText(
                        mContext.getResources().getString(R.string.qiangjin));
            } else if (runMode == 2) {
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode3);
                holder.tv_mh3_subdev_name_wp_mode.setText(
                        mContext.getResources().getString(R.string.shushi));
            } else if (runMode == 3) {
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode4);
                holder.tv_mh3_subdev_name_wp_mode.setText(
                        mContext.getResources().getString(R.string.jieneng));
            } else if (runMode == 4) {
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode5);
                holder.tv_mh3_subdev_name_wp_mode.setText(
                        mContext.getResources().getString(R.string.shuimian));
            } else if (runMode == 5) {
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode6);
                holder.tv_mh3_subdev_name_wp_mode.setText(
                        mContext.getResources().getString(R.string.zhileng));
            } else if (runMode == 6) {
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode7);
                holder.tv_mh3_subdev_name_wp_mode.setText(
                        mContext.getResources().getString(R.string.zhire));
            } else if (runMode == 7) {
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode8);
                holder.tv_mh3_subdev_name_wp_mode.setText(
                        mContext.getResources().getString(R.string.songfeng));
            } else if (runMode == 8) {
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode9);
                holder.tv_mh3_subdev_name_wp_mode.setText(
                        mContext.getResources().getString(R.string.chushi));
            } else {
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode1);
                holder.tv_mh3_subdev_name_wp_mode.setText(
                        mContext.getResources().getString(R.string.zhineng));
            }
            // The dot area sends code 4 and has no state of its own, so nothing in the view is
            // updated for it.
            holder.ll_mh3_subdev_wp_dot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    windPipeSubDevItemClickLisener.onWindPipeClick(position, 4);
                }
            });
        } else {
            holder.wp_cardview.setVisibility(View.GONE);
        }
        /*子设备 风管2*/
        if (roomSubDev.getWindPipeEn2() != null) {
            // The WindPipeEn2 card mirrors the WindPipeEn card: the same five areas send codes 0
            // to 4, here to onWindPipe2Click, and it uses the same mappings for power, wind speed,
            // temperature and mode.
            holder.wp2_cardview.setVisibility(View.VISIBLE);
            WindPipeEn2 windPipeEn2 = roomSubDev.getWindPipeEn2();
            // 风管 开关
            holder.ll_mh3_subdev_wp2_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    windPipe2SubDevItemClickLisener.onWindPipe2Click(position, 0);
                }
            });
            // Same power rule as the first wind pipe: only "1" counts as on.
            if (windPipeEn2.getPower().equals("1")) {
                holder.img_mh3_subdev_wp2_open.setImageResource(R.mipmap.detail_switch_p);
                holder.tv_mh3_subdev_name_wp2_open.setText(
                        mContext.getResources().getString(R.string.open));
            } else {
                holder.img_mh3_subdev_wp2_open.setImageResource(R.mipmap.detail_switch_n);
                holder.tv_mh3_subdev_name_wp2_open.setText(
                        mContext.getResources().getString(R.string.close));
            }
            // 风速
            holder.ll_mh3_subdev_wp2_windspeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    windPipe2SubDevItemClickLisener.onWindPipe2Click(position, 1);
                }
            });
            // Same mapping as the first wind pipe: for example, "3" gives wind4 and
            // R.string.gaosu, and "0" gives wind1 and R.string.zidong.
            int windSpeed = StringUtil.parseInt(windPipeEn2.getWind_speed());
            if (windSpeed == 1) {
                holder.img_mh3_subdev_wp2_windspeed.setImageResource(R.mipmap.wind2);
                holder.tv_mh3_subdev_name_wp2_windspeed.setText(
                        mContext.getResources().getString(R.string.disu));
            } else if (windSpeed == 2) {
                holder.img_mh3_subdev_wp2_windspeed.setImageResource(R.mipmap.wind3);
                holder.tv_mh3_subdev_name_wp2_windspeed.setText(
                        mContext.getResources().getString(R.string.zhongsu));
            } else if (windSpeed == 3) {
                holder.img_mh3_subdev_wp2_windspeed.setImageResource(R.mipmap.wind4);
                holder.tv_mh3_subdev_name_wp2_windspeed.setText(
                        mContext.getResources().getString(R.string.gaosu));
            } else {
                holder.img_mh3_subdev_wp2_windspeed.setImageResource(R.mipmap.wind1);
                holder.tv_mh3_subdev_name_wp2_windspeed.setText(
                        mContext.getResources().getString(R.string.zidong));
            }
            //温度
            holder.ll_mh3_subdev_wp2_temp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    windPipe2SubDevItemClickLisener.onWindPipe2Click(position, 2);
                }
            });
            // Same display as the first wind pipe: a stored 240 shows "24.0".
            float targetTemp = windPipeEn2.getTarget_temp();
            holder.tv_mh3_subdev_name_wp2_temp.setText(targetTemp / 10f + "");
            //运行模式
            holder.ll_mh3_subdev_wp2_mode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    windPipe2SubDevItemClickLisener.onWindPipe2Click(position, 3);
                }
            });
            // Same eight-way mode mapping as the first wind pipe: for example, "8" gives mode9
            // with R.string.chushi.
            int runMode = StringUtil.parseInt(windPipeEn2.getRun_mode());
            if (runMode == 1) {
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode2);
                holder.tv_mh3_subdev_name_wp2_mode.setText(
                        mContext.getResources().getString(R.string.qiangjin));
            } else if (runMode == 2) {
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode3);
                holder.tv_mh3_subdev_name_wp2_mode.setText(
                        mContext.getResources().getString(R.string.shushi));
            } else if (runMode == 3) {
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode4);
                holder.tv_mh3_subdev_name_wp2_mode.setText(
                        mContext.getResources().getString(R.string.jieneng));
            } else if (runMode == 4) {
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode5);
                holder.tv_mh3_subdev_name_wp2_mode.setText(
                        mContext.getResources().getString(R.string.shuimian));
            } else if (runMode == 5) {
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode6);
                holder.tv_mh3_subdev_name_wp2_mode.setText(
                        mContext.getResources().getString(R.string.zhileng));
            } else if (runMode == 6) {
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode7);
                holder.tv_mh3_subdev_name_wp2_mode.setText(
                        mContext.getResources().getString(R.string.zhire));
            } else if (runMode == 7) {
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode8);
                holder.tv_mh3_subdev_name_wp2_mode.setText(
                        mContext.getResources().getString(R.string.songfeng));
            } else if (runMode == 8) {
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode9);
                holder.tv_mh3_subdev_name_wp2_mode.setText(
                        mContext.getResources().getString(R.string.chushi));
            } else {
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode1);
                holder.tv_mh3_subdev_name_wp2_mode.setText(
                        mContext.getResources().getString(R.string.zhineng));
            }
            holder.ll_mh3_subdev_wp2_dot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    windPipe2SubDevItemClickLisener.onWindPipe2Click(position, 4);
                }
            });
        } else {
            holder.wp2_cardview.setVisibility(View.GONE);
        }
        /*子设备 水系统*/
        if (roomSubDev.getWaterSysEn() != null) {
            // The WaterSysEn card has the same five controls as the wind pipe cards, sending codes
            // 0 to 4 to onWaterSysClick, and it appears whenever getWaterSysEn() is non-null.
            holder.ws_cardview.setVisibility(View.VISIBLE);
            WaterSysEn waterSysEn = roomSubDev.getWaterSysEn();
            // 开关
            holder.ll_mh3_subdev_ws_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    waterSysSubDevItemClickLisener.onWaterSysClick(position, 0);
                }
            });
            // Only "1" shows the switch as on. getPower() must be non-null.
            if (waterSysEn.getPower().equals("1")) {
                holder.img_mh3_subdev_ws_open.setImageResource(R.mipmap.detail_switch_p);
                holder.tv_mh3_subdev_name_ws_open.setText(
                        mContext.getResources().getString(R.string.open));
            } else {
                holder.img_mh3_subdev_ws_open.setImageResource(R.mipmap.detail_switch_n);
                holder.tv_mh3_subdev_name_ws_open.setText(
                        mContext.getResources().getString(R.string.close));
            }
            // 风速
            holder.ll_mh3_subdev_ws_windspeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    waterSysSubDevItemClickLisener.onWaterSysClick(position, 1);
                }
            });
            // Values 1 to 3 select wind2 to wind4; anything else shows wind1 with R.string.zidong.
            int windSpeed = StringUtil.parseInt(waterSysEn.getWind_speed());
            if (windSpeed == 1) {
                holder.img_mh3_subdev_ws_windspeed.setImageResource(R.mipmap.wind2);
                holder.tv_mh3_subdev_name_ws_windspeed.setText(
                        mContext.getResources().getString(R.string.disu));
            } else if (windSpeed == 2) {
                holder.img_mh3_subdev_ws_windspeed.setImageResource(R.mipmap.wind3);
                holder.tv_mh3_subdev_name_ws_windspeed.setText(
                        mContext.getResources().getString(R.string.zhongsu));
            } else if (windSpeed == 3) {
                holder.img_mh3_subdev_ws_windspeed.setImageResource(R.mipmap.wind4);
                holder.tv_mh3_subdev_name_ws_windspeed.setText(
                        mContext.getResources().getString(R.string.gaosu));
            } else {
                holder.img_mh3_subdev_ws_windspeed.setImageResource(R.mipmap.wind1);
                holder.tv_mh3_subdev_name_ws_windspeed.setText(
                        mContext.getResources().getString(R.string.zidong));
            }
            //温度
            holder.ll_mh3_subdev_ws_temp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    waterSysSubDevItemClickLisener.onWaterSysClick(position, 2);
                }
            });
            // Shown as a tenth of the stored value: 185 becomes "18.5".
            float targetTemp = waterSysEn.getTarget_temp();
            holder.tv_mh3_subdev_name_ws_temp.setText(targetTemp / 10f + "");
            //运行模式
            holder.ll_mh3_subdev_ws_mode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    waterSysSubDevItemClickLisener.onWaterSysClick(position, 3);
                }
            });
            // Same mode mapping as the wind pipe cards: for example, "6" gives mode7 with
            // R.string.zhire.
            int runMode = StringUtil.parseInt(waterSysEn.getRun_mode());
            if (runMode == 1) {
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode2);
                holder.tv_mh3_subdev_name_ws_mode.setText(
                        mContext.getResources().getString(R.string.qiangjin));
            } else if (runMode == 2) {
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode3);
                holder.tv_mh3_subdev_name_ws_mode.setText(
                        mContext.getResources().getString(R.string.shushi));
            } else if (runMode == 3) {
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode4);
                holder.tv_mh3_subdev_name_ws_mode.setText(
                        mContext.getResources().getString(R.string.jieneng));
            } else if (runMode == 4) {
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode5);
                holder.tv_mh3_subdev_name_ws_mode.setText(
                        mContext.getResources().getString(R.string.shuimian));
            } else if (runMode == 5) {
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode6);
                holder.tv_mh3_subdev_name_ws_mode.setText(
                        mContext.getResources().getString(R.string.zhileng));
            } else if (runMode == 6) {
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode7);
                holder.tv_mh3_subdev_name_ws_mode.setText(
                        mContext.getResources().getString(R.string.zhire));
            } else if (runMode == 7) {
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode8);
                holder.tv_mh3_subdev_name_ws_mode.setText(
                        mContext.getResources().getString(R.string.songfeng));
            } else if (runMode == 8) {
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode9);
                holder.tv_mh3_subdev_name_ws_mode.setText(
                        mContext.getResources().getString(R.string.chushi));
            } else {
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode1);
                holder.tv_mh3_subdev_name_ws_mode.setText(
                        mContext.getResources().getString(R.string.zhineng));
            }
            holder.ll_mh3_subdev_ws_dot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    waterSysSubDevItemClickLisener.onWaterSysClick(position, 4);
                }
            });
        } else {
            holder.ws_cardview.setVisibility(View.GONE);
        }
        /*子设备 新风*/
        if (roomSubDev.getFreshAirInfoEn() != null) {
            // The FreshAirInfoEn card has only power and wind speed. Its codes are 0 for the open
            // area, 1 for wind speed and 2 for the dot area, so the dot code here is 2, not 4 as
            // on the wind pipe cards.
            holder.nw_cardview.setVisibility(View.VISIBLE);
            FreshAirInfoEn freshAirInfoEn = roomSubDev.getFreshAirInfoEn();
            // 开关
            holder.ll_mh3_subdev_nw_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    freshAirSubDevItemClickLisener.onFreshAirClick(position, 0);
                }
            });
            // Only "1" counts as on; any other non-null string shows the off icon with
            // R.string.close.
            if (freshAirInfoEn.getPower().equals("1")) {
                holder.img_mh3_subdev_nw_open.setImageResource(R.mipmap.detail_switch_p);
                holder.tv_mh3_subdev_name_nw_open.setText(
                        mContext.getResources().getString(R.string.open));
            } else {
                holder.img_mh3_subdev_nw_open.setImageResource(R.mipmap.detail_switch_n);
                holder.tv_mh3_subdev_name_nw_open.setText(
                        mContext.getResources().getString(R.string.close));
            }
            // 风速
            holder.ll_mh3_subdev_nw_windspeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    freshAirSubDevItemClickLisener.onFreshAirClick(position, 1);
                }
            });
            // Same three-speed mapping as the other cards, with zidong for any value outside 1 to
            // 3.
            int windSpeed = StringUtil.parseInt(freshAirInfoEn.getWind_speed());
            if (windSpeed == 1) {
                holder.img_mh3_subdev_nw_windspeed.setImageResource(R.mipmap.wind2);
                holder.tv_mh3_subdev_name_nw_windspeed.setText(
                        mContext.getResources().getString(R.string.disu));
            } else if (windSpeed == 2) {
                holder.img_mh3_subdev_nw_windspeed.setImageResource(R.mipmap.wind3);
                holder.tv_mh3_subdev_name_nw_windspeed.setText(
                        mContext.getResources().getString(R.string.zhongsu));
            } else if (windSpeed == 3) {
                holder.img_mh3_subdev_nw_windspeed.setImageResource(R.mipmap.wind4);
                holder.tv_mh3_subdev_name_nw_windspeed.setText(
                        mContext.getResources().getString(R.string.gaosu));
            } else {
                holder.img_mh3_subdev_nw_windspeed.setImageResource(R.mipmap.wind1);
                holder.tv_mh3_subdev_name_nw_windspeed.setText(
                        mContext.getResources().getString(R.string.zidong));
            }
            // The dot area reports code 2 here, because this card has two fewer controls than the
            // wind pipe cards.
            holder.ll_mh3_subdev_nw_dot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    freshAirSubDevItemClickLisener.onFreshAirClick(position, 2);
                }
            });
        } else {
            holder.nw_cardview.setVisibility(View.GONE);
        }
        /*子设备 地暖*/
        if (roomSubDev.getFloorHeatEn() != null) {
            // The FloorHeatEn card has no wind speed control. Its codes are 0 for the open area, 1
            // for temperature, 2 for mode and 3 for the dot area, so the same kind of control
            // sends a lower number here than on the wind pipe cards.
            holder.dn_cardview.setVisibility(View.VISIBLE);
            FloorHeatEn floorHeatEn = roomSubDev.getFloorHeatEn();
            // 开关
            holder.ll_mh3_subdev_fh_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    floorHeatSubDevItemClickLisener.onFloorHeatClick(position, 0);
                }
            });
            // Only "1" shows detail_switch_p and R.string.open.
            if (floorHeatEn.getPower().equals("1")) {
                holder.img_mh3_subdev_fh_open.setImageResource(R.mipmap.detail_switch_p);
                holder.tv_mh3_subdev_name_fh_open.setText(
                        mContext.getResources().getString(R.string.open));
            } else {
                holder.img_mh3_subdev_fh_open.setImageResource(R.mipmap.detail_switch_n);
                holder.tv_mh3_subdev_name_fh_open.setText(
                        mContext.getResources().getString(R.string.close));
            }
            //温度
            holder.ll_mh3_subdev_fh_temp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    floorHeatSubDevItemClickLisener.onFloorHeatClick(position, 1);
                }
            });
            // Shown as a tenth of the stored value: 300 becomes "30.0".
            float targetTemp = floorHeatEn.getTarget_temp();
            holder.tv_mh3_subdev_name_fh_temp.setText(targetTemp / 10f + "");
            //运行模式
            holder.ll_mh3_subdev_fh_mode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    floorHeatSubDevItemClickLisener.onFloorHeatClick(position, 2);
                }
            });
            // Same mode mapping as the other cards: for example, "1" gives mode2 with
            // R.string.qiangjin, and an unparsed value gives mode1 with R.string.zhineng.
            int runMode = StringUtil.parseInt(floorHeatEn.getRun_mode());
            if (runMode == 1) {
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode2);
                holder.tv_mh3_subdev_name_fh_mode.setText(
                        mContext.getResources().getString(R.string.qiangjin));
            } else if (runMode == 2) {
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode3);
                holder.tv_mh3_subdev_name_fh_mode.setText(
                        mContext.getResources().getString(R.string.shushi));
            } else if (runMode == 3) {
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode4);
                holder.tv_mh3_subdev_name_fh_mode.setText(
                        mContext.getResources().getString(R.string.jieneng));
            } else if (runMode == 4) {
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode5);
                holder.tv_mh3_subdev_name_fh_mode.setText(
                        mContext.getResources().getString(R.string.shuimian));
            } else if (runMode == 5) {
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode6);
                holder.tv_mh3_subdev_name_fh_mode.setText(
                        mContext.getResources().getString(R.string.zhileng));
            } else if (runMode == 6) {
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode7);
                holder.tv_mh3_subdev_name_fh_mode.setText(
                        mContext.getResources().getString(R.string.zhire));
            } else if (runMode == 7) {
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode8);
                holder.tv_mh3_subdev_name_fh_mode.setText(
                        mContext.getResources().getString(R.string.songfeng));
            } else if (runMode == 8) {
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode9);
                holder.tv_mh3_subdev_name_fh_mode.setText(
                        mContext.getResources().getString(R.string.chushi));
            } else {
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode1);
                holder.tv_mh3_subdev_name_fh_mode.setText(
                        mContext.getResources().getString(R.string.zhineng));
            }
            // The dot area here sends code 3.
            holder.ll_mh3_subdev_fh_dot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    floorHeatSubDevItemClickLisener.onFloorHeatClick(position, 3);
                }
            });
        } else {
            holder.dn_cardview.setVisibility(View.GONE);
        }
        /*子设备 投影*/
        if (roomSubDev.getScreenEn() != null) {
            // The screen card draws no device state. It needs only a non-null getScreenEn() to
            // appear, and its four areas send codes 0 to 3 to onScreenClick: the open area, pause,
            // close and the dot area.
            holder.prj_cardview.setVisibility(View.VISIBLE);
            roomSubDev.getScreenEn();
            holder.ll_mh3_subdev_sc_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    screenSubDevItemClickLisener.onScreenClick(position, 0);
                }
            });
            holder.ll_mh3_subdev_sc_pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    screenSubDevItemClickLisener.onScreenClick(position, 1);
                }
            });
            holder.ll_mh3_subdev_sc_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    screenSubDevItemClickLisener.onScreenClick(position, 2);
                }
            });
            holder.ll_mh3_subdev_sc_dot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    screenSubDevItemClickLisener.onScreenClick(position, 3);
                }
            });
        } else {
            holder.prj_cardview.setVisibility(View.GONE);
        }
        /*子设备 无线开关*/
        if (!ListUtil.isEmpty(roomSubDev.getWirelessList())) {
            // The wireless card follows the light card's pattern with isAllWiressChecked, type
            // code 4 and HORIZONTAL_VIEW_X_Wiress. Its items are WirelessEn objects labelled by
            // getSwitch_name().
            holder.wl_cardview.setVisibility(View.VISIBLE);

            holder.wl_cardview_swt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {
                    if (roomSubDev.isAllWiressChecked() != ischecked) {
                        // The group toggle goes to onLightAllOpenCloseClick of
                        // WiressSubDevItemClickLisener, behind the same guard that keeps the
                        // binding's own setChecked from reaching it.
                        wiressSubDevItemClickLisener.onLightAllOpenCloseClick(position, ischecked);
                    }
                }
            });

            if (roomSubDev.isAllWiressChecked()) {
                holder.wl_cardview_swt.setChecked(true);
            } else {
                holder.wl_cardview_swt.setChecked(false);
            }

            holder.wl_cardview_recv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            if (holder.wl_cardview_recv.getAdapter() == null
                    || ((CommonItemAdapter) holder.wl_cardview_recv.getAdapter()).getData() != roomSubDev.getWirelessList()) {
                // Type code 4 makes convert cast to WirelessEn, so getWirelessList() must hold
                // only that class.
                final CommonItemAdapter adapter = new CommonItemAdapter(4, R.layout.recycler_room_mh3_subdev_common_item, roomSubDev.getWirelessList());
                holder.wl_cardview_recv.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        // Reports the row and the inner index through onLightSingleOpenCloseClick
                        // of the wireless listener.
                        wiressSubDevItemClickLisener.onLightSingleOpenCloseClick(position, i);
                    }
                });
                holder.wl_cardview_recv.clearOnScrollListeners();
                holder.wl_cardview_recv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        int x = holder.wl_cardview_recv.computeHorizontalScrollOffset();
                        roomSubDevList.get(position).HORIZONTAL_VIEW_X_Wiress = x;
                    }
                });
            } else {
                // Same list object as the last bind: refresh the items and scroll the new layout
                // by HORIZONTAL_VIEW_X_Wiress.
                holder.wl_cardview_recv.getAdapter().notifyDataSetChanged();//更新RecycleView数据
                int scrollX = roomSubDevList.get(position).HORIZONTAL_VIEW_X_Wiress;
                holder.wl_cardview_recv.scrollBy(scrollX, 0);
            }
        } else {
            holder.wl_cardview.setVisibility(View.GONE);
        }
    }

    /**
     * Each setter stores one listener and replaces any earlier one. Rows that are already bound
     * use the new listener on their next tap, because the handlers read the field when they run,
     * not when they were bound.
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

    /**
     * Needed before a floor heat card is tapped, because its click handlers call this field
     * without a null check.
     */
    public void setFloorHeatSubDevItemClickLisener(FloorHeatSubDevItemClickLisener floorHeatSubDevItemClickLisener){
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

    /**
     * Needed before any of the screen card's four areas is tapped.
     */
    public void setScreenSubDevItemClickLisener(ScreenSubDevItemClickLisener screenSubDevItemClickLisener){
        this.screenSubDevItemClickLisener = screenSubDevItemClickLisener;
    }

    /**
     * Serves the wireless card's group switch and its item taps.
     */
    public void setWiressSubDevItemClickLisener(WiressSubDevItemClickLisener wiressSubDevItemClickLisener){
        this.wiressSubDevItemClickLisener = wiressSubDevItemClickLisener;
    }

    /**
     * Looks up every view once per inflated row, so binding needs no findViewById. Each cast must
     * match the view's type in R.layout.recycler_room_mh3_item2, or construction fails with
     * ClassCastException.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        // 状态
        private RelativeLayout rl_name_online_state;
        private ImageView item_imgv_online_state;
        private TextView tv_mh3_name;
        private TextView tv_mh3_online_state;
        //灯光
        private CardView lgt_cardview;
        private Switch lgt_cardview_swt;
        private RecyclerView lgt_cardview_recv;
        //窗帘
        private CardView cur_cardview;
        private Switch cur_cardview_swt;
        private RecyclerView cur_cardview_recv;
        //空调
        private CardView vrv_cardview;
        private Switch vrv_cardview_swt;
        private RecyclerView vrv_cardview_recv;
        //风管1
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
        private LinearLayout ll_mh3_subdev_wp_dot;
        //风管2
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
        private LinearLayout ll_mh3_subdev_fh_dot;
        //投影幕
        private CardView prj_cardview;
        private LinearLayout ll_mh3_subdev_sc_open;
        private LinearLayout ll_mh3_subdev_sc_pause;
        private LinearLayout ll_mh3_subdev_sc_close;
        private LinearLayout ll_mh3_subdev_sc_dot;
        //无线开关
        private CardView wl_cardview;
        private Switch wl_cardview_swt;
        private RecyclerView wl_cardview_recv;

        public MyViewHolder(View itemView) {
            super(itemView);
            /******子设备*********/
            /*状态*/
            rl_name_online_state = (RelativeLayout) itemView.findViewById(R.id.rl_name_online_state);
            // rl_name_online_state is hidden here, and onBindViewHolder never changes its
            // visibility, so it stays GONE in every row, even though item_imgv_online_state,
            // tv_mh3_name and tv_mh3_online_state are filled during binding.
            rl_name_online_state.setVisibility(View.GONE);
            item_imgv_online_state = (ImageView) itemView.findViewById(R.id.item_imgv_online_state);
            tv_mh3_name = (TextView) itemView.findViewById(R.id.tv_mh3_name);
            tv_mh3_online_state = (TextView) itemView.findViewById(R.id.tv_mh3_online_state);
            /* 灯光*/
            lgt_cardview = (CardView) itemView.findViewById(R.id.lgt_cardview);
            lgt_cardview_swt = (Switch) itemView.findViewById(R.id.lgt_cardview_swt);
            lgt_cardview_recv = (RecyclerView) itemView.findViewById(R.id.lgt_cardview_recv);
            /* 窗帘*/
            cur_cardview = (CardView) itemView.findViewById(R.id.cur_cardview);
            cur_cardview_swt = (Switch) itemView.findViewById(R.id.cur_cardview_swt);
            cur_cardview_recv = (RecyclerView) itemView.findViewById(R.id.cur_cardview_recv);
            /* 空调*/
            vrv_cardview = (CardView) itemView.findViewById(R.id.vrv_cardview);
            vrv_cardview_swt = (Switch) itemView.findViewById(R.id.vrv_cardview_swt);
            vrv_cardview_recv = (RecyclerView) itemView.findViewById(R.id.vrv_cardview_recv);
            /* 风管*/
            wp_cardview=(CardView) itemView.findViewById(R.id.wp_cardview);
            ll_mh3_subdev_wp_open=(LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_wp_open);
            img_mh3_subdev_wp_open=(ImageView)itemView.findViewById(R.id.img_mh3_subdev_wp_open);
            tv_mh3_subdev_name_wp_open=(TextView)itemView.findViewById(R.id.tv_mh3_subdev_name_wp_open);
            ll_mh3_subdev_wp_windspeed=(LinearLayout)itemView.findViewById(R.id.ll_mh3_subdev_wp_windspeed);
            img_mh3_subdev_wp_windspeed=(ImageView) itemView.findViewById(R.id.img_mh3_subdev_wp_windspeed);
            tv_mh3_subdev_name_wp_windspeed=(TextView)itemView.findViewById(R.id.tv_mh3_subdev_name_wp_windspeed);
            ll_mh3_subdev_wp_temp=(LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_wp_temp);
            img_mh3_subdev_wp_temp=(ImageView) itemView.findViewById(R.id.img_mh3_subdev_wp_temp);
            tv_mh3_subdev_name_wp_temp=(TextView)itemView.findViewById(R.id.tv_mh3_subdev_name_wp_temp);
            ll_mh3_subdev_wp_mode=(LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_wp_mode);
            img_mh3_subdev_wp_mode=(ImageView)itemView.findViewById(R.id.img_mh3_subdev_wp_mode);
            tv_mh3_subdev_name_wp_mode=(TextView)itemView.findViewById(R.id.tv_mh3_subdev_name_wp_mode);
            ll_mh3_subdev_wp_dot=(LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_wp_dot);
            /* 风管2*/
            wp2_cardview=(CardView) itemView.findViewById(R.id.wp2_cardview);
            ll_mh3_subdev_wp2_open=(LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_wp2_open);
            img_mh3_subdev_wp2_open=(ImageView) itemView.findViewById(R.id.img_mh3_subdev_wp2_open);
            tv_mh3_subdev_name_wp2_open=(TextView)itemView.findViewById(R.id.tv_mh3_subdev_name_wp2_open);
            ll_mh3_subdev_wp2_windspeed=(LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_wp2_windspeed);
            img_mh3_subdev_wp2_windspeed=(ImageView) itemView.findViewById(R.id.img_mh3_subdev_wp2_windspeed);
            tv_mh3_subdev_name_wp2_windspeed=(TextView)itemView.findViewById(R.id.tv_mh3_subdev_name_wp2_windspeed);
            ll_mh3_subdev_wp2_temp=(LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_wp2_temp);
            img_mh3_subdev_wp2_temp=(ImageView) itemView.findViewById(R.id.img_mh3_subdev_wp2_temp);
            tv_mh3_subdev_name_wp2_temp=(TextView) itemView.findViewById(R.id.tv_mh3_subdev_name_wp2_temp);
            ll_mh3_subdev_wp2_mode=(LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_wp2_mode);
            img_mh3_subdev_wp2_mode=(ImageView) itemView.findViewById(R.id.img_mh3_subdev_wp2_mode);
            tv_mh3_subdev_name_wp2_mode=(TextView) itemView.findViewById(R.id.tv_mh3_subdev_name_wp2_mode);
            ll_mh3_subdev_wp2_dot=(LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_wp2_dot);
            /* 水系统*/
            ws_cardview = (CardView)itemView.findViewById(R.id.ws_cardview);
            ll_mh3_subdev_ws_open = (LinearLayout)itemView.findViewById(R.id.ll_mh3_subdev_ws_open);
            img_mh3_subdev_ws_open = (ImageView)itemView.findViewById(R.id.img_mh3_subdev_ws_open);
            tv_mh3_subdev_name_ws_open = (TextView)itemView.findViewById(R.id.tv_mh3_subdev_name_ws_open);
            ll_mh3_subdev_ws_windspeed = (LinearLayout)itemView.findViewById(R.id.ll_mh3_subdev_ws_windspeed);
            img_mh3_subdev_ws_windspeed = (ImageView)itemView.findViewById(R.id.img_mh3_subdev_ws_windspeed);
            tv_mh3_subdev_name_ws_windspeed = (TextView)itemView.findViewById(R.id.tv_mh3_subdev_name_ws_windspeed);
            ll_mh3_subdev_ws_temp = (LinearLayout)itemView.findViewById(R.id.ll_mh3_subdev_ws_temp);
            img_mh3_subdev_ws_temp = (ImageView)itemView.findViewById(R.id.img_mh3_subdev_ws_temp);
            tv_mh3_subdev_name_ws_temp = (TextView)itemView.findViewById(R.id.tv_mh3_subdev_name_ws_temp);
            ll_mh3_subdev_ws_mode = (LinearLayout)itemView.findViewById(R.id.ll_mh3_subdev_ws_mode);
            img_mh3_subdev_ws_mode = (ImageView)itemView.findViewById(R.id.img_mh3_subdev_ws_mode);
            tv_mh3_subdev_name_ws_mode = (TextView)itemView.findViewById(R.id.tv_mh3_subdev_name_ws_mode);
            ll_mh3_subdev_ws_dot = (LinearLayout)itemView.findViewById(R.id.ll_mh3_subdev_ws_dot);
            /* 新风系统*/
            nw_cardview = (CardView)itemView.findViewById(R.id.nw_cardview);
            ll_mh3_subdev_nw_open = (LinearLayout)itemView.findViewById(R.id.ll_mh3_subdev_nw_open);
            img_mh3_subdev_nw_open = (ImageView)itemView.findViewById(R.id.img_mh3_subdev_nw_open);
            tv_mh3_subdev_name_nw_open = (TextView)itemView.findViewById(R.id.tv_mh3_subdev_name_nw_open);
            ll_mh3_subdev_nw_windspeed = (LinearLayout)itemView.findViewById(R.id.ll_mh3_subdev_nw_windspeed);
            img_mh3_subdev_nw_windspeed = (ImageView)itemView.findViewById(R.id.img_mh3_subdev_nw_windspeed);
            tv_mh3_subdev_name_nw_windspeed = (TextView)itemView.findViewById(R.id.tv_mh3_subdev_name_nw_windspeed);
            ll_mh3_subdev_nw_dot = (LinearLayout)itemView.findViewById(R.id.ll_mh3_subdev_nw_dot);
            /* 地暖*/
            dn_cardview = (CardView)itemView.findViewById(R.id.fh_cardview);
            ll_mh3_subdev_fh_open = (LinearLayout)itemView.findViewById(R.id.ll_mh3_subdev_fh_open);
            img_mh3_subdev_fh_open = (ImageView)itemView.findViewById(R.id.img_mh3_subdev_fh_open);
            tv_mh3_subdev_name_fh_open = (TextView)itemView.findViewById(R.id.tv_mh3_subdev_name_fh_open);
            ll_mh3_subdev_fh_temp = (LinearLayout)itemView.findViewById(R.id.ll_mh3_subdev_fh_temp);
            img_mh3_subdev_fh_temp = (ImageView)itemView.findViewById(R.id.img_mh3_subdev_fh_temp);
            tv_mh3_subdev_name_fh_temp = (TextView)itemView.findViewById(R.id.tv_mh3_subdev_name_fh_temp);
            ll_mh3_subdev_fh_mode = (LinearLayout)itemView.findViewById(R.id.ll_mh3_subdev_fh_mode);
            img_mh3_subdev_fh_mode = (ImageView)itemView.findViewById(R.id.img_mh3_subdev_fh_mode);
            tv_mh3_subdev_name_fh_mode = (TextView)itemView.findViewById(R.id.tv_mh3_subdev_name_fh_mode);
            ll_mh3_subdev_fh_dot = (LinearLayout)itemView.findViewById(R.id.ll_mh3_subdev_fh_dot);
            /* 投影幕*/
            prj_cardview = (CardView)itemView.findViewById(R.id.sc_cardview);
            ll_mh3_subdev_sc_open = (LinearLayout)itemView.findViewById(R.id.ll_mh3_subdev_sc_open);
            ll_mh3_subdev_sc_pause = (LinearLayout)itemView.findViewById(R.id.ll_mh3_subdev_sc_pause);
            ll_mh3_subdev_sc_close = (LinearLayout)itemView.findViewById(R.id.ll_mh3_subdev_sc_close);
            ll_mh3_subdev_sc_dot = (LinearLayout)itemView.findViewById(R.id.ll_mh3_subdev_sc_dot);
            /* 无线开关*/
            wl_cardview = (CardView)itemView.findViewById(R.id.wl_cardview);
            wl_cardview_swt = (Switch)itemView.findViewById(R.id.wl_cardview_swt);
            wl_cardview_recv = (RecyclerView)itemView.findViewById(R.id.wl_cardview_recv);
        }
    }

    /**
     * Item adapter shared by the four inner lists. T is erased at runtime, so only subDevType
     * fixes the element class. If the code and the list's element class do not match, a
     * ClassCastException occurs when an item is drawn. The class is not static, so it can call the
     * outer isClose.
     */
    class CommonItemAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

        /**
         * Set once by the constructor. Values 1 to 4 select a branch in convert; any other value
         * draws nothing into the item view.
         */
        int subDevType;

        public CommonItemAdapter(int subDevType, int layoutResId, List<T> data) {
            super(layoutResId, data);
            this.subDevType = subDevType;
        }

        /**
         * Called by BaseQuickAdapter for each item it draws. The chosen branch sets img_mh3_subdev
         * and tv_mh3_subdev_name in R.layout.recycler_room_mh3_subdev_common_item.
         */
        @Override
        protected void convert(BaseViewHolder holder, T item) {
            // 1 灯光, 2 窗帘, 3 空调, 4 无线开关
            switch (subDevType) {
                case 1: {
                    LightDeviceEn en = (LightDeviceEn) item;
                    // Power "0" shows detail_switch_n, "1" shows detail_switch_p and "2" shows
                    // room_btn_more. Each value is compared with equals on getPower(), so the
                    // value must be non-null.
                    if (en.getPower().equals("0")) {
                        holder.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_n);
                    } else if (en.getPower().equals("1")) {
                        holder.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_p);
                    } else if (en.getPower().equals("2")) {
                        holder.setImageResource(R.id.img_mh3_subdev, R.mipmap.room_btn_more);
                    }
                    // Appending "" turns a null name into the text "null" instead of passing null
                    // to setText.
                    holder.setText(R.id.tv_mh3_subdev_name, en.getLight_name() + "");
                    break;
                }
                case 2: {
                    CurtainItemEn en = (CurtainItemEn) item;
                    // The "200" check runs before isClose, so "200" shows room_btn_more.
                    // Otherwise, a value that is 0 after trimming shows detail_switch_n, and any
                    // other value, including an empty one, shows detail_switch_p. Example: "0"
                    // shows the closed icon, "45" shows the open icon.
                    if (en.getOpen_prop().equals("200")) {
                        holder.setImageResource(R.id.img_mh3_subdev, R.mipmap.room_btn_more);
                    } else if (isClose(en.getOpen_prop())) {
                        holder.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_n);
                    } else {
                        holder.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_p);
                    }
                    holder.setText(R.id.tv_mh3_subdev_name, en.getCurtain_name() + "");
                    break;
                }
                case 3: {
                    // Same three power values as the light branch; the label comes from
                    // getArea_name().
                    VRVEn en = (VRVEn) item;
                    if (en.getPower().equals("0")) {
                        holder.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_n);
                    } else if (en.getPower().equals("1")) {
                        holder.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_p);
                    } else if (en.getPower().equals("2")) {
                        holder.setImageResource(R.id.img_mh3_subdev, R.mipmap.room_btn_more);
                    }
                    holder.setText(R.id.tv_mh3_subdev_name, en.getArea_name() + "");
                    break;
                }
                case 4: {
                    // Same three power values as the light branch; the label comes from
                    // getSwitch_name().
                    WirelessEn en = (WirelessEn) item;
                    if (en.getPower().equals("0")) {
                        holder.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_n);
                    } else if (en.getPower().equals("1")) {
                        holder.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_p);
                    } else if (en.getPower().equals("2")) {
                        holder.setImageResource(R.id.img_mh3_subdev, R.mipmap.room_btn_more);
                    }
                    holder.setText(R.id.tv_mh3_subdev_name, en.getSwitch_name() + "");
                    break;
                }
            }
        }
    }

    /**
     * Returns false for text that StringUtil.isEmpty reports as empty. Otherwise it parses the
     * trimmed text and returns true only for 0: " 0 " gives true and "100" gives false.
     * Integer.parseInt throws NumberFormatException for text such as "12.5" or "50%", so open_prop
     * must hold a whole number.
     */
    private boolean isClose(String open_prop) {
        if (StringUtil.isEmpty(open_prop)) {
            return false;
        }
        // Trimming first lets values padded with spaces, such as "0 ", parse instead of throwing.
        return Integer.parseInt(open_prop.trim()) == 0;
    }
}
