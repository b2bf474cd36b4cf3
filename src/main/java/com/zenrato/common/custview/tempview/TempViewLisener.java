/*
 * Callbacks from TempView: accepted stepped temperatures, and clicks rejected as too fast.
 */
package com.zenrato.common.custview.tempview;

public interface TempViewLisener {
    void tempChanged(int temp);
    void tempTooFast();
}
