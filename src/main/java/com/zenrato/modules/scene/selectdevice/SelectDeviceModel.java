/*
 * Sends request frames through the shared socket proxy. Each reply goes back to the presenter as a
 * command key plus the message decoded to text.
 */
package com.zenrato.modules.scene.selectdevice;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

/**
 * @Package: com.zenrato.modules.scene.selectdevice
 */

public class SelectDeviceModel implements SelectDeviceContract.SelectDeviceModel {

    private ModelCallbackPresenter modelToPresenter;
    /**
     * A reply can only be passed on after sendCmd has stored modelToPresenter. Failure notices are
     * ignored here.
     */
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String cmd, byte[] msg) {
            String jsonStr = Util.byteToString(msg);
            modelToPresenter.sendDataFromModelToPresenter(cmd, jsonStr);
        }

        @Override
        public void notifyFailMsg() {
        }
    };


    /**
     * 发送请求数据
     *
     * @param mByteList         请求命令
     * @param modelToPresenter  通知Presenter回传数据
     */
    @Override
    public void sendCmd(List<byte[]> mByteList, ModelCallbackPresenter modelToPresenter) {
        // This replaces the earlier callback, so replies to any request still pending go to the
        // latest callback.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(mByteList, onResponseListener);
    }

    @Override
    public String getUserId(Context mContext) {
        return Pref.getInstance(mContext).getUserId();
    }
}
