/*
 * Serializable base for items with an int id, an int drawble and a text label, each accessed
 * through plain getters and setters; TelinkCurtain extends it.
 */
package com.zenrato.modules.airfruitconn.mesh.bean;

import java.io.Serializable;

public class GridItem implements Serializable {
    protected int id;
    protected int drawble;
    protected String txt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDrawble() {
        return drawble;
    }

    public void setDrawble(int drawble) {
        this.drawble = drawble;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
