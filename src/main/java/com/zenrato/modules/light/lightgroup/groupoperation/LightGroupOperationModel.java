/*
 * Sends already encoded commands through the shared ReadMessageFromServiceProxy and hands each
 * reply back as text. sendCmd stores the caller's callback before sending. The response listener
 * converts the reply bytes with Util.byteToString and forwards the code and text to that callback.
 */
package com.zenrato.modules.light.lightgroup.groupoperation;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class LightGroupOperationModel implements LightGroupOperationContract.LightGroupOperationModel, BaseModelInterface {

    /**
     * Replaced on every sendCmd, so replies reaching this instance go to the callback of its
     * latest send.
     */
    private ModelCallbackPresenter modelToPresenter;

    /**
     * 发送数据
     * @param list
     * @param modelPresenter
     */
    @Override
    public void sendCmd(List<byte[]> list, ModelCallbackPresenter modelPresenter) {
        this.modelToPresenter = modelPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(list,onResponseListener);
    }

    @Override
    public String getUserId(Context context) {
        // Read from the app preferences for the given context.
        return Pref.getInstance(context).getUserId();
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

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String code,byte[] bytes) {
            String str = Util.byteToString(bytes);
            modelToPresenter.sendDataFromModelToPresenter(code,str);
        }

        @Override
        public void notifyFailMsg() {

        }
    };
}
