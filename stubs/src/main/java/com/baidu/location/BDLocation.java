// Stand-in for Baidu LocSDK (not served): only the members this app calls.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次定位结果。本替身没有定位引擎，结果由调用方(测试)填好后交给 LocationService.setLocation
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private int locType;
    private String time;
    private double latitude;
    private double longitude;
    private float radius;
    private String countryCode;
    private String country;
    private String cityCode;
    private String city;
    private String district;
    private String street;
    private String addrStr;
    private int userIndoorState;
    private float direction;
    private String locationDescribe;
    private List<Poi> poiList = new ArrayList<>();
    private float speed;
    private int satelliteNumber;
    private boolean hasAltitude;
    private double altitude;
    private int gpsAccuracyStatus;
    private int operators;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public String getLocTypeDescription() {
        switch (locType) {
            case TypeGpsLocation:
                return "gps";
            case TypeNetWorkLocation:
                return "network";
            case TypeOffLineLocation:
                return "offline";
            case TypeServerError:
                return "server error";
            case TypeNetWorkException:
                return "network exception";
            case TypeCriteriaException:
                return "criteria exception";
            default:
                return "";
        }
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Radius, country and city code, indoor state, direction, location description, speed,
     * satellite count, GPS accuracy status and operators have no setter in this stub, so they
     * always read 0, 0f or null; in LocSDK the location engine fills them for each fix.
     */
    public float getRadius() {
        return radius;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public int getUserIndoorState() {
        return userIndoorState;
    }

    public float getDirection() {
        return direction;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    /**
     * Always the same empty list here, since nothing adds to it; in LocSDK it can hold points of
     * interest near the fix.
     */
    public List<Poi> getPoiList() {
        return poiList;
    }

    public float getSpeed() {
        return speed;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public boolean hasAltitude() {
        return hasAltitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
        this.hasAltitude = true;
    }

    public int getGpsAccuracyStatus() {
        return gpsAccuracyStatus;
    }

    public int getOperators() {
        return operators;
    }
}
