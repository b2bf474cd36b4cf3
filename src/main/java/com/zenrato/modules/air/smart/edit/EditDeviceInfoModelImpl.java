/*
 * Sends command byte lists through the shared ReadMessageFromServiceProxy and forwards each
 * response, turned into a string with its factoryId, to the presenter from the latest sendCmd
 * call. Device rows are read and written through DbUtil's smart device DAO, and the user id comes
 * from Pref.
 */
package com.zenrato.modules.air.smart.edit;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.DbUtil;
import com.zenrato.db.entity.SmartDeviceEn;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class EditDeviceInfoModelImpl implements EditDeviceInfoContract.EditDeviceInfoModel {

    /**
     * Replaced on every sendCmd, so responses go to the presenter of the most recent call.
     */
    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> bytes, ModelCallbackPresenter callbackPresenter) {
        this.modelToPresenter = callbackPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(bytes, onResponseListener);
    }

    /**
     * A single listener serves every request; it passes factoryId through unchanged and converts
     * only the content bytes.
     */
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String factoryId, byte[] content) {
            String msg = Util.byteToString(content);
            modelToPresenter.sendDataFromModelToPresenter(factoryId, msg);
        }

        @Override
        public void notifyFailMsg() {

        }
    };

    @Override
    public SmartDeviceEn getSmartDeviceEn(String deviceImei, String userId) {
        // The lookup needs both the device IMEI and the user id.
        return DbUtil.getSmartDeviceDao().querySmartDeviceEn(deviceImei, userId);
    }

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }

    @Override
    public void updateDevice(SmartDeviceEn smartDeviceEn) {
        // Writes the whole entity, so every field set on it is stored, not only the one that
        // changed.
        DbUtil.getSmartDeviceDao().updateObject(smartDeviceEn);
    }
}
