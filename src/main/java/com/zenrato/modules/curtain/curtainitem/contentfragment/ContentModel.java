/*
 * Sends framed request bytes through the shared ReadMessageFromServiceProxy. Each reply is decoded
 * to a string with Util.byteToString and relayed, with its head, to the callback given to the
 * latest sendCmd. Failures reach that callback's notifyFail.
 */
package com.zenrato.modules.curtain.curtainitem.contentfragment;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class ContentModel implements ContentContract.ContentModel {
    private ModelCallbackPresenter modelToPresenter;
    @Override
    public void sendCmd(List<byte[]> bytes, ModelCallbackPresenter modelCallback) {
        // Stored before sending so the listener has a target when the reply arrives. A later
        // sendCmd on this instance replaces it.
        this.modelToPresenter = modelCallback;
        ReadMessageFromServiceProxy.getProxy().sendRequest(bytes, onResponseListener);
    }
    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String head, byte[] body) {
            String msg = Util.byteToString(body);
            modelToPresenter.sendDataFromModelToPresenter(head,msg);
        }
        @Override
        public void notifyFailMsg() {
            modelToPresenter.notifyFail();
        }
    };
}
