/*
 * Builds the request for device fault messages and hands it to a model from getModel, with
 * modelToPresenter as the callback for replies and failures. getModel returns a new
 * DeviceFaultMsgModelImpl on every call, so each request runs on its own model instance.
 */
package com.zenrato.modules.user.msgcenter.devicefaultmsg;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONObject;

public class DeviceFaultMsgPresenterImpl extends BasePresenter<DeviceFaultMsgActivity, DeviceFaultMsgModelImpl>
        implements DeviceFaultContract.DeviceFaultPresenter{

    /**
     * This holds the Context passed to the constructor; DeviceFaultMsgActivity passes itself.
     */
    private Context mContext;

    public DeviceFaultMsgPresenterImpl(Context mContext) {
        this.mContext = mContext;
    }

    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String data, String message) {

        }

        @Override
        public void notifyFail() {

        }
    };


    @Override
    protected DeviceFaultMsgModelImpl getModel() {
        return new DeviceFaultMsgModelImpl();
    }

    @Override
    public void sendDeviceFaultMsgData() {
        getModel().sendCmd(getSendData(),modelToPresenter);
    }

    private List<byte[]> getSendData(){
        // The payload is the text of an empty JSONObject, "{}", which is passed with two empty
        // strings to Util.sendData1; its returned list of byte arrays is what the model sends.
        JSONObject jsonObject = new JSONObject();
        return Util.sendData1("","",jsonObject.toString());
    }

}
