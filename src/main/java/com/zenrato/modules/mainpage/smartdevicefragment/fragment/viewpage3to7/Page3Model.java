/*
 * Sends command byte arrays through the shared socket proxy and relays the results to the
 * presenter. sendCmd stores the callback and then submits the request with one listener. That
 * listener decodes the reply bytes to a string and forwards it with its key, or reports a failure.
 * The user id comes from stored preferences.
 */
package com.zenrato.modules.mainpage.smartdevicefragment.fragment.viewpage3to7;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class Page3Model implements Page3Contract.PageModel{
    /**
     * Replaced on every sendCmd call and read by the listener only when a reply arrives, so
     * replies always go to the callback passed most recently.
     */
    private ModelCallbackPresenter modelToPresenter;
    private OnResponseListener onResponseListener = new OnResponseListener() {


        @Override
        public void responseListener(String s, byte[] bytes) {
            String resultStr = Util.byteToString(bytes);
            modelToPresenter.sendDataFromModelToPresenter(s, resultStr);
        }

        @Override
        public void notifyFailMsg() {
            modelToPresenter.notifyFail();
        }
    };

    @Override
    public void sendCmd(List<byte[]> msgList, ModelCallbackPresenter mdp) {
        // Stored before the request is sent so the callback is in place if the reply arrives at
        // once.
        this.modelToPresenter = mdp;
        ReadMessageFromServiceProxy.getProxy().sendRequest(msgList,onResponseListener);
    }

    @Override
    public String getUserId(Context ct) {
        return Pref.getInstance(ct).getUserId();
    }
}
