/*
 * Login model: sends the prepared request frames through the shared ReadMessageFromServiceProxy
 * and forwards the reply to whichever presenter callback was passed to the latest sendCmd call. It
 * also saves the user id through Pref.
 */
package com.zenrato.zenrato.activity.login;

import android.content.Context;

import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.socket.OnResponseListener;
import com.zenrato.zenrato.socket.ReadMessageFromServiceProxy;
import com.zenrato.zenrato.utils.Pref;
import com.zenrato.zenrato.utils.Util;

import java.util.List;

public class LandModelImpl implements LandContract.LandModel{

    private final String TAG = getClass().getSimpleName();

    private ModelToPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> sendData, ModelToPresenter modelToPresenter) {
        // Stored before sending because the listener below reads this field when the reply or
        // failure arrives.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(sendData,onResponseListener);
    }

    @Override
    public void prefLandUserId(Context context, String user_id) {
        Pref.getInstance(context).setUserId(user_id);
    }

    //响应成功后，将数据同步给presenter
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String flag, byte[] data) {
            // Replies carrying any other flag are ignored; only the login reply is decoded to text
            // and forwarded under the same flag.
            if("0011".equals(flag)){      //登陆请求的回复
                String str = Util.byteToString(data);
                modelToPresenter.sendDataFromModelToPresenter("0011",str);
            }
        }

        @Override
        public void notifyFailMsg() {
            modelToPresenter.notifyFail();
        }
    };

}
