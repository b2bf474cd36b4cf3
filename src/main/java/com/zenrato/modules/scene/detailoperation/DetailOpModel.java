/*
 * Sends command packets through the shared socket proxy and hands each reply, turned into a
 * string, to the presenter callback given with the most recent sendCmd. It also reads the stored
 * user id from preferences.
 */
package com.zenrato.modules.scene.detailoperation;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class DetailOpModel implements DetailOpContract.DetailOpModel {
    private ModelCallbackPresenter modelToPresenter;
    @Override
    public void sendCmd(List<byte[]> info, ModelCallbackPresenter modelToPresenter) {
        // The callback is kept in a field because the listener below answers later; a second
        // sendCmd on the same instance redirects replies to the newer callback.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(info, onResponseListener);
    }
    @Override
    public String getUserId(Context context) {
        Pref pref = Pref.getInstance(context);
        return pref.getUserId();
    }
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String cmd, byte[] bytes) {
            String data = Util.byteToString(bytes);
            //onSucess  通知Presenter回调
            modelToPresenter.sendDataFromModelToPresenter(cmd, data);
        }

        @Override
        public void notifyFailMsg() {
        }
    };
}
