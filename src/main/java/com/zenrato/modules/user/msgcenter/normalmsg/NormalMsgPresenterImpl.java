/*
 * Builds the normal-message request and hands it, with a callback, to the model. getNormalData
 * packs an empty tag, an empty device name and an empty JSON object through Util.sendData1 into
 * the byte chunks that sendCmd sends. A new model instance is created for each request.
 */
package com.zenrato.modules.user.msgcenter.normalmsg;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONObject;

/**
 * 普通消息层P
 */

public class NormalMsgPresenterImpl extends BasePresenter<NormalMessageActivity, NormalMsgModelImpl> implements NormalContract.NormalMsgPresenter {

    private Context mContext;

    public NormalMsgPresenterImpl(Context context) {
        this.mContext = context;
    }

    @Override
    protected NormalMsgModelImpl getModel() {
        return new NormalMsgModelImpl();
    }

    /**
     * 构造普通消息请求，参数为空
     */

    private List<byte[]> getNormalData() {
        String tag = "";
        String deviceName = "";
        JSONObject object = new JSONObject();
        return Util.sendData1(tag, deviceName, object.toString());
    }

    @Override
    public void sendNormalMsgData() {
        // The callback is this presenter's single modelToPresenter field, so every request reports
        // to the same object.
        getModel().sendCmd(getNormalData(), modelToPresenter);
    }


    /**
     * MODEL向PRESENTER发送消息
     */
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {

        @Override
        public void notifyFail() {

        }

        @Override
        public void sendDataFromModelToPresenter(String moduleName, String jsonData) {

        }


    };
}
