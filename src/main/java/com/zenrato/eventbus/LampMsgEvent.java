/*
 * Holds three strings and an int position. The strings have getters and setters. The position has
 * only a getter, so it can be set only by the four-argument constructor; the three-argument
 * constructor leaves it at 0.
 */
package com.zenrato.eventbus;

public class LampMsgEvent {

    private String imei;
    private String power;
    private String light_id;
    private int position;

    public int getPosition() {
        return position;
    }

    public LampMsgEvent(String imei, String power, String light_id) {
        this.imei = imei;
        this.power = power;
        this.light_id = light_id;
    }

    public LampMsgEvent(String imei, String power, String light_id, int position) {
        this.imei = imei;
        this.power = power;
        this.light_id = light_id;
        this.position = position;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getLight_id() {
        return light_id;
    }

    public void setLight_id(String light_id) {
        this.light_id = light_id;
    }
}
