/*
 * Sends target temperature commands through the shared ReadMessageFromServiceProxy and writes
 * device changes through DbUtil. sendCmd saves the presenter's callback and then sends the request
 * with this model's listener. Each reply's bytes are turned into a string and passed on with their
 * code. The user id comes from Pref.
 */
package com.zenrato.modules.air.smart.targettemp;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.DbUtil;
import com.zenrato.db.entity.SmartDeviceAirQEn;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class TargetTempModelImpl implements TargetTempContract.TargetTempModel {
    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> bytes, ModelCallbackPresenter modelToPresenter) {
        // The callback is saved before sending because the listener reads this field when the
        // reply arrives.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(bytes, onResponseListener);
    }

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }

    @Override
    public void updateSmartDevice(SmartDeviceAirQEn smartDeviceAirQEn) {
        DbUtil.getSmartDeviceAirQDao().updateObject(smartDeviceAirQEn);
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String code, byte[] bytes) {
            String params = Util.byteToString(bytes);
            modelToPresenter.sendDataFromModelToPresenter(code, params);
        }

        @Override
        public void notifyFailMsg() {
        }
    };
}
