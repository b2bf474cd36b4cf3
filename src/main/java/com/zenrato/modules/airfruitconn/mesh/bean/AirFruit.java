/*
 * Holds one air sensor's latest readings as a Serializable value object: an int id, an online
 * flag, seventeen short concentration values, a short temperature, byte humidity and noise, and
 * three strings. Callers build it through one of the constructors, then read or overwrite single
 * values through plain getters and setters. No method checks, scales or converts a value. The two
 * id-based constructors give a zeroed record that starts online, and toString prints a short
 * summary with units.
 */
package com.zenrato.modules.airfruitconn.mesh.bean;

import java.io.Serializable;

public class AirFruit implements Serializable {

    /**
     * Identifier taken by the id-based constructors; toString labels it meshAddress, so log lines
     * show this value under that name.
     */
    private int sensorId;
    /**
     * True after either id-based constructor, false (the Java default) after the no-arg one.
     */
    private boolean onLine;
    private String name;

    /**
     * No constructor sets this or update_time; both stay null until their setters run.
     */
    private String air_dev_id;
    /**
     * Each concentration is a signed 16-bit value, so only -32768 to 32767 fit; a wider value
     * needs an explicit (short) cast at the call site, which wraps silently, e.g. (short) 40000
     * becomes -25536.
     */
    private short conSO2;
    private short conNO2;
    private short conCO;
    private short conCO2;
    private short conNH3;
    private short conO3;
    private short conCH2O;
    private short conC6H6;
    private short conC7H8;
    private short conC8H10;
    private short conBaP;
    private short conPMl0D0;
    private short conPM2D5;
    private short conTVOC;
    private short conRn222;
    private short conLPGAS;
    private short conNaturalGas;
    /**
     * Also a short; toString appends a degree-Celsius sign to it without any scaling.
     */
    private short temperature;
    /**
     * Humidity and noise are signed bytes, range -128 to 127; a reading of 200 cast to byte reads
     * back as -56.
     */
    private byte humidity;
    private byte noise;
    private String update_time;

    /**
     * Leaves every numeric field zero, onLine false and all strings null; setters fill it
     * afterwards.
     */
    public AirFruit() {
    }

    /**
     * Sets every reading except air_dev_id and update_time, with humidity and noise as the last
     * two arguments.
     */
    public AirFruit(int sensorId, boolean onLine, String name, short conSO2, short conNO2, short conCO, short conCO2, short conNH3, short conO3, short conCH2O, short conC6H6, short conC7H8, short conC8H10, short conBaP, short conPMl0D0, short conPM2D5, short conTVOC, short conRn222, short conLPGAS, short conNaturalGas, short temperature, byte humidity, byte noise) {
        this.sensorId = sensorId;
        this.onLine = onLine;
        this.name = name;
        this.conSO2 = conSO2;
        this.conNO2 = conNO2;
        this.conCO = conCO;
        this.conCO2 = conCO2;
        this.conNH3 = conNH3;
        this.conO3 = conO3;
        this.conCH2O = conCH2O;
        this.conC6H6 = conC6H6;
        this.conC7H8 = conC7H8;
        this.conC8H10 = conC8H10;
        this.conBaP = conBaP;
        this.conPMl0D0 = conPMl0D0;
        this.conPM2D5 = conPM2D5;
        this.conTVOC = conTVOC;
        this.conRn222 = conRn222;
        this.conLPGAS = conLPGAS;
        this.conNaturalGas = conNaturalGas;
        this.temperature = temperature;
        this.humidity = humidity;
        this.noise = noise;
    }

    /**
     * Same fields as the constructor above, with noise moved to the front; the reordered parameter
     * list is what lets both overloads exist, since their parameter types are otherwise identical.
     */
    public AirFruit(byte noise,int sensorId, boolean onLine, String name, short conSO2, short conNO2, short conCO, short conCO2, short conNH3,
                    short conO3, short conCH2O, short conC6H6, short conC7H8, short conC8H10, short conBaP, short conPMl0D0, short conPM2D5,
                    short conTVOC, short conRn222, short conLPGAS, short conNaturalGas, short temperature, byte humidity) {
        this.noise = noise;
        this.sensorId = sensorId;
        this.onLine = onLine;
        this.name = name;
        this.conSO2 = conSO2;
        this.conNO2 = conNO2;
        this.conCO = conCO;
        this.conCO2 = conCO2;
        this.conNH3 = conNH3;
        this.conO3 = conO3;
        this.conCH2O = conCH2O;
        this.conC6H6 = conC6H6;
        this.conC7H8 = conC7H8;
        this.conC8H10 = conC8H10;
        this.conBaP = conBaP;
        this.conPMl0D0 = conPMl0D0;
        this.conPM2D5 = conPM2D5;
        this.conTVOC = conTVOC;
        this.conRn222 = conRn222;
        this.conLPGAS = conLPGAS;
        this.conNaturalGas = conNaturalGas;
        this.temperature = temperature;
        this.humidity = humidity;
    }

    /**
     * Starts a zeroed record for a known sensor: every reading is 0 and onLine is true, while
     * air_dev_id and update_time stay null.
     */
    public AirFruit(int sensorId, String name) {
        super();
        this.sensorId = sensorId;
        this.name = name;

        // These zero assignments match the values Java already gives fields; the one value that
        // differs from the no-arg constructor is onLine = true.
        this.noise = 0;
        this.onLine = true;
        this.conSO2 = 0;
        this.conNO2 = 0;
        this.conCO = 0;
        this.conCO2 = 0;
        this.conNH3 = 0;
        this.conO3 = 0;
        this.conCH2O = 0;
        this.conC6H6 = 0;
        this.conC7H8 = 0;
        this.conC8H10 = 0;
        this.conBaP = 0;
        this.conPMl0D0 = 0;
        this.conPM2D5 = 0;
        this.conTVOC = 0;
        this.conRn222 = 0;
        this.conLPGAS = 0;
        this.conNaturalGas = 0;
        this.temperature = 0;
        this.humidity = 0;
    }

