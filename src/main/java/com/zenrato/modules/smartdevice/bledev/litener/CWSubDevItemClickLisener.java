/*
 * Callbacks from a device list row, each naming the row by its position: edit, switch all lights,
 * toggle one channel by index, and connection change.
 */
package com.zenrato.modules.smartdevice.bledev.litener;

public interface CWSubDevItemClickLisener {

    void onEditClick(int position);

    void onLightAllOpenCloseClick(int position, boolean isOpen);

    void onLightSingleOpenCloseClick(int position, int channelIndex);

    void onConnectStateChanged(int position);
}
