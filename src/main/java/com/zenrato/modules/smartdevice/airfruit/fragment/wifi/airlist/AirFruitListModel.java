/*
 * Sends prepared byte packets through the shared socket proxy and passes each response back to the
 * presenter. sendCmd stores the presenter callback before sending, and the response listener
 * converts the reply bytes to a string and forwards it with its command code. The user id is read
 * from stored preferences.
 */
package com.zenrato.modules.smartdevice.airfruit.fragment.wifi.airlist;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class AirFruitListModel implements AirFruitListContract.AirFruitListModel {
    /**
     * Replaced on every sendCmd call, so a response goes to the callback from the latest send on
     * this instance.
     */
    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> dataList, ModelCallbackPresenter callbackPresenter) {
        this.modelToPresenter=callbackPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(dataList,onResponseListener);
    }

    private OnResponseListener onResponseListener=new OnResponseListener() {
        @Override
        public void responseListener(String cmdLsb, byte[] receStr) {

            String receCmd = Util.byteToString(receStr);
            modelToPresenter.sendDataFromModelToPresenter(cmdLsb,receCmd);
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
