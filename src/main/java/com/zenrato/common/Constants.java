/*
 * Holds the protocol codes, result codes, feature switches and shared runtime state of the app,
 * all as static members of one class. Most protocol values are short strings: a two-character send
 * type per device family (for example "31" for VRV, "35" for lights) and four-character command
 * codes whose digits run through A to F, as in "001E", so they read as hexadecimal. Many reply
 * codes are their request code plus one, as with VRV_OPEN "001C" and VRV_OPEN_RELAY "001D", but
 * some are not. Final primitives and strings are constant variables that Java copies into every
 * class that uses them, so changing one means recompiling those classes. The non-final fields are
 * shared mutable state that any class may read or overwrite, and HOSTIP and PORT are read once
 * when the class is first initialised.
 */
package com.zenrato.common;

import android.bluetooth.BluetoothSocket;

import com.zenrato.modules.room.bean.RoomSubDev;

import java.util.Locale;
import java.util.Map;

public class Constants {
    public static final String Net_TAG = "net";        // 打印日志 利于检索
    /**
     * Key "result_code"; the sample reply in moniRevDataStr carries this key with the value 1,
     * which equals REQUEST_SUCCESS.
     */
    public static final String RESULT_CODE = "result_code";
    // Signature permission of the app's own update broadcasts, declared in the manifest.
    public static final String APP_BROADCAST_PERMISSION = "com.zenrato.zenrato.permission.APP_BROADCAST";
    /**
     * REQUEST_FAIL and REQUEST_SUCCESS are 0 and 1, while the error codes below are negative, so
     * no error code equals either of them.
     */
    public static final int REQUEST_FAIL = 0;
    public static final int REQUEST_SUCCESS = 1;
    //http报错数字参数
    public static final int SERVICE_ERROR = -1;
    public static final int ACCOUNT_NULL = -2;
    public static final int DEVICE_ERROR = -3;
    /**
     * These modify codes run from 1 to 6 and continue with MODIFY_CONDITION (7) and MODIFY_IMG (8)
     * further down; their values overlap REQUEST_SUCCESS and REQUEST_FAIL, so an int alone does
     * not tell which of these sets it came from.
     */
    public static final int MODIFY_WIND_SPEED_RESULT_CODE = 1;
    public static final int MODIFY_RUN_MODEL_RESULT_CODE = 2;
    public static final int MODIFY_TARGET_TEMP_RESULT_CODE = 3;
    /**
     * MODIFY_RUNMODE_RESULT_CODE (4) and MODIFY_RUN_MODEL_RESULT_CODE (2) are separate values
     * despite their similar names, so code that sends one must not test for the other.
     */
    public static final int MODIFY_RUNMODE_RESULT_CODE = 4;
    public static final int MODIFY_NAME = 5;
    public static final int ADD_JOB_DETAIL = 6;
    //网络请求参数
    public static final String SEND_TYPE = "30";
    public static final String RECEIVER_TYPE = "40";
    public static final String REGISTER_CMD = "0010";
    public static final String LAND_CMD_FAIL = "0012";
    public static final String LAND_CMD = "0011";
    public static final String HEART_CMD = "0013";
    public static final String PERSON_CMD = "0014";
    /**
     * FIND_PASSWORD and CHANGE_PASSWORD_CMD share "0015", so one switch statement cannot use both
     * as case labels; Java rejects duplicate case constants at compile time.
     */
    public static final String FIND_PASSWORD = "0015";
    public static final String AUTOUPDATE_CHEAK_VERSION_CMD = "0016";
    public static final String COMMON_PROBLEM = "0018";
    public static final String CHANGE_PASSWORD_CMD = "0015";
    public static final String MONI_CMD = "0026";

