/*
 * Sends a prepared request through the shared socket proxy and relays the reply to the presenter
 * callback given in sendCmd. Reply bytes are converted to a string first. A transport failure is
 * passed on as notifyFail.
 */
package com.zenrato.modules.room.roomlist;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class RoomListModel implements RoomListContract.RoomListModel {
    private ModelCallbackPresenter modelToPresenter;
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String cmd, byte[] skByte) {
            String str = Util.byteToString(skByte);
            modelToPresenter.sendDataFromModelToPresenter(cmd, str);
            return;
        }

        @Override
        public void notifyFailMsg() {
            modelToPresenter.notifyFail();
        }
    };

    @Override
    public void sendCmd(List<byte[]> dataList, ModelCallbackPresenter modelToPresenter) {
        // The callback is stored before the request goes out because the listener uses it when the
        // reply arrives. A later sendCmd on the same instance replaces it.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(dataList, onResponseListener);
    }

    @Override
    public String getUserId(Context mContext) {
        return Pref.getInstance(mContext).getUserId();
    }
}
