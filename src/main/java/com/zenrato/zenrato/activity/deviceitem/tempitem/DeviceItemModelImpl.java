/*
 * Bridges the presenter to the socket layer and to the local database for thermostat records.
 * sendCmd stores the presenter's callback and hands the command bytes to the shared socket proxy.
 * The proxy's reply arrives in onResponseListener, which converts the bytes to a string and
 * forwards it together with its command code. The storage methods delegate directly to the
 * air-quality DAO manager, and the user id comes from preferences.
 */
package com.zenrato.zenrato.activity.deviceitem.tempitem;

import android.content.Context;

import com.zenrato.zenrato.common.BaseModelInter;
import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.entity.SmartDeviceAirQEn;
import com.zenrato.zenrato.entity.operation.DaoUtils;
import com.zenrato.zenrato.socket.OnResponseListener;
import com.zenrato.zenrato.socket.ReadMessageFromServiceProxy;
import com.zenrato.zenrato.utils.Pref;
import com.zenrato.zenrato.utils.Util;

import java.util.List;

/**
 * 智能恒温器设备列表M层
 */

public class DeviceItemModelImpl implements DeviceItemContract.DeviceItemModel, BaseModelInter {
    /**
     * Set on every sendCmd call and read by the response listener, so sendCmd must run on this
     * instance before any reply can be forwarded.
     */
    private ModelToPresenter modelToPresenter;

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


    @Override
    public void sendCmd(List<byte[]> list, ModelToPresenter modelToPresenter) {
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(list, onResponseListener);
    }

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }

    @Override
    public SmartDeviceAirQEn getSingleSmartDeviceAirQEn(String userId, String device_imei) {
        return DaoUtils.getAirQManager().getSmartDeviceAirQEn(userId, device_imei);
    }

    @Override
    public void insertDeviceMH(SmartDeviceAirQEn airQEn) {
        DaoUtils.getAirQManager().saveSmartDeviceAirQEn(airQEn);
    }

    @Override
    public void updateDeviceMh(SmartDeviceAirQEn airQEn) {
        DaoUtils.getAirQManager().updateObject(airQEn);
    }

    @Override
    public List<SmartDeviceAirQEn> queryAirQEn(String deviceImei) {
        // Filters on the DEVICE_IMEI column, with the IMEI bound as the query parameter.
        return DaoUtils.getAirQManager().QueryObject(SmartDeviceAirQEn.class, "WHERE DEVICE_IMEI = ?", deviceImei);
    }
}
