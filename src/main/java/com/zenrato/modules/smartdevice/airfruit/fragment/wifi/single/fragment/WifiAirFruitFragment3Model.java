/*
 * Sends byte commands through the shared socket proxy and passes each reply to the presenter that
 * made the latest request. The reply bytes are turned into a string and forwarded with their
 * command serial number, and a failure is forwarded as notifyFail. The user id is read from stored
 * preferences.
 */
package com.zenrato.modules.smartdevice.airfruit.fragment.wifi.single.fragment;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class WifiAirFruitFragment3Model implements WifiAirFruitFragment3Contract.WifiAirFruitListModel {

    /**
     * Set by each sendCmd and read by the listener, so replies to an earlier request go to
     * whichever presenter sent last. It is null before the first sendCmd.
     */
    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> cmdList, ModelCallbackPresenter modelToPresenter) {
        this.modelToPresenter=modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(cmdList, onResponseListener);
    }

    private OnResponseListener onResponseListener =new OnResponseListener() {
        @Override
        public void responseListener(String cmdSerNo, byte[] response) {
            String jsonStr= Util.byteToString(response);
            modelToPresenter.sendDataFromModelToPresenter(cmdSerNo, jsonStr);
        }

        @Override
        public void notifyFailMsg() {
            modelToPresenter.notifyFail();
        }
    };

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }
}
