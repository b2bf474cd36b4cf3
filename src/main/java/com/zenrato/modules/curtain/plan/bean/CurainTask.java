/*
 * Serializable bean for one curtain task, whose fields the add-plan presenter copies into its JSON
 * payload and whose three interface getters feed the swipe list. Equality and hashing use task_id
 * alone, so collection lookups treat tasks with the same id as one task.
 */
package com.zenrato.modules.curtain.plan.bean;

import com.zenrato.common.custview.leftswiperecview.LeftSwipeItemEn2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CurainTask implements Serializable,LeftSwipeItemEn2 {

    /**
     * A fixed value, so Java serialization compares against it instead of a computed class hash.
     */
    private static final long serialVersionUID = -7060210544600464481L;

    private String user_name;
    private String device_imei; //网关的IMEI号

    private int task_id;

    private String task_name;

    /**
     * Defaults to "0" so a new task has a non-null power text.
     */
    private String task_power = "0";

    private int week_mode;

    private String task_time;  //窗帘任务触发时间

    /**
     * Kept apart from task_power: getPower returns this field, while getTaskPower returns
     * task_power.
     */
    private String power;

    private int prop;

    /**
     * Starts empty so getLight_ids().size() is 0 on a new task; the setter can still replace it
     * with null.
     */
    private List<String> light_ids = new ArrayList<>();

    public CurainTask() {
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

    public int getProp() {
        return prop;
    }

    public void setProp(int prop) {
        this.prop = prop;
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
        CurainTask curainTask = (CurainTask) o;
        // Only task_id is compared: tasks with id 5 named "Morning" and "Evening" are equal, and
        // hashCode below agrees.
        return task_id == curainTask.task_id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(task_id);
    }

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
