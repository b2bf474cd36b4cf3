/*
 * Holds one device list for the whole process in a static field. The list is created on the first
 * add and appended to without any duplicate check. It can be filtered by type and emptied in
 * place. Until something has been added, or while ListUtil reports the list empty, getSmartDevices
 * returns null instead of a list.
 */
package com.zenrato.modules.mainpage.smartdevicefragment.fragment.constant;

import com.zenrato.modules.mainpage.smartdevicefragment.fragment.entity.SmartDevice;
import com.zenrato.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class SmartdeviceConstants {
    static List<SmartDevice> smartDevices;

    public static void addDeviceALL(List<SmartDevice> smartDeviceList){
        if(smartDevices==null){
            smartDevices=new ArrayList<>();
        }
        smartDevices.addAll(smartDeviceList);
    }
    public static void addDevice(SmartDevice smartDevice){
        if(smartDevices==null){
            smartDevices=new ArrayList<>();
        }
        smartDevices.add(smartDevice);
    }

    /**
     * Marks only the first type-2 device online by setting its itemSate to "1", then stops. Later
     * type-2 entries keep their state, and set writes back the same object it read.
     */
    public static void updateBleDevice(){
        if(!ListUtil.isEmpty(smartDevices)){
            for (int i = 0; i < smartDevices.size(); i++) {
                SmartDevice smartDevice=smartDevices.get(i);
                if(smartDevice.getType()==2){
                    smartDevice.setItemSate("1");
                    smartDevices.set(i,smartDevice);
                    break;
                }
            }
        }
    }
    /**
     * Returns a new list of the devices whose type matches, which may be empty, when devices are
     * stored. It returns null otherwise, so callers have to handle both results.
     */
    public static List<SmartDevice> getSmartDevices(Integer type){
        List<SmartDevice> list=new ArrayList<>();
        if(!ListUtil.isEmpty(smartDevices)){
            for (SmartDevice smartDevice:smartDevices) {
                if(smartDevice.getType()==type){
                    list.add(smartDevice);
                }
            }
            return list;
        }
        return null;
    }
    /**
     * Empties the list but keeps the instance, so later adds reuse it.
     */
    public static void clearSmartDevices(){
        if(!ListUtil.isEmpty(smartDevices)){
            smartDevices.clear();
        }
    }
}
