/*
 * Translates a one-byte command code into the fixed frame to send for commands that get no reply.
 * getCommandNoRes is static and reads only Command's constants, so it needs no instance, keeps no
 * state and needs no call order.
 */
package com.zenrato.modules.smartdevice.bledev.telink;

public final class TelinkBleService {
    private final String TAG2 = "temp_log";
    private final String TAG = TelinkBleService.class.getSimpleName();
    private final String TAG_NOTIFY = "TAG_NOTIFY";
    private static TelinkBleService mThis = null;

    /**
     * Looks the code up in a switch over Command's WIN_RX constants and WIN_cc, and returns the
     * matching static array itself, not a copy. For example, WIN_RX_STOP (0x12) yields
     * WIN_RX_STOP_CMD. A code without a case, such as WIN_UP, WIN_RX_RESTORE or either percent
     * code, leaves commandBytes null, so callers must check for null before sending.
     */
    public static byte[] getCommandNoRes(byte temCommand) {

        byte[] commandBytes = null;
        // Case labels must be distinct constants, so a second case with a value already used, as
        // WIN_RX_SHUTTER_RUN_0 shares 0x27 with WIN_cc, would not compile.
        switch (temCommand) {


            case Command.WIN_RX_UP:
                commandBytes = Command.WIN_RX_UP_CMD;
                break;
            case Command.WIN_RX_DWON:
                commandBytes = Command.WIN_RX_DWON_CMD;
                break;
            case Command.WIN_RX_STOP:
                commandBytes = Command.WIN_RX_STOP_CMD;
                break;
            case Command.WIN_RX_POP_UP:
                commandBytes = Command.WIN_RX_POP_UP_CMD;
                break;
            case Command.WIN_RX_POP_DOWN:
                commandBytes = Command.WIN_RX_POP_DOWN_CMD;
                break;

            case Command.WIN_RX_UP_LIMIT_SET:
                commandBytes = Command.WIN_RX_UP_LIMIT_SET_CMD;
                break;
            case Command.WIN_RX_DOWN_LIMIT_SET:
                commandBytes = Command.WIN_RX_DOWN_LIMIT_SET_CMD;
                break;
            case Command.WIN_RX_UP_LIMIT_MORE:
                commandBytes = Command.WIN_RX_UP_LIMIT_MORE_CMD;
                break;

            case Command.WIN_RX_DOWN_LIMIT_MORE:
                commandBytes = Command.WIN_RX_DOWN_LIMIT_MORE_CMD;
                break;

            case Command.WIN_RX_UP_LIMIT_LITTER:
                commandBytes = Command.WIN_RX_UP_LIMIT_LITTER_CMD;
                break;

            case Command.WIN_RX_DOWN_LIMIT_LITTER:
                commandBytes = Command.WIN_RX_DOWN_LIMIT_LITTER_CMD;
                break;
            case Command.WIN_RX_DOWN_LIMIT_SETTING_ALL_DELETE:
                commandBytes = Command.WIN_RX_DOWN_LIMIT_SETTING_ALL_DELETE_CMD;
                break;

            case Command.WIN_RX_RUN_0:
                commandBytes = Command.WIN_RX_RUN_0_CMD;
                break;

            case Command.WIN_RX_RUN_100:
                commandBytes = Command.WIN_RX_RUN_100_CMD;
                break;

            case Command.WIN_RX_QUERY_WORK_STATUS:
                commandBytes = Command.WIN_RX_QUERY_WORK_STATUS_CMD;
                break;

            case Command.WIN_RX_USER_PROFILE0:
                commandBytes = Command.WIN_RX_USER_PROFILE0_CMD;
                break;
            case Command.WIN_RX_USER_PROFILE1:
                commandBytes = Command.WIN_RX_USER_PROFILE1_CMD;
                break;
            case Command.WIN_RX_USER_PROFILE2:
                commandBytes = Command.WIN_RX_USER_PROFILE2_CMD;
                break;
            case Command.WIN_RX_USER_PROFILE3:
                commandBytes = Command.WIN_RX_USER_PROFILE3_CMD;
                break;

            case Command.WIN_RX_Reboot:
                commandBytes = Command.WIN_RX_Reboot_CMD;
                break;
            case Command.WIN_RX_dot:
                commandBytes = Command.WIN_RX_dot_CMD;
                break;

            case Command.WIN_RX_union:
                commandBytes = Command.WIN_RX_union_CMD;
                break;


            // WIN_RX_SHUTTER_RUN_0 has the same value, so passing it also lands here.
            case Command.WIN_cc:
                commandBytes = Command.WIN_HUIFU_CHUCHANG;
                break;
        }


        return commandBytes;
    }

}
