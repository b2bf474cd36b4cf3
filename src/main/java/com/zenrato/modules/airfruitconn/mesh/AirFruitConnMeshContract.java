/*
 * Declares the mesh screen's view, which adds nothing to the base message methods. It also
 * declares a model and a presenter with the same read and save calls for the mesh settings, so the
 * presenter forwards them.
 */
package com.zenrato.modules.airfruitconn.mesh;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.modules.airfruitconn.mesh.bean.AirFruitMesh;

public class AirFruitConnMeshContract {
    interface FreshAirSetWindSpeedView extends BaseViewInterface{
    }

    interface FreshAirSetWindSpeedModel extends BaseModelInterface {
        AirFruitMesh getDataFromSp();
        boolean saveDataToLocal(AirFruitMesh mesh);
    }

    interface FreshAirSetWindSpeedPresenter{
        AirFruitMesh getDataFromSp();
        boolean saveDataToLocal(AirFruitMesh mesh);
    }
}
