package com.zenrato.modules.smartdevice.common.subdevlistener;

/**
 * @ClassName: WiressSubDevItemClickLisener
 * @Description: 无线子设备监听
 */
public interface WiressSubDevItemClickLisener {

    /**
     * 无线设备反控，单个操作
     * @param positon 点击对象
     * @param type 开启开关状态
     */
    void onLightSingleOpenCloseClick(int positon, int type);

    /**
     * 无线设备反控，群控操作
     * @param clickNum 点击对象
     * @param isOpen 是否开启
     */
    void onLightAllOpenCloseClick(int clickNum, boolean isOpen);

}
