/*
 * Holds one floor-heating state record: power, target temperature, run mode and temperature unit,
 * plus the device's IMEI, name and online status, each read and written through a plain getter and
 * setter with no checks or conversion.
 */
package com.zenrato.modules.floorheat.bean;

public class FloorHeatEn {

    public FloorHeatEn() {

    }

    /**
     * Sets only the four control fields, so the three device fields stay null until their setters
     * are called; the no-argument constructor leaves every String null and target_temp at 0.
     */
    public FloorHeatEn(String power, int target_temp, String run_mode, String temp_unit) {
        this.power = power;
        this.target_temp = target_temp;
        this.run_mode = run_mode;
        this.temp_unit = temp_unit;
    }

    private String power;
    private int target_temp;
    private String run_mode;
    private String temp_unit;

    private String device_imei;
    private String device_name;
    private String device_online_status;

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public int getTarget_temp() {
        return target_temp;
    }

    public void setTarget_temp(int target_temp) {
        this.target_temp = target_temp;
    }

    public String getRun_mode() {
        return run_mode;
    }

    public void setRun_mode(String run_mode) {
        this.run_mode = run_mode;
    }

    public String getTemp_unit() {
        return temp_unit;
    }

    public void setTemp_unit(String temp_unit) {
        this.temp_unit = temp_unit;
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
