/*
 * Relays requests and replies between the presenter and the socket proxy. sendCmd stores the
 * presenter callback and passes the packets to the proxy; each reply is converted from bytes to a
 * string and forwarded with its command code. Failure notices are not forwarded, so the view hears
 * only of replies.
 */
package com.zenrato.modules.smartdevice.mh3.mh3list;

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

public class Mh3ListModel implements Mh3ListContract.Mh3ListModel {

    /**
     * Each sendCmd overwrites this, so replies reach the callback of the most recent request.
     */
    private ModelCallbackPresenter modelToPresenter;

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String command, byte[] data) {
            String showData = Util.byteToString(data);
            // command 用来判断和区分
            modelToPresenter.sendDataFromModelToPresenter(command, showData); // 向presenter层面回调数据
        }

        @Override
        public void notifyFailMsg() {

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
