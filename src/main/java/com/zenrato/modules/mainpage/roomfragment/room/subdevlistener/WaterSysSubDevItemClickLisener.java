/*
 * Reports a click on one WaterSys sub-device within an adapter item.
 */
package com.zenrato.modules.mainpage.roomfragment.room.subdevlistener;

public interface WaterSysSubDevItemClickLisener {
    void onWaterSysClick(int clickPositionOfAdapter, int subDevClickPosition);
}
