/*
 * Shows a list as swipeable room rows: each row is inflated from recycler_smardev_mh3_list_item,
 * its views are looked up once in Holder, and each bind fills the name, the id, the button labels
 * and an online icon from the item at that position. The row ids llLayout, tvDelete and tvRename
 * are the ones LeftSwipeRecyclerView3 reads from a pressed row.
 */
package com.zenrato.modules.smartdevice.mh3.mh3list.custview.leftswiperecview3;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrato.modules.room.bean.Room;
import com.zenrato.zenrato.R;

import java.util.ArrayList;
import java.util.List;

public class RVAdapter3<T> extends RecyclerView.Adapter<RVAdapter3.Holder> {
    private Context context;
    private List<T> list = new ArrayList<>();


    public RVAdapter3(Context context, List<T> list) {
        // The caller's list is kept by reference, replacing the empty default, so edits to it show
        // after the usual notify calls.
        this.list = list;
        this.context = context;
    }

    @Override
    public RVAdapter3.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_smardev_mh3_list_item, parent, false);
        RVAdapter3.Holder holder = new RVAdapter3.Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RVAdapter3.Holder holder, int position) {
        // Whatever T is, each element must be a Room, or this cast throws ClassCastException.
        Room room = (Room) list.get(position);
        holder.item_tv_room_name.setText(room.getRoom_name());
        holder.item_tv_imei.setText(room.getRoom_id());
        holder.tvRename.setText(context.getResources().getString(R.string.rename));
        holder.tvDelete.setText(context.getResources().getString(R.string.delete));


        // Only the exact string "1" counts as online; any other value shows the offline icon.
        if (room.getOnline().equals("1")) {
            //在线
            holder.item_imgv_online_state.setImageResource(R.mipmap.room_icon_mh3_p);
        } else {
            //离线
            holder.item_imgv_online_state.setImageResource(R.mipmap.room_icon_mh3_n);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size.
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        public LinearLayout llContent, llLayout;
        public TextView item_tv_room_name, item_tv_imei, tvRename, tvDelete;
        public ImageView item_imgv_online_state;

        public Holder(View itemView) {
            super(itemView);
            llLayout = (LinearLayout) itemView.findViewById(R.id.llLayout);
            llContent = (LinearLayout) itemView.findViewById(R.id.llContent);
            item_tv_room_name = (TextView) itemView.findViewById(R.id.item_tv_room_name);
            item_tv_imei = (TextView) itemView.findViewById(R.id.item_tv_imei);
            tvRename = (TextView) itemView.findViewById(R.id.tvRename);
            tvDelete = (TextView) itemView.findViewById(R.id.tvDelete);
            item_imgv_online_state = (ImageView) itemView.findViewById(R.id.item_imgv_online_state);
        }
    }

}
