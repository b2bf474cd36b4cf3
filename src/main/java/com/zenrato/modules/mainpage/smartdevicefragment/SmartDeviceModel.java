/*
 * Sends command byte arrays through the shared socket proxy and passes each reply, turned into a
 * string, to the presenter given with the latest sendCmd. One listener serves every request, and
 * the user id is read from Pref.
 */
package com.zenrato.modules.mainpage.smartdevicefragment;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class SmartDeviceModel implements SmartDeviceContract.SmartDeviceModelInter {
    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> list,ModelCallbackPresenter modelToPresenter) {
        // Stored before sending so the listener has a target when replies arrive; a later call
        // replaces it, so replies to earlier requests go to the newest presenter.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(list, onResponseListener);
    }

    @Override
    public String getUserId(Context context)
    {
        Pref pref =  Pref.getInstance(context);
        return pref.getUserId();
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(final String cmd, final byte[] msg)
        {
            final String cmdMsg = Util.byteToString(msg);
            modelToPresenter.sendDataFromModelToPresenter(cmd,cmdMsg);
        }

        @Override
        public void notifyFailMsg() {
        }
    };
}
