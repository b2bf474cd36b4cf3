/*
 * Data source for common problems. sendCmd sends command byte arrays through the socket proxy, and
 * its listener turns each response into a string for the presenter callback. The other methods
 * read the user id from Pref and store or load entries through the common-problem DAO.
 */
package com.zenrato.modules.user.set.problem;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.DbUtil;
import com.zenrato.db.entity.CommonProblemEn;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class CommonProblemModelImpl implements CommonProblemContract.CommonProblemModel {

    private ModelCallbackPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> sendCmd, ModelCallbackPresenter modelCallbackPresenter) {
        // Stored before sending, so the listener, which is handed out only here, finds the
        // callback already set; a later sendCmd replaces it, so responses go to the latest
        // callback.
        modelToPresenter = modelCallbackPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(sendCmd, onResponseListener);
    }


    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String cmd, byte[] resultBytes) {
            String resultString = Util.byteToString(resultBytes);
            modelToPresenter.sendDataFromModelToPresenter(cmd, resultString);
        }

        @Override
        public void notifyFailMsg() {

        }

    };

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }

    @Override
    public void insertProblems(List<CommonProblemEn> list) {
        DbUtil.getCommonProblemDao().insertMultObject(list);
    }

    @Override
    public List<CommonProblemEn> queryProblems() {
        return DbUtil.getCommonProblemDao().QueryAll(CommonProblemEn.class);
    }
}
