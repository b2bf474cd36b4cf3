/*
 * Sends byte frames through the shared socket proxy and stores the device locally. sendCmd keeps
 * the presenter's callback before sending, so the response listener can turn each reply's bytes
 * into a string and forward it with its command code.
 */
package com.zenrato.zenrato.activity.devicetemp_op.windspeed;

import android.content.Context;

import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.entity.SmartDeviceAirQEn;
import com.zenrato.zenrato.entity.operation.DaoUtils;
import com.zenrato.zenrato.socket.OnResponseListener;
import com.zenrato.zenrato.socket.ReadMessageFromServiceProxy;
import com.zenrato.zenrato.utils.Pref;
import com.zenrato.zenrato.utils.Util;

import java.util.List;

public class WindSpeedModelImpl implements WindSpeedContract.WindSpeedModel {

    private ModelToPresenter modelToPresenter;

    /**
     * Converts the reply payload to text and forwards it, with its command code, to the callback
     * stored by the latest sendCmd.
     */
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String cmd, byte[] needByte) {
            String json = Util.byteToString(needByte);
            modelToPresenter.sendDataFromModelToPresenter(cmd, json);
        }

        @Override
        public void notifyFailMsg() {

        }

    };

    @Override
    public void sendCmd(List<byte[]> list, ModelToPresenter modelToPresenter) {
        // Stored first, since the listener reads it when a reply comes back.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy
                .getProxy()
                .sendRequest(list, onResponseListener);
    }

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }

    @Override
    public void updateSmartDeviceAirQEn(SmartDeviceAirQEn smartDeviceAirQEn) {
        // Writes the changed device through the air-quality data manager.
        DaoUtils.getAirQManager().updateObject(smartDeviceAirQEn);
    }

}
