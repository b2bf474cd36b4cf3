/*
 * Sends byte commands through the shared socket proxy and forwards each reply, decoded to a string
 * with its IMEI, to the presenter callback. The callback field is replaced on every sendCmd, so a
 * reply goes to whichever callback was passed last. It also reads the user id from preferences.
 */
package com.zenrato.modules.windpipe;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class WindPipeModel implements WindPipeContract.WindPipeModel {
    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> cmdlist, ModelCallbackPresenter modelToPresenter) {
        // Stored before sending so the listener has a target when a reply arrives. Overlapping
        // sends share this one field.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(cmdlist, onResponseListener);
    }

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String imei, byte[] orcdata) {
            // The reply bytes become a string before being handed on, and the IMEI is passed
            // through unchanged.
            String response = Util.byteToString(orcdata);
            modelToPresenter.sendDataFromModelToPresenter(imei, response);
        }

        @Override
        public void notifyFailMsg() {
        }
    };
}
