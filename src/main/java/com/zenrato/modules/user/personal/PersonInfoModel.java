/*
 * Sends socket requests through the shared ReadMessageFromServiceProxy and forwards each reply,
 * converted to a String with its coid, to the most recently registered ModelCallbackPresenter. The
 * remaining methods are thin reads and writes on the DbUtil land-user DAO and on Pref.
 */
package com.zenrato.modules.user.personal;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.DbUtil;
import com.zenrato.db.entity.LandUserEn;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.util.List;

public class PersonInfoModel implements PersonInfoContract.PersonInfoModel {

    /**
     * This is one listener per model instance. It relies on modelToPresenter, which sendCmd
     * assigns before sending.
     */
    private OnResponseListener mOnResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String coid, byte[] data) {
            String responseData = Util.byteToString(data);
            modelToPresenter.sendDataFromModelToPresenter(coid, responseData);
        }

        @Override
        public void notifyFailMsg() {

        }
    };
    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> sendByte, ModelCallbackPresenter ctp) {
        // The callback target is stored before the request goes out so a reply always has
        // somewhere to go. Each call replaces the previous target.
        this.modelToPresenter = ctp;
        ReadMessageFromServiceProxy.getProxy().sendRequest(sendByte, mOnResponseListener);
    }

    @Override
    public LandUserEn getLandUserFromSQLite(String phoneNumber) {
        return DbUtil.getLandUserDao().getLandUser(phoneNumber);
    }

    @Override
    public String getUserId(Context mContext) {
        return Pref.getInstance(mContext).getUserId();
    }

    @Override
    public String getCurrentPhoneNumber(Context mContext) {
        return Pref.getInstance(mContext).getPhoneNumber();
    }

    @Override
    public void updateSpNickName(Context mContext,String nickName) {
        // Empty names are skipped, so the stored nickname is never overwritten with an empty
        // value.
        if (!StringUtil.isEmpty(nickName)) {
            Pref.getInstance(mContext).setNickName(nickName);
        }
    }

    @Override
    public void updateLandUserInfo(LandUserEn landUserEn) {
        DbUtil.getLandUserDao().updateObject(landUserEn);
    }
}
