/*
 * Carries light-group requests from the presenter to the socket layer and answers local light
 * lookups from the stored light table. sendCmd records the caller's callback and hands the byte
 * frames to the shared ReadMessageFromServiceProxy. When a reply arrives, the listener turns its
 * bytes into a string and passes it, with its command code, to that callback. The user id comes
 * from preferences, and light records come from the DaoUtils light manager.
 */
package com.zenrato.zenrato.activity.devicelight_op.lightgroup;

import android.content.Context;

import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.entity.LightDeviceEn;
import com.zenrato.zenrato.entity.operation.DaoUtils;
import com.zenrato.zenrato.socket.OnResponseListener;
import com.zenrato.zenrato.socket.ReadMessageFromServiceProxy;
import com.zenrato.zenrato.utils.Pref;
import com.zenrato.zenrato.utils.Util;

import java.util.List;

public class LightGroupModelImpl implements LightGroupContract.LightGroupModel {
    /**
     * Set by each sendCmd call and read by the listener when a reply arrives, so a reply that
     * comes after a later sendCmd on the same instance goes to the newer callback.
     */
    private ModelToPresenter modelToPresenter;
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String targetCmd, byte[] needByte) {
            String result = Util.byteToString(needByte);
            modelToPresenter.sendDataFromModelToPresenter(targetCmd , result);
        }

        @Override
        public void notifyFailMsg() {

        }
    };


    public LightGroupModelImpl() {
    }




    /**send data**/
    @Override
    public void sendCmd(List<byte[]> list , ModelToPresenter modelToPresenter) {
        // This must be stored before the request goes out, because the listener dereferences it as
        // soon as a reply arrives.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(list, onResponseListener);
    }

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }

    @Override
    public LightDeviceEn querySingleEn(String device_imei, String light_id) {
        LightDeviceEn lightDeviceEn = DaoUtils.getLightManager().querySingleLight(device_imei, light_id);
        return lightDeviceEn;
    }

    @Override
    public List<LightDeviceEn> queryAllLightEn(String device_imei) {
        // Filters on the device column only, so every stored light for that device comes back.
        List<LightDeviceEn> lightDeviceEns = DaoUtils.getLightManager().QueryObject(LightDeviceEn.class,
                "WHERE DEVICE_IMEI = ?" ,device_imei);
        return lightDeviceEns;
    }
}
