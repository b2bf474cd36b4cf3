/*
 * ListView adapter that shows each string of an array as one row. Each row is inflated from
 * item_setting_msg_time, and the string goes into its setting_msg_time_text view. The array is
 * kept as given, and item ids are simply the positions.
 */
package com.zenrato.modules.user.msgcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrato.zenrato.R;

/**
 * 免打扰时间段列表（消息设置的时间选择对话框）
 */
public class SettingMsgTimeAdapter extends BaseAdapter {

    private Context context;
    private String[] data;

    public SettingMsgTimeAdapter(Context context, String[] data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null array counts as an empty list, so the list shows no rows and getItem and getView
        // are not reached.
        return data == null ? 0 : data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused and only their text is replaced. Inflating with attachToRoot
        // false gives the row the parent's layout params without adding it to the parent twice.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_setting_msg_time, parent, false);
        }
        TextView time_text = (TextView) convertView.findViewById(R.id.setting_msg_time_text);
        time_text.setText(data[position]);
        return convertView;
    }
}
