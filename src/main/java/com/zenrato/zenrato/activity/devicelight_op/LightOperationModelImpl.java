/*
 * Sends prepared command packets through the shared socket proxy and hands each non-empty reply to
 * the presenter callback as text. It also reads the user id from preferences and reads and writes
 * light rows in the local database.
 */
package com.zenrato.zenrato.activity.devicelight_op;

import android.content.Context;

import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.entity.LightDeviceEn;
import com.zenrato.zenrato.entity.operation.DaoUtils;
import com.zenrato.zenrato.socket.OnResponseListener;
import com.zenrato.zenrato.socket.ReadMessageFromServiceProxy;
import com.zenrato.zenrato.utils.Pref;
import com.zenrato.zenrato.utils.Util;

import java.util.List;

public class LightOperationModelImpl implements LightOperationContract.LightOperationModel {

    private ModelToPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> list, ModelToPresenter modelToPresenter){
        // Stored before the request goes out, so the reply listener on this instance reports to
        // the caller of this send.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(list, onResponseListener);
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String targetCmd, byte[] needByte) {
            // Empty replies are dropped and never reach the presenter.
            if(needByte.length > 0){
                String result = Util.byteToString(needByte);
                modelToPresenter.sendDataFromModelToPresenter(targetCmd, result);
            }
        }

        @Override
        public void notifyFailMsg() {

        }
    };

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }

    @Override
    public void updateLightForSQLite(LightDeviceEn lightDeviceEn) {
        DaoUtils.getLightManager().updateObject(lightDeviceEn);
    }

    @Override
    public List<LightDeviceEn> queryLights(String device_imei) {
        // Returns the rows whose DEVICE_IMEI column equals the given imei.
        return DaoUtils.getLightManager().QueryObject(LightDeviceEn.class, "DEVICE_IMEI", device_imei);
    }
}
