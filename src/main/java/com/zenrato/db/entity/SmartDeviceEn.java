/*
 * Carries one device record, made of twenty-eight String fields, an int indoor_temp and a nullable
 * Long id, and lets it pass between Android components as a Parcel. writeToParcel writes id first
 * through writeValue, then the remaining fields in declaration order, with indoor_temp written as
 * a raw int. The protected Parcel constructor, reached through CREATOR, reads them back in exactly
 * that sequence. Unlike the other entity in this package, id leads the parcel, and indoor_temp is
 * a primitive that holds 0 rather than null when never set. Values are stored as given, with no
 * parsing or checks.
 */
package com.zenrato.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SmartDeviceEn implements Parcelable {
    /**
     * Boxed so it can stay null until assigned. writeValue and readValue carry that null through a
     * parcel.
     */
    private Long id;
    private String user_id;
    private String device_imei;
    private String device_name;
    private String on_line;
    private String device_version;
    private String priorty;
    private String auto_update;
    private String sleep_time;
    private String curtain;
    private String new_wind;
    private String light;
    private String thermostat;
    private String air_conditioner;
    private String many_online;
    private String wind_pipe;
    private String wind_pipe2;
    private String floor_heating;
    private String air_device;
    private String projector;
    private String outdoor_temp;
    private String outdoor_humidity;
    private String outdoor_pm2d5;
    private String outdoor_pm10;
    private String outdoor_aqi;
    /**
     * Longitude and latitude are kept as text, and nothing here converts or range-checks them.
     */
    private String longitude;
    private String latitude;
    /**
     * The only primitive field, so it cannot be null. It holds 0 after the no-argument constructor
     * and travels through writeInt and readInt instead of the string methods.
     */
    private int indoor_temp;
    private String indoor_humidity;
    private String wiress;

    /**
     * Assigns every field in one call, in the same order the parcel uses. Nearly all parameters
     * are Strings, so two swapped arguments compile silently; indoor_temp is the single int
     * argument, between latitude and indoor_humidity.
     */
    public SmartDeviceEn(Long id, String user_id, String device_imei, String device_name, String on_line,
                         String device_version, String priorty, String auto_update, String sleep_time,
                         String curtain, String new_wind, String light, String thermostat,
                         String air_conditioner, String many_online, String wind_pipe,String wind_pipe2,
                         String floor_heating, String air_device, String projector,
                         String outdoor_temp, String outdoor_humidity, String outdoor_pm2d5,
                         String outdoor_pm10, String outdoor_aqi, String longitude, String latitude,
                         int indoor_temp, String indoor_humidity,String wiress) {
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
        this.air_conditioner = air_conditioner;
        this.many_online = many_online;
        this.wind_pipe = wind_pipe;
        this.wind_pipe2 = wind_pipe2;
        this.floor_heating = floor_heating;
        this.air_device = air_device;
        this.projector = projector;
        this.outdoor_temp = outdoor_temp;
        this.outdoor_humidity = outdoor_humidity;
        this.outdoor_pm2d5 = outdoor_pm2d5;
        this.outdoor_pm10 = outdoor_pm10;
        this.outdoor_aqi = outdoor_aqi;
        this.longitude = longitude;
        this.latitude = latitude;
        this.indoor_temp = indoor_temp;
        this.indoor_humidity = indoor_humidity;
        this.wiress = wiress;
    }

    /**
     * Leaves id and all strings null and indoor_temp at 0.
     */
    public SmartDeviceEn() {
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

    public void setThermostat(String thermostat) {
        this.thermostat = thermostat;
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

    public String getOutdoor_temp() {
        return outdoor_temp;
    }

    public void setOutdoor_temp(String outdoor_temp) {
        this.outdoor_temp = outdoor_temp;
    }

    public String getOutdoor_humidity() {
        return outdoor_humidity;
    }

    public void setOutdoor_humidity(String outdoor_humidity) {
        this.outdoor_humidity = outdoor_humidity;
    }

    public String getOutdoor_pm2d5() {
        return outdoor_pm2d5;
    }

    public void setOutdoor_pm2d5(String outdoor_pm2d5) {
        this.outdoor_pm2d5 = outdoor_pm2d5;
    }

    public String getOutdoor_pm10() {
        return outdoor_pm10;
    }

    public void setOutdoor_pm10(String outdoor_pm10) {
        this.outdoor_pm10 = outdoor_pm10;
    }

    public String getOutdoor_aqi() {
        return outdoor_aqi;
    }

    public void setOutdoor_aqi(String outdoor_aqi) {
        this.outdoor_aqi = outdoor_aqi;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Returns 0 both for a real zero reading and for a value that was never set, since an int has
     * no null to tell them apart.
     */
    public int getIndoor_temp() {
        return indoor_temp;
    }

    public void setIndoor_temp(int indoor_temp) {
        this.indoor_temp = indoor_temp;
    }

    public String getIndoor_humidity() {
        return indoor_humidity;
    }

    public void setIndoor_humidity(String indoor_humidity) {
        this.indoor_humidity = indoor_humidity;
    }

    /**
     * These accessors are declared away from wind_pipe's, but in the parcel wind_pipe2 is written
     * and read directly after wind_pipe.
     */
    public String getWind_pipe2() {
        return wind_pipe2;
    }

    public void setWind_pipe2(String wind_pipe2) {
        this.wind_pipe2 = wind_pipe2;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors; only strings, an int and a Long
        // are written.
        return 0;
    }

    /**
     * Writes id first so a null id survives, then each String in declaration order, with
     * indoor_temp as an int between latitude and indoor_humidity. The flags argument i is not
     * used. The Parcel constructor has to consume the fields in exactly this order, because
     * positions carry no names.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(id);
        parcel.writeString(user_id);
        parcel.writeString(device_imei);
        parcel.writeString(device_name);
        parcel.writeString(on_line);
        parcel.writeString(device_version);
        parcel.writeString(priorty);
        parcel.writeString(auto_update);
        parcel.writeString(sleep_time);
        parcel.writeString(curtain);
        parcel.writeString(new_wind);
        parcel.writeString(light);
        parcel.writeString(thermostat);
        parcel.writeString(air_conditioner);
        parcel.writeString(many_online);
        parcel.writeString(wind_pipe);
        parcel.writeString(wind_pipe2);
        parcel.writeString(floor_heating);
        parcel.writeString(air_device);
        parcel.writeString(projector);
        parcel.writeString(outdoor_temp);
        parcel.writeString(outdoor_humidity);
        parcel.writeString(outdoor_pm2d5);
        parcel.writeString(outdoor_pm10);
        parcel.writeString(outdoor_aqi);
        parcel.writeString(longitude);
        parcel.writeString(latitude);
        // writeInt stores four bytes with no type marker. The reader must call readInt at this
        // same position, or every later string is read from the wrong offset.
        parcel.writeInt(indoor_temp);
        parcel.writeString(indoor_humidity);
        parcel.writeString(wiress);
    }

    public String getWiress() {
        return wiress;
    }

    public void setWiress(String wiress) {
        this.wiress = wiress;
    }

    /**
     * Mirror of writeToParcel: id first, then strings, with readInt at indoor_temp's position. It
     * is protected and is meant to be reached through CREATOR.
     */
    protected SmartDeviceEn(Parcel in) {
        // readValue yields null when a null id was written, so the Long cast succeeds whether or
        // not an id was set.
        id = (Long) in.readValue(Long.class.getClassLoader());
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
        air_conditioner = in.readString();
        many_online = in.readString();
        wind_pipe = in.readString();
        wind_pipe2 = in.readString();
        floor_heating = in.readString();
        air_device = in.readString();
        projector = in.readString();
        outdoor_temp = in.readString();
        outdoor_humidity = in.readString();
        outdoor_pm2d5 = in.readString();
        outdoor_pm10 = in.readString();
        outdoor_aqi = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        // Must stay between the latitude and indoor_humidity reads to match the writeInt position
        // in writeToParcel.
        indoor_temp = in.readInt();
        indoor_humidity = in.readString();
        wiress = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances and arrays;
     * createFromParcel hands the parcel straight to the protected constructor.
     */
    public static final Creator<SmartDeviceEn> CREATOR = new Creator<SmartDeviceEn>() {
        @Override
        public SmartDeviceEn createFromParcel(Parcel in) {
            return new SmartDeviceEn(in);
        }

        @Override
        public SmartDeviceEn[] newArray(int size) {
            // Elements of the new array start as null; the method creates no instances.
            return new SmartDeviceEn[size];
        }
    };
}
