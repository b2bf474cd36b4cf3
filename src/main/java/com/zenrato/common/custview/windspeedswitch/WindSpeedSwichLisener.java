/*
 * Callbacks from WindSpeedSwich: a new speed index, or a tap rejected as too fast.
 */
package com.zenrato.common.custview.windspeedswitch;

public interface WindSpeedSwichLisener {
     void stateChanged(int index);//风速发生变化的回调

     void speedTooFast();  //操作过快的回调
}
