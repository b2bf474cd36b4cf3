/*
 * Callbacks for a row tap, the red and green menu buttons and an open toggle, keyed by adapter
 * position.
 */
package com.zenrato.common.custview.leftswiperecview;

/**
 * Description:左滑菜单事件回调
 */

public interface OnItemActionListener2 {
    void OnItemClick(int position);

    void OnItemRed(int position);

    void OnItemGreen(int position);

    void OnOpenCheckedChangeListener(int position, boolean isOpen);
}
