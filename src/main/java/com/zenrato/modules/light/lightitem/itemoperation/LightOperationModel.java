/*
 * Sends command packets through the shared socket proxy and passes each non-empty reply, converted
 * to a string, to the presenter callback given with the command. The same class also reads the
 * user id from preferences and reads or updates LightDeviceEn rows through DbUtil's light DAO.
 */
package com.zenrato.modules.light.lightitem.itemoperation;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.DbUtil;
import com.zenrato.db.entity.LightDeviceEn;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class LightOperationModel implements LightOperationContract.LightOperationModel {
    /**
     * Set by sendCmd. A later call replaces it, so replies go to the callback from the most recent
     * send on this instance.
     */
    private ModelCallbackPresenter modelToPresenter;
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void notifyFailMsg() {

        }

        @Override
        public void responseListener(String functionNo, byte[] data) {
            // Empty replies are dropped and never reach the presenter.
            if (data.length <= 0) {
                return;
            }
            String result = Util.byteToString(data);
            modelToPresenter.sendDataFromModelToPresenter(functionNo, result);
        }
    };

    @Override
    public void sendCmd(List<byte[]> data, ModelCallbackPresenter cb) {
        // The callback is stored before the request goes out, so a reply can find it.
        this.modelToPresenter = cb;
        ReadMessageFromServiceProxy.getProxy().sendRequest(data, onResponseListener);
    }

    @Override
    public String getUserId(Context mContext) {
        return Pref.getInstance(mContext).getUserId();
    }

    @Override
    public void updateLightForSQLite(LightDeviceEn lightDeviceEn) {
        DbUtil.getLightDao().updateObject(lightDeviceEn);
    }

    @Override
    public List<LightDeviceEn> queryLights(String deviceImei) {
        // Returns the rows whose DEVICE_IMEI column equals the given imei.
        List<LightDeviceEn> userDeviceEns = DbUtil.getLightDao().QueryObject(LightDeviceEn.class,
                "DEVICE_IMEI", deviceImei);
        return userDeviceEns;
    }
}
