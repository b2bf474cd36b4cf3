// Stand-in for the Telink BLE mesh SDK (not served): only the members this app calls.
package com.telink.bluetooth.light;

public class LeRefreshNotifyParameters {

    private int repeatCount = 1;
    private int interval = 1000;

    public LeRefreshNotifyParameters setRefreshRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public LeRefreshNotifyParameters setRefreshInterval(int interval) {
        this.interval = interval;
        return this;
    }

    int getRefreshRepeatCount() {
        return repeatCount;
    }

    int getRefreshInterval() {
        return interval;
    }
}
