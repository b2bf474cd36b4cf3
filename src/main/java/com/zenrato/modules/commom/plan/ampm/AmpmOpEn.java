/*
 * Serializable value passed between screens for a daily on/off timer: whether it is enabled, its
 * open and close times, and two task ids.
 */
package com.zenrato.modules.commom.plan.ampm;

import java.io.Serializable;
import java.util.Objects;

public class AmpmOpEn implements Serializable {
    private boolean isClockTaskOpen;
    private String openTime;
    private String closeTime;

    /**
     * The task ids are carried along with the object, but equals, hashCode and toString do not use
     * them.
     */
    private int taskId_start;
    private int taskId_end;


    public boolean isClockTaskOpen() {
        return isClockTaskOpen;
    }

    public void setClockTaskOpen(boolean clockTaskOpen) {
        isClockTaskOpen = clockTaskOpen;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public int getTaskId_start() {
        return taskId_start;
    }

    public void setTaskId_start(int taskId_start) {
        this.taskId_start = taskId_start;
    }

    public int getTaskId_end() {
        return taskId_end;
    }

    public void setTaskId_end(int taskId_end) {
        this.taskId_end = taskId_end;
    }

    /**
     * Lists the same three fields that equals compares, under a fixed label.
     */
    @Override
    public String toString() {
        return "TimeRepeatOpEn{" +
                "isClockTaskOpen=" + isClockTaskOpen +
                ", openTime='" + openTime + '\'' +
                ", closeTime='" + closeTime + '\'' +
                '}';
    }

    /**
     * Equality uses only the enabled flag and the two times, so two timers that differ only in
     * their task ids compare equal. hashCode hashes the same three fields so the two methods stay
     * consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AmpmOpEn that = (AmpmOpEn) o;
        return isClockTaskOpen == that.isClockTaskOpen &&
                Objects.equals(openTime, that.openTime) &&
                Objects.equals(closeTime, that.closeTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(isClockTaskOpen, openTime, closeTime);
    }
}
