/*
 * Sends byte command packets through the shared socket proxy and hands each reply, as text, to the
 * presenter callback. Only the callback from the most recent sendCmd receives replies, because
 * each call overwrites the stored callback. The model also reads the stored user id from
 * preferences.
 */
package com.zenrato.modules.air.smart;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class SmartDeviceAtyModel implements SmartDeviceAtyConstract.SmartDeviceAtyModel {

    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> data, ModelCallbackPresenter listener) {
        // Stored before sending so that responseListener has a target when the reply arrives.
        modelToPresenter = listener;
        ReadMessageFromServiceProxy.getProxy().sendRequest(data, onResponseListener);
    }

    @Override
    public String getUserId(Context context) {
        Pref instance = Pref.getInstance(context);
        String userId = instance.getUserId();
        return userId;
    }


    /**
     * 监听socket返回内容
     */
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String socketKey, byte[] body) {
            // The reply body becomes text through Util and is forwarded along with its socketKey.
            String s = Util.byteToString(body);
            modelToPresenter.sendDataFromModelToPresenter(socketKey, s);
        }

        @Override
        public void notifyFailMsg() {

        }
    };
}
