/*
 * Callbacks from ThirdStateSwich2: the selected side, or a rejected rapid tap.
 */
package com.zenrato.common.custview.thirdstateswitch2;

public interface ThirdStateSwichLisener2 {

    public void stateChanged(boolean isLefted);

    public void tooFast();
}
