/*
 * Callbacks from the swipe list, each given the row's adapter position.
 */
package com.zenrato.modules.smartdevice.airfruit.fragment.wifi.airlist.custview.leftswiperecview3;

public interface OnItemActionListener3 {
    void OnItemClick(int position);
    void OnItemDelete(int position);
    void OnItemRename(int position);
}
