/*
 * Collects, as static fields, four-character hex-digit command codes, two-character type codes, a
 * host and port, and integer status and result codes. Every field except the two boolean flags is
 * a final compile-time constant, which Java copies into each class that reads it, so changing a
 * value means rebuilding those classes too.
 */
package com.zenrato.zenrato.utils;

public class Constants {

    /**
     * These are the only non-final fields here, so they act as process-wide switches that any
     * class can change at run time.
     */
    public static boolean IS_OPEN_NETWORK = false;
    public static boolean CONNECT_SERVICE = true;
    public static final String COMMON_PROBLEM = "0018";
    public static final String FIND_PASSWORD = "0015";
    public static final String LAND_CMD = "0011";
    public static final String REGISTER_CMD = "0010";
    public static final String PERSON_CMD = "0014";
    public static final String HEART_CMD = "0013";
    /**
     * Light commands come in pairs where the RELAY or REPLAY code is the request code plus one in
     * hex, e.g. LIGHT_COLOR "003A" and LIGHT_COLOR_RELAY "003B". LIGHT_QUERY "003C" and
     * LIGHT_EXPAND_QUERY "0046" have no partner.
     */
    public static final String LIGHT_BRIGHTNESS = "0038";
    public static final String LIGHT_BRIGHTNESS_RELAY = "0039";
    public static final String LIGHT_COLOR = "003A";
    public static final String LIGHT_COLOR_RELAY = "003B";
    public static final String LIGHT_OPEN = "0034";
    public static final String LIGHT_OPEN_REPLAY = "0035";
    public static final String LIGHT_QUERY = "003C";
    /**
     * In each shown family the receive type is the send type plus 0x10: "30" to "40", curtain "34"
     * to "44", light "35" to "45", and smart air "3F" to "4F".
     */
    public static final String SEND_TYPE = "30";
    public static final String CURTAIN_SEND_TYPE = "34";
    public static final String RECEIVER_TYPE = "40";
    public static final String CURTAIN_RECEIVER_TYPE = "44";
    public static final String LIGHT_SEND_TYPE = "35";
    public static final String LIGHT_EXPAND_QUERY = "0046";
    public static final String LIGHT_RECEIVER_TYPE = "45";
    public static final String LIGHT_ADD = "0030";
    public static final String LIGHT_ADD_RELAY = "0031";
    public static final String LIGHT_DELETE = "0032";
    public static final String LIGHT_DELETE_RELAY = "0033";
    public static final String LIGHT_ADD_GROUP = "0040";
    public static final String LIGHT_ADD_GROUP_RELAY = "0041";
    public static final String LIGHT_DELETE_GROUP = "0042";
    public static final String LIGHT_DELETE_GROUP_RELAY = "0043";
    public static final String LIGHT_EDIT_GROUP = "0044";
    public static final String LIGHT_EDIT_GROUP_RELAY = "0045";
    public static final String LIGHT_NAME = "0036";
    public static final String LIGHT_NAME_RELAY = "0037";
    /**
     * Curtain codes reuse the light code strings (CURTAIN_OPEN and LIGHT_OPEN are both "0034"),
     * and CURTAIN_QUERY "0038" equals LIGHT_BRIGHTNESS, so a code string alone does not tell which
     * family it belongs to.
     */
    public static final String CURTAIN_OPEN = "0034";
    public static final String CURTAIN_OPEN_RELAY = "0035";
    public static final String CURTAIN_ADD = "0030";
    public static final String CURTAIN_ADD_RELAY = "0031";
    public static final String CURTAIN_DELETE = "0032";
    public static final String CURTAIN_DELETE_RELAY = "0033";
    public static final String CURTAIN_ADD_GROUP = "0040";
    public static final String CURTAIN_ADD_GROUP_RELAY = "0041";
    public static final String CURTAIN_NAME = "0036";
    public static final String CURTAIN_NAME_RELAY = "0037";
    public static final String CURTAIN_QUERY = "0038";

    /**
     * Negative integer error codes, kept apart from the REQUEST_SUCCESS 1 and REQUEST_FAIL 0
     * values below.
     */
    public static final int ACCOUNT_NULL = -2;
    public static final int SERVICE_ERROR = -1;
    public static final int DEVICE_ERROR = -3;

    public static final String HOSTIP = "203.0.113.10";
    public static final int PORT = 18888;

    //智能空气
    public static final String SMART_SEND_TYPE = "3F";
    public static final String SMART_RECEIVER_TYPE = "4F";
    public static final String SMART_DEVICE_ADD = "0020"; //智能空气添加设备
    public static final String SMART_DEVICE_ADD_RELAY = "0021"; //智能空气添加设备反馈
    public static final String SMART_DEVICE_DELETE = "0022"; //智能空气删除设备
    public static final String SMART_UPDATE_DEVICE_NAME = "0023"; //修改设备名称
    public static final String SMART_QUERY_ALL_BIND_DEVICE = "0025"; //查询绑定某用户下所有设备信息
    public static final String SMART_DEVICE_AIR_Q = "0026"; //查询智能空气质量

    /**
     * 设备升级开始
     */
    public static final String SMART_DEVICE_UPGRADE = "0027";

    /**
     * 设备升级结果
     */
    public static final String SMART_DEVICE_UPGRADE_RELAY = "0028";

    /**
     * 设备睡眠
     */
    public static final String SMART_DEVICE_SLEEP = "0029";
    /**
     * 设备睡眠反馈
     */
    public static final String SMART_DEVICE_SLEEP_RELAY = "002A";

    /**
     * MODEL_RUN
     */
    public static final String SMART_DEVICE_RUN_MODEL = "0036"; //修改运行模式
    /**
     * Several smart air codes equal light codes, e.g. SMART_DEVICE_RUN_MODEL and LIGHT_NAME are
     * both "0036", and SMART_DEVICE_POWER and LIGHT_COLOR are both "003A".
     */
    public static final String SMART_DEVICE_RUN_MODEL_REPLAY = "0037";
    public static final String SMART_DEVICE_TARGET_TEMP = "0030"; //修改目标温度
    public static final String SMART_DEVICE_TARGET_TEMP_REPLAY = "0031";
    public static final String SMART_DEVICE_WIND_SPEED = "0034"; // 修改风速
    public static final String SMART_DEVICE_WIND_SPEED_REPLAY = "0035";



    /**
     * Three distinct integer result codes, 1 to 3, one for each modify operation; they are
     * separate from the string command codes above.
     */
    public static final int MODIFY_RUN_MODEL_RESULT_CODE = 2; // 修改运行模式结果码
    public static final int MODIFY_TARGET_TEMP_RESULT_CODE = 3; // 修改目标温度结果码
    public static final int MODIFY_WIND_SPEED_RESULT_CODE = 1; // 修改风速结果码


    public static final String SMART_DEVICE_POWER = "003A"; // 修改开关机状态
    public static final String SMART_DEVICE_POWER_RELAY = "003B";
    public static final String SMART_DEVICE_PAREMETER = "003C"; // 设备参数
    public static final String SMART_DEVICE_PAREMETER_RELAY = "003D";
    public static final String SMART_DEVICE_PURIFY = "003E"; // 设备净化功能
    public static final String SMART_DEVICE_PURIFY_RELAY = "003F";

    /**
     * String key "result_code", kept alongside the int values 1 and 0 defined for success and
     * failure.
     */
    public static final String RESULT_CODE = "result_code";
    public static final int REQUEST_SUCCESS = 1;
    public static final int REQUEST_FAIL = 0;
}
