/*
 * Sends framed command bytes through the shared socket proxy and passes each reply, decoded to a
 * string, to the presenter callback given with the command. It also reads the user id from
 * preferences and updates a device row in the database.
 */
package com.zenrato.modules.air.smart.windspeed;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.DbUtil;
import com.zenrato.db.entity.SmartDeviceAirQEn;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class WindSpeedModelImpl implements WindSpeedContract.WindSpeedModel{

    private ModelCallbackPresenter modelToPresenter;

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String cmd_Code, byte[] bytes) {
            String str = Util.byteToString(bytes);
            // modelToPresenter is only set by sendCmd, so each reply goes to the callback that
            // came with the most recent command on this instance.
            modelToPresenter.sendDataFromModelToPresenter(cmd_Code, str);
        }

        @Override
        public void notifyFailMsg() {

        }
    };

    @Override
    public void sendCmd(List<byte[]> bytes, ModelCallbackPresenter modelCallbackPresenter) {
        this.modelToPresenter = modelCallbackPresenter;
        ReadMessageFromServiceProxy proxy = ReadMessageFromServiceProxy.getProxy();
        proxy.sendRequest(bytes, onResponseListener);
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
