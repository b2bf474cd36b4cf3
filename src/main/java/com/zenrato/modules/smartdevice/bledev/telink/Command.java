/*
 * Command codes and byte frames for the BLE devices: single-byte codes and, for the codes sent
 * without a reply, the fixed frames that go out. TelinkBleService.getCommandNoRes maps a code to
 * its frame, while the two percent builders make frames for a value chosen at run time. Each frame
 * is a static array with mutable contents, so writing into one changes it for every later send.
 */
package com.zenrato.modules.smartdevice.bledev.telink;

public class Command {



    /**
     * getCommandNoRes has no case for these four light codes or for the four WIN codes below, so
     * it returns null for all of them.
     */
    public static final byte BLE_LIGHT_QUERY = 0x55;
    public static final byte BLE_LIGHT_CONTROL = 0x5b;
    public static final byte BLE_LIGHT_RECOVERY = 0x57;
    public static final byte BLE_LIGHT_LEARN = 0x51;


    public static final byte WIN_UP = 0x01;
    public static final byte WIN_DOWN = 0x02;
    public static final byte WIN_STOP = 0x03;

    public static final byte WIN_RESTART = 0x04;


        /* 以下为发送没有回应的命令*/

    public static final byte WIN_RX_UP = 0x10;
    public static final byte WIN_RX_DWON = 0x11;
    public static final byte WIN_RX_STOP = 0x12;
    public static final byte WIN_RX_POP_UP = 0x13;
    public static final byte WIN_RX_POP_DOWN = 0x14;
    /**
     * getCommandNoRes returns null for WIN_RX_RESTORE, WIN_RX_Percent and WIN_RX_Leaf_Percent; the
     * percent frames come from the builders below.
     */
    public static final byte WIN_RX_RESTORE = 0x30;
    public static final byte WIN_RX_Percent = 0x31;
    public static final byte WIN_RX_Leaf_Percent = 0x32;
    public static final byte WIN_RX_dot = 0x25;
    public static final byte WIN_RX_union = 0x26;

    /**
     * WIN_cc and WIN_RX_SHUTTER_RUN_0 are both 0x27, so getCommandNoRes returns WIN_HUIFU_CHUCHANG
     * for either one. WIN_RX_SHUTTER_RUN_50 and WIN_RX_SHUTTER_RUN_100 map to nothing there.
     */
    public static final byte WIN_cc = 0x27;
    public static final byte WIN_RX_SHUTTER_RUN_0 = 0x27;
    public static final byte WIN_RX_SHUTTER_RUN_50 = 0x28;
    public static final byte WIN_RX_SHUTTER_RUN_100 = 0x29;

    public static final byte WIN_RX_UP_LIMIT_SET = 0x15;
    public static final byte WIN_RX_DOWN_LIMIT_SET = 0x16;
    public static final byte WIN_RX_UP_LIMIT_MORE = 0x17;
    public static final byte WIN_RX_DOWN_LIMIT_MORE = 0x18;
    public static final byte WIN_RX_UP_LIMIT_LITTER = 0x19;
    public static final byte WIN_RX_DOWN_LIMIT_LITTER = 0x1a;
    public static final byte WIN_RX_DOWN_LIMIT_SETTING_ALL_DELETE = 0x1b;

    public static final byte WIN_RX_RUN_0 = 0x1c;
    public static final byte WIN_RX_RUN_100 = 0x1d;

    public static final byte WIN_RX_QUERY_WORK_STATUS = 0x1e;
    /**
     * getCommandNoRes has no case for this code, so it returns null for it.
     */
    public static final byte WIN_RX_QUERY_USER_SETTING = 0x1f;

    public static final byte WIN_RX_USER_PROFILE0 = 0x20;
    public static final byte WIN_RX_USER_PROFILE1 = 0x21;
    public static final byte WIN_RX_USER_PROFILE2 = 0x22;
    public static final byte WIN_RX_USER_PROFILE3 = 0x23;

    public static final byte WIN_RX_Reboot = 0x24;

    /* 以下为发送没有回应的命令内容*/

    public static final byte[] WIN_RX_UP_CMD = {0x05, (byte) 0x9a, 0x0a, 0x01, (byte) 0xdd, 0x4c};
    public static final byte[] WIN_RX_DWON_CMD = {0x05, (byte) 0x9a, 0x0a, 0x01, (byte) 0xee, 0x7f};
    public static final byte[] WIN_RX_STOP_CMD = {0x05, (byte) 0x9a, 0x0a, 0x01, (byte) 0xcc, 0x5d};

    public static final byte[] WIN_RX_POP_UP_CMD = {0x05, (byte) 0x9a, 0x0a, 0x01, (byte) 0x0d, (byte) 0x9c};
    public static final byte[] WIN_RX_POP_DOWN_CMD = {0x05, (byte) 0x9a, 0x0a, 0x01, (byte) 0x0e, (byte) 0x9f};

