/*
 * Sends a presenter's command frames through the shared ReadMessageFromServiceProxy. It relays
 * each reply, decoded to text, or a failure notice back to the presenter callback stored at send
 * time.
 */
package com.zenrato.modules.scene.addscene;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.ListUtil;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class AddSceneModel implements AddSceneContract.AddSceneModel{
    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> cmdlist, ModelCallbackPresenter modelCallbackPresenter) {
        // An empty list sends nothing and leaves the stored callback unchanged.
        if (ListUtil.isEmpty(cmdlist)) return;
        // Stored before sending so the listener can reach it; a later call replaces it, so any
        // reply after that goes to the newer callback.
        modelToPresenter = modelCallbackPresenter;
        //通信方法
        ReadMessageFromServiceProxy.getProxy().sendRequest(cmdlist, onResponseListener);
    }

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String cmdResponse, byte[] byteResponse) {
            // The reply bytes are turned into text with Util.byteToString and passed on with the
            // echoed command code.
            String content = Util.byteToString(byteResponse);
            modelToPresenter.sendDataFromModelToPresenter(cmdResponse, content);
        }

        @Override
        public void notifyFailMsg() {
            modelToPresenter.notifyFail();
        }
    };

}
