/*
 * Splits the cumulated MINA byte stream into whole frames, using the three length bytes of the
 * FrameFormat header.
 */
package com.zenrato.net.socket;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

/**
 * 解码：按帧头中的数据长度切出完整的一帧，每帧输出一个独立的 IoBuffer
 */
public class CharsetDecoderII extends CumulativeProtocolDecoder {

    @Override
    protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
        // Returning false without consuming anything makes CumulativeProtocolDecoder keep these
        // bytes and wait for more.
        if (in.remaining() < FrameFormat.HEADER_LENGTH) {
            return false;
        }
        int start = in.position();
        // Absolute get reads the length without moving position. For example, header bytes 00 00
        // 0A give 8 + 10 = 18 bytes.
        int frameLength = FrameFormat.HEADER_LENGTH
                + FrameFormat.bodyLength(in.get(start + 1), in.get(start + 2), in.get(start + 3));
        if (in.remaining() < frameLength) {
            return false;
        }
        byte[] frame = new byte[frameLength];
        in.get(frame);
        // Returning true after consuming one frame makes the base class call doDecode again for
        // any further frame already buffered.
        out.write(IoBuffer.wrap(frame));
        return true;
    }
}
