/*
 * Bridges the curtain-group presenter to the socket proxy and to the local curtain tables. sendCmd
 * hands encoded request frames to the proxy. Each reply comes back through one listener, which
 * turns the bytes into a string and forwards it with its command code to the callback given in the
 * latest sendCmd call. The user id is read from preferences, and curtain rows come from the
 * curtain DAO.
 */
package com.zenrato.modules.curtain.curtaingroup;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.DbUtil;
import com.zenrato.db.entity.CurtainItemEn;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class CurtainGroupModel implements CurtainGroupContract.CurtainGroupModel {
    private ModelCallbackPresenter modelToPresenter;
    @Override
    public void sendCmd(List<byte[]> data, ModelCallbackPresenter model2Presenter) {
        // The callback is stored before the request goes out, so the listener already has a target
        // if the reply arrives quickly; a later sendCmd on the same instance replaces it.
        this.modelToPresenter = model2Presenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(data, onResponseListener);
    }

    @Override
    public String getUserId(Context mContext) {
        return Pref.getInstance(mContext).getUserId();
    }

    @Override
    public List<CurtainItemEn> queryAllCurtainItemEns(String userName, String deviceImei) {
        return DbUtil.getCurtainDao().queryAllCurtainItemEns(userName, deviceImei);
    }

    @Override
    public CurtainItemEn querySingleEn(String deviceImei, String lightId) {
        return DbUtil.getCurtainDao().querySingleCurtain(deviceImei,lightId);
    }
    private OnResponseListener  onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String cmd, byte[] data) {
            String result = Util.byteToString(data);
            modelToPresenter.sendDataFromModelToPresenter(cmd,result);

        }

        @Override
        public void notifyFailMsg() {
        }
    };
}
