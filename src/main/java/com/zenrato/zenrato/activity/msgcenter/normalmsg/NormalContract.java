/*
 * Declares the message-list screen's contract: the view takes a list of NormalMessage to show, the
 * presenter starts the data request, and the model adds nothing to BaseModelInter.
 */
package com.zenrato.zenrato.activity.msgcenter.normalmsg;

import com.zenrato.zenrato.common.BaseModelInter;
import com.zenrato.zenrato.common.BaseViewInter;
import com.zenrato.zenrato.entity.NormalMessage;

import java.util.List;

public interface NormalContract {
    //view
    interface NormalMsgView extends BaseViewInter{
        void notifyDataNormalMsg(List<NormalMessage> list);
    }

    //P
    interface NormalMsgPresenter {
        void sendNormalMsgData();
    }

    //M
    interface NormalMsgModel extends BaseModelInter{

    }

}
