/*
 * Sends command bytes through the shared ReadMessageFromServiceProxy, passes replies on to the
 * presenter callback supplied in sendCmd, and deletes stored device fault messages through
 * DbUtil's DAO. The callback is kept in a field that each sendCmd overwrites, so responses go to
 * whichever callback was passed most recently. sendCmd must run before any response arrives, or
 * the field is still null when the listener uses it.
 */
package com.zenrato.modules.user.msgcenter.devicefaultmsg;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.DbUtil;
import com.zenrato.db.entity.DeviceFaultMessageEn;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;

import java.util.List;

public class DeviceFaultMsgModelImpl implements DeviceFaultContract.DeviceFaultModel{

    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> cmd, ModelCallbackPresenter modelToPresenter) {
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(cmd,onResponseListener);
    }



    /**
     * A reply whose JSON string is not empty is forwarded along with an empty message; an empty
     * string is dropped. Only jsonStr is passed on, not the raw bytes.
     */
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String jsonStr, byte[] data) {
            if (!"".equals(jsonStr)) {
                modelToPresenter.sendDataFromModelToPresenter(jsonStr, "");
            }
        }

        @Override
        public void notifyFailMsg() {
            modelToPresenter.notifyFail();
        }
    };




    @Override
    public void deleteSingleMsg(DeviceFaultMessageEn deviceFaultMessageEn) {
        // The single entity is removed through the device fault message DAO.
        DbUtil.getDeviceFaultMsgDao().deleteObject(deviceFaultMessageEn);
    }

    @Override
    public void deleteMultMsg(List<DeviceFaultMessageEn> list) {
        // The DAO is given the entity class together with the list so it can delete them all in
        // one call.
        DbUtil.getDeviceFaultMsgDao().deleteMultObject(list,DeviceFaultMessageEn.class);
    }
}
