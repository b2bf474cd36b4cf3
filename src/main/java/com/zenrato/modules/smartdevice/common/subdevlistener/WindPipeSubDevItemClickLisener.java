package com.zenrato.modules.smartdevice.common.subdevlistener;

/**
 * @ClassName: WindPipeSubDevItemClickLisener
 * @Description: 风机盘管子设备监听
 */
public interface WindPipeSubDevItemClickLisener {

    /**
     * 风机盘管，单个操作
     * @param position 点击位置id
     * @param statif 使用状态
     */
    void onWindPipeClick(int position,int statif);

}
