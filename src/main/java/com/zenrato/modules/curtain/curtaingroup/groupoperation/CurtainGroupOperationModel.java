/*
 * Sends group-control frames through the socket proxy. Each reply is decoded to a string by
 * Util.byteToString, tagged with its command code, and handed to the callback given in the latest
 * sendCmd call. The user id is read from preferences.
 */
package com.zenrato.modules.curtain.curtaingroup.groupoperation;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class CurtainGroupOperationModel implements CurtainGroupOperationContract.CurtainOperationModel {
    private ModelCallbackPresenter modelToPresenter;
    @Override
    public String getUserId(Context mContext) {
        return Pref.getInstance(mContext).getUserId();
    }

    @Override
    public void sendCmd(List<byte[]> data, ModelCallbackPresenter model2Presenter) {
        // Set before sending so that a fast reply already finds its callback.
        this.modelToPresenter = model2Presenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(data, onResponseListener);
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
