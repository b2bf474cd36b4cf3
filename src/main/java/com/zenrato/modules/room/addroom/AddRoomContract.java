/*
 * Declares the roles for adding a room: the presenter submits a name with its devices, the view
 * learns whether it succeeded or failed, and the model supplies the stored user id.
 */
package com.zenrato.modules.room.addroom;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.modules.room.bean.Mh3En;

import java.util.List;

public interface AddRoomContract {
    interface AddRoomView extends BaseViewInterface {
        /**
         * 添加房间成功
         */
        void addRoomSuccess();
        /**
         * 添加房间失败，请重试
         */
        void addRoomFail();

    }

    interface AddRoomPresenter {
        /**
         * 添加房间
         * @param roomName  房间名字
         * @param devices   要添加的设备
         */
        void addRoom( String roomName, List<Mh3En> devices);

    }

    interface AddRoomModel extends BaseModelInterface {
        /**
         * 获取账号user_id
         */
        String getUserId(Context mContext);
    }
}
