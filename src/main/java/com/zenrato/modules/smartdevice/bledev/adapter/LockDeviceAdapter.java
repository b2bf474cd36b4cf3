/*
 * Fills each lock-device row with its stored name, or the full Bluetooth name when none is stored,
 * plus its address and a two-state connection label. It does not truncate names, ignores
 * getConnectSate and attaches no click handlers, so the listener stored through
 * setCWSubDevItemClickLisener is never called here.
 */
package com.zenrato.modules.smartdevice.bledev.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.modules.smartdevice.bledev.entity.MyBleDevice;
import com.zenrato.modules.smartdevice.bledev.litener.CWSubDevItemClickLisener;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

import java.util.List;

/**
 * 锁控制设备列表适配器
 */
public class LockDeviceAdapter extends BaseQuickAdapter<MyBleDevice,BaseViewHolder>{
    private CWSubDevItemClickLisener lightSubDevItemClickLisener;

    public void setCWSubDevItemClickLisener(CWSubDevItemClickLisener lightSubDevItemClickLisener) {
        this.lightSubDevItemClickLisener = lightSubDevItemClickLisener;
    }
    public LockDeviceAdapter(int layoutResId, List<MyBleDevice> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBleDevice item) {
        helper.getLayoutPosition();
//        设置名称
        String devName = item.getBleDevName();
        if (!StringUtil.isEmpty(item.getBleDevName())) {
            helper.setText(R.id.tv_dev_name,"" + devName);
        } else {
            // Unlike the other adapters, the Bluetooth name is shown untruncated. A null name
            // appears as the text "null".
            helper.setText(R.id.tv_dev_name,"" + item.getBluetoothDevice().getName());
        }
        helper.setText(R.id.tv_dev_address, "" + item.getBluetoothDevice().getAddress());
//        连接状态
        if (item.isConnected()) {
            helper.setText(R.id.tv_dev_state, mContext.getString(R.string.yilianjie));
            helper.setTextColor(R.id.tv_dev_state, mContext.getResources().getColor(R.color.font_green));
        } else {
            helper.setText(R.id.tv_dev_state, mContext.getString(R.string.weilianjie));
            helper.setTextColor(R.id.tv_dev_state, mContext.getResources().getColor(R.color.red));
        }
    }

}
