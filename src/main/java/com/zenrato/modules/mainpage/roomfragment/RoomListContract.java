/*
 * Links the room list screen: the presenter requests room data, the model sends commands and
 * supplies the user id, and the view receives the parsed rooms or a failure.
 */
package com.zenrato.modules.mainpage.roomfragment;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.modules.room.bean.Room;

import java.util.List;

public interface RoomListContract {
    interface RoomListPresenter {
        void getRoomData();

    }

    interface RoomListView extends BaseViewInterface {
        void getRoomDataSuccess(List<Room> roomList);
        void getRoomDataFail();
    }

    interface RoomListModel extends BaseModelInterface {
        String getUserId(Context context);
    }
}
