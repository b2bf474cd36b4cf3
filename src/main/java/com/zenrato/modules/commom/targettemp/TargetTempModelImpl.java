/*
 * Sends command byte lists through the shared socket proxy and forwards each reply, with its key,
 * to a presenter callback. sendCmd stores the callback in a field before sending. So each later
 * reply, turned into a string by Util.byteToString, goes to the callback from the most recent
 * call. Failure notices arrive at notifyFailMsg but are not passed on.
 */
package com.zenrato.modules.commom.targettemp;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Util;

import java.util.List;

public class TargetTempModelImpl implements TargetTempContract.TargetTempModel {

    private ModelCallbackPresenter modelToPresenter;//Model层回调接口，用于将数据从Model层传递给Presenter层

    @Override
    public void sendCmd(List<byte[]> bytes, ModelCallbackPresenter modelToPresenter) {
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(bytes, onResponseListener);
    }


    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String key, byte[] result) {
            String value = Util.byteToString(result);
            modelToPresenter.sendDataFromModelToPresenter(key, value);
        }

        @Override
        public void notifyFailMsg() {
        }
    };
}
