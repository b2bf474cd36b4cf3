/*
 * Describes one curtain device in the mesh with public fields for its mesh and MAC addresses,
 * state, name, text colour, connection status and the raw DeviceInfo. Identity rests on
 * meshAddress alone: equals and hashCode use nothing else, so the list-based store treats two
 * objects with the same address as one item.
 */
package com.zenrato.modules.airfruitconn.mesh.bean;

import android.content.res.ColorStateList;

import com.telink.bluetooth.light.ConnectionStatus;
import com.telink.bluetooth.light.DeviceInfo;

import java.io.Serializable;

public final class TelinkCurtain extends GridItem implements Serializable {

    private static final long serialVersionUID = 2421263553592651152L;

    public int meshAddress;
    public String macAddress;

    public int openPerCent;
    public int brightness;//灯光的亮度
    public int color;//灯光颜色

    public boolean isOpen;//灯是否打开

    public int positon;
    public String name;//灯名字
    public ColorStateList textColor;
    public ConnectionStatus status;
    public int temperature;//灯光温暖温度
    public int icon = 0;

    public boolean reName; //表示 已被命名的灯

    public int getPositon() {
        return positon;
    }

    public void setPositon(int positon) {
        this.positon = positon;
    }

    public boolean isReName() {
        return reName;
    }

    public void setReName(boolean reName) {
        this.reName = reName;
    }

    public DeviceInfo raw;

    public boolean selected;


    public String getLabel() {
        // Mesh address in lowercase hex without prefix, e.g. 255 gives "ff"; getLabel2 returns the
        // same text.
        return Integer.toString(meshAddress, 16);
    }

    public String getLabel1() {
        // Name, a colon and the hex address, e.g. "Room : 1a" for address 26; a null name prints
        // as "null".
        return name + " : " + Integer.toString(meshAddress, 16);
    }

    public String getLabel2() {
        return Integer.toString(meshAddress, 16);
    }

    public int getMeshAddress() {
        return this.meshAddress;
    }

    public ConnectionStatus getStatus() {
        return status;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TelinkCurtain light = (TelinkCurtain) o;

        return meshAddress == light.meshAddress;
    }

    @Override
    public int hashCode() {
        return meshAddress;
    }
}
