/*
 * Forwards the mesh read and save calls from the activity to a model. A new model is created on
 * every call, since neither operation keeps model state.
 */
package com.zenrato.modules.airfruitconn.mesh;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.modules.airfruitconn.mesh.bean.AirFruitMesh;

public class AirFruitConnMeshPresenter extends BasePresenter<AirFruitConnMeshActivity, AirFruitConnMeshModel>
        implements AirFruitConnMeshContract.FreshAirSetWindSpeedPresenter {

    private Context mContext;

    public AirFruitConnMeshPresenter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    protected AirFruitConnMeshModel getModel() {
        return new AirFruitConnMeshModel();
    }

    private String device_imei;

    @Override
    public AirFruitMesh getDataFromSp() {
        return getModel().getDataFromSp();
    }

    @Override
    public boolean saveDataToLocal(AirFruitMesh mesh) {
        return getModel().saveDataToLocal(mesh);
    }
}
