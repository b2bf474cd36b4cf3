/*
 * Sends prepared byte frames through the socket proxy and passes each reply, converted to a string
 * together with its message type, to a presenter callback.
 */
package com.zenrato.modules.smartdevice.airfruit.edit;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class EditDeviceInfoModelImpl implements EditDeviceInfoContract.EditDeviceInfoModel {

    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> sendData, ModelCallbackPresenter modelToPresenter) {

        // The callback is kept in a field that each call overwrites, so replies go to whichever
        // callback the latest sendCmd supplied.
        this.modelToPresenter = modelToPresenter;

        ReadMessageFromServiceProxy.getProxy().sendRequest(sendData, onResponseListener);
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String MsgType, byte[] bytes) {


            String recvStringData = Util.byteToString(bytes);

            modelToPresenter.sendDataFromModelToPresenter(MsgType, recvStringData);
        }

        @Override
        public void notifyFailMsg() {

        }
    };

    @Override
    public String getUserId(Context context) {

        // The user id comes from the Pref store for this context, not from the request.
        Pref pref = Pref.getInstance(context);

        return pref.getUserId();
    }


}
