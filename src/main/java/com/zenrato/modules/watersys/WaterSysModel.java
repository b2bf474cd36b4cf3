/*
 * Sends command byte arrays through the proxy from ReadMessageFromServiceProxy.getProxy(). Each
 * response is converted to a string and handed, with its command, to the presenter given in the
 * latest sendCmd call.
 */
package com.zenrato.modules.watersys;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class WaterSysModel implements WaterSysContract.WaterSysModel {
    /**
     * Overwritten on every sendCmd, so responses go to the presenter passed most recently.
     */
    private ModelCallbackPresenter modelToPresenter;
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String cmd, byte[] bytes) {
            String responseStr = Util.byteToString(bytes);
            modelToPresenter.sendDataFromModelToPresenter(cmd, responseStr);
        }
        @Override
        public void notifyFailMsg() {
        }
    };
    @Override
    public void sendCmd(List<byte[]> cmds,ModelCallbackPresenter presenter) {
        modelToPresenter=presenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(cmds,onResponseListener);
    }
    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }
}
