/*
 * Sends prepared request packets through the shared socket proxy. Each reply's bytes are converted
 * to a string and passed, with their control code, to the presenter callback supplied with the
 * request. The model also reads the stored user id from preferences.
 */
package com.zenrato.modules.user.register.register;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.ListUtil;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class RegisterModel implements RegisterContract.RegisterModel {
    /**
     * Replaced on every non-empty sendCmd call, so replies go to the callback from the latest
     * request.
     */
    private ModelCallbackPresenter modelToPresenter;
    /**
     * notifyFailMsg has an empty body, so a failed request produces no call to the presenter.
     */
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String controlCode, byte[] data) {
            String response = Util.byteToString(data);  //转为字符串
            modelToPresenter.sendDataFromModelToPresenter(controlCode, response);//传给presenter
        }

        @Override
        public void notifyFailMsg() {
        }
    };

    @Override
    public void sendCmd(List<byte[]> result, ModelCallbackPresenter modelToPresenter) {
        // An empty list returns before the callback is stored or anything is sent.
        if (ListUtil.isEmpty(result)) {
            return;
        }
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(result, onResponseListener);
    }

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }
}
