/*
 * Model that forwards command bytes to the shared ReadMessageFromServiceProxy and decodes each
 * response's bytes to a string for the presenter. The callback from the latest sendCmd is kept in
 * a field, and the response listener delivers to whatever that field holds.
 */
package com.zenrato.zenrato.activity.devicetemp_op.paremeter;

import android.content.Context;

import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.socket.OnResponseListener;
import com.zenrato.zenrato.socket.ReadMessageFromServiceProxy;
import com.zenrato.zenrato.utils.Pref;
import com.zenrato.zenrato.utils.Util;

import java.util.List;

public class ParemeterModelImpl implements ParemeterContract.ParemeterModel {
    private ModelToPresenter modelToPresenter;
    @Override
    public void sendCmd(List<byte[]> cmd, ModelToPresenter modelToPresenter) {
        // Has to be set before sendRequest, since the response listener reads this field.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(cmd, onResponseListener);
    }
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String commond_receive, byte[] needByte) {
            // The response bytes are decoded with Util.byteToString and passed on with their
            // command code, without being parsed here.
            String json = Util.byteToString(needByte);
            modelToPresenter.sendDataFromModelToPresenter(commond_receive, json);
        }

        @Override
        public void notifyFailMsg() {

        }
    };

    @Override
    public String getUserId(Context context) {
        // The user id comes from the Pref store for the given context.
        return Pref.getInstance(context).getUserId();
    }


}
