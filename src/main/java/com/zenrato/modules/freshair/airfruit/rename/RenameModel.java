/*
 * Sends the encoded rename frames through the shared socket proxy and forwards each response,
 * decoded to a String, with its command to the presenter callback from the latest sendCmd call.
 * Failure notices from the proxy are received but not forwarded.
 */
package com.zenrato.modules.freshair.airfruit.rename;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class RenameModel implements RenameContract.RenameModel {
	private ModelCallbackPresenter modelToPresenter;
	@Override
	public String getUserId(Context context) {
		return Pref.getInstance(context).getUserId();
	}

	@Override
	public void sendCmd(List<byte[]> data, ModelCallbackPresenter presenter) {
		// Stored for the listener; a later sendCmd on the same instance replaces it, so the reply
		// goes to the newest callback.
		modelToPresenter = presenter;
		//通过代理发送请求数据
		ReadMessageFromServiceProxy.getProxy().sendRequest(data,onResponseListener);
	}

	/**
	 * Each command from the proxy is passed along unchanged, so one request can produce both a
	 * "001B" and a "001C" reply to the presenter.
	 */
	private OnResponseListener onResponseListener = new OnResponseListener() {
		@Override
		public void responseListener(String command, byte[] data) {
			String dataStr = Util.byteToString(data);
			modelToPresenter.sendDataFromModelToPresenter(command,dataStr);
		}
		@Override
		public void notifyFailMsg() {

		}
	};

}