    /**
     * Like the (sensorId, name) constructor but leaves name null until setName is called.
     */
    public AirFruit(int sensorId){
        super();
        this.sensorId = sensorId;

        this.noise = 0;
        this.onLine = true;
        this.conSO2 = 0;
        this.conNO2 = 0;
        this.conCO = 0;
        this.conCO2 = 0;
        this.conNH3 = 0;
        this.conO3 = 0;
        this.conCH2O = 0;
        this.conC6H6 = 0;
        this.conC7H8 = 0;
        this.conC8H10 = 0;
        this.conBaP = 0;
        this.conPMl0D0 = 0;
        this.conPM2D5 = 0;
        this.conTVOC = 0;
        this.conRn222 = 0;
        this.conLPGAS = 0;
        this.conNaturalGas = 0;
        this.temperature = 0;
        this.humidity = 0;
    }

    public int getSensorId() {
        return sensorId;
    }

    public void setSensorId(int sensorId) {
        this.sensorId = sensorId;
    }

    public boolean isOnLine() {
        return onLine;
    }

    public void setOnLine(boolean onLine) {
        this.onLine = onLine;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAir_dev_id() {
        return air_dev_id;
    }

    public void setAir_dev_id(String air_dev_id) {
        this.air_dev_id = air_dev_id;
    }

    public short getConSO2() {
        return conSO2;
    }

    public void setConSO2(short conSO2) {
        this.conSO2 = conSO2;
    }

    public short getConNO2() {
        return conNO2;
    }

    public void setConNO2(short conNO2) {
        this.conNO2 = conNO2;
    }

    public short getConCO() {
        return conCO;
    }

    public void setConCO(short conCO) {
        this.conCO = conCO;
    }

    public short getConCO2() {
        return conCO2;
    }

    public void setConCO2(short conCO2) {
        this.conCO2 = conCO2;
    }

    public short getConNH3() {
        return conNH3;
    }

    public void setConNH3(short conNH3) {
        this.conNH3 = conNH3;
    }

    public short getConO3() {
        return conO3;
    }

    public void setConO3(short conO3) {
        this.conO3 = conO3;
    }

    public short getConCH2O() {
        return conCH2O;
    }

    public void setConCH2O(short conCH2O) {
        this.conCH2O = conCH2O;
    }

    public short getConC6H6() {
        return conC6H6;
    }

    public void setConC6H6(short conC6H6) {
        this.conC6H6 = conC6H6;
    }

    public short getConC7H8() {
        return conC7H8;
    }

    public void setConC7H8(short conC7H8) {
        this.conC7H8 = conC7H8;
    }

    public short getConC8H10() {
        return conC8H10;
    }

    public void setConC8H10(short conC8H10) {
        this.conC8H10 = conC8H10;
    }

    public short getConBaP() {
        return conBaP;
    }

    public void setConBaP(short conBaP) {
        this.conBaP = conBaP;
    }

    public short getConPMl0D0() {
        return conPMl0D0;
    }

    public void setConPMl0D0(short conPMl0D0) {
        this.conPMl0D0 = conPMl0D0;
    }

    public short getConPM2D5() {
        return conPM2D5;
    }

    public void setConPM2D5(short conPM2D5) {
        this.conPM2D5 = conPM2D5;
    }

    public short getConTVOC() {
        return conTVOC;
    }

    public void setConTVOC(short conTVOC) {
        this.conTVOC = conTVOC;
    }

    public short getConRn222() {
        return conRn222;
    }

    public void setConRn222(short conRn222) {
        this.conRn222 = conRn222;
    }

    public short getConLPGAS() {
        return conLPGAS;
    }

    public void setConLPGAS(short conLPGAS) {
        this.conLPGAS = conLPGAS;
    }

    public short getConNaturalGas() {
        return conNaturalGas;
    }

    public void setConNaturalGas(short conNaturalGas) {
        this.conNaturalGas = conNaturalGas;
    }

    public short getTemperature() {
        return temperature;
    }

    public void setTemperature(short temperature) {
        this.temperature = temperature;
    }

    public byte getHumidity() {
        return humidity;
    }

    public void setHumidity(byte humidity) {
        this.humidity = humidity;
    }

    public byte getNoise() {
        return noise;
    }

    public void setNoise(byte noise) {
        this.noise = noise;
    }

    /**
     * Holds whatever string the caller set; no time format is parsed or enforced here.
     */
    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }


    @Override
    public String toString() {
        // Prints only sensorId, PM2.5, temperature, humidity, CO2, TVOC and CH2O, under the prefix
        // AirFruitEntity, with fixed unit labels on raw field values, e.g. temperature 25 and
        // humidity 60 appear as "Temperature=25 ℃, Humidity=60 %". A negative byte humidity prints
        // with its minus sign.
        return "AirFruitEntity{" +
                "meshAddress=" + sensorId +
                ", PM2D5=" + conPM2D5 + " ug/m3" +
                ", Temperature=" + temperature + " \u2103" +
                ", Humidity=" + humidity + " %" +
                ", CO2=" + conCO2 + " ppm" +
                ", aveTVOC=" + conTVOC + " ug/m3" +
                ", aveCH2O=" + conCH2O + " ug/m3" +
                '}';
    }
}
