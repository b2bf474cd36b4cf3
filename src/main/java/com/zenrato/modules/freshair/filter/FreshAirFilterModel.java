/*
 * Sends filter-query command packets through the shared socket proxy. Each reply is converted from
 * bytes to a string and handed to the presenter callback given with the latest sendCmd call. The
 * model also reads the logged-in user id from preferences.
 */
package com.zenrato.modules.freshair.filter;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class FreshAirFilterModel implements FreshAirFilterContract.FreshAirFilterModel {

    private ModelCallbackPresenter modelToPresenter;


    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String cmdCode, byte[] bytes) {
            String data = Util.byteToString(bytes);
            modelToPresenter.sendDataFromModelToPresenter(cmdCode, data);
        }

        @Override
        public void notifyFailMsg() {

        }
    };

    @Override
    public void sendCmd(List<byte[]> sendCmd, ModelCallbackPresenter modelCallback) {
        // Stored before sending so the listener has a target when the reply arrives; a later
        // sendCmd replaces it, so replies go to the most recent caller.
        this.modelToPresenter = modelCallback;
        ReadMessageFromServiceProxy.getProxy().sendRequest(sendCmd, onResponseListener);
    }

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }
}