    /**
     * AIR_SEND_TYPE has the same value as SEND_TYPE, so the air-box codes below go out under the
     * general send type "30".
     */
    public static final String AIR_SEND_TYPE = "30";
    //空气盒子
    public static final String AIR_CHANGESPEED_RELAY = "0015";
    public static final String AIR_OPEN = "0018";
    public static final String AIR_OPEN_RELAY = "0019";
    /**
     * AIR_QUERY, FRESHAIR_FILTER_QUERY and VRV_LIST_QUERY all hold "001E"; code that tells them
     * apart must look at the send type as well as the command code.
     */
    public static final String AIR_QUERY = "001E";
    public static final String AIR_CHANGETEMP = "0010";
    public static final String AIR_CHANGETEMP_RELAY = "0011";
    public static final String AIR_CHANGESPEED = "0014";
    public static final String AIR_CHANGERUNMODE = "0016";
    public static final String AIR_CHANGERUNMODE_RELAY = "0017";
    //地暖
    public static final String FLOORHEAT_SEND_TYPE = "36";
    /**
     * Floor-heating replies follow the plus-one rule: OPEN "0014" gets OPEN_RELAY "0015", and
     * CHANGETEMP "0010" gets CHANGETEMP_RELAY "0011".
     */
    public static final String FLOORHEAT_OPEN_RELAY = "0015";
    public static final String FLOORHEAT_OPEN = "0014";
    public static final String FLOORHEAT_QUERY = "0016";
    public static final String FLOORHEAT_CHANGETEMP = "0010";
    public static final String FLOORHEAT_CHANGETEMP_RELAY = "0011";
    public static final String FLOORHEAT_CHANGERUNMODE = "0012";
    public static final String FLOORHEAT_CHANGERUNMODE_RELAY = "0013";
    //新风系统
    public static final String FRESHAIR_SEND_TYPE = "32";
    public static final String FRESHAIR_OPEN_RELAY = "0015";
    public static final String FRESHAIR_OPEN = "0014";
    public static final String FRESHAIR_QUERY = "0016";
    public static final String FRESHAIR_CHANGESPEED = "0012";
    public static final String FRESHAIR_CHANGESPEED_RELAY = "0013";
    public static final String FRESHAIR_FILTER_QUERY = "001E";
    //主机vrv
    public static final String VRV_SEND_TYPE = "31";
    public static final String VRV_CHANGETEMP = "0014";
    public static final String VRV_CHANGETEMP_RELAY = "0015";
    public static final String VRV_CHANGESPEED = "0018";
    public static final String VRV_CHANGESPEED_RELAY = "0019";
    public static final String VRV_CHANGERUNMODE = "0016";
    public static final String VRV_CHANGERUNMODE_RELAY = "0017";
    public static final String VRV_OPEN = "001C";
    public static final String VRV_OPEN_RELAY = "001D";
    public static final String VRV_LIST_QUERY = "001E";
    //风管机
    public static final String WINDPIPE_SEND_TYPE = "33";
    public static final String WINDPIPE_CHANGETEMP = "0010";
    public static final String WINDPIPE_CHANGETEMP_RELAY = "0011";
    public static final String WINDPIPE_CHANGERUNMODE = "0012";
    public static final String WINDPIPE_CHANGERUNMODE_RELAY = "0013";
    public static final String WINDPIPE_CHANGESPEED = "0014";
    public static final String WINDPIPE_CHANGESPEED_RELAY = "0015";
    public static final String WINDPIPE_OPEN = "0016";
    public static final String WINDPIPE_OPEN_RELAY = "0017";
    public static final String WINDPIPE_QUERY = "0018";
    //窗帘
    public static final String CURTAIN_SEND_TYPE = "34";
    /**
     * The curtain receive type "44" is CURTAIN_SEND_TYPE "34" plus 0x10.
     */
    public static final String CURTAIN_RECEIVER_TYPE = "44";
    public static final String CURTAIN_OPEN_REPLAY = "0011";
    public static final String CURTAIN_OPEN = "0010";
    /**
     * CURTAIN_NAME_RELAY "0037" is not CURTAIN_NAME "0014" plus one, so the reply to a rename must
     * be matched against this constant and cannot be computed from the request.
     */
    public static final String CURTAIN_NAME_RELAY = "0037";
    public static final String CURTAIN_NAME = "0014";
    public static final String CURTAIN_QUERY = "0016";
    public static final String CURTAIN_TASK_ADD_REPLAY = "0021";
    public static final String CURTAIN_MODIFY_TASK_REPLAY = "0025";
    public static final String CURTAIN_TASK_ADD = "0020";
    public static final String CURTAIN_MODIFY_TASK = "0024";
    public static final String CURTAIN_TASK_DEL = "0022";
    public static final String CURTAIN_TASK_QUERY = "0026";
    public static final String CURTAIN_TASK_DEL_RELAY = "0023";
    /**
     * The group codes "0030" to "0033" are declared twice under different names (CURTAIN_ADD_GROUP
     * and CURTAIN_ADD, and so on), so a received "0030" matches both names.
     */
    public static final String CURTAIN_ADD_GROUP = "0030";
    public static final String CURTAIN_ADD_GROUP_RELAY = "0031";
    public static final String CURTAIN_DELETE_GROUP = "0032";
    public static final String CURTAIN_DELETE_GROUP_RELAY = "0033";
    public static final String CURTAIN_EDIT_GROUP = "0034";
    //窗帘多个分组查询
    public static final String CURTAIN_EXPAND_QUERY = "0036";

