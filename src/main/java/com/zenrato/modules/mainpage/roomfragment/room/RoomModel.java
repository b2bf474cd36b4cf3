/*
 * Sends room commands through the shared socket proxy and passes each reply, decoded to a string,
 * or a failure notice to the presenter callback given with the latest command; it also reads the
 * stored user id.
 */
package com.zenrato.modules.mainpage.roomfragment.room;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class RoomModel implements RoomContract.RoomModel {
	private ModelCallbackPresenter modelToPresenter;
	private OnResponseListener onResponseListener=new OnResponseListener() {
		@Override
		public void responseListener(String key, byte[] buf) {
			String receiverDataStr=Util.byteToString(buf);
			modelToPresenter.sendDataFromModelToPresenter(key,receiverDataStr);
		}

		@Override
		public void notifyFailMsg() {
			// Failures reach the presenter through notifyFail, so it can react to a command that
			// got no reply.
			modelToPresenter.notifyFail();
		}
	};

	@Override
	public void sendCmd(List<byte[]> send, ModelCallbackPresenter modelToPresenter) {
			// Set before sending because both listener methods read it; each new command replaces
			// the callback for later replies.
			this.modelToPresenter=modelToPresenter;
			ReadMessageFromServiceProxy.getProxy().sendRequest(send, onResponseListener);
	}

	@Override
	public String getUserId(Context context) {
		return Pref.getInstance(context).getUserId();
	}
}
