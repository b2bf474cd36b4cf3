/*
 * Sends byte commands through the shared ReadMessageFromServiceProxy and relays the replies to the
 * presenter. sendCmd stores the presenter before sending. The single response listener turns each
 * reply into a string and forwards it with its event type, or reports a failure.
 */
package com.zenrato.modules.curtain.plan;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

/**
 * m层
 */
public class PlanListModel implements PlanListContract.PlanListModel {

    /**
     * Replaced on every sendCmd call, and read by the listener only when a reply arrives. Replies
     * therefore go to the presenter from the most recent send.
     */
    private ModelCallbackPresenter toPresenter;

    /*********协议回调接口*******/
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String eventType, byte[] value) {
            // The reply bytes become a string before crossing to the presenter, which receives the
            // event type together with the data.
            String data = Util.byteToString(value);
            toPresenter.sendDataFromModelToPresenter(eventType, data);
        }

        @Override
        public void notifyFailMsg() {
            toPresenter.notifyFail();
        }
    };

    /**
     * 发送协议
     * */
    @Override
    public void sendCmd(List<byte[]> cmds, ModelCallbackPresenter presenter) {
        this.toPresenter = presenter;
        ReadMessageFromServiceProxy proxy = ReadMessageFromServiceProxy.getProxy();
        proxy.sendRequest(cmds, onResponseListener);
    }

    /**
     * 获取UserId
     * */
    @Override
    public String getUserId(Context context) {
        // Read from the Pref store of the given context.
        return Pref.getInstance(context).getUserId();
    }
}
