/*
 * Declares the three roles for room deletion: the presenter deletes by room id, the view is told
 * of success or failure, and the model supplies the user id.
 */
package com.zenrato.modules.room.roomlist;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

public interface RoomListContract {
    interface RoomListModel extends BaseModelInterface {
        String getUserId(Context context);
    }

    interface RoomListView extends BaseViewInterface {
        void deleteRoomSuccess();

        void deleteFail();
    }

    interface RoomListPresenter {
        void deleteRoom(String room_id);
    }
}
