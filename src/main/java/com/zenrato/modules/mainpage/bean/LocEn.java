/*
 * Serializable holder for one location's city, address, weather and air readings plus coordinates,
 * exposed through plain getters and setters with no checks. All readings are kept as text exactly
 * as set, and the coordinates are kept as doubles.
 */
package com.zenrato.modules.mainpage.bean;

import java.io.Serializable;

public class LocEn implements Serializable {
    private String city;
    private String addr;
    private String swTemp;
    private String swHumidty;
    private String airQuality;
    private String windClass;
    /**
     * Latitude and lontitude have no constructor parameter, so they stay 0.0 until their setters
     * are called.
     */
    private double latitude;
    private double lontitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLontitude() {
        return lontitude;
    }

    public void setLontitude(double lontitude) {
        this.lontitude = lontitude;
    }

    public LocEn() {
    }

    /**
     * Sets the six text fields only and leaves both coordinates at 0.0.
     */
    public LocEn(String city, String addr, String swTemp, String swHumidty, String airQuality, String windClass) {
        this.city = city;
        this.addr = addr;
        this.swTemp = swTemp;
        this.swHumidty = swHumidty;
        this.airQuality = airQuality;
        this.windClass = windClass;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getSwTemp() {
        return swTemp;
    }

    public void setSwTemp(String swTemp) {
        this.swTemp = swTemp;
    }

    public String getSwHumidty() {
        return swHumidty;
    }

    public void setSwHumidty(String swHumidty) {
        this.swHumidty = swHumidty;
    }

    public String getAirQuality() {
        return airQuality;
    }

    public void setAirQuality(String airQuality) {
        this.airQuality = airQuality;
    }

    public String getWindClass() {
        return windClass;
    }

    public void setWindClass(String windClass) {
        this.windClass = windClass;
    }
}
