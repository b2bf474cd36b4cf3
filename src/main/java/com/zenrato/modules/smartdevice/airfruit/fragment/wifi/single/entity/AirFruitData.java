/*
 * Mutable holder for one reading: update time as text, temperature as a double, humidity as an int
 * and the per-item results as the raw JSONArray. Unset numbers stay 0, and the array is stored and
 * handed back as the same instance.
 */
package com.zenrato.modules.smartdevice.airfruit.fragment.wifi.single.entity;

import org.json.JSONArray;

/**
 * 空气果一次读数：更新时间、温度（℃）、湿度（%）和各检测项（intemIndex、type、value、unit、gradeText、gradeCode）
 */
public class AirFruitData {

    private String updateTime;
    private double temp;
    private int humidity;
    private JSONArray itemJsonArray;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public double getTemp() {
        return temp;
    }

    public void setTemp(double temp) {
        this.temp = temp;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public JSONArray getItemJsonArray() {
        return itemJsonArray;
    }

    public void setItemJsonArray(JSONArray itemJsonArray) {
        this.itemJsonArray = itemJsonArray;
    }
}
