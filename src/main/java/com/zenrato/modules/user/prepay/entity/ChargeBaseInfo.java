/*
 * Holds one account's prepaid charge info as strings and is Parcelable so the activity can pass it
 * in a Bundle to SelectMoneyActivity. writeToParcel and the Parcel constructor must handle the
 * seven fields in the same order, because Parcel reads are positional; adding a field means
 * changing both.
 */
package com.zenrato.modules.user.prepay.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ChargeBaseInfo implements Parcelable {
    /**
     * Set by the presenter from the reply; the activity treats exactly "0" as no prepaid access
     * and anything else as displayable.
     */
    private String app_charge;
    private String own_id;
    private String own_name;
    private String own_phone;
    private String own_address;
    /**
     * The balance is kept as the server's string and shown as is, with no numeric parsing.
     */
    private String own_balance;
    private String custom_id;

    public String getApp_charge() {
        return app_charge;
    }

    public void setApp_charge(String app_charge) {
        this.app_charge = app_charge;
    }

    public String getOwn_id() {
        return own_id;
    }

    public void setOwn_id(String own_id) {
        this.own_id = own_id;
    }

    public String getOwn_name() {
        return own_name;
    }

    public void setOwn_name(String own_name) {
        this.own_name = own_name;
    }

    public String getOwn_phone() {
        return own_phone;
    }

    public void setOwn_phone(String own_phone) {
        this.own_phone = own_phone;
    }

    public String getOwn_address() {
        return own_address;
    }

    public void setOwn_address(String own_address) {
        this.own_address = own_address;
    }

    public String getOwn_balance() {
        return own_balance;
    }

    public void setOwn_balance(String own_balance) {
        this.own_balance = own_balance;
    }

    public String getCustom_id() {
        return custom_id;
    }

    public void setCustom_id(String custom_id) {
        this.custom_id = custom_id;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.app_charge);
        dest.writeString(this.own_id);
        dest.writeString(this.own_name);
        dest.writeString(this.own_phone);
        dest.writeString(this.own_address);
        dest.writeString(this.own_balance);
        dest.writeString(this.custom_id);
    }

    public ChargeBaseInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a null written with writeString reads back
     * as null, so unset fields stay null.
     */
    protected ChargeBaseInfo(Parcel in) {
        this.app_charge = in.readString();
        this.own_id = in.readString();
        this.own_name = in.readString();
        this.own_phone = in.readString();
        this.own_address = in.readString();
        this.own_balance = in.readString();
        this.custom_id = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR so getParcelable can rebuild the object; newArray
     * supplies typed arrays of the given size.
     */
    public static final Parcelable.Creator<ChargeBaseInfo> CREATOR = new Parcelable.Creator<ChargeBaseInfo>() {
        @Override
        public ChargeBaseInfo createFromParcel(Parcel source) {
            return new ChargeBaseInfo(source);
        }

        @Override
        public ChargeBaseInfo[] newArray(int size) {
            return new ChargeBaseInfo[size];
        }
    };
}
