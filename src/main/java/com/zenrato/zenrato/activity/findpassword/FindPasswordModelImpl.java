/*
 * Sends a prepared byte command through the shared ReadMessageFromServiceProxy and relays the
 * outcome to whichever ModelToPresenter made the latest call.
 */
package com.zenrato.zenrato.activity.findpassword;

import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.socket.OnResponseListener;
import com.zenrato.zenrato.socket.ReadMessageFromServiceProxy;
import com.zenrato.zenrato.utils.Util;

import java.util.List;

public class FindPasswordModelImpl implements FindpasswordCommitContract.FindPasswordModel {

    private ModelToPresenter modelToPresenter;
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String commandID, byte[] receiveBytes) {
            // Only replies tagged "0015" are forwarded, converted to a string by
            // Util.byteToString; any other command ID is dropped.
            if ("0015".equals(commandID)){
                modelToPresenter.sendDataFromModelToPresenter("0015", Util.byteToString(receiveBytes));
            }
        }

        @Override
        public void notifyFailMsg() {
            modelToPresenter.notifyFail();
        }
    };

    @Override
    public void sendCmd(List<byte[]> sentData, ModelToPresenter modelToPresenter) {
        // The listener reads this field when a reply arrives, so replies go to the most recent
        // caller's ModelToPresenter.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(sentData,onResponseListener);
    }

}
