/*
 * Sends byte frames built by the presenter through the shared ReadMessageFromServiceProxy and
 * relays the replies back. sendCmd stores the caller's callback in a field and then sends. The
 * single onResponseListener turns each response body into a string and forwards it with its
 * command code, or forwards a failure. getUserIdFromPref reads the user id from Pref.
 */
package com.zenrato.modules.smartdevice.binddevice.bindcamera;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class BindCameraModel implements BindCameraContract.BindCameraModel {
    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> data, ModelCallbackPresenter modelToPresenter) {
        // The callback must be stored before sendRequest because the listener reads this field; a
        // later sendCmd on the same instance replaces it.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(data, onResponseListener);
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String cmd, byte[] body) {
            String jsonstr = Util.byteToString(body);
            modelToPresenter.sendDataFromModelToPresenter(cmd, jsonstr);
        }

        @Override
        public void notifyFailMsg() {
            modelToPresenter.notifyFail();
        }
    };

    @Override
    public String getUserIdFromPref(Context context) {
        return Pref.getInstance(context).getUserId();
    }
}
