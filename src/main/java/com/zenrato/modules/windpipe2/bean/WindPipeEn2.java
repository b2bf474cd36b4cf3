/*
 * Serializable holder for six values of one unit's state, four as strings and two as ints, with
 * plain getters and setters and no logic.
 */
package com.zenrato.modules.windpipe2.bean;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, Java derives one from the class shape, so adding or
 * removing fields makes previously serialized copies unreadable.
 */
public class WindPipeEn2 implements Serializable {
    private String power;
    private String wind_speed;
    private String wind_direction;
    private String run_mode;
    private int target_temp;
    private int dev_fault;

    /**
     * Assigns the arguments in declaration order, so callers must pass speed before direction.
     */
    public WindPipeEn2(String power, String wind_speed, String wind_direction, String run_mode
            , int target_temp, int dev_fault) {
        this.power = power;
        this.wind_speed = wind_speed;
        this.wind_direction = wind_direction;
        this.run_mode = run_mode;
        this.target_temp = target_temp;
        this.dev_fault = dev_fault;
    }

    /**
     * Leaves the strings null and both ints 0 for objects filled in through the setters.
     */
    public WindPipeEn2() {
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

    public String getWind_direction() {
        return wind_direction;
    }

    public void setWind_direction(String wind_direction) {
        this.wind_direction = wind_direction;
    }

    public String getRun_mode() {
        return run_mode;
    }

    public void setRun_mode(String run_mode) {
        this.run_mode = run_mode;
    }

    public int getTarget_temp() {
        return target_temp;
    }

    public void setTarget_temp(int target_temp) {
        this.target_temp = target_temp;
    }

    public int getDev_fault() {
        return dev_fault;
    }

    public void setDev_fault(int dev_fault) {
        this.dev_fault = dev_fault;
    }
}