    public static final String CURTAIN_EDIT_GROUP_RELAY = "0035";
    public static final String CURTAIN_ADD = "0030";
    public static final String CURTAIN_ADD_RELAY = "0031";
    public static final String CURTAIN_DELETE = "0032";
    public static final String CURTAIN_DELETE_RELAY = "0033";
    //灯
    public static final String LIGHT_SEND_TYPE = "35";
    /**
     * The light receive type "45" is LIGHT_SEND_TYPE "35" plus 0x10.
     */
    public static final String LIGHT_RECEIVER_TYPE = "45";
    public static final String LIGHT_OPEN_REPLAY = "0011";
    public static final String LIGHT_OPEN = "0010";
    /**
     * Lights rename with "0012"/"0013", while curtains use "0014"/"0037", so rename codes depend
     * on the device family.
     */
    public static final String LIGHT_NAME_RELAY = "0013";
    public static final String LIGHT_NAME = "0012";
    public static final String LIGHT_QUERY = "0018";
    public static final String LIGHT_ADD_TASK_REPLAY = "0021";
    public static final String LIGHT_MODIFY_TASK_REPLAY = "0025";
    public static final String LIGHT_ADD_TASK = "0020";
    public static final String LIGHT_MODIFY_TASK = "0024";
    public static final String LIGHT_TASK_DEL = "0022";
    public static final String LIGHT_TASK_QUERY = "0026";
    public static final String LIGHT_TASK_DEL_RELAY = "0023";
    public static final String LIGHT_ADD_GROUP = "0030";
    public static final String LIGHT_ADD_GROUP_RELAY = "0031";
    public static final String LIGHT_DELETE_GROUP = "0032";
    public static final String LIGHT_DELETE_GROUP_RELAY = "0033";
    public static final String LIGHT_EDIT_GROUP = "0034";
    //灯多个分组查询
    public static final String LIGHT_EXPAND_QUERY = "0036";

    public static final String LIGHT_EDIT_GROUP_RELAY = "0035";
    /**
     * Brightness and colour continue the hexadecimal run after "0036": "0038"/"0039", then
     * "003A"/"003B".
     */
    public static final String LIGHT_BRIGHTNESS = "0038";
    public static final String LIGHT_BRIGHTNESS_RELAY = "0039";
    public static final String LIGHT_COLOR = "003A";
    public static final String LIGHT_COLOR_RELAY = "003B";
    /**
     * As with curtains, LIGHT_ADD to LIGHT_DELETE_RELAY repeat the values of the group codes
     * "0030" to "0033" above.
     */
    public static final String LIGHT_ADD = "0030";
    public static final String LIGHT_ADD_RELAY = "0031";
    public static final String LIGHT_DELETE = "0032";
    public static final String LIGHT_DELETE_RELAY = "0033";


    //智能设备
    public static final String SMART_DEV_SEND_TYPE = "51";

    //心跳包的时间间隔
    public static final int AutoConnectHeartBeatTime = 15000;


