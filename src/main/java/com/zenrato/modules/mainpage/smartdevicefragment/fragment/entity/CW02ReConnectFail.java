/*
 * Event carrying the address of a Bluetooth device that dropped out or failed to reconnect.
 */
package com.zenrato.modules.mainpage.smartdevicefragment.fragment.entity;

/**
 * 蓝牙设备掉线或自动重连失败（BleController2 发出的粘性事件）
 */
public class CW02ReConnectFail {

    private String address;

    public CW02ReConnectFail(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
