/*
 * Sends command packets through the shared socket proxy and hands each reply, converted to a
 * string, to the presenter callback given with the latest send; it also reads the user id from
 * preferences and writes device records to the local database.
 */
package com.zenrato.modules.air.smart.runmodel;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.DbUtil;
import com.zenrato.db.entity.SmartDeviceAirQEn;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class RunModelImpl implements RumModelContract.RunModelModel {
    private ModelCallbackPresenter modelToPresenter;
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String command, byte[] data) {
            String s = Util.byteToString(data);
            modelToPresenter.sendDataFromModelToPresenter(command, s);
        }

        @Override
        public void notifyFailMsg() {
        }
    };

    @Override
    public void sendCmd(List<byte[]> list, ModelCallbackPresenter modelToPresenter) {
        // The callback is stored before the request goes out so the listener can route the reply;
        // each send replaces the callback of the previous one.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(list, onResponseListener);
    }

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }

    @Override
    public void updateSmartDeviceAirQEn(SmartDeviceAirQEn smartDeviceAirQEn) {
        DbUtil.getSmartDeviceAirQDao().updateObject(smartDeviceAirQEn);
    }
}
