/*
 * Sends presenter-built request frames through the shared socket proxy and hands each reply back
 * as a command code and decoded string. The callback given to sendCmd is kept in a field, so
 * replies go to the presenter of the latest sendCmd on this instance; getUserId reads the user id
 * from preferences.
 */
package com.zenrato.modules.smartdevice.mh3;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class Mh3Model implements Mh3Contract.Mh3Model {


    @Override
    public void sendCmd(List<byte[]> datas, ModelCallbackPresenter presenter) {
        this.modelToPresenter = presenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(datas, onResponseListener);
    }

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }

    /**
     * Reply bytes are turned into text with Util.byteToString before forwarding; failure notices
     * are not passed on.
     */
    private OnResponseListener onResponseListener = new OnResponseListener() {

        @Override
        public void responseListener(String command, byte[] data) {

            String msg = Util.byteToString(data);

            modelToPresenter.sendDataFromModelToPresenter(
                    command, msg
            );
        }

        @Override
        public void notifyFailMsg() {

        }
    };
    private ModelCallbackPresenter modelToPresenter;
}
