/*
 * Serializable bean for one sensor device: its id, name, online status, and integer readings for
 * gases, particulates, temperature, humidity, noise and an indoor AQI. Identity rests on the
 * device id alone, so equals and hashCode ignore every reading and two snapshots of the same
 * device count as one item. Through LeftSwipeItemEn, the device name is the text a swipe-list row
 * shows.
 */
package com.zenrato.modules.commom.airquality.bean;

import com.zenrato.common.custview.leftswiperecview.LeftSwipeItemEn;

import java.io.Serializable;
import java.util.Objects;

public class AirFruitInfoEn implements Serializable, LeftSwipeItemEn {

    /**
     * The only field used by equals and hashCode. Two objects whose ids are both null also compare
     * equal, because Objects.equals treats two nulls as equal.
     */
    private String sen_device_id;
    private String sen_device_name; //传感器设备名称
    /**
     * Kept as a raw string; nothing in this class interprets the status value.
     */
    private String sen_on_line; //在线状态
    /**
     * Readings are plain ints with no unit or scaling applied here. An unset reading stays at the
     * Java default 0, so a real zero looks the same as a missing value.
     */
    private int so2;
    private int no2;
    private int co;
    private int co2;
    private int nh3;
    private int o3;
    private int ch2o;
    private int c6h6;
    private int c7h8;
    private int c8h10;
    private int bap;
    private int pm10;
    private int pm25;
    private int tvoc;
    private int rn222;
    private int lpgas;
    private int nat_gas;
    private int temp;
    private int humidity;
    private int noise;
    private int indoor_aqi;

    public String getSen_device_id() {
        return sen_device_id;
    }

    public void setSen_device_id(String sen_device_id) {
        this.sen_device_id = sen_device_id;
    }

    public String getSen_device_name() {
        return sen_device_name;
    }

    public void setSen_device_name(String sen_device_name) {
        this.sen_device_name = sen_device_name;
    }

    public String getSen_on_line() {
        return sen_on_line;
    }

    public void setSen_on_line(String sen_on_line) {
        this.sen_on_line = sen_on_line;
    }

    public int getSo2() {
        return so2;
    }

    public void setSo2(int so2) {
        this.so2 = so2;
    }

    public int getNo2() {
        return no2;
    }

    public void setNo2(int no2) {
        this.no2 = no2;
    }

    public int getCo() {
        return co;
    }

    public void setCo(int co) {
        this.co = co;
    }

    public int getCo2() {
        return co2;
    }

    public void setCo2(int co2) {
        this.co2 = co2;
    }

    public int getNh3() {
        return nh3;
    }

    public void setNh3(int nh3) {
        this.nh3 = nh3;
    }

    public int getO3() {
        return o3;
    }

    public void setO3(int o3) {
        this.o3 = o3;
    }

    public int getCh2o() {
        return ch2o;
    }

    public void setCh2o(int ch2o) {
        this.ch2o = ch2o;
    }

    public int getC6h6() {
        return c6h6;
    }

    public void setC6h6(int c6h6) {
        this.c6h6 = c6h6;
    }

    public int getC7h8() {
        return c7h8;
    }

    public void setC7h8(int c7h8) {
        this.c7h8 = c7h8;
    }

    public int getC8h10() {
        return c8h10;
    }

    public void setC8h10(int c8h10) {
        this.c8h10 = c8h10;
    }

    public int getBap() {
        return bap;
    }

    public void setBap(int bap) {
        this.bap = bap;
    }

    public int getPm10() {
        return pm10;
    }

    public void setPm10(int pm10) {
        this.pm10 = pm10;
    }

    public int getPm25() {
        return pm25;
    }

    public void setPm25(int pm25) {
        this.pm25 = pm25;
    }

    public int getTvoc() {
        return tvoc;
    }

    public void setTvoc(int tvoc) {
        this.tvoc = tvoc;
    }

    public int getRn222() {
        return rn222;
    }

    public void setRn222(int rn222) {
        this.rn222 = rn222;
    }

    public int getLpgas() {
        return lpgas;
    }

    public void setLpgas(int lpgas) {
        this.lpgas = lpgas;
    }

    public int getNat_gas() {
        return nat_gas;
    }

    public void setNat_gas(int nat_gas) {
        this.nat_gas = nat_gas;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public int getNoise() {
        return noise;
    }

    public void setNoise(int noise) {
        this.noise = noise;
    }

    public int getIndoor_aqi() {
        return indoor_aqi;
    }

    public void setIndoor_aqi(int indoor_aqi) {
        this.indoor_aqi = indoor_aqi;
    }

    @Override
    public boolean equals(Object o) {
        // Compares only sen_device_id. The getClass check means an instance of a subclass never
        // equals an instance of this class.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AirFruitInfoEn that = (AirFruitInfoEn) o;
        return Objects.equals(sen_device_id, that.sen_device_id);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field equals uses, so equal items land in the same hash bucket in
        // sets and maps.
        return Objects.hash(sen_device_id);
    }

    @Override
    public String getContent() {
        // Returns the device name as the row text; it is null if the name was never set.
        return getSen_device_name();
    }
}
