/*
 * Binds each MyBleDevice row with a display name, address, connection state, a master switch and
 * two channel toggles. Every user action is forwarded to CWSubDevItemClickLisener along with the
 * row position captured at bind time. The master switch covers all channels, and the two channel
 * areas report index 0 or 1. The images and labels only mirror the flags already stored on the
 * item; the listener is expected to update the model and rebind.
 */
package com.zenrato.modules.smartdevice.bledev.adapter;

import android.view.View;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.modules.smartdevice.bledev.entity.MyBleDevice;
import com.zenrato.modules.smartdevice.bledev.litener.CWSubDevItemClickLisener;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

import java.util.List;

public class CW02DeviceAdapter extends BaseQuickAdapter<MyBleDevice,BaseViewHolder>{
    /**
     * Receives every row action. The handlers call it without a null check, so it must be set
     * before any row can be tapped.
     */
    private CWSubDevItemClickLisener lightSubDevItemClickLisener;

    public void setCWSubDevItemClickLisener(CWSubDevItemClickLisener lightSubDevItemClickLisener) {
        this.lightSubDevItemClickLisener = lightSubDevItemClickLisener;
    }
    public CW02DeviceAdapter(int layoutResId, List<MyBleDevice> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MyBleDevice item) {
        // The position is read once at bind time and captured by every handler below. A callback
        // therefore reports the position the row had when it was last bound.
        final int position = helper.getLayoutPosition();
//        设置名称
        String devName = item.getBleDevName();
        if (!StringUtil.isEmpty(item.getBleDevName())) {
            helper.setText(R.id.tv_dev_name,"" + devName);
        } else {
            // Falls back to the Bluetooth name cut to 12 characters. substring throws for shorter
            // names, and the empty catch then keeps the whole name: a 5-character name shows in
            // full, while a 20-character name shows its first 12. A null name skips the cut, and
            // concatenation renders it as the text "null".
            String bleName=item.getBluetoothDevice().getName();
            try {
                if (!StringUtil.isEmpty(bleName)){
                    bleName=bleName.substring(0,12);
                }
            }catch (Exception e){
            }
            helper.setText(R.id.tv_dev_name,"" + bleName);
        }
        helper.setText(R.id.tv_dev_address, "" + item.getBluetoothDevice().getAddress());
//        连接状态 0 未连接 1 正在连接
        if (item.isConnected()) {
            helper.setText(R.id.tv_dev_state, mContext.getString(R.string.yilianjie));
            helper.setTextColor(R.id.tv_dev_state, mContext.getResources().getColor(R.color.font_green));
            helper.setVisible(R.id.tv_dev_state, true);
            helper.setVisible(R.id.tv_dev_state_loading, false);
        } else {
            // isConnected takes priority over getConnectSate. A state other than 0 or 1 changes
            // neither view, so a recycled row keeps the text or spinner it last showed.
            if (item.getConnectSate() == 0) {
                helper.setText(R.id.tv_dev_state, mContext.getString(R.string.dianwolianjie));
                helper.setTextColor(R.id.tv_dev_state, mContext.getResources().getColor(R.color.red));
                helper.setVisible(R.id.tv_dev_state, true);
                helper.setVisible(R.id.tv_dev_state_loading, false);
            } else if (item.getConnectSate() == 1) {
                helper.setVisible(R.id.tv_dev_state_loading, true);
                helper.setVisible(R.id.tv_dev_state, false);
            }
        }

        // This listener is attached before the setChecked call below, so the programmatic set
        // fires it too. The comparison with isAllLightChecked absorbs that echo and forwards only
        // changes that differ from the model.
        helper.setOnCheckedChangeListener(R.id.lgt_cardview_swt, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (item.isAllLightChecked() != isChecked
                        ) {
                    lightSubDevItemClickLisener.onLightAllOpenCloseClick(position, isChecked);
                }
            }
        });
        if (item.isAllLightChecked()){
            helper.setChecked(R.id.lgt_cardview_swt,true);
        } else {
            helper.setChecked(R.id.lgt_cardview_swt,false);
        }
        // The first channel reports index 0 and the second reports 1. The icon and open/close
        // label beneath each area come from the item's stored flag, not from the tap.
        helper.setOnClickListener(R.id.ll_cw_subdev_wp_open1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lightSubDevItemClickLisener.onLightSingleOpenCloseClick(position,0);
            }
        });
        if (item.isChannelOneChecked()) {
            helper.setImageResource(R.id.img_cw_subdev_wp_open1,R.mipmap.detail_switch_p);
            helper.setText(R.id.tv_cw_subdev_name_wp_open1, mContext.getResources().getString(R.string.open));
        } else {
            helper.setImageResource(R.id.img_cw_subdev_wp_open1,R.mipmap.detail_switch_n);
            helper.setText(R.id.tv_cw_subdev_name_wp_open1, mContext.getResources().getString(R.string.close));
        }

        helper.setOnClickListener(R.id.ll_cw_subdev_wp_open2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lightSubDevItemClickLisener.onLightSingleOpenCloseClick(position,1);
            }
        });
        if (item.isChannelTwoChecked()) {
            helper.setImageResource(R.id.img_cw_subdev_wp_open2,R.mipmap.detail_switch_p);
            helper.setText(R.id.tv_cw_subdev_name_wp_open2, mContext.getResources().getString(R.string.open));
        } else {
            helper.setImageResource(R.id.img_cw_subdev_wp_open2,R.mipmap.detail_switch_n);
            helper.setText(R.id.tv_cw_subdev_name_wp_open2, mContext.getResources().getString(R.string.close));
        }

        // Tapping the name area asks the listener to edit this row.
        helper.setOnClickListener(R.id.ll_dev_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lightSubDevItemClickLisener.onEditClick(position);
            }
        });
//        重新连接
        helper.setOnClickListener(R.id.fl_dev_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lightSubDevItemClickLisener.onConnectStateChanged(position);
            }
        });
    }
}
