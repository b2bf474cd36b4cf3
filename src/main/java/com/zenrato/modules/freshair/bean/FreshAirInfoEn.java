/*
 * Holds one fresh-air device's state as plain strings: power, wind speed and run mode, plus the
 * device's IMEI, name and online status, each read and written through a matching getter and
 * setter.
 */
package com.zenrato.modules.freshair.bean;

public class FreshAirInfoEn {
    private String power;
    private String wind_speed;
    private String run_mode;
    private String device_imei;
    private String device_name;
    /**
     * Kept as a string like the other fields, so no format or value range is enforced here.
     */
    private String device_online_status;

    public FreshAirInfoEn() {
    }

    /**
     * Fills only the three operating fields; the IMEI, name and online-status fields stay null
     * until their setters run.
     */
    public FreshAirInfoEn(String power, String wind_speed, String run_mode) {
        this.power = power;
        this.wind_speed = wind_speed;
        this.run_mode = run_mode;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getWind_speed() {
        return wind_speed;
    }

    public void setWind_speed(String wind_speed) {
        this.wind_speed = wind_speed;
    }

    public String getRun_mode() {
        return run_mode;
    }

    public void setRun_mode(String run_mode) {
        this.run_mode = run_mode;
    }

    public String getDevice_imei() {
        return device_imei;
    }

    public void setDevice_imei(String device_imei) {
        this.device_imei = device_imei;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_online_status() {
        return device_online_status;
    }

    public void setDevice_online_status(String device_online_status) {
        this.device_online_status = device_online_status;
    }
}
