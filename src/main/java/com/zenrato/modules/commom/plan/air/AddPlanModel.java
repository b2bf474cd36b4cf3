/*
 * Sends command byte packets through the shared socket proxy and hands each response, turned into
 * a string, to the presenter callback from the latest sendCmd.
 */
package com.zenrato.modules.commom.plan.air;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Util;

import java.util.List;

public class AddPlanModel implements AddPlanContract.AddPlanModel {

    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> sendBytes, ModelCallbackPresenter modelToPresenter) {
        // The callback lives in a field, so a later sendCmd replaces it and every response goes to
        // the most recent caller.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(sendBytes, onResponseListener);
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void notifyFailMsg() {

        }

        @Override
        public void responseListener(String tag, byte[] bytes) {
            String message = Util.byteToString(bytes);
            modelToPresenter.sendDataFromModelToPresenter(tag, message);
        }
    };

}
