/*
 * A light schedule task that can be serialized between screens and shown in a left-swipe list
 * through LeftSwipeItemEn2. It holds the user, the gateway IMEI, the task id and name, an on/off
 * flag, a week mode, a trigger time, a power value and the ids of the lights it controls. Equality
 * and hashing use task_id alone, so two tasks with the same id count as one entry in sets and
 * maps.
 */
package com.zenrato.modules.light.plan.bean;

import com.zenrato.common.custview.leftswiperecview.LeftSwipeItemEn2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 灯光计划任务，可在界面间传递，并供左滑列表显示
 */
public class LightTask implements Serializable, LeftSwipeItemEn2 {

    /**
     * A fixed version id keeps serialized copies readable while the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private String user_name;
    private String device_imei; //网关的IMEI号

    private int task_id;

    private String task_name;

    /**
     * Defaults to "0" rather than null, so a new task has a power value until one is set.
     */
    private String task_power = "0";

    private int week_mode;

    private String task_time;  //灯光任务触发时间

    private String power;

    /**
     * Starts as an empty list so callers can add to it without a null check; the getter returns
     * the live list, and setLight_ids replaces the reference.
     */
    private List<String> light_ids = new ArrayList<>();

    public LightTask() {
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

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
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

    public List<String> getLight_ids() {
        return light_ids;
    }

    public void setLight_ids(List<String> light_ids) {
        this.light_ids = light_ids;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LightTask lightTask = (LightTask) o;
        // Only task_id is compared; for example, two tasks both with id 5 are equal even if their
        // names, times or light ids differ.
        return task_id == lightTask.task_id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(task_id);
    }

    /**
     * The interface accessors return the same fields as getTask_name, getTask_power and
     * getTask_time.
     */
    @Override
    public String getTaskName() {
        return task_name;
    }

    @Override
    public String getTaskPower() {
        return task_power;
    }

    @Override
    public String getTaskTime() {
        return task_time;
    }
}
