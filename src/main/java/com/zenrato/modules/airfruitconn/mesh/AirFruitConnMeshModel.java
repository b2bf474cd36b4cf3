/*
 * Reads the saved mesh settings from the file airfruit.meshs through CurtainFileSystem, and saves
 * them through the mesh object's own saveOrUpdate, returning its result. sendCmd stores the
 * callback and sends the bytes through the socket proxy, and each reply is decoded to a string and
 * passed to that callback.
 */
package com.zenrato.modules.airfruitconn.mesh;

import android.util.Log;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.modules.airfruitconn.mesh.bean.AirFruitMesh;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.CurtainFileSystem;
import com.zenrato.utils.Util;

import java.util.List;

public class AirFruitConnMeshModel implements AirFruitConnMeshContract.FreshAirSetWindSpeedModel {

    private ModelCallbackPresenter modelToPresenter;

    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void responseListener(String cmd_Code, byte[] bytes) {
            String str = Util.byteToString(bytes);
            modelToPresenter.sendDataFromModelToPresenter(cmd_Code, str);
        }

        @Override
        public void notifyFailMsg() {
        }
    };

    @Override
    public void sendCmd(List<byte[]> bytes, ModelCallbackPresenter modelCallbackPresenter) {
        this.modelToPresenter = modelCallbackPresenter;
        ReadMessageFromServiceProxy proxy = ReadMessageFromServiceProxy.getProxy();
        proxy.sendRequest(bytes, onResponseListener);
    }

    @Override
    public AirFruitMesh getDataFromSp() {
        // Returns null when the file does not exist, which the activity treats as nothing saved.
        AirFruitMesh mesh = null;
        if(CurtainFileSystem.exists("airfruit.meshs")){
            mesh = (AirFruitMesh) CurtainFileSystem.readAsObject("airfruit.meshs");
            Log.e("mesh", "getDataFromSp--->" + mesh.toString());
        }
        return mesh;
    }

    @Override
    public boolean saveDataToLocal(AirFruitMesh mesh) {
        Log.e("mesh", "saveDataToLocal--->" + mesh.toString());
        // The returned flag reaches saveDataToLocal in the activity, which picks the success or
        // failure message from it.
        return mesh.saveOrUpdate();
    }
}
