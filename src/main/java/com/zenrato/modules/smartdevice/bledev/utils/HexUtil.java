/*
 * Converts between byte arrays and hex text. Encoding delegates to Util.bytesToHexString; decoding
 * is done here, two characters per byte.
 */
package com.zenrato.modules.smartdevice.bledev.utils;

import com.zenrato.utils.Util;

/**
 * 十六进制字符串与字节数组互转
 */
public class HexUtil {

    /**
     * 每个字节两位小写十六进制，无分隔符；空数组返回 null
     */
    public static String bytesToHexString(byte[] src) {
        return Util.bytesToHexString(src);
    }

    /**
     * 偶数长度的十六进制字符串（大小写均可）转字节数组；空串返回空数组
     */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        hex = hex.trim();
        // Length is halved with integer division, so "0aff" gives {0x0A, (byte)0xFF}. A non-hex
        // pair makes parseInt throw NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
