/*
 * Holds one sub-device of a room together with the items it carries: lists for lights, curtains,
 * wireless switches and VRV units, and single objects for fresh air, floor heating, two wind-pipe
 * kinds, water system and screen. It also carries UI state: all-checked flags for the four list
 * kinds, one selected flag per item kind, and five public int fields. isSceneSelected folds the
 * ten selected flags into one answer, and equality rests only on device_imei, as in Mh3En.
 */
package com.zenrato.modules.room.bean;

import com.zenrato.db.entity.CurtainItemEn;
import com.zenrato.db.entity.LightDeviceEn;
import com.zenrato.modules.floorheat.bean.FloorHeatEn;
import com.zenrato.modules.freshair.bean.FreshAirInfoEn;
import com.zenrato.modules.screen.bean.ScreenEn;
import com.zenrato.modules.vrv.bean.VRVEn;
import com.zenrato.modules.watersys.bean.WaterSysEn;
import com.zenrato.modules.windpipe.bean.WindPipeEn;
import com.zenrato.modules.windpipe2.bean.WindPipeEn2;
import com.zenrato.modules.wireless.bean.WirelessEn;

import java.util.List;
import java.util.Objects;

public class RoomSubDev{
    /**
     * This is the only key for equals and hashCode. Changing it while the object sits in a
     * HashSet, or serves as a HashMap key, can leave it unreachable there.
     */
    private String device_imei;
    private String device_name;
    /**
     * Read through getOnline_status, which returns "1" in place of null.
     */
    private String online_status;
    /**
     * Stored and returned unchanged; nothing in this class reads it.
     */
    private String device_ret;
    /**
     * The lists and single item objects start null and are never created here, so callers must
     * check for null before iterating or reading them.
     */
    private List<LightDeviceEn> lightList;
    private List<CurtainItemEn> curtainList;
    private List<WirelessEn> wirelessList;
    private List<VRVEn> vrvList;
    private FreshAirInfoEn freshAirInfoEn;
    private FloorHeatEn floorHeatEn;
    private WindPipeEn windPipeEn;
    private WindPipeEn2 windPipeEn2;
    private WaterSysEn waterSysEn;
    private ScreenEn screenEn;

    /**
     * These four flags cover only the list kinds (light, wireless, curtain, VRV) and are separate
     * from the selected flags below. Nothing here keeps them in step with the items actually in
     * the lists.
     */
    private boolean isAllLightChecked;
    private boolean isAllWiressChecked;
    private boolean isAllCurtainChecked;
    private boolean isAllVrvChecked;

    /**
     * Ten selected flags, one per item kind, all starting false; isSceneSelected reads exactly
     * these ten.
     */
    private boolean isLightSelected;
    private boolean isCurtainSelected;
    private boolean isVrvSelected;
    private boolean isfreshAirSelected;
    private boolean isfloorHeatSelected;
    private boolean iswindPipeSelected;
    private boolean iswindPipe2Selected;
    private boolean iswaterSysSelected;
    private boolean isscreenSelected;
    private boolean iswiressSelected;

    /**
     * These public ints start at 0 and have no accessors, so other code reads and writes them
     * directly. Only light, curtain, VRV, the second wind pipe and wireless have one.
     */
    public int HORIZONTAL_VIEW_X_Light = 0;
    public int HORIZONTAL_VIEW_X_Curtain = 0;
    public int HORIZONTAL_VIEW_X_VRV = 0;
    public int HORIZONTAL_VIEW_X_WindPipe2 = 0;
    public int HORIZONTAL_VIEW_X_Wiress = 0;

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

    public String getOnline_status() {
        // A null status reads as "1". After setOnline_status(null), the getter returns "1" while
        // the field itself stays null.
        if (online_status == null)
            return "1";
        return online_status;
    }

    public void setOnline_status(String online_status) {
        this.online_status = online_status;
    }

    public List<LightDeviceEn> getLightList() {
        return lightList;
    }

    public void setLightList(List<LightDeviceEn> lightList) {
        this.lightList = lightList;
    }

    public List<CurtainItemEn> getCurtainList() {
        return curtainList;
    }

    public void setCurtainList(List<CurtainItemEn> curtainList) {
        this.curtainList = curtainList;
    }

    public List<VRVEn> getVrvList() {
        return vrvList;
    }

    public void setVrvList(List<VRVEn> vrvList) {
        this.vrvList = vrvList;
    }

    public FreshAirInfoEn getFreshAirInfoEn() {
        return freshAirInfoEn;
    }

    public void setFreshAirInfoEn(FreshAirInfoEn freshAirInfoEn) {
        this.freshAirInfoEn = freshAirInfoEn;
    }

    public FloorHeatEn getFloorHeatEn() {
        return floorHeatEn;
    }

    public void setFloorHeatEn(FloorHeatEn floorHeatEn) {
        this.floorHeatEn = floorHeatEn;
    }

    public WindPipeEn getWindPipeEn() {
        return windPipeEn;
    }

