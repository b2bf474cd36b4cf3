/*
 * Declares the three roles for loading the sub-devices of one device. The presenter takes a device
 * IMEI, and the view receives either the parsed list or a plain failure. The model, besides
 * sending commands, returns the user id for a context.
 */
package com.zenrato.modules.scene.detailoperation;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.modules.room.bean.RoomSubDev;

import java.util.List;

public interface DetailOpContract {
    interface DetailOpModel extends BaseModelInterface {
        String getUserId(Context context);
    }

    interface DetailOpView extends BaseViewInterface {
        void askRoomSubDevDataSuccess(List<RoomSubDev> list);
        void askRoomSubDevDataFail();
    }

    interface DetailOpPresenter {
        void askRoomSubDevData(String deviceImei);
    }
}
