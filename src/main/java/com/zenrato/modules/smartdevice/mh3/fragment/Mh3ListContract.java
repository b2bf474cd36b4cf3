/*
 * Declares the view, model and presenter roles for loading rooms: the presenter's getRoomData
 * leads to the view receiving either getRoomDataSuccess with the room list or getRoomDataFail, and
 * the model supplies the stored user id.
 */
package com.zenrato.modules.smartdevice.mh3.fragment;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.modules.room.bean.Room;

import java.util.List;

public interface Mh3ListContract {
    interface Mh3ListView extends BaseViewInterface {
        void getRoomDataSuccess(List<Room> list);
        void getRoomDataFail();
    }
    interface Mh3ListModel extends BaseModelInterface {
        String getUserId(Context context);
    }
    interface Mh3ListPresenter {
        void getRoomData();
    }
}
