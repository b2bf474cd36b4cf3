/*
 * Sends command byte lists through the socket proxy. Each response is turned into a string and
 * passed, with its command name, to the presenter callback given to the latest sendCmd call.
 */
package com.zenrato.modules.curtain.curtainitem;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class CurtainItemModel implements CurtainItemContract.CurtainItemModel{

    /**
     * Replaced on every sendCmd, so all responses go to the callback from the most recent call.
     */
    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd( List<byte[]> listCmd, ModelCallbackPresenter modelToPresenter) {
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(listCmd,onResponseListener);
    }


    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String cmdName, byte[] bytes) {
            String resultJsonStr = Util.byteToString(bytes);
            modelToPresenter.sendDataFromModelToPresenter(cmdName,resultJsonStr);
        }

        @Override
        public void notifyFailMsg() {

        }

    };

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }


}
