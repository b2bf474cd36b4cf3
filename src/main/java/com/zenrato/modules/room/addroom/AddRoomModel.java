/*
 * Sends a batch of byte-array commands through the shared socket proxy, turns each reply into a
 * string for the presenter, and reports failures through the same callback; it also reads the
 * stored user id from preferences.
 */
package com.zenrato.modules.room.addroom;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class AddRoomModel implements AddRoomContract.AddRoomModel {
    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> cmd, ModelCallbackPresenter modelToPresenter) {
        // The callback is stored before the request goes out because the response listener reads
        // this field; each call replaces the previous callback.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(cmd, onResponseListener);
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {

        @Override
        public void responseListener(String cmdId, byte[] message) {
            String data = Util.byteToString(message);
            modelToPresenter.sendDataFromModelToPresenter(cmdId, data);
        }


        @Override
        public void notifyFailMsg() {
            modelToPresenter.notifyFail();
        }
    };

    @Override
    public String getUserId(Context mContext) {
        return Pref.getInstance(mContext).getUserId();
    }
}
