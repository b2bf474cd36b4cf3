/*
 * Network layer for password recovery. It sends a framed request through
 * ReadMessageFromServiceProxy and passes each reply, decoded to a string, to the presenter along
 * with its command name.
 */
package com.zenrato.modules.user.findpassword;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.ListUtil;
import com.zenrato.utils.Util;

import java.util.List;

/*
找回密码model
* */
public class FindPasswordModelImpl implements FindpasswordCommitContract.FindPasswordModel {
    /**
     * Overwritten on each sendCmd call, so replies go to the callback of the latest request.
     */
    private ModelCallbackPresenter modelToPresenter;

    /**
     * One listener is shared by every request. Only successful replies are forwarded, so failure
     * notifications reach no presenter callback through this model.
     */
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String cmd, byte[] result) {
            String res = Util.byteToString(result);
            modelToPresenter.sendDataFromModelToPresenter(cmd, res);
        }

        @Override
        public void notifyFailMsg() {
        }
    };

    @Override
    public void sendCmd(List<byte[]> msg, ModelCallbackPresenter modelToPresenter) {
        // A list that ListUtil.isEmpty reports as empty sends nothing and leaves the previous
        // callback in place.
        if (ListUtil.isEmpty(msg))
            return;
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(msg, onResponseListener);
    }
}
