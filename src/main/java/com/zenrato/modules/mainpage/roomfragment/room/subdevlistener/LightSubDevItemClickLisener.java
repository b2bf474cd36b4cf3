/*
 * Light item clicks: open or close one light by position, or all lights at once.
 */
package com.zenrato.modules.mainpage.roomfragment.room.subdevlistener;

public interface LightSubDevItemClickLisener {
    void onLightAllOpenCloseClick(int clickPositionInAdapter, boolean isOpen);
    void onLightSingleOpenCloseClick(int clickPositionInAdapter, int position);
}
