/*
 * Presenter for the message list. sendNormalMsgData frames an empty JSON object with
 * Util.sendData1 and hands the frames to a newly made NormalMsgModelImpl, together with the
 * modelToPresenter callback through which the model reports a reply or a failure.
 */
package com.zenrato.zenrato.activity.msgcenter.normalmsg;

import android.content.Context;

import com.zenrato.zenrato.common.BasePresenter;
import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.utils.Util;

import java.util.List;

import org.json.JSONObject;

public class NormalMsgPresenterImpl extends BasePresenter<NormalMessageActivity, NormalMsgModelImpl> implements NormalContract.NormalMsgPresenter {

    private Context mContext;

    public NormalMsgPresenterImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected NormalMsgModelImpl getModel() {
        return new NormalMsgModelImpl();
    }
    private ModelToPresenter modelToPresenter = new ModelToPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String jsonStr) {
        }

        @Override
        public void notifyFail() {
        }
    };
    private List<byte[]> getNormalData() {
        return Util.sendData1("","",new JSONObject().toString());
    }
    @Override
    public void sendNormalMsgData() {
        // getModel builds a new model on each call, so the listener handling this reply belongs to
        // that new instance.
        getModel().sendCmd(getNormalData(), modelToPresenter);
    }
}
