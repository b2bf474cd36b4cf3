/*
 * Sends registration request packets to the server proxy and passes the reply to the presenter.
 * sendCmd stores the presenter's callback in a field before sending, so the response listener
 * always reports to the most recent caller. Only replies with command "0010" are converted to a
 * string and forwarded; all others are dropped.
 */
package com.zenrato.modules.user.register.registercommit;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.DbUtil;
import com.zenrato.db.entity.LandUserEn;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Util;

import java.util.List;

public class RegisterCommitModelImpl implements RegisterCommitContract.RegisterCommitModel{
    private ModelCallbackPresenter modelToPresenter;
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String cmd,byte[] body) {//提交注册返回
            if ("0010".equals(cmd)){
                String bodyDataString = Util.byteToString(body);
                modelToPresenter.sendDataFromModelToPresenter("0010",bodyDataString);
            }
        }

        @Override
        public void notifyFailMsg() {//命令返回失败
            // Failures are forwarded without any detail; the presenter's notifyFail has an empty
            // body, so the user sees no message.
            modelToPresenter.notifyFail();
        }
    };

    @Override
    public void sendCmd(List<byte[]> request, ModelCallbackPresenter modelToPresenter) {
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(request,onResponseListener);
    }

    @Override
    public void insertLandUserInfo(LandUserEn user) {//数据库插入登录用户信息
        DbUtil.getLandUserDao().insertObject(user);
    }
}
