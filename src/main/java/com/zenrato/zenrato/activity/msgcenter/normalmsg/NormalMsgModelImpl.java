/*
 * Sends a request as a list of byte frames through the shared ReadMessageFromServiceProxy and
 * routes the reply back to the presenter. sendCmd stores the caller's ModelToPresenter. The
 * listener field then forwards a matching reply, converted from bytes to a string, or a failure
 * notice to it.
 */
package com.zenrato.zenrato.activity.msgcenter.normalmsg;

import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.socket.OnResponseListener;
import com.zenrato.zenrato.socket.ReadMessageFromServiceProxy;
import com.zenrato.zenrato.utils.Util;

import java.util.List;

public class NormalMsgModelImpl implements NormalContract.NormalMsgModel {
    private ModelToPresenter modelToPresenter;
    private OnResponseListener mOnResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String targetCmd, byte[] needBytes) {
            if("".equals(targetCmd)){
                String result = Util.byteToString(needBytes);
                modelToPresenter.sendDataFromModelToPresenter(targetCmd, result);
            }

        }
        @Override
        public void notifyFailMsg() {
            modelToPresenter.notifyFail();
        }
    };

    @Override
    public void sendCmd(List<byte[]> list, ModelToPresenter modelToPresenter) {
        // Stored before sending so the listener has a target; a later call replaces it.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(list, mOnResponseListener);
    }
}
