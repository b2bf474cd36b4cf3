/*
 * Heartbeat factory for MINA's keep-alive filter: it supplies the application's heartbeat data as
 * the outgoing request. It recognises a reply by its seven-byte header. Incoming messages are
 * never treated as requests, so no reply is ever built for the peer.
 */
package com.zenrato.zenrato.socket;

import com.zenrato.zenrato.application.ZenratoApplication;
import com.zenrato.zenrato.utils.Util;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;

public class ClientKeepAliveFactotyImp implements KeepAliveMessageFactory {
	private final String TAG = "ClientKeep";

	@Override
	public boolean isRequest(IoSession session, Object message) {
		return false;
	}

	@Override
	public boolean isResponse(IoSession session, Object messageObject) {
		boolean result = false;

		if (messageObject instanceof IoBuffer) {
			IoBuffer ioBuffer = (IoBuffer) messageObject;

			byte[] mess = new byte[ioBuffer.limit()];

			// Reads limit() bytes starting at the current position; if the position is past zero
			// this underflows, and the exception makes the message count as no heartbeat reply.
			try {
				ioBuffer.get(mess);
			} catch (Exception e) {
				System.out.println(e.toString());
				return result;
			}

			if (mess.length > 7) {
				result = processData(mess);
			}
		}

		return result;
	}

	@Override
	public Object getRequest(IoSession session) {
		return ZenratoApplication.getInstance().getHeartBeatData();
	}

	@Override
	public Object getResponse(IoSession session, Object request) {
		return null;
	}

	/**
	 * 返回true，表示收到心跳回应（标识4F，命令0013）
	 *
	 * @param all
	 * @return
	 */
	private boolean processData(byte[] all) {
		boolean flag = false;
		try {
			// 读去数据包头
			byte[] packagehead = new byte[7];
			byte[] reNeedData = new byte[all.length - 7];
			System.arraycopy(all, 0, packagehead, 0, 7);
			System.arraycopy(all, 7, reNeedData, 0, all.length - 7);

			String hexstring = Util.bytesToHexString(packagehead);
			// Each byte gives two hex digits, so characters 6 to 10 are header bytes 3 and 4 and
			// characters 0 to 2 are byte 0; e.g. header 4F 01 02 00 13 03 04 gives title 4F and
			// command 0013, a reply.
			String reCmd = hexstring.substring(6, 10).toLowerCase();
			String reTitle = hexstring.substring(0, 2).toUpperCase();

			if ("0013".equals(reCmd) && "4F".equals(reTitle)) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}

		return flag;
	}

}
