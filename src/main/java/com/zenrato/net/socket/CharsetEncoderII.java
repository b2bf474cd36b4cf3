/*
 * Passes each outgoing message, which must be a byte array, into a MINA buffer unchanged, then
 * writes and flushes it to the session output.
 */
package com.zenrato.net.socket;

import java.nio.charset.Charset;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * 编码 输出的类  实现编码
 */

public class CharsetEncoderII implements ProtocolEncoder {
    private final String TAG = "CharsetEncoderII";
    private Charset mCharset;

    public CharsetEncoderII(Charset mCharset)
    {
        this.mCharset = mCharset;
    }

    /**
     * 进行编码，输出为二进制
     */
    @Override
    public void encode(IoSession ioSession, Object o,
                       ProtocolEncoderOutput protocolEncoderOutput)
            throws Exception {
        if (mCharset == null) {
            mCharset = Charset.forName("utf-8");
        }

        // A message that is not a byte[] throws ClassCastException here, and the exception
        // propagates out of encode.
        byte[] buf2 = (byte[]) (byte[])o;
        int length = buf2.length;
        // The buffer is sized to exactly the message length, so for a 20-byte array the 20-byte
        // buffer is filled completely.
        IoBuffer buff = IoBuffer.allocate(length).setAutoExpand(true);
        buff.put(buf2,0,length);
        // Flip sets the limit to the bytes just written and the position back to 0, so the output
        // sees the whole message rather than an empty remainder.
        buff.flip();
        protocolEncoderOutput.write(buff);
        protocolEncoderOutput.flush();
        buff.free();
    }

    @Override
    public void dispose(IoSession ioSession) throws Exception {

    }
}
