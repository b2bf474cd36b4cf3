/*
 * Callbacks for a row tap and for its top and delete menu actions, each with the row's position.
 */
package com.zenrato.common.custview.leftswiperecview;

/**
 * Description:左滑菜单事件回调
 */

public interface OnItemActionListener {
    void OnItemClick(int position);

    void OnItemTop(int position);

    void OnItemDelete(int position);
}
