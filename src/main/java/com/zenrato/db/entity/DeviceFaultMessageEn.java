/*
 * Plain holder for one device fault message: an id, a title, a time kept as text and a read flag.
 * Fields are filled through the full constructor or the setters, with no validation.
 */
package com.zenrato.db.entity;

/**
 * 设备故障消息
 */
public class DeviceFaultMessageEn {
    private Long id;
    private String title;//标题
    private String time;//时间
    /**
     * A primitive boolean, so an instance built with the empty constructor starts as unread
     * (false) until setLooked(true).
     */
    private boolean looked;//是否已读

    public DeviceFaultMessageEn() {
    }

    public DeviceFaultMessageEn(Long id, String title, String time, boolean looked) {
        this.id = id;
        this.title = title;
        this.time = time;
        this.looked = looked;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean getLooked() {
        return looked;
    }

    public void setLooked(boolean looked) {
        this.looked = looked;
    }
}
