/*
 * Sends a prepared byte request through the shared ReadMessageFromServiceProxy and passes the
 * reply on to the presenter callback. The listener turns the reply bytes into a string and
 * forwards it with its command code, and it sends transport failures to notifyFail.
 */
package com.zenrato.modules.light.lightitem.contentfragment;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class ContentModel implements ContentContract.ContentModel {
    private ModelCallbackPresenter modelToPresenter;

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String cmd, byte[] response) {
            String jsonData = Util.byteToString(response);
            modelToPresenter.sendDataFromModelToPresenter(cmd, jsonData);
        }

        @Override
        public void notifyFailMsg() {
            modelToPresenter.notifyFail();
        }
    };

    @Override
    public void sendCmd(List<byte[]> data, ModelCallbackPresenter presenter) {
        // Replaces any earlier callback, so replies reach the callback from the latest sendCmd on
        // this instance.
        this.modelToPresenter = presenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(data, onResponseListener);
    }

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }
}
