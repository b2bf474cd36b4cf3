/*
 * Adds a rename callback to OnItemActionListener; LeftSwipeRecyclerView3 calls OnItemRename only
 * for listeners of this type.
 */
package com.zenrato.modules.room.custview.leftswiperecview3;

import com.zenrato.modules.room.custview.leftswiperecview.OnItemActionListener;

public interface OnItemActionListener3 extends OnItemActionListener {
    //点击事件
    void OnItemClick(int position);

    void OnItemDelete(int position);

    void OnItemRename(int position);

}
