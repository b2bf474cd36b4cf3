/*
 * Curtain item clicks: switch one curtain by position, or open or close all.
 */
package com.zenrato.modules.mainpage.roomfragment.room.subdevlistener;

public interface CurtainSubDevItemClickLisener {
    void onCurtainSingleOpenCloseClick(int clickPositionInAdapter, int position);
    void onCurtainAllOpenCloseClick(int clickPositionInAdapter, boolean isOpen);
}
