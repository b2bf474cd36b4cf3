/*
 * Bean carrying one curtain-motor setting: the device address it targets and the value to write.
 * Both fields are null until set through the setters, and toString() shows both for logging.
 */
package com.zenrato.modules.smartdevice.bledev.telink;

/**
 * 窗帘电机设置指令：由 CurtainEditActivity 发出，CurtainBleActivity 写给对应地址的设备
 */
public class CurtainSetMsg {

    private String address;
    private String value;

    public CurtainSetMsg() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "CurtainSetMsg{" +
                "address='" + address + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
