/*
 * Groups the presenter, model and view interfaces of the install-record screen. None of the three
 * adds members, so they only tie the screen to the shared base interfaces.
 */
package com.zenrato.modules.user.instation.installrecord;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

public interface InstallRecordContract {
    interface InstallRecordPresenter{

    }
    interface InstallRecordModel extends BaseModelInterface{

    }

    interface InstallRecordView extends BaseViewInterface{

    }
}
