/*
 * Sends request packets through the shared ReadMessageFromServiceProxy and hands each response,
 * converted to a string, to the presenter callback given in the latest sendCmd call. It also reads
 * the current user id from Pref.
 */
package com.zenrato.modules.smartdevice.binddevice.bindmh3;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class BindMh3Model implements BindMh3Contract.BindMh3Model {

    /**
     * Overwritten on every sendCmd, so responses always go to the callback of the most recent
     * request.
     */
    private ModelCallbackPresenter modelToPresenter;
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String cmd, byte[] data) {
            // The response bytes become the JSON string that the presenter parses, together with
            // the command code the server replied with.
            String jsonStr = Util.byteToString(data);
            modelToPresenter.sendDataFromModelToPresenter(cmd, jsonStr);
        }

        @Override
        public void notifyFailMsg() {
            // A failed request is passed on with no details.
            modelToPresenter.notifyFail();
        }
    };

    @Override
    public void sendCmd(List<byte[]> sendCmds, ModelCallbackPresenter modelToPresenter) {
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(sendCmds, onResponseListener);
    }

    @Override
    public String getUserIdFromPref(Context mContext) {
        // Reads the stored user id, which the presenter sends as user_name.
        Pref pref = Pref.getInstance(mContext);
        return pref.getUserId();
    }


}