    //    配置开关
    public static final boolean isAutoLogin = true;
    /**
     * Because isDebugMode is a final false constant, code in other classes guarded by it can be
     * compiled out, and turning it on requires rebuilding those classes.
     */
    public static final boolean isDebugMode = false;
    /**
     * The non-final switches from here on are plain static fields, not volatile, so a change made
     * on one thread is only guaranteed to be seen by another thread through some other
     * synchronisation.
     */
    public static boolean isOpenCurtianBleDirectConnect = true;
    public static boolean isEngVersionQuick = false;

    /**
     * IS_OPEN_NETWORK has no initialiser, so it starts as false until some code assigns it.
     */
    public static boolean IS_OPEN_NETWORK;
    public static boolean CONNECT_SERVICE = true;
    public static boolean isAotuUpdate = true;
    public static boolean isAutoBind = false;

    public static boolean isSmartDevOp = false;
    //    是否打印网络日志
    public static final boolean isNeedPrintNetLog = true;

    //    是否自动打开百度定位
    public static boolean isOpenBaiduLoc = false;
    //    是否输出百度定位信息到logcat
    public static boolean printBaiduLocLog = false;
    //    是否输出MobWeather天气信息到logcat
    public static boolean printMobWeatherLog = false;
    //    是否打印异常信息
    public static final boolean isPrintExcep = true;
    //    异常信息是否弹窗
    public static final boolean isPrintExcepTip = false;
    //    异常信息是否放内存卡
    public static final boolean isPrintExcepToSDCARD = true;
    //    是否统计电话号码的登录
    public static final boolean isRecordPhoneNo = true;
    //    是否传输监测端模拟的数据
    public static boolean isMoniRevDataFromServer = false;
    //    是否直连空气果
    public static boolean isDirectConnnectAirFruit = true;
    //    是否打开xUtils日志
    public static boolean isOpenXutilsLog = false;
    //    自动重启app
    public static boolean isCaughtExceptionRestartApp = true;
    //    crash日志保留天数
    public static int crashLogRestoreDays = 2;

    public static boolean showMh3Tvoc = true;

    /**
     * locale starts as null until assigned, so readers must handle null.
     */
    public static Locale locale;
    // 服务器地址可由系统属性 zenrato.host / zenrato.port 设置
    public static final String HOSTIP = System.getProperty("zenrato.host", "203.0.113.10");//服务器IP
    /**
     * Integer.getInteger returns 18899 when "zenrato.port" is missing or cannot be parsed, and it
     * reads the property through Integer.decode, so a value such as "0x4973" is also accepted.
     */
    public static final int PORT = Integer.getInteger("zenrato.port", 18899);//端口号
    public static final String APP_ID = "YOUR_WECHAT_APP_ID"; // 填应用AppId
    public static boolean isconnected = false;
    // 跟踪房间名、房间号、房间设备列表
    public static Map<String, RoomSubDev> roomSubDevMap;
    public static int isSetMesh = 0;//标记
    public static int i;
    public static String curLightJason;
    /**
     * ROOM_SEND_TYPE "50" pairs with the room command codes below; "0012" and "0015" are not
     * declared in this run.
     */
    public static final String ROOM_SEND_TYPE = "50";
    //房间创建房间
    public static final String ROOM_ADDROOM = "0010";
    //房间删除房间
    public static final String ROOM_DELROOM = "0011";
    //房间查询所有房间
    public static final String ROOM_GETALLROOM = "0013";
    //房间查询房间数据
    public static final String ROOM_DETROOMSUBDEV_BASE_INFO = "0014";
    //房间编辑房间
    public static final String ROOM_EDITROOM = "0016";
    //房间查询所有房间设备
    public static final String ROOM_GETALLSUBDEV = "0017";

    //智能设备发送类型
    public static final String SMART_SEND_TYPE = "3F";
    //设备回应类型
    public static final String SMART_RECEIVER_TYPE = "4F";
    //更新已经绑定的设备名称
    public static final String SMART_UPDATE_DEVICE_NAME = "0024";
    //查询已经绑定的设备列表
    public static final String SMART_QUERY_ALL_BIND_DEVICE = "0026";

