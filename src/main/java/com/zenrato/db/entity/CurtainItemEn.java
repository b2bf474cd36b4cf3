/*
 * Keeps a curtain entry's identifiers and state as strings, plus a device name, an online status
 * and a checked flag, and can pass them through an Android Parcel. writeToParcel and the protected
 * constructor handle six string fields, user_id through open_prop, in the same order, and CREATOR
 * routes incoming parcels to that constructor. id, device_name, device_online_status and isChecked
 * are not part of the parcel, so an object rebuilt through CREATOR has them at null or false.
 */
package com.zenrato.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CurtainItemEn  implements Parcelable {
    private Long id;
    private String device_name;//卷帘窗的名字
    private String device_online_status;//卷帘窗是否在线
    /**
     * Not parcelled and not set by either constructor, so it starts false and only setChecked
     * changes it.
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

    public static final Creator<CurtainItemEn> CREATOR = new Creator<CurtainItemEn>() {
        @Override
        public CurtainItemEn createFromParcel(Parcel source) {
            return new CurtainItemEn(source);
        }

        @Override
        public CurtainItemEn[] newArray(int size) {
            return new CurtainItemEn[size];
        }
    };

    public CurtainItemEn() {
        super();
    }

    /**
     * Reads by position, so each readString here must match the writeString at the same position
     * in writeToParcel; inserting a field in one list alone would shift every later value into the
     * wrong field.
     */
    protected CurtainItemEn(Parcel in) {
        this.user_id = in.readString();
        this.device_imei = in.readString();
        this.curtain_id = in.readString();
        this.on_line = in.readString();
        this.curtain_name = in.readString();
        this.open_prop = in.readString();
    }

    /**
     * Sets id and the six parcelled strings; device_name, device_online_status and isChecked stay
     * null or false until their setters are called.
     */
    public CurtainItemEn(Long id, String user_id, String device_imei,
                         String curtain_id, String on_line, String curtain_name,
                         String open_prop) {
        this.id = id;
        this.user_id = user_id;
        this.device_imei = device_imei;
        this.curtain_id = curtain_id;
        this.on_line = on_line;
        this.curtain_name = curtain_name;
        this.open_prop = open_prop;
    }

    private String user_id;
    private String device_imei;
    private String curtain_id;//":"00070022",
    /**
     * Kept as a String, like curtain_id and open_prop, so any numeric meaning is up to the code
     * that reads it; this class does no parsing or range checks.
     */
    private String on_line;//":1,
    private String curtain_name;//":"测试卷帘窗",
    private String open_prop;//":0.00

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_id);
        dest.writeString(this.device_imei);
        dest.writeString(this.curtain_id);
        dest.writeString(this.on_line);
        dest.writeString(this.curtain_name);
        dest.writeString(this.open_prop);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getCurtain_id() {
        return curtain_id;
    }

    public void setCurtain_id(String curtain_id) {
        this.curtain_id = curtain_id;
    }

    public String getOn_line() {
        return on_line;
    }

    public void setOn_line(String on_line) {
        this.on_line = on_line;
    }

    public String getCurtain_name() {
        return curtain_name;
    }

    public void setCurtain_name(String curtain_name) {
        this.curtain_name = curtain_name;
    }

    public String getOpen_prop() {
        return open_prop;
    }

    public void setOpen_prop(String open_prop) {
        this.open_prop = open_prop;
    }

}
