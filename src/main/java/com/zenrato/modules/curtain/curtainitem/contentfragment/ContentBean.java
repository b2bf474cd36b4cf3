/*
 * Serializable holder of one curtain's device IMEI, device name, curtain id, curtain name and
 * opening value, all kept as strings. ContentFragment stores it in its Bundle arguments and reads
 * these fields to label its views and address its commands.
 */
package com.zenrato.modules.curtain.curtainitem.contentfragment;

import java.io.Serializable;

public class ContentBean implements Serializable {

    private String device_imei;
    private String device_name;
    private String curtain_id;
    private String curtain_name;
    /**
     * Kept as text; ContentFragment parses it with StringUtil.parseInt to choose the header
     * colour.
     */
    private String open_prop;

    public String getDevice_imei() {
        return device_imei;
    }

    public void setDevice_imei(String device_imei) {
        this.device_imei = device_imei;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getCurtain_id() {
        return curtain_id;
    }

    public void setCurtain_id(String curtain_id) {
        this.curtain_id = curtain_id;
    }

    public String getCurtain_name() {
        return curtain_name;
    }

    public void setCurtain_name(String curtain_name) {
        this.curtain_name = curtain_name;
    }

    public String getOpen_prop() {
        return open_prop;
    }

    public void setOpen_prop(String open_prop) {
        this.open_prop = open_prop;
    }
}
