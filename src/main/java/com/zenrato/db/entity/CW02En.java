/*
 * Holds one device record with an id, an address, a name and two channel names, and moves it
 * between Android components as a Parcel. writeToParcel writes the id and then the four strings in
 * a fixed order. CREATOR hands the parcel to the protected constructor, which reads them back in
 * that same order. The two lists must stay aligned, because a Parcel is read by position, not by
 * name.
 */
package com.zenrato.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CW02En implements Parcelable{
    private Long id;
    private String cw_address;//":"", // 地址
    private String cw_name;//":"", //设备名
    private String chnnel1_name;//":"", //通道1设备名
    
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCw_address() {
        return cw_address;
    }

    public void setCw_address(String cw_address) {
        this.cw_address = cw_address;
    }

    public String getCw_name() {
        return cw_name;
    }

    public void setCw_name(String cw_name) {
        this.cw_name = cw_name;
    }

    public String getChnnel1_name() {
        return chnnel1_name;
    }

    public void setChnnel1_name(String chnnel1_name) {
        this.chnnel1_name = chnnel1_name;
    }

    public String getChnnel2_name() {
        return chnnel2_name;
    }

    public void setChnnel2_name(String chnnel2_name) {
        this.chnnel2_name = chnnel2_name;
    }
    /**
     * Declared below its accessors but still part of the parcel: it is written last and read last.
     */
    private String chnnel2_name;//":"", //通道2设备名


    public static final Parcelable.Creator<CW02En> CREATOR = new Parcelable.Creator<CW02En>() {
        @Override
        public CW02En createFromParcel(Parcel source) {
            return new CW02En(source);
        }

        @Override
        public CW02En[] newArray(int size) {
            return new CW02En[size];
        }
    };

    public CW02En() {
        super();
    }

    
    protected CW02En(Parcel in) {
        // readValue pairs with writeValue in writeToParcel, which records a type tag before the
        // value, so a null id survives the round trip.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.cw_address = in.readString();
        this.cw_name = in.readString();
        this.chnnel1_name = in.readString();
        this.chnnel2_name = in.readString();
    }

    public CW02En(Long id, String cw_address, String cw_name,
                         String chnnel1_name, String chnnel2_name) {
        this.id = id;
        this.cw_address = cw_address;
        this.cw_name = cw_name;
        this.chnnel1_name = chnnel1_name;
        this.chnnel2_name = chnnel2_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.cw_address);
        dest.writeString(this.cw_name);
        dest.writeString(this.chnnel1_name);
        dest.writeString(this.chnnel2_name);
    }


   
}
