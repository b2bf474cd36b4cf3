/*
 * Turns each RoomSubDev in a list into one card-style row, and shows only the device groups that
 * row has data for: lights, curtains, VRV, two wind pipe kinds, water system, fresh air, floor
 * heat, screen and wireless switches. The list groups (lights, curtains, VRV, wireless) get a
 * master Switch plus a horizontal inner RecyclerView run by the nested CommonItemAdapter, whose
 * type code chooses how each element is drawn. The single-device groups get fixed tap areas whose
 * icons and labels come from power, wind speed, target temperature and run mode codes. No device
 * is controlled here: every tap or toggle is passed, with the row position and an action or inner
 * item index, to one of the listener interfaces the owner registers through the setters. Inner
 * list scroll offsets are written back into the RoomSubDev elements of the shared list, and are
 * replayed when a recycled holder is bound again.
 */
package com.zenrato.modules.scene.detailoperation;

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
 * The adapter keeps the caller's list by reference rather than a copy. onBindViewHolder reads it
 * by position, and the inner scroll listeners write offsets into its elements. The list order must
 * therefore match the rows on screen, and the owner must call the RecyclerView notify methods
 * after it changes the list, or positions passed to the listeners will point at the wrong element.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.MyViewHolder> {

    /**
     * Shared with the caller: items added or removed by the owner appear here directly, and the
     * HORIZONTAL_VIEW_X_* fields of its elements are changed by this adapter while the user
     * scrolls the inner lists.
     */
    List<RoomSubDev> roomSubDevList;
    /**
     * Used for the inflater, for string and color lookups, and for the inner LinearLayoutManagers
     * created on every bind.
     */
    private Context mContext;
    private int layoutResId;
    /**
     * Created once in the constructor from mContext, and reused by each onCreateViewHolder call.
     */
    private LayoutInflater inflater;

    /**
     * Each of these listener fields stays null until its setter runs. The bind code calls them
     * without a null check when a card is toggled or tapped, so every listener whose card can
     * appear must be set before the user touches the list.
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
    private WiressSubDevItemClickLisener wiressSubDevItemClickLisener;

    /**
     * Only stores its arguments and builds the inflater; nothing is bound until the RecyclerView
     * asks for rows. A null list fails later, on the first getItemCount call.
     */
    public ItemAdapter(int layoutResId, List<RoomSubDev> roomSubDevList, Context context) {
        this.layoutResId = layoutResId;
        this.mContext = context;
        this.roomSubDevList = roomSubDevList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // One row per RoomSubDev. An empty list shows nothing, and a null list throws here.
        return roomSubDevList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the view type. attachToRoot is false so the
        // RecyclerView can add the view itself, while parent still supplies the layout params.
        View view = inflater.inflate(R.layout.recycler_room_mh3_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Fills one row from roomSubDevList.get(position). Each device section either sets its card to
     * VISIBLE and rewires it, or hides it with GONE, because holders are recycled and a card shown
     * for one row would otherwise stay shown, with that row's listeners, when the holder is
     * reused. getOnline_status() must not be null, since equals is called on it. A null device
     * name is concatenated to "" and shows as the text "null".
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        //获取列表数据
        final RoomSubDev roomSubDev = roomSubDevList.get(position);
        //设备名称
        holder.tv_mh3_name.setText(""+ roomSubDev.getDevice_name());
        //是否在线
        if (roomSubDev.getOnline_status().equals("1")) {
            // Only the exact string "1" takes this branch. Any other status, including "0", an
            // empty string or " 1" with a space, takes the else branch with the icon100_unclick
            // icon, the lixian text and red color.
            holder.item_imgv_online_state.setImageResource(R.mipmap.icon100);
            holder.tv_mh3_online_state.setText(mContext.getString(R.string.zaixian));
            holder.tv_mh3_online_state.setTextColor(mContext.getResources().getColor(R.color.font_green));
        } else {
            holder.item_imgv_online_state.setImageResource(R.mipmap.icon100_unclick);
            holder.tv_mh3_online_state.setText(mContext.getString(R.string.lixian));
            holder.tv_mh3_online_state.setTextColor(mContext.getResources().getColor(R.color.red));
        }
        //灯光
        if (!ListUtil.isEmpty(roomSubDev.getLightList())) {
            // The light card is shown only when the light list has at least one element; a null or
            // empty list goes to the GONE branch below.
            holder.lgt_cardview.setVisibility(View.VISIBLE);
            // The listener is replaced before setChecked runs on the lines below. If the order
            // were reversed, the setChecked call would fire the listener left over from the row
            // this holder showed before, and that listener would report the old row's position.
            holder.lgt_cardview_swt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // CompoundButton calls this listener only when the checked state really
                    // changes. When the code below sets the switch to match isAllLightChecked,
                    // isChecked equals the model flag, so nothing is reported; only a user toggle
                    // that differs from the model reaches the listener.
                    if (roomSubDev.isAllLightChecked() != isChecked) {
                        // position is the value captured at this bind. The listener is rebuilt on
                        // every bind, so it stays in step as long as the owner rebinds rows after
                        // inserting or removing items.
                        lightSubDevItemClickLisener.onLightAllOpenCloseClick(position, isChecked);
                    }
                }
            });
            // Moves the switch to the model state without a callback, thanks to the guard in the
            // listener above. For example, a model flag of true with the switch currently off
            // calls setChecked(true); the listener sees true == true and returns silently.
            if (roomSubDev.isAllLightChecked()) {
                holder.lgt_cardview_swt.setChecked(true);
            } else {
                holder.lgt_cardview_swt.setChecked(false);
            }
            // A fresh horizontal LinearLayoutManager is installed on every bind, replacing the one
            // from the previous bind of this holder.
            holder.lgt_cardview_recv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // The inner adapter, its item-click listener and its scroll listener are created only
            // on the first bind of this holder. On later binds the existing adapter is given the
            // list of the row now bound.
            if (holder.lgt_cardview_recv.getAdapter() == null) {
                // Type code 1 makes CommonItemAdapter cast each element to LightDeviceEn. The same
                // inner item layout is used by all four list groups.
                CommonItemAdapter commonItemAdapter = new CommonItemAdapter<LightDeviceEn>(1, R.layout.recycler_room_mh3_subdev_common_item, roomSubDev.getLightList());
                holder.lgt_cardview_recv.setAdapter(commonItemAdapter);
                // Registered only once per holder, together with the adapter, so it is never
                // rebuilt for later rows.
                commonItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int itemPostion) {
                        // Because this listener outlives the bind that created it, it reads the
                        // holder's current layout position rather than the captured position,
                        // which would name the first row ever bound to this holder. itemPostion is
                        // the index inside the light list of that row.
                        lightSubDevItemClickLisener.onLightSingleOpenCloseClick(holder.getLayoutPosition(), itemPostion);
                    }
                });
                // Added only once per holder, so each inner RecyclerView carries exactly one such
                // listener however many times the holder is rebound.
                holder.lgt_cardview_recv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // The offset is the total horizontal distance scrolled from the list
                        // start, not the delta dx. For example, after two flings of 120 px each it
                        // reads 240.
                        int scrollXDistance = holder.lgt_cardview_recv.computeHorizontalScrollOffset();
                        // Stores the offset on the RoomSubDev of the row this holder now shows, so
                        // the value survives while the holder is recycled for other rows.
                        roomSubDevList.get(holder.getLayoutPosition()).HORIZONTAL_VIEW_X_Light = scrollXDistance;
                    }
                });
            } else {
                ((CommonItemAdapter) holder.lgt_cardview_recv.getAdapter()).setNewData(roomSubDev.getLightList());
                // Runs only when the holder already has an inner adapter, meaning it is being
                // rebound. scrollBy is relative: a stored 240 moves the list 240 px right of
                // wherever it sits after setNewData. The resulting scroll fires onScrolled, which
                // writes the new offset back into the model of the row at the holder's layout
                // position.
                holder.lgt_cardview_recv.scrollBy(roomSubDevList.get(position).HORIZONTAL_VIEW_X_Light, 0);
            }
        } else {
            // No lights for this row: the card is hidden, and its switch and inner list keep
            // whatever listeners and data they last had.
            holder.lgt_cardview.setVisibility(View.GONE);
        }
        //窗帘
        if (!ListUtil.isEmpty(roomSubDev.getCurtainList())) {
            // Same pattern as the light card, keyed on the curtain list and the
            // isAllCurtainChecked flag, and reporting through curtainSubDevItemClickLisener.
            holder.cur_cardview.setVisibility(View.VISIBLE);
            holder.cur_cardview_swt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (roomSubDev.isAllCurtainChecked() != isChecked) {
                        // Called only for a user toggle that differs from isAllCurtainChecked,
                        // with the position captured at this bind.
                        curtainSubDevItemClickLisener.onCurtainAllOpenCloseClick(position, isChecked);
                    }
                }
            });
            if (roomSubDev.isAllCurtainChecked()) {
                holder.cur_cardview_swt.setChecked(true);
            } else {
                holder.cur_cardview_swt.setChecked(false);
            }
            holder.cur_cardview_recv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            if (holder.cur_cardview_recv.getAdapter() == null) {
                // Type code 2 makes CommonItemAdapter cast each element to CurtainItemEn and draw
                // its icon from the open_prop string rather than a power code.
                CommonItemAdapter commonItemAdapter = new CommonItemAdapter<CurtainItemEn>(2, R.layout.recycler_room_mh3_subdev_common_item, roomSubDev.getCurtainList());
                holder.cur_cardview_recv.setAdapter(commonItemAdapter);
                commonItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int itemPosition) {
                        // Uses the holder's live layout position for the same reason as the light
                        // list: this listener is created once per holder and outlives the bind.
                        curtainSubDevItemClickLisener.onCurtainSingleOpenCloseClick(holder.getLayoutPosition(), itemPosition);
                    }
                });
                holder.cur_cardview_recv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        int scrollXDistance = holder.cur_cardview_recv.computeHorizontalScrollOffset();
                        // Curtain scroll offsets go in their own field, so a row's light, curtain,
                        // VRV and wireless lists each keep an independent position.
                        roomSubDevList.get(holder.getLayoutPosition()).HORIZONTAL_VIEW_X_Curtain = scrollXDistance;
                    }
                });
            } else {
                ((CommonItemAdapter) holder.cur_cardview_recv.getAdapter()).setNewData(roomSubDev.getCurtainList());
                // Replays the stored curtain offset as a relative scroll after swapping in the
                // curtain list of the row now bound.
                holder.cur_cardview_recv.scrollBy(roomSubDevList.get(position).HORIZONTAL_VIEW_X_Curtain, 0);
            }
        } else {
            holder.cur_cardview.setVisibility(View.GONE);
        }
        //VRV
        if (!ListUtil.isEmpty(roomSubDev.getVrvList())) {
            // VRV list card, wired like the lights and the curtains, with its master state taken
            // from isAllVrvChecked.
            holder.vrv_cardview.setVisibility(View.VISIBLE);
            holder.vrv_cardview_swt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (roomSubDev.isAllVrvChecked() != isChecked) {
                        // Forwards a user toggle of the VRV master switch; setChecked calls below
                        // stay silent because the state they set equals isAllVrvChecked.
                        vrvSubDevItemClickLisener.onVrvAllOpenCloseClick(position, isChecked);
                    }
                }
            });
            if (roomSubDev.isAllVrvChecked()) {
                holder.vrv_cardview_swt.setChecked(true);
            } else {
                holder.vrv_cardview_swt.setChecked(false);
            }
            holder.vrv_cardview_recv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            if (holder.vrv_cardview_recv.getAdapter() == null) {
                // Type code 3 makes CommonItemAdapter cast each element to VRVEn and label it with
                // the area name.
                CommonItemAdapter commonItemAdapter = new CommonItemAdapter<VRVEn>(3, R.layout.recycler_room_mh3_subdev_common_item, roomSubDev.getVrvList());
                holder.vrv_cardview_recv.setAdapter(commonItemAdapter);
                commonItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int itemPosition) {
                        // Reports the holder's current layout position together with the tapped
                        // index in that row's VRV list.
                        vrvSubDevItemClickLisener.onVrvSingleOpenCloseClick(holder.getLayoutPosition(), itemPosition);
                    }
                });
                holder.vrv_cardview_recv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        int scrollXDistance = holder.vrv_cardview_recv.computeHorizontalScrollOffset();
                        // Saves the VRV list offset on the row at the holder's current layout
                        // position.
                        roomSubDevList.get(holder.getLayoutPosition()).HORIZONTAL_VIEW_X_VRV = scrollXDistance;
                    }
                });
            } else {
                ((CommonItemAdapter) holder.vrv_cardview_recv.getAdapter()).setNewData(roomSubDev.getVrvList());
                // Replays the saved VRV offset as a relative horizontal scroll on rebind.
                holder.vrv_cardview_recv.scrollBy(roomSubDevList.get(position).HORIZONTAL_VIEW_X_VRV, 0);
            }
        } else {
            holder.vrv_cardview.setVisibility(View.GONE);
        }
        //中央空调
        if (roomSubDev.getWindPipeEn() != null) {
            // Shown when the row has a WindPipeEn; the four tap areas below each report the same
            // row position with a different action index.
            holder.wp_cardview.setVisibility(View.VISIBLE);
            // Final so the click listeners below can capture it. Only the render code reads it;
            // the listeners send just indices.
            final WindPipeEn windPipeEn = roomSubDev.getWindPipeEn();
            holder.ll_mh3_subdev_wp_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Index 0 is sent from the ll_mh3_subdev_wp_open area.
                    windPipeSubDevItemClickLisener.onWindPipeClick(position, 0);
                }
            });
            // Only power "1" selects detail_switch_p and the open string; every other value shows
            // detail_switch_n and close. A null power throws here.
            if (windPipeEn.getPower().equals("1")) {
                holder.img_mh3_subdev_wp_open.setImageResource(R.mipmap.detail_switch_p);
                holder.tv_mh3_subdev_name_wp_open.setText(mContext.getResources().getString(R.string.open));
            } else {
                holder.img_mh3_subdev_wp_open.setImageResource(R.mipmap.detail_switch_n);
                holder.tv_mh3_subdev_name_wp_open.setText(mContext.getResources().getString(R.string.close));
            }
            holder.ll_mh3_subdev_wp_windspeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Index 1 is sent from the wind speed area.
                    windPipeSubDevItemClickLisener.onWindPipeClick(position, 1);
                }
            });
            // The speed string is turned into an int by StringUtil.parseInt, and then 1, 2 and 3
            // each pick their own icon and label.
            int windSpeed = StringUtil.parseInt(windPipeEn.getWind_speed());
            // For example, "2" parses to 2 and shows wind3 with zhongsu. The icon number is always
            // one above the speed code, and any value other than 1, 2 or 3 falls through to wind1
            // with zidong.
            if (windSpeed == 1) {
                holder.img_mh3_subdev_wp_windspeed.setImageResource(R.mipmap.wind2);
                holder.tv_mh3_subdev_name_wp_windspeed.setText(mContext.getResources().getString(R.string.disu));
            } else if (windSpeed == 2) {
                holder.img_mh3_subdev_wp_windspeed.setImageResource(R.mipmap.wind3);
                holder.tv_mh3_subdev_name_wp_windspeed.setText(mContext.getResources().getString(R.string.zhongsu));
            } else if (windSpeed == 3) {
                holder.img_mh3_subdev_wp_windspeed.setImageResource(R.mipmap.wind4);
                holder.tv_mh3_subdev_name_wp_windspeed.setText(mContext.getResources().getString(R.string.gaosu));
            } else {
                holder.img_mh3_subdev_wp_windspeed.setImageResource(R.mipmap.wind1);
                holder.tv_mh3_subdev_name_wp_windspeed.setText(mContext.getResources().getString(R.string.zidong));
            }
            holder.ll_mh3_subdev_wp_temp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Index 2 is sent from the temperature area.
                    windPipeSubDevItemClickLisener.onWindPipeClick(position, 2);
                }
            });
            // The target temperature is stored scaled by ten and is divided by 10f only for
            // display.
            float temp = windPipeEn.getTarget_temp();
            // For example, 235 shows as "23.5", while 240 shows as "24.0" because float-to-string
            // keeps one decimal place.
            holder.tv_mh3_subdev_name_wp_temp.setText("" + temp / 10f);
            holder.ll_mh3_subdev_wp_mode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Index 3 is sent from the mode area.
                    windPipeSubDevItemClickLisener.onWindPipeClick(position, 3);
                }
            });
            // Modes 1 through 8 each have their own icon and string; the icon number is again one
            // above the mode code, as mode 5 shows mode6.
            int mode = StringUtil.parseInt(windPipeEn.getRun_mode());

            if (mode == 1) {
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode2);
                holder.tv_mh3_subdev_name_wp_mode.setText(mContext.getResources().getString(R.string.qiangjin));
            } else if (mode == 2) {
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode3);
                holder.tv_mh3_subdev_name_wp_mode.setText(mContext.getResources().getString(R.string.shushi));
            } else if (mode == 3) {
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode4);
                holder.tv_mh3_subdev_name_wp_mode.setText(mContext.getResources().getString(R.string.jieneng));
            } else if (mode == 4) {
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode5);
                holder.tv_mh3_subdev_name_wp_mode.setText(mContext.getResources().getString(R.string.shuimian));
            } else if (mode == 5) {
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode6);
                holder.tv_mh3_subdev_name_wp_mode.setText(mContext.getResources().getString(R.string.zhileng));
            } else if (mode == 6) {
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode7);
                holder.tv_mh3_subdev_name_wp_mode.setText(mContext.getResources().getString(R.string.zhire));
            } else if (mode == 7) {
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode8);
                holder.tv_mh3_subdev_name_wp_mode.setText(mContext.getResources().getString(R.string.songfeng));
            } else if (mode == 8) {
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode9);
                holder.tv_mh3_subdev_name_wp_mode.setText(mContext.getResources().getString(R.string.chushi));
            } else {
                // Mode 0, any value above 8, and anything else StringUtil.parseInt returns outside
                // 1..8 fall back to mode1 with zhineng.
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode1);
                holder.tv_mh3_subdev_name_wp_mode.setText(mContext.getResources().getString(R.string.zhineng));
            }
        } else {
            // No WindPipeEn for this row: its card is hidden and its old listeners stay on the
            // hidden views.
            holder.wp_cardview.setVisibility(View.GONE);
        }
        //中央空调2
        if (roomSubDev.getWindPipeEn2() != null) {
            // Same layout and code mapping as the first wind pipe card, but it reads
            // getWindPipeEn2 and reports through onWindPipe2Click, so the owner can tell the two
            // units apart.
            holder.wp2_cardview.setVisibility(View.VISIBLE);
            final WindPipeEn2 windPipeEn2 = roomSubDev.getWindPipeEn2();
            holder.ll_mh3_subdev_wp2_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Indices 0 to 3 match the first wind pipe card: open, wind speed, temperature
                    // and mode areas, in that order.
                    windPipe2SubDevItemClickLisener.onWindPipe2Click(position, 0);
                }
            });
            // Only power "1" shows the open state; null power throws.
            if (windPipeEn2.getPower().equals("1")) {
                holder.img_mh3_subdev_wp2_open.setImageResource(R.mipmap.detail_switch_p);
                holder.tv_mh3_subdev_name_wp2_open.setText(mContext.getResources().getString(R.string.open));
            } else {
                holder.img_mh3_subdev_wp2_open.setImageResource(R.mipmap.detail_switch_n);
                holder.tv_mh3_subdev_name_wp2_open.setText(mContext.getResources().getString(R.string.close));
            }
            holder.ll_mh3_subdev_wp2_windspeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    windPipe2SubDevItemClickLisener.onWindPipe2Click(position, 1);
                }
            });
            // Wind speed 1, 2 and 3 map to wind2, wind3 and wind4; every other value maps to
            // wind1.
            int windSpeed = StringUtil.parseInt(windPipeEn2.getWind_speed());
            if (windSpeed == 1) {
                holder.img_mh3_subdev_wp2_windspeed.setImageResource(R.mipmap.wind2);
                holder.tv_mh3_subdev_name_wp2_windspeed.setText(mContext.getResources().getString(R.string.disu));
            } else if (windSpeed == 2) {
                holder.img_mh3_subdev_wp2_windspeed.setImageResource(R.mipmap.wind3);
                holder.tv_mh3_subdev_name_wp2_windspeed.setText(mContext.getResources().getString(R.string.zhongsu));
            } else if (windSpeed == 3) {
                holder.img_mh3_subdev_wp2_windspeed.setImageResource(R.mipmap.wind4);
                holder.tv_mh3_subdev_name_wp2_windspeed.setText(mContext.getResources().getString(R.string.gaosu));
            } else {
                holder.img_mh3_subdev_wp2_windspeed.setImageResource(R.mipmap.wind1);
                holder.tv_mh3_subdev_name_wp2_windspeed.setText(mContext.getResources().getString(R.string.zidong));
            }
            holder.ll_mh3_subdev_wp2_temp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    windPipe2SubDevItemClickLisener.onWindPipe2Click(position, 2);
                }
            });
            float temp = windPipeEn2.getTarget_temp();
            // Same divide-by-ten display: 180 shows as "18.0".
            holder.tv_mh3_subdev_name_wp2_temp.setText("" + temp / 10f);
            holder.ll_mh3_subdev_wp2_mode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    windPipe2SubDevItemClickLisener.onWindPipe2Click(position, 3);
                }
            });
            // Same eight-mode mapping as the first wind pipe card, with mode1 and zhineng as the
            // fallback.
            int mode = StringUtil.parseInt(windPipeEn2.getRun_mode());
            if (mode == 1) {
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode2);
                holder.tv_mh3_subdev_name_wp2_mode.setText(mContext.getResources().getString(R.string.qiangjin));
            } else if (mode == 2) {
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode3);
                holder.tv_mh3_subdev_name_wp2_mode.setText(mContext.getResources().getString(R.string.shushi));
            } else if (mode == 3) {
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode4);
                holder.tv_mh3_subdev_name_wp2_mode.setText(mContext.getResources().getString(R.string.jieneng));
            } else if (mode == 4) {
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode5);
                holder.tv_mh3_subdev_name_wp2_mode.setText(mContext.getResources().getString(R.string.shuimian));
            } else if (mode == 5) {
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode6);
                holder.tv_mh3_subdev_name_wp2_mode.setText(mContext.getResources().getString(R.string.zhileng));
            } else if (mode == 6) {
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode7);
                holder.tv_mh3_subdev_name_wp2_mode.setText(mContext.getResources().getString(R.string.zhire));
            } else if (mode == 7) {
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode8);
                holder.tv_mh3_subdev_name_wp2_mode.setText(mContext.getResources().getString(R.string.songfeng));
            } else if (mode == 8) {
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode9);
                holder.tv_mh3_subdev_name_wp2_mode.setText(mContext.getResources().getString(R.string.chushi));
            } else {
                holder.img_mh3_subdev_wp2_mode.setImageResource(R.mipmap.mode1);
                holder.tv_mh3_subdev_name_wp2_mode.setText(mContext.getResources().getString(R.string.zhineng));
            }
        } else {
            holder.wp2_cardview.setVisibility(View.GONE);
        }
        //水系统
        if (roomSubDev.getWaterSysEn() != null) {
            // Water system card, structured like the wind pipe cards, with indices 0 to 3 sent
            // through onWaterSysClick.
            holder.ws_cardview.setVisibility(View.VISIBLE);
            final WaterSysEn waterSysEn = roomSubDev.getWaterSysEn();
            holder.ll_mh3_subdev_ws_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Index 0 is sent from the water system open area.
                    waterSysSubDevItemClickLisener.onWaterSysClick(position, 0);
                }
            });
            // Power "1" shows the open state; any other value shows close, and null throws.
            if (waterSysEn.getPower().equals("1")) {
                holder.img_mh3_subdev_ws_open.setImageResource(R.mipmap.detail_switch_p);
                holder.tv_mh3_subdev_name_ws_open.setText(mContext.getResources().getString(R.string.open));
            } else {
                holder.img_mh3_subdev_ws_open.setImageResource(R.mipmap.detail_switch_n);
                holder.tv_mh3_subdev_name_ws_open.setText(mContext.getResources().getString(R.string.close));
            }
            holder.ll_mh3_subdev_ws_windspeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    waterSysSubDevItemClickLisener.onWaterSysClick(position, 1);
                }
            });
            // Same speed mapping: 3 shows wind4 with gaosu, and for example 0 shows wind1 with
            // zidong.
            int windSpeed = StringUtil.parseInt(waterSysEn.getWind_speed());
            if (windSpeed == 1) {
                holder.img_mh3_subdev_ws_windspeed.setImageResource(R.mipmap.wind2);
                holder.tv_mh3_subdev_name_ws_windspeed.setText(mContext.getResources().getString(R.string.disu));
            } else if (windSpeed == 2) {
                holder.img_mh3_subdev_ws_windspeed.setImageResource(R.mipmap.wind3);
                holder.tv_mh3_subdev_name_ws_windspeed.setText(mContext.getResources().getString(R.string.zhongsu));
            } else if (windSpeed == 3) {
                holder.img_mh3_subdev_ws_windspeed.setImageResource(R.mipmap.wind4);
                holder.tv_mh3_subdev_name_ws_windspeed.setText(mContext.getResources().getString(R.string.gaosu));
            } else {
                holder.img_mh3_subdev_ws_windspeed.setImageResource(R.mipmap.wind1);
                holder.tv_mh3_subdev_name_ws_windspeed.setText(mContext.getResources().getString(R.string.zidong));
            }
            holder.ll_mh3_subdev_ws_temp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    waterSysSubDevItemClickLisener.onWaterSysClick(position, 2);
                }
            });
            float temp = waterSysEn.getTarget_temp();
            // Target temperature shown divided by ten, so 265 reads "26.5".
            holder.tv_mh3_subdev_name_ws_temp.setText("" + temp / 10f);
            holder.ll_mh3_subdev_ws_mode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    waterSysSubDevItemClickLisener.onWaterSysClick(position, 3);
                }
            });
            // Same eight-mode mapping, with the mode1 fallback for values outside 1..8.
            int mode = StringUtil.parseInt(waterSysEn.getRun_mode());
            if (mode == 1) {
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode2);
                holder.tv_mh3_subdev_name_ws_mode.setText(mContext.getResources().getString(R.string.qiangjin));
            } else if (mode == 2) {
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode3);
                holder.tv_mh3_subdev_name_ws_mode.setText(mContext.getResources().getString(R.string.shushi));
            } else if (mode == 3) {
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode4);
                holder.tv_mh3_subdev_name_ws_mode.setText(mContext.getResources().getString(R.string.jieneng));
            } else if (mode == 4) {
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode5);
                holder.tv_mh3_subdev_name_ws_mode.setText(mContext.getResources().getString(R.string.shuimian));
            } else if (mode == 5) {
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode6);
                holder.tv_mh3_subdev_name_ws_mode.setText(mContext.getResources().getString(R.string.zhileng));
            } else if (mode == 6) {
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode7);
                holder.tv_mh3_subdev_name_ws_mode.setText(mContext.getResources().getString(R.string.zhire));
            } else if (mode == 7) {
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode8);
                holder.tv_mh3_subdev_name_ws_mode.setText(mContext.getResources().getString(R.string.songfeng));
            } else if (mode == 8) {
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode9);
                holder.tv_mh3_subdev_name_ws_mode.setText(mContext.getResources().getString(R.string.chushi));
            } else {
                holder.img_mh3_subdev_ws_mode.setImageResource(R.mipmap.mode1);
                holder.tv_mh3_subdev_name_ws_mode.setText(mContext.getResources().getString(R.string.zhineng));
            }
        } else {
            holder.ws_cardview.setVisibility(View.GONE);
        }
        //新风
        if (roomSubDev.getFreshAirInfoEn() != null) {
            // Fresh air card: it has only the open and wind speed areas, so onFreshAirClick
            // receives only indices 0 and 1 from this adapter.
            holder.nw_cardview.setVisibility(View.VISIBLE);
            final FreshAirInfoEn freshAirInfoEn = roomSubDev.getFreshAirInfoEn();
            holder.ll_mh3_subdev_nw_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    freshAirSubDevItemClickLisener.onFreshAirClick(position, 0);
                }
            });
            // Power "1" selects the open icon and string; every other value selects close.
            if (freshAirInfoEn.getPower().equals("1")) {
                holder.img_mh3_subdev_nw_open.setImageResource(R.mipmap.detail_switch_p);
                holder.tv_mh3_subdev_name_nw_open.setText(mContext.getResources().getString(R.string.open));
            } else {
                holder.img_mh3_subdev_nw_open.setImageResource(R.mipmap.detail_switch_n);
                holder.tv_mh3_subdev_name_nw_open.setText(mContext.getResources().getString(R.string.close));
            }
            holder.ll_mh3_subdev_nw_windspeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    freshAirSubDevItemClickLisener.onFreshAirClick(position, 1);
                }
            });
            // Speed codes map as on the other cards: 1 to wind2, 2 to wind3, 3 to wind4, and
            // anything else to wind1.
            int windSpeed = StringUtil.parseInt(freshAirInfoEn.getWind_speed());
            if (windSpeed == 1) {
                holder.img_mh3_subdev_nw_windspeed.setImageResource(R.mipmap.wind2);
                holder.tv_mh3_subdev_name_nw_windspeed.setText(mContext.getResources().getString(R.string.disu));
            } else if (windSpeed == 2) {
                holder.img_mh3_subdev_nw_windspeed.setImageResource(R.mipmap.wind3);
                holder.tv_mh3_subdev_name_nw_windspeed.setText(mContext.getResources().getString(R.string.zhongsu));
            } else if (windSpeed == 3) {
                holder.img_mh3_subdev_nw_windspeed.setImageResource(R.mipmap.wind4);
                holder.tv_mh3_subdev_name_nw_windspeed.setText(mContext.getResources().getString(R.string.gaosu));
            } else {
                holder.img_mh3_subdev_nw_windspeed.setImageResource(R.mipmap.wind1);
                holder.tv_mh3_subdev_name_nw_windspeed.setText(mContext.getResources().getString(R.string.zidong));
            }
        } else {
            holder.nw_cardview.setVisibility(View.GONE);
        }
        //地暖
        if (roomSubDev.getFloorHeatEn() != null) {
            // Floor heat card has no wind speed area, so its indices shift: 0 for open, 1 for
            // temperature and 2 for mode. The owner's listener must not read them with the wind
            // pipe numbering.
            holder.dn_cardview.setVisibility(View.VISIBLE);
            final FloorHeatEn floorHeatEn = roomSubDev.getFloorHeatEn();
            holder.ll_mh3_subdev_fh_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Index 0 is sent from the floor heat open area.
                    floorHeatSubDevItemClickLisener.onFloorHeatClick(position, 0);
                }
            });
            if (floorHeatEn.getPower().equals("1")) {
                holder.img_mh3_subdev_fh_open.setImageResource(R.mipmap.detail_switch_p);
                holder.tv_mh3_subdev_name_fh_open.setText(mContext.getResources().getString(R.string.open));
            } else {
                holder.img_mh3_subdev_fh_open.setImageResource(R.mipmap.detail_switch_n);
                holder.tv_mh3_subdev_name_fh_open.setText(mContext.getResources().getString(R.string.close));
            }
            holder.ll_mh3_subdev_fh_temp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Index 1 here is the temperature area, not wind speed as on the air cards.
                    floorHeatSubDevItemClickLisener.onFloorHeatClick(position, 1);
                }
            });
            float temp = floorHeatEn.getTarget_temp();
            // Displayed divided by ten, so 300 reads "30.0".
            holder.tv_mh3_subdev_name_fh_temp.setText("" + temp / 10f);
            holder.ll_mh3_subdev_fh_mode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Index 2 here is the mode area.
                    floorHeatSubDevItemClickLisener.onFloorHeatClick(position, 2);
                }
            });
            // Same eight-mode table as the air cards, with mode1 and zhineng for any other value.
            int mode = StringUtil.parseInt(floorHeatEn.getRun_mode());
            if (mode == 1) {
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode2);
                holder.tv_mh3_subdev_name_fh_mode.setText(mContext.getResources().getString(R.string.qiangjin));
            } else if (mode == 2) {
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode3);
                holder.tv_mh3_subdev_name_fh_mode.setText(mContext.getResources().getString(R.string.shushi));
            } else if (mode == 3) {
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode4);
                holder.tv_mh3_subdev_name_fh_mode.setText(mContext.getResources().getString(R.string.jieneng));
            } else if (mode == 4) {
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode5);
                holder.tv_mh3_subdev_name_fh_mode.setText(mContext.getResources().getString(R.string.shuimian));
            } else if (mode == 5) {
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode6);
                holder.tv_mh3_subdev_name_fh_mode.setText(mContext.getResources().getString(R.string.zhileng));
            } else if (mode == 6) {
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode7);
                holder.tv_mh3_subdev_name_fh_mode.setText(mContext.getResources().getString(R.string.zhire));
            } else if (mode == 7) {
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode8);
                holder.tv_mh3_subdev_name_fh_mode.setText(mContext.getResources().getString(R.string.songfeng));
            } else if (mode == 8) {
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode9);
                holder.tv_mh3_subdev_name_fh_mode.setText(mContext.getResources().getString(R.string.chushi));
            } else {
                holder.img_mh3_subdev_fh_mode.setImageResource(R.mipmap.mode1);
                holder.tv_mh3_subdev_name_fh_mode.setText(mContext.getResources().getString(R.string.zhineng));
            }
        } else {
            holder.dn_cardview.setVisibility(View.GONE);
        }
        //幕布
        if (roomSubDev.getScreenEn() != null) {
            // Screen card. The pause area is hidden when the holder is created, so only the open
            // and close areas are wired.
            holder.prj_cardview.setVisibility(View.VISIBLE);
            // open_prop is compared as a number here, unlike the curtain strings. Exactly 0 shows
            // detail_down_n with detail_up_p; any other value, such as 50, shows detail_down_p
            // with room_btn_down.
            if (roomSubDev.getScreenEn().getOpen_prop() == 0) {
                holder.img_mh3_subdev_sc_open.setImageResource(R.mipmap.detail_down_n);
                holder.img_mh3_subdev_sc_close.setImageResource(R.mipmap.detail_up_p);
            } else {
                holder.img_mh3_subdev_sc_open.setImageResource(R.mipmap.detail_down_p);
                holder.img_mh3_subdev_sc_close.setImageResource(R.mipmap.room_btn_down);
            }
            holder.ll_mh3_subdev_sc_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The open area sends action 0.
                    screenSubDevItemClickLisener.onScreenClick(position, 0);
                }
            });
            holder.ll_mh3_subdev_sc_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close area sends action 2; no listener for the hidden pause area is set
                    // in this adapter.
                    screenSubDevItemClickLisener.onScreenClick(position, 2);
                }
            });
        } else {
            holder.prj_cardview.setVisibility(View.GONE);
        }
        //无线开关
        if (!ListUtil.isEmpty(roomSubDev.getWirelessList())) {
            // Wireless switch list card, wired like the lights with isAllWiressChecked as the
            // master state.
            holder.wl_cardview.setVisibility(View.VISIBLE);
            holder.wl_cardview_swt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (roomSubDev.isAllWiressChecked() != isChecked) {
                        // The wireless listener interface uses methods named like the light ones;
                        // this call goes to wiressSubDevItemClickLisener, not to the light
                        // listener.
                        wiressSubDevItemClickLisener.onLightAllOpenCloseClick(position, isChecked);
                    }
                }
            });
            if (roomSubDev.isAllWiressChecked()) {
                holder.wl_cardview_swt.setChecked(true);
            } else {
                holder.wl_cardview_swt.setChecked(false);
            }
            holder.wl_cardview_recv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            if (holder.wl_cardview_recv.getAdapter() == null) {
                // Type code 4 makes CommonItemAdapter cast each element to WirelessEn and label it
                // with the switch name.
                CommonItemAdapter commonItemAdapter = new CommonItemAdapter<WirelessEn>(4, R.layout.recycler_room_mh3_subdev_common_item, roomSubDev.getWirelessList());
                holder.wl_cardview_recv.setAdapter(commonItemAdapter);
                commonItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int itemPosition) {
                        // The holder's live layout position and the tapped index in that row's
                        // wireless list are passed to onLightSingleOpenCloseClick of the wireless
                        // listener.
                        wiressSubDevItemClickLisener.onLightSingleOpenCloseClick(holder.getLayoutPosition(), itemPosition);
                    }
                });
                holder.wl_cardview_recv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        int scrollXDistance = holder.wl_cardview_recv.computeHorizontalScrollOffset();
                        // Wireless offsets go in their own field, independent of the other three
                        // list groups of the same row.
                        roomSubDevList.get(holder.getLayoutPosition()).HORIZONTAL_VIEW_X_Wiress = scrollXDistance;
                    }
                });
            } else {
                ((CommonItemAdapter) holder.wl_cardview_recv.getAdapter()).setNewData(roomSubDev.getWirelessList());
                // Replays the saved wireless offset as a relative scroll after new data is set.
                holder.wl_cardview_recv.scrollBy(roomSubDevList.get(position).HORIZONTAL_VIEW_X_Wiress, 0);
            }
        } else {
            // Hides the wireless card when the row's wireless list is null or empty.
            holder.wl_cardview.setVisibility(View.GONE);
        }
    }

    /**
     * Caches every view of the row layout once per holder, so binding makes no findViewById calls.
     * Field names do not always match the layout ids: dn_cardview is found by fh_cardview and
     * prj_cardview by sc_cardview.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView item_imgv_online_state;
        private TextView tv_mh3_name;
        private TextView tv_mh3_online_state;
        private RelativeLayout rl_name_online_state;
        private CardView lgt_cardview;
        private Switch lgt_cardview_swt;
        private RecyclerView lgt_cardview_recv;
        private CardView cur_cardview;
        private Switch cur_cardview_swt;
        private RecyclerView cur_cardview_recv;
        private CardView vrv_cardview;
        private Switch vrv_cardview_swt;
        private RecyclerView vrv_cardview_recv;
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
         * The dot rows of each single-device card are hidden in the constructor and never
         * referenced during binding.
         */
        private LinearLayout ll_mh3_subdev_wp_dot;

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

        private CardView nw_cardview;
        private LinearLayout ll_mh3_subdev_nw_open;
        private ImageView img_mh3_subdev_nw_open;
        private TextView tv_mh3_subdev_name_nw_open;
        private LinearLayout ll_mh3_subdev_nw_windspeed;
        private ImageView img_mh3_subdev_nw_windspeed;
        private TextView tv_mh3_subdev_name_nw_windspeed;
        private LinearLayout ll_mh3_subdev_nw_dot;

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

        private CardView prj_cardview;
        private LinearLayout ll_mh3_subdev_sc_open;
        private ImageView img_mh3_subdev_sc_open;
        /**
         * Looked up only to be hidden; no listener is ever attached to it.
         */
        private LinearLayout ll_mh3_subdev_sc_pause;
        private LinearLayout ll_mh3_subdev_sc_close;
        private ImageView img_mh3_subdev_sc_close;
        private LinearLayout ll_mh3_subdev_sc_dot;

        private CardView wl_cardview;
        private Switch wl_cardview_swt;
        private RecyclerView wl_cardview_recv;

        /**
         * Each casted findViewById assumes recycler_room_mh3_item holds a view of that id and
         * type. A missing id returns null and the later setVisibility call throws, and a wrong
         * type throws a ClassCastException.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            // 隐藏设备名称栏目
            rl_name_online_state = (RelativeLayout) itemView.findViewById(R.id.rl_name_online_state);
            // Hidden once per holder and never made visible again in this adapter, so every row
            // has this container collapsed.
            rl_name_online_state.setVisibility(View.GONE);
            item_imgv_online_state = (ImageView) itemView.findViewById(R.id.item_imgv_online_state);
            tv_mh3_name = (TextView) itemView.findViewById(R.id.tv_mh3_name);
            tv_mh3_online_state = (TextView) itemView.findViewById(R.id.tv_mh3_online_state);
            lgt_cardview = (CardView) itemView.findViewById(R.id.lgt_cardview);
            lgt_cardview_swt = (Switch) itemView.findViewById(R.id.lgt_cardview_swt);
            lgt_cardview_recv = (RecyclerView) itemView.findViewById(R.id.lgt_cardview_recv);
            cur_cardview = (CardView) itemView.findViewById(R.id.cur_cardview);
            cur_cardview_swt = (Switch) itemView.findViewById(R.id.cur_cardview_swt);
            cur_cardview_recv = (RecyclerView) itemView.findViewById(R.id.cur_cardview_recv);
            vrv_cardview = (CardView) itemView.findViewById(R.id.vrv_cardview);
            vrv_cardview_swt = (Switch) itemView.findViewById(R.id.vrv_cardview_swt);
            vrv_cardview_recv = (RecyclerView) itemView.findViewById(R.id.vrv_cardview_recv);
            wp_cardview = (CardView) itemView.findViewById(R.id.wp_cardview);
            ll_mh3_subdev_wp_open = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_wp_open);
            img_mh3_subdev_wp_open = (ImageView) itemView.findViewById(R.id.img_mh3_subdev_wp_open);
            tv_mh3_subdev_name_wp_open = (TextView) itemView.findViewById(R.id.tv_mh3_subdev_name_wp_open);
            ll_mh3_subdev_wp_windspeed = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_wp_windspeed);
            img_mh3_subdev_wp_windspeed = (ImageView) itemView.findViewById(R.id.img_mh3_subdev_wp_windspeed);
            tv_mh3_subdev_name_wp_windspeed = (TextView) itemView.findViewById(R.id.tv_mh3_subdev_name_wp_windspeed);
            ll_mh3_subdev_wp_temp = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_wp_temp);
            img_mh3_subdev_wp_temp = (ImageView) itemView.findViewById(R.id.img_mh3_subdev_wp_temp);
            tv_mh3_subdev_name_wp_temp = (TextView) itemView.findViewById(R.id.tv_mh3_subdev_name_wp_temp);
            ll_mh3_subdev_wp_mode = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_wp_mode);
            img_mh3_subdev_wp_mode = (ImageView) itemView.findViewById(R.id.img_mh3_subdev_wp_mode);
            tv_mh3_subdev_name_wp_mode = (TextView) itemView.findViewById(R.id.tv_mh3_subdev_name_wp_mode);
            ll_mh3_subdev_wp_dot = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_wp_dot);
            // Each card's dot row is hidden right after lookup; the bind code never changes these
            // views.
            ll_mh3_subdev_wp_dot.setVisibility(View.GONE);
            wp2_cardview = (CardView) itemView.findViewById(R.id.wp2_cardview);
            ll_mh3_subdev_wp2_open = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_wp2_open);
            img_mh3_subdev_wp2_open = (ImageView) itemView.findViewById(R.id.img_mh3_subdev_wp2_open);
            tv_mh3_subdev_name_wp2_open = (TextView) itemView.findViewById(R.id.tv_mh3_subdev_name_wp2_open);
            ll_mh3_subdev_wp2_windspeed = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_wp2_windspeed);
            img_mh3_subdev_wp2_windspeed = (ImageView) itemView.findViewById(R.id.img_mh3_subdev_wp2_windspeed);
            tv_mh3_subdev_name_wp2_windspeed = (TextView) itemView.findViewById(R.id.tv_mh3_subdev_name_wp2_windspeed);
            ll_mh3_subdev_wp2_temp = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_wp2_temp);
            img_mh3_subdev_wp2_temp = (ImageView) itemView.findViewById(R.id.img_mh3_subdev_wp2_temp);
            tv_mh3_subdev_name_wp2_temp = (TextView) itemView.findViewById(R.id.tv_mh3_subdev_name_wp2_temp);
            ll_mh3_subdev_wp2_mode = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_wp2_mode);
            img_mh3_subdev_wp2_mode = (ImageView) itemView.findViewById(R.id.img_mh3_subdev_wp2_mode);
            tv_mh3_subdev_name_wp2_mode = (TextView) itemView.findViewById(R.id.tv_mh3_subdev_name_wp2_mode);
            ll_mh3_subdev_wp2_dot = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_wp2_dot);
            ll_mh3_subdev_wp2_dot.setVisibility(View.GONE);
            ws_cardview = (CardView) itemView.findViewById(R.id.ws_cardview);
            ll_mh3_subdev_ws_open = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_ws_open);
            img_mh3_subdev_ws_open = (ImageView) itemView.findViewById(R.id.img_mh3_subdev_ws_open);
            tv_mh3_subdev_name_ws_open = (TextView) itemView.findViewById(R.id.tv_mh3_subdev_name_ws_open);
            ll_mh3_subdev_ws_windspeed = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_ws_windspeed);
            img_mh3_subdev_ws_windspeed = (ImageView) itemView.findViewById(R.id.img_mh3_subdev_ws_windspeed);
            tv_mh3_subdev_name_ws_windspeed = (TextView) itemView.findViewById(R.id.tv_mh3_subdev_name_ws_windspeed);
            ll_mh3_subdev_ws_temp = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_ws_temp);
            img_mh3_subdev_ws_temp = (ImageView) itemView.findViewById(R.id.img_mh3_subdev_ws_temp);
            tv_mh3_subdev_name_ws_temp = (TextView) itemView.findViewById(R.id.tv_mh3_subdev_name_ws_temp);
            ll_mh3_subdev_ws_mode = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_ws_mode);
            img_mh3_subdev_ws_mode = (ImageView) itemView.findViewById(R.id.img_mh3_subdev_ws_mode);
            tv_mh3_subdev_name_ws_mode = (TextView) itemView.findViewById(R.id.tv_mh3_subdev_name_ws_mode);
            ll_mh3_subdev_ws_dot = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_ws_dot);
            ll_mh3_subdev_ws_dot.setVisibility(View.GONE);
            nw_cardview = (CardView) itemView.findViewById(R.id.nw_cardview);
            ll_mh3_subdev_nw_open = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_nw_open);
            img_mh3_subdev_nw_open = (ImageView) itemView.findViewById(R.id.img_mh3_subdev_nw_open);
            tv_mh3_subdev_name_nw_open = (TextView) itemView.findViewById(R.id.tv_mh3_subdev_name_nw_open);
            ll_mh3_subdev_nw_windspeed = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_nw_windspeed);
            img_mh3_subdev_nw_windspeed = (ImageView) itemView.findViewById(R.id.img_mh3_subdev_nw_windspeed);
            tv_mh3_subdev_name_nw_windspeed = (TextView) itemView.findViewById(R.id.tv_mh3_subdev_name_nw_windspeed);
            ll_mh3_subdev_nw_dot = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_nw_dot);
            ll_mh3_subdev_nw_dot.setVisibility(View.GONE);
            // The floor heat card lives under the fh_cardview id even though the field is named
            // dn_cardview.
            dn_cardview = (CardView) itemView.findViewById(R.id.fh_cardview);
            ll_mh3_subdev_fh_open = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_fh_open);
            img_mh3_subdev_fh_open = (ImageView) itemView.findViewById(R.id.img_mh3_subdev_fh_open);
            tv_mh3_subdev_name_fh_open = (TextView) itemView.findViewById(R.id.tv_mh3_subdev_name_fh_open);
            ll_mh3_subdev_fh_temp = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_fh_temp);
            img_mh3_subdev_fh_temp = (ImageView) itemView.findViewById(R.id.img_mh3_subdev_fh_temp);
            tv_mh3_subdev_name_fh_temp = (TextView) itemView.findViewById(R.id.tv_mh3_subdev_name_fh_temp);
            ll_mh3_subdev_fh_mode = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_fh_mode);
            img_mh3_subdev_fh_mode = (ImageView) itemView.findViewById(R.id.img_mh3_subdev_fh_mode);
            tv_mh3_subdev_name_fh_mode = (TextView) itemView.findViewById(R.id.tv_mh3_subdev_name_fh_mode);
            ll_mh3_subdev_fh_dot = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_fh_dot);
            ll_mh3_subdev_fh_dot.setVisibility(View.GONE);
            // The screen card lives under the sc_cardview id even though the field is named
            // prj_cardview.
            prj_cardview = (CardView) itemView.findViewById(R.id.sc_cardview);
            ll_mh3_subdev_sc_open = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_sc_open);
            img_mh3_subdev_sc_open = (ImageView) itemView.findViewById(R.id.img_mh3_subdev_sc_open);
            ll_mh3_subdev_sc_pause = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_sc_pause);
            // Hiding the pause area here is why the screen card offers only open and close
            // actions.
            ll_mh3_subdev_sc_pause.setVisibility(View.GONE);
            ll_mh3_subdev_sc_close = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_sc_close);
            img_mh3_subdev_sc_close = (ImageView) itemView.findViewById(R.id.img_mh3_subdev_sc_close);
            ll_mh3_subdev_sc_dot = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_sc_dot);
            ll_mh3_subdev_sc_dot.setVisibility(View.GONE);
            wl_cardview = (CardView) itemView.findViewById(R.id.wl_cardview);
            wl_cardview_swt = (Switch) itemView.findViewById(R.id.wl_cardview_swt);
            wl_cardview_recv = (RecyclerView) itemView.findViewById(R.id.wl_cardview_recv);
        }
    }

    /**
     * One generic inner adapter serves all four list groups. T is not checked at compile time:
     * convert casts each element according to subDevType, so type 1 must hold LightDeviceEn, 2
     * CurtainItemEn, 3 VRVEn and 4 WirelessEn, or a ClassCastException is thrown while drawing. A
     * code outside 1..4 draws nothing.
     */
    class CommonItemAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

        /**
         * Fixed at construction, and setNewData in the outer adapter keeps the same group for each
         * holder's inner list, so the cast never changes for a given inner adapter.
         */
        int subDevType;      // 1:灯光 2:窗帘 3:VRV 4:无线开关

        /**
         * layoutResId and data go straight to BaseQuickAdapter, which inflates one item per
         * element and calls convert for it.
         */
        public CommonItemAdapter(int subDevType, int layoutResId, List<T> data) {
            super(layoutResId, data);
            this.subDevType = subDevType;
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            switch (subDevType) {
                case 1:
                    LightDeviceEn lightDeviceEn = (LightDeviceEn) item;
                    // Power "0" shows detail_switch_n, "1" detail_switch_p and "2" room_btn_more.
                    // Any other value sets no image, so the view keeps what it showed for an
                    // earlier element, and a null power throws.
                    if (lightDeviceEn.getPower().equals("0")) {
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_n);
                    } else if (lightDeviceEn.getPower().equals("1")) {
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_p);
                    } else if (lightDeviceEn.getPower().equals("2")) {
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.room_btn_more);
                    }
                    // Concatenating with "" turns a null light name into the text "null" instead
                    // of throwing.
                    helper.setText(R.id.tv_mh3_subdev_name, "" + lightDeviceEn.getLight_name());
                    break;
                case 2:
                    CurtainItemEn curtainItemEn = (CurtainItemEn) item;
                    // "200" is tested first, so it never reaches isClose; otherwise an open_prop
                    // of 0 shows detail_switch_n and every other number shows detail_switch_p.
                    if (curtainItemEn.getOpen_prop().equals("200")) {
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.room_btn_more);
                    } else if (isClose(curtainItemEn.getOpen_prop())) {
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_n);
                    } else {
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_p);
                    }
                    helper.setText(R.id.tv_mh3_subdev_name, "" + curtainItemEn.getCurtain_name());
                    break;
                case 3:
                    VRVEn vrvEn = (VRVEn) item;
                    if (vrvEn.getPower().equals("0")) {
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_n);
                    } else if (vrvEn.getPower().equals("1")) {
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_p);
                    } else if (vrvEn.getPower().equals("2")) {
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.room_btn_more);
                    }
                    // VRV elements are labeled by their area name.
                    helper.setText(R.id.tv_mh3_subdev_name, "" + vrvEn.getArea_name());
                    break;
                case 4:
                    WirelessEn wirelessEn = (WirelessEn) item;
                    if (wirelessEn.getPower().equals("0")) {
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_n);
                    } else if (wirelessEn.getPower().equals("1")) {
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_p);
                    } else if (wirelessEn.getPower().equals("2")) {
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.room_btn_more);
                    }
                    // Wireless elements are labeled by their switch name.
                    helper.setText(R.id.tv_mh3_subdev_name, "" + wirelessEn.getSwitch_name());
                    break;
            }
        }
    }

    /**
     * Each setter simply replaces the stored listener. A listener set after rows are bound still
     * takes effect, because the bind-time callbacks read the field when a tap happens rather than
     * copying it.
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

    public void setWiressSubDevItemClickLisener(WiressSubDevItemClickLisener wiressSubDevItemClickLisener) {
        this.wiressSubDevItemClickLisener = wiressSubDevItemClickLisener;
    }

    /**
     * Decides closed for curtain elements. When StringUtil.isEmpty reports the value empty it
     * returns false, so the element shows as open. Otherwise the trimmed string must parse as an
     * int: "0" gives true, "12" gives false, and a non-numeric value such as "abc" throws a
     * NumberFormatException out of convert.
     */
    private boolean isClose(String openprop) {
        if (StringUtil.isEmpty(openprop))
            return false;
        return Integer.parseInt(openprop.trim()) == 0;
    }

}
