/*
 * Holds one wind-pipe device's state as a serializable bean: control settings (power, wind speed
 * and run mode as strings, target temperature as an int), three int fault or protection flags, and
 * device identity fields. Every field has a plain getter and setter named after the field with its
 * underscores kept, and nothing is validated or derived.
 */
package com.zenrato.modules.windpipe.bean;

import java.io.Serializable;

/**
 * Implements Serializable so an instance can be passed as a serializable extra; every field is a
 * String or an int, so all of its state serializes.
 */
public class WindPipeEn implements Serializable {
        private String power;
        private String wind_speed;
        private String run_mode;
        private  int target_temp;

        /**
         * Fault and protection states are kept as raw ints with no range check; what each value
         * means is set by the code that fills them.
         */
        private int dev_fault;
        private int protect;
        private int net_fault;

        /**
         * Identity fields are set only through their setters; neither constructor touches them.
         */
        private String device_imei;
        private String device_name;
        private String device_online_status;

        public WindPipeEn() {
        }

        /**
         * Fills the control and fault fields only, so device_imei, device_name and
         * device_online_status stay null until their setters run; the no-argument constructor
         * leaves every String null and every int zero.
         */
        public WindPipeEn(String power, String wind_speed, String run_mode, int target_temp, int dev_fault, int protect, int net_fault) {
                this.power = power;
                this.wind_speed = wind_speed;
                this.run_mode = run_mode;
                this.target_temp = target_temp;
                this.dev_fault = dev_fault;
                this.protect = protect;
                this.net_fault = net_fault;
        }

        public String getPower() {
                return power;
        }

        public void setPower(String power) {
                this.power = power;
        }

        public String getWind_speed() {
                return wind_speed;
        }

        public void setWind_speed(String wind_speed) {
                this.wind_speed = wind_speed;
        }

        public String getRun_mode() {
                return run_mode;
        }

        public void setRun_mode(String run_mode) {
                this.run_mode = run_mode;
        }

        public int getTarget_temp() {
                return target_temp;
        }

        public void setTarget_temp(int target_temp) {
                this.target_temp = target_temp;
        }

        public int getDev_fault() {
                return dev_fault;
        }

        public void setDev_fault(int dev_fault) {
                this.dev_fault = dev_fault;
        }

        public int getProtect() {
                return protect;
        }

        public void setProtect(int protect) {
                this.protect = protect;
        }

        public int getNet_fault() {
                return net_fault;
        }

        public void setNet_fault(int net_fault) {
                this.net_fault = net_fault;
        }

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

        public String getDevice_online_status() {
                return device_online_status;
        }

        public void setDevice_online_status(String device_online_status) {
                this.device_online_status = device_online_status;
        }
}
