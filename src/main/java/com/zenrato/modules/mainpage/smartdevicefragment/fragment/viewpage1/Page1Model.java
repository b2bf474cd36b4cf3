/*
 * Sends request byte arrays through the shared ReadMessageFromServiceProxy. Each response is
 * decoded to a String and passed on, with its type, to the presenter callback given in the latest
 * sendCmd call, and failures go to the same callback. The user id comes from stored preferences.
 */
package com.zenrato.modules.mainpage.smartdevicefragment.fragment.viewpage1;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class Page1Model implements Page1Contract.Page1Model {
    /**
     * Overwritten on each sendCmd, so responses go to the callback from the most recent call. It
     * stays null until sendCmd has run once.
     */
    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> msgs, ModelCallbackPresenter mTP) {
        this.modelToPresenter = mTP;
        ReadMessageFromServiceProxy.getProxy().sendRequest(msgs, onResponseListener);
    }

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }

    /**
     * One listener instance serves every request. msgType is passed through unchanged alongside
     * the decoded body.
     */
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String msgType, byte[] bytesData) {
            String json = Util.byteToString(bytesData);
            modelToPresenter.sendDataFromModelToPresenter(msgType, json);
        }

        @Override
        public void notifyFailMsg() {
            modelToPresenter.notifyFail();
        }
    };
}
