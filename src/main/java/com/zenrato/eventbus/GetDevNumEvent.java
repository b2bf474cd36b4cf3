/*
 * Holds an int whose getter turns zero or negative values into 1 and keeps that change.
 */
package com.zenrato.eventbus;

public class GetDevNumEvent {
    public int devNum;
    public GetDevNumEvent(int devNum) {
        this.devNum = devNum;
    }
    public int getDevNum() {
        if (devNum <= 0) {
            devNum = 1;
        }
        return devNum;
    }
}
