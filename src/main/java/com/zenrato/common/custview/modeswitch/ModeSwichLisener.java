/*
 * Callbacks from ModeSwich: a throttled tap, or the newly selected index.
 */
package com.zenrato.common.custview.modeswitch;

public interface ModeSwichLisener {

    /**
     * 模式点击过快
     */
    void modeTooFast();

    void modeStateChanged(int index);
}
