/*
 * Shows smart devices as list rows and keeps one row's position as the selected one. Each time a
 * row is bound, convert compares that row's layout position with the stored position to choose
 * white or grey colours. It also picks an online or offline dot from the device's status and
 * registers the child views whose clicks reach the adapter's item-child listener. setPosition is
 * the only way to change the selection, and it redraws every row.
 */
package com.zenrato.zenrato.activity.mainpage.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.zenrato.R;
import com.zenrato.zenrato.entity.SmartDeviceEn;

import java.util.List;

public class SmartDeviceAdapter extends BaseQuickAdapter<SmartDeviceEn,BaseViewHolder>{
    /**
     * Row index drawn as selected; it starts at 0, so the first row is highlighted until
     * setPosition is called.
     */
    private int position;

    public SmartDeviceAdapter(List<SmartDeviceEn> data) {
        super(R.layout.recycler_smart_device_simple_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmartDeviceEn item) {
        // For example, with position 2 the third row gets the white background and the selected
        // text colour, and every other row gets the grey ones.
        int pos=helper.getLayoutPosition();
        if (pos == getPosition()){
            helper.setBackgroundRes(R.id.content_text,R.color.white);
            helper.setTextColor(R.id.device_name, ContextCompat.getColor(mContext,R.color.device_selected_text_color));
        }else {
            helper.setBackgroundRes(R.id.content_text,R.color.bg_grey);
            helper.setTextColor(R.id.device_name,ContextCompat.getColor(mContext,R.color.text_grey));
        }
        // Only the exact string "1" counts as online; any other value shows the offline dot.
        if (item.getOn_line().equals("1")){
            helper.setBackgroundRes(R.id.dot,R.drawable.dot_online);
        }else {
            helper.setBackgroundRes(R.id.dot,R.drawable.dot_off_line);
        }
        helper.setText(R.id.device_name,item.getDevice_name());
        // Clicks on these three child views go to the item-child click listener rather than the
        // whole-row click.
        helper.addOnClickListener(R.id.edit_text)
                .addOnClickListener(R.id.delete_text)
                .addOnClickListener(R.id.content_text);
    }
    public void setPosition(int position){
        this.position=position;
        // Refreshes every row, not just the old and new ones, so the previous highlight is
        // repainted grey.
        notifyDataSetChanged();
    }
    public int getPosition(){
        return position;
    }
}
