/*
 * Serializable holder for one time string passed between screens. Its toString prints the value as
 * TimeSetOpEn{time='…'}.
 */
package com.zenrato.modules.commom.timeset;

import java.io.Serializable;

/**
 * The time passed to TimeSetActivity under "time" and returned under "timeset", as "HH:mm".
 */
public class TimeSetOpEn implements Serializable {
    /**
     * Null until setTime is called, and the format is not checked.
     */
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "TimeSetOpEn{" +
                "time='" + time + '\'' +
                '}';
    }
}
