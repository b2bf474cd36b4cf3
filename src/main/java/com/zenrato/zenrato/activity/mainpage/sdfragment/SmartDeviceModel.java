/*
 * Connects the device-list presenter to the socket layer and to local SQLite storage. sendCmd
 * records the caller's ModelToPresenter and hands the byte commands to the shared socket proxy.
 * The single listener turns each response into a string and forwards it with its target command,
 * or reports failure. The remaining methods pass device records straight to the DAO manager, with
 * reads filtered by user id.
 */
package com.zenrato.zenrato.activity.mainpage.sdfragment;

import android.content.Context;

import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.entity.SmartDeviceEn;
import com.zenrato.zenrato.entity.operation.DaoUtils;
import com.zenrato.zenrato.socket.OnResponseListener;
import com.zenrato.zenrato.socket.ReadMessageFromServiceProxy;
import com.zenrato.zenrato.utils.Pref;
import com.zenrato.zenrato.utils.Util;

import java.util.List;

public class SmartDeviceModel implements SmartDeviceContract.SmartDeviceModelInter {

    /**
     * Overwritten on every sendCmd, so responses reach whichever caller sent the most recent
     * command; it stays null until sendCmd is first called.
     */
    private ModelToPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> list, ModelToPresenter modelToPresenter) {
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(list, onResponseListener);
    }

    /**
     * Created once with the model and reused for every request.
     */
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String targetCmd, byte[] needByte) {
            String result = Util.byteToString(needByte);
            modelToPresenter.sendDataFromModelToPresenter(targetCmd,result);
        }

        @Override
        public void notifyFailMsg() {
            modelToPresenter.notifyFail();
        }
    };

    @Override
    public String getUserIdFromPref(Context context) {
        return Pref.getInstance(context).getUserId();
    }

    @Override
    public void insertDevicesList(List<SmartDeviceEn> enList) {
        DaoUtils.getSmartDeviceManager().saveInsertSmartDeviceEns(enList);
    }

    @Override
    public void insertSingleDevice(SmartDeviceEn smartDevice) {
        DaoUtils.getSmartDeviceManager().insertObject(smartDevice);
    }

    @Override
    public void updateMultDevice(List<SmartDeviceEn> enList) {
        DaoUtils.getSmartDeviceManager().updateMultObject(enList, SmartDeviceEn.class);
    }

    @Override
    public void deleteSingleDevice(SmartDeviceEn smartDeviceEn) {
        DaoUtils.getSmartDeviceManager().deleteObject(smartDeviceEn);
    }

    @Override
    public List<SmartDeviceEn> querySmartDeviceFromSQLite(String userId) {
        // The user id fills the single ? placeholder, so only that user's devices are returned.
        return DaoUtils.getSmartDeviceManager().QueryObject(SmartDeviceEn.class, "WHERE USER_ID = ?", userId);
    }

    @Override
    public SmartDeviceEn querySingleSmartDevice(String userId, String deviceImei) {
        return DaoUtils.getSmartDeviceManager().querySmartDeviceEn(userId, deviceImei);
    }
}
