/*
 * Serializable record of one air-conditioner zone (sub-device). It holds the zone name, the online
 * and power flags, the target temperature and its unit, and the run-mode and wind-speed codes. It
 * also holds a brand type, the parent device's name, online status and IMEI, and a selection flag.
 * The flags and codes are kept as strings, and readers such as VrvItemAdapter compare or parse
 * them. brand_type starts at "1", and its setter ignores empty values, so the default survives a
 * blank update.
 */
package com.zenrato.modules.vrv.bean;

import com.zenrato.utils.StringUtil;

import java.io.Serializable;

public class VRVEn implements Serializable{

    private int sub_device_id;		// 子设备号
    private String area_name;		// 分区名称
    private String area_on_line;		// 在线状态  1=在线  0=断开
    private String power;		// 1=开机 0=关机
    private int target_temp;		// 目标温度
    private String temp_unit;		// 温度计量
    private String run_mode;		// 运行模式  0=智能  1=强劲  2=舒适  3=节能  4=睡眠  5=制冷  6=制热 7=送风  8=除湿
    private String wind_speed;		// 风速  1=低速  2=中速  3=高速  4=自动
    /**
     * Defaults to "1" for records built by the no-argument or eight-argument constructor.
     */
    private String brand_type = "1";

    /**
     * The parent-device fields and the selection flag are set by no constructor. They stay null or
     * false until their setters run.
     */
    private String device_name;
    private String device_online_status;

    private String device_imei;
    /**
     * Selection state for list UIs. It starts false.
     */
    private boolean isChecked;

    public VRVEn() {
    }

    /**
     * Leaves brand_type at its "1" default.
     */
    public VRVEn(int sub_device_id, String area_name, String area_on_line, String power, int target_temp, String temp_unit, String run_mode, String wind_speed) {
        this.sub_device_id = sub_device_id;
        this.area_name = area_name;
        this.area_on_line = area_on_line;
        this.power = power;
        this.target_temp = target_temp;
        this.temp_unit = temp_unit;
        this.run_mode = run_mode;
        this.wind_speed = wind_speed;
    }

    /**
     * Assigns brand_type directly, skipping the empty check in setBrand_type. An empty or null
     * argument is therefore stored as given.
     */
    public VRVEn(int sub_device_id, String area_name, String area_on_line, String power, int target_temp, String temp_unit, String run_mode, String wind_speed, String brand_type) {
        this.sub_device_id = sub_device_id;
        this.area_name = area_name;
        this.area_on_line = area_on_line;
        this.power = power;
        this.target_temp = target_temp;
        this.temp_unit = temp_unit;
        this.run_mode = run_mode;
        this.wind_speed = wind_speed;
        this.brand_type = brand_type;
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

    public String getDevice_imei() {
        return device_imei;
    }

    public void setDevice_imei(String device_imei) {
        this.device_imei = device_imei;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getSub_device_id() {
        return sub_device_id;
    }

    public void setSub_device_id(int sub_device_id) {
        this.sub_device_id = sub_device_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getArea_on_line() {
        return area_on_line;
    }

    public void setArea_on_line(String area_on_line) {
        this.area_on_line = area_on_line;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public int getTarget_temp() {
        return target_temp;
    }

    public void setTarget_temp(int target_temp) {
        this.target_temp = target_temp;
    }

    public String getTemp_unit() {
        return temp_unit;
    }

    public void setTemp_unit(String temp_unit) {
        this.temp_unit = temp_unit;
    }

    public String getRun_mode() {
        return run_mode;
    }

    public void setRun_mode(String run_mode) {
        this.run_mode = run_mode;
    }

    public String getWind_speed() {
        return wind_speed;
    }

    public void setWind_speed(String wind_speed) {
        this.wind_speed = wind_speed;
    }

    public String getBrand_type() {
        return brand_type;
    }

    public void setBrand_type(String brand_type) {
        // 空值时保留默认品牌类型
        if (StringUtil.isEmpty(brand_type)){
            return;
        }
        this.brand_type = brand_type;
    }
}
