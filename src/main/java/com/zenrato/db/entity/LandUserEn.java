/*
 * Holds the signed-in user kept on the device: a row id, the user id, phone number, password,
 * nickname, sex and age. Beyond construction it has only plain getters and setters, and each value
 * is stored exactly as passed.
 */
package com.zenrato.db.entity;

/**
 * 本地保存的登录用户信息
 */
public class LandUserEn {
    /**
     * The boxed Long id is separate from the String userId, and it can be null while userId holds
     * a value.
     */
    private Long id;
    private String userId;//用户id
    private String phoneNumber;//手机号
    private String password;//密码
    private String nickName;//昵称
    private String sex;//性别
    /**
     * A primitive int, so it reads 0, never null, when it has not been set.
     */
    private int age;//年龄

    public LandUserEn() {
    }

    /**
     * Seven arguments map to fields in declared order; phoneNumber, password, nickName and sex are
     * all Strings, so the compiler does not check their order.
     */
    public LandUserEn(Long id, String userId, String phoneNumber, String password,
                      String nickName, String sex, int age) {
        this.id = id;
        this.userId = userId;
        this.phoneNumber = phoneNumber;
        this.password = password;
        this.nickName = nickName;
        this.sex = sex;
        this.age = age;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
