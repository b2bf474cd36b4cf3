/*
 * Holds one wireless switch record as plain getters and setters: device and switch identifiers,
 * names, status strings, a power string and a checked flag. It implements Parcelable so it can be
 * put into an Intent Bundle. writeToParcel and the Parcel constructor must use the same field
 * order, because Parcel reads values back by position. Android rebuilds single instances and
 * arrays through CREATOR.
 */
package com.zenrato.modules.wireless.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WirelessEn implements Parcelable {
    private String user_id;
    private String device_imei;
    private String device_name;
    private String device_online_status;
    private String switch_id;
    private String switch_name;
    private String on_line;
    private String switch_child_id;
    /**
     * Kept as a string; the list adapter treats only "1" as on.
     */
    private String power;
    private boolean isChecked;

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

    public String getSwitch_id() {
        return switch_id;
    }

    public void setSwitch_id(String switch_id) {
        this.switch_id = switch_id;
    }

    public String getSwitch_name() {
        return switch_name;
    }

    public void setSwitch_name(String switch_name) {
        this.switch_name = switch_name;
    }

    public String getOn_line() {
        return on_line;
    }

    public void setOn_line(String on_line) {
        this.on_line = on_line;
    }

    public String getSwitch_child_id() {
        return switch_child_id;
    }

    public void setSwitch_child_id(String switch_child_id) {
        this.switch_child_id = switch_child_id;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public WirelessEn() {
    }

    /**
     * Parcelable needs this public static field. createFromParcel hands off to the protected
     * Parcel constructor, and newArray only allocates an empty array.
     */
    public static final Creator<WirelessEn> CREATOR = new Creator<WirelessEn>() {
        public WirelessEn createFromParcel(Parcel source) {
            return new WirelessEn(source);
        }

        public WirelessEn[] newArray(int size) {
            return new WirelessEn[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcelled content holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the nine strings from user_id through power and then the flag, in the order the
        // constructor below reads them. A new field needs the same slot in both places, or every
        // later value is read into the wrong field.
        parcel.writeString(user_id);
        parcel.writeString(device_imei);
        parcel.writeString(device_name);
        parcel.writeString(device_online_status);
        parcel.writeString(switch_id);
        parcel.writeString(switch_name);
        parcel.writeString(on_line);
        parcel.writeString(switch_child_id);
        parcel.writeString(power);
        // The flag is stored as one byte: 1 for true, 0 for false.
        parcel.writeByte(this.isChecked ? (byte) 1 : 0);
    }
    protected WirelessEn(Parcel in) {
        this.user_id = in.readString();
        this.device_imei = in.readString();
        this.device_name = in.readString();
        this.device_online_status = in.readString();
        this.switch_id = in.readString();
        this.switch_name=in.readString();
        this.on_line = in.readString();
        this.switch_child_id = in.readString();
        this.power = in.readString();
        // Any non-zero byte reads back as true, which matches the 1 or 0 written above.
        this.isChecked = in.readByte() != 0;
    }
}
