/*
 * Feeds LeftSwipeMenuRecyclerView: every row inflates item_recyclerview, shows the item's content
 * in tvContent, and gets the same two button labels. Holder exposes the views the recycler view
 * scrolls and measures, so both classes depend on this layout. The caller keeps the item list and
 * may change it, after which the adapter must be notified.
 */
package com.zenrato.common.custview.leftswiperecview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrato.zenrato.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Description:左滑菜单列表，每项显示一行内容，菜单为"删除"和"置顶"两个按钮
 */

public class RVAdapter<T extends LeftSwipeItemEn> extends RecyclerView.Adapter<RVAdapter.Holder> {

    private List<T> list = new LinkedList<>();
    private Context context;
    private String deleteBtnContent;
    private String topBtnContent;

    /**
     * The caller's list is kept as-is, not copied. The two texts label the delete and top buttons.
     */
    public RVAdapter(Context context, List<T> list, String deleteBtnContent, String topBtnContent) {
        this.list = list;
        this.context = context;
        this.deleteBtnContent = deleteBtnContent;
        this.topBtnContent = topBtnContent;
    }

    @Override
    public RVAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recyclerview, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RVAdapter.Holder holder, int position) {
        T t = list.get(position);
        // String concatenation turns any getContent result into text, so a null value shows as the
        // word null.
        holder.tvContent.setText(t.getContent() + "");
        // Every row gets the same labels, taken from the constructor.
        holder.tvDelete.setText(deleteBtnContent);
        holder.tvTop.setText(topBtnContent);
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so the count follows its current size.
        return list.size();
    }

    /**
     * LeftSwipeMenuRecyclerView scrolls llLayout; the widths of tvTop and tvDelete bound the swipe.
     */
    class Holder extends RecyclerView.ViewHolder {
        public TextView tvTop;
        public TextView tvDelete;
        public TextView tvContent;
        public LinearLayout llLayout;
        public RelativeLayout contentLayout;

        /**
         * The view lookups run once per holder and are reused each time the holder is rebound.
         */
        public Holder(View itemView) {
            super(itemView);
            tvTop = (TextView) itemView.findViewById(R.id.tvTop);
            tvDelete = (TextView) itemView.findViewById(R.id.tvDelete);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            llLayout = (LinearLayout) itemView.findViewById(R.id.llLayout);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.contentLLayout);
        }
    }
}
