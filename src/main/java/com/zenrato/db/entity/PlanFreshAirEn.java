/*
 * Holds one scheduled task for a device: owner name, device imei, task id, name, on/off value,
 * week setting and time. It also holds the power value, target temperature, unit, run mode and
 * wind speed the task applies, plus an upload flag. It is Serializable, so Java serialization
 * writes every field, and it meets LeftSwipeItemEn2 by returning task_power, task_name, task_time
 * and power from that interface's getters. Apart from the starting value of task_power there is no
 * logic; every value is stored as given.
 */
package com.zenrato.db.entity;

import com.zenrato.common.custview.leftswiperecview.LeftSwipeItemEn2;

import java.io.Serializable;

public class PlanFreshAirEn implements Serializable,LeftSwipeItemEn2{
	/**
	 * Kept fixed, so Java serialization still accepts streams written before fields were added or
	 * removed, with new fields at their defaults. The same value appears in PlanWaterSysEn and
	 * PlanWindPipeEn; the class name in the stream still tells them apart.
	 */
	private static final long serialVersionUID = -7060210544600464481L;
    private Long id;
    private String user_name;
    private String device_imei;
    private int task_id;//0,           
    private String task_name;//":"测试1",         
    /**
     * Starts as "1" only for objects made with the no-argument constructor; the full constructor
     * overwrites it with whatever is passed, null included.
     */
    private String task_power = "1";//":1, 
    private int week_mode;//":127,   
    /**
     * Held as text with no format check, so getTaskTime returns exactly what was stored.
     */
    private String task_time;//":"11:34",   
    private String power;//":"1",               
    private int target_temp;//":28,     
    private String temp_unit;//":"℃",     
    private String run_mode;//":"制热",   
    private String wind_speed;//":"低风",   
    private boolean isUpload;

	/**
	 * getTaskPower, getTaskName and getTaskTime read the same fields as getTask_power,
	 * getTask_name and getTask_time, so the two sets of getters always agree.
	 */
	@Override
	public String getTaskPower() {
		return task_power;
	}
	@Override
	public String getTaskName() {
		return task_name;
	}
	@Override
	public String getTaskTime() {
		return task_time;
	}

	public PlanFreshAirEn() {
    }

    public PlanFreshAirEn(Long id, String user_name, String device_imei,int task_id,
                          String task_name, String task_power, int week_mode,
                          String task_time, String power, int target_temp,
                          String temp_unit, String run_mode, String wind_speed, boolean isUpload) {
        this.id = id;
        this.user_name = user_name;
        this.device_imei = device_imei;
        this.task_id = task_id;
        this.task_name = task_name;
        this.task_power = task_power;
        this.week_mode = week_mode;
        this.task_time = task_time;
        this.power = power;
        this.target_temp = target_temp;
        this.temp_unit = temp_unit;
        this.run_mode = run_mode;
        this.wind_speed = wind_speed;
        this.isUpload = isUpload;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getDevice_imei() {
        return device_imei;
    }

    public void setDevice_imei(String device_imei) {
        this.device_imei = device_imei;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }
    public String getTask_power() {
        return task_power;
    }

    public void setTask_power(String task_power) {
        this.task_power = task_power;
    }

    public int getWeek_mode() {
        return week_mode;
    }

    public void setWeek_mode(int week_mode) {
        this.week_mode = week_mode;
    }

    public String getTask_time() {
        return task_time;
    }

    public void setTask_time(String task_time) {
        this.task_time = task_time;
    }

    @Override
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
	public boolean getIsUpload() {
		return this.isUpload;
	}

	public void setIsUpload(boolean isUpload) {
		this.isUpload = isUpload;
	}

	public int getTask_id() {
		return task_id;
	}

	public void setTask_id(int task_id) {
		this.task_id = task_id;
	}
}
