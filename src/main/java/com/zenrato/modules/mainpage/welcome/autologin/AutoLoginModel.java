/*
 * Model side of automatic login. It sends a prepared request through the socket proxy and passes
 * only replies with command id "0011" to the presenter as text. It also reads the saved phone
 * number and password from the "land_info" preferences file and writes the profile through Pref.
 */
package com.zenrato.modules.mainpage.welcome.autologin;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.SharedPreferencesUtil;
import com.zenrato.utils.Util;

import java.util.List;

public class AutoLoginModel implements AutoLoginContract.AutoLoginModel {
    private final String TAG = this.getClass().getSimpleName();
    private ModelCallbackPresenter modelToPresenter;
    private String spFileName = "land_info";

    @Override
    public void sendCmd(List<byte[]> cmd, ModelCallbackPresenter modelToPresenter) {
        // The callback is kept in a field because the shared listener below reports replies later,
        // so each call replaces the previous receiver.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(cmd, onResponseListener);
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {

        @Override
        public void responseListener(String cmdId, byte[] message) {
            // Replies with any other command id are dropped here, so the presenter never sees
            // them.
            if ("0011".equals(cmdId)) {
                String data = Util.byteToString(message);
                modelToPresenter.sendDataFromModelToPresenter("0011", data);
            }
        }

        @Override
        public void notifyFailMsg() {
            modelToPresenter.notifyFail();
        }
    };

    @Override
    public void prefLandUserId(Context mContext, String phoneNo, String nickName, String headPath) {
        // The phone number is stored as both the user id and the phone number.
        Pref.getInstance(mContext).setUserId(phoneNo);
        Pref.getInstance(mContext).setPhoneNumber(phoneNo);
        Pref.getInstance(mContext).setNickName(nickName);
        Pref.getInstance(mContext).setHeadPath(headPath);

    }

    @Override
    public String getPhoneNoFromSp(Context mContext) {
      // Both getters read the same preferences file, and the presenter passes each result through
      // StringUtil before checking it for emptiness.
      return  SharedPreferencesUtil.getValString(mContext, spFileName, "phoneNo");
    }

    @Override
    public String getPasswordFromSp(Context mContext) {
        return  SharedPreferencesUtil.getValString(mContext, spFileName, "password");
    }
}
