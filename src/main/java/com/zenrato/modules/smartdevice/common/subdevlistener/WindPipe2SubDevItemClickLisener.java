package com.zenrato.modules.smartdevice.common.subdevlistener;

/**
 * @ClassName: WindPipe2SubDevItemClickLisener
 * @Description: 风机盘管子设备监听
 */
public interface WindPipe2SubDevItemClickLisener {

    /**
     * 风机盘管，单个操作
     * @param clickNum 点击位置id
     * @param statif 使用状态
     */
    void onWindPipe2Click(int clickNum,int statif);

}
