/*
 * Holds one mesh device's latest air readings plus running TVOC and CH2O totals. Callers feed
 * samples through setSumTVOC and setSumCH2O, then reCountAverage turns the totals into averages
 * and starts a new window. init zeroes every reading and counter.
 */
package com.zenrato.modules.airfruitconn.service;

import java.io.Serializable;

public class AirFruitEntity implements Serializable {

    private String TAG = "AirFruitEntity";

    private int meshAddress;
    private int PM2D5;
    private float  Temperature;
    private int Humidity;
    private int CO2;
    private float sumTVOC;
    private float sumCH2O;

    private int numTVOC;
    private int numCH2O;

    float aveTVOC;
    float aveCH2O;

    public AirFruitEntity(int meshAddress) {
        this.meshAddress = meshAddress;
        init();
    }

    public void init(){
        PM2D5=0;
        sumTVOC=0;
        Temperature = 0;
        Humidity = 0;
        sumCH2O = 0;
        CO2 = 0;

        numTVOC = 0;
        numCH2O = 0;

        aveTVOC = 0f;
        aveCH2O = 0f;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public void setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
    }

    public int getPM2D5() {
        return PM2D5;
    }

    public void setPM2D5(int PM2D5) {
        this.PM2D5 = PM2D5;
    }

    public float getTemperature() {
        return Temperature;
    }

    public void setTemperature(float temperature) {
        Temperature = temperature;
    }

    public int getHumidity() {
        return Humidity;
    }

    public void setHumidity(int humidity) {
        Humidity = humidity;
    }

    public int getCO2() {
        return CO2;
    }

    public void setCO2(int CO2) {
        this.CO2 = CO2;
    }

    public float getAveTVOC() {
        return aveTVOC;
    }

    /**
     * Adds one sample to the total and count despite the setter name. While the average is still
     * 0, the sample itself becomes the average, so the getter has a value before the first
     * recount.
     */
    public void setSumTVOC(float sumTVOC) {
        this.sumTVOC += sumTVOC;
        numTVOC++;
        if(this.aveTVOC == 0){
            this.aveTVOC = sumTVOC;
        }
    }

    public float getAveCH2O() {
        return aveCH2O;
    }

    public void setSumCH2O(float sumCH2O) {
        this.sumCH2O += sumCH2O;
        numCH2O++;
        if(this.aveCH2O == 0){
            this.aveCH2O = sumCH2O;
        }
    }
    /**
     * Divides each total by its sample count, then clears both for the next window. For example,
     * TVOC samples 0.2 and 0.4 give about 0.3. With no samples since the last call, 0f/0 yields
     * NaN.
     */
    public void reCountAverage(){
        this.aveTVOC = this.sumTVOC/numTVOC;
        this.aveCH2O = this.sumCH2O/numCH2O;
        this.sumTVOC = 0f;
        this.sumCH2O = 0f;
        this.numTVOC = 0;
        this.numCH2O = 0;
    }

    @Override
    public String toString() {
        return "AirFruitEntity{" +
                "meshAddress=" + meshAddress +
                ", PM2D5=" + PM2D5 + " ug/m3"+
                ", Temperature=" + Temperature + " ℃"+
                ", Humidity=" + Humidity + " %"+
                ", CO2=" + CO2 + " ppm"+
                ", aveTVOC=" + aveTVOC + " mg/m3"+
                ", aveCH2O=" + aveCH2O + " mg/m3"+
                '}';
    }
}
