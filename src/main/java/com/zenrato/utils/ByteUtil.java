/*
 * Reads a big-endian unsigned 16-bit value from the first two bytes of an array; for example,
 * {0x01, (byte)0xF4} gives 500.
 */
package com.zenrato.utils;

/**
 * 字节转换
 */
public class ByteUtil {

    /**
     * 两个字节（高位在前）转为无符号短整数
     */
    public static int getShort(byte[] bytes) {
        return ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
    }
}
