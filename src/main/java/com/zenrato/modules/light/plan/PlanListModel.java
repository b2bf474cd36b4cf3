/*
 * Sends command byte arrays through the shared ReadMessageFromServiceProxy. Each reply is
 * converted to a string with Util.byteToString and handed to the presenter together with the
 * replying imei.
 */
package com.zenrato.modules.light.plan;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class PlanListModel implements PlanListContract.PlanListModel {
    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> bytes, ModelCallbackPresenter mPresenter) {
        // Stored before sending so the listener has a target. The field is shared, so replies go
        // to whichever presenter called sendCmd last.
        this.modelToPresenter = mPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(bytes, onResponseListener);
    }
    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String imei, byte[] responseMsg) {
            String msg_str = Util.byteToString(responseMsg);
            modelToPresenter.sendDataFromModelToPresenter(imei, msg_str);
        }

        @Override
        public void notifyFailMsg() {
        }
    };
}
