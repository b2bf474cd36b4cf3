/*
 * Forwards command packets to the shared socket proxy and relays replies upward. sendCmd stores
 * the presenter callback and then calls sendRequest. Each reply reaches onResponseListener, which
 * converts the bytes to a string and passes it to that callback along with its command code;
 * failures go to notifyFail.
 */
package com.zenrato.modules.smartdevice.mh3.fragment.mh3;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

/**
 * 描述 model
 */

public class Mh3Model implements Mh3Contract.RoomModel {

    /**
     * Each sendCmd call replaces this, so replies reach the callback of the latest request; it
     * stays null until the first send.
     */
    private ModelCallbackPresenter modelToPresenter;
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String command, byte[] data) {
            String showData = Util.byteToString(data);
            modelToPresenter.sendDataFromModelToPresenter(command, showData);   // command 用来判断和区分
        }

        @Override
        public void notifyFailMsg() {
            modelToPresenter.notifyFail();
        }
    };


    /**
     * 向服务发送指令
     */
    @Override
    public void sendCmd(List<byte[]> sendData, ModelCallbackPresenter modelToPresenter) {
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(sendData, onResponseListener);
    }

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }

}
