package com.zenrato.modules.smartdevice.common.subdevlistener;

/**
 * @ClassName: FloorHeatSubDevItemClickLisener
 * @Description: 地暖子设备监听
 */
public interface FloorHeatSubDevItemClickLisener {

    /**
     * 地暖操作，单个操作
     * @param clickNum 点击对象
     * @param statif 0:关闭，1:升高1度，-1:降低1度，2:上限，-2:下限
     */
    void onFloorHeatClick(int clickNum, int statif);

}
