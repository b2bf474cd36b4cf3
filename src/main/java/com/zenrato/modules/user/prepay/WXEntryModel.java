/*
 * Sends the presenter's command frames through the shared socket proxy and forwards each reply,
 * converted from bytes to a string, to the callback given in the latest sendCmd call.
 */
package com.zenrato.modules.user.prepay;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Util;

import java.util.List;

public class WXEntryModel implements WXEntryContract.WXEntryModel {

    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> cmds, ModelCallbackPresenter modelToPresenter) {
        // The callback is kept in a field because replies arrive later through onResponseListener;
        // a second sendCmd on the same instance replaces it.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(cmds,onResponseListener);
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {

        @Override
        public void responseListener(String cmd, byte[] data) {
            String result = Util.byteToString(data);
            modelToPresenter.sendDataFromModelToPresenter(cmd,result);
        }

        @Override
        public void notifyFailMsg() {

        }
    };
}
