/*
 * Keeps a light's identifiers and settings (power, brightness, colour) as strings, plus a name, an
 * online status and a checked flag, and can move through an Android Parcel. writeToParcel sends
 * eight strings, user_id through color. CREATOR passes incoming parcels to the protected
 * constructor, which reads the same eight in the same order. id, device_name, device_online_status
 * and isChecked are not parcelled, so a copy rebuilt through CREATOR has them at null or false.
 */
package com.zenrato.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LightDeviceEn implements Parcelable {
    private Long id;

    private String device_name;//设备名字
    private String device_online_status;//设备是否在线
    /**
     * Held only in memory: neither constructor sets it and the parcel does not carry it.
     */
    private boolean isChecked;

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

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * 构造器：只是设值
     */
    public LightDeviceEn(Long id, String user_id, String device_imei,
                             String light_id, String on_line, String light_name,
                             String power, String brightness, String color) {
        // Takes id plus the eight parcelled strings in the same order the parcel uses;
        // device_name, device_online_status and isChecked are left null or false.
        this.id = id;
        this.user_id = user_id;
        this.device_imei = device_imei;
        this.light_id = light_id;
        this.on_line = on_line;
        this.light_name = light_name;
        this.power = power;
        this.brightness = brightness;
        this.color = color;
    }
    private String user_id;
    private String device_imei;
    private String light_id;//"00150011",
    private String on_line;//":1
    private String light_name;//":"客厅电灯",
    private String power;//:0
    private String brightness;//:0,
    /**
     * Stored as a String like power and brightness; nothing in this class checks it against the
     * listed codes, so any text, null included, is kept as given.
     */
    private String color;//:1 1白暖，2白冷，3混光


    public static final Parcelable.Creator<LightDeviceEn> CREATOR = new Creator<LightDeviceEn>() {

        @Override
        public LightDeviceEn createFromParcel(Parcel source) {
            return new LightDeviceEn(source);
        }

        @Override
        public LightDeviceEn[] newArray(int size) {
            return new LightDeviceEn[size];
        }
    };

    public LightDeviceEn() {
        super();
    }

    /**
     * Each readString must line up with the writeString at the same position in writeToParcel. The
     * order is user_id, device_imei, light_id, on_line, light_name, power, brightness, color, and
     * a field added to only one side shifts every later value.
     */
    protected LightDeviceEn(Parcel in) {
        this.user_id = in.readString();
        this.device_imei = in.readString();
        this.light_id = in.readString();
        this.on_line = in.readString();
        this.light_name = in.readString();
        this.power = in.readString();
        this.brightness = in.readString();
        this.color = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is left out of the stream, so an id set on the sending side is not carried to the
        // receiver.
        dest.writeString(this.user_id);
        dest.writeString(this.device_imei);
        dest.writeString(this.light_id);
        dest.writeString(this.on_line);
        dest.writeString(this.light_name);
        dest.writeString(this.power);
        dest.writeString(this.brightness);
        dest.writeString(this.color);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLight_id() {
        return light_id;
    }

    public void setLight_id(String light_id) {
        this.light_id = light_id;
    }

    public String getOn_line() {
        return on_line;
    }

    public void setOn_line(String on_line) {
        this.on_line = on_line;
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

    public String getBrightness() {
        return brightness;
    }

    public void setBrightness(String brightness) {
        this.brightness = brightness;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDevice_imei() {
        return device_imei;
    }

    public void setDevice_imei(String device_imei) {
        this.device_imei = device_imei;
    }

}
