/*
 * Adapter that inflates one swipe row per item and fills in its name and device id, together with
 * the rename and delete labels. The holder exposes the sliding container and both buttons, and
 * LeftSwipeRecyclerView3 reads them on touch to measure and scroll the row. Despite the type
 * parameter, each item is cast to AirFruit when bound, so the list must hold only AirFruit
 * objects.
 */
package com.zenrato.modules.smartdevice.airfruit.fragment.wifi.airlist.custview.leftswiperecview3;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrato.modules.airfruitconn.mesh.bean.AirFruit;
import com.zenrato.zenrato.R;

import java.util.ArrayList;
import java.util.List;

public class RVAdapter3<T> extends RecyclerView.Adapter<RVAdapter3<T>.Holder> {
    private Context context;
    private List<T> list = new ArrayList<T>();

    public RVAdapter3(Context context, List<T> list) {
        // The given list is kept by reference, so the field's initial empty list is discarded.
        this.list = list;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_smardev_airfuit_list_item, parent,false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final AirFruit airfruit= (AirFruit) list.get(position);
        // Concatenating with "" turns any value of getName or getAir_dev_id, null included, into
        // text for the view.
        holder.item_tv_room_name.setText(""+airfruit.getName());
        holder.item_tv_imei.setText(""+airfruit.getAir_dev_id());
        holder.tvRename.setText(context.getResources().getString(R.string.rename));
        holder.tvDelete.setText(context.getResources().getString(R.string.delete));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * llLayout is the view the swipe list scrolls, and the widths of tvRename and tvDelete
     * together set how far it can open.
     */
    class Holder extends RecyclerView.ViewHolder{
        public LinearLayout llLayout;
        public LinearLayout llContent;
        public TextView item_tv_room_name;
        public TextView item_tv_imei;
        public TextView tvRename;
        public TextView tvDelete;
        public ImageView item_imgv_online_state;

        public Holder(View itemView) {
            super(itemView);
            llLayout = (LinearLayout) itemView.findViewById(R.id.llLayout);
            llContent = (LinearLayout) itemView.findViewById(R.id.llContent);
            item_tv_room_name = (TextView) itemView.findViewById(R.id.item_tv_room_name);
            item_tv_imei = (TextView) itemView.findViewById(R.id.item_tv_imei);
            tvRename = (TextView) itemView.findViewById(R.id.tvRename);
            tvDelete = (TextView) itemView.findViewById(R.id.tvDelete);
            item_imgv_online_state = (ImageView)  itemView.findViewById(R.id.item_imgv_online_state);
        }
    }

}
