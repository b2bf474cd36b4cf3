package com.zenrato.modules.smartdevice.common.subdevlistener;

/**
 * @ClassName: ScreenSubDevItemClickLisener
 * @Description: 投影子设备监听
 */
public interface ScreenSubDevItemClickLisener {

    /**
     * 投影，单个操作
     * @param currId 点击位置id
     * @param currStatus 开关状态
     */
    void onScreenClick(int currId, int currStatus);

}
