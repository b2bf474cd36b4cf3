/*
 * Groups the three roles of the device fault message screen: the presenter asks for data, the
 * model sends commands and deletes stored messages, and the view receives lists to show.
 */
package com.zenrato.modules.user.msgcenter.devicefaultmsg;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.db.entity.DeviceFaultMessageEn;

import java.util.List;

public interface DeviceFaultContract {

    interface DeviceFaultModel extends BaseModelInterface {

        void deleteSingleMsg(DeviceFaultMessageEn deviceFaultMessageEn);

        void deleteMultMsg(List<DeviceFaultMessageEn> list);

    }

    interface DeviceFaultView extends BaseViewInterface {

        void dealListDate(List<DeviceFaultMessageEn> list);

    }

    interface DeviceFaultPresenter {

        void sendDeviceFaultMsgData();

    }
}
