/*
 * Plain serializable record of one light: its host's id and name, the light's id and name, and its
 * power state, all kept as strings with matching getters and setters. Being Serializable lets it
 * travel through Java serialization, e.g. as a Bundle or Intent extra. Its field names match the
 * light_id, light_name and power keys that the tests read from the server's light records.
 */
package com.zenrato.modules.light.lightitem.contentfragment;

import java.io.Serializable;

/**
 * Holder for one light shown by ContentFragment. power is "1" for on, anything else for off.
 */
public class ContentBean implements Serializable {

    private String device_imei;
    private String device_name;
    private String light_id;
    private String light_name;
    private String power;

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

    public String getLight_id() {
        return light_id;
    }

    public void setLight_id(String light_id) {
        this.light_id = light_id;
    }

    public String getLight_name() {
        return light_name;
    }

    public void setLight_name(String light_name) {
        this.light_name = light_name;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }
}
