/*
 * Sends command byte arrays through the socket proxy and passes each response to the presenter as
 * a string, keyed by its message ID. The listener forwards to whatever callback sendCmd last
 * stored, so sendCmd must run before any response arrives. Each call replaces that callback, and
 * failure notifications are dropped.
 */
package com.zenrato.modules.vrv.single;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class VRVSingleOperationModel implements VRVSingleOperationContract.VRVSingleOperationModel {
    private ModelCallbackPresenter modelToPresenter;

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String messageID, byte[] data) {
            // Responses are turned into text with Util.byteToString before being handed on with
            // their message ID.
            String json = Util.byteToString(data);
            modelToPresenter.sendDataFromModelToPresenter(messageID, json);
        }

        @Override
        public void notifyFailMsg() {

        }
    };

    @Override
    public void sendCmd(List<byte[]> datas, ModelCallbackPresenter modelToPresenter) {
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(datas, onResponseListener);
    }

    @Override
    public String getUserId(Context context) {
        // The user id comes from the stored preferences for the given context.
        return Pref.getInstance(context).getUserId();
    }
}
