/*
 * Binds a list of RoomSubDev rows to a RecyclerView. Each row shows its device name, an online
 * badge and a stack of sub-device cards, and each card is shown or hidden by what the row holds.
 * Light, curtain and VRV lists fill a horizontal nested RecyclerView driven by the inner
 * CommonItemAdapter, under an all-on switch; the wind pipe, second wind pipe, water system, fresh
 * air, floor heat and screen objects fill fixed cells with power, speed, temperature and mode
 * icons. The adapter changes no device state itself: each tap goes to one of nine listener fields
 * with the row position and either a nested index, a switch value or a small cell code. The
 * setters must be called before the user taps, and the row objects also carry the horizontal
 * offsets that nested lists write on scroll and read back on refresh.
 */
package com.zenrato.modules.mainpage.smartdevicefragment.fragment.adapter;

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
 * Outer adapter with a single row layout. Each bind sets every card's visibility and, for visible
 * cards, their texts, icons and click listeners. This overwrites what a recycled holder showed for
 * its previous row. The nested adapters are the exception: they are kept when they already hold
 * the same list object.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.MyViewHolder> {
    private int layoutResId;  //item的ID
    /**
     * Used for string, color and drawable lookups and for each nested LinearLayoutManager, so it
     * must stay a usable Context for as long as rows are bound.
     */
    private Context mContext;
    /**
     * Built once from mContext in the constructor, so onCreateViewHolder does not fetch it for
     * every new holder.
     */
    private LayoutInflater inflater;
    /**
     * The caller's own list, stored by reference and not copied. Its size is the row count, and
     * the nested scroll listeners write offsets into its elements. Changes made to it by the
     * caller show only after a notify call on this adapter.
     */
    List<RoomSubDev> roomSubDevList;

    //item中每类子设备各自的监听类
    private LightSubDevItemClickLisener lightSubDevItemClickLisener;             //灯光单品
    /**
     * Like the light listener above, each of these fields starts null and is filled only by its
     * setter. The click code installed in onBindViewHolder reads the field at tap time, so the
     * matching setter must run before a card of that type can be tapped.
     */
    private CurtainSubDevItemClickLisener curtainSubDevItemClickLisener;         //窗帘单品
    private VrvSubDevItemClickLisener vrvSubDevItemClickLisener;                 //VRV单品
    private FloorHeatSubDevItemClickLisener floorHeatSubDevItemClickLisener;     //地暖
    private FreshAirSubDevItemClickLisener freshAirSubDevItemClickLisener;       //新风
    private WaterSysSubDevItemClickLisener waterSysSubDevItemClickLisener;       //水暖机
    private WindPipeSubDevItemClickLisener windPipeSubDevItemClickLisener;       //风管机
    private WindPipe2SubDevItemClickLisener windPipe2SubDevItemClickLisener;     //风管机2
    private ScreenSubDevItemClickLisener screenSubDevItemClickLisener;           //投影机


    /**
     * Derives the LayoutInflater from the context once here. roomSubDevList must not be null,
     * because getItemCount reads its size on the first layout pass.
     */
    public ItemAdapter(int layoutResId, List<RoomSubDev> roomSubDevList, Context mContext) {
        this.layoutResId = layoutResId;
        this.mContext = mContext;
        this.roomSubDevList = roomSubDevList;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * The count is read from the caller's list on every call, so elements the caller adds or
     * removes change the count the next time the RecyclerView asks.
     */
    @Override
    public int getItemCount() {
        return roomSubDevList.size();
    }

    /**
     * Inflates recycler_room_mh3_item for every view type, with attachToRoot false so the
     * RecyclerView attaches it. All sub-view lookups then happen once in MyViewHolder's
     * constructor rather than on each bind.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.recycler_room_mh3_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    /**
     * Redraws one row in a fixed order: header, the three list-backed cards, then the six
     * single-device cards. Each card block decides its own visibility, so a row can show any mix
     * of them. Every listener installed here captures this call's position and holder, so
     * callbacks report the index the row had when it was last bound.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Captured final so the switch listeners below can compare the switch value with this
        // row's all-checked flags when they fire later.
        final RoomSubDev roomSubDev = roomSubDevList.get(position);
        /**
         * item上面显示的文字
         */
        holder.tv_mh3_name.setText("" + roomSubDev.getDevice_name());
        /**
         * item上面显示设备连接状态
         */
        if (roomSubDev.getOnline_status().equals("1")) {
            // 当前设备已经在线
            holder.item_imgv_online_state.setImageResource(R.mipmap.icon100);
            // Online status is matched against the string "1" with equals, so getOnline_status
            // must not be null; any other value, such as "0" or "", takes the offline branch. The
            // online branch blanks the status text so an offline label left on a recycled holder
            // does not remain.
            holder.tv_mh3_online_state.setText("");
        } else {
            // 当前设备不在线
            holder.item_imgv_online_state.setImageResource(R.mipmap.icon100_unclick);
            // Offline rows show the lixian string in red next to the icon100_unclick image.
            holder.tv_mh3_online_state.setText(mContext.getString(R.string.lixian));
            holder.tv_mh3_online_state.setTextColor(mContext.getResources().getColor(R.color.red));
        }

        /**
         * item上面相同子设备列表
         */
        if (!ListUtil.isEmpty(roomSubDev.getLightList())) {
            //是否有子设备，若有则显示其总开关并添加子设备
            holder.lgt_cardview.setVisibility(View.VISIBLE);
            // The listener is replaced before setChecked runs below. A recycled holder's old
            // listener still holds the previous row's object and position. If setChecked ran
            // first, the old listener would compare against the wrong row and could report an
            // all-switch change for that other row.
            holder.lgt_cardview_swt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    //手动触发（点击全开关）与自动触发（更新子设备时二者暂时会不一致，此处用于响应更新）
                    // 避免重复更新子设备
                    if (roomSubDev.isAllLightChecked() != b) {
                        // Reached only when the switch and the model flag differ. Example: the
                        // flag is true and the user turns the switch off, so b is false, the
                        // values differ, and the listener gets (position, false). When the bind
                        // calls setChecked(true) with the flag already true, b equals the flag and
                        // nothing is sent.
                        lightSubDevItemClickLisener.onLightAllOpenCloseClick(position, b);
                    }
                }
            });
            // The switch is always set from the model flag and never left at its previous state,
            // so a recycled holder cannot show another row's switch. Because the new listener is
            // already installed and the values match, this call causes no callback.
            if (roomSubDev.isAllLightChecked()) {
                //点击了全开开关时，在局部刷新后会执行本函数，只要一启动刷新就自动关闭全开关，所以需要处理
                holder.lgt_cardview_swt.setChecked(true);
            } else {
                // A false flag clears the switch. If the switch was on from a previous row,
                // onCheckedChanged fires with false, matches the flag and is ignored.
                holder.lgt_cardview_swt.setChecked(false);
            }
            /**
             * 设置子项列表
             */
            holder.lgt_cardview_recv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // The nested adapter, its click listener and the scroll listener are created when this
            // holder first shows a light list or shows a different list. Later binds of the same
            // list only refresh and re-scroll.
            // Adding the scroll listener on every bind would stack one more listener per refresh.
            // The nested adapter keeps the list it was built with, so the refresh shows that
            // list's current contents.
            if (holder.lgt_cardview_recv.getAdapter() == null
                    || ((BaseQuickAdapter) holder.lgt_cardview_recv.getAdapter()).getData() != roomSubDev.getLightList()) {
                //若adapter为空或数据不同则创建并设置，否则为局部更新，选择性地刷新子项开关
                CommonItemAdapter cardViewAdapter = new CommonItemAdapter(1, R.layout.recycler_room_mh3_subdev_common_item, roomSubDev.getLightList());
                // The nested adapter is built with type 1 over the row's own light list object.
                // The identity check above therefore matches on the next bind as long as
                // getLightList keeps returning that same list.
                holder.lgt_cardview_recv.setAdapter(cardViewAdapter);
                // position1 is the tapped index inside this row's light list. It is sent together
                // with the outer row position, so the pair names one light: the row first, then
                // its place in that row's list.
                cardViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position1) {
                        lightSubDevItemClickLisener.onLightSingleOpenCloseClick(position, position1);
                    }
                });
                // This also drops a scroll listener left on the recycled holder by an earlier row.
                // That listener's captured position would otherwise keep writing offsets into the
                // other row's object.
                holder.lgt_cardview_recv.clearOnScrollListeners();
                holder.lgt_cardview_recv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Reads the nested list's current horizontal scroll offset from its layout
                        // manager instead of summing dx. The stored value is therefore a position,
                        // not a delta, and does not drift if some scroll events are missed.
                        int _xAxis = holder.lgt_cardview_recv.computeHorizontalScrollOffset();
                        // The offset is kept on the row object so it survives a rebind of this
                        // holder; the refresh branch below reads it back.
                        roomSubDevList.get(position).HORIZONTAL_VIEW_X_Light = _xAxis;
                    }
                });
            } else {
                //刷新当前item
                holder.lgt_cardview_recv.getAdapter().notifyDataSetChanged();
                // The refresh path keeps the adapter and calls notifyDataSetChanged, which redraws
                // every nested item from the list's current contents. scrollBy then moves by the
                // stored value along x only. Example: a stored offset of 120 moves the list 120
                // further right of where it now stands.
                holder.lgt_cardview_recv.scrollBy(roomSubDevList.get(position).HORIZONTAL_VIEW_X_Light, 0);
            }
        } else {
            //若无灯光子设备则隐藏视图
            holder.lgt_cardview.setVisibility(View.GONE);
        }

        // The curtain card mirrors the light card. It is shown only when ListUtil.isEmpty reports
        // the list non-empty, keeps the same listener-then-setChecked order and the same adapter
        // reuse by list identity, and uses its own offset field HORIZONTAL_VIEW_X_Curtain.
        if (!ListUtil.isEmpty(roomSubDev.getCurtainList())) {
            //是否有子设备，若有则显示其总开关并添加子设备
            holder.cur_cardview.setVisibility(View.VISIBLE);
            // The all-curtain switch reports (row position, new value) to the curtain listener. It
            // is guarded by isAllCurtainChecked so that the setChecked calls below produce no
            // callback.
            holder.cur_cardview_swt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    //手动触发（点击全开关）与自动触发（更新子设备时二者暂时会不一致，此处用于响应更新）
                    if (roomSubDev.isAllCurtainChecked() != b) {
                        //避免重复更新子设备
                        curtainSubDevItemClickLisener.onCurtainAllOpenCloseClick(position, b);
                    }
                }
            });
            if (roomSubDev.isAllCurtainChecked()) {
                //点击了全开开关时，在局部刷新后会执行本函数，只要一启动刷新就自动关闭全开关，所以需要处理
                holder.cur_cardview_swt.setChecked(true);
            } else {
                holder.cur_cardview_swt.setChecked(false);
            }
            /**
             * 设置子项列表
             */
            holder.cur_cardview_recv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // The comparison is by reference, not equals. A new list object with the same contents
            // still gets a fresh adapter, click listener and scroll listener.
            if (holder.cur_cardview_recv.getAdapter() == null
                    || ((BaseQuickAdapter) holder.cur_cardview_recv.getAdapter()).getData() != roomSubDev.getCurtainList()) {
                //若adapter为空或数据不同则创建并设置，否则为局部更新，选择性地刷新子项开关
                CommonItemAdapter cardViewAdapter = new CommonItemAdapter(2, R.layout.recycler_room_mh3_subdev_common_item, roomSubDev.getCurtainList());
                // Type code 2 makes CommonItemAdapter cast each item to CurtainItemEn and choose
                // its icon from open_prop.
                holder.cur_cardview_recv.setAdapter(cardViewAdapter);
                cardViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position1) {
                        // A single curtain tap reports the outer row position and the index within
                        // that row's curtain list.
                        curtainSubDevItemClickLisener.onCurtainSingleOpenCloseClick(position, position1);
                    }
                });
                holder.cur_cardview_recv.clearOnScrollListeners();
                holder.cur_cardview_recv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        int _xAxis = holder.cur_cardview_recv.computeHorizontalScrollOffset();
                        // Writes the curtain list's offset into the row object, separate from the
                        // light offset, so each nested list restores its own position.
                        roomSubDevList.get(position).HORIZONTAL_VIEW_X_Curtain = _xAxis;
                    }
                });
            } else {
                //刷新当前item
                holder.cur_cardview_recv.getAdapter().notifyDataSetChanged();
                // Refreshes the reused curtain adapter from the list's current contents, then
                // moves by the stored curtain offset.
                holder.cur_cardview_recv.scrollBy(roomSubDevList.get(position).HORIZONTAL_VIEW_X_Curtain, 0);
            }
        } else {
            //若无子设备则隐藏
            holder.cur_cardview.setVisibility(View.GONE);
        }

        // The VRV card follows the same pattern as the light and curtain cards, using the VRV
        // flag, the VRV listener and HORIZONTAL_VIEW_X_VRV.
        if (!ListUtil.isEmpty(roomSubDev.getVrvList())) {
            //是否有子设备，若有则显示其总开关并添加子设备
            holder.vrv_cardview.setVisibility(View.VISIBLE);
            holder.vrv_cardview_swt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // As with the other all-switches, only a value that differs from
                    // isAllVrvChecked reaches the listener, so the programmatic setChecked below
                    // sends nothing.
                    if (roomSubDev.isAllVrvChecked() != b) {
                        //避免重复更新子设备
                        vrvSubDevItemClickLisener.onVrvAllOpenCloseClick(position, b);
                    }
                }
            });
            if (roomSubDev.isAllVrvChecked()) {
                //点击了全开开关时，在局部刷新后会执行本函数，只要一启动刷新就自动关闭全开关，所以需要处理
                holder.vrv_cardview_swt.setChecked(true);
            } else {
                holder.vrv_cardview_swt.setChecked(false);
            }
            /**
             * 设置子项列表
             */
            holder.vrv_cardview_recv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // The same reference test decides whether the VRV nested list gets a new adapter or
            // just a refresh.
            if (holder.vrv_cardview_recv.getAdapter() == null
                    || ((BaseQuickAdapter) holder.vrv_cardview_recv.getAdapter()).getData() != roomSubDev.getVrvList()) {
                //若adapter为空或数据不同则创建并设置，否则为局部更新，选择性地刷新子项开关
                CommonItemAdapter cardViewAdapter = new CommonItemAdapter(3, R.layout.recycler_room_mh3_subdev_common_item, roomSubDev.getVrvList());
                // Type code 3 makes CommonItemAdapter cast each item to VRVEn and label it with
                // getArea_name.
                holder.vrv_cardview_recv.setAdapter(cardViewAdapter);
                cardViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position1) {
                        // A single VRV tap reports the outer row position and the index inside the
                        // VRV list.
                        vrvSubDevItemClickLisener.onVrvSingleOpenCloseClick(position, position1);
                    }
                });
                holder.vrv_cardview_recv.clearOnScrollListeners();
                holder.vrv_cardview_recv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        int _xAxis = holder.vrv_cardview_recv.computeHorizontalScrollOffset();
                        // Stores the VRV list's own horizontal offset on the row for the refresh
                        // branch.
                        roomSubDevList.get(position).HORIZONTAL_VIEW_X_VRV = _xAxis;
                    }
                });
            } else {
                //刷新当前item
                holder.vrv_cardview_recv.getAdapter().notifyDataSetChanged();
                // Redraws the VRV items from the current list contents, then moves by the stored
                // VRV offset.
                holder.vrv_cardview_recv.scrollBy(roomSubDevList.get(position).HORIZONTAL_VIEW_X_VRV, 0);
            }
        } else {
            //若无子设备则隐藏
            holder.vrv_cardview.setVisibility(View.GONE);
        }

        // The wind pipe card is driven by one WindPipeEn rather than a list. It is visible only
        // when the row has one, and all four drawn cells are rewritten on each bind.
        if (roomSubDev.getWindPipeEn() != null) {
            holder.wp_cardview.setVisibility(View.VISIBLE);
            WindPipeEn en = roomSubDev.getWindPipeEn();
            /**
             * 开关
             */
            holder.ll_mh3_subdev_wp_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cell codes for this listener are 0 for power, 1 for speed, 2 for
                    // temperature, 3 for mode and 4 for the dot cell. The code and the row
                    // position are the only data passed.
                    windPipeSubDevItemClickLisener.onWindPipeClick(position, 0);
                }
            });
            // Power "1" shows the detail_switch_p icon with the open string. Any other value, "0"
            // included, shows detail_switch_n with the close string. A null power throws in
            // equals.
            if (en.getPower().equals("1")) {
                holder.img_mh3_subdev_wp_open.setImageResource(R.mipmap.detail_switch_p);
                holder.tv_mh3_subdev_name_wp_open.setText(mContext.getResources().getString(R.string.open));
            } else {
                holder.img_mh3_subdev_wp_open.setImageResource(R.mipmap.detail_switch_n);
                holder.tv_mh3_subdev_name_wp_open.setText(mContext.getResources().getString(R.string.close));
            }
            /**
             * 风速
             */
            holder.ll_mh3_subdev_wp_windspeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    windPipeSubDevItemClickLisener.onWindPipeClick(position, 1);
                }
            });
            // StringUtil.parseInt turns the wind speed text into an int. Results 1, 2 and 3 pick
            // wind2 to wind4 with disu, zhongsu and gaosu; every other result picks wind1 with
            // zidong. Example: "2" gives wind3 and zhongsu, and "0" gives wind1 and zidong.
            int windspeed = StringUtil.parseInt(en.getWind_speed());
            if (windspeed == 1) {
                holder.img_mh3_subdev_wp_windspeed.setImageResource(R.mipmap.wind2);
                holder.tv_mh3_subdev_name_wp_windspeed.setText(mContext.getResources().getString(R.string.disu));
            } else if(windspeed == 2){
                holder.img_mh3_subdev_wp_windspeed.setImageResource(R.mipmap.wind3);
                holder.tv_mh3_subdev_name_wp_windspeed.setText(mContext.getResources().getString(R.string.zhongsu));
            } else if(windspeed == 3){
                holder.img_mh3_subdev_wp_windspeed.setImageResource(R.mipmap.wind4);
                holder.tv_mh3_subdev_name_wp_windspeed.setText(mContext.getResources().getString(R.string.gaosu));
            }else{
                holder.img_mh3_subdev_wp_windspeed.setImageResource(R.mipmap.wind1);
                holder.tv_mh3_subdev_name_wp_windspeed.setText(mContext.getResources().getString(R.string.zidong));
            }
            /**
             * 温度
             */
            holder.ll_mh3_subdev_wp_temp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Temperature taps send code 2; the temperature cell's image is not changed by
                    // this bind.
                    windPipeSubDevItemClickLisener.onWindPipeClick(position, 2);
                }
            });
            // The target temperature is divided by 10 in float arithmetic before display. Example:
            // 255 shows "25.5", and 260 shows "26.0", because concatenating a float always prints
            // at least one decimal.
            float temp = en.getTarget_temp();
            holder.tv_mh3_subdev_name_wp_temp.setText("" + temp / 10);
            /**
             * 模式
             */
            holder.ll_mh3_subdev_wp_mode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    windPipeSubDevItemClickLisener.onWindPipeClick(position, 3);
                }
            });
            // A mode n from 1 to 8 picks icon mode(n+1) and a string: qiangjin, shushi, jieneng,
            // shuimian, zhileng, zhire, songfeng, chushi in that order. Everything else, 0
            // included, picks mode1 and zhineng. Example: "5" gives mode6 with zhileng.
            int mode = StringUtil.parseInt(en.getRun_mode());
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
                holder.img_mh3_subdev_wp_mode.setImageResource(R.mipmap.mode1);
                holder.tv_mh3_subdev_name_wp_mode.setText(mContext.getResources().getString(R.string.zhineng));
            }
            /**
             * 三点
             */
            holder.ll_mh3_subdev_wp_dot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Code 4 only forwards the tap; the dot cell has no state drawn.
                    windPipeSubDevItemClickLisener.onWindPipeClick(position, 4);
                }
            });

        } else {
            // When the row has no WindPipeEn the card is gone. Listeners left from an earlier bind
            // stay on its views but cannot be tapped while it is GONE.
            holder.wp_cardview.setVisibility(View.GONE);
        }

        // The second wind pipe card uses the same cells, codes and value mappings as the first,
        // driven by WindPipeEn2 and reported through onWindPipe2Click.
        if (roomSubDev.getWindPipeEn2() != null) {
            holder.wp2_cardview.setVisibility(View.VISIBLE);
            WindPipeEn2 en2 = roomSubDev.getWindPipeEn2();
            /**
             * 开关
             */
            holder.ll_mh3_subdev_wp2_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Codes match the first wind pipe: 0 power, 1 speed, 2 temperature, 3 mode, 4
                    // dot.
                    windPipe2SubDevItemClickLisener.onWindPipe2Click(position, 0);
                }
            });
            // Only "1" counts as on; any other non-null power shows the off icon and the close
            // string.
            if (en2.getPower().equals("1")) {
                holder.img_mh3_subdev_wp2_open.setImageResource(R.mipmap.detail_switch_p);
                holder.tv_mh3_subdev_name_wp2_open.setText(mContext.getResources().getString(R.string.open));
            } else {
                holder.img_mh3_subdev_wp2_open.setImageResource(R.mipmap.detail_switch_n);
                holder.tv_mh3_subdev_name_wp2_open.setText(mContext.getResources().getString(R.string.close));
            }
            /**
             * 风速
             */
            holder.ll_mh3_subdev_wp2_windspeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    windPipe2SubDevItemClickLisener.onWindPipe2Click(position, 1);
                }
            });
            // Speeds 1 to 3 map to wind2 to wind4. Any other parsed result falls to wind1 with
            // zidong, just as on the first wind pipe card.
            int windspeed = StringUtil.parseInt(en2.getWind_speed());
            if (windspeed == 1) {
                holder.img_mh3_subdev_wp2_windspeed.setImageResource(R.mipmap.wind2);
                holder.tv_mh3_subdev_name_wp2_windspeed.setText(mContext.getResources().getString(R.string.disu));
            } else if(windspeed == 2){
                holder.img_mh3_subdev_wp2_windspeed.setImageResource(R.mipmap.wind3);
                holder.tv_mh3_subdev_name_wp2_windspeed.setText(mContext.getResources().getString(R.string.zhongsu));
            } else if(windspeed == 3){
                holder.img_mh3_subdev_wp2_windspeed.setImageResource(R.mipmap.wind4);
                holder.tv_mh3_subdev_name_wp2_windspeed.setText(mContext.getResources().getString(R.string.gaosu));
            }else{
                holder.img_mh3_subdev_wp2_windspeed.setImageResource(R.mipmap.wind1);
                holder.tv_mh3_subdev_name_wp2_windspeed.setText(mContext.getResources().getString(R.string.zidong));
            }
            /**
             * 温度
             */
            holder.ll_mh3_subdev_wp2_temp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    windPipe2SubDevItemClickLisener.onWindPipe2Click(position, 2);
                }
            });
            // Shown divided by 10 as a float, so 230 appears as "23.0".
            float temp = en2.getTarget_temp();
            holder.tv_mh3_subdev_name_wp2_temp.setText("" + temp / 10);
            /**
             * 模式
             */
            holder.ll_mh3_subdev_wp2_mode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    windPipe2SubDevItemClickLisener.onWindPipe2Click(position, 3);
                }
            });
            // Mode values map to mode(n+1) icons exactly as in the first wind pipe card, with
            // mode1 and zhineng for anything outside 1 to 8.
            int mode = StringUtil.parseInt(en2.getRun_mode());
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
            /**
             * 三点
             */
            holder.ll_mh3_subdev_wp2_dot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dot cell's code 4 is the same for both wind pipe variants.
                    windPipe2SubDevItemClickLisener.onWindPipe2Click(position, 4);
                }
            });
        } else {
            // Hidden when the row has no WindPipeEn2; the other cards are unaffected.
            holder.wp2_cardview.setVisibility(View.GONE);
        }

        // The water system card has the same five cells and 0 to 4 codes as the wind pipe cards,
        // reported through onWaterSysClick.
        if (roomSubDev.getWaterSysEn() != null) {
            holder.ws_cardview.setVisibility(View.VISIBLE);
            WaterSysEn en = roomSubDev.getWaterSysEn();
            /**
             * 开关
             */
            holder.ll_mh3_subdev_ws_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    waterSysSubDevItemClickLisener.onWaterSysClick(position, 0);
                }
            });
            // Power "1" gives the on icon and open string; every other value gives the off icon
            // and close string.
            if (en.getPower().equals("1")) {
                holder.img_mh3_subdev_ws_open.setImageResource(R.mipmap.detail_switch_p);
                holder.tv_mh3_subdev_name_ws_open.setText(mContext.getResources().getString(R.string.open));
            } else {
                holder.img_mh3_subdev_ws_open.setImageResource(R.mipmap.detail_switch_n);
                holder.tv_mh3_subdev_name_ws_open.setText(mContext.getResources().getString(R.string.close));
            }
            /**
             * 风速
             */
            holder.ll_mh3_subdev_ws_windspeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    waterSysSubDevItemClickLisener.onWaterSysClick(position, 1);
                }
            });
            // Uses the same speed mapping: 1, 2 and 3 get their own icons, and anything else shows
            // wind1 with zidong.
            int windspeed = StringUtil.parseInt(en.getWind_speed());
            if (windspeed == 1) {
                holder.img_mh3_subdev_ws_windspeed.setImageResource(R.mipmap.wind2);
                holder.tv_mh3_subdev_name_ws_windspeed.setText(mContext.getResources().getString(R.string.disu));
            } else if(windspeed == 2){
                holder.img_mh3_subdev_ws_windspeed.setImageResource(R.mipmap.wind3);
                holder.tv_mh3_subdev_name_ws_windspeed.setText(mContext.getResources().getString(R.string.zhongsu));
            } else if(windspeed == 3){
                holder.img_mh3_subdev_ws_windspeed.setImageResource(R.mipmap.wind4);
                holder.tv_mh3_subdev_name_ws_windspeed.setText(mContext.getResources().getString(R.string.gaosu));
            }else{
                holder.img_mh3_subdev_ws_windspeed.setImageResource(R.mipmap.wind1);
                holder.tv_mh3_subdev_name_ws_windspeed.setText(mContext.getResources().getString(R.string.zidong));
            }
            /**
             * 温度
             */
            holder.ll_mh3_subdev_ws_temp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    waterSysSubDevItemClickLisener.onWaterSysClick(position, 2);
                }
            });
            // Displayed as the raw value divided by 10; 180 becomes "18.0".
            float temp = en.getTarget_temp();
            holder.tv_mh3_subdev_name_ws_temp.setText("" + temp / 10);
            /**
             * 模式
             */
            holder.ll_mh3_subdev_ws_mode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    waterSysSubDevItemClickLisener.onWaterSysClick(position, 3);
                }
            });
            // Same eight-way mode mapping with a mode1 and zhineng default; for example, "8" shows
            // mode9 with chushi.
            int mode = StringUtil.parseInt(en.getRun_mode());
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
            /**
             * 三点
             */
            holder.ll_mh3_subdev_ws_dot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dot tap reports code 4, the last of the five cells.
                    waterSysSubDevItemClickLisener.onWaterSysClick(position, 4);
                }
            });
        } else {
            // Gone when the row has no WaterSysEn.
            holder.ws_cardview.setVisibility(View.GONE);
        }

        // The fresh air card has only three cells: power 0, wind speed 1 and dot 2. It has no
        // temperature or mode cell, so its dot code is 2 where the wind pipe's is 4.
        if (roomSubDev.getFreshAirInfoEn() != null) {
            holder.nw_cardview.setVisibility(View.VISIBLE);
            FreshAirInfoEn en = roomSubDev.getFreshAirInfoEn();
            /**
             * 开关
             */
            holder.ll_mh3_subdev_nw_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Power taps send code 0, like every other single-device card.
                    freshAirSubDevItemClickLisener.onFreshAirClick(position, 0);
                }
            });
            if (en.getPower().equals("1")) {
                holder.img_mh3_subdev_nw_open.setImageResource(R.mipmap.detail_switch_p);
                holder.tv_mh3_subdev_name_nw_open.setText(mContext.getResources().getString(R.string.open));
            } else {
                holder.img_mh3_subdev_nw_open.setImageResource(R.mipmap.detail_switch_n);
                holder.tv_mh3_subdev_name_nw_open.setText(mContext.getResources().getString(R.string.close));
            }
            /**
             * 风速
             */
            holder.ll_mh3_subdev_nw_windspeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    freshAirSubDevItemClickLisener.onFreshAirClick(position, 1);
                }
            });
            // Same speed mapping as the wind pipe cards; "3" shows wind4 with gaosu.
            int windspeed = StringUtil.parseInt(en.getWind_speed());
            if (windspeed == 1) {
                holder.img_mh3_subdev_nw_windspeed.setImageResource(R.mipmap.wind2);
                holder.tv_mh3_subdev_name_nw_windspeed.setText(mContext.getResources().getString(R.string.disu));
            } else if(windspeed == 2){
                holder.img_mh3_subdev_nw_windspeed.setImageResource(R.mipmap.wind3);
                holder.tv_mh3_subdev_name_nw_windspeed.setText(mContext.getResources().getString(R.string.zhongsu));
            } else if(windspeed == 3){
                holder.img_mh3_subdev_nw_windspeed.setImageResource(R.mipmap.wind4);
                holder.tv_mh3_subdev_name_nw_windspeed.setText(mContext.getResources().getString(R.string.gaosu));
            }else{
                holder.img_mh3_subdev_nw_windspeed.setImageResource(R.mipmap.wind1);
                holder.tv_mh3_subdev_name_nw_windspeed.setText(mContext.getResources().getString(R.string.zidong));
            }
            /**
             * 三点
             */
            holder.ll_mh3_subdev_nw_dot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Code 2 here is the dot cell, not a temperature cell as in the wind pipe
                    // listeners.
                    freshAirSubDevItemClickLisener.onFreshAirClick(position, 2);
                }
            });

        } else {
            // Gone when the row has no FreshAirInfoEn.
            holder.nw_cardview.setVisibility(View.GONE);
        }

        // The floor heat card has four cells: power 0, temperature 1, mode 2 and dot 3. It has no
        // wind speed, so its codes shift down by one from temperature onward compared with the
        // wind pipe cards.
        if (roomSubDev.getFloorHeatEn() != null) {
            holder.dn_cardview.setVisibility(View.VISIBLE);
            FloorHeatEn en = roomSubDev.getFloorHeatEn();
            /**
             * 开关
             */
            holder.ll_mh3_subdev_fh_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Power taps send code 0.
                    floorHeatSubDevItemClickLisener.onFloorHeatClick(position, 0);
                }
            });
            if (en.getPower().equals("1")) {
                holder.img_mh3_subdev_fh_open.setImageResource(R.mipmap.detail_switch_p);
                holder.tv_mh3_subdev_name_fh_open.setText(mContext.getResources().getString(R.string.open));
            } else {
                holder.img_mh3_subdev_fh_open.setImageResource(R.mipmap.detail_switch_n);
                holder.tv_mh3_subdev_name_fh_open.setText(mContext.getResources().getString(R.string.close));
            }
            /**
             * 温度
             */
            holder.ll_mh3_subdev_fh_temp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Temperature is code 1 for floor heat, not 2.
                    floorHeatSubDevItemClickLisener.onFloorHeatClick(position, 1);
                }
            });
            // Divided by 10 as a float for display; 205 shows "20.5".
            float temp = en.getTarget_temp();
            holder.tv_mh3_subdev_name_fh_temp.setText("" + temp / 10);
            /**
             * 模式
             */
            holder.ll_mh3_subdev_fh_mode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Mode is code 2 for floor heat.
                    floorHeatSubDevItemClickLisener.onFloorHeatClick(position, 2);
                }
            });
            // Uses the same eight-way mode mapping and default as the air-handling cards.
            int mode = StringUtil.parseInt(en.getRun_mode());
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
            /**
             * 三点
             */
            holder.ll_mh3_subdev_fh_dot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Code 3 is the dot cell for floor heat.
                    floorHeatSubDevItemClickLisener.onFloorHeatClick(position, 3);
                }
            });

        } else {
            // Gone when the row has no floor heat object.
            holder.dn_cardview.setVisibility(View.GONE);
        }

        // The screen card draws no device state. Its four cells only forward taps: sc_open,
        // sc_pause, sc_close and sc_dot send codes 0, 1, 2 and 3.
        if (roomSubDev.getScreenEn() != null) {
            holder.prj_cardview.setVisibility(View.VISIBLE);
            roomSubDev.getScreenEn();
            /**
             * 开 暂停 关闭按钮
             */
            holder.ll_mh3_subdev_sc_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Code 0 comes from the sc_open cell.
                    screenSubDevItemClickLisener.onScreenClick(position, 0);
                }
            });
            holder.ll_mh3_subdev_sc_pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Code 1 comes from the sc_pause cell.
                    screenSubDevItemClickLisener.onScreenClick(position, 1);
                }
            });
            holder.ll_mh3_subdev_sc_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Code 2 comes from the sc_close cell.
                    screenSubDevItemClickLisener.onScreenClick(position, 2);
                }
            });
            holder.ll_mh3_subdev_sc_dot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Code 3 comes from the sc_dot cell, matching the dot cells of the other
                    // single-device cards.
                    screenSubDevItemClickLisener.onScreenClick(position, 3);
                }
            });
        } else {
            // Gone when getScreenEn returns null.
            holder.prj_cardview.setVisibility(View.GONE);
        }
    }

    /**
     * Each setter stores the listener in its field. Calling one again replaces the earlier
     * listener, and because bound click code reads the field at tap time, the replacement applies
     * to rows already on screen without a rebind.
     */
    public void setLightSubDevItemClickLisener(LightSubDevItemClickLisener lightSubDevItemClickLisener) {
        this.lightSubDevItemClickLisener = lightSubDevItemClickLisener;
    }

    /**
     * The curtain listener receives both the all-switch change and single-item taps for curtain
     * lists.
     */
    public void setCurtainSubDevItemClickLisener(CurtainSubDevItemClickLisener curtainSubDevItemClickLisener) {
        this.curtainSubDevItemClickLisener = curtainSubDevItemClickLisener;
    }

    /**
     * The VRV listener receives both the all-switch change and single-item taps for VRV lists.
     */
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
     * Returns true only when the trimmed text parses to 0. Text that StringUtil.isEmpty reports
     * empty returns false. Text that is not an integer makes Integer.parseInt throw
     * NumberFormatException. Examples: " 0 " gives true, "35" gives false, "" gives false.
     */
    private boolean isClose(String data) {
        if (StringUtil.isEmpty(data)) {
            return false;
        }
        // The trim lets padded values such as " 0" or "0 " parse instead of throwing.
        int flag = Integer.parseInt(data.trim());
        if (flag == 0) {
            return true;
        } else {
            return false;
        }
    }

    //自定义相同item视图
    class CommonItemAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
        /**
         * Picks how convert casts and draws each item: 1 for lights, 2 for curtains, 3 for VRV. It
         * must match the element type of the list, or the cast in convert throws
         * ClassCastException.
         */
        int subDevType;

        /**
         * Passes the layout and list straight to BaseQuickAdapter. That list is what getData
         * returns, and it is the object the outer adapter compares by reference to decide whether
         * to reuse this adapter.
         */
        public CommonItemAdapter(int subDevType, int layoutResId, List<T> data) {
            super(layoutResId, data);
            this.subDevType = subDevType;
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            // A subDevType outside 1 to 3 matches no case, so that item gets neither an icon nor a
            // name.
            switch (subDevType) {
                case 1:
                    //灯光单品
                    final LightDeviceEn lightEn = (LightDeviceEn) item;
                    // Power "0", "1" and "2" pick the detail_switch_n, detail_switch_p and
                    // room_btn_more icons. Any other value sets no image and leaves whatever the
                    // recycled view showed before.
                    if (lightEn.getPower().equals("0"))
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_n);
                    else if (lightEn.getPower().equals("1"))
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_p);
                    else if (lightEn.getPower().equals("2"))
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.room_btn_more);
                    // Concatenating with "" makes a null light name show as the text "null"
                    // instead of throwing.
                    helper.setText(R.id.tv_mh3_subdev_name, "" + lightEn.getLight_name());
                    break;
                case 2:
                    //窗帘单品
                    final CurtainItemEn curtainEn = (CurtainItemEn) item;
                    // "200" is checked first and shows room_btn_more. Otherwise isClose decides:
                    // "0" shows the off icon, and any other integer, such as "60", shows the on
                    // icon.
                    if (curtainEn.getOpen_prop().equals("200"))
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.room_btn_more);
                    else if (isClose(curtainEn.getOpen_prop()))
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_n);
                    else
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_p);
                    // Curtains are labelled with getCurtain_name, with the same "" concatenation
                    // as lights.
                    helper.setText(R.id.tv_mh3_subdev_name, "" + curtainEn.getCurtain_name());
                    break;
                case 3:
                    //VRV单品
                    final VRVEn vrvEn = (VRVEn) item;
                    // VRV items use the same three-value power mapping as lights; unknown values
                    // leave the icon untouched.
                    if (vrvEn.getPower().equals("0"))
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_n);
                    else if (vrvEn.getPower().equals("1"))
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.detail_switch_p);
                    else if (vrvEn.getPower().equals("2"))
                        helper.setImageResource(R.id.img_mh3_subdev, R.mipmap.room_btn_more);
                    // VRV items are labelled by area name rather than by a device name.
                    helper.setText(R.id.tv_mh3_subdev_name, "" + vrvEn.getArea_name());
                    break;
            }
        }
    }

    /**
     * Holds every view of the row layout, found once at creation. The fields are grouped per
     * device card and reused across every bind of this holder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView item_imgv_online_state;   //设备在线状态图标
        private TextView tv_mh3_name;
        private TextView tv_mh3_online_state;       //在线状态

        /**
         * 相同设备
         */
        //灯光
        private CardView lgt_cardview;
        /**
         * The light all-switch. Its listener is replaced on each bind before its checked state is
         * set.
         */
        private Switch lgt_cardview_swt;
        /**
         * Keeps its nested adapter between binds; the outer adapter's identity check and refresh
         * path depend on that adapter staying attached.
         */
        private RecyclerView lgt_cardview_recv;
        //窗帘
        private CardView cur_cardview;
        /**
         * The curtain all-switch, rebound with a fresh listener each time like the light switch.
         */
        private Switch cur_cardview_swt;
        private RecyclerView cur_cardview_recv;
        //VRV
        private CardView vrv_cardview;
        /**
         * The VRV all-switch, handled the same way as the light and curtain switches.
         */
        private Switch vrv_cardview_swt;
        private RecyclerView vrv_cardview_recv;
        /**
         * 不同设备
         */
        //风管机
        private CardView wp_cardview;
        /**
         * Each single-device cell comes as a LinearLayout that takes the tap, an ImageView for the
         * icon and a TextView for the label or value.
         */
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
         * The dot cell is a bare LinearLayout with no icon or text field, since it only forwards
         * taps.
         */
        private LinearLayout ll_mh3_subdev_wp_dot;
        //风管机2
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

        //水暖机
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
        /**
         * Fresh air cells stop at wind speed and dot, matching the three codes its listener
         * receives.
         */
        private LinearLayout ll_mh3_subdev_nw_open;
        private ImageView img_mh3_subdev_nw_open;
        private TextView tv_mh3_subdev_name_nw_open;
        private LinearLayout ll_mh3_subdev_nw_windspeed;
        private ImageView img_mh3_subdev_nw_windspeed;
        private TextView tv_mh3_subdev_name_nw_windspeed;
        private LinearLayout ll_mh3_subdev_nw_dot;
        //地暖
        private CardView dn_cardview;
        /**
         * Floor heat cells skip wind speed, matching its four codes.
         */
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
        //投影机
        private CardView prj_cardview;
        /**
         * Screen cells are plain LinearLayouts with no image or text fields, since the bind draws
         * no state for this card.
         */
        private LinearLayout ll_mh3_subdev_sc_open;
        private LinearLayout ll_mh3_subdev_sc_pause;
        private LinearLayout ll_mh3_subdev_sc_close;
        private LinearLayout ll_mh3_subdev_sc_dot;

        /**
         * findViewById returns null for any id missing from the inflated layout, and the later
         * bind code would then throw on that field. Ids do not always follow the field prefixes:
         * dn_cardview is found by R.id.fh_cardview and prj_cardview by R.id.sc_cardview.
         */
        public MyViewHolder(final View itemView) {
            super(itemView);

            //设备在线状态图标
            item_imgv_online_state = (ImageView) itemView.findViewById(R.id.item_imgv_online_state);
            // The row title, filled on each bind with "" plus the device name.
            tv_mh3_name = (TextView) itemView.findViewById(R.id.tv_mh3_name);
            // The status label, blank for online rows and the red lixian text for offline rows.
            tv_mh3_online_state = (TextView) itemView.findViewById(R.id.tv_mh3_online_state);
            /**
             * 相同子设备
             */
            //灯光
            lgt_cardview = (CardView) itemView.findViewById(R.id.lgt_cardview);
            lgt_cardview_swt = (Switch) itemView.findViewById(R.id.lgt_cardview_swt);
            lgt_cardview_recv = (RecyclerView) itemView.findViewById(R.id.lgt_cardview_recv);
            //窗帘
            cur_cardview = (CardView) itemView.findViewById(R.id.cur_cardview);
            cur_cardview_swt = (Switch) itemView.findViewById(R.id.cur_cardview_swt);
            cur_cardview_recv = (RecyclerView) itemView.findViewById(R.id.cur_cardview_recv);
            //VRV
            vrv_cardview = (CardView) itemView.findViewById(R.id.vrv_cardview);
            vrv_cardview_swt = (Switch) itemView.findViewById(R.id.vrv_cardview_swt);
            vrv_cardview_recv = (RecyclerView) itemView.findViewById(R.id.vrv_cardview_recv);
            //风管机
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
            //风管机2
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
            //水暖机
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
            //新风
            nw_cardview = (CardView) itemView.findViewById(R.id.nw_cardview);
            ll_mh3_subdev_nw_open = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_nw_open);
            img_mh3_subdev_nw_open = (ImageView) itemView.findViewById(R.id.img_mh3_subdev_nw_open);
            tv_mh3_subdev_name_nw_open = (TextView) itemView.findViewById(R.id.tv_mh3_subdev_name_nw_open);
            ll_mh3_subdev_nw_windspeed = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_nw_windspeed);
            img_mh3_subdev_nw_windspeed = (ImageView) itemView.findViewById(R.id.img_mh3_subdev_nw_windspeed);
            tv_mh3_subdev_name_nw_windspeed = (TextView) itemView.findViewById(R.id.tv_mh3_subdev_name_nw_windspeed);
            ll_mh3_subdev_nw_dot = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_nw_dot);
            //地暖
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
            //投影机
            prj_cardview = (CardView) itemView.findViewById(R.id.sc_cardview);
            ll_mh3_subdev_sc_open = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_sc_open);
            ll_mh3_subdev_sc_pause = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_sc_pause);
            ll_mh3_subdev_sc_close = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_sc_close);
            ll_mh3_subdev_sc_dot = (LinearLayout) itemView.findViewById(R.id.ll_mh3_subdev_sc_dot);
        }
    }
}
