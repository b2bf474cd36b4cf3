/*
 * Common-problem model with two paths: local storage through DaoUtils for inserting and querying
 * problems, and a server request through ReadMessageFromServiceProxy. sendCmd stores the
 * presenter's callback before sending. onResponseListener turns each reply's bytes into a string
 * and hands it, with its command, to that callback.
 */
package com.zenrato.zenrato.activity.set.problem;

import android.content.Context;

import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.entity.CommonProblemEn;
import com.zenrato.zenrato.entity.operation.DaoUtils;
import com.zenrato.zenrato.socket.OnResponseListener;
import com.zenrato.zenrato.socket.ReadMessageFromServiceProxy;
import com.zenrato.zenrato.utils.Pref;
import com.zenrato.zenrato.utils.Util;

import java.util.List;

public class CommonProblemModelImpl implements CommonProblemContract.CommonProblemModel{
    private ModelToPresenter modelToPresenter;

    @Override
    public void sendCmd(List<byte[]> list, ModelToPresenter modelToPresenter) {
        // Stored first because onResponseListener reads this field when the reply arrives; a reply
        // before any sendCmd would find it null.
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(list,onResponseListener);
    }

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String targetCmd, byte[] needByte) {
            String result = Util.byteToString(needByte);
            modelToPresenter.sendDataFromModelToPresenter(targetCmd,result);
        }

        @Override
        public void notifyFailMsg() {

        }
    };

    @Override
    public String getUserId(Context context) {
        // The user id comes from Pref preferences for the given Context.
        return Pref.getInstance(context).getUserId();
    }

    @Override
    public void insertProblems(List<CommonProblemEn> problemEns) {
        DaoUtils.getCommonProblemManager().insertMultObject(problemEns);
    }

    @Override
    public List<CommonProblemEn> queryProblems() {
        return DaoUtils.getCommonProblemManager().QueryAll(CommonProblemEn.class);
    }
}
