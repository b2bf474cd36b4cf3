/*
 * Reads a device's lights from the local database through DbUtil's light dao, reads the user id
 * from Pref, and sends command byte arrays through ReadMessageFromServiceProxy. Each reply is
 * turned into a string and passed, together with its command, to the callback stored by the latest
 * sendCmd.
 */
package com.zenrato.modules.light.lightgroup;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.DbUtil;
import com.zenrato.db.entity.LightDeviceEn;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class LightGroupModel implements LightGroupContract.LightGroupModel, BaseModelInterface {

    /**
     * Overwritten by each sendCmd, so replies go to the callback of the most recent request.
     */
    private ModelCallbackPresenter modelToPresenter;

    @Override
    public LightDeviceEn querySingleEn(String light_id, String device_imei) {
        return DbUtil.getLightDao().querySingleLight(light_id, device_imei);
    }

    @Override
    public List<LightDeviceEn> queryAllLightEn(String device_imei) {
        // The IMEI is bound as a query argument rather than concatenated into the WHERE clause.
        return DbUtil.getLightDao().QueryObject(LightDeviceEn.class, "WHERE DEVICE_IMEI = ?", device_imei);
    }

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String command, byte[] value) {

            // Decodes the reply bytes with Util.byteToString and forwards the result under its
            // command. sendCmd must run first so that modelToPresenter is set.
            String _s = Util.byteToString(value);
            modelToPresenter.sendDataFromModelToPresenter(command, _s);
        }

        @Override
        public void notifyFailMsg() {

        }
    };

    @Override
    public void sendCmd(List<byte[]> list_cmd, ModelCallbackPresenter modelToPresenter) {
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(list_cmd, onResponseListener);
    }

    @Override
    public void showSuccessMsg(String msg) {
    }

    @Override
    public void showFailedMsg(String msg) {
    }

    @Override
    public void showExceptionMsg(String msg) {

    }
}
