/*
 * Sends byte-packet requests through the shared ReadMessageFromServiceProxy and forwards each
 * reply to the presenter callback. sendCmd stores the callback in a field before sending, and both
 * the response and failure paths read that field. The reply bytes are turned into a string with
 * Util.byteToString and passed on with their command id. getUserId reads the stored user id from
 * Pref.
 */
package com.zenrato.modules.wireless;

import android.content.Context;
import android.util.Log;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

/**
 * 无线开关
 */
public class WiressModel implements WiressContract.WiressModel {

    private static final String TAG = "WiressEditModel";

    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> data, ModelCallbackPresenter presenter) {//发请求
        // Set before sending, so the listener below reports to the callback from the latest
        // sendCmd on this instance.
        modelToPresenter = presenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(data, onResponseListener);
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {

        @Override
        public void responseListener(String cmdId, byte[] b) {
            // Bytes become a string here; the presenter parses it as JSON.
            String result = Util.byteToString(b);
            Log.e(TAG, "light model result : " + result);
            modelToPresenter.sendDataFromModelToPresenter(cmdId, result);//发回结果
        }

        @Override
        public void notifyFailMsg() {
            // A network failure carries no command id and is passed on without one.
            modelToPresenter.notifyFail();
        }

    };

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }
}
