/*
 * Serializable snapshot of one zone under a main device, passed to ContentFragment through Bundle
 * arguments. It carries the device IMEI and name, the sub-device id, the zone flags and codes, and
 * two temperatures. The temperatures are stored at ten times degrees: ContentFragment divides them
 * by 10 for display and sends whole degrees back multiplied by 10. brandType defaults to "1" and
 * selects the mode widget's air type.
 */
package com.zenrato.modules.vrv.contentfragment;

import java.io.Serializable;

public class ContentBean implements Serializable {

    private String device_imei;		// 设备号
    private String device_name;		// 设备名称
    private int sub_device_id;		// 子设备号
    private String area_name;		// 分区名称
    private String area_on_line;		// 在线状态  1=在线  0=断开
    private String power;		// 1=开机 0=关机
    /**
     * Stored in tenths of a degree. For example, 255 is shown as 25, because integer division
     * drops the fraction.
     */
    private int target_temp;		// 目标温度
    private String run_mode;		// 运行模式  0=智能  1=强劲  2=舒适  3=节能  4=睡眠  5=制冷  6=制热 7=送风  8=除湿
    private String wind_speed;		// 风速  1=低速  2=中速  3=高速  4=自动

    /**
     * Same tenths scale as target_temp. For example, 263 is displayed as 26.
     */
    private int indoor_temp;//当前温度
    /**
     * ContentFragment maps "1" and "3" to two mode-switch air types. Any other value leaves the
     * widget's default.
     */
    private String brandType = "1";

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

    public int getIndoor_temp() {
        return indoor_temp;
    }

    public void setIndoor_temp(int indoor_temp) {
        this.indoor_temp = indoor_temp;
    }

    public String getBrandType() {
        return brandType;
    }

    /**
     * Has no empty check, unlike VRVEn.setBrand_type, so null or empty values replace the default.
     */
    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }
}
