/*
 * Sends request packets through the shared socket proxy and stores version records through the
 * update DAO. Replies arrive on onResponseListener. It turns the body bytes into a string and
 * passes that string, with the command code, to the callback supplied by the most recent sendCmd
 * call.
 */
package com.zenrato.modules.mainpage.autoupdate;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.DbUtil;
import com.zenrato.db.entity.UpdateEn;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Util;

import java.util.List;

public class AutoUpdateModel implements AutoUpdateContract.AutoLoginModel {
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Overwritten on every sendCmd, so only the latest caller's callback receives replies; it is
     * null until sendCmd has run.
     */
    private ModelCallbackPresenter modelToPresenter;
    private String spFileName = "land_info";

    @Override
    public void sendCmd(List<byte[]> bytes, ModelCallbackPresenter modelCallbackPresenter) {
        this.modelToPresenter = modelCallbackPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(bytes, onResponseListener);
    }

    @Override
    public UpdateEn querySingle(int versionId) {
        return DbUtil.getUpdateDao().querySingle(versionId);
    }

    @Override
    public void saveVersion(UpdateEn updateEn) {
        DbUtil.getUpdateDao().saveVersion(updateEn);
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String cmdCode, byte[] body) {
            String backData = Util.byteToString(body);
            modelToPresenter.sendDataFromModelToPresenter(cmdCode, backData);
        }

        @Override
        public void notifyFailMsg() {
            modelToPresenter.notifyFail();
        }
    };
}