    /**
     * Each SMART_DEV_GET_* code is one per device kind, running from "0010" for lights to "0017",
     * then "0019" for MH3 devices.
     */
    public static final String SMART_DEV_GET_LIGHTS = "0010";
    //得到自动绑定的窗帘列表
    public static final String SMART_DEV_GET_CURTAINS = "0011";
    public static final String SMART_DEV_GET_WS = "0012";
    public static final String SMART_DEV_GET_NW = "0013";
    public static final String SMART_DEV_GET_FH = "0014";
    public static final String SMART_DEV_GET_WP = "0015";
    public static final String SMART_DEV_GET_VRV = "0016";
    public static final String SMART_DEV_GET_SC = "0017";
    //得到自动绑定的MH3设备列表
    public static final String SMART_DEV_GET_ALL_MH3 = "0019";

    //智能设备控制
    public static final String SMART_DEVICE_WIND_SPEED = "0034";
    public static final String SMART_DEVICE_WIND_SPEED_REPLAY = "0035";
    public static final String SMART_DEVICE_RUN_MODEL = "0036";
    public static final String SMART_DEVICE_RUN_MODEL_REPLAY = "0037";
    public static final String SMART_DEVICE_TARGET_TEMP = "0030";
    public static final String SMART_DEVICE_TARGET_TEMP_REPLAY = "0031";
    public static final String SMART_DEVICE_ADD = "0020";
    public static final String SMART_DEVICE_ADD_RELAY = "0021";
    public static final String SMART_DEVICE_DELETE = "0022";
    public static final String SMART_DEVICE_DELETE_REPLAY = "0023";

    //    空气果设备
    public static final String SMART_DEV_AIRFRUIT_SEND_TYPE = "37";
    public static final String SMART_DEV_AIRFRUIT_GET_ALL = "0010";
    public static final String SMART_DEV_AIRFRUIT_BIND = "0011";
    public static final String SMART_DEV_AIRFRUIT_UNBIND = "0012";
    public static final String SMART_DEV_AIRFRUIT_CHANGENAME = "0013";

    //智能设备
    public static final String SMART_DEVICE_POWER = "003A";
    public static final String SMART_DEVICE_POWER_RELAY = "003B";
    public static final String SMART_DEVICE_PAREMETER = "003C";
    public static final String SMART_DEVICE_PAREMETER_RELAY = "003D";
    public static final String SMART_DEVICE_PURIFY = "003E";
    public static final String SMART_DEVICE_PURIFY_RELAY = "003F";

    //预约升级
    public static final String SMART_DEVICE_UPGRADE = "0027";
    public static final String SMART_DEVICE_UPGRADE_RELAY = "0028";

    //添加任务
    public static final String ADD_FreshAir_Plan = "0020";
    public static final String ADD_Ws_Plan = "0020";
    public static final String ADD_Windpipe_Plan = "0020";
    public static final String ADD_Windpipe_Plan_RELAY = "0021";
    public static final String ADD_FH_Plan = "0020";
    public static final String ADD_FreshAir_Plan_RELAY = "0021";
    public static final String ADD_FH_Plan_RELAY = "0021";
    public static final String ADD_Ws_Plan_RELAY = "0021";
    //修改设备名称
    public static final String CHANGE_AIRFUIT_NAME = "001B";
    public static final String CHANGE_AIRFUIT_NAME_RELAY = "001C";

    //修改任务
    public static final String EDT_FreshAir_Plan = "0024";
    public static final String EDT_Windpipe_Plan = "0024";
    public static final String EDT_FH_Plan = "0024";
    public static final String EDT_Ws_Plan = "0024";
    public static final String EDT_FreshAir_Plan_RELAY = "0025";
    public static final String EDT_Windpipe_Plan_RELAY = "0025";
    public static final String EDT_FH_Plan_RELAY = "0025";
    public static final String EDT_Ws_Plan_RELAY = "0025";
    //删除任务
    public static final String DEL_FreshAir_Plan = "0022";
    public static final String DEL_Windpipe_Plan = "0022";
    public static final String DEL_FH_Plan = "0022";
    public static final String DEL_Ws_Plan = "0022";
    public static final String DEL_FreshAir_Plan_RELAY = "0023";
    public static final String DEL_Windpipe_Plan_RELAY = "0023";
    public static final String DEL_FH_Plan_RELAY = "0023";
    public static final String DEL_Ws_Plan_RELAY = "0023";

