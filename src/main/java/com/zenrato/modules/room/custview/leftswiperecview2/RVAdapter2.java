/*
 * Binds a list of Room objects into swipeable rows for LeftSwipeRecyclerView2, showing the room
 * name and a localized delete label. Holder exposes llLayout and tvDelete, which the list view
 * reads on each touch to scroll the row and wire its delete button. T is cast to Room on bind, so
 * the list must hold only Room instances.
 */
package com.zenrato.modules.room.custview.leftswiperecview2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrato.modules.room.bean.Room;
import com.zenrato.zenrato.R;

import java.util.ArrayList;
import java.util.List;

public class RVAdapter2<T> extends RecyclerView.Adapter<RVAdapter2.Holder> {

    private List<T> list = new ArrayList<>();

    private Context context;

    public RVAdapter2(Context context, List<T> list){
        // The caller's own list is stored, so changes to it appear once the adapter is notified.
        this.list = list;
        this.context = context;
    }

    @Override
    public RVAdapter2.Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.recycler_room_list_item,parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        // A non-Room element throws ClassCastException here.
        Room room = (Room) list.get(position);

        holder.item_tv_room_name.setText(room.getRoom_name());

        // The label is looked up from string resources on every bind.
        holder.tvDelete.setText(context.getResources().getString(R.string.delete));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Finds the row's views once per inflation, including llLayout, the part the list scrolls, and
     * tvDelete, the button that scroll reveals.
     */
    static class Holder extends RecyclerView.ViewHolder{

        public TextView tvDelete;
        public LinearLayout llContent;
        public LinearLayout llLayout;

        public TextView item_tv_room_name;


        public Holder(View itemView) {
            super(itemView);

            llLayout = (LinearLayout) itemView.findViewById(R.id.llLayout);
            llContent = (LinearLayout) itemView.findViewById(R.id.llContent);

            item_tv_room_name = (TextView) itemView.findViewById(R.id.item_tv_room_name);//房间名称

            tvDelete = (TextView) itemView.findViewById(R.id.tvDelete);
        }
    }
}
