/*
 * Sends command frames through the checking proxy with one listener shared by all sends. It
 * converts each reply's bytes to a string and forwards it, with its command, to the presenter
 * callback from the latest sendCmd.
 */
package com.zenrato.zenrato.wxapi;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class PayModel implements PayContract.PayModel {
    private ModelCallbackPresenter modelToPresenter;


    @Override
    public void sendCmd(List<byte[]> dataList, ModelCallbackPresenter modelToPresenter) {
        // Overwritten on every call, so replies to earlier sends also reach the newest callback.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(dataList, onResponseListener);
    }

    /**
     * socket 返回的数据监听接受处
     */
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(final String cmdType, byte[] data) {
            final String dataStr = Util.byteToString(data);
            modelToPresenter.sendDataFromModelToPresenter(cmdType, dataStr);
        }

        // Send failures are ignored here, so the presenter gets no callback for them.
        @Override
        public void notifyFailMsg() {

        }

    };

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }
}