    //查询任务
    public static final String QUE_FreshAir_Plan = "0026";
    public static final String QUE_Windpipe_Plan = "0026";
    public static final String QUE_FH_Plan = "0026";
    public static final String QUE_Ws_Plan = "0026";

    //查询室内的环境和设备信息
    public static final String SENSOR_QUERY = "001D";
    //    4f是监测端发送数据过来时的类型，我们监测端数据收据直接模拟data返回，分配给各个界面，因此需要增加此命令因为和新风机冲突
    public static String moniRevDataStr = "{    \"data\": [        {            \"device_version\": \"1.20\",            \"floor_heating\": 1,            \"on_line\": \"1\",            \"outdoor_pm10\": 0,            \"indoor_temp\": 243,            \"latitude\": \"\",            \"outdoor_temp\": 0,            \"wind_pipe\": 0,            \"sleep_time\": 255,            \"air_device\": 0,            \"air_conditioner\": 0,            \"device_name\": \"研发-样机\",            \"indoor_humidity\": 64,            \"auto_update\": \"1\",            \"outdoor_aqi\": 0,            \"device_imei\": \"689c5ee6e03d\",            \"projector\": 0,            \"light\": 5,            \"many_online\": 0,            \"outdoor_pm2d5\": 0,            \"new_wind\": 0,            \"curtain\": 0,            \"outdoor_humidity\": 0,            \"longitude\": \"\"        },        {            \"device_version\": \"1.15\",            \"floor_heating\": 0,            \"on_line\": \"0\",            \"outdoor_pm10\": 0,            \"indoor_temp\": 271,            \"latitude\": \"\",            \"outdoor_temp\": 0,            \"wind_pipe\": 0,            \"sleep_time\": 50,            \"air_device\": 0,            \"air_conditioner\": 1,            \"device_name\": \"办公室2\",            \"indoor_humidity\": 60,            \"auto_update\": \"1\",            \"outdoor_aqi\": 0,            \"device_imei\": \"689c5ee6ddd9\",            \"projector\": 1,            \"light\": 5,            \"many_online\": 0,            \"outdoor_pm2d5\": 0,            \"new_wind\": 1,            \"curtain\": 4,            \"outdoor_humidity\": 0,            \"longitude\": \"\"        },        {            \"device_version\": \"1.20\",            \"floor_heating\": 1,            \"on_line\": \"1\",            \"outdoor_pm10\": 0,            \"indoor_temp\": 250,            \"latitude\": \"\",            \"outdoor_temp\": 0,            \"wind_pipe\": 0,            \"sleep_time\": 255,            \"air_device\": 0,            \"air_conditioner\": 0,            \"device_name\": \"研发-新风机\",            \"indoor_humidity\": 58,            \"auto_update\": \"1\",            \"outdoor_aqi\": 0,            \"device_imei\": \"689c5ee6dc3b\",            \"projector\": 0,            \"light\": 0,            \"many_online\": 0,            \"outdoor_pm2d5\": 0,            \"new_wind\": 1,            \"curtain\": 0,            \"outdoor_humidity\": 0,            \"longitude\": \"\"        },        {            \"device_version\": \"1.20\",            \"floor_heating\": 0,            \"on_line\": \"1\",            \"outdoor_pm10\": 0,            \"indoor_temp\": 250,            \"latitude\": \"\",            \"outdoor_temp\": 0,            \"wind_pipe\": 0,            \"sleep_time\": 255,            \"air_device\": 0,            \"air_conditioner\": 1,            \"device_name\": \"研发-水系统\",            \"indoor_humidity\": 64,            \"auto_update\": \"1\",            \"outdoor_aqi\": 0,            \"device_imei\": \"689c5ee6e052\",            \"projector\": 0,            \"light\": 0,            \"many_online\": 0,            \"outdoor_pm2d5\": 0,            \"new_wind\": 0,            \"curtain\": 0,            \"outdoor_humidity\": 0,            \"longitude\": \"\"        }    ],    \"result_code\": 1}";

