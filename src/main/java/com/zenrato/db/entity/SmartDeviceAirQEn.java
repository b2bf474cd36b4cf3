/*
 * Holds one device record as thirty-six String fields plus a nullable Long id, and lets it pass
 * between Android components as a Parcel. writeToParcel writes every string in declaration order
 * and then the id through writeValue. The protected Parcel constructor, reached through CREATOR,
 * reads them back in the same order, so the two lists must always be edited together. The
 * no-argument constructor plus setters suit code that fills fields one at a time, while the
 * all-arguments constructor sets everything at once. No value is parsed, checked or converted, so
 * readings and flags stay as text.
 */
package com.zenrato.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field except id is a String, so a reading that was never set is null rather than a default
 * number. Code that parses these values has to handle null as well as text that is not numeric.
 */
public class SmartDeviceAirQEn implements Parcelable {
    private String user_id;
    private String device_imei;
    private String device_name;
    private String on_line;
    private String cur_temp;
    private String target_temp;
    private String temp_unit;
    private String run_model;
    private String wind_speed;
    private String humidity;
    private String power;
    private String value;
    private String pipe_type;
    private String smart_auto;
    private String auto_clean;
    private String in_air_quality;
    private String app_version;
    private String firm_version;
    private String outdoor_temp;
    private String outdoor_humidity;
    private String outdoor_pm2d5;
    private String so2;
    private String no2;
    private String co;
    private String co2;
    private String nh3;
    private String o3;
    private String ch2o;
    private String c6h6;
    private String c7h8;
    private String c8h10;
    private String bap;
    private String pm10d0;
    private String pm2d5;
    private String tvoc;
    private String rn222;
    /**
     * Boxed Long rather than long so it can be null before a value is assigned. It is the one
     * field written with writeValue, which records a type marker and accepts null.
     */
    private Long id;

