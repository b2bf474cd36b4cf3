/*
 * Sends command byte frames through the shared ReadMessageFromServiceProxy and converts each reply
 * to a string. It relays that string to the presenter callback supplied with the most recent
 * sendCmd call. The remaining methods read and write SmartDeviceAirQEn rows through DbUtil and
 * read the user id from Pref.
 */
package com.zenrato.modules.air.sditem;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.DbUtil;
import com.zenrato.db.entity.SmartDeviceAirQEn;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class DeviceItemModel implements DeviceItemContract.DeviceItemModel, BaseModelInterface {

    /**
     * Overwritten on every sendCmd call, so a reply goes to whichever callback was registered
     * last. It is null until sendCmd has been called once.
     */
    private ModelCallbackPresenter modelToPresenter;
    @Override
    public void sendCmd(List<byte[]> cmd, ModelCallbackPresenter modelCallbackPresenter) {
        this.modelToPresenter = modelCallbackPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(cmd
                , onResponseListener);
    }

    @Override
    public SmartDeviceAirQEn getSingleSmartDeviceAirQEn(String user_id, String device_imei) {
        return DbUtil.getSmartDeviceAirQDao().getSmartDeviceAirQEn(user_id,device_imei);
    }

    @Override
    public String getUserId(Context mContext) {
        return Pref.getInstance(mContext).getUserId();
    }

    @Override
    public void insertDeviceMH(SmartDeviceAirQEn smartDeviceMHEn) {
        DbUtil.getSmartDeviceAirQDao().saveSmartDeviceAirQEn(smartDeviceMHEn);
    }

    @Override
    public void updateDeviceMh(SmartDeviceAirQEn smartDeviceMHEn) {
        DbUtil.getSmartDeviceAirQDao().updateObject(smartDeviceMHEn);
    }

    @Override
    public List<SmartDeviceAirQEn> queryAirQEn(String imei) {
        // Matches rows by device IMEI only, across all users, whereas getSingleSmartDeviceAirQEn
        // also filters by user id.
        return DbUtil.getSmartDeviceAirQDao().QueryObject(SmartDeviceAirQEn.class, "WHERE DEVICE_IMEI = ?",imei);
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String cmd, byte[] msg) {
            String abc = Util.byteToString(msg);
            modelToPresenter.sendDataFromModelToPresenter(cmd,abc);
        }
        @Override
        public void notifyFailMsg() {
        }
    };
}
