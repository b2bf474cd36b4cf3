/*
 * Sends a list of request frames through the shared socket proxy and passes each reply, turned
 * from bytes into a string, to the presenter callback stored by the latest sendCmd call. It also
 * reads the user id from preferences.
 */
package com.zenrato.modules.floorheat;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class FloorHeatModel implements FloorHeatContract.FloorHeatModel {

    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> content, ModelCallbackPresenter modelToPresenter) {
        // Stored before sending so the listener has a target when the reply arrives. A later call
        // replaces it, so replies always go to the most recent callback.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(content, onResponseListener);
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {

        @Override
        public void responseListener(String code, byte[] data) {
            String userInfoJson = Util.byteToString(data);
            modelToPresenter.sendDataFromModelToPresenter(code, userInfoJson);
        }

        @Override
        public void notifyFailMsg() {

        }
    };

    @Override
    public String getUserId(Context contest) {
        return Pref.getInstance(contest).getUserId();
    }
}
