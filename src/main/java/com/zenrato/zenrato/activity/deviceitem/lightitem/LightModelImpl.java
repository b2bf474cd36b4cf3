/*
 * Bridges the light screen's presenter to the socket proxy and the local light table. sendCmd
 * stores the caller's ModelToPresenter and hands the request frames to ReadMessageFromServiceProxy
 * along with one shared listener. That listener turns each reply's bytes into a string and
 * forwards it with its command code, or reports a failure. The remaining methods delegate to Pref
 * and the DaoUtils light manager.
 */
package com.zenrato.zenrato.activity.deviceitem.lightitem;

import android.content.Context;
import android.util.Log;

import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.entity.LightDeviceEn;
import com.zenrato.zenrato.entity.operation.DaoUtils;
import com.zenrato.zenrato.socket.OnResponseListener;
import com.zenrato.zenrato.socket.ReadMessageFromServiceProxy;
import com.zenrato.zenrato.utils.Pref;
import com.zenrato.zenrato.utils.Util;

import java.util.List;

public class LightModelImpl implements LightItemContract.LightModel {

    private static final String TAG = "LightModelImpl";

    /**
     * Overwritten on every sendCmd call and read only when a reply arrives, so a reply goes to
     * whichever callback was set last; it is null until sendCmd has run once.
     */
    private ModelToPresenter modelToPresenter;
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String targetCmd, byte[] needByte) {

            String result = Util.byteToString(needByte);
            Log.e(TAG,"light model result : "+result);
            modelToPresenter.sendDataFromModelToPresenter(targetCmd,result);
        }

        @Override
        public void notifyFailMsg() {
            modelToPresenter.notifyFail();
        }
    };

    @Override
    public void sendCmd(List<byte[]> list, ModelToPresenter modelToPresenter) {
        this.modelToPresenter = modelToPresenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(list,onResponseListener);
    }

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }

    @Override
    public void insertLight(List<LightDeviceEn> len) {
        DaoUtils.getLightManager().saveMultiLights(len);
    }

    @Override
    public List<LightDeviceEn> queryAllCurtain(String device_imei) {
        return DaoUtils.getLightManager().QueryAll(LightDeviceEn.class);
    }

    @Override
    public void updateLightFromSQLite(List<LightDeviceEn> lights2) {
        DaoUtils.getLightManager().updateMultObject(lights2,LightDeviceEn.class);
    }
}
