package com.zenrato.modules.smartdevice.common.subdevlistener;

/**
 * @ClassName: CurtainSubDevItemClickLisener
 * @Description: 窗帘子设备监听
 */
public interface CurtainSubDevItemClickLisener {

    /**
     * 窗帘反控，单个操作
     * @param clickNum 点击对象
     * @param type 开启开关状态
     */
    void onCurtainSingleOpenCloseClick(int clickNum, int type);

    /**
     * 窗帘反控，群控操作
     * @param clickNum 点击对象
     * @param isOpen 是否开启
     */
    void onCurtainAllOpenCloseClick(int clickNum, boolean isOpen);

}
