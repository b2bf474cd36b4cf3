package com.zenrato.modules.smartdevice.mh3.mh3list.custview.leftswiperecview3;

/**
 * Positions are adapter positions captured when the row was pressed.
 */
public interface OnItemActionListener3 {
    //点击事件
    void OnItemClick(int position);

    void OnItemDelete(int position);

    void OnItemRename(int position);

}
