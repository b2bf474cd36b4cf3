/*
 * Sends prepared byte packets through the shared ReadMessageFromServiceProxy. It hands each reply,
 * turned into a string along with its command code, to the presenter callback stored by the latest
 * sendCmd call. It also reads the stored user id from Pref.
 */
package com.zenrato.modules.room.editroom;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class EditRoomModel implements EditRoomContract.EditRoomModel {
    /**
     * Overwritten on every sendCmd, so replies go to whichever callback was passed last.
     */
    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> data, ModelCallbackPresenter modelToPresenter) {
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(data, onResponseListener);
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String cmd, byte[] body) {
            String str = Util.byteToString(body);
            modelToPresenter.sendDataFromModelToPresenter(cmd, str);
        }

        @Override
        public void notifyFailMsg() {

        }
    };

    @Override public String getUserId(Context mContext) {
        return Pref.getInstance(mContext).getUserId();
    }
}
