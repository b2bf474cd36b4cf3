package com.zenrato.modules.smartdevice.common.subdevlistener;

/**
 * <p>
 *     VRV子设备监听接口
 * <p/>
 */
public interface VrvSubDevItemClickLisener {

    /**
     * vrv单个开启关闭
     * @param clickNum vrv索引
     * @param type vrv开关状态
     */
    void onVrvSingleOpenCloseClick(int clickNum, int type);

    /**
     * vrv多个开启关闭
     * @param clickNum vrv在父列表的索引
     * @param isOpen vrv开关状态
     */
    void onVrvAllOpenCloseClick(int clickNum, boolean isOpen);

}
