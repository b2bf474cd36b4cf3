/*
 * Sends byte command frames through the shared socket proxy and relays either each reply,
 * converted from bytes to text with its command code, or a failure to the presenter callback
 * stored by the latest sendCmd call. It also reads the stored user id from preferences.
 */
package com.zenrato.modules.smartdevice.airfruit.fragment.wifi.fragment;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class WifiAirFruitListModel implements WifiAirFruitListContract.WifiAirFruitListModel {

    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> list, ModelCallbackPresenter modelToPresenter) {
        // Stored before sending so the listener has a target when the reply arrives; a later call
        // replaces it.
        this.modelToPresenter = modelToPresenter;

        ReadMessageFromServiceProxy.getProxy().sendRequest(list, this.onResponseListener);
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {

        @Override
        public void responseListener(String cmdCode, byte[] receMsg) {
            String responseData = Util.byteToString(receMsg);
            modelToPresenter.sendDataFromModelToPresenter(cmdCode, responseData);
        }

        @Override
        public void notifyFailMsg() {
            modelToPresenter.notifyFail();
        }
    };

    @Override
    public String getUserId(Context context) {
        String userId = Pref.getInstance(context).getUserId();
        return userId;
    }


}
