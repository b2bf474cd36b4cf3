/*
 * Sends command byte frames through the shared socket proxy and hands each response to the
 * presenter as a string. It also reads and writes SmartDeviceEn records through the DaoUtils
 * device manager. sendCmd replaces the stored ModelToPresenter on every call, so the single
 * response listener reports to whoever sent last.
 */
package com.zenrato.zenrato.activity.devicetemp_op.edit;

import android.content.Context;

import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.entity.SmartDeviceEn;
import com.zenrato.zenrato.entity.operation.DaoUtils;
import com.zenrato.zenrato.socket.OnResponseListener;
import com.zenrato.zenrato.socket.ReadMessageFromServiceProxy;
import com.zenrato.zenrato.utils.Pref;
import com.zenrato.zenrato.utils.Util;

import java.util.List;

public class EditDeviceInfoModelImpl implements EditDeviceInfoContract.EditDeviceInfoModel {
    /**
     * model 层需要注册一个接口， 用以发送模型至presenter
     */
    private ModelToPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> list, ModelToPresenter modelToPresenter) {
        this.modelToPresenter = modelToPresenter;
        // 调用Socket 的方法，发送报文
        ReadMessageFromServiceProxy.getProxy().sendRequest(list, onResponseListener);
    }

    /**
     * 注册回调的监听
     */
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String targetCmd, byte[] needByte) {
            // 先转换byte 数组
            String result = Util.byteToString(needByte);
            // 将处理后的byte 传回调用的页面
            modelToPresenter.sendDataFromModelToPresenter(targetCmd, result);
        }

        @Override
        public void notifyFailMsg() {

        }
    };

    @Override
    public SmartDeviceEn getSmartDeviceEn(String user_id, String device_imei) {
        return DaoUtils.getSmartDeviceManager().querySmartDeviceEn(user_id, device_imei);
    }

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }

    @Override
    public void updateDevice(SmartDeviceEn smartDeviceEn) {
        DaoUtils.getSmartDeviceManager().updateObject(smartDeviceEn);
    }
}
