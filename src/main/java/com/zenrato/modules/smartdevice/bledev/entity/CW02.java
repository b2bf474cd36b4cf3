/*
 * Plain bean for one channel of a CW02 switch. It holds the channel number and its on/off state as
 * two-character hex strings; both are null until set, and toString() prints them for logging.
 */
package com.zenrato.modules.smartdevice.bledev.entity;

/**
 * CW02 开关的一路通道：通道号 "00"/"01"，状态 "00" 关 / "01" 开
 */
public class CW02 {

    private String channelId;
    private String state;

    public CW02() {
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "CW02{" +
                "channelId='" + channelId + '\'' +
                ", state='" + state + '\'' +
                '}';
    }
}
