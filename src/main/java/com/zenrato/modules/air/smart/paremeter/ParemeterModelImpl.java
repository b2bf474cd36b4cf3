/*
 * Sends request byte chunks through the shared ReadMessageFromServiceProxy and forwards each
 * response, decoded with Util.byteToString, to a presenter callback. The callback is stored by
 * sendCmd, so replies on this instance go to whichever callback the latest call supplied, and
 * sendCmd must run before any reply can be delivered.
 */
package com.zenrato.modules.air.smart.paremeter;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

/**
 * 功能描述：空气小助手-参数设置- Model具体实现逻辑，用于数据处理，如：保存数据到网络或本地，或者从网络或本地获取数据
 */

public class ParemeterModelImpl implements ParemeterContract.ParemeterModel{
    /**
     * Set only by sendCmd and replaced on every call.
     */
    private ModelCallbackPresenter modelToPresenter;

    /**
     * 代理回调监听
     */
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String order, byte[] data) {
            // The raw bytes are converted to text here so the presenter can parse them as JSON.
            String result = Util.byteToString(data);
            modelToPresenter.sendDataFromModelToPresenter(order, result);
        }

        @Override
        public void notifyFailMsg() {
        }
    };
    @Override
    public void sendCmd(List<byte[] > obj, ModelCallbackPresenter modelCallbackPresenter) {
        // The callback is stored before the request goes out, so the listener already has a target
        // when a reply comes in.
        this.modelToPresenter = modelCallbackPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(obj, onResponseListener);
    }

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }

}
