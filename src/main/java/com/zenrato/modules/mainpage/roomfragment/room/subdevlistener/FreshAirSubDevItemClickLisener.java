/*
 * Reports a click on one fresh air sub-device within an adapter item.
 */
package com.zenrato.modules.mainpage.roomfragment.room.subdevlistener;

public interface FreshAirSubDevItemClickLisener {
    void onFreshAirClick(int clickPositionOfAdapter, int subDevClickPosition);
}
