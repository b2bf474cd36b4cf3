/*
 * Serializable bean holding one device's IMEI, name and online status text, together with a
 * projector name and an int open_prop; each field is a plain value with a matching getter and
 * setter, and none is checked.
 */
package com.zenrato.modules.screen.bean;

import java.io.Serializable;

public class ScreenEn implements Serializable{
    private String device_imei;
    private String device_name;
    private String device_online_status;
    private String projector_name;
    private int open_prop;

    public ScreenEn() {
    }

    /**
     * Fills only the projector fields, so the three device strings stay null until their setters
     * are called.
     */
    public ScreenEn(String projector_name, int open_prop) {
        this.projector_name = projector_name;
        this.open_prop = open_prop;
    }

    public String getProjector_name() {
        return projector_name;
    }

    public void setProjector_name(String projector_name) {
        this.projector_name = projector_name;
    }

    public int getOpen_prop() {
        return open_prop;
    }

    public void setOpen_prop(int open_prop) {
        this.open_prop = open_prop;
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
