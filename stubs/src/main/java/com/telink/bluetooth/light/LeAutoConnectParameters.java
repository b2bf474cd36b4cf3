// Stand-in for the Telink BLE mesh SDK (not served): only the members this app calls.
package com.telink.bluetooth.light;

public class LeAutoConnectParameters {

    private String meshName;
    private String password;
    private boolean enableNotification;

    public LeAutoConnectParameters setMeshName(String meshName) {
        this.meshName = meshName;
        return this;
    }

    public LeAutoConnectParameters setPassword(String password) {
        this.password = password;
        return this;
    }

    public LeAutoConnectParameters autoEnableNotification(boolean enable) {
        this.enableNotification = enable;
        return this;
    }

    String getMeshName() {
        return meshName;
    }

    String getPassword() {
        return password;
    }

    boolean isAutoEnableNotification() {
        return enableNotification;
    }
}
