/*
 * Holds one device entry as the room-adding list shows it: string flags for each device kind and
 * for online state, plus two local booleans for delete and checked state. Equality and hashing use
 * only device_imei. So entries from separate loads that share an IMEI match in equals, contains
 * and hash-based collections, even when their other fields differ.
 */
package com.zenrato.modules.room.bean;

import java.util.Objects;

public class Mh3En {
    private String device_name;
    /**
     * The kind flags are kept as strings, and ItemAdapter treats only "1" as set.
     */
    private String curtain;
    private String new_wind;
    private String light;
    private String air_conditioner;
    private String many_online;
    private String wind_pipe;
    private String wind_pipe2;
    private String floor_heating;
    private String air_device;
    private String projector;
    private String on_line;
    private String wiress;
    private String device_imei;
    /**
     * isDelete and isChecked are not part of equals or hashCode, so changing them does not affect
     * how a stored entry is looked up in a HashSet or HashMap.
     */
    private boolean isDelete = false;
    private boolean isChecked = false;

    public String getDevice_imei() {
        return device_imei;
    }

    /**
     * Changing the IMEI of an entry already held in a hash-based collection changes its hash, and
     * it may then no longer be found there.
     */
    public void setDevice_imei(String device_imei) {
        this.device_imei = device_imei;
    }

    /**
     * ItemAdapter reads this to set the row checkbox. setChecked only writes the field, so the
     * screen changes only when the row is bound again.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getCurtain() {
        return curtain;
    }

    public void setCurtain(String curtain) {
        this.curtain = curtain;
    }

    public String getNew_wind() {
        return new_wind;
    }

    public void setNew_wind(String new_wind) {
        this.new_wind = new_wind;
    }

    public String getLight() {
        return light;
    }

    public void setLight(String light) {
        this.light = light;
    }

    public String getAir_conditioner() {
        return air_conditioner;
    }

    public void setAir_conditioner(String air_conditioner) {
        this.air_conditioner = air_conditioner;
    }

    public String getMany_online() {
        return many_online;
    }

    public void setMany_online(String many_online) {
        this.many_online = many_online;
    }

    public String getWind_pipe() {
        return wind_pipe;
    }

    public void setWind_pipe(String wind_pipe) {
        this.wind_pipe = wind_pipe;
    }

    public String getWind_pipe2() {
        return wind_pipe2;
    }

    public void setWind_pipe2(String wind_pipe2) {
        this.wind_pipe2 = wind_pipe2;
    }

    public String getFloor_heating() {
        return floor_heating;
    }

    public void setFloor_heating(String floor_heating) {
        this.floor_heating = floor_heating;
    }

    public String getAir_device() {
        return air_device;
    }

    public void setAir_device(String air_device) {
        this.air_device = air_device;
    }

    public String getProjector() {
        return projector;
    }

    public void setProjector(String projector) {
        this.projector = projector;
    }

    public String getOn_line() {
        return on_line;
    }

    public void setOn_line(String on_line) {
        this.on_line = on_line;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public String getWiress() {
        return wiress;
    }

    public void setWiress(String wiress) {
        this.wiress = wiress;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        Mh3En en = (Mh3En) object;
        // Objects.equals treats two null IMEIs as equal, so any two entries without an IMEI
        // compare equal.
        return Objects.equals(device_imei, en.device_imei);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: the same IMEI gives the same hash, and every null IMEI shares one
        // hash.
        return Objects.hash(device_imei);
    }
}
