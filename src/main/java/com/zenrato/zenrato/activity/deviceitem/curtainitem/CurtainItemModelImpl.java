/*
 * Connects the curtain item presenter to the socket proxy, user preferences and the local curtain
 * store. sendCmd keeps the given callback and passes the frames to ReadMessageFromServiceProxy.
 * The shared response listener converts each reply's bytes to a string and hands it, with its
 * command, to that callback. insertCurtain and getCurtainItemEn go straight to the curtain manager
 * from DaoUtils.
 */
package com.zenrato.zenrato.activity.deviceitem.curtainitem;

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
 * CurtainItemActivity逻辑实现类
 */

public class CurtainItemModelImpl implements CurtainItemContract.CurtainItemModel {
    /**
     * Replaced by every sendCmd, so a reply goes to the callback of the latest request. It must be
     * set before any reply arrives.
     */
    private ModelToPresenter modelToPresenter;
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String targetCmd, byte[] needByte) {
            String result = Util.byteToString(needByte);
            modelToPresenter.sendDataFromModelToPresenter(targetCmd, result);
        }

        // Failures are not passed on to the presenter.
        @Override
        public void notifyFailMsg() {

        }
    };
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
    public void insertCurtain(List<CurtainItemEn> curtainItemEns) {
        DaoUtils.getCurtainManager().saveCurtainItemEns(curtainItemEns);
    }

    @Override
    public CurtainItemEn getCurtainItemEn(String user_id, String device_imei, String curtain_id) {
        return DaoUtils.getCurtainManager().getCurtainItemEn(user_id,device_imei,curtain_id);
    }
}
