package com.zenrato.modules.smartdevice.common.subdevlistener;

/**
 * @ClassName: WaterSysSubDevItemClickLisener
 * @Description: 水系子设备监听
 */
public interface WaterSysSubDevItemClickLisener {

    /**
     * 水系反控，单个操作
     * @param statif 0:关闭，1:升高1度，-1:降低1度，2:上限，-2:下限
     * @param position 点击位置
     */
    void onWaterSysClick(int statif,int position);

}
