/*
 * Carries commands to the shared socket proxy and returns replies to the presenter. sendCmd stores
 * the presenter's callback, then sends the frames with one reusable listener. The listener turns
 * the reply bytes into a string and forwards it with its command, and it passes failures on as
 * notifyFail.
 */
package com.zenrato.modules.mainpage.intelligentscenefragment;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class InterlligentSceneModel implements InterlligentSceneContract.SmartDeviceModelInter {
    private ModelCallbackPresenter modelToPresenter;
    /**
     * Reads modelToPresenter when the reply arrives, so a later sendCmd on the same model sends
     * replies to earlier requests to the newer callback.
     */
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String cmd, byte[] data) {
            String jsonStr = Util.byteToString(data);
            modelToPresenter.sendDataFromModelToPresenter(cmd, jsonStr);
        }

        @Override
        public void notifyFailMsg() {
            modelToPresenter.notifyFail();

        }
    };

    @Override
    public void sendCmd(List<byte[]> cmd, ModelCallbackPresenter modelToPresenter) {
        // Set before sending, so the callback is in place even if the reply comes back at once.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(cmd, onResponseListener);
    }

    @Override
    public String getUserIdFromPref(Context context) {
        return Pref.getInstance(context).getUserId();
    }
}
