/*
 * Sends a normal-message request through the socket proxy and relays its outcome to the presenter
 * callback. sendCmd must run first, because it stores the callback that the shared response
 * listener later calls. Responses and failures therefore go to whichever callback was stored last.
 */
package com.zenrato.modules.user.msgcenter.normalmsg;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Util;

import java.util.List;

/**
 * 普通消息层M
 */

public class NormalMsgModelImpl implements NormalContract.NormalMsgModel {

    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> array, final ModelCallbackPresenter modelToPresenter) {
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(array, mOnResponseListener);
    }

    private OnResponseListener mOnResponseListener = new OnResponseListener() {

        @Override
        public void responseListener(String moduleName, byte[] bytes) {

            if ("".equals(moduleName)) {
                byte[] data = bytes;

                // Responses that pass the module-name check are turned into a string with
                // Util.byteToString before being forwarded.
                String res = Util.byteToString(data);
                modelToPresenter.sendDataFromModelToPresenter(moduleName, res);
            }
        }

        @Override
        public void notifyFailMsg() {
            modelToPresenter.notifyFail();
        }
    };

}
