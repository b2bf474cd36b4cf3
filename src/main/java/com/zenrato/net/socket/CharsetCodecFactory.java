/*
 * MINA codec factory. Every call returns a new CharsetEncoderII built with the configured charset
 * and a new CharsetDecoderII, so sessions share no codec state. The decoder takes no charset
 * because it cuts raw frames by length.
 */
package com.zenrato.net.socket;

import java.nio.charset.Charset;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/**
 * 编解码工厂
 */
public class CharsetCodecFactory implements ProtocolCodecFactory {

    private final Charset charset;

    public CharsetCodecFactory(Charset charset) {
        this.charset = charset;
    }

    @Override
    public ProtocolEncoder getEncoder(IoSession session) throws Exception {
        return new CharsetEncoderII(charset);
    }

    @Override
    public ProtocolDecoder getDecoder(IoSession session) throws Exception {
        return new CharsetDecoderII();
    }
}
