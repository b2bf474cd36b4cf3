/*
 * Sends command byte arrays through the ReadMessageFromServiceProxy singleton. Each response is
 * converted to a String by Util.byteToString and passed, with its imei, to the presenter callback
 * from the latest sendCmd call.
 */
package com.zenrato.modules.watersys.plan;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class PlanListModel implements PlanListContract.CurtainGroupModel{
    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> cmdList, final ModelCallbackPresenter modelToPresenter) {
        // One field and one listener serve every request, so a later sendCmd replaces the
        // callback, and replies to earlier commands reach the newest one.
        this.modelToPresenter = modelToPresenter;

        ReadMessageFromServiceProxy.getProxy().sendRequest(cmdList, onResponseListener);
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String imei, byte[] data) {
            String receiveData = Util.byteToString(data);

            //收到返回的数据
            modelToPresenter.sendDataFromModelToPresenter(imei, receiveData);
        }

        @Override
        public void notifyFailMsg() {

        }
    };

    @Override
    public String getUserId(Context context) {
        // Reads the stored user id from Pref for the given context.
        return Pref.getInstance(context).getUserId();
    }
}
