/*
 * Wraps a single offline flag, set by the constructor and changeable later through setOffLine.
 */
package com.zenrato.modules.airfruitconn.mesh.bean;

public class AirFruitOFFLineMsg {

    boolean isOffLine = false;

    public AirFruitOFFLineMsg(boolean isOffLine){
        this.isOffLine=isOffLine;
    }

    public boolean isOffLine() {
        return isOffLine;
    }

    public void setOffLine(boolean offLine) {
        isOffLine = offLine;
    }
}
