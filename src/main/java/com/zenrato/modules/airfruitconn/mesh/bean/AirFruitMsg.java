/*
 * Carries a mesh address together with an upload flag, set through the constructor or the setters.
 */
package com.zenrato.modules.airfruitconn.mesh.bean;

public class AirFruitMsg {

    private int meshAddress;
    private boolean isUpload;

    public AirFruitMsg(){
    }

    public AirFruitMsg(int meshAddress,boolean isUpload){
        this.meshAddress=meshAddress;
        this.isUpload=isUpload;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public void setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        // The accessors drop the "is" prefix of the field name.
        isUpload = upload;
    }
}
