package com.zenrato.modules.smartdevice.common.subdevlistener;

/**
 * @ClassName: LightSubDevItemClickLisener
 * @Description: 灯光子设备监听
 */
public interface LightSubDevItemClickLisener {

    /**
     * 灯具反控，单个操作
     * @param clickNum 点击对象
     * @param type 开启开关状态
     */
    void onLightSingleOpenCloseClick(int clickNum, int type);

    /**
     * 灯具反控，群控操作
     * @param clickNum 点击对象
     * @param isOpen 是否开启
     */
    void onLightAllOpenCloseClick(int clickNum, boolean isOpen);

}
