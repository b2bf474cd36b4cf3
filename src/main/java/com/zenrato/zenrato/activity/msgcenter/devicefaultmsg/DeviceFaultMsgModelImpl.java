/*
 * Sends device fault requests to the server and deletes stored fault messages. sendCmd keeps the
 * presenter callback in a field, then passes the byte chunks to ReadMessageFromServiceProxy
 * together with onResponseListener. That listener later forwards results or failures through the
 * same field. Deletions go straight to the manager from DaoUtils.
 */
package com.zenrato.zenrato.activity.msgcenter.devicefaultmsg;

import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.entity.DeviceFaultMessage;
import com.zenrato.zenrato.entity.operation.DaoUtils;
import com.zenrato.zenrato.socket.OnResponseListener;
import com.zenrato.zenrato.socket.ReadMessageFromServiceProxy;

import java.util.List;

public class DeviceFaultMsgModelImpl implements DeviceFaultContract.DeviceFaultModel {

    private ModelToPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> list, ModelToPresenter modelToPresenter) {
        // Set before the request goes out, because the response listener reads this field when the
        // reply or a failure arrives.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(list, onResponseListener);
    }

    @Override
    public void deleteSingleMsg(DeviceFaultMessage deviceFaultMessage) {
        DaoUtils.getDeviceFaultMsgManager().deleteObject(deviceFaultMessage);
    }

    @Override
    public void deleteMultMsg(List<DeviceFaultMessage> deviceFaultMessageList) {
        DaoUtils.getDeviceFaultMsgManager().deleteMultObject(deviceFaultMessageList, DeviceFaultMessage.class);
    }

    private OnResponseListener onResponseListener =  new OnResponseListener() {
        @Override
        public void responseListener(String targetCmd, byte[] needByte) {
            if("".equals(targetCmd)){
                modelToPresenter.sendDataFromModelToPresenter(targetCmd, "");
            }

        }

        @Override
        public void notifyFailMsg() {
            modelToPresenter.notifyFail();
        }

    };
}
