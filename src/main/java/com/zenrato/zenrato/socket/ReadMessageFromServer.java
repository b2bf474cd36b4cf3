/*
 * Singleton client handler that sends byte-array requests and routes server replies to the
 * listener passed to the latest sendRequest. Replies are split into a seven-byte header and a
 * body, and every command except the 0013 heartbeat goes to the listener with its body. Without a
 * connected session, sendRequest reports the failure, starts the client service, and one second
 * later writes the same list if a session is then connected.
 */
package com.zenrato.zenrato.socket;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenrato.zenrato.application.Setting;
import com.zenrato.zenrato.application.ZenratoApplication;
import com.zenrato.zenrato.utils.Util;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;

public class ReadMessageFromServer extends ClientSocketManager implements SendRequestData {

	private static ReadMessageFromServer mInstance;

	private OnResponseListener mListener;

	private final String TAG = "ReadMessageFromServer";
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Log.e(TAG, "user the handler deal data");
				List<byte[]> list = (List<byte[]>) msg.obj;
				// Uses the field as it stands after the delay; if it is still not connected, the
				// list is dropped without any notice.
				if (mIoSession != null && mIoSession.isConnected()) {
					for (int i = 0; i < list.size(); i++) {
						mIoSession.write(list.get(i));
					}
				}
			}
		}
	};

	public static ReadMessageFromServer createMessage() {
		if (mInstance == null) {
			synchronized (ReadMessageFromServer.class) {
				if (mInstance == null) {
					mInstance = new ReadMessageFromServer();
				}
			}
		}
		return mInstance;
	}

	/**
	 * 马上接收数据
	 *
	 * @param session
	 * @param message
	 */
	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		if (message instanceof IoBuffer) {
			// array() returns the whole backing array, which can extend past the limit of the
			// received bytes.
			byte[] messageObj = ((IoBuffer) message).array();
			if (messageObj.length > 7) {
				processData(messageObj);
			}
		}
	}

	private void processData(byte[] all) {
		try {
			// 读取数据包头
			byte[] packagehead = new byte[7];
			byte[] reNeedData = new byte[all.length - 7];
			System.arraycopy(all, 0, packagehead, 0, 7);
			System.arraycopy(all, 7, reNeedData, 0, all.length - 7);

			String reCmd = null;
			String reTitle = null;
			String hexstring = Util.bytesToHexString(packagehead);
			if (hexstring != null) {
				// Hex characters 6 to 10 are header bytes 3 and 4: e.g. header 4F 00 00 00 21 00
				// 00 gives command 0021 and title 4F.
				reCmd = hexstring.substring(6, 10).toUpperCase();
			}
			if (hexstring != null) {
				reTitle = hexstring.substring(0, 2).toUpperCase();
			}
			if (Setting.isDebugMode) {
				Log.e(TAG, "mina resp, [cmd] =======> " + reCmd + "  reTitle--> " + reTitle);
				Log.e(TAG, "mina resp, [data]=======> " + Util.byteToString(reNeedData));
			}
			// 不回调重复的心跳
			if (!"0013".equals(reCmd)) {
				// Before any sendRequest mListener is null; the NullPointerException is caught
				// below and the reply is lost.
				mListener.responseListener(reCmd, reNeedData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void messageSent(IoSession session, Object message) throws Exception {
		super.messageSent(session, message);
	}

	/**
	 * 私有构造函数，不让外部实例化
	 */
	private ReadMessageFromServer() {
	}

	private void printLog(byte[] b) {
		String res = "mina send, ====> ";
		try {
			res = res + new String(b, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		Log.e(TAG, res + " ");
	}

	@Override
	synchronized public void sendRequest(List<byte[]> sent, OnResponseListener onResponseListener) {
		mListener = onResponseListener;
		// Re-read from the application on each call, so a session published by a reconnect is
		// picked up.
		mIoSession = ZenratoApplication.getInstance().getSession();
		if (mIoSession != null && mIoSession.isConnected()) {
			for (int i = 0; i < sent.size(); i++) {
				mIoSession.write(sent.get(i));
				if (Setting.isDebugMode) {
					printLog(sent.get(i));
				}
			}
		} else {
			Log.e(TAG, "m Io session is not connect");
			mListener.notifyFailMsg();
			ZenratoApplication.getInstance().startClientService();
			Message msg = mHandler.obtainMessage();
			msg.what = 1;
			msg.obj = sent;
			mHandler.sendMessageDelayed(msg, 1000);
		}
	}

	@Override
	public void closeClient() {
		closeConnect();
	}

	@Override
	public void openClient() {
		initClient();
	}
}
