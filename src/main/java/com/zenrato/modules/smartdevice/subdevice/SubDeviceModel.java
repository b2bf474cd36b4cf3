/*
 * Sends a batch of byte-array requests through the shared socket proxy and forwards each response,
 * as a string from Util.byteToString together with its command, to the presenter callback.
 */
package com.zenrato.modules.smartdevice.subdevice;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Util;

import java.util.List;

public class  SubDeviceModel implements SubDeviceContract.SubDeviceModel {

    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> requestDatas, ModelCallbackPresenter modelToPresenter) {
        // One field holds the callback, so a later sendCmd redirects responses still pending from
        // earlier ones.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(requestDatas, onResponseListener);
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String cmd, byte[] data) {
            String dataStr =Util.byteToString(data);
            modelToPresenter.sendDataFromModelToPresenter(cmd, dataStr);
        }

        @Override
        public void notifyFailMsg() {
        }
    };

}
