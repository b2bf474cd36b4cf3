/*
 * Sends a room list request through the shared socket proxy and hands each reply back to the
 * presenter callback as its key plus the decoded string; it also reads the stored user id.
 */
package com.zenrato.modules.mainpage.roomfragment;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class RoomListModel implements RoomListContract.RoomListModel {
	private ModelCallbackPresenter modelToPresenter;
	private OnResponseListener onResponseListener=new OnResponseListener() {
		@Override
		public void responseListener(String key, byte[] buf) {
			String receiverDataStr=Util.byteToString(buf);
			modelToPresenter.sendDataFromModelToPresenter(key,receiverDataStr);
		}

		@Override
		public void notifyFailMsg() {

		}
	};

	@Override
	public void sendCmd(List<byte[]> send, ModelCallbackPresenter modelToPresenter) {
			// The callback is stored before sending because the response listener reads this field
			// when a reply arrives; a later call replaces it for all later replies.
			this.modelToPresenter=modelToPresenter;
			ReadMessageFromServiceProxy.getProxy().sendRequest(send, onResponseListener);
	}

	@Override
	public String getUserId(Context context) {
		return Pref.getInstance(context).getUserId();
	}

}
