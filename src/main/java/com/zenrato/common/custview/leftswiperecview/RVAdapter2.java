/*
 * Binds a list of LeftSwipeItemEn2 tasks to swipeable rows inflated from item_recyclerview2, for
 * LeftSwipeMenuRecyclerView2, which reads the Holder's views directly. Each bind sets the red and
 * green button labels, the name, the time, an on/off state label from getPower, and the toggle
 * from getTaskPower. Toggle changes the user makes go to the OnItemToggleBtnListener with the
 * bound position, while changes made during binding are held back by the isInit flag.
 */
package com.zenrato.common.custview.leftswiperecview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenrato.zenrato.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Description:动态任务列表
 */

public class RVAdapter2<T extends LeftSwipeItemEn2> extends RecyclerView.Adapter<RVAdapter2.Holder> {

    /**
     * Replaced by the constructor argument and held by reference, so later changes to the caller's
     * list show in getItemCount and binding.
     */
    private List<T> list = new LinkedList<>();
    private Context context;
    OnItemToggleBtnListener onItemToggleBtnListener;
    /**
     * True only inside onBindViewHolder while the toggle is set in code.
     */
    private boolean isInit;

    public RVAdapter2(Context context, List<T> list) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemToggleBtnListener(OnItemToggleBtnListener onItemToggleBtnListener) {
        this.onItemToggleBtnListener = onItemToggleBtnListener;
    }

    @Override
    public RVAdapter2<T>.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_recyclerview2, parent, false);
        RVAdapter2.Holder holder = new RVAdapter2.Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RVAdapter2.Holder holder, final int position) {
        T t = list.get(position);
        holder.tvGreen.setText(context.getString(R.string.edit));
        holder.tvRed.setText(context.getString(R.string.delete));

        // Concatenating "" turns a null name or time into the text "null".
        holder.tvPlanName.setText(t.getTaskName() + "");
        holder.tvPlanTime.setText(t.getTaskTime() + "");
        String power = t.getPower();
        // A power value other than "1" or "0" leaves the label as a recycled row last had it; the
        // toggle below behaves the same way.
        if ("1".equals(power)) {
            holder.tvState.setText(context.getString(R.string.turnon));
        } else if ("0".equals(power)) {
            holder.tvState.setText(context.getString(R.string.turnoff));
        }
        String taskPower = t.getTaskPower();
        // setChecked fires the listener left on a recycled holder by its previous bind; isInit
        // makes that call return early, so rebinding is not reported as a user change.
        isInit = true;
        if ("1".equals(taskPower)) {
            holder.tbOpen.setChecked(true);
        } else if ("0".equals(taskPower)) {
            holder.tbOpen.setChecked(false);
        }

        // A new listener on each bind captures this position and reports it when the user flips
        // the toggle.
        holder.tbOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isInit) return;
                onItemToggleBtnListener.OnOpenCheckedChangeListener(position, isChecked);
            }
        });
        isInit = false;


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's views, looked up once at creation; llLayout is the part the RecyclerView
     * scrolls, and contentLayout gets the pressed highlight.
     */
    class Holder extends RecyclerView.ViewHolder {
        public TextView tvRed;
        public TextView tvGreen;
        public LinearLayout llLayout;
        public TextView tvPlanName;
        public TextView tvPlanTime;
        public TextView tvState;
        public ToggleButton tbOpen;
        public RelativeLayout contentLayout;

        public Holder(View itemView) {
            super(itemView);

            tvGreen = (TextView) itemView.findViewById(R.id.tvGreen);
            tvRed = (TextView) itemView.findViewById(R.id.tvRed);
            llLayout = (LinearLayout) itemView.findViewById(R.id.llLayout);
            tvPlanName = (TextView) itemView.findViewById(R.id.plan_name_tv);
            tvPlanTime = (TextView) itemView.findViewById(R.id.plan_time_tv);
            tvState = (TextView) itemView.findViewById(R.id.plan_state_tv);
            tbOpen = (ToggleButton) itemView.findViewById(R.id.plan_swich_togglebtn);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.contentLLayout);
        }
    }
}
