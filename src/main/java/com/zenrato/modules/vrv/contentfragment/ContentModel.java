/*
 * Sends byte command lists through ReadMessageFromServiceProxy and passes the replies to the
 * presenter callback. The response bytes become a string via Util.byteToString and are forwarded
 * with their command. A failure calls notifyFail. getUserId reads the stored user id from Pref.
 */
package com.zenrato.modules.vrv.contentfragment;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class ContentModel implements ContentContract.ContentModel {

    /**
     * Replaced on every sendCmd. The one shared listener reports to whichever callback was stored
     * last, so overlapping requests all report there.
     */
    private ModelCallbackPresenter modelToPresenter;

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String command, byte[] bytes) {
            String jsonStr = Util.byteToString(bytes);
            modelToPresenter.sendDataFromModelToPresenter(command, jsonStr);
        }

        @Override
        public void notifyFailMsg() {
            modelToPresenter.notifyFail();
        }
    };
    @Override
    public void sendCmd(List<byte[]> cmdList, ModelCallbackPresenter modelToPresenter) {
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(cmdList, onResponseListener);
    }

    @Override
    public String getUserId(Context mContext) {
        String userId = Pref.getInstance(mContext).getUserId();
        return userId;
    }
}
