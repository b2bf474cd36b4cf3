/*
 * Event carrying a location fix: latitude, longitude and an address text. Only the address has a
 * getter.
 */
package com.zenrato.eventbus;

/**
 * 百度定位得到的位置
 */
public class BaiduAddrEvent {

    private double latitude;
    private double longitude;
    private String addr;

    public BaiduAddrEvent(double latitude, double longitude, String addr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addr = addr;
    }

    public String getAddr() {
        return addr;
    }
}
