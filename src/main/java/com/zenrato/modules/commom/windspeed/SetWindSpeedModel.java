/*
 * Sends command byte arrays through the shared ReadMessageFromServiceProxy. Each reply is turned
 * into a string by Util.byteToString and passed, together with its in_out tag, to the presenter
 * callback supplied in sendCmd.
 */
package com.zenrato.modules.commom.windspeed;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Util;

import java.util.List;

public class SetWindSpeedModel implements SetWindSpeedContract.FreshAirSetWindSpeedModel {


    private ModelCallbackPresenter modelToPresenter;

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String in_out, byte[] response) {
            String result = Util.byteToString(response);
            modelToPresenter.sendDataFromModelToPresenter(in_out, result);
        }
        @Override
        public void notifyFailMsg() {

        }
    };

    @Override
    public void sendCmd(List<byte[]> cmd, ModelCallbackPresenter modelToPresenter) {
        // Stored before the request goes out because the listener reads this field on each reply;
        // a later sendCmd redirects every reply to its own callback.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(cmd, onResponseListener);
    }


}
