package com.zenrato.modules.smartdevice.common.subdevlistener;

/**
 * @ClassName: FreshAirSubDevItemClickLisener
 * @Description: 新风设备反控监听
 */
public interface FreshAirSubDevItemClickLisener {

    /**
     * 新风反控，单个操作
     * @param position 点击对象
     * @param currId 点击id
     */
    void onFreshAirClick(int position , int currId);

}
