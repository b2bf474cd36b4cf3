/*
 * Sends settings command packets through the shared socket proxy and passes every reply, as a
 * string with its command code, or a failure notice to the presenter callback given with the
 * latest send. It also reads the user id from preferences and reads and updates device records in
 * the local database.
 */
package com.zenrato.modules.air.smart.sset;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.DbUtil;
import com.zenrato.db.entity.SmartDeviceAirQEn;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class SmartSetModelImpl implements SmartSetContract.SmartSetModel {
    private ModelCallbackPresenter modelToPresenter;
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String command, byte[] data) {
            String s = Util.byteToString(data);
            // Replies become a string that is forwarded with its command code.
            modelToPresenter.sendDataFromModelToPresenter(command, s);
        }

        @Override
        public void notifyFailMsg() {
            // A transport failure reaches the presenter through notifyFail instead of as a reply.
            modelToPresenter.notifyFail();
        }
    };

    @Override
    public SmartDeviceAirQEn getSmartDeviceAir(String deviideImei, String userId) {
        return DbUtil.getSmartDeviceAirQDao().getSmartDeviceAirQEn(deviideImei, userId);
    }

    @Override
    public void sendCmd(List<byte[]> list, ModelCallbackPresenter modelToPresenter) {
        // Each send replaces the stored callback, so replies are routed to the presenter of the
        // most recent request.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(list, onResponseListener);
    }

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }

    @Override
    public void updateSmartDeviceAir(SmartDeviceAirQEn smartDeviceAirQEn) {
        DbUtil.getSmartDeviceAirQDao().updateObject(smartDeviceAirQEn);
    }
}
