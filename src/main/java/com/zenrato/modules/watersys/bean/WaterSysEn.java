/*
 * Plain serializable data holder for one device: its identity (imei, name, online status) and its
 * settings (power, target temperature and unit, wind speed, run mode, pipe type, auto clear).
 * Every value is a String except the target temperature, which is an int.
 */
package com.zenrato.modules.watersys.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be written with Java serialization, for example as a
 * Serializable extra in a Bundle.
 */
public class WaterSysEn implements Serializable{
    private String device_imei;
    private String device_name;
    private String device_online_status;
    private String power;
    /**
     * This is the only primitive field, so it reads 0 rather than null until it is set; its unit
     * is kept separately in temp_unit.
     */
    private int target_temp;
    private String temp_unit;
    private String wind_speed;
    private String run_mode;
    private String pipe_type;
    private String auto_clear;

    /**
     * Leaves every String field null and target_temp at 0.
     */
    public WaterSysEn() {
    }

    /**
     * Fills only the settings fields; device_imei, device_name and device_online_status stay null
     * until their setters are called.
     */
    public WaterSysEn(String power, int target_temp, String temp_unit, String wind_speed, String run_mode, String pipe_type, String auto_clear) {
        this.power = power;
        this.target_temp = target_temp;
        this.temp_unit = temp_unit;
        this.wind_speed = wind_speed;
        this.run_mode = run_mode;
        this.pipe_type = pipe_type;
        this.auto_clear = auto_clear;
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

    public String getTemp_unit() {
        return temp_unit;
    }

    public void setTemp_unit(String temp_unit) {
        this.temp_unit = temp_unit;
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

    public String getPipe_type() {
        return pipe_type;
    }

    public void setPipe_type(String pipe_type) {
        this.pipe_type = pipe_type;
    }

    public String getAuto_clear() {
        return auto_clear;
    }

    public void setAuto_clear(String auto_clear) {
        this.auto_clear = auto_clear;
    }
}
