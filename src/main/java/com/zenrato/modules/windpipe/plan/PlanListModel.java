/*
 * Sends command byte arrays through the ReadMessageFromServiceProxy singleton and hands each reply
 * back to the presenter as a string, together with the replying imei. The callback is kept in a
 * field that each sendCmd call replaces, so replies go to whichever callback the latest sendCmd
 * stored; failure notices are ignored.
 */
package com.zenrato.modules.windpipe.plan;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

/**
 * 定时Model
 */

public class PlanListModel implements PlanListContract.CurtainGroupModel {

    /**
     * 回调
     */
    private ModelCallbackPresenter modelToPresenter;

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String imei, byte[] data) {
            final String s = Util.byteToString(data);
            modelToPresenter.sendDataFromModelToPresenter(imei, s);
        }

        @Override
        public void notifyFailMsg() {

        }
    };

    @Override
    public void sendCmd(List<byte[]> cmdList, ModelCallbackPresenter modelToPresenter) {
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(cmdList, onResponseListener);

    }

    @Override
    public String getUserId(Context context) {
        // Reads the stored user id from the Pref singleton for the given context.
        return Pref.getInstance(context).getUserId();
    }
}
