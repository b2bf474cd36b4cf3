/*
 * Carries one filter (strainer) entry of a fresh-air device: its display name, remaining amount,
 * service life and cleaning method. The presenter fills it from one JSON object of the filter
 * query reply, and the list adapter reads the name, remaining amount and cleaning method to render
 * one row.
 */
package com.zenrato.modules.freshair.bean;

public class StrainerEn {
    private String strainer_name;
    /**
     * Copied from the reply's remain field via optInt, so a missing or non-numeric value arrives
     * as 0.
     */
    private int remain;
    /**
     * Also filled through optInt, so it defaults to 0 when the reply lacks it.
     */
    private int service_life;
    private String cleaning_method;

    public StrainerEn(String strainer_name, int remain, int service_life, String cleaning_method) {
        this.strainer_name = strainer_name;
        this.remain = remain;
        this.service_life = service_life;
        this.cleaning_method = cleaning_method;
    }

    public StrainerEn() {
    }

    public String getStrainer_name() {
        return strainer_name;
    }

    public void setStrainer_name(String strainer_name) {
        this.strainer_name = strainer_name;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public int getService_life() {
        return service_life;
    }

    public void setService_life(int service_life) {
        this.service_life = service_life;
    }

    public String getCleaning_method() {
        return cleaning_method;
    }

    public void setCleaning_method(String cleaning_method) {
        this.cleaning_method = cleaning_method;
    }
}
