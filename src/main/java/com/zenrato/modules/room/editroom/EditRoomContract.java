/*
 * Declares the edit-room roles: the view's callbacks for the device query and the save, the two
 * requests the activity makes of the presenter, and the model's user id lookup added to
 * BaseModelInterface.
 */
package com.zenrato.modules.room.editroom;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.modules.room.bean.Mh3En;

import java.util.List;

public interface EditRoomContract {
    interface EditRoomView extends BaseViewInterface {

        void getRoomMh3BaseInfoSuccess(List<Mh3En> deviceList);

        void getRoomMh3BaseInfoFail();

        void editRoomSuccess();

        void editRoomFail();

    }

    interface EditRoomPresenter {

        void getRoomMh3BaseInfo(String room_id);

        void editRoom(String room_id, String room_name, List<Mh3En> selectedDeviceList);

    }

    interface EditRoomModel extends BaseModelInterface {

        String getUserId(Context context);

    }

}
