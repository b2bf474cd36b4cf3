/*
 * Sends prepared byte frames through the shared socket proxy. Each reply is converted to a string
 * and handed, with its command code, to the presenter callback given in the latest sendCmd call.
 */
package com.zenrato.zenrato.activity.devicelight_op.groupoperation;

import android.content.Context;

import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.socket.OnResponseListener;
import com.zenrato.zenrato.socket.ReadMessageFromServiceProxy;
import com.zenrato.zenrato.utils.Pref;
import com.zenrato.zenrato.utils.Util;

import java.util.List;

public class LightGroupOperationModelImpl implements LightGroupOperationContract.LightGroupOperationModel{

    /**
     * This is replaced on each sendCmd, so a reply goes to whichever callback was set last.
     */
    private ModelToPresenter modelToPresenter;

    private OnResponseListener onResponseListener = new OnResponseListener() {

        @Override
        public void responseListener(String targetCmd, byte[] needByte) {
            // The raw reply bytes become text here, and the command code reported by the proxy is
            // passed on unchanged.
            String result = Util.byteToString(needByte);
            modelToPresenter.sendDataFromModelToPresenter(targetCmd, result);
        }

        @Override
        public void notifyFailMsg() {

        }
    };

    @Override
    public void sendCmd(List<byte[]> data, ModelToPresenter modelToPresenter) {
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(data, onResponseListener);
    }

    @Override
    public String getUserId(Context context) {
        // The user id comes from the app's preference store for the given context.
        return Pref.getInstance(context).getUserId();
    }
}
