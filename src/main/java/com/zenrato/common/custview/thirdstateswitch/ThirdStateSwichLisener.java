/*
 * Callbacks from ThirdStateSwich: the selected side, or a rejected rapid tap.
 */
package com.zenrato.common.custview.thirdstateswitch;

public interface ThirdStateSwichLisener {

    public void stateChanged(boolean isLefted);

    public void tooFast();
}
