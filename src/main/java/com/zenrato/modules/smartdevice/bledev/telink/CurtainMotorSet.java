/*
 * Serializable record of one curtain motor's settings: an id, a display name, a mesh address and
 * four direction or placement flags. Every field has a plain setter with no checks, and toString
 * leaves out id and isNagtiveRection. The fixed serialVersionUID keeps stored copies readable
 * after compatible changes to the fields.
 */
package com.zenrato.modules.smartdevice.bledev.telink;

import java.io.Serializable;

public class CurtainMotorSet implements Serializable {

    /**
     * Package-private, unlike the other fields. It is kept apart from reverse and
     * isMotorPositiveDerection, and no setter here links the three flags.
     */
    boolean isNagtiveRection =false;
    private static final long serialVersionUID = 2421263553592651152L;

    private int id;

    private String motorName;

    private int meshAddress;
    private boolean reverse;

    private boolean isMotorAtRight;

    private boolean isMotorPositiveDerection;


    /**
     * The no-argument constructor leaves the numbers at 0, the flags false and the name null. The
     * three-argument constructor sets only id, name and mesh address.
     */
    public CurtainMotorSet(){};

    public CurtainMotorSet(int id,  String motorName,   int meshAddress){
            this.id = id;
            this.motorName = motorName;
            this.meshAddress = meshAddress;
    }

    public boolean isNagtiveRection() {
        return isNagtiveRection;
    }

    public void setNagtiveRection(boolean nagtiveRection) {
        isNagtiveRection = nagtiveRection;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public void setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMotorName() {
        return motorName;
    }

    public void setMotorName(String groupName) {
        this.motorName = groupName;
    }



    public boolean isMotorAtRight() {
        return isMotorAtRight;
    }

    public void setMotorAtRight(boolean motorAtRight) {
        isMotorAtRight = motorAtRight;
    }

    public boolean isMotorPositiveDerection() {
        return isMotorPositiveDerection;
    }

    public void setMotorPositiveDerection(boolean motorPositiveDerection) {
        isMotorPositiveDerection = motorPositiveDerection;
    }


    public static long getSerialVersionUID(){
        return serialVersionUID;
    }

    public boolean isReverse() {
        return reverse;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    @Override
    public String toString() {
        return "CurtainMotorSet{" +
                "motorName='" + motorName + '\'' +
                ", meshAddress=" + meshAddress +
                ", isMotorAtRight=" + isMotorAtRight +
                ", isMotorPositiveDerection=" + isMotorPositiveDerection +
                ", reverse=" + reverse +
                '}';
    }

}
