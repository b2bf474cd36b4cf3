/*
 * Supports the settings screen by sending command frames through the shared socket proxy. Each
 * reply, decoded to a string, or each send failure goes to the ModelToPresenter from the latest
 * sendCmd call. It also reads the user id from preferences and reads or saves device records
 * through the air-quality DAO manager, keyed by user id and imei.
 */
package com.zenrato.zenrato.activity.devicetemp_op.sset;

import android.content.Context;

import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.entity.SmartDeviceAirQEn;
import com.zenrato.zenrato.entity.operation.DaoUtils;
import com.zenrato.zenrato.socket.OnResponseListener;
import com.zenrato.zenrato.socket.ReadMessageFromServiceProxy;
import com.zenrato.zenrato.utils.Pref;
import com.zenrato.zenrato.utils.Util;

import java.util.List;

public class SmartSetModelImpl implements SmartSetContract.SmartSetModel {
    /**
     * Replaced on every sendCmd call, so both replies and failures go to the presenter passed in
     * the most recent call.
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
            modelToPresenter.notifyFail();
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
    public void updateSmartDeviceAir(SmartDeviceAirQEn smartDeviceAirQEn) {
        DaoUtils.getAirQManager().updateObject(smartDeviceAirQEn);
    }

    @Override
    public SmartDeviceAirQEn getSmartDeviceAir(String userId,String device_imei) {
        // Looks the record up by both user id and imei, so the same imei under another user id is
        // a different lookup.
        return DaoUtils.getAirQManager().getSmartDeviceAirQEn(userId,device_imei);
    }
}
