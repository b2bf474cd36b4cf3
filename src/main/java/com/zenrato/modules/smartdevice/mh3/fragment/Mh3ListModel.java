/*
 * Sends framed request bytes through the shared socket proxy. It forwards each reply, decoded to a
 * string, with its command code to the callback passed in the latest sendCmd call.
 */
package com.zenrato.modules.smartdevice.mh3.fragment;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class Mh3ListModel implements Mh3ListContract.Mh3ListModel {
    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> datas, ModelCallbackPresenter presenter) {
        // The callback is kept in a field because replies arrive later through onResponseListener,
        // and each call replaces it.
        this.modelToPresenter = presenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(datas, onResponseListener);
    }

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String cmd, byte[] msg) {
            String data = Util.byteToString(msg);
            modelToPresenter.sendDataFromModelToPresenter(cmd, data);
        }

        @Override
        public void notifyFailMsg() {

        }
    };
}
