/*
 * Connects the curtain-group screen's presenter to the socket proxy and the local curtain store.
 * sendCmd stores the presenter's callback and hands the byte frames to
 * ReadMessageFromServiceProxy. When a reply arrives, the shared listener turns its bytes into a
 * string and passes it, with its command, to the stored callback. The user id comes from Pref, and
 * curtain lists come from the DaoUtils curtain manager.
 */
package com.zenrato.zenrato.activity.devicecurtain_op.curtaingroup;

import android.content.Context;

import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.entity.CurtainItemEn;
import com.zenrato.zenrato.entity.operation.DaoUtils;
import com.zenrato.zenrato.socket.OnResponseListener;
import com.zenrato.zenrato.socket.ReadMessageFromServiceProxy;
import com.zenrato.zenrato.utils.Pref;
import com.zenrato.zenrato.utils.Util;

import java.util.List;

/**
 * CurtainGroupActivity逻辑实现类
 */

public class CurtainGroupModelImpl implements CurtainGroupContract.CurtainGroupModel {
    /**
     * Set by sendCmd. A later sendCmd replaces it, so replies go to the callback of the most
     * recent request.
     */
    private ModelToPresenter modelToPresenter;
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String targetCmd, byte[] needByte) {
            String result = Util.byteToString(needByte);
            modelToPresenter.sendDataFromModelToPresenter(targetCmd, result);
        }

        @Override
        public void notifyFailMsg() {

        }
    };

    public CurtainGroupModelImpl() {
    }

    @Override
    public void sendCmd(List<byte[]> list, ModelToPresenter m) {
        modelToPresenter = m;
        ReadMessageFromServiceProxy.getProxy().sendRequest(list, onResponseListener);
    }

    @Override
    public String getUserId(Context mContext) {
        return Pref.getInstance(mContext).getUserId();
    }

    @Override
    public List<CurtainItemEn> queryAllCurtainItemEns(String userId,String device_imei) {
        return DaoUtils.getCurtainManager().queryAllCurtainItemEns(userId,device_imei);
    }
}
