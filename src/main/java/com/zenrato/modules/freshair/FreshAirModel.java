/*
 * Sends prepared command packets through the shared socket proxy and passes each reply, converted
 * from bytes to a string, to the presenter callback saved by the latest sendCmd. It also reads the
 * current user id from stored preferences.
 */
package com.zenrato.modules.freshair;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class FreshAirModel implements FreshAirContract.FreshAirModel {
    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> data, ModelCallbackPresenter modelCallback) {
        // The listener below forwards replies to this field, so it must be set before the request
        // goes out.
        this.modelToPresenter = modelCallback;
        ReadMessageFromServiceProxy.getProxy().sendRequest(data, onResponseListener);
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String command, byte[] data) {
            // The command code is passed through unchanged, and the presenter's switch is keyed on
            // it.
            String resp = Util.byteToString(data);
            modelToPresenter.sendDataFromModelToPresenter(command, resp);
        }

        @Override
        public void notifyFailMsg() {

        }
    };

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }


}
