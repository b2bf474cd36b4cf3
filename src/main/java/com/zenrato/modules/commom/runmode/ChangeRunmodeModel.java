/*
 * Sends command byte frames through the shared socket proxy. Each reply, turned into a string by
 * Util.byteToString, goes to the presenter callback from the most recent sendCmd call.
 */
package com.zenrato.modules.commom.runmode;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Util;

import java.util.List;

public class ChangeRunmodeModel implements ChangeRunmodeContract.FreshAirSetWindSpeedModel {

    private ModelCallbackPresenter modelToPresenter;
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String deviceIMEI, byte[] data) {
            String str= Util.byteToString(data);

            modelToPresenter.sendDataFromModelToPresenter(deviceIMEI,str);
        }

        @Override
        public void notifyFailMsg() {

        }
    };

    @Override
    public void sendCmd(List<byte[]> listByte, ModelCallbackPresenter modelToPresenter) {
        // The callback is stored before sending, so the listener has one once a reply arrives; a
        // later call replaces it.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(listByte, onResponseListener);
    }
}
