/*
 * Wraps a single boolean that is set once in the constructor and read through its getter, with no
 * setter.
 */
package com.zenrato.eventbus;

public class HotUpdateEvent {

    private boolean isLoadPatchSuccess;
    public HotUpdateEvent(boolean isLoadPatchSuccess) {
        this.isLoadPatchSuccess = isLoadPatchSuccess;
    }

    public boolean isLoadPatchSuccess() {
        return isLoadPatchSuccess;
    }
}
