/*
 * Sends byte-framed requests through the shared ReadMessageFromServiceProxy. Each reply is
 * converted to a string and passed, with its command name, to the presenter callback; failures are
 * forwarded to the same callback. It also reads the stored user id from Pref.
 */
package com.zenrato.modules.smartdevice.subdevice.fragment;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

/**
 * 子设备控制界面model
 */
public class SubDeviceModel implements SubDeviceContract.SubDeviceModel{
    /**
     * Replaced on every sendCmd call, so replies are delivered to the callback of the most recent
     * request.
     */
    private ModelCallbackPresenter modelToPresenter;

    /**
     * One listener instance is reused for all requests, and both its paths use modelToPresenter,
     * so sendCmd must have set it first.
     */
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String cmd, byte[] result) {
            String res = Util.byteToString(result);
            modelToPresenter.sendDataFromModelToPresenter(cmd, res);
        }

        @Override
        public void notifyFailMsg() {
            modelToPresenter.notifyFail();
        }
    };

    @Override
    public void sendCmd(List<byte[]> msg, ModelCallbackPresenter modelToPresenter) {
        // Stored before the request is sent, so the callback is already in place when the listener
        // fires.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(msg, onResponseListener);
    }

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }
}