    public void setWindPipeEn(WindPipeEn windPipeEn) {
        this.windPipeEn = windPipeEn;
    }

    public WindPipeEn2 getWindPipeEn2() {
        return windPipeEn2;
    }

    public void setWindPipeEn2(WindPipeEn2 windPipeEn2) {
        this.windPipeEn2 = windPipeEn2;
    }

    public WaterSysEn getWaterSysEn() {
        return waterSysEn;
    }

    public void setWaterSysEn(WaterSysEn waterSysEn) {
        this.waterSysEn = waterSysEn;
    }

    public ScreenEn getScreenEn() {
        return screenEn;
    }

    public void setScreenEn(ScreenEn screenEn) {
        this.screenEn = screenEn;
    }

    public boolean isAllLightChecked() {
        return isAllLightChecked;
    }

    /**
     * Only writes the flag; the items in lightList are not touched.
     */
    public void setAllLightChecked(boolean allLightChecked) {
        isAllLightChecked = allLightChecked;
    }

    public List<WirelessEn> getWirelessList() {
        return wirelessList;
    }

    public void setWirelessList(List<WirelessEn> wirelessList) {
        this.wirelessList = wirelessList;
    }

    public boolean isAllWiressChecked() {
        return isAllWiressChecked;
    }

    public void setAllWiressChecked(boolean allWiressChecked) {
        isAllWiressChecked = allWiressChecked;
    }

    public boolean isAllCurtainChecked() {
        return isAllCurtainChecked;
    }

    public void setAllCurtainChecked(boolean allCurtainChecked) {
        isAllCurtainChecked = allCurtainChecked;
    }

    public boolean isAllVrvChecked() {
        return isAllVrvChecked;
    }

    public void setAllVrvChecked(boolean allVrvChecked) {
        isAllVrvChecked = allVrvChecked;
    }

    public boolean isLightSelected() {
        return isLightSelected;
    }

    public void setLightSelected(boolean lightSelected) {
        isLightSelected = lightSelected;
    }

    public boolean isCurtainSelected() {
        return isCurtainSelected;
    }

    public void setCurtainSelected(boolean curtainSelected) {
        isCurtainSelected = curtainSelected;
    }

    public boolean isVrvSelected() {
        return isVrvSelected;
    }

    public void setVrvSelected(boolean vrvSelected) {
        isVrvSelected = vrvSelected;
    }

    public boolean isfreshAirSelected() {
        return isfreshAirSelected;
    }

    public void setfreshAirSelected(boolean freshAirSelected) {
        isfreshAirSelected = freshAirSelected;
    }

    public boolean isfloorHeatSelected() {
        return isfloorHeatSelected;
    }

    public void setfloorHeatSelected(boolean floorHeatSelected) {
        isfloorHeatSelected = floorHeatSelected;
    }

    public boolean iswindPipeSelected() {
        return iswindPipeSelected;
    }

    public void setwindPipeSelected(boolean windPipeSelected) {
        iswindPipeSelected = windPipeSelected;
    }

    public boolean iswindPipe2Selected() {
        return iswindPipe2Selected;
    }

    public void setwindPipe2Selected(boolean windPipe2Selected) {
        iswindPipe2Selected = windPipe2Selected;
    }

    public boolean iswaterSysSelected() {
        return iswaterSysSelected;
    }

    public void setwaterSysSelected(boolean waterSysSelected) {
        iswaterSysSelected = waterSysSelected;
    }

    public boolean isscreenSelected() {
        return isscreenSelected;
    }

    public void setscreenSelected(boolean screenSelected) {
        isscreenSelected = screenSelected;
    }

    public boolean isWiressSelected() {
        return iswiressSelected;
    }

    public void setWiressSelected(boolean wiressSelected) {
        iswiressSelected = wiressSelected;
    }

    public String getDevice_ret() {
        return device_ret;
    }

    public void setDevice_ret(String device_ret) {
        this.device_ret = device_ret;
    }

    /**
     * Returns true as soon as any of the ten selected flags is set, checking them in declaration
     * order. A freshly built object, with all flags false, gives false. The all-checked flags play
     * no part, so a list marked all-checked without its selected flag still gives false.
     */
    public boolean isSceneSelected() {
        if (isLightSelected)
            return true;
        if (isCurtainSelected)
            return true;
        if (isVrvSelected)
            return true;
        if (isfreshAirSelected)
            return true;
        if (isfloorHeatSelected)
            return true;
        if (iswindPipeSelected)
            return true;
        if (iswindPipe2Selected)
            return true;
        if (iswaterSysSelected)
            return true;
        if (isscreenSelected)
            return true;
        if (iswiressSelected)
            return true;
        return false;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        RoomSubDev dev = (RoomSubDev) object;
        // Two objects with the same IMEI, or both with null IMEIs, are equal whatever their lists,
        // flags or names.
        return Objects.equals(device_imei, dev.device_imei);
    }

    @Override
    public int hashCode() {
        // Hashes only the IMEI, so it agrees with equals.
        return Objects.hash(device_imei);
    }
}
