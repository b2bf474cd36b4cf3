/*
 * Receives the row position and the new checked state when a user flips a row's toggle in
 * RVAdapter2.
 */
package com.zenrato.common.custview.leftswiperecview;

public interface OnItemToggleBtnListener {

    void OnOpenCheckedChangeListener(int position, boolean isOpen);
}
