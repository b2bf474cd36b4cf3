/*
 * Mutable holder for one BLE device in a list: the platform device handle, its name and address,
 * connection flags, per-channel light toggles and a power string. It has only plain getters and
 * setters, with no validation and no derived values. Fields start at false, 0 or null until they
 * are set.
 */
package com.zenrato.modules.smartdevice.bledev.entity;

import android.bluetooth.BluetoothDevice;

public class MyBleDevice {


    private BluetoothDevice bluetoothDevice;
    private String bleDevName;
    private String bleAddress;
    /**
     * Stored apart from the two channel flags; setting it does not change them, and setting them
     * does not change it.
     */
    private boolean isAllLightChecked;
    private boolean channelOneChecked;
    private boolean channelTwoChecked;
    /**
     * isConnected and connectSate are separate fields. Neither setter updates the other, so they
     * can disagree unless callers set both.
     */
    private boolean isConnected;
    private int connectSate;
    /**
     * Held as text, and nothing here parses or checks it.
     */
    private String power;


    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public String getBleDevName() {
        return bleDevName;
    }

    public void setBleDevName(String bleDevName) {
        this.bleDevName = bleDevName;
    }

    public String getBleAddress() {
        return bleAddress;
    }

    public void setBleAddress(String bleAddress) {
        this.bleAddress = bleAddress;
    }

    public boolean isAllLightChecked() {
        return isAllLightChecked;
    }

    public void setAllLightChecked(boolean allLightChecked) {
        isAllLightChecked = allLightChecked;
    }

    public boolean isChannelOneChecked() {
        return channelOneChecked;
    }

    public void setChannelOneChecked(boolean channelOneChecked) {
        this.channelOneChecked = channelOneChecked;
    }

    public boolean isChannelTwoChecked() {
        return channelTwoChecked;
    }

    public void setChannelTwoChecked(boolean channelTwoChecked) {
        this.channelTwoChecked = channelTwoChecked;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public int getConnectSate() {
        return connectSate;
    }

    public void setConnectSate(int connectSate) {
        this.connectSate = connectSate;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

}
