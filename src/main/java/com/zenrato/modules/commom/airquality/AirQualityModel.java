/*
 * Sends command packets through the shared ReadMessageFromServiceProxy and forwards each reply,
 * turned into a string together with its flag, to the presenter callback given by sendCmd. It also
 * reads the logged-in user id from Pref.
 */
package com.zenrato.modules.commom.airquality;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

/**
 * 作    用：获取空气清新机信息
 */
public class AirQualityModel implements AirQualityContract.AirFruitModel {

    /**
     * Overwritten on every sendCmd, so replies go to the most recent caller; null until sendCmd
     * has run once.
     */
    private ModelCallbackPresenter modelToPresenter;

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String flag, byte[] data) {
            String dataStr = Util.byteToString(data);
            modelToPresenter.sendDataFromModelToPresenter(flag, dataStr);
        }

        @Override
        public void notifyFailMsg() {

        }
    };


    /**
     * 发送命令
     *
     * @param cmds
     * @param callbackPresenter
     */
    @Override
    public void sendCmd(List<byte[]> cmds, ModelCallbackPresenter callbackPresenter) {
        this.modelToPresenter = callbackPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(cmds, onResponseListener);
    }

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }

}
