/*
 * Sends byte-array command messages through the shared socket proxy and hands each reply back to a
 * presenter as a path plus a decoded string. The presenter given in the latest sendCmd call
 * receives every later response, because one listener instance serves all requests.
 */
package com.zenrato.modules.vrv.group;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class VRVGroupOperationModel implements VRVGroupOperationContract.VRVGroupOperationModel {


    /**
     * Overwritten on each sendCmd, so a reply reaches whichever presenter sent most recently.
     */
    private ModelCallbackPresenter modelToPresenter;
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String path, byte[] msg) {
            // Converts the raw reply bytes to text before forwarding them, together with the path,
            // so the presenter can tell which request the reply answers.
            String result = Util.byteToString(msg);
            modelToPresenter.sendDataFromModelToPresenter(path, result);
        }

        @Override
        public void notifyFailMsg() {

        }
    };

    @Override
    public void sendCmd(List<byte[]> messages, ModelCallbackPresenter presenter) {
        this.modelToPresenter = presenter ;
        ReadMessageFromServiceProxy.getProxy().sendRequest(messages, onResponseListener);
    }

    @Override
    public String getUserId(Context context) {
        // Reads the stored user id from the app preferences for the given context.
        return Pref.getInstance(context).getUserId();
    }
}
