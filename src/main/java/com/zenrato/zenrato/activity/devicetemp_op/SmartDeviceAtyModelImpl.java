/*
 * Sends lists of command byte arrays through the shared socket proxy. It hands each response,
 * converted to text, to the presenter callback given to sendCmd. The user id is read from the
 * preferences store.
 */
package com.zenrato.zenrato.activity.devicetemp_op;

import android.content.Context;

import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.socket.OnResponseListener;
import com.zenrato.zenrato.socket.ReadMessageFromServiceProxy;
import com.zenrato.zenrato.utils.Pref;
import com.zenrato.zenrato.utils.Util;

import java.util.List;

public class SmartDeviceAtyModelImpl implements SmartDeviceAtyConstract.SmartDeviceAtyModel {

    private ModelToPresenter modelToPresenter;



    @Override
    public String getUserId(Context context) {

        return Pref.getInstance(context).getUserId();
    }


    @Override
    public void sendCmd(List<byte[]> list, ModelToPresenter modelToPresenter) {
        // The callback field is overwritten on every call, so responses go to the most recently
        // supplied callback. It must be set before the listener fires, because responseListener
        // calls it directly.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(list, onResponseListener);
    }


    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String targetCmd, byte[] needByte) {
            // The response bytes become a string and are forwarded together with targetCmd, so the
            // presenter can tell which command they answer.
            String result = Util.byteToString(needByte);
            modelToPresenter.sendDataFromModelToPresenter(targetCmd, result);
        }

        @Override
        public void notifyFailMsg() {

        }
    };


}
