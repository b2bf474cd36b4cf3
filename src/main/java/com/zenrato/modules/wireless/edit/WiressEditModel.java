/*
 * Sends prepared command packets through the shared socket proxy and passes the replies back to
 * the presenter. Each reply's bytes become a string, which is forwarded with its command id; a
 * failure becomes notifyFail. The callback is replaced on each sendCmd, so replies go to whichever
 * callback was set most recently.
 */
package com.zenrato.modules.wireless.edit;

import android.content.Context;
import android.util.Log;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class WiressEditModel implements WiressEditContract.WiressEditModel {
    private ModelCallbackPresenter modelToPresenter;
    private static final String TAG = "WiressEditModel";

    private OnResponseListener onResponseListener = new OnResponseListener() {


        @Override
        public void responseListener(String commandId, byte[] value) {
            String result = Util.byteToString(value);
            Log.e(TAG, "light model result : " + result);
            modelToPresenter.sendDataFromModelToPresenter(commandId, result);
        }

        @Override
        public void notifyFailMsg() {
            modelToPresenter.notifyFail();
        }
    };

    @Override
    public void sendCmd(List<byte[]> byteLists, ModelCallbackPresenter modelCallback) {
        // Has to be stored before sendRequest, because the listener reads this field when a reply
        // arrives.
        modelToPresenter = modelCallback;
        //将数据放到socket中
        ReadMessageFromServiceProxy.getProxy().sendRequest(byteLists, onResponseListener);
    }

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }
}
