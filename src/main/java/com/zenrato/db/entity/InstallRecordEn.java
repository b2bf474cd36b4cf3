/*
 * Plain holder for one installation record: a person's name, address and phone, a time, a
 * free-text detail and an id. Every value except the id is a String stored exactly as given, with
 * no checks or formatting.
 */
package com.zenrato.db.entity;

/**
 * 安装记录
 */
public class InstallRecordEn {
    /**
     * A boxed Long, so it stays null after the empty constructor until it is set.
     */
    private Long id;
    private String name;//姓名
    private String address;//地址
    private String phone;//电话
    private String time;//时间
    private String detail;//详情

    public InstallRecordEn() {
    }

    /**
     * Arguments map to fields in declared order; address comes before phone and all of them are
     * Strings, so the compiler cannot catch two swapped arguments.
     */
    public InstallRecordEn(Long id, String name, String address, String phone,
                           String time, String detail) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.phone = phone;
        this.time = time;
        this.detail = detail;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
