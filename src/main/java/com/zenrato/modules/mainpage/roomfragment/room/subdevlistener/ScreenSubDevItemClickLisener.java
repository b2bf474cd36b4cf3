/*
 * Reports a click on one screen sub-device within an adapter item.
 */
package com.zenrato.modules.mainpage.roomfragment.room.subdevlistener;

public interface ScreenSubDevItemClickLisener {
    void onScreenClick(int clickPositionOfAdapter, int subDevClickPosition);
}
