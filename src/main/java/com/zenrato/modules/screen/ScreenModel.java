/*
 * Sends encoded command packets through the shared socket proxy and converts each reply to a
 * string. It passes that string to the presenter callback given to the latest sendCmd on this
 * instance. Failure notifications from the proxy are ignored.
 */
package com.zenrato.modules.screen;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class ScreenModel implements ScreenContract.ScreenModel {
    private ModelCallbackPresenter modelToPresenter;

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String cmd, byte[] bytes) {
            String result = Util.byteToString(bytes);
            modelToPresenter.sendDataFromModelToPresenter(cmd, result);
        }

        @Override
        public void notifyFailMsg() {

        }
    };

    @Override
    public String getUserId(Context mContext) {
        return Pref.getInstance(mContext).getUserId();
    }

    @Override
    public void sendCmd(List<byte[]> data, ModelCallbackPresenter modelToPresenter) {
        // Must be stored before sendRequest, because the response listener reads this field when a
        // reply arrives.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(data, onResponseListener);
    }


}
