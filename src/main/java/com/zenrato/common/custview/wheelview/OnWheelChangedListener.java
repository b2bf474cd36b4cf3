package com.zenrato.common.custview.wheelview;

/**
 * Wheel changed listener interface.
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(String oldValue, String newValue);
}
