/*
 * Sends the change request through the shared socket proxy and turns each reply into text for the
 * presenter. It also reads and writes the saved password under the "password" key of the
 * "land_info" preferences file. The callback passed to sendCmd is kept in a field that the
 * response listener reads, so it is set before the request goes out.
 */
package com.zenrato.modules.user.updatepassword;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.SharedPreferencesUtil;
import com.zenrato.utils.Util;

import java.util.List;

public class UpdatePasswordModel implements UpdatePasswordContract.UpdatePasswordModel {
    private final String TAG = getClass().getSimpleName();
    private String spFileName = "land_info";

    @Override
    public void sendCmd(List<byte[]> data, final ModelCallbackPresenter presenter) {
        // Stored before sending, because the listener below forwards both replies and failures
        // through this field.
        this.modelToPresenter = presenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(data, onResponseListener);
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String fcs, byte[] data) {
            // Reply bytes become a string paired with their fcs code; the presenter decides which
            // codes it handles.
            String value = Util.byteToString(data);
            modelToPresenter.sendDataFromModelToPresenter(fcs, value);
        }

        @Override
        public void notifyFailMsg() {
            modelToPresenter.notifyFail();
        }
    };
    private ModelCallbackPresenter modelToPresenter;

    @Override
    public String getPasswordFromSp(Context context) {
        return SharedPreferencesUtil.getValString(context, spFileName, "password");
    }

    @Override
    public void savePasswordToSp(Context context, String password) {
        SharedPreferencesUtil.saveString(context, spFileName, "password", password);
    }
}
