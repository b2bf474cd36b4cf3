/*
 * Builds and reads the 8-byte socket header. build packs the type, a big-endian 24-bit body length
 * and a 16-bit command ahead of the body. bodyLength lets CharsetDecoderII recover the length from
 * bytes 1 to 3.
 */
package com.zenrato.net.socket;

/**
 * 数据帧格式：8 字节头 + UTF-8 JSON 数据
 * <pre>
 * 字节 0     类型（功能码），如 3F 请求 / 4F 回复
 * 字节 1-3   数据长度（大端）
 * 字节 4-5   命令 CC（大端），如 00 13
 * 字节 6-7   保留，为 0
 * 字节 8..   数据
 * </pre>
 */
public final class FrameFormat {

    public static final int HEADER_LENGTH = 8;

    private FrameFormat() {
    }

    /**
     * @param type 1 字节十六进制文本，空或 null 记为 0
     * @param cmd  2 字节十六进制文本，空或 null 记为 0
     */
    public static byte[] build(String type, String cmd, byte[] body) {
        // Bytes 6 and 7 are never written, so they stay 0 from array creation.
        byte[] frame = new byte[HEADER_LENGTH + body.length];
        frame[0] = (byte) parseHex(type);
        // Only the low 24 bits of the length are stored; for example, a 300-byte body gives 00 01
        // 2C.
        frame[1] = (byte) (body.length >>> 16);
        frame[2] = (byte) (body.length >>> 8);
        frame[3] = (byte) body.length;
        int command = parseHex(cmd);
        // Only the low 16 bits of the command are kept, so "0013" gives bytes 00 13.
        frame[4] = (byte) (command >>> 8);
        frame[5] = (byte) command;
        System.arraycopy(body, 0, frame, HEADER_LENGTH, body.length);
        return frame;
    }

    /**
     * 从帧头（至少 4 字节）读出数据长度
     */
    public static int bodyLength(byte b1, byte b2, byte b3) {
        // Masking with 0xFF undoes sign extension, so (byte)0xFF counts as 255, not -1.
        return ((b1 & 0xFF) << 16) | ((b2 & 0xFF) << 8) | (b3 & 0xFF);
    }

    private static int parseHex(String hex) {
        if (hex == null || hex.trim().length() == 0) {
            return 0;
        }
        // Non-hex text throws NumberFormatException, which propagates out of build.
        return Integer.parseInt(hex.trim(), 16);
    }
}
