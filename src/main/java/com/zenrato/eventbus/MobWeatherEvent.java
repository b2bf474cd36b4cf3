/*
 * Carries five display strings for weather, temperature, humidity, wind and air condition. The
 * constructor sets all five together, and setters can replace each one. Nothing is parsed or
 * checked here, so null or preformatted text comes back out of the getters unchanged.
 */
package com.zenrato.eventbus;

public class MobWeatherEvent {

    private String tvWeather;
    private String tvTemperature;
    private String tvHumidity;
    private String tvWind;
    private String tvAirCondition;

    /**
     * All five parameters are Strings, so swapping two arguments still compiles and shows the
     * wrong value in the wrong place.
     */
    public MobWeatherEvent(String tvWeather, String tvTemperature,
                           String tvHumidity, String tvWind, String tvAirCondition){
        this.tvWeather = tvWeather;
        this.tvTemperature = tvTemperature;
        this.tvHumidity = tvHumidity;
        this.tvWind = tvWind;
        this.tvAirCondition = tvAirCondition;
    }

    public String getTvWeather() {
        return tvWeather;
    }

    public void setTvWeather(String tvWeather) {
        this.tvWeather = tvWeather;
    }

    public String getTvTemperature() {
        return tvTemperature;
    }

    public void setTvTemperature(String tvTemperature) {
        this.tvTemperature = tvTemperature;
    }

    public String getTvHumidity() {
        return tvHumidity;
    }

    public void setTvHumidity(String tvHumidity) {
        this.tvHumidity = tvHumidity;
    }

    public String getTvWind() {
        return tvWind;
    }

    public void setTvWind(String tvWind) {
        this.tvWind = tvWind;
    }

    public String getTvAirCondition() {
        return tvAirCondition;
    }

    public void setTvAirCondition(String tvAirCondition) {
        this.tvAirCondition = tvAirCondition;
    }
}
