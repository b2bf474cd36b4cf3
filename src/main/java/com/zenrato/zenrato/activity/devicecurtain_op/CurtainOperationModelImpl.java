/*
 * Sends prepared request packets through the shared ReadMessageFromServiceProxy and relays each
 * reply to the presenter callback given in the latest sendCmd call. The reply bytes are first
 * turned into a string by Util.byteToString. The model also reads the stored user id from Pref.
 */
package com.zenrato.zenrato.activity.devicecurtain_op;

import android.content.Context;

import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.socket.OnResponseListener;
import com.zenrato.zenrato.socket.ReadMessageFromServiceProxy;
import com.zenrato.zenrato.utils.Pref;
import com.zenrato.zenrato.utils.Util;

import java.util.List;

public class CurtainOperationModelImpl implements CurtainOperationContract.CurtainOperationModel {
    private ModelToPresenter modelToPresenter;
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String targetCmd, byte[] needByte) {
            String s = Util.byteToString(needByte);
            modelToPresenter.sendDataFromModelToPresenter(targetCmd, s);
        }

        @Override
        public void notifyFailMsg() {

        }
    };

    @Override
    public void sendCmd(List<byte[]> list, ModelToPresenter modelToPresenter) {
        // Stored before sending so that a reply arriving through onResponseListener has a target;
        // this one listener serves every request this model sends.
        this.modelToPresenter=modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(list,onResponseListener);
    }

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }
}
