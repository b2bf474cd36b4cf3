/*
 * Renders the device list, highlighting one row and marking each device as online or offline. A
 * row is highlighted when its layout position equals the stored position. setPosition changes that
 * position and redraws the whole list, so convert recolours every visible row. Each row registers
 * clicks on its edit, delete and content views for the adapter's child-click handling.
 */
package com.zenrato.modules.mainpage.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.db.entity.SmartDeviceEn;
import com.zenrato.zenrato.R;

import java.util.List;

public class SmartDeviceAdapter extends BaseQuickAdapter<SmartDeviceEn, BaseViewHolder> {
    /**
     * Defaults to 0, so the first row stays highlighted until setPosition is called.
     */
    private int position;

    public SmartDeviceAdapter(List<SmartDeviceEn> data) {
        super(R.layout.recycler_smart_device_simple_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmartDeviceEn item) {
        if (helper.getLayoutPosition() == getPosition()) {
            helper.setBackgroundRes(R.id.content_text, R.color.white);
            helper.setTextColor(R.id.device_name, ContextCompat.getColor(mContext, R.color.device_selected_text_color));
        } else {
            helper.setBackgroundRes(R.id.content_text, R.color.bg_grey);
            helper.setTextColor(R.id.device_name, ContextCompat.getColor(mContext, R.color.text_grey));
        }
        // Only the exact string "1" counts as online; any other value shows the offline dot.
        if (item.getOn_line().equals("1"))
            helper.setBackgroundRes(R.id.dot, R.drawable.dot_online);
        else
            helper.setBackgroundRes(R.id.dot, R.drawable.dot_off_line);
        helper.setText(R.id.device_name, item.getDevice_name());
        //给定按钮设置监听事件
        helper.addOnClickListener(R.id.edit_text)
                .addOnClickListener(R.id.delete_text)
                .addOnClickListener(R.id.content_text);
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    public int getPosition() {
        return position;
    }
}
