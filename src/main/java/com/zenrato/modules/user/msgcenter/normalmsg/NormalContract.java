/*
 * Defines the normal-message screen's contract: the view accepts a list of messages to show, and
 * the presenter triggers the request that fetches them.
 */
package com.zenrato.modules.user.msgcenter.normalmsg;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.db.entity.NormalMessageEn;

import java.util.List;

/**
 * 普通消息层次
 */

public interface NormalContract {

    interface NormalMsgView extends BaseViewInterface {
        void notifyDataNormalMsg(List<NormalMessageEn> list);
    }

    interface NormalMsgModel extends BaseModelInterface {

    }

    interface NormalMsgPresenter {
        void sendNormalMsgData();

    }
}
