/*
 * Holds one device's record (user, identifier, name, on-line flag, firmware version, priority and
 * several settings) as strings, and makes it Parcelable so Android can pass it between components.
 * The Parcel constructor reads the twelve string fields in the same order writeToParcel writes
 * them, and the Long id is not part of that pair. Values go in through the full constructor or the
 * setters with no checks.
 */
package com.zenrato.zenrato.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SmartDeviceEn implements Parcelable{

    /**
     * Boxed Long, so it can be null. Only the full constructor and setId set it, and it is not
     * carried through a Parcel.
     */
    private Long id;
    private String user_id; //用户id
    private String device_imei; //设备唯一号
    private String device_name; //设备名称
    private String on_line; //设备是否在线
    private String device_version; //设备固件版本
    private String priorty; //优先级
    private String auto_update; //是否自动更新
    private String sleep_time; //睡觉时间
    private String curtain; //幕布
    private String new_wind; //new wind
    private String light; //light
    private String thermostat; //温控器

    /**
     * Stores each argument as given, id first. With twelve String parameters in a row, two swapped
     * arguments compile without warning.
     */
    public SmartDeviceEn(Long id, String user_id, String device_imei, String device_name, String on_line, String device_version, String priorty, String auto_update, String sleep_time, String curtain, String new_wind, String light, String thermostat) {
        this.id = id;
        this.user_id = user_id;
        this.device_imei = device_imei;
        this.device_name = device_name;
        this.on_line = on_line;
        this.device_version = device_version;
        this.priorty = priorty;
        this.auto_update = auto_update;
        this.sleep_time = sleep_time;
        this.curtain = curtain;
        this.new_wind = new_wind;
        this.light = light;
        this.thermostat = thermostat;
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public SmartDeviceEn() {
    }

    /**
     * Reads the twelve strings in writeToParcel's order. Changing the order or count on one side
     * only shifts the later values into the wrong fields with no error, and id stays null.
     */
    protected SmartDeviceEn(Parcel in) {
        user_id = in.readString();
        device_imei = in.readString();
        device_name = in.readString();
        on_line = in.readString();
        device_version = in.readString();
        priorty = in.readString();
        auto_update = in.readString();
        sleep_time = in.readString();
        curtain = in.readString();
        new_wind = in.readString();
        light = in.readString();
        thermostat = in.readString();
    }

    /**
     * Public static CREATOR that Android uses to rebuild this class from a Parcel, delegating to
     * the protected constructor.
     */
    public static final Creator<SmartDeviceEn> CREATOR = new Creator<SmartDeviceEn>() {
        @Override
        public SmartDeviceEn createFromParcel(Parcel in) {
            return new SmartDeviceEn(in);
        }

        @Override
        public SmartDeviceEn[] newArray(int size) {
            return new SmartDeviceEn[size];
        }
    };

    /**
     * Null for objects from the empty constructor or from a Parcel.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getOn_line() {
        return on_line;
    }

    public void setOn_line(String on_line) {
        this.on_line = on_line;
    }

    public String getDevice_version() {
        return device_version;
    }

    public void setDevice_version(String device_version) {
        this.device_version = device_version;
    }

    public String getPriorty() {
        return priorty;
    }

    public void setPriorty(String priorty) {
        this.priorty = priorty;
    }

    public String getAuto_update() {
        return auto_update;
    }

    public void setAuto_update(String auto_update) {
        this.auto_update = auto_update;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSleep_time() {
        return sleep_time;
    }

    public void setSleep_time(String sleep_time) {
        this.sleep_time = sleep_time;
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

    public String getThermostat() {
        return thermostat;
    }

    /**
     * Stores the value as given; thermostat is the last field in both Parcel methods.
     */
    public void setThermostat(String thermostat) {
        this.thermostat = thermostat;
    }

    /**
     * 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the twelve fields in the order the Parcel constructor reads them; id and flags are
     * not used. A new field needs a matching writeString here and readString there at the same
     * position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeString(device_imei);
        dest.writeString(device_name);
        dest.writeString(on_line);
        dest.writeString(device_version);
        dest.writeString(priorty);
        dest.writeString(auto_update);
        dest.writeString(sleep_time);
        dest.writeString(curtain);
        dest.writeString(new_wind);
        dest.writeString(light);
        dest.writeString(thermostat);
    }
}
