/*
 * Sends command byte arrays through the shared ReadMessageFromServiceProxy, turns each reply into
 * a string with Util.byteToString and passes it, with the device IMEI, to the presenter callback
 * given in the latest sendCmd call. One listener serves every request, so replies go to whichever
 * callback was stored last; the user id is read from Pref.
 */
package com.zenrato.modules.floorheat.plan;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class PlanListModel implements PlanListContract.CurtainGroupModel {
    /**
     * Null until the first sendCmd, and replaced by each later call.
     */
    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> cmdList, ModelCallbackPresenter mToPresenter) {
        // Stored before sending, so that a reply arriving at once already has a target.
        this.modelToPresenter = mToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(cmdList, onResponseListener);
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String imei, byte[] data) {
            String header_data = Util.byteToString(data);
            modelToPresenter.sendDataFromModelToPresenter(imei, header_data);
        }

        @Override
        public void notifyFailMsg() {

        }
    };

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }
}
