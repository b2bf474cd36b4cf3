/*
 * Sends already encoded request frames through the shared socket proxy. It decodes each response's
 * bytes to a String and passes it, with its command, to the presenter callback from the latest
 * sendCmd call. Failure notices from the proxy are received but not forwarded.
 */
package com.zenrato.modules.freshair.airfruit;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class AirFruitModel implements AirFruitContract.AirFruitModel {
	private ModelCallbackPresenter modelToPresenter;

	@Override
	public String getUserId(Context context) {
		return Pref.getInstance(context).getUserId();
	}

	@Override
	public void sendCmd(List<byte[]> data, ModelCallbackPresenter presenter) {
		// Kept in a field that the listener reads later; a second sendCmd on the same instance
		// replaces it, so any reply then goes to the newest callback.
		modelToPresenter = presenter;
		//通过代理发送请求数据
		ReadMessageFromServiceProxy.getProxy().sendRequest(data, onResponseListener);
	}

	/**
	 * One listener per model instance; because the presenter builds a new model for each request,
	 * each request gets its own listener.
	 */
	private OnResponseListener onResponseListener = new OnResponseListener() {
		@Override
		public void responseListener(String command, byte[] data) {
			String dataStr = Util.byteToString(data);
			modelToPresenter.sendDataFromModelToPresenter(command, dataStr);
		}

		@Override
		public void notifyFailMsg() {

		}
	};
}