    /**
     * Rebuilds an instance from a parcel produced by writeToParcel. Reads are positional and carry
     * no field names, so each readString must line up with the writeString at the same position.
     * Adding, removing or reordering a field on one side only shifts every later value into the
     * wrong field: dropping the device_name read, for example, would put on_line's text into
     * device_name and so on down the list.
     */
    protected SmartDeviceAirQEn(Parcel in) {
        user_id = in.readString();
        device_imei = in.readString();
        device_name = in.readString();
        on_line = in.readString();
        cur_temp = in.readString();
        target_temp = in.readString();
        temp_unit = in.readString();
        run_model = in.readString();
        wind_speed = in.readString();
        humidity = in.readString();
        power = in.readString();
        value = in.readString();
        pipe_type = in.readString();
        smart_auto = in.readString();
        auto_clean = in.readString();
        in_air_quality = in.readString();
        app_version = in.readString();
        firm_version = in.readString();
        outdoor_temp = in.readString();
        outdoor_humidity = in.readString();
        outdoor_pm2d5 = in.readString();
        so2 = in.readString();
        no2 = in.readString();
        co = in.readString();
        co2 = in.readString();
        nh3 = in.readString();
        o3 = in.readString();
        ch2o = in.readString();
        c6h6 = in.readString();
        c7h8 = in.readString();
        c8h10 = in.readString();
        bap = in.readString();
        pm10d0 = in.readString();
        pm2d5 = in.readString();
        tvoc = in.readString();
        rn222 = in.readString();
        // id is read last because writeToParcel writes it last. readValue returns null when a null
        // id was written, so the cast holds for both a set and an unset id.
        id = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Leaves every field, id included, null; callers then fill fields through the setters.
     */
    public SmartDeviceAirQEn() {
    }

    /**
     * Android looks up this public static field by the name CREATOR to unmarshal instances and
     * arrays of this type. createFromParcel simply defers to the protected Parcel constructor.
     */
    public static final Creator<SmartDeviceAirQEn> CREATOR = new Creator<SmartDeviceAirQEn>() {
        @Override
        public SmartDeviceAirQEn createFromParcel(Parcel in) {
            return new SmartDeviceAirQEn(in);
        }

        @Override
        public SmartDeviceAirQEn[] newArray(int size) {
            // Elements of the new array start as null; nothing is read from any parcel here.
            return new SmartDeviceAirQEn[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, which matches the fact that only
        // strings and the id are written.
        return 0;
    }

    /**
     * The flags argument i is never consulted, so the output depends only on field values.
     * writeString accepts null, so unset fields travel as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(user_id);
        parcel.writeString(device_imei);
        parcel.writeString(device_name);
        parcel.writeString(on_line);
        parcel.writeString(cur_temp);
        parcel.writeString(target_temp);
        parcel.writeString(temp_unit);
        parcel.writeString(run_model);
        parcel.writeString(wind_speed);
        parcel.writeString(humidity);
        parcel.writeString(power);
        parcel.writeString(value);
        parcel.writeString(pipe_type);
        parcel.writeString(smart_auto);
        parcel.writeString(auto_clean);
        parcel.writeString(in_air_quality);
        parcel.writeString(app_version);
        parcel.writeString(firm_version);
        parcel.writeString(outdoor_temp);
        parcel.writeString(outdoor_humidity);
        parcel.writeString(outdoor_pm2d5);
        parcel.writeString(so2);
        parcel.writeString(no2);
        parcel.writeString(co);
        parcel.writeString(co2);
        parcel.writeString(nh3);
        parcel.writeString(o3);
        parcel.writeString(ch2o);
        parcel.writeString(c6h6);
        parcel.writeString(c7h8);
        parcel.writeString(c8h10);
        parcel.writeString(bap);
        parcel.writeString(pm10d0);
        parcel.writeString(pm2d5);
        parcel.writeString(tvoc);
        parcel.writeString(rn222);
        // Kept after all the strings to match the read order in the Parcel constructor. Moving it
        // here without moving the read would misalign the whole parcel.
        parcel.writeValue(id);
    }

    public Long getId() {
        return id;
    }

    /**
     * Stores any Long, including null, with no check; a null id is still parceled correctly
     * through writeValue.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Sets every field in one call. Here id is the first parameter although it is last in the
     * parcel; this does no harm because parceling works on the fields, not on this signature.
     * Every parameter except id is a String, so two swapped arguments still compile and silently
     * land in each other's fields. Callers must match positions with care.
     */
    public SmartDeviceAirQEn(Long id,String user_id, String device_imei, String device_name, String on_line, String cur_temp,
                             String target_temp, String temp_unit, String run_model, String wind_speed,
                             String humidity, String power, String value, String pipe_type,
                             String smart_auto, String auto_clean, String in_air_quality,
                             String app_version, String firm_version, String outdoor_temp,
                             String outdoor_humidity, String outdoor_pm2d5, String so2, String no2,
                             String co, String co2, String nh3, String o3, String ch2o, String c6h6,
                             String c7h8, String c8h10, String bap, String pm10d0, String pm2d5,
                             String tvoc, String rn222) {
        this.id = id;
        this.user_id = user_id;
        this.device_imei = device_imei;
        this.device_name = device_name;
        this.on_line = on_line;
        this.cur_temp = cur_temp;
        this.target_temp = target_temp;
        this.temp_unit = temp_unit;
        this.run_model = run_model;
        this.wind_speed = wind_speed;
        this.humidity = humidity;
        this.power = power;
        this.value = value;
        this.pipe_type = pipe_type;
        this.smart_auto = smart_auto;
        this.auto_clean = auto_clean;
        this.in_air_quality = in_air_quality;
        this.app_version = app_version;
        this.firm_version = firm_version;
        this.outdoor_temp = outdoor_temp;
        this.outdoor_humidity = outdoor_humidity;
        this.outdoor_pm2d5 = outdoor_pm2d5;
        this.so2 = so2;
        this.no2 = no2;
        this.co = co;
        this.co2 = co2;
        this.nh3 = nh3;
        this.o3 = o3;
        this.ch2o = ch2o;
        this.c6h6 = c6h6;
        this.c7h8 = c7h8;
        this.c8h10 = c8h10;
        this.bap = bap;
        this.pm10d0 = pm10d0;
        this.pm2d5 = pm2d5;
        this.tvoc = tvoc;
        this.rn222 = rn222;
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

    public String getCur_temp() {
        return cur_temp;
    }

    public void setCur_temp(String cur_temp) {
        this.cur_temp = cur_temp;
    }

    public String getTarget_temp() {
        return target_temp;
    }

    public void setTarget_temp(String target_temp) {
        this.target_temp = target_temp;
    }

    public String getTemp_unit() {
        return temp_unit;
    }

    public void setTemp_unit(String temp_unit) {
        this.temp_unit = temp_unit;
    }

    public String getRun_model() {
        return run_model;
    }

    public void setRun_model(String run_model) {
        this.run_model = run_model;
    }

    public String getWind_speed() {
        return wind_speed;
    }

    public void setWind_speed(String wind_speed) {
        this.wind_speed = wind_speed;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getPipe_type() {
        return pipe_type;
    }

    public void setPipe_type(String pipe_type) {
        this.pipe_type = pipe_type;
    }

    public String getSmart_auto() {
        return smart_auto;
    }

    public void setSmart_auto(String smart_auto) {
        this.smart_auto = smart_auto;
    }

    public String getAuto_clean() {
        return auto_clean;
    }

    public void setAuto_clean(String auto_clean) {
        this.auto_clean = auto_clean;
    }

    public String getIn_air_quality() {
        return in_air_quality;
    }

    public void setIn_air_quality(String in_air_quality) {
        this.in_air_quality = in_air_quality;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getFirm_version() {
        return firm_version;
    }

    public void setFirm_version(String firm_version) {
        this.firm_version = firm_version;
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

    public String getSo2() {
        return so2;
    }

    public void setSo2(String so2) {
        this.so2 = so2;
    }

    public String getNo2() {
        return no2;
    }

    public void setNo2(String no2) {
        this.no2 = no2;
    }

    public String getCo() {
        return co;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public String getCo2() {
        return co2;
    }

    public void setCo2(String co2) {
        this.co2 = co2;
    }

    public String getNh3() {
        return nh3;
    }

    public void setNh3(String nh3) {
        this.nh3 = nh3;
    }

    public String getO3() {
        return o3;
    }

    public void setO3(String o3) {
        this.o3 = o3;
    }

    public String getCh2o() {
        return ch2o;
    }

    public void setCh2o(String ch2o) {
        this.ch2o = ch2o;
    }

    public String getC6h6() {
        return c6h6;
    }

    public void setC6h6(String c6h6) {
        this.c6h6 = c6h6;
    }

    public String getC7h8() {
        return c7h8;
    }

    public void setC7h8(String c7h8) {
        this.c7h8 = c7h8;
    }

    public String getC8h10() {
        return c8h10;
    }

    public void setC8h10(String c8h10) {
        this.c8h10 = c8h10;
    }

    public String getBap() {
        return bap;
    }

    public void setBap(String bap) {
        this.bap = bap;
    }

    public String getPm10d0() {
        return pm10d0;
    }

    public void setPm10d0(String pm10d0) {
        this.pm10d0 = pm10d0;
    }

    public String getPm2d5() {
        return pm2d5;
    }

    public void setPm2d5(String pm2d5) {
        this.pm2d5 = pm2d5;
    }

    public String getTvoc() {
        return tvoc;
    }

    public void setTvoc(String tvoc) {
        this.tvoc = tvoc;
    }

    /**
     * rn222 is the final string in both parcel methods, directly before id. A new field added
     * after it must be inserted at the same point in both writeToParcel and the Parcel
     * constructor, either before or after id, to keep the order matched.
     */
    public String getRn222() {
        return rn222;
    }

    public void setRn222(String rn222) {
        this.rn222 = rn222;
    }
}
