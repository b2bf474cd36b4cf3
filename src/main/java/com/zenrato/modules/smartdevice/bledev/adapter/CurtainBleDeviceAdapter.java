/*
 * Binds each curtain MyBleDevice row with a display name, address and connection state, and wires
 * four action buttons plus the name and state areas to CWSubDevItemClickLisener. The curtain
 * actions reuse the listener's single-channel callback, with the action encoded as an index.
 * Unlike the CW02 adapter, this adapter shows no switch state, so nothing here reflects what the
 * motor is doing.
 */
package com.zenrato.modules.smartdevice.bledev.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.modules.smartdevice.bledev.entity.MyBleDevice;
import com.zenrato.modules.smartdevice.bledev.litener.CWSubDevItemClickLisener;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

import java.util.List;

public class CurtainBleDeviceAdapter extends BaseQuickAdapter<MyBleDevice,BaseViewHolder>{
    private CWSubDevItemClickLisener lightSubDevItemClickLisener;

    public void setCWSubDevItemClickLisener(CWSubDevItemClickLisener lightSubDevItemClickLisener) {
        this.lightSubDevItemClickLisener = lightSubDevItemClickLisener;
    }
    public CurtainBleDeviceAdapter(int layoutResId, List<MyBleDevice> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBleDevice item) {

        // Captured once at bind time and reused by every handler below.
        final int position = helper.getLayoutPosition();
//        设置名称
        String devName = item.getBleDevName();
        if (!StringUtil.isEmpty(item.getBleDevName())) {
            helper.setText(R.id.tv_dev_name,"" + devName);
        } else {
            // With no stored name, the Bluetooth name is cut to its first 12 characters when it
            // has at least 12. Shorter names make substring throw, and the catch then keeps them
            // whole.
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
            // A connected device always shows the green label. Otherwise state 0 shows the red
            // tap-to-connect text, state 1 shows the spinner, and any other value leaves both
            // views as they were.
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
        //open
        helper.setOnClickListener(R.id.rl_contnet_btn_open, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four buttons call onLightSingleOpenCloseClick with indices 0 to 3, so the
                // listener must read these indices as curtain actions rather than light channels.
                lightSubDevItemClickLisener.onLightSingleOpenCloseClick(position,0);
            }
        });
        //pause
        helper.setOnClickListener(R.id.rl_contnet_btn_pause, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lightSubDevItemClickLisener.onLightSingleOpenCloseClick(position,1);
            }
        });
        //close
        helper.setOnClickListener(R.id.rl_contnet_btn_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lightSubDevItemClickLisener.onLightSingleOpenCloseClick(position,2);
            }
        });
        //set
        helper.setOnClickListener(R.id.rl_contnet_btn_set, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lightSubDevItemClickLisener.onLightSingleOpenCloseClick(position,3);
            }
        });


        helper.setOnClickListener(R.id.ll_dev_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name area requests editing, and the state area below requests a connect or
                // reconnect for this row.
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