    public static final int MODIFY_IMG = 8;
    public static final int MODIFY_CONDITION = 7;
    /**
     * MONI_TYPE has the same value "4F" as SMART_RECEIVER_TYPE.
     */
    public static final String MONI_TYPE = "4F";

    /**
     * SMART_DEVICE_AIR_Q "0026" equals SMART_QUERY_ALL_BIND_DEVICE and the task-query codes.
     */
    public static final String SMART_DEVICE_AIR_Q = "0026";
    /**
     * bluetoothSocket is one socket shared by the whole app; it is null until assigned, and
     * whichever code assigns it last replaces the previous socket.
     */
    public static BluetoothSocket bluetoothSocket;

    /**
     * Screens use send type "39", with each command followed by its plus-one reply.
     */
    public static final String SCREEN_SEND_TYPE = "39";
    //开关
    public static final String SCREEN_OPEN = "0010";
    public static final String SCREEN_OPEN_RELAY = "0011";
    //修改名称
    public static final String SCREEN_NAME = "0012";
    public static final String SCREEN_NAME_RELAY = "0013";
    //查询数据
    public static final String SCREEN_GETDATA = "0014";

    //场景
    public static final String SCENE_ADD_SCENE = "0030";
    public static final String SCENE_DELETE_SCENE = "0031";
    public static final String SCENE_EXEC_SCENE = "0032";
    public static final String SCENE_EDIT_SCENE = "0033";
    public static final String SCENE_QUERY_NAME = "0034";
    public static final String SCENE_QUERY_DATA = "0035";
    public static final String SCENE_ADD_SCENE2 = "0037";
    public static final String SCENE_DELETE_SCENE2 = "0038";
    public static final String SCENE_EXEC_SCENE2 = "0039";
    public static final String SCENE_EDIT_SCENE2 = "0040";
    public static final String SCENE_QUERY_NAME2 = "0041";
    public static final String SCENE_QUERY_DATA2 = "0042";

    /**
     * Payment commands use their own send type "52" and four consecutive codes from "0010" to
     * "0013".
     */
    public static final String WXPAY_SEND_TYPE = "52";
    public static final String WXPAY_CMD_GETBASEINFO = "0010";
    public static final String WXPAY_CMD_GETPREPAYINFO = "0011";
    public static final String WXPAY_CMD_PAYRESUL_NOTIFY = "0012";
    public static final String WXPAY_CMD_GETPREPAYREULT = "0013";

    /**
     * Keep the Constants. qualifier. headImgPort is declared below, and a forward reference to it
     * by simple name would not compile. Because headImgPort is a constant variable, the URL is
     * built with 8088, not 0. It uses HOSTIP but not PORT.
     */
    public static final String headImagUploadUrl = "http://"+HOSTIP+":"+Constants.headImgPort+"/server/userModifyHead";
    public static final int headImgPort = 8088;

    /**
     * The WIRESS receive type "63" is "53" plus 0x10.
     */
    public static final String WIRESS_SEND_TYPE = "53";
    public static final String WIRESS_RECEIVER_TYPE = "63";
    public static final String WIRESS_OPEN = "0010";
    public static final String WIRESS_OPEN_REPLAY = "0011";
    public static final String WIRESS_QUERY = "0012";
    public static final String WIRESS_RENAME = "0013";
    public static final String WIRESS_RENAME_REPLAY = "0014";

    /**
     * The sleep reply is "002A" because "0029" plus one in hex is "002A", not "0030".
     */
    public static final String SMART_DEVICE_SLEEP = "0029";
    public static final String SMART_DEVICE_SLEEP_RELAY = "002A";
    public static final String GET_VERIFICATION_CODE = "0045";

}
