/*
 * Vrv item clicks: switch one entry by position, or all on or off.
 */
package com.zenrato.modules.mainpage.roomfragment.room.subdevlistener;

public interface VrvSubDevItemClickLisener {
    void onVrvSingleOpenCloseClick(int clickPositionInAdapter, int position);
    void onVrvAllOpenCloseClick(int clickPositionInAdapter, boolean isOpen);
}
