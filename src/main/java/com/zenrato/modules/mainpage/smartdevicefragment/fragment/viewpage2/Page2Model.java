/*
 * Implements the second page's model by passing request bytes to the shared socket proxy and
 * returning each reply to the presenter as a command code and a decoded string. The callback is
 * kept in a field, so replies go to whichever callback sendCmd received last.
 */
package com.zenrato.modules.mainpage.smartdevicefragment.fragment.viewpage2;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

/**
 * 数据来源
 */
public class Page2Model implements Page2Contract.PageModel {
    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> lists,ModelCallbackPresenter modelToPresenter) {
        // Storing the callback before sending makes sure it is in place before any reply can
        // arrive.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(lists,onResponseListener);
    }

    @Override
    public String getUserId(Context mContext) {
        return Pref.getInstance(mContext).getUserId();
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String cmdCode, byte[] data) {
            // The raw reply bytes are turned into text with Util.byteToString before being passed
            // on.
            String dataStr = Util.byteToString(data);
            modelToPresenter.sendDataFromModelToPresenter(cmdCode, dataStr);
        }

        @Override
        public void notifyFailMsg() {
            // Send failures carry no payload; only notifyFail is forwarded.
            modelToPresenter.notifyFail();
        }
    };

}
