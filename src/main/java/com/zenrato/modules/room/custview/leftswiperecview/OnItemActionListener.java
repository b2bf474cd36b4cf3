/*
 * Callbacks a swipe list uses to report a row tap or a delete-button tap by adapter position.
 */
package com.zenrato.modules.room.custview.leftswiperecview;

public interface OnItemActionListener {

    void OnItemClick(int position);
    void OnItemDelete(int position);

}
