/*
 * Sends command chunks through the shared ReadMessageFromServiceProxy and hands each reply,
 * converted to a string, to the ModelToPresenter given with the latest sendCmd. It also reads the
 * user id from Pref and updates a device record through DaoUtils.
 */
package com.zenrato.zenrato.activity.devicetemp_op.targettemp;

import android.content.Context;

import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.entity.SmartDeviceAirQEn;
import com.zenrato.zenrato.entity.operation.DaoUtils;
import com.zenrato.zenrato.socket.OnResponseListener;
import com.zenrato.zenrato.socket.ReadMessageFromServiceProxy;
import com.zenrato.zenrato.utils.Pref;
import com.zenrato.zenrato.utils.Util;

import java.util.List;

public class TargetTempModelImpl implements TargetTempContract.TargetTempModel {
    private ModelToPresenter modelToPresenter;


    @Override
    public void sendCmd(List<byte[]> list, ModelToPresenter modelToPresenter) {
        // The listener forwards replies to whichever callback the latest sendCmd stored on this
        // instance.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(list, onResponseListener);
    }

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }

    @Override
    public void updateSmartDevice(SmartDeviceAirQEn smartDeviceAirQEn) {
        DaoUtils.getAirQManager().updateObject(smartDeviceAirQEn);
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {

        @Override
        public void responseListener(String targetCmd, byte[] needByte) {
            String result = Util.byteToString(needByte);
            modelToPresenter.sendDataFromModelToPresenter(targetCmd, result);
        }

        @Override
        public void notifyFailMsg() {

        }
    };

}
