/*
 * Sends login requests through the socket proxy and hands the decoded login reply back to
 * whichever presenter callback was passed in last. It also wraps the "land_info" preferences file
 * holding the phone number and password, and writes the user id through Pref.
 */
package com.zenrato.modules.user.login;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.SharedPreferencesUtil;
import com.zenrato.utils.Util;

import java.util.List;

/**
 * Implementation of LandModel interfaces
 */

public class LandModel implements LandContract.LandModel {
    /**
     * Set by sendCmd before the request goes out; the response listener relies on sendCmd having
     * been called first.
     */
    private ModelCallbackPresenter modelToPresenter;
    private final String TAG = getClass().getSimpleName();
    private String spFileName = "land_info";

    @Override
    public void sendCmd(List<byte[]> byteData, ModelCallbackPresenter presenter) {
        this.modelToPresenter = presenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(byteData, onResponseListener);
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String cmd, byte[] data) {
            String str;
            // "0011" is the login response
            if ("0011".equals(cmd)) {
                str = Util.byteToString(data);
                modelToPresenter.sendDataFromModelToPresenter("0011", str);
            }
        }

        @Override
        public void notifyFailMsg() {
            // A failed request is passed straight to the presenter's notifyFail.
            modelToPresenter.notifyFail();
        }
    };

    @Override
    public void prefLandUserId(Context context, String userId) {
        // The user id is also written as the phone number, since the presenter uses the entered
        // phone number as the user id.
        Pref.getInstance(context).setUserId(userId);
        Pref.getInstance(context).setPhoneNumber(userId);
    }

    @Override
    public String getPhoneNoFromSp(Context context) {
        return SharedPreferencesUtil.getValString(context, spFileName, "phoneNo");
    }

    @Override
    public void savePhoneNOToSp(Context context, String phoneNO) {
        SharedPreferencesUtil.saveString(context, spFileName, "phoneNo", phoneNO);
    }

    @Override
    public String getPasswordFromSp(Context context) {
        return SharedPreferencesUtil.getValString(context, spFileName, "password");
    }

    @Override
    public void savePasswordToSp(Context context, String password) {
        SharedPreferencesUtil.saveString(context, spFileName, "password", password);
    }
}
