/*
 * Sends command frames through the shared socket proxy and passes each reply, decoded to a string,
 * to the ModelToPresenter given with the latest sendCmd call. It also reads the user id from
 * preferences and saves the device record through the air-quality DAO manager.
 */
package com.zenrato.zenrato.activity.devicetemp_op.runmodel;

import android.content.Context;

import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.entity.SmartDeviceAirQEn;
import com.zenrato.zenrato.entity.operation.DaoUtils;
import com.zenrato.zenrato.socket.OnResponseListener;
import com.zenrato.zenrato.socket.ReadMessageFromServiceProxy;
import com.zenrato.zenrato.utils.Pref;
import com.zenrato.zenrato.utils.Util;

import java.util.List;

public class RunModelImpl implements RumModelContract.RunModelModel {
    /**
     * Replaced on every sendCmd call, so replies go to the presenter passed in the most recent
     * call.
     */
    private ModelToPresenter modelToPresenter;
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String targetCmd, byte[] needByte) {
            String jsonStr = Util.byteToString(needByte);
            modelToPresenter.sendDataFromModelToPresenter(targetCmd,jsonStr);
        }

        @Override
        public void notifyFailMsg() {
        }
    };
    @Override
    public void sendCmd(List<byte[]> cmd, ModelToPresenter presenter) {
        modelToPresenter = presenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(cmd, onResponseListener);
    }

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }

    @Override
    public void updateSmartDeviceAirQEn(SmartDeviceAirQEn smartDeviceAirQEn) {
        DaoUtils.getAirQManager().updateObject(smartDeviceAirQEn);
    }
}
