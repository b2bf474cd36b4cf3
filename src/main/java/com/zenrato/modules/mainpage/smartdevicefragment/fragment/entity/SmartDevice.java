/*
 * A device record made of a type code, id, name, state and description that can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * five fields in the same order, because Parcel reads are positional. Type goes through writeValue
 * and readValue, so a null Integer survives the round trip, while the strings use writeString and
 * readString.
 */
package com.zenrato.modules.mainpage.smartdevicefragment.fragment.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SmartDevice implements Parcelable {

    /**
     * This code, 1 to 8, picks the tile look in SmartDeviceAdapter and the screen Page1Fragment
     * opens on a tap.
     */
    private Integer type;
    private String deviceID;
    private String itemName;
    /**
     * The value "1" means online for types 1 and 2. Page1Fragment and SmartdeviceConstants set it
     * to "1" for the first type-2 device.
     */
    private String itemSate;
    private String itemDescribe;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemSate() {
        return itemSate;
    }

    public void setItemSate(String itemSate) {
        this.itemSate = itemSate;
    }

    public String getItemDescribe() {
        return itemDescribe;
    }

    public void setItemDescribe(String itemDescribe) {
        this.itemDescribe = itemDescribe;
    }

    public SmartDevice() {
    }

    public SmartDevice(Integer type) {
        this.type = type;
    }

    /**
     * Android's unparceling finds this static field by its name. It passes each Parcel to the
     * protected constructor below.
     */
    public static final Parcelable.Creator<SmartDevice> CREATOR = new Parcelable.Creator<SmartDevice>() {
        @Override
        public SmartDevice createFromParcel(Parcel source) {
            return new SmartDevice(source);
        }

        @Override
        public SmartDevice[] newArray(int size) {
            return new SmartDevice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding or reordering a field here needs the same change in the Parcel constructor, or
        // every later field is read from the wrong slot.
        dest.writeValue(this.type);
        dest.writeString(this.deviceID);
        dest.writeString(this.itemName);
        dest.writeString(this.itemSate);
        dest.writeString(this.itemDescribe);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: type, deviceID, itemName, itemSate,
     * itemDescribe.
     */
    protected SmartDevice(Parcel in) {
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.deviceID = in.readString();
        this.itemName = in.readString();
        this.itemSate = in.readString();
        this.itemDescribe = in.readString();
    }
}
