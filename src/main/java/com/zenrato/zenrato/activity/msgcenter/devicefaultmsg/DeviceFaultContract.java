/*
 * Declares the device fault screen's view, model and presenter. The view receives a list of fault
 * messages, the model deletes one or many stored messages on top of the command sending from
 * BaseModelInter, and the presenter starts the server request.
 */
package com.zenrato.zenrato.activity.msgcenter.devicefaultmsg;

import com.zenrato.zenrato.common.BaseModelInter;
import com.zenrato.zenrato.common.BaseViewInter;
import com.zenrato.zenrato.entity.DeviceFaultMessage;

import java.util.List;

public interface DeviceFaultContract {

    interface DeviceFaultView extends BaseViewInter {
        void dealListDate(List<DeviceFaultMessage> deviceFaultMessageList);
    }
    interface DeviceFaultModel extends BaseModelInter {
        void deleteSingleMsg(DeviceFaultMessage deviceFaultMessage);
        void deleteMultMsg(List<DeviceFaultMessage> deviceFaultMessageList);
    }
    interface DeviceFaultPresenter {
        void sendDeviceFaultMsgData();

    }
}
