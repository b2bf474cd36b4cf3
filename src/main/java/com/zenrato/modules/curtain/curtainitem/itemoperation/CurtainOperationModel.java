/*
 * Sends prepared byte frames through the shared ReadMessageFromServiceProxy. Each reply is
 * converted to a string by Util.byteToString and handed, with its command code, to the
 * ModelCallbackPresenter given in sendCmd.
 */
package com.zenrato.modules.curtain.curtainitem.itemoperation;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class CurtainOperationModel implements CurtainOperationContract.CurtainOperationModel {


    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }

    @Override
    public void sendCmd(List<byte[]> bytes, ModelCallbackPresenter modelToPresenter) {
        // Kept in a field because the listener below reads it when the reply arrives; a later
        // sendCmd on the same instance replaces it.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(bytes,onResponseListener);
    }

    private ModelCallbackPresenter modelToPresenter;
    private OnResponseListener onResponseListener = new OnResponseListener() {

        @Override
        public void responseListener(String s, byte[] bytes) {
            String message = Util.byteToString(bytes);
            // The first argument is the reply's command code, which the presenter switches on to
            // choose its messages.
            modelToPresenter.sendDataFromModelToPresenter(s,message);
        }

        @Override
        public void notifyFailMsg() {
        }
    };
}
