/*
 * Sends framed request packets through the shared socket proxy and hands each reply, decoded to a
 * string, to the presenter callback given with the latest send.
 */
package com.zenrato.modules.curtain.plan.add;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class AddPlanModel implements AddPlanContract.AddPlanModel {
    /**
     * Replaced on every sendCmd. Every reply, including replies to earlier requests, goes to the
     * callback most recently passed in.
     */
    private ModelCallbackPresenter modelToPresenter;

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void notifyFailMsg() {

        }

        @Override
        public void responseListener(String cmdCode, byte[] response) {
            // Reply bytes are turned into text with Util.byteToString and forwarded with the
            // reply's command code unchanged.
            String str = Util.byteToString(response);
            modelToPresenter.sendDataFromModelToPresenter(cmdCode,str);
        }
    };
    @Override
    public void sendCmd(List<byte[]> values, ModelCallbackPresenter modelToPresenter) {
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(values,onResponseListener);
    }

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }
}
