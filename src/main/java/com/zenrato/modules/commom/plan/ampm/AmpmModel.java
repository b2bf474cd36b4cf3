/*
 * Sends command byte frames through the shared socket proxy and relays each reply, converted to a
 * string, to the presenter callback given with the latest sendCmd call.
 */
package com.zenrato.modules.commom.plan.ampm;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Util;

import java.util.List;

public class AmpmModel implements AmpmContract.AmpmModel {

    private ModelCallbackPresenter modelToPresenter;
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String deviceIMEI, byte[] data) {
            String str= Util.byteToString(data);

            modelToPresenter.sendDataFromModelToPresenter(deviceIMEI,str);
        }

        @Override
        public void notifyFailMsg() {

        }
    };

    @Override
    public void sendCmd(List<byte[]> listByte, ModelCallbackPresenter modelToPresenter) {
        // The callback is stored before sending, so the shared listener has a target when the
        // reply arrives; each call replaces the previous callback.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(listByte, onResponseListener);
    }
}
