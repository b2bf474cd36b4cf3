/*
 * Sends request packets through the shared ReadMessageFromServiceProxy and passes each reply,
 * converted from bytes to a String by Util.byteToString, back to the presenter callback together
 * with its command code.
 */
package com.zenrato.modules.light.plan.add;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class AddPlanModel implements AddPlanContract.AddPlanModel {
    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> lists, ModelCallbackPresenter modelToPresenter) {
        // The callback is stored before sending so replies can reach it; a later sendCmd on the
        // same model replaces it, and replies after that go to the new one.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(lists, onResponseListener);
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String cmdCode, byte[] bytes) {
            String s = Util.byteToString(bytes);
            modelToPresenter.sendDataFromModelToPresenter(cmdCode, s);
        }

        @Override
        public void notifyFailMsg() {

        }
    };

    @Override
    public String getUserId(Context c) {
        // Reads the user id from Pref for the given context.
        return Pref.getInstance(c).getUserId();
    }
}