    /**
     * Builds a new six-byte frame whose fifth byte is the value and whose last byte is the value
     * XORed with 0x96. For 0x64, 0x64 ^ 0x96 = 0xF2, which gives the same bytes as
     * WIN_RX_RUN_100_CMD; 0x00 gives WIN_RX_RUN_0_CMD. Any byte is accepted.
     */
    public static byte[] getWIN_RX_Percent_CMD(byte brightness) {

        // The byte widens to int with its sign, but the cast back keeps only the low eight bits:
        // (byte) 0xC8 gives 0xC8 ^ 0x96 = 0x5E.
        byte[] myCMD = {0x05, (byte) 0x9a, 0x0d, 0x01, brightness, (byte) (brightness ^ 0x96)};
        return myCMD;
    }

    /**
     * Same layout, but with 0x0e as the third byte and 0x95 as the XOR constant: 0x32 gives 0x32 ^
     * 0x95 = 0xA7.
     */
    public static byte[] getWIN_RX_Leaf_Percent_CMD(byte brightness) {

        byte[] myCMD = {0x05, (byte) 0x9a, 0x0e, 0x01, brightness, (byte) (brightness ^ 0x95)};
        return myCMD;
    }

    /**
     * These six frames differ only in the sixth byte, which holds one set bit from 0x01 to 0x20,
     * and in the last byte.
     */
    public static final byte[] WIN_RX_UP_LIMIT_SET_CMD = {0x07, (byte) 0x9a, 0x22, 0x03, 0x00, 0x01, 0x00, (byte) 0xba};
    public static final byte[] WIN_RX_DOWN_LIMIT_SET_CMD = {0x07, (byte) 0x9a, 0x22, 0x03, 0x00, 0x02, 0x00, (byte) 0xb9};
    public static final byte[] WIN_RX_UP_LIMIT_MORE_CMD = {0x07, (byte) 0x9a, 0x22, 0x03, 0x00, 0x04, 0x00, (byte) 0xbf};
    public static final byte[] WIN_RX_DOWN_LIMIT_MORE_CMD = {0x07, (byte) 0x9a, 0x22, 0x03, 0x00, 0x08, 0x00, (byte) 0xb3};
    public static final byte[] WIN_RX_UP_LIMIT_LITTER_CMD = {0x07, (byte) 0x9a, 0x22, 0x03, 0x00, 0x10, 0x00, (byte) 0xab};
    public static final byte[] WIN_RX_DOWN_LIMIT_LITTER_CMD = {0x07, (byte) 0x9a, 0x22, 0x03, 0x00, 0x20, 0x00, (byte) 0x9b};

    public static final byte[] WIN_RX_DOWN_LIMIT_SETTING_ALL_DELETE_CMD = {0x07, (byte) 0x9a, 0x22, 0x03, 0x00, 0x00, 0x04, (byte) 0xbf};

    public static final byte[] WIN_RX_RUN_0_CMD = {0x05, (byte) 0x9a, 0x0d, 0x01, 0x00, (byte) 0x96};
    public static final byte[] WIN_RX_RUN_100_CMD = {0x05, (byte) 0x9a, 0x0d, 0x01, 0x64, (byte) 0xf2};

    public static final byte[] WIN_RX_QUERY_WORK_STATUS_CMD = {0x05, (byte) 0x9a, (byte) 0xa1, 0x01, 0x00, 0x3a};

    /**
     * The profile frames differ only in the fifth byte, 0x00 to 0x03, and in the last byte;
     * WIN_RX_Reboot_CMD uses 0x08 in that fifth byte.
     */
    public static final byte[] WIN_RX_USER_PROFILE0_CMD = {0x07, (byte) 0x9a, 0x11, 0x03, 0x00, 0x00, 0x00, (byte) 0x88};
    public static final byte[] WIN_RX_USER_PROFILE1_CMD = {0x07, (byte) 0x9a, 0x11, 0x03, 0x01, 0x00, 0x00, (byte) 0x89};
    public static final byte[] WIN_RX_USER_PROFILE2_CMD = {0x07, (byte) 0x9a, 0x11, 0x03, 0x02, 0x00, 0x00, (byte) 0x8a};
    public static final byte[] WIN_RX_USER_PROFILE3_CMD = {0x07, (byte) 0x9a, 0x11, 0x03, 0x03, 0x00, 0x00, (byte) 0x8b};
    public static final byte[] WIN_RX_Reboot_CMD = {0x07, (byte) 0x9a, 0x11, 0x03, 0x08, 0x00, 0x00, (byte) 0x80};


    public static final byte[] WIN_RX_dot_CMD = {0x07, (byte) 0x9a, 0x11, 0x03, 0x40, 0x00, 0x00, (byte) 0xc8};
    /**
     * Holds the same eight bytes as WIN_RX_USER_PROFILE0_CMD, so both send identical data.
     */
    public static final byte[] WIN_RX_union_CMD = {0x07, (byte) 0x9a, 0x11, 0x03, 0x00, 0x00, 0x00, (byte) 0x88};


    public static final byte[] WIN_HUIFU_CHUCHANG = {0x07, (byte) 0x9a, 0x22, 0x03, 0x00, 0x00, 0x01, (byte) 0xba};

}
