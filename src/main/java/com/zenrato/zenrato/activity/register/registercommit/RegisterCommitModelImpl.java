/*
 * Sends register requests through the socket proxy, relays the replies to the presenter and stores
 * registered users through DaoUtils. sendCmd keeps the callback passed with each request, so
 * replies go to the callback from the latest call. Only replies for command "0010" are converted
 * to a string and forwarded; all others are dropped.
 */
package com.zenrato.zenrato.activity.register.registercommit;

import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.entity.LandUser;
import com.zenrato.zenrato.entity.operation.DaoUtils;
import com.zenrato.zenrato.socket.OnResponseListener;
import com.zenrato.zenrato.socket.ReadMessageFromServiceProxy;
import com.zenrato.zenrato.utils.Util;

import java.util.List;

public class RegisterCommitModelImpl implements RegisterCommitContract.RegisterCommitModel {
    private ModelToPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> requestList, ModelToPresenter toPresenter) {
        // Stored before sending so that the response listener has a target when the reply arrives.
        this.modelToPresenter = toPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(requestList, onResponseListener);
    }

    @Override
    public void insertLandUserInfo(LandUser landUser) {
        DaoUtils.getLandUserManager().insertObject(landUser);
    }

    /**
     * 接收到socket传过来的数据
     */
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String targetCmd, byte[] needByte) {
            if ("0010".equals(targetCmd)) {
                String jsonStr = Util.byteToString(needByte);
                modelToPresenter.sendDataFromModelToPresenter("0010", jsonStr);
            }
        }
        @Override
        public void notifyFailMsg() {
            // A socket failure is passed on without any data.
            modelToPresenter.notifyFail();
        }
    };
}
