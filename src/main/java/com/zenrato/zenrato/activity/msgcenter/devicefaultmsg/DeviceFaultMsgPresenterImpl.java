/*
 * Starts a device fault request by building the request bytes and handing them, with this
 * presenter's callback, to a model. getModel builds a new DeviceFaultMsgModelImpl on every call,
 * so each request's model holds its own reference to the callback.
 */
package com.zenrato.zenrato.activity.msgcenter.devicefaultmsg;

import android.content.Context;

import com.zenrato.zenrato.common.BasePresenter;
import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.utils.Util;

import java.util.List;

import org.json.JSONObject;

public class DeviceFaultMsgPresenterImpl extends BasePresenter<DeviceFaultMsgActivity,DeviceFaultMsgModelImpl> implements DeviceFaultContract.DeviceFaultPresenter{

    private Context mContext;
    public DeviceFaultMsgPresenterImpl(Context context){
        this.mContext = context;
    }

    @Override
    protected DeviceFaultMsgModelImpl getModel() {
        return new DeviceFaultMsgModelImpl();
    }

    @Override
    public void sendDeviceFaultMsgData() {
        getModel().sendCmd(getSendData(), modelToPresenter);
    }

    private List<byte[]> getSendData(){
        // The request body is an empty JSON object, which serializes as {}.
        return Util.sendData1("","",new JSONObject().toString());
    }
    private ModelToPresenter modelToPresenter = new ModelToPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String resultHead, String data) {

        }

        @Override
        public void notifyFail() {

        }
    };
}
