/*
 * Sends command byte arrays through the shared socket proxy and hands each reply, converted to a
 * string, to the presenter that issued the latest sendCmd. It also reads the user id from
 * preferences.
 */
package com.zenrato.modules.light.lightitem;

import android.content.Context;
import android.util.Log;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class LightItemModel implements LightItemContract.LightModel{
    /**
     * Replaced on each sendCmd, and one listener serves every request, so replies and failures go
     * to the presenter of the latest call.
     */
    private ModelCallbackPresenter modelToPresenter;
    private final static String TAG = "WiressEditModel";
    @Override
    public void sendCmd(List<byte[]> cmds, ModelCallbackPresenter modelToPresenter) {
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(cmds,onResponseListener);
    }

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String key, byte[] result) {
            // The reply bytes become a string and are passed on with the request key, so the
            // presenter can tell which command answered.
            String resultStr = Util.byteToString(result);
            Log.e(TAG, "light model result : "+resultStr );

            modelToPresenter.sendDataFromModelToPresenter(key,resultStr);
        }

        @Override
        public void notifyFailMsg() {
            modelToPresenter.notifyFail();
        }
    };
}
