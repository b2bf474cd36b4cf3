/*
 * Holds one snapshot of a device's readings and settings (names, on-line flag, temperatures, mode,
 * fan speed, humidity, versions, outdoor readings and a set of air readings) as strings, and lets
 * Android pass it between components as a Parcelable. Values come in through the full constructor
 * or the setters and go out through the getters; nothing is parsed, checked or converted on the
 * way. writeToParcel and the Parcel constructor work as a pair and must list the same string
 * fields in the same order, because a Parcel holds values by position, not by name. The Long id is
 * outside that pair, so it stays only on the original object.
 */
package com.zenrato.zenrato.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Title:  SmartDeviceAirQEn
 * @Description:    新风机情况
 */
public class SmartDeviceAirQEn implements Parcelable{

    /**
     * Rebuilds an object from a Parcel by reading the 36 strings back in exactly the order
     * writeToParcel wrote them. A field added, dropped or moved on one side only shifts every
     * later value into the wrong field, and no error is raised. A null that was written comes back
     * as null. id is never read here, so it stays null.
     */
    protected SmartDeviceAirQEn(Parcel in) {
        user_id = in.readString();
        device_imei = in.readString();
        device_name = in.readString();
        on_line = in.readString();
        cur_temp = in.readString();
        target_temp = in.readString();
        temp_unit =in.readString();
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
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild objects of this class
     * from a Parcel; createFromParcel simply hands the Parcel to the protected constructor above.
     */
    public static final Creator<SmartDeviceAirQEn> CREATOR = new Creator<SmartDeviceAirQEn>() {
        @Override
        public SmartDeviceAirQEn createFromParcel(Parcel in) {
            return new SmartDeviceAirQEn(in);
        }

        // Gives Android a typed array of the requested size with every slot null, used when an
        // array of these objects is read back from a Parcel.
        @Override
        public SmartDeviceAirQEn[] newArray(int size) {
            return new SmartDeviceAirQEn[size];
        }
    };

    /**
     * Returns 0 because the object holds only strings and no file descriptors, which is the only
     * content flag describeContents can report.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 36 string fields in the same order the Parcel constructor reads them, and flags
     * is not used. id is left out, so a copy made through a Parcel has a null id. To add a field,
     * put its writeString here and its readString in the constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeString(device_imei);
        dest.writeString(device_name);
        dest.writeString(on_line);
        dest.writeString(cur_temp);
        dest.writeString(target_temp);
        dest.writeString(temp_unit);
        dest.writeString(run_model);
        dest.writeString(wind_speed);
        dest.writeString(humidity);
        dest.writeString(power);
        dest.writeString(value);
        dest.writeString(pipe_type);
        dest.writeString(smart_auto);
        dest.writeString(auto_clean);
        dest.writeString(in_air_quality);
        dest.writeString(app_version);
        dest.writeString(firm_version);
        dest.writeString(outdoor_temp);
        dest.writeString(outdoor_humidity);
        dest.writeString(outdoor_pm2d5);
        dest.writeString(so2);
        dest.writeString(no2);
        dest.writeString(co);
        dest.writeString(co2);
        dest.writeString(nh3);
        dest.writeString(o3);
        dest.writeString(ch2o);
        dest.writeString(c6h6);
        dest.writeString(c7h8);
        dest.writeString(c8h10);
        dest.writeString(bap);
        dest.writeString(pm10d0);
        dest.writeString(pm2d5);
        dest.writeString(tvoc);
        dest.writeString(rn222);
    }

    /**
     * Boxed Long, so it can be null. It is set only by the full constructor or setId and does not
     * travel through the Parcel.
     */
    private Long id;
    private String user_id; //用户id
    private String device_imei; //设备唯一号
    private String device_name; //设备名称
    private String on_line; //设备是否在线
    private String cur_temp; //设备当前温度
    private String target_temp; //目标温度
    private String temp_unit;  //温度单位
    private String run_model; //运行模式
    private String wind_speed; //风速
    private String humidity; //湿度
    private String power; //是否打开
    private String value; //数值
    private String pipe_type; //管道类型
    private String smart_auto; //是否是智慧模式
    private String auto_clean; //自动清除
    private String in_air_quality; //室内空气质量
    private String app_version; //app版本
    private String firm_version;  //固件版本
    private String outdoor_temp;  //室外温度
    private String outdoor_humidity; //室外湿度
    private String outdoor_pm2d5; //室外PM2.5
    private String so2; //so2
    private String no2; //no2
    /**
     * These readings, like every other field, are raw strings; no unit, range or number format is
     * kept or checked by this class.
     */
    private String co;
    private String co2;
    private String nh3;
    private String o3;
    private String ch2o;
    private String c6h6; //c6h6
    private String c7h8;
    private String c8h10;
    private String bap;
    private String pm10d0;
    private String pm2d5;
    private String tvoc; //tvoc
    private String rn222; //rn222

    /**
     * Leaves every field null, including id; callers fill it through the setters.
     */
    public SmartDeviceAirQEn() {
    }

    /**
     * Stores each argument as given, id first and then the rest in the same order as the Parcel
     * layout, with no checks, so nulls and non-numeric text are accepted. Because every parameter
     * after id is a String, two swapped arguments still compile without warning.
     */
    public SmartDeviceAirQEn(Long id, String user_id, String device_imei, String device_name, String on_line, String cur_temp, String target_temp, String temp_unit, String run_model, String wind_speed, String humidity, String power, String value, String pipe_type, String smart_auto, String auto_clean, String in_air_quality, String app_version, String firm_version, String outdoor_temp, String outdoor_humidity, String outdoor_pm2d5, String so2, String no2, String co, String co2, String nh3, String o3, String ch2o, String c6h6, String c7h8, String c8h10, String bap, String pm10d0, String pm2d5, String tvoc, String rn222) {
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

    /**
     * Returns the id set by this constructor path or setId; it is null for objects from the empty
     * constructor or from a Parcel.
     */
    public Long getId() {
        return id;
    }

    /**
     * Like every setter here, stores the reference as given with no null or format check.
     */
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

    /**
     * Temperatures are plain strings; temp_unit is a separate field and this class never applies
     * it to any value.
     */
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

    /**
     * Returns whatever string was stored, or null if it was never set or a null went through the
     * Parcel.
     */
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

    public String getRn222() {
        return rn222;
    }

    /**
     * rn222 is the last field in both Parcel methods, so a new field placed after it must be
     * appended at the end of both writeToParcel and the Parcel constructor.
     */
    public void setRn222(String rn222) {
        this.rn222 = rn222;
    }
}
