/*
 * Reports a click on one WindPipe2 sub-device within an adapter item.
 */
package com.zenrato.modules.mainpage.roomfragment.room.subdevlistener;

public interface WindPipe2SubDevItemClickLisener {
    void onWindPipe2Click(int clickPositionOfAdapter, int subDevClickPosition);
}
