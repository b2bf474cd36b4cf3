/*
 * Writes each outgoing message, which must be a byte array, unchanged into a new MINA buffer, then
 * writes and flushes that buffer. The charset is set to UTF-8 when null but has no effect on the
 * bytes sent.
 */
package com.zenrato.zenrato.socket;

import java.nio.charset.Charset;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class CharsetEncoderII implements ProtocolEncoder {
	private Charset mCharset;

	private final String TAG = "CharsetEncoderII";

	public CharsetEncoderII(Charset charset) {
		mCharset = charset;
	}

	@Override
	public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
		if (mCharset == null) {
			mCharset = Charset.forName("utf-8");
		}

		// A message that is not a byte array fails this cast with a ClassCastException.
		byte[] sendBody = (byte[]) message;

		int allLength = sendBody.length;

		IoBuffer ioBuffer = IoBuffer.allocate(allLength).setAutoExpand(true);

		ioBuffer.put(sendBody, 0, sendBody.length);

		// The flip sets the position to zero and the limit to the copied length, so the whole
		// array is written.
		ioBuffer.flip();

		out.write(ioBuffer);

		out.flush();

		ioBuffer.free();
	}

	@Override
	public void dispose(IoSession session) throws Exception {}

}
