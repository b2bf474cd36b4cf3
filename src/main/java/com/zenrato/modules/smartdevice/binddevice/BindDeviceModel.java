/*
 * Sends command packets through the shared socket proxy and passes each response, decoded to a
 * string, to the presenter callback stored by the last sendCmd.
 */
package com.zenrato.modules.smartdevice.binddevice;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Util;

import java.util.List;

public class BindDeviceModel implements BindDeviceContract.BindDeviceModel {
    /**
     * It is replaced on every sendCmd, so responses go to the most recent caller's callback.
     */
    private ModelCallbackPresenter modelToPresenter;
    //定义接口OnResponseListener的变量
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String type, byte[] data) {
            // The response type code is passed through unchanged with the decoded text.
            String result = Util.byteToString(data);
            //Presenter回调
            modelToPresenter.sendDataFromModelToPresenter(type,result);
        }

        // Failures are not forwarded, so the presenter's notifyFail is never called from here.
        @Override
        public void notifyFailMsg() {

        }
    };


    @Override
    public void sendCmd(List<byte[]> cmd, ModelCallbackPresenter callbackModel) {
        // The callback must be stored before the request is sent, because the listener reads it
        // when the response arrives.
        this.modelToPresenter = callbackModel;

        //发送命令给服务器端
        ReadMessageFromServiceProxy.getProxy().sendRequest(cmd,onResponseListener);
    }
}
