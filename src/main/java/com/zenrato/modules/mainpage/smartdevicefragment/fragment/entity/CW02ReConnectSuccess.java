/*
 * Event carrying the address of a Bluetooth device that reconnected on its own.
 */
package com.zenrato.modules.mainpage.smartdevicefragment.fragment.entity;

/**
 * 蓝牙设备自动重连成功（BleController2 发出的粘性事件）
 */
public class CW02ReConnectSuccess {

    private String address;

    public CW02ReConnectSuccess(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
