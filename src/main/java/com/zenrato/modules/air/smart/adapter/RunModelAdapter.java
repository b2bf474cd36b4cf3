/*
 * Adapts a list of RunModelItemEn to a grid, with one inflated cell per item showing its icon and
 * title and marked selected when the item is checked. getView reuses recycled cells through a
 * ViewHolder stored in the view's tag, so each cell looks up its child views only once.
 */
package com.zenrato.modules.air.smart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrato.db.entity.RunModelItemEn;
import com.zenrato.zenrato.R;

import java.util.List;

/**
 * Grid of run modes: each cell shows the mode's picture and title. The caller's list is kept, not
 * copied.
 */
public class RunModelAdapter extends BaseAdapter {
    private List<RunModelItemEn> list;
    private Context context;

    public RunModelAdapter(List<RunModelItemEn> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The size is read live from the shared list, so the adapter must be notified after the
        // caller changes that list.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing the parent supplies layout params, and attachToRoot is false because the
            // grid adds the cell itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_run_model_item, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.run_model_img);
            holder.title = (TextView) convertView.findViewById(R.id.run_model_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RunModelItemEn itemEn = list.get(position);
        holder.img.setImageResource(itemEn.getIconId());
        holder.title.setText(itemEn.getTitel());
        // This is set on every bind because a recycled cell keeps the selected state of the item
        // it showed before.
        convertView.setSelected(itemEn.isChecked());
        return convertView;
    }

    private static class ViewHolder {
        ImageView img;
        TextView title;
    }
}
