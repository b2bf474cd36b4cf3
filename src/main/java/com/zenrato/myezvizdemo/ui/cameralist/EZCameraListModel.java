/*
 * Sends request frames through the shared socket proxy and passes each reply back to the presenter
 * as a decoded string, or passes on a failure notice. It also reads the user id from preferences.
 */
package com.zenrato.myezvizdemo.ui.cameralist;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class EZCameraListModel implements EZCameraListContract.EZCameraListModel {

    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> data, ModelCallbackPresenter modelToPresenter) {
        // The callback is stored before the request goes out because the listener reads it when
        // the reply arrives. A later sendCmd on the same instance replaces it.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(data, onResponseListener);
    }

    @Override
    public String getUserIdFromPref(Context context) {
        return Pref.getInstance(context).getUserId();
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String cmdCode, byte[] data) {

            String jsonStr = Util.byteToString(data);

            modelToPresenter.sendDataFromModelToPresenter(cmdCode, jsonStr);

        }

        @Override
        public void notifyFailMsg() {
            modelToPresenter.notifyFail();
        }
    };
}
