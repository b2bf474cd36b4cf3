/*
 * Stateless helpers: wrapping a JSON string into one protocol frame through FrameFormat, the hex
 * and UTF-8 conversions the MD5 digest builds on, device identifier and version lookups, a
 * mobile-number check, and view sizing.
 */
package com.zenrato.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import com.zenrato.net.socket.FrameFormat;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 通用工具：组帧、字节转换、设备信息、校验
 */
public class Util {

    private static final Charset UTF_8 = Charset.forName("utf-8");

    /**
     * 组帧：每个元素是一个完整的帧（帧格式见 FrameFormat）
     */
    public static List<byte[]> sendData2(String type, String cmd, String json) {
        List<byte[]> frames = new ArrayList<>();
        // The list always holds exactly one frame; a null json goes out as an empty UTF-8 payload.
        frames.add(FrameFormat.build(type, cmd, stringToByte(json == null ? "" : json)));
        return frames;
    }

    public static List<byte[]> sendData1(String type, String cmd, String json) {
        // Delegates unchanged, so both names build the same one-frame list.
        return sendData2(type, cmd, json);
    }

    /**
     * 每个字节两位十六进制，无分隔符；空数组返回 null
     */
    public static String bytesToHexString(byte[] src) {
        // Null or empty input gives null, not an empty string; {0x0A, 0xFF} gives "0aff".
        if (src == null || src.length <= 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : src) {
            // Masking with 0xFF turns a negative byte such as -1 into 255 before formatting; a
            // single digit such as "a" is then padded to "0a".
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() < 2) {
                builder.append(0);
            }
            builder.append(hex);
        }
        return builder.toString();
    }

    public static String byteToString(byte[] data) {
        return new String(data, UTF_8);
    }

    public static byte[] stringToByte(String str) {
        return str.getBytes(UTF_8);
    }

    public static String googlegetIMEI(Context context) {
        // Any failure, such as a missing permission or no telephony service, becomes an empty
        // string.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return StringUtil.parseStr(tm.getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String googlegetIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return StringUtil.parseStr(tm.getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    public static int getVersionNumber(Context context) {
        try {
            // 0 when the package manager cannot find this app's own package.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 32 位小写 MD5
     */
    public static String getMD5(String str) {
        try {
            // The 16-byte digest yields exactly 32 hex digits through bytesToHexString; every Java
            // platform must provide MD5, so the catch is not expected to run.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return bytesToHexString(digest.digest(stringToByte(str)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean isMobileNO(String mobiles) {
        // After the leading 1 the second digit must be 3 to 9: "13800138000" matches,
        // "12800138000" does not, and null gives false.
        return mobiles != null && Pattern.matches("^1[3-9]\\d{9}$", mobiles);
    }

    public static int getStatusBarHeight(Context context) {
        // An id of 0 means the platform has no status_bar_height dimension, giving a height of 0
        // pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Views whose layout params carry no margins are left as they are; requestLayout makes the
        // new margins take effect.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}
