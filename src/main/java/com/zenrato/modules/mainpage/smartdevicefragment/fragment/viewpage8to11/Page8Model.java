/*
 * Sends command byte arrays through the shared socket proxy. Each reply, decoded to a string with
 * its key, or a failure notice goes to the presenter callback most recently given to sendCmd. The
 * user id is read from stored preferences.
 */
package com.zenrato.modules.mainpage.smartdevicefragment.fragment.viewpage8to11;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class Page8Model implements Page8Contract.PageModel {
    /**
     * Overwritten by each sendCmd and read only when a reply or failure arrives, so an earlier
     * pending request reports to the newest callback.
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
        // Set before sendRequest so the callback exists by the time any reply comes back.
        this.modelToPresenter = mdp;
        ReadMessageFromServiceProxy.getProxy().sendRequest(msgList,onResponseListener);
    }
    @Override
    public String getUserId(Context ct) {
        return Pref.getInstance( ct ).getUserId();
    }

}
