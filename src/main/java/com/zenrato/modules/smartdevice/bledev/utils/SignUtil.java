/*
 * Builds a two-byte checksum by adding every byte as an unsigned value, then splitting the low 16
 * bits of the total high byte first.
 */
package com.zenrato.modules.smartdevice.bledev.utils;

/**
 * <p>
 *     签名工具类
 * </p>
 */
public class SignUtil {

    /**
     * <p>
     *     进行校验和算法
     * <p/>
     * @param source 要计算校验和的原始数据
     * @return 两字节校验和（高位在前），数据为空时返回两个0字节
     */
    public static byte[] getCheckSum(byte[] source){
        if (null == source){
            return new byte[2] ;
        }

        if (source.length <= 0){
            return new byte[2] ;
        }
        int sum = 0;
        for (int i = 0; i < source.length; i ++) {
            // The 0xff mask adds each byte as 0..255, so byte -1 counts as 255.
            sum += source[i] & 0xff;
        }
        // Totals above 65535 wrap; 0x10005 yields bytes 0x00, 0x05.
        return getBytes((short) (sum & 0xffff));
    }


    private static byte[] getBytes(short s){
        byte[] bytes = new byte[2];
        bytes[0] = (byte) ((byte)(s >> 8) & 0xff);
        bytes[1] = (byte) ((byte)(s & 0xff));
        return bytes;
    }
}
