/*
 * Shared constants for device scanning, connection timeout, reconnecting and command resend
 * counts, plus two mutable static strings that any code can set and read.
 */
package com.zenrato.modules.smartdevice.bledev.utils;

public class Constans {
    public static final int SCAN_TIME = 10000;//扫描设备执行时间
    public static final int CONNECTION_TIME_OUT = 5000;//超时重连
    public static final int RECONECT_TIME = 120;
    public static final int CMD_RESEND_TIME = 5;//重发次数
    public static final int MAC_CONNECT_DEVICE_NUM = 20;
    public static String deviceName;
    public static String deviceAdress;
}
