/*
 * Sends prepared request frames through the shared ReadMessageFromServiceProxy and passes each
 * response to the presenter as a string with its command code. sendCmd stores the callback it is
 * given before sending, and the single listener field converts the response bytes with
 * Util.byteToString before forwarding them. Because of this, a response goes to the callback from
 * the latest sendCmd call on this instance. The user id comes from Pref.
 */
package com.zenrato.modules.smartdevice.binddevice.bindairfruit;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

/**
 * Model实现类
 */

public class BindAirfruitModel implements BindAirfruitContract.BindDeviceModel {

    private ModelCallbackPresenter modelToPresenter;
    /**
     * The listener relies on sendCmd having set modelToPresenter first, and sendCmd does this
     * before it sends.
     */
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String cmd, byte[] result) {
            String str = Util.byteToString(result);
            modelToPresenter.sendDataFromModelToPresenter(cmd, str);
        }

        @Override
        public void notifyFailMsg() {
        }
    };

    @Override
    public void sendCmd(List<byte[]> param, ModelCallbackPresenter presenter) {
        this.modelToPresenter = presenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(param, onResponseListener);
    }

    @Override
    public String getUserIdFromPref(Context context) {
        Pref pref = Pref.getInstance(context);
        String userName = pref.getUserId();
        return userName;
    }
}
