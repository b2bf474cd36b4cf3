/*
 * Sends a request's byte frames through the shared socket proxy and relays the reply to the
 * presenter callback passed in with it. The reply bytes are turned into a string and handed on
 * with their command code, and a proxy failure becomes notifyFail. The callback is held in a
 * field, so replies go to the callback from the latest sendCmd on this instance.
 */
package com.zenrato.modules.vrv;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class VRVModel implements VRVContract.VRVModel {

    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> dataList, ModelCallbackPresenter presenter) {
        this.modelToPresenter = presenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(dataList, onResponseListener);
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String cmd, byte[] response) {
            String responseStr = Util.byteToString(response);
            modelToPresenter.sendDataFromModelToPresenter(cmd, responseStr);
        }

        @Override
        public void notifyFailMsg() {
            modelToPresenter.notifyFail();
        }
    };

    @Override
    public String getUserId(Context mContext) {
        // The user id is read from Pref; the presenter sends it as user_name in every request.
        return Pref.getInstance(mContext).getUserId();
    }
}
